/*
 * Downloads provider account templates from a server set in the settings and turns them into
 * AccountTemplate objects. refresh starts a background task unless one is already running. The
 * task posts to the server, sending the credentials as form fields when a username is set, and
 * parses the XML reply. It builds one SIP template per account element on top of the generic SIP
 * template, picks a NAT traversal strategy for each, and stores the list only if both stages
 * succeed. The result code reaches the observer on the main thread through refreshAsyncDone, which
 * also clears the task so the next refresh can start.
 */
package com.lanvino.common.controller.settings.acctemplates;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettings;
import com.lanvino.common.controller.settings.branding.AccountTemplate;
import com.lanvino.common.controller.settings.branding.EAccTemplateType;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.controller.settings.branding.ECodecType;
import com.lanvino.common.controller.settings.branding.EDtmfType;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.branding.EMediaType;
import com.lanvino.common.controller.settings.branding.ENatTravStrategy;
import com.lanvino.common.controller.settings.branding.ESipTransportType;
import com.lanvino.common.controller.settings.branding.Variant;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.http.HttpBasicUtility;
import com.lanvino.common.util.http.v2.CpcHttpConnection;

import java.io.ByteArrayInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 * Fetches ITSP account templates from the server and parses them from the XML response.
 */
public class ItspParser {
	
	/**
	 * Log tag used by every message in this class.
	 */
	private static final String TAG = ItspParser.class.getSimpleName();

	/**
	 * Copied from the settings once, in the constructor; a refresh never reads the settings again,
	 * so later changes need a new instance.
	 */
	private String mItspServerUrl;
	private String mItspServerUsername;
	private String mItspServerPassword;

	/**
	 * Non-null while a refresh is running. It is set and cleared only inside the synchronized
	 * methods, which is what limits the parser to one refresh at a time.
	 */
	private RefreshAccTemplatesAsyncTask mRefreshTask;

	/**
	 * Null until the first successful refresh. Each success replaces the whole list, while a
	 * failed refresh leaves the previous list in place.
	 */
	private List<AccountTemplate> mAccountTemplates;

	private IItspParserObserver mItspObserver;
	private ISettings<ESetting> mSettings;
	/**
	 * Base templates per account type; only the Sip entry is read, as the parent of every parsed
	 * template.
	 */
	private Map<EAccountType, AccountTemplate> mGenericTemplates;
	
	/**
	 * Server URL, username and password are read right away; the observer may be null, in which
	 * case results are dropped.
	 */
	public ItspParser(IItspParserObserver itspObserver, ISettings<ESetting> settings,
					  Map<EAccountType, AccountTemplate> genericTemplates) {

		mSettings = settings;
		mItspObserver = itspObserver;

		mItspServerUrl = settings.getStr(ESetting.ItspServerUrl);
		mItspServerUsername = settings.getStr(ESetting.ItspServerUsername);
		mItspServerPassword = settings.getStr(ESetting.ItspServerPassword);
		mGenericTemplates = genericTemplates;
	}
	
	/**
	 * Returns the list stored by the last successful refresh, or null if none has finished yet.
	 */
	public List<AccountTemplate> getAccountTemplates() {
		return mAccountTemplates;
	}

	/**
	 * Returns at once; the outcome arrives only through the observer callback.
	 */
	public void refresh() {
		refreshAsync();
	}

	/**
	 * Attempts to refresh the ITSP data retrieved from the server asynchronously. If
	 * a refresh is already in progress, nothing happens. The result is reported to the
	 * observer once the refresh finishes.
	 */
	private synchronized void refreshAsync() {
		// A call made while a task is running is dropped and produces no extra observer callback.
		if (mRefreshTask == null) {
			mRefreshTask = new RefreshAccTemplatesAsyncTask();
			mRefreshTask.execute();
		}
	}
	
	/**
	 * Called from onPostExecute. Clearing the task before notifying means an observer that calls
	 * refresh from its callback starts a new task instead of being ignored.
	 */
	private synchronized void refreshAsyncDone(EItspParserResult result) {
		mRefreshTask = null;
		fireOnItspResult(result);
	}

