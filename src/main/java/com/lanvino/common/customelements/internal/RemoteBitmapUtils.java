/*
 * Keeps a fixed set of branding images as PNG files in a local directory, each tied to a setting
 * whose string value is a URL, and records per setting whether a readable file exists.
 * startChoreographer starts one daemon thread per setting, and each thread runs downloadBitmap: it
 * takes the local file or fetches and decodes the URL, writes the PNG back and records whether
 * that worked. The choreographer listener is told once no recorded entry is false.
 * insertRuntimeBranded shows a valid file in an ImageView or falls back to a drawable. The maps,
 * the thread set and the download flag are static state shared with the downloader threads under
 * the class lock.
 */
package com.lanvino.common.customelements.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RemoteBitmapUtils {
	private static final String TAG = RemoteBitmapUtils.class.getSimpleName();

	/**
	 * Maps each branding setting to its file name; its keys decide which resources are validated,
	 * downloaded and returned by getBrandedResources.
	 */
	private static final EnumMap<ESetting, String> mLocalPathMap = new EnumMap<ESetting, String>(ESetting.class);
	/**
	 * Per-setting flag for whether the local file decodes; getRemoteBitmap reads a file only when
	 * its flag is true.
	 */
	private static final EnumMap<ESetting, Boolean> mBitmapValidityMap = new EnumMap<ESetting, Boolean>(ESetting.class);
	/**
	 * Threads started by startChoreographer, kept so that clear(true) can interrupt them.
	 */
	private static final Set<Thread> mRunningDownloaders = new HashSet<Thread>();

	static {
		mLocalPathMap.put(ESetting.RuntimeBrandingAppIcon, "runtime_branding_AppIcon.png");
		mLocalPathMap.put(ESetting.RuntimeBrandingCallBackground, "runtime_branding_CallBackground.png");
		mLocalPathMap.put(ESetting.RuntimeBrandingSplashBackground, "runtime_branding_SplashBackground.png");
		mLocalPathMap.put(ESetting.RuntimeBrandingNotifUnregistered, "runtime_branding_NotifUnregistered.png");
		mLocalPathMap.put(ESetting.RuntimeBrandingNotifRegistered, "runtime_branding_NotifRegistered.png");
		mLocalPathMap.put(ESetting.RuntimeBrandingNotifPush, "runtime_branding_NotifPush.png");
		mLocalPathMap.put(ESetting.RuntimeBrandingAboutLogo, "runtime_branding_AboutLogo.png");
		// Marks a setting valid only if its file already decodes; at class load location still
		// holds the relative default.
		validateDownloads();
	}

	public static void startChoreographer(final IChoreographerListener chorListener) {
		for(final Map.Entry<ESetting, String> entry: mLocalPathMap.entrySet()) {
			// Each setting gets its own listener, which records success under the class lock and
			// then checks completion, so the callback runs on a downloader thread that finds no
			// false entry.
			final IBitmapDownloadListener listener = new IBitmapDownloadListener() {
				@Override
				synchronized public void onBitmapDownloaded(ESetting persistentUrl, Bitmap bitmap) {
					Log.i(TAG, "Downloaded into " + location + File.separator + mLocalPathMap.get(persistentUrl));
					synchronized(RemoteBitmapUtils.class) {
						mBitmapValidityMap.put(persistentUrl, true);
					}
					if(isChoreographyCompleted())
						chorListener.onChoreographyCompleted();
				}

				@Override
				synchronized public void onFailure(ESetting persistentUrl, RemoteBitmapException reason) {
					Log.e(TAG, reason.getMessage(), reason);
					synchronized(RemoteBitmapUtils.class) {
						// An interrupted thread leaves the flag unchanged, so a download stopped
						// by clear(true) does not overwrite the cleared map.
						if(!Thread.currentThread().isInterrupted())
							mBitmapValidityMap.put(persistentUrl, false);
					}
				}
			};

			final Runnable downloader = new Runnable() {
				@Override
				public void run() {
					downloadBitmap(entry.getKey(), listener);
				}
			};

			// Thread name is TAG#settingName, e.g. "RemoteBitmapUtils#RuntimeBrandingAppIcon".
			// These threads are added to mRunningDownloaders, so clear(true) can interrupt them.
			final Thread runner = new Thread(downloader, TAG + '#' + entry.getKey().name());
			// A daemon thread, so pending downloads do not keep the JVM alive.
			runner.setDaemon(true);
			synchronized(RemoteBitmapUtils.class) {
				mRunningDownloaders.add(runner);
			}
			runner.start();
		}
	}

	/**
	 * Returns a new set of the keys, so callers can change it without touching the map; after
	 * clear() it is empty.
	 */
	public static Set<ESetting> getBrandedResources() {
		final Set<ESetting> settings = new HashSet<ESetting>();

		for(Map.Entry<ESetting, String> entry: mLocalPathMap.entrySet())
			settings.add(entry.getKey());

		return settings;
	}

	/**
	 * Emptying both maps makes getRemoteBitmap return null and isChoreographyCompleted return
	 * true; with stop it also blocks success callbacks and interrupts every tracked thread while
	 * holding the lock that downloadBitmap takes before writing.
	 */
	synchronized public static void clear(boolean stop) {
		mLocalPathMap.clear();
		mBitmapValidityMap.clear();

		if(stop) {
			disallowDownload();
			for(Thread runner: mRunningDownloaders)
				if(!runner.isInterrupted())
					runner.interrupt();
			mRunningDownloaders.clear();
		}
	}

	private static String location = "remote_bitmaps";
	private static Context context;
	/**
	 * Checked by downloadBitmap only just before the success callback; files are still written and
	 * flags recorded while it is false.
	 */
	private static boolean allowDownload = true;

	public static void setContext(Context context) {
		RemoteBitmapUtils.context = context;
		// Prefixes the current location with the files directory, e.g. "remote_bitmaps" becomes
		// filesDir/remote_bitmaps, then rechecks the existing files at the new path.
		location = RemoteBitmapUtils.context.getFilesDir() + File.separator + location;
		validateDownloads();
	}

	synchronized public static void allowDownload() {
		allowDownload = true;
	}

	synchronized public static void disallowDownload() {
		allowDownload = false;
	}

	/**
	 * True when no recorded entry is false, which includes an empty map.
	 */
	synchronized public static boolean isChoreographyCompleted() {
		for(Map.Entry<ESetting, Boolean> entry: mBitmapValidityMap.entrySet())
			if(!entry.getValue())
				return false;
		return true;
	}

	/**
	 * An OutOfMemoryError while reading or setting the image is caught and shown as a short toast
	 * instead of propagating; the view keeps its previous image then.
	 */
	public static void insertRuntimeBranded(ImageView place, ESetting persistentUrl, int fallbackDrawableId) {
		try {
			final Bitmap runtime = getRemoteBitmap(persistentUrl);
			if(runtime != null)
				place.setImageBitmap(runtime);
			else
				place.setImageResource(fallbackDrawableId);
		} catch(OutOfMemoryError err) {
			Log.e(TAG, "Cannot set image, out of memory", err);
			Toast.makeText(place.getContext(), "Low memory.", Toast.LENGTH_SHORT).show();
		}
	}

	public interface IBitmapDownloadListener {
		void onBitmapDownloaded(ESetting persistentUrl, Bitmap bitmap);
		void onFailure(ESetting persistentUrl, RemoteBitmapException reason);
	}

	public interface IChoreographerListener {
		void onChoreographyCompleted();
	}

	/**
	 * Unchecked exception handed to onFailure; getMessage gives "<message> | URL: <url>".
	 */
	public static class RemoteBitmapException extends RuntimeException {
		private String mUrl;

		public RemoteBitmapException(String message, String sourceUrl) {
			super(message);
			mUrl = sourceUrl;
		}

		@Override
		public String getMessage() {
			return super.getMessage() + " | URL: " + mUrl;
		}
	}

	/**
	 * Runs synchronously on the caller's thread: it checks the URL string, gets a bitmap from the
	 * local file or the network, writes it as PNG, records the result and then reports to the
	 * listener.
	 */
	public static void downloadBitmap(ESetting persistentUrl, IBitmapDownloadListener listener) {
		if(listener == null) {
			Log.e(TAG, "Listener is [null], download not started.");
			return;
		}

		final String url = Controllers.get().settings.getStr(persistentUrl);

		try {
			// Built only to reject malformed strings; a null or unparsable value goes to onFailure
			// before any I/O.
			new URL(url);
		} catch(Exception e) {
			listener.onFailure(persistentUrl, new RemoteBitmapException("URL parameter must be a valid URI.", url));
			return;
		}

		final Bitmap image = loadBitmap(persistentUrl);
		if(image == null) {
			listener.onFailure(persistentUrl, new RemoteBitmapException("Bitmap loading failed.", url));
			return;
		}

		final boolean done;
		// The interrupt check and the write share the class lock with clear(), so a thread
		// interrupted by clear(true) neither writes the file nor records a flag, and it returns
		// without calling the listener.
		synchronized(RemoteBitmapUtils.class) {
			if(Thread.currentThread().isInterrupted())
				return;
			// A bitmap that was read from the existing local file is written back to the same path
			// here.
			done = writeToFile(image, location + File.separator + mLocalPathMap.get(persistentUrl));
			mBitmapValidityMap.put(persistentUrl, done);
		}
		if(!done) {
			listener.onFailure(persistentUrl, new RemoteBitmapException("Bitmap writing failed.", url));
			return;
		}

		if(allowDownload)
			listener.onBitmapDownloaded(persistentUrl, image);
	}

	private static Bitmap getRemoteBitmap(ESetting persistentUrl) {
		Bitmap bitmap = null;

		if((mBitmapValidityMap == null) || (persistentUrl == null) || (mLocalPathMap == null)) {
			Log.e(TAG, "Something really bad happened, non-null maps are null.");
		} else {
			// Unknown or not-valid settings return null, so the caller uses its fallback drawable.
			Boolean valid = mBitmapValidityMap.get(persistentUrl);
			if((valid != null) && valid)
				bitmap = readFromFile(location + File.separator + mLocalPathMap.get(persistentUrl));
		}

		return bitmap;
	}

	private static void validateDownloads() {
		for(Map.Entry<ESetting, String> entry: mLocalPathMap.entrySet()) {
			final String filePath = location + File.separator + entry.getValue();
			mBitmapValidityMap.put(entry.getKey(), (readFromFile(filePath) != null));
		}
	}

	/**
	 * Tries the local file first, so a readable image needs no network; otherwise the whole
	 * response is buffered in memory and decoded at full size, returning null on any failure.
	 */
	private static Bitmap loadBitmap(ESetting persistentUrl) {
		Bitmap bitmap = null;

		final String localFile = location + File.separator + mLocalPathMap.get(persistentUrl);
		bitmap = readFromFile(localFile);
		if(bitmap != null)
			return bitmap;
		
		final String remotePath = Controllers.get().settings.getStr(persistentUrl);
		InputStream in = null;
		BufferedOutputStream out = null;
		
		try {
	        in = new BufferedInputStream(new URL(remotePath).openStream(), 2048);
	        final ByteArrayOutputStream data = new ByteArrayOutputStream();
	        out = new BufferedOutputStream(data, 2048);
	        // copyStream logs read errors and returns what it has copied, so the decoder may get a
	        // truncated body and the outcome depends on what it can decode.
	        copyStream(in, out, new byte[2048]);
	        out.flush();
	        final byte[] b = data.toByteArray();
	        final BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 1;
	        bitmap = BitmapFactory.decodeByteArray(b, 0, b.length, opts);
	    } catch(Exception e) {
	        Log.e(TAG, "Could not load Bitmap from: " + remotePath, e);
	    } finally {
	    	closeStream(in);
	    	closeStream(out);
	    }
		
		return bitmap;
	}

	/**
	 * Returns the number of bytes copied before end of stream or before the first error; the
	 * buffer length sets the chunk size.
	 */
	private static long copyStream(InputStream input, OutputStream output, byte[] buffer) {
		int count = -1;
		long total = 0;

		try {
			while((count = input.read(buffer)) != -1) {
				output.write(buffer, 0, count);
				total += count;
			}
		} catch(Exception e) {
			Log.e(TAG, "Error copying stream", e);
		}

		return total;
	}
	
	/**
	 * Ignores null and logs close errors instead of throwing, so a failed close in a finally block
	 * does not hide the result.
	 */
	private static void closeStream(Closeable stream) {
		if(stream == null)
			return;
		
		try {
			stream.close();
		} catch(Exception e) {
			Log.e(TAG, "Error closing stream", e);
		}
	}

	/**
	 * @return the bitmap read from the passed filePath, or null if it cannot be read
	 */
	private static Bitmap readFromFile(String filePath) {
		Bitmap bitmap = null;
		InputStream in = null;

		try {
			final File file = Factories.getIOFactory().newFile(filePath);
			if(!file.exists()) {
				Log.w(TAG, "No file found here: " + filePath);
				return null;
			}

			// Decodes at full size as ARGB_8888; a missing file or a decode error returns null,
			// which validateDownloads records as invalid.
			final BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
			opts.inSampleSize = 1;
			in = Factories.getIOFactory().newFileInputStream(file);
			bitmap = BitmapFactory.decodeStream(in, null, opts);
		} catch(Exception e) {
			Log.e(TAG, "Error reading bitmap from file: " + filePath, e);
		}

		closeStream(in);
		return bitmap;
	}

	/**
	 * @return [true] if succeeded
	 */
	private static boolean writeToFile(Bitmap bitmap, String filePath) {
		OutputStream out = null;

		try {
			// The directory is created before every write, so the first download works when it
			// does not exist yet.
			final File dir = Factories.getIOFactory().newFile(location);
			dir.mkdirs();

			final File file = Factories.getIOFactory().newFile(filePath);

			out = Factories.getIOFactory().newFileOutputStream(file);
			// PNG is lossless, so the quality value has no effect; compress's own result decides
			// success.
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch(Exception e) {
			Log.e(TAG, "Error writing bitmap to file: " + filePath, e);
		} finally {
			closeStream(out);
		}

		return false;
	}
}
