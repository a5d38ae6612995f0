/*
 * Downloads account templates from a configured ITSP server and turns them into SIP account
 * templates for the app. A call to refresh() starts at most one background task. That task posts
 * to the stored server URL, with username and password form fields when a username is set, and
 * reads the XML reply. It builds an AccTemplate for each account element from its data and
 * codec-list children and gives each one a NAT traversal strategy. On success the new list
 * replaces the cached templates; in every case the task clears itself and reports the result to
 * the observer.
 */
package com.lanvino.common.controller.settings_old.itsp;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lanvino.common.controller.settings_old.EAccSetting;
import com.lanvino.common.controller.settings_old.ENatTravStrategy;
import com.lanvino.common.controller.settings_old.ESetting;
import com.lanvino.common.controller.settings_old.ISettings;
import com.lanvino.common.controller.settings_old.Variant;
import com.lanvino.common.controller.settings_old.Variant.EVariantType;
import com.lanvino.common.controller.settings_old.branding.AccTemplate;
import com.lanvino.common.controller.settings_old.branding.BrandingManager;
import com.lanvino.common.controller.settings_old.branding.EAccTemplateType;
import com.lanvino.common.controller.settings_old.branding.EAccountType;
import com.lanvino.common.controller.settings_old.branding.ECodecType;
import com.lanvino.common.controller.settings_old.branding.EDtmfType;
import com.lanvino.common.controller.settings_old.branding.EGuiVisibility;
import com.lanvino.common.controller.settings_old.branding.EMediaType;
import com.lanvino.common.controller.settings_old.branding.ESipTransportType;
import com.lanvino.common.controller.settings_old.gui.EGuiElement;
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

public class ItspManager
{
    private final static String TAG = ItspManager.class.getSimpleName();

    /**
     * Receives the outcome of each finished refresh; when it is null, results are dropped without
     * notice.
     */
    private IItspObserver mItspObserver;
    /**
     * Non-null only while a refresh task exists. It is set and cleared under this instance's lock
     * in refreshAsync and refreshAsyncDone, so at most one task runs at a time.
     */
    private RefreshAccTemplatesAsyncTask mRefreshTask;
    private ISettings<ESetting> mSettings;
    private BrandingManager mBrandingManager;

    /**
     * Null until the first successful refresh. Each success replaces it with a new list and a
     * failure leaves it as it was. It is written from the background thread inside
     * refreshAccountTemplates.
     */
    List<AccTemplate> mAccountTemplates;

    /**
     * The server URL and credentials are read from settings once, in the constructor, so later
     * changes to those settings are not seen by this instance.
     */
    private String mItspServerUrl;
    private String mItspServerUsername;
    private String mItspServerPassword;



    /**
     * Does no network work; nothing is fetched until refresh() is called.
     */
    public ItspManager(IItspObserver itspObserver, ISettings<ESetting> settings, BrandingManager brandingManager)
    {
        mSettings = settings;
        mItspObserver = itspObserver;
        mBrandingManager = brandingManager;

        mItspServerUrl = settings.getStr(ESetting.ItspServerUrl);
        mItspServerUsername = settings.getStr(ESetting.ItspServerUsername);
        mItspServerPassword = settings.getStr(ESetting.ItspServerPassword);
    }



    /**
     * Returns the list reference the manager holds, or null if no refresh has succeeded yet.
     */
    public List<AccTemplate> getAccountTemplates()
    {
        return mAccountTemplates;
    }

    /**
     * Refreshes the available account templates from the ITSP server asynchronously.
     * @see IItspObserver#onItspResult(EItspResult)
     */
    public void refresh()
    {
        refreshAsync();
    }



    /**
     * If a task is already running, the call does nothing. The caller is still notified when that
     * running task ends, because every task finishes through refreshAsyncDone.
     */
    private synchronized void refreshAsync()
    {
        if(mRefreshTask == null)
        {
            mRefreshTask = new RefreshAccTemplatesAsyncTask();
            // The task's doInBackground runs refreshAccountTemplates off the calling thread, and
            // its onPostExecute hands the result to refreshAsyncDone.
            mRefreshTask.execute();
        }
    }


