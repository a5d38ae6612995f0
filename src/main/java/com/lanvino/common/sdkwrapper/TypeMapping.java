/*
 * Translates the app's stored account values, app-wide settings and state into the SDK's protobuf
 * setting structs and integer codes, and maps SDK codes back to app enums. Each of the three
 * settings builders starts from a new SDK struct, reads per-account values through the Account
 * getters and app-wide values through ISettings, uses the caller's network flag to pick the Wi-Fi
 * or mobile variant of a value, and returns the filled struct. The reverse mappers are plain
 * switches over integer codes, except mapCannedStatus, which also reads a feature flag from the
 * global Controllers settings. Codec lookups walk the private CodecMapping enum in declaration
 * order and return the type of the first regex that finds a match in the SDK codec name.
 */
package com.lanvino.common.sdkwrapper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.branding.ECodecType;
import com.lanvino.common.controller.settings.branding.EIpVersionType;
import com.lanvino.common.controller.settings.branding.ESipHeaderElem;
import com.lanvino.common.controller.settings.branding.ESipTransportType;
import com.lanvino.common.controller.settings.branding.ESslTransportType;
import com.lanvino.common.controller.settings.branding.ETscfSocketTransportType;
import com.lanvino.common.controller.settings.branding.ETsmTransportType;
import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.observers.ICallStateObserver;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.rendator.sdk.pb.Account;
import com.rendator.sdk.pb.Audio;
import com.rendator.sdk.pb.Conversation;
import com.rendator.sdk.pb.Video;
import com.rendator.sdk.pb.Xmpp;

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import static com.rendator.sdk.pb.nano.Account.IpVersion_Auto;
import static com.rendator.sdk.pb.nano.Account.IpVersion_Auto_PreferV6;
import static com.rendator.sdk.pb.nano.Account.IpVersion_V4;
import static com.rendator.sdk.pb.nano.Account.IpVersion_V6;
import static com.rendator.sdk.pb.nano.Account.SSL_HIGHEST;
import static com.rendator.sdk.pb.nano.Account.SSL_NONE;
import static com.rendator.sdk.pb.nano.Account.SSL_V2;
import static com.rendator.sdk.pb.nano.Account.SSL_V3;
import static com.rendator.sdk.pb.nano.Account.SipAccountSessionTimerMode_Inactive;
import static com.rendator.sdk.pb.nano.Account.SipAccountSessionTimerMode_Optional;
import static com.rendator.sdk.pb.nano.Account.TLS_V1_0;
import static com.rendator.sdk.pb.nano.Account.TLS_V1_1;
import static com.rendator.sdk.pb.nano.Account.TLS_V1_2;
import static com.rendator.sdk.pb.nano.Conversation.ConversationState_Connected;
import static com.rendator.sdk.pb.nano.Conversation.ConversationState_LocalOriginated;
import static com.rendator.sdk.pb.nano.Conversation.ConversationState_LocalRinging;
import static com.rendator.sdk.pb.nano.Conversation.ConversationState_RemoteOriginated;
import static com.rendator.sdk.pb.nano.Conversation.ConversationState_RemoteRinging;

public class TypeMapping
{
    private final static String LOG_TAG = TypeMapping.class.getSimpleName();
    /**
     * Session timer length given to every SIP account built here; 1800 seconds is 30 minutes, and
     * no account setting overrides it.
     */
    private final static int DEFAULT_SESSION_TIME_SECONDS = 1800;


	/**
	 * Maps an SDK conversation state code to the observer's call state. Outgoing setup states
	 * (local originated, remote ringing) become CALLING, and incoming setup states (remote
	 * originated, local ringing) become EARLY.
	 */
	static ICallStateObserver.ECallStates mapCallState(int aJoipCallState)
	{

		switch (aJoipCallState)
		{
		case 0:
            return ICallStateObserver.ECallStates.STATE_NULL;
		case ConversationState_LocalOriginated:
		case ConversationState_RemoteRinging:
            return ICallStateObserver.ECallStates.STATE_CALLING;
		case ConversationState_RemoteOriginated:
		case ConversationState_LocalRinging:
            return ICallStateObserver.ECallStates.STATE_EARLY;
		case ConversationState_Connected:
            return ICallStateObserver.ECallStates.STATE_CONFIRMED;
		// The literal code 1050 is also reported as EARLY, the same as the incoming setup states.
		case 1050:
            return ICallStateObserver.ECallStates.STATE_EARLY;
		// Code 0 and any code not listed above both yield STATE_NULL, so an unexpected state reads
		// as no call rather than throwing.
		default:	return ICallStateObserver.ECallStates.STATE_NULL;
		}

	}

    /**
     * Returns the type of the first CodecMapping whose pattern is found in the audio codec name,
     * or null when none matches. A name such as "iLBC 30ms" gives ILBC because matching is by
     * substring and ignores case.
     */
    public static ECodecType mapCodecType(Audio.AudioCodecInfo codec)
    {
    	for (CodecMapping map : CodecMapping.values())
    	{
    		if (map.match(codec))
    		{
    			return map.type;
    		}
    	}
        return null;
    }

    /**
     * Same first-match lookup as the audio overload but over a video codec name; for example "VP8"
     * gives VP8, and an unlisted name gives null.
     */
    static ECodecType mapCodecType(Video.VideoCodecInfo codec)
    {
        for (CodecMapping map : CodecMapping.values())
        {
            if (map.match(codec))
            {
                return map.type;
            }
        }
        return null;
    }