	/**
	 * Response stays null whenever result is not Success.
	 */
	private class FetchItspServerResponseResult {
		public EItspParserResult result = EItspParserResult.Success;
		public String response;
	}

	/**
	 * Templates start empty, so XML with no usable account elements still yields Success with an
	 * empty list.
	 */
	private class ParseItspResponseXmlResult {
		public EItspParserResult result = EItspParserResult.Success;
		public List<AccountTemplate> templates = new ArrayList<AccountTemplate>();
	}

	/**
	 * Performs HTTP POST request on the given URL, optionally sending the username and password.
	 * @return The result holding the response body if successful, or a failure result
	 * with details if the request fails.
	 */
	private FetchItspServerResponseResult fetchItspServerResponse(String itspServerUrl, String itspServerUsername, String itspServerPassword) {

		Log.d(TAG, "fetchItspServerResponse() called, itspServerUrl = " + itspServerUrl);

		FetchItspServerResponseResult result = new FetchItspServerResponseResult();

		CpcHttpConnection connection = null;

		try {
			URL url = new URL(itspServerUrl);
			
			// Stays null when no username is set, which makes the request a POST with no body and
			// no content type.
			String query = null;

			// Only the username is checked; the password is sent with whatever it holds.
			if (!TextUtils.isEmpty(itspServerUsername)) {
				HashMap<String, String> params = new HashMap<String, String>(2);
				params.put("username", itspServerUsername);
				params.put("password", itspServerPassword);
				query = HttpBasicUtility.getQuery(params);
			}
			
			connection = Factories.getHttpClientFactory().newHttpConnection(url);
			
			connection.setRequestMethod("POST");
			// Connect timeout 3000 ms and read timeout 5000 ms bound how long the background task
			// can wait on the server.
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(5000);
			connection.setDoInput(true);

			// The body is written before connect and getResponseCode because, as with
			// HttpURLConnection, the request is sent once the response is asked for.
			if (query != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
				HttpBasicUtility.writeToOutputStream(connection.getOutputStream(), query);
			}
			
			connection.connect();
			int statusCode = connection.getResponseCode();
			// Any status other than 200, including other 2xx codes such as 204, fails the refresh.
			if (statusCode != HttpURLConnection.HTTP_OK) {
				String errMsg = "Unable to retrieve ITSP data, server status code = " + statusCode;
				Log.e(TAG, errMsg);
				result.result = EItspParserResult.Failure;
				result.result.setMoreDetails(errMsg);
				return result;
			}
			
			String response = HttpBasicUtility.readFromInputStream(connection.getInputStream());
			// An empty body counts as failure here, so on the success path parseItspResponseXml
			// always gets a non-empty string.
			if (TextUtils.isEmpty(response)) {
				String errMsg = "Error reading ITSP data form server";
				Log.e(TAG, errMsg);
				result.result = EItspParserResult.Failure;
				result.result.setMoreDetails(errMsg);
				return result;
			}

			result.response = response;
		} catch (Exception e) {
			String errMsg = "Error performing HTTP post request";
			Log.e(TAG, errMsg, e);
			result.result = EItspParserResult.Failure;
			result.result.setMoreDetails(errMsg);
		} finally {
			// Runs on every path, including the early returns, so the connection is released even
			// after a non-200 status.
			if (connection != null)
				connection.disconnect();
		}
    
		return result;
	}
	