    /**
     * Runs from onPostExecute. The task is cleared before the observer is told, so an observer
     * that calls refresh() from onItspResult starts a new task instead of being ignored.
     */
    private synchronized void refreshAsyncDone(EItspResult result)
    {
        mRefreshTask = null;

        fireOnItspResult(result);
    }


    /**
     * Refreshes the account templates from the itsp server.
     * Performs the Connection to the itsp server and parses the response, which should be an XML document if the connection was successful.
     * 
     * @return EItspResult
     */
    private EItspResult refreshAccountTemplates()
    {
        Log.d(TAG, "refreshAccountTemplates called.");

        // Fetch response from ITSP server.
        FetchItspServerResponseResult fetchResult = fetchItspServerResponse(mItspServerUrl, mItspServerUsername, mItspServerPassword);
        // A fetch failure is returned unchanged, so its details reach the observer and the cached
        // templates stay as they were.
        if(fetchResult.result != EItspResult.Success)
        {
            return fetchResult.result;
        }

        // Parse templates from response xml.
        String xmlStr = fetchResult.response;
        ParseItspResponseXmlResult parseResult = parseItspResponseXml(xmlStr);
        // A parse failure also leaves mAccountTemplates untouched, even when some accounts were
        // parsed before the error.
        if(parseResult.result != EItspResult.Success)
        {
            return parseResult.result;
        }
        // A reply with no account elements still counts as success here and replaces any earlier
        // templates with an empty list.
        mAccountTemplates = parseResult.templates;

        // Success.
        return EItspResult.Success;
    }


    /**
     * Returns a result object instead of throwing. It holds either Success with the body in
     * response, or Failure with details and a null response.
     */
    private FetchItspServerResponseResult fetchItspServerResponse(String itspServerUrl, String itspServerUsername, String itspServerPassword)
    {
        Log.d(TAG, "fetchItspServerResponse() called, itspServerUrl = " + itspServerUrl);

        FetchItspServerResponseResult result = new FetchItspServerResponseResult();
        CpcHttpConnection conn = null;

        try
        {
            // A null or malformed URL throws here and ends in the catch block as a Failure.
            URL url = new URL(itspServerUrl);
            String query = null; // Leave as null if no post params are set.
            // Credentials go out only when a username is set. The password is sent with it as a
            // second form field, whatever its value.
            if(!TextUtils.isEmpty(itspServerUsername))
            {
                Map<String, String> params = new HashMap<String, String>(2);
                params.put("username", itspServerUsername);
                params.put("password", itspServerPassword);
                query = HttpBasicUtility.getQuery(params);
            }

            // Open the http connection, send (optional) post parameters and set the response string within the result structure.
            conn = Factories.getHttpClientFactory().newHttpConnection(url);
            // POST is used even when there is no body to send.
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(3000); // 3 sec.
            conn.setReadTimeout(5000); // 5 sec.
            conn.setDoInput(true);


            // Send (optional) post parameters: username + password.
            if(query != null)
            {
                // setDoOutput has to be set before getOutputStream is called. The body is written
                // before connect() and getResponseCode(), so the request goes out with it.
                conn.setDoOutput(true);
                conn.setRequestProperty("content-type", "application/x-www-form-urlencoded");
                HttpBasicUtility.writeToOutputStream(conn.getOutputStream(), query);
            }
            conn.connect();

            // Check http response status code.
            int statusCode = conn.getResponseCode();
            // Any status other than 200, including other 2xx codes and redirects, is treated as a
            // failure.
            if( statusCode != HttpURLConnection.HTTP_OK)
            {
                String errMsg = "Unable to retrieve ITSP data, server status code = " + statusCode;
                Log.e(TAG, errMsg);
                result.result = EItspResult.Failure;
                result.result.setMoreDetails(errMsg);
                return result;
            }

            // Read xml response from server.
            String response = HttpBasicUtility.readFromInputStream(conn.getInputStream());
            // An empty body is a failure, so parseItspResponseXml never gets an empty string from
            // this path.
            if(TextUtils.isEmpty(response))
            {
                String errMsg = "Error reading ITSP data form server";
                Log.e(TAG, errMsg);
                result.result = EItspResult.Failure;
                result.result.setMoreDetails(errMsg);
                return result;
            }

            // Success.
            result.response = response;
            return result;
        }
        catch(Exception e)
        {
            // This covers URL, connection, write and read errors alike; the exception goes to the
            // log and the observer sees only this generic message.
            String errMsg = "Error performing HTTP post request";
            Log.e(TAG, errMsg, e);
            result.result = EItspResult.Failure;
            result.result.setMoreDetails(errMsg);
            return result;
        }
        finally
        {
            // Runs after each return above, so the connection is released on success and on every
            // failure path.
            if (conn != null)
                conn.disconnect();
        }
    }