    /**
     * Builds the SIP account struct from one account and the app settings. isWifi picks the Wi-Fi
     * or mobile keep-alive, registration interval, rport, connection reuse, IP version and NAT64
     * values; a non-empty password argument overrides the stored password; a non-null sessionId
     * turns on the session tunnel when the other tunnel mode is off; v6Address only decides
     * whether IPv6 fallback name servers are added. vpn is not read.
     */
    public static Account.AccountSettings mapAccountSettings(@NonNull Context context, com.lanvino.common.controller.accounts.Account aAccount,
                                                             ISettings<ESetting> settingsCtrl, boolean isWifi, boolean vpn,
                                                             String v6Address, String password, String sessionId)
	{

        Account.AccountSettings aInitStruct = new Account.AccountSettings();
        // The transport type decides which keep-alive timer is set below and is also sent as the
        // SIP transport further down.
        ESipTransportType ttype = aAccount.getEnum(EAccountSetting.SipTransport, ESipTransportType.class);

        // UDP gets only the UDP keep-alive and TCP or TLS only the TCP one; any other transport
        // gets both timers set to the same value.
        if (isWifi) {
			if(ttype == ESipTransportType.UDP){
				aInitStruct.setUdpKeepAliveTime(aAccount.getInt(EAccountSetting.KeepAliveWifi));
			} else if(ttype == ESipTransportType.TCP || ttype == ESipTransportType.TLS){
				aInitStruct.setTcpKeepAliveTime(aAccount.getInt(EAccountSetting.KeepAliveWifi));
			} else{
				aInitStruct.setTcpKeepAliveTime(aAccount.getInt(EAccountSetting.KeepAliveWifi));
				aInitStruct.setUdpKeepAliveTime(aAccount.getInt(EAccountSetting.KeepAliveWifi));
			}
			aInitStruct.setRegistrationIntervalSeconds(aAccount.getInt(EAccountSetting.RegInterval));
		} else {
			if (ttype == ESipTransportType.UDP) {
				aInitStruct.setUdpKeepAliveTime(aAccount.getInt(EAccountSetting.KeepAlive3G));
			} else if (ttype == ESipTransportType.TCP || ttype == ESipTransportType.TLS) {
				aInitStruct.setTcpKeepAliveTime(aAccount.getInt(EAccountSetting.KeepAlive3G));
			} else{
				aInitStruct.setTcpKeepAliveTime(aAccount.getInt(EAccountSetting.KeepAlive3G));
				aInitStruct.setUdpKeepAliveTime(aAccount.getInt(EAccountSetting.KeepAlive3G));
			}
			aInitStruct.setRegistrationIntervalSeconds(aAccount.getInt(EAccountSetting.RegIntervalMobile));
		}

        // Each identity field is copied only when non-empty, so an empty stored value leaves the
        // SDK field at its own default.
        if (!aAccount.getStr(EAccountSetting.AuthName).isEmpty())
            aInitStruct.setAuthUsername(aAccount.getStr(EAccountSetting.AuthName));
        if (!aAccount.getStr(EAccountSetting.UserName).isEmpty())
            aInitStruct.setUsername(aAccount.getStr(EAccountSetting.UserName));
        if (!aAccount.getStr(EAccountSetting.DisplayName).isEmpty())
            aInitStruct.setDisplayName(aAccount.getStr(EAccountSetting.DisplayName));
        if (!aAccount.getStr(EAccountSetting.Domain).isEmpty())
            aInitStruct.setDomain(aAccount.getStr(EAccountSetting.Domain));
        if (!aAccount.getStr(EAccountSetting.OutProxy).isEmpty())
            aInitStruct.setOutboundProxy(aAccount.getStr(EAccountSetting.OutProxy));

        if(!TextUtils.isEmpty(password)){ // use browser password
            aInitStruct.setPassword(password);
        }else if(!aAccount.getStr(EAccountSetting.Password).isEmpty()){ //use account password
            aInitStruct.setPassword(aAccount.getStr(EAccountSetting.Password));
        }

        // Registration follows the incoming-calls setting here, but the session tunnel branch
        // below forces it back to false.
        aInitStruct.setUseRegistrar(aAccount.getBool(EAccountSetting.AllowIncomingCalls));
   	    aInitStruct.setSessionTimeSeconds(DEFAULT_SESSION_TIME_SECONDS);

        // A passive session timer maps to the SDK's inactive mode; otherwise the timer is
        // optional.
        if (aAccount.getBool(EAccountSetting.PassiveSessionTimer))
            aInitStruct.setSessionTimerMode(SipAccountSessionTimerMode_Inactive);
        else
            aInitStruct.setSessionTimerMode(SipAccountSessionTimerMode_Optional);

	    aInitStruct.setSipTransportType(ttype.mapToSdkValue());
        // Certificate checking is the inverse of the stored verify flag; the same inversion is
        // repeated in both tunnel configs.
        aInitStruct.setIgnoreCertVerification(!aAccount.getBool(EAccountSetting.VerifyTlsCert));

        ESslTransportType sslType = aAccount.getEnum(EAccountSetting.SSlTransport, ESslTransportType.class);
        // A missing SSL setting falls back to the highest version, which is also what the switch's
        // default case sends.
        if (sslType == null) {
            sslType = ESslTransportType.SslHighest;
        }

        switch (sslType) {
            case SslNone:
                aInitStruct.setSSLVersion(SSL_NONE);
                break;
            case SslV2:
                aInitStruct.setSSLVersion(SSL_V2);
                break;
            case SslV3:
                aInitStruct.setSSLVersion(SSL_V3);
                break;
            case SslV1_0:
                aInitStruct.setSSLVersion(TLS_V1_0);
                break;
            case TlsV1_1:
                aInitStruct.setSSLVersion(TLS_V1_1);
                break;
            case TlsV1_2:
                aInitStruct.setSSLVersion(TLS_V1_2);
                break;
            // SslHighest and any constant not listed above both send SSL_HIGHEST.
            default:// SslHighest
                aInitStruct.setSSLVersion(SSL_HIGHEST);
                break;
        }

        // Instance ID is on when the account asks for it directly, or when push is enabled
        // app-wide and this account uses push.
        aInitStruct.setUseInstanceId(aAccount.getBool(EAccountSetting.UseInstanceId) || (settingsCtrl.getBool(ESetting.FeaturePush)
                && aAccount.getBool(EAccountSetting.UsePushNotifications)));
        // rinstance is written straight into the underlying nano struct rather than through a
        // wrapper setter.
        aInitStruct.getNano().useRinstance = aAccount.getBool(EAccountSetting.UseRinstance);

        // rport and connection reuse (outbound) come from the network-specific pair of account
        // settings.
        if (isWifi) {
        	aInitStruct.setUseRport(aAccount.getBool(EAccountSetting.RPortWifi));
        	aInitStruct.setUseOutbound(aAccount.getBool(EAccountSetting.ConnectionReuseWifi));
		} else{
			aInitStruct.setUseRport(aAccount.getBool(EAccountSetting.RPortMobile));
			aInitStruct.setUseOutbound(aAccount.getBool(EAccountSetting.ConnectionReuseMobile));
		}

        //custom sip header added as a From parameter: first entry with a matching action and the first header and method bits set
        List<Map<ESipHeaderElem, Variant>> sipHeaderList = settingsCtrl.getList(ESetting.SipCustomHeaders, Map.class);
        if(sipHeaderList != null && sipHeaderList.size() > 0){
            // Each header entry is read in list order; Methods, Headers and Action are stored as
            // strings and must hold decimal integers, since parseInt throws otherwise.
            for (int i = 0; i < sipHeaderList.size(); ++i) {
                Map<ESipHeaderElem, Variant> sipHeader = sipHeaderList.get(i);
                String name = sipHeader.get(ESipHeaderElem.Name).getString();
                String value = sipHeader.get(ESipHeaderElem.Value).getString();
                int method = Integer.parseInt(sipHeader.get(ESipHeaderElem.Methods).getString());
                int header = Integer.parseInt(sipHeader.get(ESipHeaderElem.Headers).getString());
                int action = Integer.parseInt(sipHeader.get(ESipHeaderElem.Action).getString());
                // Only bit 0 of the header and method masks is tested; for example Methods "5"
                // (binary 101) passes and "4" (binary 100) does not. Action must be exactly 0 or
                // 3.
                if((action == 3 || action == 0)
                        && (header & 1) == 1
                        && (method & 1) == 1){
                    aInitStruct.addAdditionalFromParameters(
                            new Account.SipParameterType().setName(name).setValue(value));
                    // The break stops the scan, so at most one custom header becomes a From
                    // parameter even if later entries also qualify.
                    break;
                }
            }
        }

        // When '#' should not be encoded, it is passed through unescaped in URIs.
        if (!settingsCtrl.getBool(ESetting.EncodeHashInUri)) {
            aInitStruct.setOtherNonEscapedCharsInUri("#");
        }

        String userAgent = settingsCtrl.getStr(ESetting.SipUserAgent);
        // The user agent is passed through the brand string lookup before any prefix is added.
        userAgent = LocalString.getBrandedString(context, userAgent);
        // A non-empty prefix is joined with one space; prefix "P" and agent "App 1.0" give "P App
        // 1.0".
        if(!TextUtils.isEmpty(settingsCtrl.getStr(ESetting.SipUserAgentPrefix))){
            userAgent = settingsCtrl.getStr(ESetting.SipUserAgentPrefix) + " " + userAgent;
        }

        aInitStruct.setUserAgent(userAgent);
        aInitStruct.setUseImsAuthHeader(aAccount.getBool(EAccountSetting.EnableIMS));

		// Two tunnel modes are handled: the TSM tunnel (type 0) when both the feature and the
		// account flag are on, otherwise the session tunnel (type 1) when a sessionId is given.
		// Auth realm, outbound proxy routing, SIP QoS and the DNS servers are only set in the
		// non-TSM branch.
		if(settingsCtrl.getBool(ESetting.FeatureTsmTunnel)
				&& aAccount.getBool(EAccountSetting.UseTsmAcc)) {
			Log.d(LOG_TAG, "Tscf is enabled");
			String tsmServer = aAccount.getStr(EAccountSetting.TsmSrvAcc);
			ETsmTransportType tsmTransportType = aAccount.getEnum(EAccountSetting.TsmTransportAcc, ETsmTransportType.class);

			int tscfMediaRedundancyFactor = aAccount.getInt(EAccountSetting.TscfMediaRedundancyFactorAcc);
			// The redundancy factor is accepted only in 0..2; a value such as 5 is logged as an
			// error and replaced with 0.
			if(tscfMediaRedundancyFactor < 0 || tscfMediaRedundancyFactor > 2) {
				Log.e(LOG_TAG, "Invalid value of tscfMediaRedundancyFactor " + tscfMediaRedundancyFactor);
				tscfMediaRedundancyFactor = 0;
			}

			ETscfSocketTransportType tscfMediaTransport = aAccount.getEnum(EAccountSetting.TscfMediaTransportAcc, ETscfSocketTransportType.class);
			boolean useLoadBalancing = aAccount.getBool(EAccountSetting.TscfMediaUseBalancingAcc);
			boolean useNagle = aAccount.getBool(EAccountSetting.TscfUseNagleAcc);

			// Transport and media transport are sent as enum ordinals, so reordering the constants
			// in ETsmTransportType or ETscfSocketTransportType changes the values the SDK
			// receives.
			Account.TunnelConfig tunnelConfig = new Account.TunnelConfig()
					.setServer(tsmServer)
					.setUseTunnel(true)
					.setTransportType(tsmTransportType.ordinal())
					.setTunnelType(0)
					.setRedundancyFactor(tscfMediaRedundancyFactor)
					.setDisableNagleAlgorithm(!useNagle)
					.setDoLoadBalancing(useLoadBalancing)
					.setMediaTransportType(tscfMediaTransport.ordinal())
					.setIgnoreCertVerification(!aAccount.getBool(EAccountSetting.VerifyTlsCert));

			aInitStruct.setTunnelConfig(tunnelConfig);
		} else {
			// The session tunnel needs a session ID; with a null sessionId no tunnel config is set
			// in this branch.
			if (sessionId != null) {
				Log.d(LOG_TAG, "tunnel url = " + aAccount.getStrettoTunnelUrl());
				// The tunnel token is the stored push registration ID from the app settings.
				Account.TunnelConfig tunnelConfig = new Account.TunnelConfig()
						.setStrettoTunnelURL(aAccount.getStrettoTunnelUrl())
						.setTunnelType(1)
						.setUseTunnel(true)
						.setStrettoTunnelSessionID(sessionId)
						.setStrettoTunnelToken(settingsCtrl.getStr(ESetting.GcmRegistrationId))
						.setIgnoreCertVerification(!aAccount.getBool(EAccountSetting.VerifyTlsCert));

				aInitStruct.setTunnelConfig(tunnelConfig);
				// Overrides the earlier incoming-calls value, so an account on the session tunnel
				// never uses the registrar.
				aInitStruct.setUseRegistrar(false);
			}
            if (!aAccount.getStr(EAccountSetting.AuthRealm).isEmpty()) {
				aInitStruct.setAuthRealm(aAccount.getStr(EAccountSetting.AuthRealm));
			}
			aInitStruct.setAlwaysRouteViaOutboundProxy(aAccount.getBool(EAccountSetting.AlwaysRouteViaOutboundProxy));
			// The SIP DSCP value is sent only when QoS is enabled; otherwise 0 is sent.
			aInitStruct.setSipQosSettings(settingsCtrl.getBool(ESetting.Qos) ? settingsCtrl.getInt(ESetting.QosSipDscpValue) : 0);

			// Set dns name servers to account
			String dns1 = aAccount.getStr(EAccountSetting.CustomDns1);
			String dns2 = aAccount.getStr(EAccountSetting.CustomDns2);
			String dns3 = aAccount.getStr(EAccountSetting.CustomDns3);
			String dns4 = aAccount.getStr(EAccountSetting.CustomDns4);
			Log.d(LOG_TAG, "dns1: " + dns1 + ", dns2: " + dns2 + ", dns3: " + dns3 + ", dns4: " + dns4);
			// Custom servers are added in order 1 to 4, skipping empty ones, so dns1 and dns3
			// alone give a two-entry list.
			if (!TextUtils.isEmpty(dns1)) {
				aInitStruct.addNameServers(dns1);
			}
			if (!TextUtils.isEmpty(dns2)) {
				aInitStruct.addNameServers(dns2);
			}
			if (!TextUtils.isEmpty(dns3)) {
				aInitStruct.addNameServers(dns3);
			}
			if (!TextUtils.isEmpty(dns4)) {
				aInitStruct.addNameServers(dns4);
			}

			// The fixed fallback servers are used only when no custom server was added, and they
			// go into the additional list rather than the main name server list.
			if (aInitStruct.getNameServersCount() == 0) {
				aInitStruct.addAdditionalNameServers("8.8.8.8");
				aInitStruct.addAdditionalNameServers("8.8.4.4");
				// The two IPv6 fallback servers are added only when the caller passed a non-empty
				// IPv6 address.
				if (!TextUtils.isEmpty(v6Address)) {
					aInitStruct.addAdditionalNameServers("2001:4860:4860::8888");
					aInitStruct.addAdditionalNameServers("2001:4860:4860::8844");
				}
			}
		}

        // The SIP port range is copied from settings unchanged; no ordering or range check is
        // applied here.
        int SIPPortStart = settingsCtrl.getInt(ESetting.SIPPortStart);
        int SIPPortEnd = settingsCtrl.getInt(ESetting.SIPPortEnd);
        aInitStruct.setMinSipPort(SIPPortStart);
        aInitStruct.setMaxSipPort(SIPPortEnd);

        // Each capability is a string array of name then value; a missing or empty element is
        // simply not set.
        List<String[]> capabilities = aAccount.getList(EAccountSetting.CapabilityList, String[].class);
        if (capabilities != null) {
            for (String[] c : capabilities) {
                Account.SipParameterType param = new Account.SipParameterType();
                // An entry such as ["tag", ""] gives a parameter with a name but no value, and an
                // empty array still adds a parameter with neither field set.
                if (c.length > 0 && !TextUtils.isEmpty(c[0])) {
                    param.setName(c[0]);
                }
                if (c.length > 1 && !TextUtils.isEmpty(c[1])) {
                    param.setValue(c[1]);
                }

                aInitStruct.addCapabilities(param);
            }
        }

        if (!TextUtils.isEmpty(aAccount.getSourceAddress())) {
            aInitStruct.setSourceAddress(aAccount.getSourceAddress());
        }

        // Automatic retry after a transport disconnect is always on and has no setting.
        aInitStruct.setAutoRetryOnTransportDisconnect(true);

        // The IP version setting is read from the Wi-Fi or mobile key; a missing value defaults to
        // AutoPreferV6.
        EIpVersionType ipVersion = aAccount.getEnum(isWifi ? EAccountSetting.IpVersionTypeWifi : EAccountSetting.IpVersionTypeMobile, EIpVersionType.class);
        if(ipVersion == null){
            ipVersion = EIpVersionType.AutoPreferV6; //use this default value
        }

        switch (ipVersion) {
            case IPv6:
                aInitStruct.setIpVersion(IpVersion_V6);
                break;
            case IPv4:
                aInitStruct.setIpVersion(IpVersion_V4);
                break;
            // AutoPreferV4 maps to the SDK's plain automatic mode, while AutoPreferV6 and any
            // unlisted value fall to the default that prefers IPv6.
            case AutoPreferV4:
                aInitStruct.setIpVersion(IpVersion_Auto);
                break;
            default:    //use autoPreferV6 as default value
                aInitStruct.setIpVersion(IpVersion_Auto_PreferV6);
                break;
        }

        aInitStruct.setEnableNat64Support(aAccount.getBool(isWifi ? EAccountSetting.EnableNat64SupportWifi : EAccountSetting.EnableNat64SupportMobile));

        // One brand gets a longer re-register list that also covers INVITE, SUBSCRIBE and REFER
        // responses; every other brand gets only the four REGISTER entries.
        if (Utils.Brands.isBrand(context, "BofA")) {
            // The list is cleared first so it holds exactly the entries added below.
            aInitStruct.clearReRegisterOnResponseTypes();
            aInitStruct.addReRegisterOnResponseTypes(new Account.SipResponseType().setMethod("REGISTER").setResponseCode(407));
            aInitStruct.addReRegisterOnResponseTypes(new Account.SipResponseType().setMethod("REGISTER").setResponseCode(408));
            aInitStruct.addReRegisterOnResponseTypes(new Account.SipResponseType().setMethod("REGISTER").setResponseCode(503));
            aInitStruct.addReRegisterOnResponseTypes(new Account.SipResponseType().setMethod("REGISTER").setResponseCode(504));
            aInitStruct.addReRegisterOnResponseTypes(new Account.SipResponseType().setMethod("INVITE").setResponseCode(407));
            aInitStruct.addReRegisterOnResponseTypes(new Account.SipResponseType().setMethod("INVITE").setResponseCode(408));
            aInitStruct.addReRegisterOnResponseTypes(new Account.SipResponseType().setMethod("INVITE").setResponseCode(503));
            aInitStruct.addReRegisterOnResponseTypes(new Account.SipResponseType().setMethod("INVITE").setResponseCode(504));
            // SUBSCRIBE has no 408 entry, unlike the other three methods in this list.
            aInitStruct.addReRegisterOnResponseTypes(new Account.SipResponseType().setMethod("SUBSCRIBE").setResponseCode(407));
            aInitStruct.addReRegisterOnResponseTypes(new Account.SipResponseType().setMethod("SUBSCRIBE").setResponseCode(503));
            aInitStruct.addReRegisterOnResponseTypes(new Account.SipResponseType().setMethod("SUBSCRIBE").setResponseCode(504));
            aInitStruct.addReRegisterOnResponseTypes(new Account.SipResponseType().setMethod("REFER").setResponseCode(407));
            aInitStruct.addReRegisterOnResponseTypes(new Account.SipResponseType().setMethod("REFER").setResponseCode(408));
            aInitStruct.addReRegisterOnResponseTypes(new Account.SipResponseType().setMethod("REFER").setResponseCode(503));
            aInitStruct.addReRegisterOnResponseTypes(new Account.SipResponseType().setMethod("REFER").setResponseCode(504));
        } else {
            aInitStruct.clearReRegisterOnResponseTypes();
            aInitStruct.addReRegisterOnResponseTypes(new Account.SipResponseType().setMethod("REGISTER").setResponseCode(407));
            aInitStruct.addReRegisterOnResponseTypes(new Account.SipResponseType().setMethod("REGISTER").setResponseCode(408));
            aInitStruct.addReRegisterOnResponseTypes(new Account.SipResponseType().setMethod("REGISTER").setResponseCode(503));
            aInitStruct.addReRegisterOnResponseTypes(new Account.SipResponseType().setMethod("REGISTER").setResponseCode(504));
        }

        aInitStruct.setEnableRegeventDeregistration(settingsCtrl.getBool(ESetting.EnableRegEventDeregistration));
        aInitStruct.setPreferPAssertedIdentity(settingsCtrl.getBool(ESetting.PreferPAssertedIdentity));

        // Required and accepted certificate public keys are copied into arrays in list order; a
        // null or empty list leaves the SDK field unset.
        List<String> requiredKeyList = aAccount.getList(EAccountSetting.CertPublicKeysRequired, String.class);
        if (requiredKeyList != null && !requiredKeyList.isEmpty()) {
            String[] strings = new String[requiredKeyList.size()];
            for (int i = 0; i < requiredKeyList.size(); i++) {
                String item = requiredKeyList.get(i);
                strings[i] = item;
            }
            aInitStruct.setRequiredCertPublicKeys(strings);
        }

        List<String> acceptedKeyList = aAccount.getList(EAccountSetting.CertPublicKeysAccepted, String.class);
        if (acceptedKeyList != null && !acceptedKeyList.isEmpty()) {
            String[] strings = new String[acceptedKeyList.size()];
            for (int i = 0; i < acceptedKeyList.size(); i++) {
                String item = acceptedKeyList.get(i);
                strings[i] = item;
            }
            aInitStruct.setAcceptedCertPublicKeys(strings);
        }

        // The struct is returned to the caller; nothing here keeps a reference to it.
        aInitStruct.setUseMethodParamInReferTo(aAccount.getBool(EAccountSetting.UseMethodParamInReferTo));

		return aInitStruct;
	}