	/**
	 * Each account element becomes one template. An account whose parsing throws is dropped, and
	 * the rest are kept. A failure of the XML parse itself returns Failure, and
	 * refreshAccountTemplates then discards any templates gathered so far.
	 */
	private ParseItspResponseXmlResult parseItspResponseXml(String itspServerResponse) {

		Log.d(TAG, "parseItspResponseXml() called.");

		ParseItspResponseXmlResult result = new ParseItspResponseXmlResult();
		
		try {
			// DocumentBuilder.parse takes a stream, so the string is turned back into bytes.
			byte[] accountData = itspServerResponse.getBytes("UTF-8");
			ByteArrayInputStream in = new ByteArrayInputStream(accountData);

			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// Keep the server response from pulling in DTDs or external entities
			try {
				dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException ignored) {
				// feature not supported by this parser
			}
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(in);

			// Merges adjacent text nodes under the root; the attributes read later are not
			// affected.
			doc.getDocumentElement().normalize();

			// getElementsByTagName searches every depth, so account elements are found wherever
			// they sit, in document order.
			NodeList nList = doc.getElementsByTagName("account");

			for (int i = 0; i < nList.getLength(); i++) {

				Node nNode = nList.item(i);

				// Items of a getElementsByTagName list are always elements, so this check passes
				// for each one.
				if (nNode.getNodeType() == Node.ELEMENT_NODE) {

					Element eElement = (Element) nNode;

					AccountTemplate accTemplate = parseAccountXmlElement(eElement);
					if (accTemplate != null) {

						// The strategy depends on the template's fields as filled from the data
						// elements, plus global settings, so it must run after
						// parseAccountXmlElement. If nothing matches, Custom is stored. If two
						// match, whichever the returned set iterates first wins.
						Set<ENatTravStrategy> foundNatStrategies = ENatTravStrategy.determineStrategy(accTemplate,  mSettings);
						
						// If there are multiple strategy matches, just pick the first one.
						ENatTravStrategy chosenStrategy = foundNatStrategies.isEmpty() ? 
														  ENatTravStrategy.Custom : foundNatStrategies.iterator().next();
							
						// Replaces any NatTraversalStrategy inherited from the generic SIP
						// template.
						accTemplate.set(EAccountSetting.NatTraversalStrategy, chosenStrategy);
						
						result.templates.add(accTemplate);
						}
					}
				}
			} catch (Exception e) {
				String errMsg = "Error while parsing ITSP response XML";
				Log.d(TAG, errMsg, e);
				result.result = EItspParserResult.Failure;
				result.result.setMoreDetails(errMsg);
			}

		return result;
	}

