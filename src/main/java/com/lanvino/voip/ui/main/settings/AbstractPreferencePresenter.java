package com.lanvino.voip.ui.main.settings;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.controller.settings.gui.IGuiElement;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Validator;
import com.lanvino.voip.R;

import java.util.AbstractList;
import java.util.AbstractMap;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

public abstract class AbstractPreferencePresenter extends AbstractPresenter {
	private final static String LOG_TAG = AbstractPreferencePresenter.class.getSimpleName();

	private Map<EGuiElement, EGuiVisibility> mVisibilities;
	private AbstractMap<EGuiElement, EValidateMethod> mValidateMethods = new EnumMap<EGuiElement, EValidateMethod>(EGuiElement.class);

	public enum Events implements IPresenterEventTypeEnum {
		
		/**
		 * The presented preferences should be refreshed.
		 */
		REFRESH;

		@Override
		public IPresenterEventTypeEnum getType() {
			return this;
		}		
	}

	@Override
	@MainThread
	public void onCreate() {
		super.onCreate();
		// The validate map is filled after the base presenter is created, so validate() relies on
		// onCreate() having run; before that every value passes as valid.
		initValidateMethods();
	}

	/**
	 * Hide or show dependent elements whenever the value of some specific setting is updated.
	 * @return	Set with setting enums
	 */
	protected abstract Set<Object> getSettingsThatInfluenceVisibilities();

	/**
	 * Load the data presented by this presenter.
	 */
	protected abstract void prepareData();

	/**
	 * Save all the (modified) data again.
	 */
	protected abstract void saveData();

	/**
	 * Reset saved preferences visibilities. Will force recalculation of visibilities.
	 */
	void resetPreferenceVisibilities() {
		mVisibilities = null;
	}

	/**
	 * Each setting must have defined it's visibility in the map returned by {@link #getVisibilities()}.
	 * @param preference	Related preference (GUI) element
	 * @return	Visibility defined or {@link EGuiVisibility}.Hidden if preference was not found in the map
	 */
	protected EGuiVisibility getPreferenceVisibility(IGuiElement preference){
		// The visibility map is built lazily on first use and cached until
		// resetPreferenceVisibilities() clears it, so subclasses whose visibilities depend on
		// changed settings must reset it to get a recalculation.
		if(mVisibilities == null){
			mVisibilities = getVisibilities();
		}
		EGuiVisibility vis = mVisibilities.get(preference);
		// Elements missing from the map are hidden rather than causing an error, so a forgotten
		// entry makes the preference vanish silently apart from the warning.
		if(vis == null){
			Log.w(LOG_TAG, "getPreferenceVisibility - No visibility defined for preference " + preference.getName() + ". Hiding it by default.");
			vis = EGuiVisibility.Hidden;
		}
		return vis;
	}

	/**
	 * Should provide mapping for each element whose order needs to be customized, otherwise default order will be used.
	 * NOTE: setOrder MUST be dependent on getOrder !
	 * @param preference GUI element
	 * @return order or null if default order should be used
	 */
	protected Integer getOrder(IGuiElement preference) {
		return null;
	}

	/**
	 * Should init mapping for each element whose order needs to be customized.
	 * NOTE: setOrder MUST be dependent on getOrder !
	 * @param order - returns pairs (GUI element, order)
	 */
	protected void setOrder(Pair<IGuiElement, Integer>[] order) {
	}

	/**
	 * @return the Visibilities map for this list.
	 */
	protected abstract Map<EGuiElement, EGuiVisibility> getVisibilities();

	// ===============================================================================
	// To implement if we have some list preferences which should be updated at runtime
	// ===============================================================================

	/**
	 * Fill up dynamic entries list preferences.
	 * @param listPreference - GUI element parent of ListPreference entries
	 * @return state of preference (all list preferences fragment presenters should return valid value if they have some)
	 */
	protected boolean shouldUpdateListPreferenceEntries(IGuiElement listPreference) {
		return false;
	}