    /**
     * Builds the XMPP account struct from one account. isWifi only decides which IP version
     * setting is read; the password always comes from the stored account, with no override
     * argument as in the SIP builder.
     */
    public static Xmpp.XmppAccountSettings mapXmppAccountSettings(com.lanvino.common.controller.accounts.Account aAccount, boolean isWifi)
    {
        Xmpp.XmppAccountSettings aInitStruct = new Xmpp.XmppAccountSettings();
        // Stanza logging is always turned off here.
        aInitStruct.setLogXmppStanzas(false);
        aInitStruct.setKeepAliveTime(aAccount.getInt(EAccountSetting.XmppKeepalive));
        aInitStruct.setUsePingKeepAlive(aAccount.getBool(EAccountSetting.XmppKeepAliveUsePing));

        if (!aAccount.getStr(EAccountSetting.UserName).isEmpty())
            aInitStruct.setUsername(aAccount.getStr(EAccountSetting.UserName));

        aInitStruct.setPriority(aAccount.getInt(EAccountSetting.XmppPriority));

        // The domain may carry a port after the first colon. "example.org:5223" gives domain
        // "example.org" and port 5223.
        String domain = aAccount.getStr(EAccountSetting.Domain);
        if (!domain.isEmpty()){
            aInitStruct.setDomain(domain);
            if(domain.contains(":")){
                String portStr = domain.substring(domain.indexOf(":")+1);
                // A port part that is empty or not all digits leaves the whole string as the
                // domain and no port, so "host:" and "host:abc" are sent unchanged. Because only
                // the first colon is used, "a:b:5" also stays whole.
                if(!portStr.equals("") && TextUtils.isDigitsOnly(portStr)){
                    int port = Integer.parseInt(portStr);
                    aInitStruct.setPort(port);
                    aInitStruct.setDomain(domain.substring(0,domain.indexOf(":")));
                }

            }

        }
        if (!aAccount.getStr(EAccountSetting.OutProxy).isEmpty())
            aInitStruct.setProxy(aAccount.getStr(EAccountSetting.OutProxy));
        if (!aAccount.getStr(EAccountSetting.Password).isEmpty())
            aInitStruct.setPassword(aAccount.getStr(EAccountSetting.Password));

        // Certificate checking is the inverse of the stored verify flag, as in the SIP builder.
        aInitStruct.setIgnoreCertVerification(! aAccount.getBool(EAccountSetting.VerifyTlsCert));

        // The resource is set only when non-empty, leaving the SDK default otherwise.
        final String resource = aAccount.getStr(EAccountSetting.XmppResource);
        if (!TextUtils.isEmpty(resource)) {
            aInitStruct.setResource(resource);
        }

        // Certificate key lists are copied the same way as in the SIP builder and read from the
        // same account settings.
        List<String> requiredKeyList = aAccount.getList(EAccountSetting.CertPublicKeysRequired, String.class);
        if (requiredKeyList != null && !requiredKeyList.isEmpty()) {
            String[] strings = new String[requiredKeyList.size()];
            for (int i = 0; i < requiredKeyList.size(); i++) {
                String item = requiredKeyList.get(i);
                strings[i] = item;
            }
            aInitStruct.setRequiredCertPublicKeys(strings);
        }

        List<String> acceptedKeyList = aAccount.getList(EAccountSetting.CertPublicKeysAccepted, String.class);
        if (acceptedKeyList != null && !acceptedKeyList.isEmpty()) {
            String[] strings = new String[acceptedKeyList.size()];
            for (int i = 0; i < acceptedKeyList.size(); i++) {
                String item = acceptedKeyList.get(i);
                strings[i] = item;
            }
            aInitStruct.setAcceptedCertPublicKeys(strings);
        }

        // Same setting lookup and AutoPreferV6 fallback as the SIP builder, but the XMPP struct
        // takes bare integers instead of SDK constants.
        EIpVersionType ipVersion = aAccount.getEnum(isWifi ? EAccountSetting.IpVersionTypeWifi : EAccountSetting.IpVersionTypeMobile, EIpVersionType.class);
        if(ipVersion == null){
            ipVersion = EIpVersionType.AutoPreferV6; //use this default value
        }

        // IPv4 sends 0, IPv6 sends 1, AutoPreferV4 sends 2, and AutoPreferV6 or any unlisted value
        // sends 3.
        switch (ipVersion) {
        	case IPv6:
        		aInitStruct.setXmppIpVersion(1);
        		break;
        	case IPv4:
                aInitStruct.setXmppIpVersion(0);
                break;
            case AutoPreferV4:
                aInitStruct.setXmppIpVersion(2);
                break;
            default:    //use AutoPreferV6 as default value
                aInitStruct.setXmppIpVersion(3);
                break;
        }
        return aInitStruct;
    }

