/*
 * Runs one HTTP request (GET, POST, PUT, HEAD or MKCOL) on its own worker thread and reports the
 * outcome to an IHttpOperationObserver on the thread that created the object. sendRequest maps the
 * operation type to a method and starts the thread. run opens a connection twice through
 * manageConnection: first to get an authorization challenge, then to send the request with the
 * authorization header and, for POST and PUT types, a file or string body from manageEntity. The
 * outcome travels as a message to mHandler, which calls cancel before notifying the observer, so
 * only the first outcome is delivered.
 */
package com.lanvino.common.util.http.sendlog;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lanvino.common.mdm.Factories;
import com.lanvino.common.util.BriaError;
import com.lanvino.common.util.BriaHttpError;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.http.EHttpOperationType;
import com.lanvino.common.util.http.HttpBasicUtility;
import com.lanvino.common.util.http.v2.CpcHttpConnection;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpOperation implements Runnable {
	
	private static final String TAG = HttpOperation.class.getSimpleName();
	private static final String THREAD_NAME = "LOG_THREAD";
	private static final int HTTP_CONNECTION_TIMEOUT = 10000;
	private static final String HEADER_CACHE_CONTROL = "Cache-Control";
	private static final String HEADER_ACCEPT = "Accept";
	private static final String NO_CACHE = "no-cache";
	
	
	private static final int MSG_HTTP_FINISHED = 1;
	private static final int MSG_HTTP_ERROR = 2;
	
	
	private CpcHttpConnection mConnection;
	
	/**
	 * Counter shared by all instances; each constructor raises it, so the third object built gets
	 * id 3 and its thread is named LOG_THREAD 3.
	 */
	private static int smTransactionId = 0;
	private int mTransactionId;
	private String mUserDataString;	



	private IHttpOperationObserver mObserver;
	private EHttpOperationType mType;
	private String mUrl;
	private String mHttpMethod = "";
	/**
	 * Set by sendRequest and cleared by cancel; run keeps going only while this still refers to
	 * its own thread, and a non-null value makes sendRequest refuse a second start.
	 */
	private Thread mThread;
	/**
	 * Once true, mHandler drops every later message, so the observer is not called after cancel.
	 */
	private boolean mTransactionCanceled;
	private File mRequestBodyFile;
	private String mRequestBodyData;
	private String mHttpUserAgent;
	private String mPostUser4Simplified;
	private String mPostPass4Simplified;


	public HttpOperation(EHttpOperationType aType, String aUrl, String aHttpUserAgent) {
		super();
		smTransactionId++;
		mTransactionId = smTransactionId;
		mType = aType;
		// Spaces are escaped before new URL in manageConnection, so "a b.txt" becomes "a%20b.txt";
		// other characters are left as given.
		mUrl = aUrl.replaceAll(" ", "%20");
		mHttpUserAgent = aHttpUserAgent;
	}

	public void setObserver(IHttpOperationObserver observer) {
		mObserver = observer;
	}


	/**
	 * Local File which should be sent to specified url.
	 * @param file File representing file for request body.
	 */
	public void setRequestBodyFile(File file) {
		mRequestBodyFile = file;
	}
	
	
	public void setRequestBodyData(String aBodyData) {
		mRequestBodyData = aBodyData;
	}

	public int getTransactionId() {
		return mTransactionId;
	}

	public void setUserDataString(String token) {
		mUserDataString = token;
	}

	public String getUserDataString() {
		return mUserDataString;
	}	

	
	public void setPostUsernameAndPass(String aUsername, String aPass)
	{
		mPostUser4Simplified = aUsername;
		mPostPass4Simplified = aPass;		
	}
	
	/**
	 * Safely sends http request to specified url, with attached request body or not,
	 * depending on user's choice.
	 * @return false if request wasn't sent, true otherwise.
	 */	
	public boolean sendRequest() {
		Log.d(TAG, "sendRequest - " + mType);

		boolean isSuccess = false;

		// All three checks must pass: an observer to notify, a non-empty URL, and no thread
		// already started; otherwise false is returned and nothing runs.
		if (mObserver != null && !TextUtils.isEmpty(mUrl) && mThread == null) {

			switch (mType) {
			case EHttpGet :
				mHttpMethod = "GET";
				break;
			case EHttpPost :
				mHttpMethod = "POST";
				break;
			case EHttpPut :
				mHttpMethod = "PUT";
				break;
			case EHttpPost4Simplified :
				mHttpMethod = "POST";
				break;
			case EHttpHead :
				mHttpMethod = "HEAD";
				break;
			case EHttpMakeDir :
				mHttpMethod = "MKCOL";
				break;
			// Types not listed here return false before any thread is created.
			default :
				return isSuccess;
			}

			mThread = new Thread(this);
			mThread.setName(THREAD_NAME + " " + mTransactionId);
			mThread.start();

			isSuccess = true;
		}

		return isSuccess;
	}

	/**
	 * The worker loop sees mThread change, and mHandler ignores any result that arrives afterward.
	 */
	public void cancel() {
		mThread = null;
		mTransactionCanceled = true;
	}	
	
	/**
	 * Returns upper case of specified char, used to build the default password.
	 * @param aC Char to transform to upper case.
	 * @return Upper case of specified char.
	 */
	private char transformPwdChar(char aC)
	{
		return Character.toUpperCase(aC);
	}


	/*
	 *  (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		Thread thisThread = Thread.currentThread();
		String username =  "bria";
		String password =  "" +
				transformPwdChar('l') + "()" +
				transformPwdChar('g') + transformPwdChar('s');

		boolean error = false;

		// Send log file to Simplified cloud.
		if (mType == EHttpOperationType.EHttpPost4Simplified) {

			// For the simplified upload, the configured credentials replace the built-in ones; if
			// either is empty, the error message carries no error object, so the observer receives
			// null.
			if (TextUtils.isEmpty(mPostUser4Simplified) || TextUtils.isEmpty(mPostPass4Simplified)) {
				Log.e(TAG, "POST username and password for simplified client logs are empty");
				mHandler.sendMessage(mHandler
						.obtainMessage(MSG_HTTP_ERROR, 0, 0));

				return;
			}

			username = mPostUser4Simplified;
			password = mPostPass4Simplified;
		}


		// Every path through the body ends the loop (break on success, error set otherwise), so
		// the request runs at most once; if cancel already ran, the body is skipped and no message
		// is posted.
		while (mThread == thisThread && false == error) {
			try {
				
				Log.d(TAG, "Executing http request, type " + mType);
				manageConnection(username, password);
				
				int statusCode = mConnection.getResponseCode();
				Log.d(TAG, "Http response code: " + statusCode);

				// Any code below 300, including 1xx, counts as success; 3xx and above post an
				// error whose code is the status and whose description is empty.
				if (statusCode < 300) {
					
					mHandler.sendMessage(mHandler
							.obtainMessage(MSG_HTTP_FINISHED));
					break;
					
				} else {
					// Other responses code - error

					error = true;

					sendErrorMessage(statusCode, "");
				}
			} catch (IOException e) {
				error = true;
				sendErrorMessage(BriaHttpError.kIOError, e); 
			} catch (Exception e) {
				error = true;
				sendErrorMessage(BriaError.GENERIC_ERROR_CODE, e);
			} finally {
				// The connection left by manageConnection is closed on every outcome, including
				// exceptions.
				if (mConnection != null) {
					mConnection.disconnect();
				}
			}
		}
	}

	private void manageConnection(String aUsername, String aPassword) throws IOException {
		URL url = new URL(mUrl);
		String authorizationRequest = "";
		boolean authorization = true;
		// first pass obtains the authorization challenge, second pass sends the request with credentials and body
		while (true)
		{
			if (null != mConnection) mConnection.disconnect();
			mConnection = Factories.getHttpClientFactory().newHttpConnection(url);
			mConnection.setCustomCpcCertValidation(true);
			mConnection.setRequestMethod(mHttpMethod);
			mConnection.setConnectTimeout(HTTP_CONNECTION_TIMEOUT);
			mConnection.setReadTimeout(HTTP_CONNECTION_TIMEOUT);
			mConnection.setDoInput(true);
			mConnection.setRequestProperty("user-agent", mHttpUserAgent);
			mConnection.setRequestProperty(HEADER_ACCEPT, "text/plain");
			mConnection.setRequestProperty(HEADER_CACHE_CONTROL, NO_CACHE);
			mConnection.setRequestProperty("content-type", "text/plain");
			// Empty on the first pass, so the header is sent only on the second connection.
			if (!TextUtils.isEmpty(authorizationRequest)) mConnection.setRequestProperty("authorization", authorizationRequest);
			// The body is written only on the second pass; the first connect carries none.
			if (!authorization) manageEntity();
			mConnection.connect();
			if (!authorization) break;
			authorization = false;
			// Builds the header value from the first connection's response and the credentials;
			// the loop then runs once more and breaks after the second connect, so exactly two
			// connections are opened.
			authorizationRequest = HttpBasicUtility.getAuthorizationRequest(mConnection, aUsername, aPassword);
		}
	}

	private void manageEntity() throws IOException {
		if (  mType == EHttpOperationType.EHttpPost ||
				mType == EHttpOperationType.EHttpPut ||
				mType == EHttpOperationType.EHttpPost4Simplified )		
		{
			if (mRequestBodyFile != null || mRequestBodyData != null) {
				mConnection.setDoOutput(true);	
				if (mRequestBodyFile != null) {
					int maxBufferSize = 4096; // buffer of 4kB
					int bufferSize;
					// The type guessed from the file name is added alongside the text/plain
					// content-type already set in manageConnection.
					String contentType = HttpURLConnection.guessContentTypeFromName(mRequestBodyFile.getName());
					mConnection.setRequestProperty("Connection", "Keep-Alive"); 
					mConnection.addRequestProperty("content-type", contentType);
					DataOutputStream connOut = new DataOutputStream(mConnection.getOutputStream());
					FileInputStream fileIn = new FileInputStream(mRequestBodyFile);
					// The buffer is the smaller of available() and 4096: a 1000-byte file gives
					// 1000, and a 10000-byte file gives 4096, filled by reads of 4096, 4096 and
					// 1808; a zero estimate falls back to 4096.
					bufferSize = Math.min(fileIn.available(), maxBufferSize);
					if (bufferSize <= 0) {
						bufferSize = maxBufferSize;
					}
					byte[] buffer = new byte[bufferSize];
					int bytesRead = 0;
					while((bytesRead = fileIn.read(buffer, 0, bufferSize)) != -1)
						connOut.write(buffer, 0, bytesRead);
					connOut.flush();
					connOut.close();
					fileIn.close();
				} else {
					mConnection.addRequestProperty("content-type", "text/plain");
					// A string body is used only when no file is set, since the file branch wins
					// when both are present.
					HttpBasicUtility.writeToOutputStream(mConnection.getOutputStream(), mRequestBodyData);
				}
			}
		}
	}

	/**
	 * Method used to handle messages from http client. It should be used all times to cancel operation.
	 */
	private Handler mHandler = new Handler() {
		// new Handler() binds to the Looper of the thread that constructs this object, so the
		// observer is called there, not on the worker thread.
		@Override
		public void handleMessage(Message msg) {
			if (mTransactionCanceled) {
				Log.i(TAG, "handleMessage - transaction canceled");
				return;
			}
			// cancel sets mTransactionCanceled, so this message is the only one ever passed on.
			cancel();
			if (mObserver == null) {
				Log.i(TAG, "handleMessage - observer is null");
				return;
			}
			switch (msg.what) {
			case MSG_HTTP_FINISHED :
				mObserver.onHttpOperationSucceeded(HttpOperation.this);
				break;
			case MSG_HTTP_ERROR :

				// msg.obj is the BriaHttpError built by sendErrorMessage, or null in the
				// missing-credentials case.
				mObserver.onHttpOperationFailed(HttpOperation.this, (BriaHttpError)msg.obj);

				break;
			}
		}
	};
	
	/**
	 * Logs the exception, then uses its localized message as the error description.
	 */
	private void sendErrorMessage(int aErrorCode, Exception aException) {
		Log.e(TAG, "Http client exception", aException);
		sendErrorMessage(aErrorCode, aException.getLocalizedMessage());
	}

	private void sendErrorMessage(int aErrorCode, String aExceptionString) {
		BriaHttpError errorObj = new BriaHttpError(aErrorCode);
		errorObj.setDescription(aExceptionString);
		// obtainMessage attaches errorObj as msg.obj, which handleMessage casts back to
		// BriaHttpError.
		mHandler.sendMessage(mHandler.obtainMessage(MSG_HTTP_ERROR, 0, 0, errorObj));
	}	
}