    /**
     * Collects every account template that was built. The whole parse fails only when the document
     * can't be read or an exception escapes the loop. A single account that fails to build is
     * skipped instead.
     */
    private ParseItspResponseXmlResult parseItspResponseXml(String xmlStr)
    {
        Log.d(TAG, "parseItspResponseXml() called.");

        ParseItspResponseXmlResult result = new ParseItspResponseXmlResult();
        try
        {
            // The string is turned into UTF-8 bytes because the builder parses from an InputStream
            // here.
            byte[] bytes = xmlStr.getBytes("UTF-8");
            ByteArrayInputStream is = new ByteArrayInputStream(bytes);
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // Do not resolve external entities from the server response, where the parser supports it.
            try
            {
                // These features stop the parser from pulling in external general and parameter
                // entities that the server reply might declare.
                dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }
            catch (ParserConfigurationException e)
            {
                // A parser without these features still parses the reply; failing to set them is
                // only logged.
                Log.d(TAG, "parseItspResponseXml() - external entity features not supported");
            }
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(is);

            //optional, but recommended
            doc.getDocumentElement().normalize();
            // getElementsByTagName finds account elements at any depth and returns them in
            // document order, so the templates keep the server's order.
            NodeList accountNodes = doc.getElementsByTagName("account");
            for(int i=0; i<accountNodes.getLength(); i++)
            {
                Node accountNode = accountNodes.item(i);
                if(accountNode.getNodeType() == Node.ELEMENT_NODE)
                {
                    Element accountElement = (Element)accountNode;
                    AccTemplate accTemplate = parseAccountXmlElement(accountElement);
                    // A null template means parseAccountXmlElement hit an exception for this
                    // account, so it is left out and the loop moves on.
                    if(accTemplate != null)
                    {
                        // Pick the first matching NAT traversal strategy, Custom if none matches.
                        Set<ENatTravStrategy> matching = ENatTravStrategy.determineStrategy(accTemplate, mSettings);
                        // The strategy is worked out from settings the data elements just applied,
                        // so this has to follow parseAccountXmlElement. When several strategies
                        // match, the one kept is whichever the set's iterator yields first.
                        accTemplate.set(EAccSetting.NatTraversalStrategy, matching.isEmpty() ? ENatTravStrategy.Custom : matching.iterator().next());

                        // Add parsed template to the result set, which can be retrieved later.
                        result.templates.add(accTemplate);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Templates already added stay in result.templates, but the Failure result makes
            // refreshAccountTemplates discard them.
            String errMsg = "Error while parsing ITSP response XML";
            Log.d(TAG, errMsg, e);
            result.result = EItspResult.Failure;
            result.result.setMoreDetails(errMsg);
        }
        return result;
    }

    /**
     * Builds one template starting from the branding manager's generic SIP template, so any
     * setting the XML doesn't name keeps that template's value. It returns null, after logging, if
     * any step throws.
     */
    private AccTemplate parseAccountXmlElement(Element accountElement)
    {
        AccTemplate template = null;
        try
        {
            template = new AccTemplate(mBrandingManager.getGenericTemplate(EAccountType.Sip));
            template.setTemplateType(EAccTemplateType.Itsp);
            template.setAccountType(EAccountType.Sip);

            // Process all data elements.
            NodeList dataNodes = accountElement.getElementsByTagName("data");
            for(int i=0; i<dataNodes.getLength(); i++)
            {
                Node dataNode = dataNodes.item(i); // <data name="enabled" value="true" />
                if(dataNode.getNodeType() == Node.ELEMENT_NODE)
                {
                    Element dataElement = (Element)dataNode;
                    String name = dataElement.getAttribute("name");
                    String value = dataElement.getAttribute("value");
                    processData(template, name, value);
                }
            }

            // Process cell codecs.
            NodeList codecListCellNodes = accountElement.getElementsByTagName("codec_list_cell");
            // The cell list is applied only when exactly one codec_list_cell exists. With none or
            // several, the audio cell codec settings from the generic template are left alone.
            if(codecListCellNodes.getLength() == 1)
            {
                // Disable all audio codecs if not explicitly enabled by ITSP templates.
                Element codecListCellElement = (Element)codecListCellNodes.item(0);
                NodeList codecNodes = codecListCellElement.getElementsByTagName("codec");
                // Every audio codec is switched off first, so the list acts as an allow-list. For
                // example, a list holding only <codec name="G711u" enabled="true"/> leaves
                // G711uCell true and every other audio cell codec false.
                for(ECodecType codec : ECodecType.values())
                {
                    if(codec.getMediaType() == EMediaType.Audio)
                    {
                        template.setGlobal((codec.getCellSetting()), false);
                    }
                }

                // Enable / disable based on <codecs> data.
                for(int i=0; i<codecNodes.getLength(); i++)
                {
                    Element codecElement = (Element)codecNodes.item(i); //<codec name="iLBC" enabled="false"/>
                    String name = codecElement.getAttribute("name");
                    String enabled = codecElement.getAttribute("enabled");
                    processCellCodec(template, name, enabled);
                }
            }

            // Process wifi codecs.
            NodeList codecListWifiNodes = accountElement.getElementsByTagName("codec_list_wifi");
            // Same rule for Wi-Fi: the list is applied only when exactly one codec_list_wifi
            // element exists.
            if(codecListWifiNodes.getLength() == 1)
            {
                // Disable all audio codecs if not explicitly enabled by ITSP templates.
                Element codecListWifiElement = (Element)codecListWifiNodes.item(0);
                NodeList codecNodes = codecListWifiElement.getElementsByTagName("codec");
                // The same allow-list pass as for cell, this time clearing each audio codec's
                // Wi-Fi setting.
                for(ECodecType codec : ECodecType.values())
                {
                    if(codec.getMediaType() == EMediaType.Audio)
                    {
                        template.setGlobal((codec.getWifiSetting()), false);
                    }
                }

                // Enable / disable based on <codecs> data.
                for(int i=0; i<codecNodes.getLength(); i++)
                {
                    Element codecElement = (Element)codecNodes.item(i); //<codec name="iLBC" enabled="false"/>
                    String name = codecElement.getAttribute("name");
                    String enabled = codecElement.getAttribute("enabled");
                    processWifiCodec(template, name, enabled);
                }
            }
        }
        catch (Exception e)
        {
            // Any exception drops this whole account, including any settings that were already
            // applied to it.
            Log.e(TAG, "parseAccountXmlElement() - error: " + e);
            return null;
        }
        return template;
    }


    /**
     * Maps one data name/value pair onto the template. Names are matched case-sensitively. Unknown
     * names are logged and ignored, and a value that fails to parse as a boolean or an integer
     * leaves the setting as it was.
     */
    private void processData(AccTemplate account, String name, String value)
    {
        switch (name)
        {
        //This template will be used for auto add or not.
        case "enabled":
        {
            Boolean b = parseBoolean(value, "processData", "enabled");
            if (b != null) 
                account.setAutoEnable(b);
            break;
        }
        //the template name - will be used for account name and template name.
        case "providerName":
            // The provider name becomes both the template's own name and the account name setting.
            account.setName(value);
            account.set(EAccSetting.AccountName, value);
            break;
            //the template icon - value is icon retrieval URL
        case "iconUrl":
            account.setIconUrl(value);
            break;
            //use this domain when adding the new account
        case "domain":
            account.set(EAccSetting.Domain, value);
            break;
            //if we need to ask user for domain - defines the domain text field visibility.
        case "domainAskUser":
        {
            Boolean b = parseBoolean(value, "processData", "domainAskUser");
            // A true value shows the domain field as enabled on the add-account screen and false
            // hides it. An unparsable value leaves the template's visibility unchanged.
            if (b != null)
                account.setVisibilityForAdd(EGuiElement.Domain, b ? EGuiVisibility.Enabled : EGuiVisibility.Hidden);
            break;
        }
        //use this outbound proxy when adding the new account
        case "outboundProxy":
            account.set(EAccSetting.OutProxy, value);
            break;
            //if we need to ask user for auth name - defines the auth text field visibility.
        case "authNameAskUser":
        {
            Boolean b = parseBoolean(value, "processData", "authNameAskUser");
            if (b != null)
                account.setVisibilityForAdd(EGuiElement.AuthName, b ? EGuiVisibility.Enabled : EGuiVisibility.Hidden);
            break;
        }

        // use this value when adding the new account for vmNumber in the add account screen
        case "vmNumber":
            account.set(EAccSetting.VMNumber, value);
            break;
        //parses the dtmf type. see EDtmfType.
        case "dtmfMethod":
        {
            // The value is an index into EDtmfType.values(), so "0" picks the first constant. The
            // setting stores the constant's name, not the number.
            Variant v = new Variant(EVariantType.eInt, value);
            if (v.isValid())
            {
                int numVal = v.getInt();
                EDtmfType dtmfType = null;
                try
                {
                    // An index out of range, such as -1 or one past the last constant, throws and
                    // is caught. dtmfType then stays null, so nothing is set.
                    dtmfType = EDtmfType.values()[numVal];
                }
                catch(Exception e)
                {
                    Log.e(TAG, "Unknown SIP transport type: " + value);
                }

                if(dtmfType != null)
                    account.set(EAccSetting.DtmfType, dtmfType.name());
            }
            break;
        }
        //use the sip dns srv.
        case "stunDnsSrv":
        {
            // This name drives the UseDnsSrv setting.
            Boolean b = parseBoolean(value, "processData", "stunDnsSrv");
            if (b != null) 
                account.set(EAccSetting.UseDnsSrv, b);
            break;
        }
        case "globalIp":
        {
            Boolean b = parseBoolean(value, "processData", "globalIp");
            if (b != null) 
                account.set(EAccSetting.GlobalIP, b);
            break;
        }
        case "globalIp3G":
        {
            Boolean b = parseBoolean(value, "processData", "globalIp3G");
            if (b != null) 
                account.set(EAccSetting.GlobalIP3G, b);
            break;
        }
        //use ice for wifi.
        case "useICE":
        {
            Boolean b = parseBoolean(value, "processData", "useICE");
            if (b != null) 
                account.set(EAccSetting.MediaIce, b);
            break;
        }
        // Use ice for mobile.
        case "useICE3G":
        {
            Boolean b = parseBoolean(value, "processData", "useICE3G");
            if (b != null) 
                account.set(EAccSetting.MediaIce3G, b);
            break;
        }
        //Use STUN for wifi.
        case "useStun":
        {
            // useStun writes UseStunWifi and useStun3G writes UseStunMobile. useStunMediaWifi
            // and useStunMediaMobile write the same keys, so whichever element comes later in the
            // document wins.
            Boolean b = parseBoolean(value, "processData", "useStun");
            if (b != null) 
                account.set(EAccSetting.UseStunWifi, b);
            break;
        }
        //Use STUN for mobile.
        case "useStun3G":
        {
            Boolean b = parseBoolean(value, "processData", "useStun3G");
            if (b != null) 
                account.set(EAccSetting.UseStunMobile, b);
            break;
        }
        //STUN/TURN server name/ip.
        case "stunServer":
            account.set(EAccSetting.StunTurnSrv , value); 
            break;
        //single register. use one register request for all sip accounts.
        case "singleRegister":
        {
            Boolean b = parseBoolean(value, "processData", "singleRegister");
            if (b != null) 
                account.set(EAccSetting.SingleReg, b);
            break;
        }
        //connection reuse.
        case "connectionReuse":
        {
            Boolean b = parseBoolean(value, "processData", "connectionReuse");
            if (b != null) 
                account.set(EAccSetting.ConnReuse, b);
            break;
        }
        //registration Interval handling.
        case "regRefreshWifi":
        {
            Variant v = new Variant(EVariantType.eInt, value);
            if (v.isValid())
            {
                // Stored as parsed, so "3600" stores 3600. A value that isn't an integer leaves
                // RegInterval as the generic template or an earlier element left it.
                account.set(EAccSetting.RegInterval, v.getInt());
            }
            else
            {
                Log.e(TAG, "processData - invalid boolean value for name \"regRefreshWifi\"");
            }
            break;
        }
        case "regRefreshMobile":
        {
            Variant v = new Variant(EVariantType.eInt, value);
            if (v.isValid())
            {
                // The mobile interval is kept apart from the Wi-Fi one, and the same parse rule
                // applies.
                account.set(EAccSetting.RegIntervalMobile, v.getInt());
            }
            else
            {
                Log.e(TAG, "processData - invalid boolean value for name \"regRefreshMobile\"");
            }
            break;
        }
        //enablePRACK parameter. Enable PRACK (RFC-3262, Reliable Provisional Response)
        case "enablePRACK":
        // Both spellings map to the same setting, so whichever appears later in the document wins.
        case "enablePrack":
        {
            Boolean b = parseBoolean(value, "processData", "enablePrack");
            if (b != null) 
                account.set(EAccSetting.EnablePRACK, b);
            break;
        }
        //RPortWifi parameter. Enable RPort Mechanism on Wifi.
        case "enableRPortWifi":
        {
            Boolean b = parseBoolean(value, "processData", "enableRPortWifi");
            if (b != null) 
                account.set(EAccSetting.RPortWifi, b);
            break;
        }
        //RPortMobile parameter. Enable RPort Mechanism on Mobile.
        case "enableRPortMobile":
        {
            Boolean b = parseBoolean(value, "processData", "enableRPortMobile");
            if (b != null) 
                account.set(EAccSetting.RPortMobile, b);
            break;
        }
        //SIPTransport parameter. See ESipTransportType.
        case "sipTransport":
        {
            Variant v = new Variant(EVariantType.eInt, value);
            if (v.isValid())
            {
                int numVal = v.getInt();
                ESipTransportType sipTransType = null;
                try
                {
                	// The same index rule as dtmfMethod applies: "2" picks the third
                	// ESipTransportType constant and its name is stored. An index out of range is
                	// logged and skipped.
                	sipTransType = ESipTransportType.values()[numVal];
                }
                catch(Exception e)
                {
                    Log.e(TAG, "Unknown SIP transport type: " + value);
                }
                
                if(sipTransType != null)
                    account.set(EAccSetting.SipTransport, sipTransType.name());
            }
            break;
        }
        //URL for registering account online
        case "registerUrl":
        {
            // Stored as given, with no check on its form; the same applies to moreInfo and
            // shortNote below.
            account.setRegisterUrl(value);
            break;
        }
        //URL for obtaining more info about account provider
        case "moreInfo":
        {
            account.setMoreInfo(value);
            break;
        }
        //Short Note - text info for the account
        case "shortNote":
        {
            account.setShortNote(value);
            break;
        }
        //whether to verify TLS certificate or not (either "true" or "false")
        case "ignoreTlsCertVerify":
        {
            // The flag is inverted, so ignoreTlsCertVerify="true" stores VerifyTlsCert as false.
            Boolean b = parseBoolean(value, "processData", "ignoreTlsCertVerify");
            if (b != null) 
                account.set(EAccSetting.VerifyTlsCert, !b);
            break;
        }
        // MediaIceWifi parameter. Enable Ice usage on WiFi
        case "useIceMediaWifi":
        {
            // useIceMediaWifi writes UseIceWifi, while useICE writes MediaIce, so one template can
            // carry both.
            Boolean b = parseBoolean(value, "processData", "useIceMediaWifi");
            if (b != null) 
                account.set(EAccSetting.UseIceWifi, b);
            break;
        }
        // MediaIceMobile parameter. Enable Ice usage on mobile
        case "useIceMediaMobile":
        {
            // useIceMediaMobile writes UseIceMobile, a different setting from MediaIce3G, which
            // useICE3G writes.
            Boolean b = parseBoolean(value, "processData", "useIceMediaMobile");
            if (b != null) 
                account.set(EAccSetting.UseIceMobile, b);
            break;
        }
        // MediaStunWifi parameter. Enable STUN usage on WiFi
        case "useStunMediaWifi":
        {
            Boolean b = parseBoolean(value, "processData", "useStunMediaWifi");
            if (b != null) 
                account.set(EAccSetting.UseStunWifi, b);
            break;
        }
        // MediaStunMobile parameter. Enable STUN usage on mobile
        case "useStunMediaMobile":
        {
            Boolean b = parseBoolean(value, "processData", "useStunMediaMobile");
            if (b != null) 
                account.set(EAccSetting.UseStunMobile, b);
            break;
        }
        default:
            // Unknown attribute for name.
            Log.e(TAG, "processData - unknown name attribute: " + name);
            break;
            
        }
    }

    /**
     * Sets one cell codec's global setting from its enabled attribute. A codec name not matched
     * here, or an enabled value that doesn't parse, stays off, because parseAccountXmlElement
     * disabled every audio cell codec first.
     */
    private void processCellCodec(AccTemplate account, String name, String enabled)
    {
        switch (name)
        {
        case "G722":
        {
            Boolean b = parseBoolean(enabled, "processCellCodec", "G722");
            if (b != null) 
                account.setGlobal(ESetting.G722Cell, b);
            break;
        }
        case "G729":
        {
            Boolean b = parseBoolean(enabled, "processCellCodec", "G729");
            if (b != null) 
                account.setGlobal(ESetting.G729Cell, b);
            break;
        }
        case "G711a":
        {
            Boolean b = parseBoolean(enabled, "processCellCodec", "G711a");
            if (b != null) 
                account.setGlobal(ESetting.G711aCell, b);
            break;
        }
        case "G711u":
        {
            Boolean b = parseBoolean(enabled, "processCellCodec", "G711u");
            if (b != null) 
                account.setGlobal(ESetting.G711uCell, b);
            break;
        }
        case "GSM":
        {
            Boolean b = parseBoolean(enabled, "processCellCodec", "GSM");
            if (b != null) 
                account.setGlobal(ESetting.GSMCell, b);
            break;
        }
        case "iLBC":
        {
            Boolean b = parseBoolean(enabled, "processCellCodec", "iLBC");
            if (b != null) 
                account.setGlobal(ESetting.ILBCCell, b);
            break;
        }
        default:
            // Unknown attribute for name.
            Log.e(TAG, "processCellCodec - unknown name attribute: " + name);
            break;
        }

    }

    /**
     * This is the Wi-Fi counterpart of processCellCodec, with the same exact-name matching and the
     * same fallback: codecs left unmatched stay disabled.
     */
    private void processWifiCodec(AccTemplate account, String name, String enabled)
    {
        switch (name)
        {
        case "G722":
        {
            Boolean b = parseBoolean(enabled, "processWifiCodec", "G722");
            if (b != null) 
                account.setGlobal(ESetting.G722Wifi, b);
            break;
        }
        case "G729":
        {
            Boolean b = parseBoolean(enabled, "processWifiCodec", "G729");
            if (b != null) 
                account.setGlobal(ESetting.G729Wifi, b);
            break;
        }
        case "G711a":
        {
            Boolean b = parseBoolean(enabled, "processWifiCodec", "G711a");
            if (b != null) 
                account.setGlobal(ESetting.G711aWifi, b);
            break;
        }
        case "G711u":
        {
            Boolean b = parseBoolean(enabled, "processWifiCodec", "G711u");
            if (b != null) 
                account.setGlobal(ESetting.G711uWifi, b);
            break;
        }
        case "GSM":
        {
            Boolean b = parseBoolean(enabled, "processWifiCodec", "GSM");
            if (b != null) 
                account.setGlobal(ESetting.GSMWifi, b);
            break;
        }
        case "iLBC":
        {
            Boolean b = parseBoolean(enabled, "processWifiCodec", "iLBC");
            if (b != null) 
                account.setGlobal(ESetting.ILBCWifi, b);
            break;
        }
        default:
            // Unknown attribute for name.
            Log.e(TAG, "processWifiCodec - unknown name attribute: " + name);
            break;
        }
    }

    /**
     * Converts the given value to a Boolean, and shows an error log statement if it is not a valid boolean.
     * @param value
     * @param logSectionName The name of the parent function or section name for informative log statements.
     * @param logElementName The name of the xml element we just tried to parse.
     * @return A valid Boolean, null if not a valid boolean.
     */
    private Boolean parseBoolean(String value, String logSectionName, String logElementName)
    {
        Boolean b = null;
        // Which strings count as booleans is up to Variant. Every caller treats a null return as
        // "leave this setting unchanged".
        Variant v = new Variant(EVariantType.eBoolean, value);
        if (v.isValid())
        {
            b = v.getBoolean();
        }
        else
        {
            Log.e(TAG, logSectionName + " - invalid boolean value for name \"" + logElementName + "\"");
        }
        return b;
    }



    /**
     * Reached only from refreshAsyncDone, so it runs while this instance's lock is held.
     */
    private void fireOnItspResult(EItspResult itspResult)
    {
        if(mItspObserver != null)
            mItspObserver.onItspResult(itspResult);
    }





    /**
     * doInBackground runs on a worker thread and onPostExecute on the main thread, as AsyncTask
     * provides. The network fetch and parsing therefore stay off the main thread, and the observer
     * is notified on it.
     */
    public class RefreshAccTemplatesAsyncTask extends AsyncTask<Void, Void, EItspResult>
    {
        @Override
        protected EItspResult doInBackground(Void... params)
        {
            return refreshAccountTemplates();
        }
        
        @Override
        protected void onPostExecute(EItspResult result)
        {
            refreshAsyncDone(result);
        }
    }



    /**
     * Starts as Success with no body. fetchItspServerResponse sets Failure on each error path, so
     * a Success it returns always carries a non-empty response.
     */
    private class FetchItspServerResponseResult
    {
        public EItspResult result;
        public String response;

        public FetchItspServerResponseResult()
        {
            result = EItspResult.Success;
            response = null;
        }
    }


    /**
     * Starts as Success with an empty list, so a document with no account elements parses to
     * Success with zero templates.
     */
    private class ParseItspResponseXmlResult
    {
        public EItspResult result;
        public List<AccTemplate> templates;

        public ParseItspResponseXmlResult()
        {
            result = EItspResult.Success;
            templates = new ArrayList<AccTemplate>();
        }
    }
}