    /**
     * Builds the conversation (media session) struct. wifi picks which ICE, STUN and TURN flags
     * are read; vpn appears only in the log line.
     */
    public static Conversation.ConversationSettings mapConversationSettings(com.lanvino.common.controller.accounts.Account aAccount, ISettings<ESetting> settingsCtrl, boolean wifi, boolean vpn)
    {
    	Conversation.ConversationSettings aInitStruct = new Conversation.ConversationSettings();

		// Every session gets the same fixed session name.
		aInitStruct.setSessionName("Cpc session");
		
		//ConversationSettings - Set StunMode and StunTurnServerAddress
		boolean useIce = aAccount.getBool(wifi ? EAccountSetting.UseIceWifi : EAccountSetting.UseIceMobile);
		boolean useStun = aAccount.getBool(wifi ? EAccountSetting.UseStunWifi : EAccountSetting.UseStunMobile);
		boolean useTurn = aAccount.getBool(wifi ? EAccountSetting.UseTurnWifi : EAccountSetting.UseTurnMobile);
        // The first enabled mode wins, in the order ICE, TURN, STUN. For example STUN and TURN
        // both on gives mode 3, and all three off gives 0.
        if (useIce) {
            aInitStruct.setNatTraversalMode(4);
        } else if (useTurn) {
            aInitStruct.setNatTraversalMode(3);
        } else if (useStun) {
            aInitStruct.setNatTraversalMode(2);
        } else {
            aInitStruct.setNatTraversalMode(0);
        }

        Log.d(LOG_TAG, "NAT Settings : " +
                        "Ice = " + (useIce ? "On" : "Off") +
                        ", Stun = " + (useStun ? "On" : "Off") +
                        ", Turn = " + (useTurn ? "On" : "Off") +
                        ", Wifi = " + (wifi ? "On" : "Off") +
                        ", Vpn = " + (vpn ? "On" : "Off") +
                        ", DNS SRV = " + ((aAccount.getBool(EAccountSetting.UseDnsSrv)) ? "On" : "Off")
        );

        // The server and TURN credentials are sent whenever any traversal mode is on, including
        // STUN alone; with none on, only the source is set, to 0.
        if(useIce || useTurn || useStun) {
            // 1 = server from DNS SRV, 2 = manually configured server
            aInitStruct.setNatTraversalServerSource(aAccount.getBool(EAccountSetting.UseDnsSrv) ? 1 : 2);
            aInitStruct.setNatTraversalServer(aAccount.getStr(EAccountSetting.StunTurnSrv));
            aInitStruct.setTurnUsername(aAccount.getStr(EAccountSetting.TurnSrvUsername));
            aInitStruct.setTurnPassword(aAccount.getStr(EAccountSetting.TurnSrvPassword));
        }else{
            aInitStruct.setNatTraversalServerSource(0);
        }


		// PRACK (Provisional Response Acknowledgement - RFC3262) support.
		boolean usePrack = aAccount.getBool(EAccountSetting.EnablePRACK);
		// PRACK on sends 3 and off sends 0.
		aInitStruct.setPrackMode(usePrack ? 3 : 0);

        // RTP port ranges are copied from the app settings without any check that start is below
        // end.
        int RTPPortVideoStart = settingsCtrl.getInt(ESetting.RTPPortVideoStart);
        int RTPPortVideoEnd = settingsCtrl.getInt(ESetting.RTPPortVideoEnd);
        int RTPPortAudioStart = settingsCtrl.getInt(ESetting.RTPPortAudioStart);
        int RTPPortAudioEnd = settingsCtrl.getInt(ESetting.RTPPortAudioEnd);

        aInitStruct.setMinRtpPortAudio(RTPPortAudioStart);
        aInitStruct.setMaxRtpPortAudio(RTPPortAudioEnd);
        aInitStruct.setMinRtpPortVideo(RTPPortVideoStart);
        aInitStruct.setMaxRtpPortVideo(RTPPortVideoEnd);
        // Both identity header flags come from the app-wide settings, not from the account.
        aInitStruct.setIncludePAssertedIdentity(settingsCtrl.getBool(ESetting.IncludePAssertedIdentity));
        aInitStruct.setIncludePPreferredIdentity(settingsCtrl.getBool(ESetting.IncludePPreferredIdentity));

    	return aInitStruct;
    }