	/**
	 * Data elements are applied in document order, so a later element with the same name, or with
	 * a name mapped to the same setting, overwrites an earlier one. Any exception returns null,
	 * which drops only this account.
	 */
	private AccountTemplate parseAccountXmlElement(Element accountElem) {

		AccountTemplate accTemplate = null;

		try {
			// Takes a null first argument and the generic SIP template as the second. The parsed
			// values are then set on top of it.
			accTemplate = new AccountTemplate(null, mGenericTemplates.get(EAccountType.Sip));
			accTemplate.setTemplateType(EAccTemplateType.Itsp);
			accTemplate.setAccountType(EAccountType.Sip);

			//--------------------------------------
			// Parse "data" elements
			//--------------------------------------

			NodeList nList = accountElem.getElementsByTagName("data");
			// Searches all descendants of the account, so data elements nested inside other
			// children would also be read.
			for (int i = 0; i < nList.getLength(); i++) {

				Node nNode = nList.item(i);

				if (nNode.getNodeType() == Node.ELEMENT_NODE) {

					Element eElement = (Element) nNode;
					// DOM getAttribute returns an empty string for a missing attribute, never
					// null. A data element without a name therefore reaches processData's default
					// branch.
					String name = eElement.getAttribute("name");
					String value = eElement.getAttribute("value");

					processData(accTemplate, name, value);

				}
			}

			//--------------------------------------
			// Parse "codec_list_cell" elements
			//--------------------------------------

			nList = accountElem.getElementsByTagName("codec_list_cell");
			// The list is applied only when exactly one codec_list_cell exists. With none, the
			// cell codec settings stay as inherited; with two or more, both are ignored.
			if (nList.getLength() == 1) {

				Node nNode = nList.item(0);
				Element eCodecsElem = (Element) nNode;

				NodeList codecNodes = eCodecsElem.getElementsByTagName("codec");

				// Clearing every audio codec first makes the list an allow-list. For example, a
				// list naming only G711u with enabled true ends with G711uCell true and every
				// other audio cell codec setting false. A codec listed with an invalid or false
				// enabled value also stays false.
				for (ECodecType codec : ECodecType.values()) {
					if (codec.getMediaType() == EMediaType.Audio)
						accTemplate.setGlobal(codec.getCellSetting(), false);
				}

				// Now set only the codecs that were mentioned, overwriting the false values above
				for (int i = 0; i < codecNodes.getLength(); i++) {

					Node codecNode = codecNodes.item(i);
					// The cast holds because getElementsByTagName returns only elements.
					Element eCodec = (Element) codecNode;
					String name = eCodec.getAttribute("name");
					String enabled = eCodec.getAttribute("enabled");

					processCellCodec(accTemplate, name, enabled);
				}
			}

			//--------------------------------------
			// Parse "codec_list_wifi" elements
			//--------------------------------------

			nList = accountElem.getElementsByTagName("codec_list_wifi");
			// Same rules as the cell list, applied to the wifi codec settings through
			// processWifiCodec.
			if (nList.getLength() == 1) {

				Node nNode = nList.item(0);
				Element eCodecsElem = (Element) nNode;

				NodeList codecNodes = eCodecsElem.getElementsByTagName("codec");

				for (ECodecType codec : ECodecType.values()) {
					if (codec.getMediaType() == EMediaType.Audio)
						accTemplate.setGlobal(codec.getWifiSetting(), false);
				}

				// Now set only the codecs that were mentioned, overwriting the false values above
				for (int i = 0; i < codecNodes.getLength(); i++) {

					Node codecNode = codecNodes.item(i);
					Element eCodec = (Element) codecNode;
					String name = eCodec.getAttribute("name");
					String enabled = eCodec.getAttribute("enabled");

					processWifiCodec(accTemplate, name, enabled);
				}
			}

		} catch (Exception e) {
			Log.e(TAG, "parseAccountXmlElement() - error: " + e);
			accTemplate = null;
		}
		
		return accTemplate;
	}