	/**
	 * Fill up dynamic list preferences.
	 */
	protected void updateListPreferenceEntries(IGuiElement listPreference, AbstractList<String> entries, AbstractList<String> entryValues) {
	}

	// ===============================================================================
	// To implement if we have dynamic EditTextPreferences (i.e. more instances of
	// the same one) or some related preference.
	// ===============================================================================

	/**
	 * Provide count of parent instance of related specific preference (e.g. EditTextPreferences, not the PreferenceCategory).
	 * @param dynamicGroup	Instance of related parent group preference (GUI element)
	 * @return The number of items in the underlying data source.
	 */
	protected int getDynamicCount(IGuiElement dynamicGroup) {
		return 0;
	}
	
	/**
	 * If there is possibility to add new instance of the given parent (dynamic) group preference programmatically by user, here's the right place.
	 * @param dynamicGroup	Instance of related parent group preference (GUI element)
	 */
	protected void addDynamicElement(IGuiElement dynamicGroup) {
	}

	/**
	 * If there is possibility to remove some instance of the given parent (dynamic) group preference programmatically by user, here's the right place.
	 * @param dynamicGroup	Instance of related parent group preference (GUI element)
	 * @param index	Index of underlying item in the data source
	 */
	protected void removeDynamicElement(IGuiElement dynamicGroup, int index) {
	}

	/**
	 * Provides string value that should be presented on the screen (on device) by the related EditTextPreference or PreferenceCategory with EditTextPreference instance(s). 
	 * @param dynamicGroup	Instance of related parent group preference (GUI element)
	 * @param index	Index of the related item
	 * @return String value of string option of underlying data source or empty string if none
	 */
	protected String getStringValue(IGuiElement dynamicGroup, int index) {
		return "";
	}

	protected abstract String getStringValue(IGuiElement preference);

	/**
	 * Provides boolean value that should be presented on the screen (on device) by the related CheckBoxPreference or PreferenceCategory with CheckBoxPreference instance(s). 
	 * @param dynamicGroup	Instance of related parent group preference (GUI element)
	 * @param index	Index of the related item
	 * @return Boolean value of underlying data source (corresponding option) or false if none is available
	 */
	protected boolean getBoolValue(IGuiElement dynamicGroup, int index){
		return false;
	}

	protected abstract boolean getBoolValue(IGuiElement preference);

	/**
	 * Provides object related to the given preference
	 * @param preference	Related preference (GUI element)
	 * @return	generic object or null
	 */
	protected Object getObjectValue(IGuiElement preference){
		return null;
	}

	/**
	 * Provides object related to the given parent dynamicGroup at the defined index
	 * @param dynamicGroup	Instance of related parent group preference (GUI element)
	 * @param index	Index of the related item
	 * @return	generic object or null
	 */
	protected Object getObjectValue(IGuiElement dynamicGroup, int index){
		return null;
	}

	/**
	 * Updates related string value of the related preference.
	 * @param preference	Related preference (GUI element)
	 * @param newValue	New value pending for update.
	 */
	protected void updateStringValue(IGuiElement preference, String newValue){
		// A REFRESH event is fired only when the changed setting is one that affects visibilities;
		// subclasses that override this must call super to keep that behaviour. The indexed
		// overloads fire nothing.
		if(getSettingsThatInfluenceVisibilities().contains(preference.getSetting())){
			firePresenterEvent(Events.REFRESH);
		}
	}

	/**
	 * Updates related string value of the related preference in some parent dynamicGroup at the defined index.
	 * @param dynamicGroup	Instance of related parent group preference (GUI element)
	 * @param index	Related index of the corresponding item in the data source
	 * @param newValue	New value pending for update.
	 */
	protected void updateStringValue(IGuiElement dynamicGroup, int index, String newValue){
	}