    /**
     * Maps an app presence status to the SDK's numeric status code. Several statuses share a code,
     * so mapping back with mapCannedStatus returns one status for each shared code; for example
     * eBeRightBack gives 1300, which maps back to eOnThePhone.
     */
    public static int mapPresenceStatus(Presence.EPresenceStatus aPresenceStatus)
    {

        switch (aPresenceStatus)
        {
            case eOffline:
            case eAppearOffline:
                // Appear-offline is sent with the same code as a real offline status.
                return 1600;
            case eOnHoliday:
            case eBeRightBack:
            case eOnThePhone:
                return 1300;
            case eAway:
                return 1200;
            case eBusy:
                return 1100;
            case eDoNotDisturb:
                return 1500;
            case eConnected:
            case eAvailable:
                return 1000;
            case eOnVacation:
                return 2100;
            case eOutToLunch:
                return 2000;
            default:
                // Any status not listed, such as eUnknown, gives 1800; mapCannedStatus has no case
                // for 1800, so it maps back to eUnknown.
                return 1800;
        }
    }

    /**
     * Maps an SDK numeric status code back to an app presence status. Unlike the other mappers it
     * reads global state, so Controllers must be set up before it is called.
     */
    public static Presence.EPresenceStatus mapCannedStatus(int status)
    {
	  	switch(status){
	  		case 1000:
	  			// Code 1000 becomes eConnected when the feature flag is on and eAvailable
	  			// otherwise, matching the two statuses that map to 1000.
	  			return Controllers.get().settings.getBool(ESetting.FeatureGenband)? Presence.EPresenceStatus.eConnected : Presence.EPresenceStatus.eAvailable;
	  		case 1100:
	  			return Presence.EPresenceStatus.eBusy;
	  		case 1200:
	  			return Presence.EPresenceStatus.eAway;
            case 1300:
                return Presence.EPresenceStatus.eOnThePhone;
            // 1400 and 1500 both give eDoNotDisturb; mapPresenceStatus never sends 1400.
            case 1400:
            case 1500:
                return Presence.EPresenceStatus.eDoNotDisturb;
            case 1600:
                return Presence.EPresenceStatus.eOffline;
            case 2000:
                return Presence.EPresenceStatus.eOutToLunch;
            case 2100:
                return Presence.EPresenceStatus.eOnVacation;
	  		// Unlisted codes, including 1800, give eUnknown.
	  		default:
	  			return Presence.EPresenceStatus.eUnknown;
	  	}
    }