	/**
	 * Processes account data Element data element
	 */
	private void processData(AccountTemplate account, String name, String value) {

		// Names are matched case-sensitively, so for example "Domain" falls to the default branch.
		// A value that fails to parse is logged and leaves the setting as it was.
		switch (name) {

			case "enabled": {
				Boolean b = parseBoolean(value, "processData", "enabled");
				if (b != null)
					account.setAutoEnable(b);
			} break;

			case "providerName": {
				// The provider name becomes both the template's display name and the account's
				// name setting.
				account.setName(value);
				account.set(EAccountSetting.AccountName, value);
			} break;

			case "iconUrl":
				account.setIconUrl(value);
				break;

			case "domain":
				account.set(EAccountSetting.Domain, value);
				break;

			case "domainAskUser": {
				Boolean b = parseBoolean(value, "processData", "domainAskUser");
				// True shows the domain field as enabled when adding the account; false hides it,
				// so the user cannot enter a value.
				if (b != null)
					account.setVisibilityForAdd(EGuiElement.Domain,
							b ? EGuiVisibility.Enabled : EGuiVisibility.Hidden);
			} break;

			case "outboundProxy":
				account.set(EAccountSetting.OutProxy, value);
				break;

			case "authNameAskUser": {
				Boolean b = parseBoolean(value, "processData", "authNameAskUser");
				if (b != null)
					account.setVisibilityForAdd(EGuiElement.AuthName,
							b ? EGuiVisibility.Enabled : EGuiVisibility.Hidden);
			} break;

			case "vmNumber":
				account.set(EAccountSetting.VMNumber, value);
				break;

			case "dtmfMethod": {
				// The value is an index into EDtmfType's declaration order, so "1" picks the
				// second constant. An out-of-range index throws inside the try, and DtmfType is
				// left untouched. The setting stores the constant's name, not the number.
				Variant v = new Variant(Variant.EVariantType.eInt, value);
				if (v.isValid())
				{
					int numVal = v.getInt();
					EDtmfType dtmfType = null;
					try {
						dtmfType = EDtmfType.values()[numVal];
					} catch (Exception e) {
						Log.e(TAG, "Unknown SIP transport type: " + value);
					}
					if (dtmfType != null)
						account.set(EAccountSetting.DtmfType, dtmfType.name());
				}
			} break;

			case "stunDnsSrv": {
				Boolean b = parseBoolean(value, "processData", "stunDnsSrv");
				if (b != null)
					account.set(EAccountSetting.UseDnsSrv, b);
			} break;

			case "globalIp": {
				Boolean b = parseBoolean(value, "processData", "globalIp");
				if (b != null)
					account.set(EAccountSetting.GlobalIP, b);
			} break;

			case "globalIp3G": {
				Boolean b = parseBoolean(value, "processData", "globalIp3G");
				if (b != null)
					account.set(EAccountSetting.GlobalIP3G, b);
			} break;

			// "useICE" and "useIceMediaWifi" write the same setting, as do the other ICE and STUN
			// pairs below, so whichever appears later in the document wins.
			case "useICE": {
				Boolean b = parseBoolean(value, "processData", "useICE");
				if (b != null)
					account.set(EAccountSetting.UseIceWifi, b);
			} break;

			case "useICE3G": {
				Boolean b = parseBoolean(value, "processData", "useICE3G");
				if (b != null)
					account.set(EAccountSetting.UseIceMobile, b);
			} break;

			case "useStun": {
				Boolean b = parseBoolean(value, "processData", "useStun");
				if (b != null)
					account.set(EAccountSetting.UseStunWifi, b);
			} break;

			case "useStun3G": {
				Boolean b = parseBoolean(value, "processData", "useStun3G");
				if (b != null)
					account.set(EAccountSetting.UseStunMobile, b);
			} break;

			case "stunServer":
				account.set(EAccountSetting.StunTurnSrv, value);
				break;

			case "singleRegister": {
				Boolean b = parseBoolean(value, "processData", "singleRegister");
				if (b != null)
					account.set(EAccountSetting.SingleReg, b);
			} break;

			case "connectionReuse": {
				// One flag sets connection reuse for both mobile and wifi.
				Boolean b = parseBoolean(value, "processData", "connectionReuse");
				if (b != null) {
					account.set(EAccountSetting.ConnectionReuseMobile, b);
					account.set(EAccountSetting.ConnectionReuseWifi, b);
				}
			} break;

			case "regRefreshWifi": {
				// The integer is stored as is; no range check is made here, so zero or negative
				// values pass through.
				Variant v = new Variant(Variant.EVariantType.eInt, value);
				if (v.isValid())
					account.set(EAccountSetting.RegInterval, v.getInt());
				else
					Log.e(TAG, "processData - invalid boolean value for name \"" + "regRefreshWifi" + "\"");
			} break;

			case "regRefreshMobile": {
				Variant v = new Variant(Variant.EVariantType.eInt, value);
				if (v.isValid())
					account.set(EAccountSetting.RegIntervalMobile, v.getInt());
				else
					Log.e(TAG, "processData - invalid boolean value for name \"" + "regRefreshMobile" + "\"");
			} break;

			// Both spellings are accepted
			case "enablePrack":
			case "enablePRACK": {
				Boolean b = parseBoolean(value, "processData", "enablePrack");
				if (b != null)
					account.set(EAccountSetting.EnablePRACK, b);
			} break;

			case "enableRPortWifi": {
				Boolean b = parseBoolean(value, "processData", "enableRPortWifi");
				if (b != null)
					account.set(EAccountSetting.RPortWifi, b);
			} break;

			case "enableRPortMobile": {
				Boolean b = parseBoolean(value, "processData", "enableRPortMobile");
				if (b != null)
					account.set(EAccountSetting.RPortMobile, b);
			} break;

			case "sipTransport": {
				// Same index mapping as dtmfMethod, over ESipTransportType's declaration order;
				// the constant's name is stored.
				Variant v = new Variant(Variant.EVariantType.eInt, value);
				if (v.isValid())
				{
					int numVal = v.getInt();
					ESipTransportType sipTransType = null;
					try {
						sipTransType = ESipTransportType.values()[numVal];
					} catch (Exception e) {
						Log.e(TAG, "Unknown SIP transport type: " + value);
					}
					if (sipTransType != null)
						account.set(EAccountSetting.SipTransport, sipTransType.name());
				}
			} break;

			case "registerUrl":
				account.setRegisterUrl(value);
				break;

			case "moreInfo":
				account.setMoreInfo(value);
				break;

			case "shortNote":
				account.setShortNote(value);
				break;

			case "ignoreTlsCertVerify": {
				Boolean b = parseBoolean(value, "processData", "ignoreTlsCertVerify");
				// Inverted: ignoreTlsCertVerify true stores VerifyTlsCert false.
				if (b != null)
					account.set(EAccountSetting.VerifyTlsCert, !b);
			} break;

			case "useIceMediaWifi": {
				Boolean b = parseBoolean(value, "processData", "useIceMediaWifi");
				if (b != null)
					account.set(EAccountSetting.UseIceWifi, b);
			} break;

			case "useIceMediaMobile": {
				Boolean b = parseBoolean(value, "processData", "useIceMediaMobile");
				if (b != null)
					account.set(EAccountSetting.UseIceMobile, b);
			} break;

			case "useStunMediaWifi": {
				Boolean b = parseBoolean(value, "processData", "useStunMediaWifi");
				if (b != null)
					account.set(EAccountSetting.UseStunWifi, b);
			} break;

			case "useStunMediaMobile": {
				Boolean b = parseBoolean(value, "processData", "useStunMediaMobile");
				if (b != null)
					account.set(EAccountSetting.UseStunMobile, b);
			} break;

			// An unknown name is logged and skipped, and the rest of the account still parses.
			default:
				Log.e(TAG, "processData - unknown name attribute: " + name);
				break;
		}
	}