	/**
	 * Updates related boolean value of the related preference.
	 * @param preference	Related preference (GUI element)
	 * @param newValue	New value pending for update.
	 */
	protected void updateBoolValue(IGuiElement preference, boolean newValue){
		if(getSettingsThatInfluenceVisibilities().contains(preference.getSetting())){
			firePresenterEvent(Events.REFRESH);
		}
	}

	/**
	 * Updates related boolean value of the related preference in some parent dynamicGroup at the defined index.
	 * @param dynamicGroup	Instance of related parent group preference (GUI element)
	 * @param index	Related index of the corresponding item in the data source
	 * @param newValue	New value pending for update.
	 */
	protected void updateBoolValue(IGuiElement dynamicGroup, int index, boolean newValue){
	}

	/**
	 * Updates related object value of the related preference.
	 * @param preference	Related preference (GUI element)
	 * @param newValue	New value pending for update.
	 */
	protected void updateObjectValue(IGuiElement preference, Object newValue){
		if(getSettingsThatInfluenceVisibilities().contains(preference.getSetting())){
			firePresenterEvent(Events.REFRESH);
		}
	}

	/**
	 * Updates related object value of the related preference in some parent dynamicGroup at the defined index.
	 * @param dynamicGroup	Instance of related parent group preference (GUI element)
	 * @param index	Related index of the corresponding item in the data source
	 * @param newValue	New value pending for update.
	 */
	protected void updateObjectValue(IGuiElement dynamicGroup, int index, Object newValue){
	}

	// =====================
	// Validation functions
	// =====================

	public enum EValidateMethod {
		Nickname,
		DisplayName,
		UserName,
		Password,
		Domain,
		OutboundProxy,
		AuthName,
		VoiceMail,
		StrRegInterval,
		StunServer,
		RtpPortInterval,
		TailLenInterval,
		KeepAliveInterval,
		XmppPriority,
		PublishSubscribeRefresh,
		QosSipDscpValue,
		QosRtpDscpValue,
		QosAudioDscpValue,
		QosVideoDscpValue,
		DnsServer,
		ChairPIN,
		SIPPortInterval,
		eCallFwdNumber,
		PushSipProxy,
		NonEmptyString
	}

	public static class ValidateResult {
		public boolean valid = true;
		@NonNull
		public String message = "Whoops..";
	}
	