    /**
     * Combines the SDK registration status with its account reason into an account state. Returns
     * null for any registrationStatus outside 1..7.
     */
    public static EAccountStatus mapAccountStatus(int registrationStatus, int accountReason)
    {
        // Examples: (1, any) gives Registered; (3, 2) gives RegistrationFailed; (3, 6) gives
        // Deregistered; (3, 4) gives Unregistered; (7, 3) gives TryingToRegister; (9, any) gives
        // null.
        EAccountStatus retVal = null;
        boolean isNetworkIssue = false;

        // Reasons 1 and 2 are treated as network problems. This only changes the result for
        // registrationStatus 3.
        if (accountReason == 1 || accountReason == 2)
            isNetworkIssue = true;

        switch (registrationStatus) {
            case 1:
                retVal = EAccountStatus.Registered;
                break;

            case 2:
                retVal = EAccountStatus.RegistrationFailed;
                break;

            // Order matters in this case: the network check runs first, then reason 6. Any other
            // reason falls through into case 5 and yields Unregistered.
            case 3:
                if (isNetworkIssue) {
                    retVal = EAccountStatus.RegistrationFailed;
                    break;
                }
                if (accountReason == 6) {
                    retVal = EAccountStatus.Deregistered;
                    break;
                }
                // otherwise reported as unregistered
            case 5:
                retVal = EAccountStatus.Unregistered;
                break;

            case 4:
                retVal = EAccountStatus.TryingToRegister;
                break;

            case 6:
                retVal = EAccountStatus.RegistrationFailed;
                break;

            // Only reason 3 shows TryingToRegister here. Every other reason keeps the account
            // shown as Registered.
            case 7:
                //  The registration failed however it is in the process of reregistering
                // so show them in the registering state.
                retVal = (accountReason == 3 ? EAccountStatus.TryingToRegister : EAccountStatus.Registered);
                break;

            default:
                retVal = null;
                break;
        }
        return retVal;
    }