	/**
	 * Processes account codec cell Element element
	 */
	private void processCellCodec(AccountTemplate account, String name, String enabled) {
		
		// Only these six names are recognised. Any other audio codec was already cleared by the
		// caller, so it stays false.
		switch (name) {
			case "G722": {
				Boolean b = parseBoolean(enabled, "processCellCodec", "G722");
				if (b != null)
					account.setGlobal(ESetting.G722Cell, b);
			} break;
			
			case "G729": {
				Boolean b = parseBoolean(enabled, "processCellCodec", "G729");
				if (b != null)
					account.setGlobal(ESetting.G729Cell, b);
			} break;
			
			case "G711a": {
				Boolean b = parseBoolean(enabled, "processCellCodec", "G711a");
				if (b != null)
					account.setGlobal(ESetting.G711aCell, b);
			} break;
			
			case "G711u": {
				Boolean b = parseBoolean(enabled, "processCellCodec", "G711u");
				if (b != null)
					account.setGlobal(ESetting.G711uCell, b);
			} break;
			
			case "GSM": {
				Boolean b = parseBoolean(enabled, "processCellCodec", "GSM");
				if (b != null)
					account.setGlobal(ESetting.GSMCell, b);
			} break;
			
			case "iLBC": {
				Boolean b = parseBoolean(enabled,  "processCellCodec", "iLBC");
				if (b != null)
					account.setGlobal(ESetting.ILBCCell, b);
			} break;
			
			default:
				Log.e(TAG, "processCellCodec - unknown name attribute: " + name);
				break;
		}
	}
	