	protected ValidateResult validate(IGuiElement preference, Object newValue) {
		EValidateMethod method = getValidateMethod(preference);
		ValidateResult result = new ValidateResult();

		// Returns the default result (valid) when no validate method is mapped for the preference
		// or the value is not a String, so non-string values such as booleans always pass.
		if (method != null && newValue instanceof String) {
			String strValue = (String) newValue;
			switch (method) {
			case Nickname:
				if (!Validator.isValidNickname(strValue)) {
					result.valid = false;
					result.message = getString(R.string.tEnteredNicknameIsNotCorrect);					
				}
				break;
			case DisplayName:
				// An empty display name is accepted even if the validator rejects it; the same
				// pattern (invalid and non-empty) is used for user name, server addresses, auth
				// name, voicemail and forward number.
				if (!Validator.isValidDisplayName(strValue) && !TextUtils.isEmpty(strValue)) {
					result.valid = false;
					result.message = getString(R.string.tEnteredDisplayNameIsNotCorrect);					
				}
				break;
			case UserName:
				if (!Validator.isValidUserName(strValue) && !TextUtils.isEmpty(strValue)) {
					result.valid = false;
					result.message = getString(R.string.tEnteredUserNameIsNotCorrect1);					
				}
				break;
			case Domain:
			case StunServer:
				if (!Validator.isValidIpAddress(strValue) && !Validator.isValidIpv6Address(strValue) && !Validator.isValidHostName(strValue) && !Validator.isValidIPAddressPortCombination(strValue)
						&& !Validator.isValidIPv6AddressPortCombination(strValue) && !Validator.isValidHostPortCombination(strValue) && !TextUtils.isEmpty(strValue)) {
					result.valid = false;
					result.message = getString(R.string.tEnteredServerAddressIsNotCorrect1);					
				}
				break;
			case OutboundProxy:
				if (!Validator.isValidIpAddress(strValue) && !Validator.isValidIpv6Address(strValue) && !Validator.isValidHostName(strValue) && !Validator.isValidIPAddressPortCombination(strValue)
						&& !Validator.isValidIPv6AddressPortCombination(strValue) && !Validator.isValidHostPortCombination(strValue) && !TextUtils.isEmpty(strValue)) {
					result.valid = false;
					result.message = getString(R.string.tEnteredServerAddressIsNotCorrect1);					
				}
				break;
			case AuthName:
				if (!Validator.isValidAuthName(strValue) && !TextUtils.isEmpty(strValue)) {
					result.valid = false;
					result.message = getString(R.string.tEnteredUserNameIsNotCorrect1);					
				}
				break;
			case VoiceMail:
				if (!Validator.isValidPhoneNumber(strValue) && !TextUtils.isEmpty(strValue)) {
					result.valid = false;
					result.message = getString(R.string.tPhoneNumberIncorrect);
				}
				break;
			case StrRegInterval:
				// No empty check here, so whether an empty interval passes depends only on the
				// validator.
				if (!Validator.isValidRegistrationInterval(strValue)) {
					result.valid = false;
					result.message = getString(R.string.tRegIntervalIncorrect);					
				}
				break;
			case RtpPortInterval:
				// Here, unlike most cases, an empty value is rejected: the port must be non-empty
				// and pass the validator. The message is filled with the range 0 to 65535.
				if (!TextUtils.isEmpty(strValue) && Validator.isValidRtpPort(strValue)) {
				} else {
					result.valid = false;
					result.message = String.format(getString(R.string.tRTPPortStartNumberIncorrect), 0, 65535);
				}
				break;
			case SIPPortInterval:
				if (!TextUtils.isEmpty(strValue) && Validator.isValidSipPort(strValue)) {
				} else {
					result.valid = false;
					result.message = String.format(getString(R.string.tSIPPortStartNumberIncorrect), 0, 65535);
				}
				break;
			case KeepAliveInterval:
				if(!Validator.isValidInteger(strValue, 0, Integer.MAX_VALUE)){
					result.valid = false;
					result.message = getString(R.string.tKeepAliveIntervalIncorrect);					
				}
				break;
			case XmppPriority:
				// The range -128 to 127 is checked, and the same two numbers fill the message, so
				// change both together.
				if(!Validator.isValidInteger(strValue, -128, 127)){
					result.valid = false;
					result.message = String.format(getString(R.string.tValueIncorrect),-128,127);					
				}
				break;
			case PublishSubscribeRefresh:
				// The lower bound 30 is repeated in the message arguments; they must match.
				if(!Validator.isValidInteger(strValue, 30, Integer.MAX_VALUE)){
					result.valid = false;
					result.message = String.format(getString(R.string.tPublishSunscribeRefreshNumberIncorrect),30,Integer.MAX_VALUE);					
				}
				break;
			case QosSipDscpValue:
			case QosRtpDscpValue:
			case QosAudioDscpValue:
			case QosVideoDscpValue:
				// The same 0 to 56 integer range applies to all four QoS DSCP kinds; the bounds
				// passed to the message must be kept in line with the bounds checked.
				if(!Validator.isValidInteger(strValue, 0, 56)){
					result.valid = false;
					result.message = String.format(getString(R.string.tValueIncorrect),0,56);					
				}
				break;
			case DnsServer:
				// An empty DNS server is allowed; otherwise it must be an IPv4 or IPv6 address,
				// and host names are rejected.
				if(!TextUtils.isEmpty(strValue) && !Validator.isValidIpAddress(strValue) && !Validator.isValidIpv6Address(strValue)){
					result.valid = false;
					result.message = getString(R.string.tDnsServerValueIncorect);					
				}
				break;
			case ChairPIN:
				// Length is counted in chars: an empty PIN is allowed, otherwise 4 to 10
				// characters, e.g. "123" fails and "1234" passes. Content is not checked.
				if(!TextUtils.isEmpty(strValue) && (strValue.length() < 4 || strValue.length() > 10)){
					result.valid = false;
					result.message = getString(R.string.tChairmanPinValueIncorect);					
				}
				break;
			case eCallFwdNumber:
				if (!Validator.isValidUserName(strValue) && !TextUtils.isEmpty(strValue)) {
					result.valid = false;
					result.message = String.format(getString(R.string.tValueOfTheFieldIsInvalid), strValue);
				}
				break;
			case PushSipProxy:
				Boolean isValid = true;

				// Unlike Domain and OutboundProxy, this check has no IPv6 address with port form,
				// so such values are rejected here with the generic server address message.
				if (!Validator.isValidIpAddress(strValue)
					&& !Validator.isValidIpv6Address(strValue)
					&& !Validator.isValidHostName(strValue)
					&& !Validator.isValidIPAddressPortCombination(strValue)
					&& !Validator.isValidHostPortCombination(strValue)
					&& !TextUtils.isEmpty(strValue)) {

					isValid = false;
					result.valid = false;
					result.message = getString(R.string.tEnteredServerAddressIsNotCorrect1);
				}

				// The IPv6 and private IPv4 checks run only after the address has passed the
				// format check, so an empty value (accepted above) still reaches them; only a
				// value rejected by the format check skips them.
				if (isValid) {
					if (Validator.isValidIpv6Address(strValue)) {
						result.valid = false;
						result.message = LocalString.getExtStr(getContext(),R.string.tIPv6AddressNotSupportForPushSIPProxy);
						// The break leaves the switch early so the private IPv4 check cannot
						// overwrite the IPv6 message.
						break;
					}
					if (Validator.isPrivateIpv4(strValue)) {
						result.valid = false;
						result.message = LocalString.getExtStr(getContext(),R.string.tPrivateIPv4AddressNotSupportForPushSIPProxy);
					}
				}
				break;
			case NonEmptyString:
				if (TextUtils.isEmpty(strValue)) {
					result.valid = false;
					result.message = getString(R.string.tEmptyStingIsNotAllowed);
				}
				break;
			}
		}

		return result;
	}
	
