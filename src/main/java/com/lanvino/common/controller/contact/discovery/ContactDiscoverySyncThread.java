/*
 * Runs one contact discovery exchange off the main thread. doInBackground holds the controller's
 * lock while it builds an XML request from the controller's pending delta, the hashed device id,
 * the SPID setting and the last local revision, then posts it with Basic credentials from the
 * controller's account and parses the reply. A refresh interval in the reply is written to
 * settings, and its paging values go to the controller. Its numbers are merged through the
 * controller together with the batch of delta pairs that was sent. onPostExecute or onCancelled
 * then reports the outcome back to the controller.
 */
package com.lanvino.common.controller.contact.discovery;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Xml;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.util.Base64;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.common.util.http.HttpBasicUtility;
import com.lanvino.common.util.http.v2.CpcHttpConnection;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ContactDiscoverySyncThread extends AsyncTask<Void, Void, Boolean>
{

	private final String LOG_TAG = "ContactDiscoverySyncThread";
	private ContactDiscoveryController mController;
	private WeakReference<Context> mContextRef;
	private ISettingsCtrlActions mSettings;
	/**
	 * Caps how many delta pairs go into one request; the constructor replaces the 500 default with
	 * the ContactDiscoveryMaxEntries setting.
	 */
	private int maxBatch = 500;
	private int mTaskId;

	public ContactDiscoverySyncThread(@NonNull Context context, ContactDiscoveryController controller, ISettingsCtrlActions settings) 
	{
		mContextRef = new WeakReference<>(context);
		mController = controller;
		mSettings = settings;
		maxBatch = mSettings.getInt(ESetting.ContactDiscoveryMaxEntries);
		// The current time in seconds times two random factors, truncated to int; it is not unique
		// and only tags log lines.
		mTaskId = (int)( ((System.currentTimeMillis() / 1000) * Math.random()) * Math.random());
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{
		Log.d(LOG_TAG, "Starting sync thread... TaskID = @" + mTaskId);
		// The whole exchange runs under the controller's lock, so reading the delta, sending, and
		// merging the reply cannot interleave with other holders of that lock.
		synchronized (mController.getLock()) 
		{
	
			// Is cancelled?
			if(isCancelled())
			{
				return false;
			}
			
			// Nothing to communicate with Server?			
			boolean syncOnly = mController.getDelta() == null || mController.getDelta().isEmpty();
			
			// Is cancelled?
			if(isCancelled())
			{
				return false;
			}
			
			// ------------
			// Get values
			
			String uuid = Utils.System.getHashedDeviceId(mContextRef.get());
			String spid = mSettings.getStr(ESetting.ProvisioningSPID);
			
			// Sent as the last_revision attribute of the contacts element.
			long revision = mSettings.getLong(ESetting.ContactDiscoveryLocalRevision);
			
			// A blank SPID is normalised to empty, so the spid element is left out of the request.
			if(spid == null || spid.trim().isEmpty())
			{
				spid = "";
			}
			
			// Is cancelled?
			if(isCancelled())
			{
				return false;
			}

			// ------------
			// Create XML

			Set<ContactPair> batch = new HashSet<>();
			
			// A null argument makes the creator allocate its own builder, so clear() only resets
			// this fresh state.
			XmlCreator xml = new XmlCreator(null);
			xml.clear();
			xml.addHeader();
			List<String[]> version = new ArrayList<>();
			
			version.add(new String[]{ "version", "1.0"});
			xml.openTagWithAttributes("cpc_contact_discovery_request", version);
			
			xml.openTag("uuid");
			xml.addData(uuid.trim());
			xml.closeTag();

			if(!TextUtils.isEmpty(spid))
			{
				xml.openTag("spid");
				xml.addData(spid);
				xml.closeTag();
			}
			
			// Is cancelled?
			if(isCancelled())
			{
				return false;
			}
			
			List<String[]>attrList = new ArrayList<>();
			// For example, a stored revision of 42 yields <contacts last_revision="42">.
			attrList.add(new String[]{ "last_revision", "" + revision});
			xml.openTagWithAttributes("contacts", attrList);

			// Add contacts
			Set<ContactPair> contacts = mController.getDelta() == null ? new HashSet<ContactPair>() : mController.getDelta();
			for (ContactPair contactPair : contacts) 
			{
				
				// ADD and EDIT pairs become a plain number element, and DELETE pairs carry
				// state="deleted".
				if(contactPair.second == ContactDiscoveryController.EDeltaType.ADD || contactPair.second == ContactDiscoveryController.EDeltaType.EDIT)
				{
					xml.openTag("number");
				}
				else if (contactPair.second == ContactDiscoveryController.EDeltaType.DELETE)
				{
					List<String[]>attrDelete = new ArrayList<>();
					attrDelete.add(new String[]{ "state", "deleted"});
					xml.openTagWithAttributes("number", attrDelete);
				}
				
				xml.addData(contactPair.first);
				xml.closeTag();
				// Each pair is added to the batch before the size check, so at most maxBatch pairs
				// are sent. With maxBatch 500 and 1200 pending pairs, the first 500 in set
				// iteration order go out and the rest wait for a later run.
				batch.add(contactPair);
				if(batch.size() >= maxBatch)
				{
					break;
				}
				
				// Is cancelled?
				if(isCancelled())
				{
					// Breaking here still closes the open tags below; the cancellation check
					// before sending then returns false.
					break;
				}
			}

			// The first call closes contacts and the second closes the request root, in reverse
			// order of opening.
			xml.closeTag();
			xml.closeTag();

			Log.d(LOG_TAG, "XML created, " + contacts.size() +" numbers included.");
			
			// ------------
			// Send XML
			// Is cancelled?
			if(isCancelled())
			{
				return false;
			}
			
			String xmlStr;
			// syncOnly is true when the delta is null or empty, so the request only asks for
			// server changes since the revision.
			if(syncOnly)
			{ 
				// Nothing to sync: send an empty contacts tag instead of a start/end pair
				xmlStr = xml.toString().replaceFirst("></contacts>", "/>");
			}
			else
			{
				xmlStr = xml.toString();
			}
			
			String response = sendRequest(xmlStr);
			
			// Null covers every send failure and a blank body. The literal "Login Required" is
			// compared ignoring case and also ends the run with false.
			if(response == null
				|| response.equalsIgnoreCase("Login Required"))
			{
				Log.w(LOG_TAG, "Requesting failed. Response: " + response + ", " + (isCancelled() ? "" : "not ") + "cancelled");
				if(response != null
					&& response.equalsIgnoreCase("Login Required"))
				{
					
				}
				return false;
			}

			// ------------
			// Received XML

			return parseResponse(response, batch);
		}
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();
		Log.d(LOG_TAG, "Canceled sync thread... TaskID = @" + mTaskId);
		// Passes this task so the controller can tell which operation ended.
		mController.onOperationCanceled(this);
	}
	
	@Override
	protected void onPostExecute(Boolean isSuccessful)
	{
		Log.d(LOG_TAG, "Finished sync thread... TaskID = @" + mTaskId);
		// Success needs both a true result and no cancellation; every other outcome goes to
		// onOperationCanceled, the same path as a cancel.
		if(!isCancelled() &&
			isSuccessful)
		{
			Log.d(LOG_TAG, "Sync success!");
			mController.onSyncCompleted();
			mController.fireOnSyncCompleted();
		}
		else
		{
			Log.d(LOG_TAG, "Sync failure.");
			mController.onOperationCanceled(this);
		}
	}
	
	// ------------
	// Helpers

	private Number readNumber(XmlPullParser parser, String ns, String name) throws XmlPullParserException, IOException 
	{
        // The aor is taken from the first attribute by position, whatever its name. A missing or
        // blank aor makes the Number mark itself deleted.
        parser.require(XmlPullParser.START_TAG, ns, name);
        String aor = parser.getAttributeValue(0);
        String num = readText(parser);
        return new Number(num, aor);
    }
	
	private synchronized boolean processResponseData(long revision, Set<Number> parsedNumbers, Set<ContactPair> batch)
	{
		// A revision of 0 or less, or a null set, returns false without merging anything, and that
		// is reported as a failed sync.
		if(revision > 0  
			&& parsedNumbers != null
			&& batch != null)
		{
			// Is cancelled?
			if(isCancelled())
			{
				return false;
			}
			
			// ------------
			// Sorted
			
			Set<Number> synced = new HashSet<Number>();
			Set<Number> deleted = new HashSet<Number>();
			
			// Numbers the server flagged as deleted, because they had no aor, are kept apart from
			// synced ones so mergeLists gets them as separate sets.
			for (Number n : parsedNumbers) 
			{
				if(n.deleted)
				{
					deleted.add(n);
				}
				else
				{
					synced.add(n);
				}
			}
			
			// Is cancelled?
			if(isCancelled())
			{
				return false;
			}
			
			// ------------
			// Merge lists

			return mController.mergeLists(synced, deleted, batch, revision);
		}
		return false;
	}

	// Skip tags
    private void skip(XmlPullParser parser) throws XmlPullParserException, IOException 
    {
        // Depth counting ends on the matching end tag. For <a><b/></a> the depth goes 1, 2, 1, 0,
        // and the parser stops on </a>.
        if (parser.getEventType() != XmlPullParser.START_TAG) 
        {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) 
        {
            switch (parser.next()) 
            {
            case XmlPullParser.END_TAG:
                depth--;
                break;
            case XmlPullParser.START_TAG:
                depth++;
                break;
            }
        }
    }
	
	 // Reads the text content of the current tag.
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException 
    {
        String result = "";
        // When there is text, the parser is moved on to the element's end tag. An empty element
        // returns "" with the parser already on its end tag.
        if (parser.next() == XmlPullParser.TEXT) 
        {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

	/**
	 * Expects a root element whose first child is an optional refreshTime, then a contacts element
	 * with number children. Any parse or number-format exception is logged and yields false.
	 */
	private synchronized boolean parseResponse(String xmlString, Set<ContactPair> batch)
	{
		InputStream in = null;
		boolean isSuccessful = false;
		try
		{
			XmlPullParser parser = Xml.newPullParser();
			in = new ByteArrayInputStream(xmlString.getBytes("UTF-8"));
			
			Set<Number> parsedNumbers = new HashSet<Number>();
			long revision;
			
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in, "UTF-8");
			
			// The first nextTag lands on the root start tag, and the second lands on its first
			// child.
			parser.nextTag();
			Log.d(LOG_TAG,"Parser - went into: " + parser.getName());
			
			parser.nextTag();
			if (parser.getName().equalsIgnoreCase("refreshTime")) 
			{
				Log.d(LOG_TAG,"Parser - went into: " + parser.getName());
				
				parser.require(XmlPullParser.START_TAG, null, "refreshTime");
				String refTimeStr = readText(parser);
				long time = mSettings.getLong(ESetting.ContactDiscoveryRefreshInterval);
				try
				{
					// An unparsable value keeps the stored interval, which is then written back
					// unchanged.
					time = Long.parseLong(refTimeStr);
				}
				catch(Exception e)
				{
				}
				
				mSettings.set(ESetting.ContactDiscoveryRefreshInterval, time);
			}

			
			// After readText the parser sits on </refreshTime>, so end tags are skipped until the
			// next start tag. Without refreshTime the parser is already on a start tag, and the
			// loop does nothing.
			while(parser.getEventType() == XmlPullParser.END_TAG)
			{
				parser.nextTag();
			}

			// Any element other than contacts here throws, and the exception is caught below as a
			// parse error.
			parser.require(XmlPullParser.START_TAG, null, "contacts");
			Log.d(LOG_TAG,"Parser - went into: " + parser.getName());
			// The revision is the first attribute by position. A non-numeric value throws and the
			// sync fails.
			revision = Long.parseLong(parser.getAttributeValue(0));
			int numResults = -1, remaining = -1, currentPage = -1;
			
			try 
			{
				// These read attribute values 1 to 3. A missing or non-numeric value leaves the
				// remaining ones at -1.
				numResults = Integer.parseInt(parser.getAttributeValue(1));
				remaining = Integer.parseInt(parser.getAttributeValue(2));
				currentPage = Integer.parseInt(parser.getAttributeValue(3));
			}
			catch(Exception e)
			{
				// No batch parameters
			}
			
			// Both values stay -1 when the reply has no paging attributes, and sendRequest reads
			// the page back on the next run.
			mController.setCurrentPage(currentPage);
			mController.setRemainingContacts(remaining);

			if(numResults != -1)
			{
				Log.d(LOG_TAG,"Server batch mode, total contacts: " + numResults);
			}
			else
			{
				Log.d(LOG_TAG,"Server normal mode, parsing contacts");
			}
			
			// readNumber and skip each leave the parser on their element's end tag, so the END_TAG
			// that stops this loop is </contacts>.
			while(parser.next() != XmlPullParser.END_TAG)
			{
				
				// Is cancelled?
				if(isCancelled())
				{
					return false;
				}
				
				if(parser.getEventType() != XmlPullParser.START_TAG)
				{
					continue;
				}
				String name = parser.getName();
				// Read number tags, skip everything else
				if (name.equals("number")) 
				{
					// A repeated number keeps only the entry parsed first, because HashSet.add
					// does not replace an equal element.
					parsedNumbers.add(readNumber(parser, null, name));
				} 
				else 
				{
					skip(parser);
				}
			}

			isSuccessful = processResponseData(revision, parsedNumbers, batch);
		}
		catch (XmlPullParserException e)
		{
			Log.w(LOG_TAG, "XML parsing error - ", e);
		}
		catch (IOException e)
		{
			Log.w(LOG_TAG, "XML parsing error - ", e);
		}
		catch (Exception e)
		{
			Log.w(LOG_TAG, "XML parsing error - ", e);
		}
		// Closed after every catch, so both the success and the error paths release the stream.
		if(in != null)
		{
			try
			{
				in.close();
			}
			catch (Exception e)
			{
			}
		} // if in != null
		return isSuccessful;
	}

	/**
	 * Returns the trimmed response body, or null on blank input, missing credentials, a blank
	 * reply or any exception.
	 */
	private synchronized String sendRequest(String text)
	{
		CpcHttpConnection connection = null;
		String response = null;
		try
		{
			if(!TextUtils.isEmpty(text) &&
				!TextUtils.isEmpty(text.trim()))
			{
			
				// ------------
				// Auth Header
		
				String authorization = getAuthorizationRequest();
				// Without complete credentials no connection is opened.
				if(TextUtils.isEmpty(authorization))
				{
					return response;
				}
		
				String urlString = mSettings.getStr(ESetting.ContactDiscoveryUrl);
				// Add page if available
				
				if(mController.getCurrentPage() >= 0)
				{
					urlString = urlString + "?page=" + mController.getCurrentPage();
				}
				
				URL url = new URL(urlString);
				if (url.getPort() == -1) {
					// A URL without an explicit port is rebuilt on
					// ContactDiscoveryController.PORT, keeping the protocol, host, path and query.
					url = new URL(url.getProtocol(), url.getHost(), ContactDiscoveryController.PORT, url.getFile());
				}
				connection = Factories.getHttpClientFactory().newHttpConnection(url);
				connection.setRequestMethod("POST");


				connection.setRequestProperty("authorization", authorization);
				connection.setRequestProperty("content-type", "application/xml");
				
				connection.setDoInput(true);

				// The XML body is written only when no page is set; paged follow-up requests are
				// posted without a body.
				if (mController.getCurrentPage() == -1) {
					connection.setDoOutput(true);
					OutputStream out = connection.getOutputStream();
					HttpBasicUtility.writeToOutputStream(out, text.trim());
				}

				connection.connect();

				InputStream in = connection.getInputStream();
				response = HttpBasicUtility.readFromInputStream(in);
				if(!TextUtils.isEmpty(response) &&
					!TextUtils.isEmpty(response.trim()))
				{
					response = response.trim();
				}
				else
				{
					// A blank body becomes null, which doInBackground treats as a failed request.
					response = null;
				}
			}
		}
		catch (MalformedURLException e)
		{
			Log.w(LOG_TAG, "Exception on server POST - ", e);
		} catch (IOException e)
		{
			Log.w(LOG_TAG, "Exception on server POST - ", e);
		} catch (Exception e)
		{
			Log.w(LOG_TAG, "Exception on server POST - ", e);
		} finally
		{
			if (connection != null)
			{
				// Runs on every path, including early returns and exceptions after the connection
				// was created.
				connection.disconnect();
			}
		}

		return response;
	}
	
	@Nullable
	private String getAuthorizationRequest()
	{
		String retVal = null;
		// Called before the account is read, so the account lookup below sees whatever this call
		// sets up.
		mController.checkForDiscovery();

		if (mController.getAccount() != null)
		{
			String username,
					password,
					domain;

			username = mController.getAccount().getStr(EAccountSetting.UserName);
			password = mController.getAccount().getStr(EAccountSetting.Password);
			domain = mController.getAccount().getStr(EAccountSetting.Domain);
			
			// All three values must be non-blank after trimming; otherwise null is returned and no
			// request is sent.
			if (!TextUtils.isEmpty(username) &&
					!TextUtils.isEmpty(username.trim()) &&
					!TextUtils.isEmpty(password) &&
					!TextUtils.isEmpty(password.trim()) &&
					!TextUtils.isEmpty(domain) &&
					!TextUtils.isEmpty(domain.trim()))
			{
				username = username.trim();
				password = password.trim();
				domain = domain.trim();
				String authorizationString = username + "@" + domain;
				// Only user@domain is logged, because the password is appended after this line.
				Log.i(LOG_TAG, "Authenticate with: [" + authorizationString + "]");
				authorizationString = authorizationString + ":" + password;
				// The credential string has the form user@domain:password. getBytes() uses the
				// platform default charset.
				retVal = "Basic " + Base64.encodeBytes(authorizationString.getBytes());
				// Strips any newline from the encoded text so the header value stays on one line.
				retVal = retVal.replace("\n", "");
			}
		}
		
		return retVal;
	}
	
	// ------------
	// Helper class
	
	public static class Number
	{
		public String num;
		public String aor;
		public boolean deleted = false;

		/**
		 * The deleted flag is derived only here, from a null or blank aor.
		 */
		public Number(String num, String aor)
		{
			this.num = num;
			this.aor = aor;
			if(aor == null || aor.trim().isEmpty())
			{
				deleted = true;
			}
		}

		@Override
		public int hashCode()
		{
			// Identity depends only on num, so aor and the deleted flag do not affect set
			// membership.
			return num.hashCode();
		}

		@Override
		public boolean equals(Object o)
		{
			if(o instanceof Number)
			{
				Number cmp = (Number) o;
				return num.equalsIgnoreCase(cmp.num); 
			}
			return false;
		}

		@Override
		public String toString()
		{
			// Formats as the number followed by the aor in angle brackets, e.g. 123 <x>.
			return num + " <" + aor + ">";
		}
	}
}