	/**
	 * Processes account codec wifi Element element
	 */
	private void processWifiCodec(AccountTemplate account, String name, String enabled) {
		
		// Mirrors processCellCodec, writing the Wifi variant of each codec setting instead of the
		// Cell one.
		switch (name) {
		
			case "G722": {
				Boolean b = parseBoolean(enabled, "processWifiCodec", "G722");
				if (b != null)
					account.setGlobal(ESetting.G722Wifi, b);
			} break;
			
			case "G729": {
				Boolean b = parseBoolean(enabled, "processWifiCodec", "G729");
				if (b != null)
					account.setGlobal(ESetting.G729Wifi, b);
			} break;
			
			case "G711a": {
				Boolean b = parseBoolean(enabled, "processWifiCodec", "G711a");
				if (b != null)
					account.setGlobal(ESetting.G711aWifi, b);
			} break;
			
			case "G711u": {
				Boolean b = parseBoolean(enabled, "processWifiCodec", "G711u");
				if (b != null)
					account.setGlobal(ESetting.G711uWifi, b);
			} break;
			
			case "GSM": {
				Boolean b = parseBoolean(enabled, "processWifiCodec", "GSM");
				if (b != null)
					account.setGlobal(ESetting.GSMWifi, b);
			} break;
			
			case "iLBC": {
				Boolean b = parseBoolean(enabled,  "processWifiCodec", "iLBC");
				if (b != null)
					account.setGlobal(ESetting.ILBCWifi, b);
			} break;
			
			default:
				Log.e(TAG, "processWifiCodec - unknown name attribute: " + name);
				break;
		}
	}
	
	/**
	 * Returns null rather than false on invalid input so that callers leave the setting untouched.
	 * Which strings count as valid is decided by Variant. The two log arguments only shape the
	 * error message.
	 */
	private Boolean parseBoolean(String value, String logSectionName, String logElementName) {
		Boolean b = null;
		Variant v = new Variant(Variant.EVariantType.eBoolean, value);
		if (v.isValid())
			b = v.getBoolean();
		else
			Log.e(TAG, logSectionName + " - invalid boolean value for name \"" + logElementName + "\"");
		return b;
	}
	
	/**
	 * Runs on the main thread, through onPostExecute and refreshAsyncDone.
	 */
	private void fireOnItspResult(EItspParserResult itspResult) {
		if (mItspObserver != null)
			mItspObserver.onItspResult(itspResult);
	}

	/**
	 * As an inner class, the task holds a reference to its parser until it finishes.
	 */
	@SuppressLint("StaticFieldLeak")
	public class RefreshAccTemplatesAsyncTask extends AsyncTask<Void, Void, EItspParserResult> {

		@Override
		protected EItspParserResult doInBackground(Void ... params) {
			// Runs off the main thread, where the network request and XML parsing happen.
			return refreshAccountTemplates();
		}
		
		@Override
		protected void onPostExecute(EItspParserResult result) {
			// Runs on the main thread after doInBackground returns.
			refreshAsyncDone(result);
		}
	}

	/**
	 * Runs the fetch and parse stages in order and returns the first failure unchanged.
	 */
	private EItspParserResult refreshAccountTemplates() {

		Log.d(TAG, "refreshAccountTemplates called.");

		// Fetch ITSP data from the server
		FetchItspServerResponseResult fetchItspServerResponseResult = fetchItspServerResponse(mItspServerUrl, mItspServerUsername, mItspServerPassword);
		if (fetchItspServerResponseResult.result != EItspParserResult.Success)
			return fetchItspServerResponseResult.result;

		String xmlStr = fetchItspServerResponseResult.response;

		// Parse the ITSP xml
		ParseItspResponseXmlResult parseItspResponseXmlResult = parseItspResponseXml(xmlStr);
		if (parseItspResponseXmlResult.result != EItspParserResult.Success)
			return parseItspResponseXmlResult.result;

		// Reached only when both stages succeed, so a failed refresh never replaces the stored
		// list.
		mAccountTemplates = parseItspResponseXmlResult.templates;

		return EItspParserResult.Success;
	}
}