	/**
	 * Each put replaces any earlier entry for the same element, so repeated keys such as Dns3 and
	 * Dns4 simply map to the same method again. Elements not listed here get no validation.
	 */
	private void initValidateMethods() {
		// String
		mValidateMethods.put(EGuiElement.StunTurnServ, EValidateMethod.StunServer);
		
		mValidateMethods.put(EGuiElement.RTPPortStart, EValidateMethod.RtpPortInterval);

		mValidateMethods.put(EGuiElement.SIPPortStart, EValidateMethod.SIPPortInterval);
		mValidateMethods.put(EGuiElement.SIPPortEnd, EValidateMethod.SIPPortInterval);

		mValidateMethods.put(EGuiElement.RTPPortAudioStart, EValidateMethod.RtpPortInterval);
		mValidateMethods.put(EGuiElement.RTPPortAudioEnd, EValidateMethod.RtpPortInterval);
		mValidateMethods.put(EGuiElement.RTPPortVideoStart, EValidateMethod.RtpPortInterval);
		mValidateMethods.put(EGuiElement.RTPPortVideoEnd, EValidateMethod.RtpPortInterval);
		
		mValidateMethods.put(EGuiElement.QosSipDscpValue, EValidateMethod.QosSipDscpValue);
		mValidateMethods.put(EGuiElement.QosRtpDscpValue, EValidateMethod.QosRtpDscpValue);
		mValidateMethods.put(EGuiElement.QosAudioDscpValue, EValidateMethod.QosAudioDscpValue);
		mValidateMethods.put(EGuiElement.QosVideoDscpValue, EValidateMethod.QosVideoDscpValue);

		mValidateMethods.put(EGuiElement.Dns3, EValidateMethod.DnsServer);
		mValidateMethods.put(EGuiElement.Dns4, EValidateMethod.DnsServer);

		mValidateMethods.put(EGuiElement.Nickname, EValidateMethod.Nickname);
		mValidateMethods.put(EGuiElement.DisplayName, EValidateMethod.DisplayName);
		mValidateMethods.put(EGuiElement.UserName, EValidateMethod.UserName);
		mValidateMethods.put(EGuiElement.Domain, EValidateMethod.Domain);
		mValidateMethods.put(EGuiElement.OutProxy, EValidateMethod.OutboundProxy);
		mValidateMethods.put(EGuiElement.AuthName, EValidateMethod.AuthName);
		mValidateMethods.put(EGuiElement.VMNumber, EValidateMethod.VoiceMail);
		mValidateMethods.put(EGuiElement.RegInterval, EValidateMethod.StrRegInterval);
		mValidateMethods.put(EGuiElement.RegIntervalMobile, EValidateMethod.StrRegInterval);

		mValidateMethods.put(EGuiElement.UdpKeepalive3G, EValidateMethod.KeepAliveInterval);
		mValidateMethods.put(EGuiElement.UdpKeepaliveWifi, EValidateMethod.KeepAliveInterval);
		mValidateMethods.put(EGuiElement.XmppPriority, EValidateMethod.XmppPriority);
		mValidateMethods.put(EGuiElement.XmppKeepalive, EValidateMethod.KeepAliveInterval);
		mValidateMethods.put(EGuiElement.PublishRefresh, EValidateMethod.PublishSubscribeRefresh);
		mValidateMethods.put(EGuiElement.SubscribeRefresh, EValidateMethod.PublishSubscribeRefresh);
		mValidateMethods.put(EGuiElement.ChairmanPin, EValidateMethod.ChairPIN);
		
		mValidateMethods.put(EGuiElement.Dns1, EValidateMethod.DnsServer);
		mValidateMethods.put(EGuiElement.Dns2, EValidateMethod.DnsServer);
		mValidateMethods.put(EGuiElement.Dns3, EValidateMethod.DnsServer);
		mValidateMethods.put(EGuiElement.Dns4, EValidateMethod.DnsServer);


		mValidateMethods.put(EGuiElement.ForwardToNumber, EValidateMethod.eCallFwdNumber);

		mValidateMethods.put(EGuiElement.SipProxy, EValidateMethod.PushSipProxy);
	}
	
	private EValidateMethod getValidateMethod(IGuiElement preference) {
		// Any element whose name starts with "QuickResponses_" is validated as a non-empty string
		// before the map is consulted, so a map entry for such an element would never be used.
		return (preference.getName().startsWith("QuickResponses_")) ? EValidateMethod.NonEmptyString 
				: mValidateMethods.get(preference);
	}

	/**
	 * The string presented for the grouping preference
	 */
	public String getGroupPreferenceTitle(IGuiElement pref) {
		if(pref == EGuiElement.ReachabilityCateg){
			// The reachability category title depends on whether push accounts are managed by the
			// client; all other elements return null to mean no special title.
			return Controllers.get().settings.getBool(ESetting.PushAccountsManagedByClient) ? LocalString.getExtStr(getContext(), R.string.tBriaPushService) : getString(R.string.tReachability);
		}

		return null;
	}

	public boolean hasNoCalls() {
		// True when the phone controller reports no calls at all, whatever their state.
		return mControllers.phone.getCallsApi().getCalls().isEmpty();
	}
}