    /**
     * Pairs each codec type with a case-insensitive regex that is searched for anywhere in the SDK
     * codec name. The lookups take the first constant in declaration order whose pattern is found,
     * so a new constant whose pattern also matches an existing name must be placed with that in
     * mind.
     */
    private enum CodecMapping
    {

        ILBC     (ECodecType.ILBC, "ilbc"),
        /**
         * "g\.?711.*u" accepts names with or without the dot, for example "G711U" and "g.711
         * ulaw", and needs a "u" somewhere after the 711.
         */
        G711u    (ECodecType.G711u, "g\\.?711.*u"),
        G711a    (ECodecType.G711a, "g\\.?711.*a"),
        G722     (ECodecType.G722, "g\\.?722"),
        G729     (ECodecType.G729, "g\\.?729"),
        AMRWB    (ECodecType.AMRWB, "amr wideband"),
        SILKNB   (ECodecType.SILKNB, "silk narrowband"),
        SILKWB   (ECodecType.SILKWB, "silk wideband"),
        SILKHD   (ECodecType.SILKHD, "silk super-wideband"),
        /**
         * Any name containing "opus" maps to OPUSFB.
         */
        OPUSFB   (ECodecType.OPUSFB, "opus"),
        SPEEXNB  (ECodecType.SPEEXNB, "speex narrowband"),
        SPEEXWB  (ECodecType.SPEEXWB, "speex wideband"),
        GSM      (ECodecType.GSM, "GSM"),
        H264     (ECodecType.H264,  "h.264"),
        VP8      (ECodecType.VP8, "vp8");

    	/**
    	 * The codec type returned by the lookups when this constant matches.
    	 */
    	public final ECodecType type;
    	/**
    	 * The regex source string, compiled with CASE_INSENSITIVE at each match call.
    	 */
    	private final String pattern;
    	
    	
        CodecMapping(ECodecType type, String pattern)
		{
            this.pattern = pattern;
			this.type = type;
		}

		/**
		 * Returns true when the pattern is found anywhere in the audio codec name; find() does not
		 * require the whole name to match.
		 */
		public boolean match(Audio.AudioCodecInfo codec)
		{
			Pattern pat = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
			return pat.matcher(codec.getCodecName()).find();
		}

		/**
		 * Video counterpart of the audio match, with the same substring and case rules.
		 */
		public boolean match(Video.VideoCodecInfo codec)
		{
			Pattern pat = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
			return pat.matcher(codec.getCodecName()).find();
		}
    }

}
