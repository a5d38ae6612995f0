/*
 * A grab-bag of static helpers for an Android app: timing and log timestamps, caller and
 * stack-trace strings for logging, UTF-8 text-file reading and writing, build metadata read from
 * string resources, device and hardware probes, and text formatting, hashing and zipping. Results
 * that cost a system query or file read are cached in static fields of the outer class, and the
 * nested Build, System and Text classes share them. getDeviceId ties several helpers together: it
 * reads and writes a device-ID file through the text-file helpers and, on a mismatch, raises the
 * auto-send-log flag file. getRunningTimeSec is only meaningful after initialize has stored the
 * start time.
 */
package com.lanvino.common.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.BatteryManager;
import android.os.Debug;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresPermission;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.permission.PermissionHandler;
import com.lanvino.common.util.device.Device;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Utils {

	/**
	 * Log tag shared by every static method in this class and in its nested classes.
	 */
	private static final String TAG = Utils.class.getSimpleName();
	/**
	 * Buffer size in chars or bytes, used by the text readers and by compressStringWithZip for
	 * both its read buffer and its BufferedInputStream.
	 */
	private static final int BUFFER_SIZE = 65536;
	/**
	 * Package prefix cut from class names in stack strings, so a frame logs as "ui.Foo.bar"
	 * instead of "com.lanvino.ui.Foo.bar".
	 */
	private static final String OPT_TRACE_TRIM_STR = "com.lanvino.";
	/**
	 * Set by loadCPLibraries only after all three loadLibrary calls succeed, so a failed load
	 * leaves it false and the next call tries again.
	 */
	private static boolean nativeLibsLoaded;
	/**
	 * -1 means initialize has not run yet; isInitialized tests for exactly this value.
	 */
	private static long startTimeMillis = -1;
	/**
	 * Cached result of System.getDeviceId; it is reset to null when the phone-state permission is
	 * missing, so the next call queries again.
	 */
	private static String deviceId;
	private static String systemSerialNumber;
	private static final String AUTOSENDLOG_FILENAME = "autoSendLog";
	private static final String DEVICEID_FILENAME = "deviceid.txt";
	/**
	 * Lazily created by getDevice from the first context passed in; later contexts are ignored.
	 */
	private static Device device;
	/**
	 * A value of 0 means "not yet computed or unknown", so getCPUCount and getCPUMaxFrequencyKHz
	 * probe again on every call that finds 0.
	 */
	private static int cpuCount;
	private static int cpuFreqKHz;
	/**
	 * Boxed so that null can mean "not yet parsed from /proc/cpuinfo", separate from a parsed
	 * false.
	 */
	private static Boolean cpuIsArmv7, cpuIsNeon;
	/**
	 * Cached "yyyy-MM-dd HH:" prefix for getTimestamp; it is rebuilt only when one of the four
	 * prev* fields below changes.
	 */
	private static String prevDateHourStr;
	private static int prevDay, prevMonth, prevYear, prevHour;
	/**
	 * Null until first computed; afterwards it holds the cached answer for the rest of the
	 * process.
	 */
	private static Boolean isRooted;
	private static Boolean hasTelephony;
	private static String mainClass;

	public synchronized static void initialize() {
		if (startTimeMillis == -1) {
			// Written as java.lang.System because the nested class Utils.System hides the platform
			// class inside this file. Only the first call stores a time, so later calls cannot
			// move the start point.
			startTimeMillis = java.lang.System.currentTimeMillis();
		}
	}

	public synchronized static boolean isInitialized() {
		return startTimeMillis > -1;
	}

	public synchronized static double getRunningTimeSec() {
		// If initialize was never called, startTimeMillis is -1 and the result is roughly the
		// current epoch time in seconds instead of an elapsed time.
		return (java.lang.System.currentTimeMillis() - startTimeMillis) / 1000.0;
	}

	/**
	 * Checks that argument objects are both null or not null and are equal to each other.
	 */
	public static boolean equals(@Nullable Object a, @Nullable Object b) {
		// Same contract as java.util.Objects.equals: two nulls are equal, and a single null is
		// never equal to a non-null value.
		return (a == null) ? (b == null) : a.equals(b);
	}

	public static boolean canDisableLogs(@NonNull Context context) {
		// The flag is on only when the resource string is exactly "1"; any other value, including
		// an empty string, gives false.
		return context.getString(R.string.app_disable_logs).equals("1") ? true : false;
	}

	@SuppressLint("DefaultLocale")
	public synchronized static String getTimestamp() {
		// Builds "yyyy-MM-dd HH:mm:ss.SSS" in local time. Reformatting the date-and-hour part
		// costs a String.format, so it is cached and reused until the hour changes; minutes,
		// seconds and milliseconds are zero-padded by hand on each call.
		Calendar cal = Calendar.getInstance();
		int y, mo, d, h, mi, s, ms;
		y = cal.get(Calendar.YEAR);
		mo = cal.get(Calendar.MONTH) + 1;
		d = cal.get(Calendar.DAY_OF_MONTH);
		h = cal.get(Calendar.HOUR_OF_DAY);
		mi = cal.get(Calendar.MINUTE);
		s = cal.get(Calendar.SECOND);
		ms = cal.get(Calendar.MILLISECOND);
		// The synchronized modifier matters here because the prev* fields and prevDateHourStr are
		// shared, and two threads must not interleave the check and the update.
		if (y != prevYear || mo != prevMonth || d != prevDay || h != prevHour) {
			prevDateHourStr = String.format("%04d-%02d-%02d %02d:", y, mo, d, h);
			prevYear = y;
			prevMonth = mo;
			prevDay = d;
			prevHour = h;
		}
		StringBuilder s1 = new StringBuilder(prevDateHourStr);
		if (mi < 10) {
			s1.append('0');
		}
		s1.append(mi);
		s1 .append(':');
		if (s < 10) {
			s1.append('0');
		}
		s1.append(s);
		s1.append('.');
		// Milliseconds need three digits: 9 gets two leading zeros ("009"), 45 gets one ("045"),
		// and 123 gets none.
		if (ms < 100) {
			s1.append('0');
		}
		if (ms < 10) {
			s1.append('0');
		}
		s1.append(ms);
		return s1.toString();
	}

	public static double getTimer() {
		// System.nanoTime has no fixed origin, so the value only makes sense as a difference
		// between two calls, for example end minus start in seconds.
		return java.lang.System.nanoTime() / 1e9;
	}

	public synchronized static double getTimerPrecision() {
		// Estimates the smallest observable tick of getTimer. It starts from a cap of 1 second,
		// samples the timer 50 times, and keeps the smallest non-zero gap it sees between
		// successive distinct readings.
		double minTimeDiff = 1.0;
		double startTime = getTimer();
		for (int i = 0; i < 50; ++i) {
			double nextTime = getTimer();
			if (nextTime != startTime) {
				if (nextTime - startTime < minTimeDiff) {
					minTimeDiff = nextTime - startTime;
				}
				// The baseline is taken again after a change, so the next gap is measured from a
				// fresh reading rather than from the reading that first showed the change.
				startTime = getTimer();
			}
		}
		return minTimeDiff;
	}

	public static boolean sleep(long millis) {
		boolean success = true;
		try {
			// Returns false instead of throwing when the sleep is cut short, for example by an
			// InterruptedException.
			Thread.sleep(millis);
		} catch (Exception e) {
			success = false;
		}
		return success;
	}

	@SafeVarargs
	@Nullable
	public static <T> T chooseSolid(@Nullable T... values) {
		// Returns the first non-null argument, for example chooseSolid(null, "a", "b") gives "a".
		// A null array, an empty array, or all-null values give null.
		if (values == null || values.length == 0) {
			return null;
		}
		for (int i = 0; i < values.length; i++) {
			final T o = values[i];
			if (o != null) {
				return o;
			}
		}
		return null;
	}

	public synchronized static String getFilesDirectory(@NonNull final Context context) {
		// The caller location is appended at depth 1, so the log names the code that called
		// getFilesDirectory rather than this method.
		AndroidLog.d(TAG, "Utils.getFilesDirectory() called, context = " + context + getCallerStackStr(1));
		return context.getFilesDir().getAbsolutePath();
	}

	public static String getCallerStackStr(int depth) {
		// The offset of 3 skips the frames that belong to the stack query and to this method. A
		// depth of 0 picks the first frame past them and prints it without the "called from"
		// prefix; each extra level moves one frame further out.
		depth += 3;
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		String s;
		// If the requested frame lies beyond the end of the stack, the method returns the
		// "\t[Unknown]" marker instead of throwing.
		if (stack.length > depth) {
			StackTraceElement e = stack[depth];
			String className = e.getClassName();
			StringBuilder s1 = new StringBuilder(80);
			s1.append("\t[");
			if (depth > 3) {
				s1.append("called from: ");
			}
			if (className.startsWith(OPT_TRACE_TRIM_STR)) {
				s1.append(className.substring(OPT_TRACE_TRIM_STR.length()));
			} else {
				s1.append(className);
			}
			s1.append('.');
			s1.append(e.getMethodName());
			int lineNum = e.getLineNumber();
			// getLineNumber returns -1 when no line information is available; in that case the
			// ":line" part is left out.
			if (lineNum != -1) {
				s1.append(':');
				s1.append(lineNum);
			}
			s1.append(']');
			s = s1.toString();
		} else {
			s = "\t[Unknown]";
		}
		return s;
	}

	/** Call this when exception or unhandled error occurs. Dumps current thread stack trace to log (as debug level). */
	public static void trace(String tag, int maxDepth) {
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		StringBuilder output = new StringBuilder(128);
		output.append("Method stacktrace:");
		// Like getCallerStackStr, it skips the first three frames and then logs at most maxDepth
		// frames, capped at the real stack length so a large maxDepth cannot overrun the array.
		final int depth = Math.min(maxDepth + 3, stack.length);
		for (int i = 3; i < depth; i++) {
			String traceStr = stack[i].toString();
			if (traceStr.startsWith(OPT_TRACE_TRIM_STR)) {
				traceStr = traceStr.substring(OPT_TRACE_TRIM_STR.length());
			}
			output.append("\n").append(traceStr);
		}
		AndroidLog.d(tag, output.toString());
	}

	public synchronized static String getMainClassName() {
		if (mainClass == null) {
			// Finds the first app class at the root of the "main" thread. It walks that thread's
			// stack from the outermost frame inwards, skips frames from the listed runtime and
			// framework packages, and caches the simple class name of the first frame left, so
			// "com.x.MainActivity" becomes "MainActivity".
			Map<Thread, StackTraceElement[]> map = Thread.getAllStackTraces();
			for (Thread t : map.keySet()) {
				if (t.getName().equals("main")) {
					StackTraceElement[] stack = map.get(t);
					int i = stack.length - 1;
					while (i >= 0) {
						String className = stack[i].getClassName();
						if (className.startsWith("dalvik.system.") || className.startsWith("android.os.") || className.startsWith("android.app.")
								|| className.startsWith("android.internal.") || className.startsWith("com.android.internal.")
								|| className.startsWith("java.lang.")) {
							i--;
						} else {
							if (className.contains(".")) {
								mainClass = className.substring(className.lastIndexOf('.') + 1);
							} else {
								mainClass = className;
							}
							return mainClass;
						}
					}
				}
			}
			// Reached when no thread is named "main" or its stack contains only framework frames.
			// The "<Unknown>" marker is cached too, so the scan is not repeated.
			if (mainClass == null) {
				mainClass = "<Unknown>";
			}
		}
		return mainClass;
	}

	private static boolean saveTextFile(String filePath, String textBuf) {
		boolean success = true;
		try {
			// Overwrites any existing file and writes the text as UTF-8. Every failure is logged
			// and reported as false.
			FileOutputStream fos = new FileOutputStream(filePath);
			OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF8");
			osw.write(textBuf);
			osw.close();
		} catch (Exception e) {
			AndroidLog.e(TAG, "saveTextFile() Exception", e);
			success = false;
		}
		return success;
	}

	/**
	 * Reads a UTF-8 file line by line. With singleLineStripEol set it returns only the first line,
	 * without its line ending. Otherwise each line is followed by "\n", so "a\r\nb" becomes
	 * "a\nb\n". Any failure, including a missing file, gives null; an empty file gives "".
	 */
	public static String loadTextFile(String filePath, boolean singleLineStripEol) {
		StringBuilder textBuf = new StringBuilder();
		InputStreamReader bis;
		try {
			File f = new File(filePath);
			bis = new InputStreamReader(new FileInputStream(f), "UTF8");
			BufferedReader reader = new BufferedReader(bis, BUFFER_SIZE);
			while (true) {
				String line = reader.readLine();
				if (line == null) {
					break;
				}
				textBuf.append(line);
				if (singleLineStripEol) {
					break;
				} else {
					textBuf.append("\n");
				}
			}
			reader.close();
			bis.close();
		} catch (Exception e) {
			AndroidLog.e(TAG, "loadTextFile() Exception", e);
			textBuf = null;
		}
		return textBuf != null ? textBuf.toString() : null;
	}

	public static String loadTextFile(String filePath) {
		return loadTextFile(filePath, false);
	}

	/**
	 * Returns the lines without line endings. An empty file gives an empty list, and any read
	 * failure, including a missing file, gives null.
	 */
	public static ArrayList<String> loadTextFileToArray(String filePath) {
		ArrayList<String> lines = new ArrayList<String>();
		InputStreamReader bis;
		try {
			File f = new File(filePath);
			bis = new InputStreamReader(new FileInputStream(f), "UTF8");
			BufferedReader reader = new BufferedReader(bis, BUFFER_SIZE);
			while (true) {
				String line = reader.readLine();
				if (line == null) {
					break;
				}
				lines.add(line);
			}
			reader.close();
			bis.close();
		} catch (Exception e) {
			AndroidLog.e(TAG, "loadTextFileToArray() Exception", e);
			lines = null;
		}
		return lines;
	}

	public static boolean fileExists(String filePath) {
		boolean exists = false;
		try {
			// The File is created through Factories.getIOFactory() rather than new File, so the
			// check goes through whatever that factory returns. An exception counts as "does not
			// exist".
			exists = Factories.getIOFactory().newFile(filePath).exists();
		} catch (Exception e) {
			AndroidLog.e(TAG, "fileExists() Exception", e);
			exists = false;
		}
		return exists;
	}

	public static boolean deleteFile(String filePath) {
		boolean delete;
		try {
			// File.delete returns false when the file is absent, so a missing file and a failed
			// delete both give false.
			delete = new File(filePath).delete();
		} catch (Exception e) {
			AndroidLog.e(TAG, "deleteFile() Exception", e);
			delete = false;
		}
		return delete;
	}
	
	/**
	 * Recursively deletes the files under the given directory (or the given file itself). Directories are kept.
	 * 
	 * @param dir - file or dir to delete, ignored if null
	 */
	private static void deleteFileOrDir(@Nullable final File dir) {
		// Walks depth-first: it recurses into each child of a directory, and deletes only the
		// non-directory entries it reaches.
		if(dir == null) {
			return;
		}
		if (dir.isDirectory()) {
			for (final String iChild : dir.list()) {
				deleteFileOrDir(new File(dir, iChild));
			}
		} else {
			final boolean success = dir.delete();
			Log.i(TAG, "Delete success: " + success);
		}
	}

	/**
	 * Clears cache for the given context, catches exception.
	 */
	public static void clearCache(@NonNull final Context context) {
		try {
			// Only the contents of the app's cache directory are removed; the directory tree
			// itself stays in place. Any exception is logged, not thrown.
			final File dir = context.getCacheDir();
			if (dir != null && dir.isDirectory()) {
				deleteFileOrDir(dir);
			}
		} catch (final Exception e) {
			Log.e(TAG, "clearCache - could not clear cache", e);
		}
	}

	public synchronized static void loadCPLibraries() {
		AndroidLog.d(TAG, "Utils.loadCPLibraries() called");
		boolean isArm7wNeon, isNeonSupported, isArm7Device;
		// Runs at most once per process, because the flag is set only after every library has
		// loaded. A load failure is wrapped in a RuntimeException, so the caller sees it and a
		// later call can retry.
		if (!nativeLibsLoaded) {
			// Inside Utils, "System" means the nested Utils.System class, not java.lang.System.
			// The CPU flags computed here are only logged, and the same three libraries are loaded
			// whatever their values.
			isNeonSupported = System.isNeonSupportedCPU();
			isArm7Device = System.isARMv7CPU();
			isArm7wNeon = isNeonSupported && isArm7Device;
			AndroidLog.d(TAG, "isNeonSupported = " + isNeonSupported);
			AndroidLog.d(TAG, "isArm7Device = " + isArm7Device);
			AndroidLog.d(TAG, "isArm7wNeon = " + isArm7wNeon);
			AndroidLog.d(TAG, "Loading native libraries...");
            try {
                java.lang.System.loadLibrary("cpccrashreportv7");
                java.lang.System.loadLibrary("cpcmarisav7");
                java.lang.System.loadLibrary("cpcphonenumberv7");
            } catch (Throwable e) {
                AndroidLog.e(TAG, "Error loading native libraries");
                throw new RuntimeException(e);
            }
			nativeLibsLoaded = true;
			AndroidLog.d(TAG, "Native libraries loaded successfully");
		}
	}

	public static Device getDevice(@NonNull Context context) {
		if (device == null) {
			// The first call fixes the Device instance, built from the context given then; later
			// contexts are not used.
			device = new Device(context);
		}
		return device;
	}

	/**
	 * Converts raw array src (IP address of 4 or 16 bytes of length) to dotted IPv4 text or colon-separated hex IPv6 text.
	 */
	public static String getIpAddressAsText(byte[] src) {
		String s;
		if (src == null) {
			AndroidLog.e(TAG, "Parameter src is null.");
			s = null;
		} else {
			boolean isIPv6;
			// Only 4-byte and 16-byte arrays are accepted. Any other length gives an empty string,
			// while a null array gives null.
			if (src.length == 4) {
				isIPv6 = false;
			} else if (src.length == 16) {
				isIPv6 = true;
			} else {
				AndroidLog.e(TAG, "Incorrect size of array src " + src.length);
				return "";
			}
			StringBuilder sb = new StringBuilder();
			if (isIPv6) {
				int n = 8;
				for (int i = 0; i < n; ++i) {
					// Each group of the IPv6 form is two bytes joined big-endian and printed as
					// hex with no leading zeros. For example 0x20,0x01 gives "2001" and 0x00,0x00
					// gives "0", and the eight groups are joined by ':'.
					sb.append(Integer.toHexString(((src[i << 1] << 8) & 0xff00) | ((src[(i << 1) + 1]) & 0xff)));
					if (i < 7) {
						sb.append(":");
					}
				}
			} else {
				for (int i = 0; i < src.length; ++i) {
					short temp = (short) src[i];
					temp &= 0xff;
					sb.append(temp);
					if (i != src.length - 1) {
						sb.append(".");
					}
				}
			}
			s = sb.toString();
		}
		return s;
	}

	/** Legacy function, not recommended for use. */
	@SuppressWarnings({"deprecation"})
	@Deprecated
	public static boolean isScreenOn(@NonNull final Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return pm.isScreenOn();
	}

	/**
	 * @param nativ_interupt
	 *            true if native interupt
	 * @return path of interrupt.wav or hold.wav in the app files directory
	 */
	public static String getMoHFilePath(Context context, boolean nativ_interupt) {
        // Builds the path in the app's private files directory; nativ_interupt selects
        // "interrupt.wav", otherwise "hold.wav". The method only forms the path and does not check
        // that the file exists.
        String filesDir = context.getFilesDir().getAbsolutePath();
		String outFile = filesDir + File.separator;
		if (nativ_interupt) {
			outFile += "interrupt.wav";
		} else {
			outFile += "hold.wav";
		}
		Log.w(TAG, "Get MoH File Path: " + outFile);
		return outFile;
	}

	synchronized public static void createHeapDump(@NonNull final Context context) {
		try {
			// The dump is written to the root of external storage, in a file named after the app
			// name resource with a ".hprof" extension. Any failure is only logged.
			final String dumpFilePath = Environment.getExternalStorageDirectory().getPath() + "/" + Build.getApplicationName(context) + ".hprof";
			AndroidLog.d(TAG, "Dump hprof data to file: " + dumpFilePath);
			Debug.dumpHprofData(dumpFilePath);
		} catch (Exception e) {
			AndroidLog.e(TAG, "Unable to dump hprof data", e);
		}
	}

	public static String getFormattedStackTraceString(final Exception e) {
		final StringBuilder stackTrace = new StringBuilder();
		// The output is the message, then the cause's toString (or "null"), then one "at " line
		// per frame of the exception's own stack.
		stackTrace.append("Exception message: ").append(e.getMessage());
		stackTrace.append("\n").append("Cause: ").append(e.getCause());
		for (final StackTraceElement stackTraceElement : e.getStackTrace()) {
			stackTrace.append("\n").append("at ").append(stackTraceElement);
		}

		return stackTrace.toString();
	}

	public static void close(@Nullable final Closeable closeable) {
		if (closeable != null) {
			try {
				// A Cursor that is already closed is only logged, not closed again. Any Throwable
				// from close is caught and logged, so callers can use this in finally blocks
				// without extra handling.
				if (closeable instanceof Cursor && ((Cursor) closeable).isClosed()) {
					Log.w(TAG, "Closing " + closeable + " failed, already closed");
				} else {
					closeable.close();
				}
			} catch (Throwable error) {
				Log.e(TAG, "Closing " + closeable + " failed", error);
			}
		}
	}

	/**
	 * Make sure the method is only called when debugging, not to crash in production build.
	 * In production, will produce LOG_ERROR message.
	 */
	public static  <T extends RuntimeException> void crashInDebug(final String tag, final String withMessage, final Class<T> clazz) {
		// In debug mode the method reflectively calls clazz's (String) constructor and throws the
		// new instance. If the class has no such constructor, or construction fails, the
		// reflection exception is caught and the method returns without throwing. Outside debug
		// mode the message is only logged as an error.
		if (ClientConfig.get().isDebugMode()) {
			try {
				final Constructor<T> constructor = clazz.getDeclaredConstructor(String.class);
				constructor.setAccessible(true);
				throw clazz.cast(constructor.newInstance(withMessage));

			} catch (final InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
				// do nothing
			}
		} else {
			Log.e(tag, withMessage);
		}
	}

	public static boolean setAutoSendLog(@Nullable Context context, boolean enable, String reasonText) {
		boolean success = true;
		// The auto-send-log flag is the existence of this file in the app files directory.
		// Enabling writes reasonText into it, and disabling deletes it, so disabling when the file
		// is already absent returns false.
		String filePath = getFilesDirectory(context) + File.separatorChar + AUTOSENDLOG_FILENAME;
		if (enable) {
			success = saveTextFile(filePath, reasonText);
		} else {
			success = deleteFile(filePath);
		}
		return success;
	}

	public static boolean setAutoSendLog(@Nullable Context context, boolean enable) {
		return setAutoSendLog(context, enable, "");
	}

	public static boolean checkAutoSendLog(@Nullable Context context) {
		// Only tests that the flag file exists; the reason text stored inside it is not read here.
		String filePath = getFilesDirectory(context) + File.separatorChar + AUTOSENDLOG_FILENAME;
		return fileExists(filePath);
	}

	public static String getTelephonyId(Context context) {
		String ret = null;
		// Returns null when READ_PHONE_STATE is not granted, instead of letting the
		// TelephonyManager call fail.
		if (PermissionHandler.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
			TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			ret = mTelephonyMgr.getDeviceId();
		}
		return ret;
	}

	private static BigInteger rotateLeft64(BigInteger input) {
		// Rotates a 64-bit value left by one bit. The shift can push bit 63 out to bit 64, so the
		// mask cuts the result back to 64 bits, and bit 63 of the input comes back in as bit 0.
		// Example: 0x8000000000000001 becomes 0x0000000000000003.
		BigInteger result = input.shiftLeft(1);
		result = result.and(mask64);
		BigInteger rotateBit = input.shiftRight(63);
		return result.or(rotateBit);
	}

	private static BigInteger rotateRight64(BigInteger input) {
		// Rotates right by one: bit 0 moves up to bit 63. Example: 0x3 becomes 0x8000000000000001.
		// The input is expected to fit in 64 bits, since no mask is applied here.
		BigInteger result = input.shiftRight(1);
		BigInteger rotateBit = (input.and(BigInteger.ONE)).shiftLeft(63);
		return result.or(rotateBit);
	}

	/**
	 * All 64 low bits set; rotateLeft64 ANDs with it to drop the bit shifted past position 63.
	 */
	private static BigInteger mask64 = new BigInteger("ffffffffffffffff", 16);

	private static String pad64(BigInteger input) {
		String result = input.toString(2);
		while (result.length() < 64) result = "0" + result;
		return result;
	}

	/**
	 * Both inputs are hex strings, so a non-hex character throws NumberFormatException. The steps
	 * are: OR the constant into the parsed value, rotate it left by one bit, rotate the second
	 * value right by one bit, XOR the two results, divide by byte 5 of the modified value,
	 * multiply by its byte 3, and return the result as lowercase hex.
	 */
	public static String calculateIpcoPassword(String imeiStr, String cfSecStr) {
		// Parse input
		BigInteger imei = new BigInteger(imeiStr, 16);
		
		// Set the high bits (0xA...)
		imei = imei.or(new BigInteger("A000000000000000", 16));

		// CF Sec Calculation
		BigInteger imeip = rotateLeft64(imei);
		// The second value is parsed from hex in the same way as the first, and is expected to fit
		// in 64 bits for rotateRight64.
		BigInteger cf = new BigInteger(cfSecStr, 16);
		
		// The rotations run in opposite directions on the two operands before they are XORed
		// together.
		BigInteger cfp = rotateRight64(cf); 

		BigInteger temp1 = (imeip.xor(cfp));

		// Shift
		BigInteger byte5 = (imei.shiftRight(40)).and(BigInteger.valueOf(0xFF));
		BigInteger byte3 = (imei.shiftRight(24)).and(BigInteger.valueOf(0xFF));

		// This is BigInteger integer division, so any remainder is dropped before the multiply. A
		// zero byte 5 makes divide throw ArithmeticException.
		BigInteger password = temp1.divide(byte5);
		password = password.multiply(byte3);
		
		// Format
		return password.toString(16);
	}

	public static String getHelpUrl(@NonNull Context context, ISettingsCtrlActions settingsCtrl) {
		// Returns null unless the web-help feature setting is on and the URL setting is non-empty.
		String webHelpUrl = settingsCtrl.getStr(ESetting.HelpServerUrl);
		boolean isFeatureWebHelp = settingsCtrl.getBool(ESetting.FeatureWebHelp);
		String langCode;
		if (isFeatureWebHelp && !TextUtils.isEmpty(webHelpUrl)) {
			final Locale curLocale = AndroidUtils.getCurrentLocale(context);
			langCode = curLocale.getLanguage();
			// Every "${langCode}" placeholder in the template is replaced by the current locale's
			// language code, for example "de", before branded-string substitution is applied.
			webHelpUrl = webHelpUrl.replace("${langCode}", langCode);
			return LocalString.getBrandedString(context, webHelpUrl);
		}
		return null;
	}

    public static int testMethod1(int value) {
        return ++value;

    }

    public static final class Build {

		/**
		 * Upper limit on the number of log lines put into a crash description.
		 */
		private static final int MAX_HOCKEY_LOG_LINES = 5000;
        private static String cachedAppVersionShort;
    	private static String hockeyAppCrashLogId;
    	/**
    	 * Starts as an empty string, while the crash log ID starts as null until a setter is
    	 * called.
    	 */
    	private static String hockeyAppCrashComment = "";

        public static boolean isTabletBuild(@NonNull Context context) {
    		// Tablet builds are recognized only by an exact, case-sensitive match of the project
    		// resource string.
    		return context.getString(R.string.app_project).equals("BriaTablet") ? true : false;
    	}

    	public static String getBrandName(@NonNull Context context) {
    		return context.getString(R.string.app_brand);
    	}

    	public static String getBaseBrandName(@NonNull Context context) {
    		return context.getString(R.string.app_base_brand);
    	}

    	public static boolean isSubBrand(@NonNull Context context){
    		// A sub-brand is any non-empty base brand other than "Generic".
    		return !getBaseBrandName(context).isEmpty() && !getBaseBrandName(context).equals("Generic");
    	}
    	
    	public static String getVendorName(@NonNull Context context) {
    		return context.getString(R.string.app_vendor);
    	}

    	public static String getLongVendorName(@NonNull Context context) {
    		return context.getString(R.string.app_vendor_long);
    	}

    	public static String getApplicationName(@NonNull Context context) {
    		return context.getString(R.string.app_name);
    	}

    	public static String getLongApplicationName(@NonNull Context context) {
    		return context.getString(R.string.app_name_long);
    	}

    	public static String getAltApplicationName(@NonNull Context context) {
    		return context.getString(R.string.app_name_alt);
    	}

    	public static String getProjectName(@NonNull Context context) {
    		return context.getString(R.string.app_project);
    	}

    	public static String getVersion(@NonNull Context context) {
    		PackageManager pm = context.getPackageManager();
    		String s = "";
    		try {
    			// Returns "" when the package info lookup throws, so callers always get a non-null
    			// string.
    			s = pm.getPackageInfo(context.getPackageName(), 0).versionName;
    		} catch (Throwable e) {
    			// no code
    		}
    		return s;
    	}

        public static String getThreeDigitVersion(@NonNull Context context) {
            // Keeps the version up to, but not including, the third dot: "5.2.1.1234" gives
            // "5.2.1", while "5.2" has fewer than three dots and is kept whole. The result is
            // cached for the life of the process.
            if (cachedAppVersionShort == null) {
                String verStr = Build.getVersion(context);
                int len = verStr.length();
                int endIndex = len, dotCount = 0;
                for (int i = 0; i < len; ++i) {
                    if (verStr.charAt(i) == '.') {
                        ++dotCount;
                        if (dotCount >= 3) {
                            endIndex = i;
                            break;
                        }
                    }
                }
                cachedAppVersionShort = verStr.substring(0, endIndex);
            }
            return cachedAppVersionShort;
        }

        public static String getVersionCode(@NonNull Context context) {
            PackageManager pm = context.getPackageManager();
            String s = "";
            try {
                // versionCode is an int here and is turned into text. A lookup failure leaves "".
                s = pm.getPackageInfo(context.getPackageName(), 0).versionCode + "";
            } catch (Exception e) {
                // no code
            }
            return s;
        }

        public static String getRevision(@NonNull Context context) {
            return context.getString(R.string.app_revision);
        }

        public static String getFullVersion(@NonNull Context context) {
            // Joins the package version name and the revision resource, such as "5.2.1" and "1234"
            // giving "5.2.1.1234".
            return getVersion(context) + "." + getRevision(context);
        }

        public static String getSdkBuildStamp(@NonNull Context context) {
            return context.getString(R.string.app_sdk_build);
        }

    	public static String getBuildJobName(@NonNull Context context) {
    		return context.getString(R.string.app_build_job);
    	}

    	public static String getBuildDate(@NonNull Context context) {
    		return context.getString(R.string.app_build_date);
    	}

    	public static String getBuildPlatform(@NonNull Context context) {
    		return context.getString(R.string.app_platform);
    	}

    	public static String getBuildType(@NonNull Context context) {
    		return context.getString(R.string.app_build_type);
    	}

    	public static String getBillingType(@NonNull Context context) {
    		return context.getString(R.string.app_billing_type);
    	}
    	
        public static boolean isProGuardBuild(@NonNull Context context) {
            return context.getString(R.string.app_proguard).equals("1") ? true : false;
        }

    	public static boolean isHockeyAppBuild(@NonNull Context context) {
    		return context.getString(R.string.app_hockeyapp).equals("1") ? true : false;
    	}

    	public static boolean isHockeyAppEnabled(@NonNull Context context) {
    		return isHockeyAppBuild(context);
    	}

    	public static boolean isMonkeyTalkBuild(@NonNull Context context) {
    		return context.getString(R.string.app_monkeytalk).equals("1") ? true : false;
    	}

    	public static boolean isLanriLorBuild(@NonNull Context context) {
    		return context.getString(R.string.app_lanrilor).equals("1") ? true : false;
    	}

    	public static boolean isGoodDynamicsBuild(@NonNull Context context) {
    		return context.getString(R.string.app_gooddynamics).equals("1") ? true : false;
    	}

        public static boolean isEclipseBuild(@NonNull Context context) {
    		// Both the "Unknown" and "Eclipse" job names count as this kind of local build.
    		return getBuildJobName(context).equals("Unknown") || getBuildJobName(context).equals("Eclipse");
    	}

    	public static boolean isAntBuild(@NonNull Context context) {
    		return getBuildJobName(context).equals("Ant");
    	}

    	public static boolean isLocalBuild(@NonNull Context context) {
    		// A build counts as local when its job name is "Unknown", "Eclipse" or "Ant".
    		return isEclipseBuild(context) || isAntBuild(context);
    	}

    	public static boolean isJenkinsBuild(@NonNull Context context) {
    		// The exact complement of isLocalBuild: any other job name counts here.
    		return !isEclipseBuild(context) && !isAntBuild(context);
    	}

    	public static boolean isDebug(@NonNull Context context) {
    		return context.getString(R.string.app_debug).equals("1") ? true : false;
    	}

    	public static boolean isRelease(@NonNull Context context) {
    		// Release is defined as anything other than the debug flag being exactly "1".
    		return !isDebug(context);
    	}

    	public static boolean isEclipse(@NonNull Context context) {
    		return getRevision(context).equals("[Unknown]") || getRevision(context).equals("[Eclipse]");
    	}

        public static boolean isValidInstallation(@NonNull Context context) {
            boolean valid = true;
            // Checked only below API level N; from N on the method always returns true.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) {
                try {
                    File f = context.getFilesDir();
                    if (!f.exists()) {
                        AndroidLog.e(TAG, "isValidInstallation() failed: cannot access files directory!");
                        valid = false;
                    } else {
                        String filesDir = f.getAbsolutePath();
                        AndroidLog.e(TAG, "filesDir - " + filesDir);
                        if (filesDir.endsWith("/files")) {
                            // The library directory is found by replacing the trailing "/files" (6
                            // characters) with "/lib", so "/data/data/pkg/files" becomes
                            // "/data/data/pkg/lib". The install counts as valid only if the
                            // library file exists there.
                            String libDir = filesDir.substring(0, filesDir.length() - 6) + "/lib";
                            AndroidLog.e(TAG, "libDir - " + libDir);
                            File fLibSo1 = new File(libDir + "/libcpcapi2.so");
                            boolean libExists = fLibSo1.exists();
                            if (!libExists) {
                                AndroidLog.e(TAG, "isValidInstallation() failed: required libraries not found!");
                                valid = false;
                            }
                        } else {
                            // An unexpected layout of the files directory only logs a warning and
                            // still counts as valid.
                            AndroidLog.w(TAG, "isValidInstallation() warning, files directory: " + filesDir);
                        }
                    }
                } catch (Exception e) {
                    AndroidLog.e(TAG, "isValidInstallation() exception", e);
                    valid = false;
                }
            }
            return valid;
        }

    	public static void setHockeyAppCrashComment(String comment) {
    		hockeyAppCrashComment = comment;
    	}

    	public static String getHockeyAppCrashComment() {
    		return hockeyAppCrashComment;
    	}

    	public static void setHockeyAppCrashLogId(String logId) {
    		hockeyAppCrashLogId = logId;
    	}

    	public static String getHockeyAppCrashLogId() {
    		return hockeyAppCrashLogId;
    	}

    	public static String getHockeyAppCrashDescription(@NonNull Context context) {
    	    // Collects at most MAX_HOCKEY_LOG_LINES lines of the system log as a single string.
    	    String desc = Log.getSystemLogAsString(context, MAX_HOCKEY_LOG_LINES);
			AndroidLog.d(TAG, "Crash description size: " + desc.length());
			return desc;
		}
    }

    public static final class Brands {

        public static boolean isGeneric(@NonNull Context context) {
            // The brand name counts as generic when it matches one of three names exactly, with
            // case taken into account.
            return Build.getBrandName(context).equals("Generic") || Build.getBrandName(context).equals("GenericCCS") || Build.getBrandName(context).equals("BroadWorks");
        }

        public static boolean isBrand(@NonNull Context context, @NonNull String brandName) {
            // Unlike isGeneric, this comparison ignores case.
            return Build.getBrandName(context).equalsIgnoreCase(brandName);
        }
    }

	/**
	 * This nested class hides java.lang.System inside Utils, which is why the outer class spells
	 * out java.lang.System for clock calls.
	 */
	public static final class System {

        public static boolean isChromebook(@NonNull Context context) {
            PackageManager packageManager = context.getPackageManager();
            boolean supported = false;
            try {
                // Any exception from the feature query is treated as "feature absent".
                supported = packageManager.hasSystemFeature("org.chromium.arc.device_management");
            } catch (Exception ex) {
                // do nothing
            }
            return supported;
        }

		public static String getPlatform(Context context) {
			return Build.isTabletBuild(context) ? "androidtablet" : "android";
		}

		public static String getDeviceManufacturerAndModel() {
			return android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
		}

		/** Returns actual device ID or serial number or some unique device specific number. */
		@SuppressLint("HardwareIds")
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
		public static String getDeviceId(@Nullable Context context) {
			// The ID is found in this order: the telephony device ID (only when there is a context
			// and READ_PHONE_STATE), then the serial number when that ID is null or empty, or ID
			// plus "-" plus serial when getDevice reports the ID as buggy. The result is compared
			// with the value saved in deviceid.txt, and it is cached only when the permission is
			// held.
			if (deviceId == null) {
				AndroidLog.d(TAG, "getDeviceId() query" + getCallerStackStr(2) + getCallerStackStr(3));
				if (context == null) {
					AndroidLog.w(TAG, "getDeviceId() context is null");
					// A null context is allowed, but it only logs and traces here, and it rules
					// out the telephony lookup below.
					Utils.trace(TAG, 4);
				}

				final boolean hasPhonePermission = PermissionHandler.checkPermission(context, Manifest.permission.READ_PHONE_STATE);
				if (!hasPhonePermission) {
					AndroidLog.w(TAG, "getDeviceId() missing READ_PHONE_STATE permission, device ID not available");
					Utils.trace(TAG, 4);
				}
				if (context != null && hasPhonePermission) {
					TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
					deviceId = telephonyManager.getDeviceId();
				}
				if (deviceId == null) {
					AndroidLog.w(TAG, "getDeviceId() device ID is null, will use serial number");
					Utils.trace(TAG, 4);
					deviceId = getSystemSerialNumber();
				} else if (deviceId.equals("")) {
					AndroidLog.w(TAG, "getDeviceId() device ID is empty, will use serial number");
					Utils.trace(TAG, 4);
					deviceId = getSystemSerialNumber();
				} else if (Utils.getDevice(context).isDeviceIdBuggy()) {
					AndroidLog.w(TAG, "getDeviceId() device ID is buggy, will combine with serial number");
					Utils.trace(TAG, 4);
					deviceId = deviceId + "-" + getSystemSerialNumber();
				}
				// These checks only log; the method goes on with a null, empty or "_unknown_"
				// value.
				if (deviceId == null) {
					AndroidLog.e(TAG, "getDeviceId() failed, serial number is null!");
					Utils.trace(TAG, 4);
				} else if (deviceId.equals("")) {
					AndroidLog.e(TAG, "getDeviceId() failed, serial number is empty!");
					Utils.trace(TAG, 4);
				} else if (deviceId.equals("_unknown_")) {
					AndroidLog.e(TAG, "getDeviceId() failed, unable to get serial number!");
					Utils.trace(TAG, 4);
				}
				// Device ID mismatch detection
				final String filePath = getFilesDirectory(context) + File.separatorChar + DEVICEID_FILENAME;
				// Only the first line of the stored file is read, with its line ending removed, so
				// it can be compared directly with the new ID.
				String prevDeviceId = null;
				if (fileExists(filePath)) {
					prevDeviceId = loadTextFile(filePath, true);
				}
				if (prevDeviceId == null) {
					saveTextFile(filePath, deviceId); // no previous record
				} else {
					// On a mismatch the message is saved as the auto-send-log reason, which raises
					// the flag that checkAutoSendLog reads, and the new ID replaces the stored
					// one. The mismatch is therefore reported only once per change.
					if (!deviceId.equals(prevDeviceId)) {
						String msg = "getDeviceId() mismatch detected (" + prevDeviceId + " != " + deviceId + ")";
						AndroidLog.e(TAG, msg);
						setAutoSendLog(context, true, msg);
						// Discard the previous ID.
						saveTextFile(filePath, deviceId);
					}
				}

				// Without the permission the ID is not cached, so it is queried again next time
				final String result = deviceId;
				// The result is returned but the cache is cleared, so a later call after the
				// permission is granted reads the real device ID.
				if (!hasPhonePermission) {
					deviceId = null;
				}
				return result;
			}

			return deviceId;
		}

		@RequiresPermission(Manifest.permission.READ_PHONE_STATE)
		public static String getHashedDeviceId(@NonNull Context context) {
			// Returns the 40-character uppercase SHA-1 hex of the device ID.
			return Text.sha1hash(getDeviceId(context));
		}

		@SuppressLint("HardwareIds")
        @RequiresPermission(Manifest.permission.READ_PHONE_STATE)
		public static String getSystemSerialNumber() {
			// Cached after the first success or failure. From API level O the platform serial call
			// is used; before that, the "ro.serialno" system property is read by reflection. Any
			// exception, including a SecurityException when the permission is missing, stores the
			// "_unknown_" marker that getDeviceId tests for.
			if (systemSerialNumber == null) {
				try {
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
						systemSerialNumber = android.os.Build.getSerial();
					} else {
						Class<?> c = Class.forName("android.os.SystemProperties");
						Method get = c.getMethod("get", String.class);
						systemSerialNumber = (String) get.invoke(c, "ro.serialno");
						if (systemSerialNumber == null) {
							AndroidLog.e(TAG, "getSystemSerialNumber() serial number is null!");
						} else if (systemSerialNumber.equals("")) {
							AndroidLog.e(TAG, "getSystemSerialNumber() serial number is empty!");
						}
					}
				} catch (Exception e) {
					AndroidLog.e(TAG, "getSystemSerialNumber() failed, unable to get serial number!");
					systemSerialNumber = "_unknown_";
				}
			}
			return systemSerialNumber;
		}

		public static boolean isEmulator() {
			// Only an exact model name of "sdk" is treated as an emulator.
			return android.os.Build.MODEL.equals("sdk") ? true : false;
		}

		public static boolean isSamsung() {
			// The model is upper-cased before the substring tests; the manufacturer check ignores
			// case on its own.
			String model = android.os.Build.MODEL.toUpperCase();
			if (model.contains("SAMSUNG") || model.contains("GT-") || model.contains("SGH-") || model.contains("SPH-") || android.os.Build.MANUFACTURER.equalsIgnoreCase("SAMSUNG")) {
				return true;
			} else {
				return false;
			}
		}

		public static long getDataStorageTotal() {
			StatFs sf = new StatFs(Environment.getDataDirectory().getPath());
			// Values are in bytes: block count times block size. The data partition is used for
			// these three methods and external storage for the next three.
			return sf.getBlockCountLong() * sf.getBlockSizeLong();
		}

		public static long getDataStorageFree() {
			StatFs sf = new StatFs(Environment.getDataDirectory().getPath());
			return sf.getAvailableBlocksLong() * sf.getBlockSizeLong();
		}

		public static long getDataStorageUsed() {
			StatFs sf = new StatFs(Environment.getDataDirectory().getPath());
			// Used space here is total blocks minus blocks available to the app, so blocks
			// reserved for the system count as used.
			return (sf.getBlockCountLong() - sf.getAvailableBlocksLong()) * sf.getBlockSizeLong();
		}

		public static long getExternalStorageTotal() {
			StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
			return sf.getBlockCountLong() * sf.getBlockSizeLong();
		}

		public static long getExternalStorageFree() {
			StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
			return sf.getAvailableBlocksLong() * sf.getBlockSizeLong();
		}

		public static long getExternalStorageUsed() {
			StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
			return (sf.getBlockCountLong() - sf.getAvailableBlocksLong()) * sf.getBlockSizeLong();
		}

		public synchronized static int getCPUMaxFrequencyKHz() {
			if (cpuFreqKHz == 0) {
				if (isEmulator()) {
					// Emulators get a fixed 500000 kHz instead of a sysfs read.
					cpuFreqKHz = 500000;
				} else {
					// Reads the first line of cpu0's maximum-frequency file in kHz. A missing file
					// gives null, parseInt throws, and the value stays 0, so the next call tries
					// again.
					String cpuFreqStr = loadTextFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", true);
					try {
						cpuFreqKHz = Integer.parseInt(cpuFreqStr);
					} catch (Exception e) {
						AndroidLog.e(TAG, "getCPUMaxFrequencyKHz() Exception", e);
						cpuFreqKHz = 0;
					}
				}
			}
			return cpuFreqKHz;
		}

		@SuppressLint("DefaultLocale")
		public synchronized static int getCPUCount() {
			if (cpuCount == 0) {
				if (isEmulator()) {
					cpuCount = 1;
				} else {
					int cpuIndex;
					// Counts consecutive directories cpu0, cpu1 and so on, stopping at the first
					// gap or at 12. For example, cpu0 to cpu3 present gives 4, and a missing cpu0
					// gives 0, which is then retried on the next call.
					for (cpuIndex = 0; cpuIndex < 12; cpuIndex++) {
						boolean exists = false;
						try {
							exists = new File(String.format("/sys/devices/system/cpu/cpu%d", cpuIndex)).exists();
						} catch (Exception e) {
							AndroidLog.e(TAG, "fileExists() Exception", e);
							exists = false;
						}
						if (exists) {
							continue;
						} else {
							break;
						}
					}
					if (cpuIndex == 0) {
						AndroidLog.e(TAG, "getCPUCount() failed");
					}
					cpuCount = cpuIndex;
				}
			}
			return cpuCount;
		}

		public static String getCPUCountDesc() {
			int cpuCount = getCPUCount();
			// 0 prints as "unknown", 1 as "1 core", and 4 as "4 cores".
			return cpuCount == 0 ? "unknown" : cpuCount == 1 ? "1 core" : Integer.toString(cpuCount) + " cores";
		}

		public static boolean isDualCoreCPU() {
			return getCPUCount() >= 2;
		}

		public static boolean isSlowCPU() {
			int cpuFreqKHz = getCPUMaxFrequencyKHz();
			// An unknown frequency (0) never counts as slow; only known values below 950000 kHz
			// do.
			return cpuFreqKHz > 0 && cpuFreqKHz < 950000;
		}

		public static boolean isVeryFastCPU() {
			// Requires both at least 1150000 kHz and at least two cores.
			return getCPUMaxFrequencyKHz() >= 1150000 && isDualCoreCPU();
		}

		public static boolean isARMv7CPU() {
			if (cpuIsArmv7 == null) {
				AndroidLog.d(TAG, "isARMv7CPU() parsing /proc/cpuinfo for CPU architecture");
				cpuIsArmv7 = false;
				ArrayList<String> cpuInfoLines = loadTextFileToArray("/proc/cpuinfo");
				if (cpuInfoLines != null) {
					for (String line : cpuInfoLines) {
						// e.g. "CPU architecture: 7"
						if (line.startsWith("CPU architecture")) {
							if (line.contains("7") || line.contains("8")) {
								cpuIsArmv7 = true;
							}
							break;
						}
					}
				}
			}
			return cpuIsArmv7;
		}

		/**
		 * Checks the first "Features" line of /proc/cpuinfo for NEON support.
		 */
		public static boolean isNeonSupportedCPU() {
			if (cpuIsNeon == null) {
				AndroidLog.d(TAG, "isNeonSupportedCPU() parsing /proc/cpuinfo for CPU features");
				cpuIsNeon = false;
				ArrayList<String> cpuInfoLines = loadTextFileToArray("/proc/cpuinfo");
				if (cpuInfoLines != null) {
					for (String line : cpuInfoLines) {
						// Only the first "Features" line is checked, and "neon" must appear in
						// lowercase.
						if (line.startsWith("Features")) {
							if (line.contains("neon")) {
								cpuIsNeon = true;
							}
							break;
						}
					}
				}
			}
			return cpuIsNeon;
		}

		/**
		 * Returns true if telephony may be present on the device
		 */
		@SuppressLint("ObsoleteSdkInt")
		public static boolean hasTelephony(@NonNull Context context) {
			if (hasTelephony == null) {
				boolean hasGSM = false;
				boolean hasCDMA = false;
				PackageManager pm = context.getPackageManager();
				// Below API level ECLAIR, hasSystemFeature is called by reflection. Any failure
				// there leaves both flags false.
				if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ECLAIR) {
					try {
						Class<?>[] parameters = new Class<?>[] { String.class };
						Method method;
						method = pm.getClass().getMethod("hasSystemFeature", parameters);
						Object[] param = { "android.hardware.telephony.gsm" };
						Object retValue = method.invoke(pm, param);
						if (retValue instanceof Boolean) {
							hasGSM = (Boolean) retValue;
						}
						param[0] = "android.hardware.telephony.cdma";
						retValue = method.invoke(pm, param);
						if (retValue instanceof Boolean) {
							hasCDMA = (Boolean) retValue;
						}
					} catch (Exception e) {
						hasGSM = false;
					}
				} else {
					hasGSM = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY_GSM);
					hasCDMA = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY_CDMA);
				}
				// True when either the GSM or the CDMA telephony feature is reported. The answer
				// is cached for the process.
				hasTelephony = (hasGSM || hasCDMA) ? true : false;

			}
			return hasTelephony;
		}

		public static boolean isSIMCardAvailable(@NonNull Context context) {
			boolean result = true;
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			int simState = tm.getSimState();
			// Only SIM_STATE_ABSENT gives false; unknown, locked and ready states all count as
			// available.
			if (simState == TelephonyManager.SIM_STATE_ABSENT) {
				result = false;
			}
			return result;
		}

		public static boolean isSmartPhoneDevice(@NonNull Context context) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			int phoneType = tm.getPhoneType();
			int simState = tm.getSimState();
			// Unlike isSIMCardAvailable, an unknown SIM state also gives false here, as does a
			// device with no phone radio.
			if (phoneType == TelephonyManager.PHONE_TYPE_NONE || simState == TelephonyManager.SIM_STATE_UNKNOWN || simState == TelephonyManager.SIM_STATE_ABSENT) {
				return false;
			} else {
				return true;
			}
		}

		public static String getBatteryLevel(@NonNull Context context) {
			// Registering with a null receiver returns the last sticky battery intent without
			// subscribing to updates. A null result gives "unknown".
			Intent batteryStatus = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			String value = "unknown";
			if (batteryStatus != null) {
				int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
				// The level is scaled to a percentage with integer division, so level 45 on scale
				// 50 gives "90%".
				int batteryPct = level * 100 / scale;
				value = String.valueOf(batteryPct) + "%";
			}
			return value;
		}

		public static boolean isPowerSaveMode(@NonNull Context context) {
			boolean powerSaveMode = false;
			// Always false below API level LOLLIPOP, where the query is not available.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				powerSaveMode = powerManager.isPowerSaveMode();
			}
			return powerSaveMode;
		}

		public static boolean isDeviceIdleMode(@NonNull Context context) {
			boolean powerSaveMode = false;
			// Always false below API level M. The local variable name is reused from
			// isPowerSaveMode, but it holds the idle-mode state.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
				PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				powerSaveMode = powerManager.isDeviceIdleMode();
			}
			return powerSaveMode;
		}

		public static boolean isRooted() {
			if (isRooted == null) {
				// True if any of the listed su binaries or superuser app packages exists. The ||
				// chain stops at the first hit, and the answer is cached.
				isRooted = Utils.fileExists("/system/xbin/su")
						|| Utils.fileExists("/system/bin/su")
						|| Utils.fileExists("/sbin/su")
						|| Utils.fileExists("/data/local/xbin/su")
						|| Utils.fileExists("/data/local/bin/su")
						|| Utils.fileExists("/system/app/Superuser.apk")
						|| Utils.fileExists("/system/app/Superuser/Superuser.apk")
						|| Utils.fileExists("/system/app/SuperSU.apk")
						|| Utils.fileExists("/system/app/SuperSU/SuperSU.apk");
			}
			return isRooted;
		}

        public static double getUptimeSec() {
            // elapsedRealtime counts time since boot, including deep sleep.
            return SystemClock.elapsedRealtime() / 1000.0;
        }

        /**
		 * Warning: Very expensive method, do not use unless absolutely necessary
		 */
        public static List<String> getInstalledPackages(@NonNull Context context, boolean systemOnly) {
			PackageManager pm = context.getPackageManager();
			@SuppressLint("InlinedApi")
			List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
			// Lists package names only. With systemOnly set, packages without FLAG_SYSTEM are
			// skipped; otherwise every installed application is listed.
			final List<String> installedPackages = new ArrayList<>(100);
			for (final ApplicationInfo packageInfo : packages) {
				if(systemOnly) {
					if((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
						continue;
					}
				}
				installedPackages.add(packageInfo.packageName);
			}
			return installedPackages;
		}

		public static boolean isMIUI(@NonNull Context context) {
			// Returns true as soon as any system package name starts with the prefix tested below.
			// This calls the costly getInstalledPackages on every call, with no caching.
			final List<String> installedPackages = getInstalledPackages(context, true);
			for (final String s : installedPackages) {
				if (s.startsWith("com.miui.")) {
					return true;
				}
			}
			return false;
		}

		public static boolean isMIUI2(@NonNull Context context) {
			try {
				final Class<?> c = Class.forName("android.os.SystemProperties");
				final Method get = c.getMethod("get", String.class);
				// Reads the system property through reflection on android.os.SystemProperties; any
				// non-empty value means true. Reflection failures are printed and give false.
				final String miui = (String)get.invoke(c, "ro.miui.ui.version.code");
				if (!TextUtils.isEmpty(miui))
					return true;
			} catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
				e.printStackTrace();
			}
			return false;
		}

		public static boolean isEMUI(@NonNull Context context) {
			try {
				final Class<?> c = Class.forName("android.os.SystemProperties");
				final Method get = c.getMethod("get", String.class);
				// Same reflective property read as isMIUI2, but for a different property key.
				final String emui = (String)get.invoke(c, "ro.build.version.emui");
				if (!TextUtils.isEmpty(emui))
					return true;
			} catch (ClassNotFoundException | NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
				e.printStackTrace();
			}
			return false;
		}
    }

	public static final class Text {

		@NonNull
		public static String getSIPErrorString(@Nullable Context context, int sipErr, String sdkStr) {
			String result = null;
			// A null context gives "", and a null or blank sdkStr is returned through
			// String.valueOf, so null becomes the text "null".
			if (context == null) {
				return "";
			}
			// null or empty string
			if (sdkStr == null || sdkStr.trim().isEmpty()) {
				return String.valueOf(sdkStr);
			}
			sdkStr = sdkStr.trim();
			String lookupStr = sdkStr;

			// The first attempt looks for a string resource whose name is the trimmed sdkStr
			// exactly.
			@SuppressLint("DiscouragedApi") int resId = context.getResources().getIdentifier(lookupStr, "string", context.getPackageName());
			if (resId != 0) {
				result = context.getString(resId);
			}

			// if string not found
			// search again without the "<code> -" prefix
			if (result == null && sipErr != 0) {
				// The second attempt removes a leading "<code> -" prefix, upper-cases the rest and
				// deletes spaces. For example, sipErr 486 with "486 - Busy Here" becomes the
				// resource name "BUSYHERE".
				String codePrefix = sipErr + " -";
				if (sdkStr.startsWith(codePrefix)) {
					lookupStr = sdkStr.substring(codePrefix.length());
				}
				lookupStr = lookupStr.toUpperCase(Locale.getDefault()).replaceAll(" ", "");

				@SuppressLint("DiscouragedApi") int resIdAlt = context.getResources().getIdentifier(lookupStr, "string", context.getPackageName());
				if (resIdAlt != 0) {
					result = context.getString(resIdAlt);
				}
			}

			// if string still not found
			// use the string for the error code
			if (result == null) {
				// The last fallback maps known SIP status codes to fixed resources. Any other code
				// keeps sdkStr, or gives the "unknown" string when the prefix removal left
				// nothing, as with exactly "486 -".
				switch (sipErr) {
				case 400:
					result = context.getString(R.string.tSipErr_400_BAD_REQUEST);
					break;
				case 401:
					result = context.getString(R.string.tSipErr_401_UNAUTHORIZED);
					break;
				case 403:
					result = context.getString(R.string.tSipErr_403_FORBIDDEN);
					break;
				case 404:
					result = context.getString(R.string.tSipErr_404_NOT_FOUND);
					break;
				case 405:
					result = context.getString(R.string.tSipErr_405_METHOD_NOT_ALLOWED);
					break;
				case 406:
					result = context.getString(R.string.tSipErr_406_NOT_ACCEPTABLE);
					break;
				case 407:
					result = context.getString(R.string.tSipErr_407_PROXY_AUTHENTICATION_REQUIRED);
					break;
				case 408:
					result = context.getString(R.string.tSipErr_408_REQUEST_TIMEOUT);
					break;
				case 413:
					result = context.getString(R.string.tSipErr_413_REQUEST_ENTITY_TOO_LARGE);
					break;
				case 414:
					result = context.getString(R.string.tSipErr_414_REQUEST_URI_TOO_LONG);
					break;
				case 415:
					result = context.getString(R.string.tSipErr_415_UNSUPPORTED_MEDIA_TYPE);
					break;
				case 416:
					result = context.getString(R.string.tSipErr_416_UNSUPPORTED_URI_SCHEME);
					break;
				case 420:
					result = context.getString(R.string.tSipErr_420_BAD_EXTENTION);
					break;
				case 421:
					result = context.getString(R.string.tSipErr_421_EXTENTION_REQUIRED);
					break;
				case 422:
					result = context.getString(R.string.tSipErr_422_SESSION_INTERVAL_TOO_SMALL);
					break;
				case 423:
					result = context.getString(R.string.tSipErr_423_INTERVAL_TOO_BRIEF);
					break;
				case 433:
					result = context.getString(R.string.tSipErr_433_ANONYMITY_DISALLOWED);
					break;
				case 480:
					result = context.getString(R.string.tSipErr_480_TEMPORARILY_UNAVAILABLE);
					break;
				case 481:
					result = context.getString(R.string.tSipErr_481_CALL_TRANSACTION_DOES_NOT_EXIST);
					break;
				case 483:
					result = context.getString(R.string.tSipErr_483_TOO_MANY_HOPS);
					break;
				case 484:
					result = context.getString(R.string.tSipErr_484_ADDRESS_INCOMPLETE);
					break;
				case 486:
					result = context.getString(R.string.tSipErr_486_BUSY_HERE);
					break;
				case 487:
					result = context.getString(R.string.tSipErr_487_REQUEST_TERMINATED);
					break;
				case 488:
					result = context.getString(R.string.tSipErr_488_NOT_ACCEPTED_HERE);
					break;
				case 489:
					result = context.getString(R.string.tSipErr_489_BAD_EVENT);
					break;
				case 491:
					result = context.getString(R.string.tSipErr_491_REQUEST_PENDING);
					break;
				case 493:
					result = context.getString(R.string.tSipErr_493_UNDECIPHERABLE);
					break;

				case 500:
					result = context.getString(R.string.tSipErr_500_SERVER_INTERNAL_ERROR);
					break;
				case 501:
					result = context.getString(R.string.tSipErr_501_NOT_IMPLEMENTED);
					break;
				case 502:
					result = context.getString(R.string.tSipErr_502_BAD_GATEWAY);
					break;
				case 503:
					result = context.getString(R.string.tSipErr_503_SERVICE_UNAVAILABLE);
					break;
				case 504:
					result = context.getString(R.string.tSipErr_504_SERVER_TIME_OUT);
					break;
				case 505:
					result = context.getString(R.string.tSipErr_505_VERSION_NOT_SUPPORTED);
					break;
				case 513:
					result = context.getString(R.string.tSipErr_513_MESSAGE_TOO_LARGE);
					break;

				case 600:
					result = context.getString(R.string.tSipErr_600_BUSY_EVERYWHERE);
					break;
				case 603:
					result = context.getString(R.string.tSipErr_603_DECLINE);
					break;
				case 604:
					result = context.getString(R.string.tSipErr_604_DOES_NOT_EXIST_ANYWHERE);
					break;
				case 606:
					result = context.getString(R.string.tSipErr_606_NOT_ACCEPTABLE);
					break;
				default:
					if (lookupStr.isEmpty()) {
						result = context.getString(R.string.tUnknown);
					} else {
						result = sdkStr;
					}
					break;
				}
			}
			// A non-empty translation replaces sdkStr; otherwise the trimmed original is returned.
			if (!TextUtils.isEmpty(result)) {
				sdkStr = result;
			}
			return sdkStr;
		}

		public static String repeatString(String s, int count) {
			// An empty input comes back unchanged for any count. A negative count makes the
			// StringBuilder capacity negative, which throws.
			if (s.isEmpty()) {
				return s;
			}
			StringBuilder sb = new StringBuilder(s.length() * count);
			for (int i = 0; i < count; i++) {
				sb.append(s);
			}
			return sb.toString();
		}

        public static String capitalize(String str, char... delimiters) {
            // A null delimiter array means "split on whitespace" (marked as -1 here), while an
            // empty array means there are no word boundaries and the string is returned unchanged.
            final int delimiterLen = (delimiters == null ? -1 : delimiters.length);
            if (TextUtils.isEmpty(str) || delimiterLen == 0) {
                return str;
            }
            final char[] buffer = str.toCharArray();
            boolean capitalizeNext = true;
            // The first character and each character after a delimiter go to title case; other
            // characters are left as they are, so "hello wORLD" becomes "Hello WORLD".
            for (int i = 0; i < buffer.length; i++) {
                final char ch = buffer[i];
                if (isDelimiter(ch, delimiters)) {
                    capitalizeNext = true;
                } else if (capitalizeNext) {
                    buffer[i] = Character.toTitleCase(ch);
                    capitalizeNext = false;
                }
            }
            return new String(buffer);
        }

        public static String capitalizeFully(String str, char... delimiters) {
            final int delimiterLen = (delimiters == null ? -1 : delimiters.length);
            if (TextUtils.isEmpty(str) || delimiterLen == 0) {
                return str;
            }
            // Lower-cases first so that only word starts end up capitalized: "hELLO wORLD" becomes
            // "Hello World".
            str = str.toLowerCase(Locale.getDefault());
            return capitalize(str, delimiters);
        }

        /**
         * Split camel case String to human words on the fly. Example: "AddMoreUp" -> "Add More Up"
         */
        @NonNull
        public static String splitCamelCase(@NonNull String s) {
            // Inserts a space at three kinds of zero-width boundary: before the last capital of an
            // uppercase run that starts a word, between a non-capital and a capital, and between a
            // letter and a non-letter. For example, "HTTPServer2" becomes "HTTP Server 2".
            return s.replaceAll(
                    String.format("%s|%s|%s",
                            "(?<=[A-Z])(?=[A-Z][a-z])",
                            "(?<=[^A-Z])(?=[A-Z])",
                            "(?<=[A-Za-z])(?=[^A-Za-z])"
                    ),
                    " "
            );
        }

        private static boolean isDelimiter(final char ch, final char[] delimiters) {
            if (delimiters != null) {
                for (final char delimiter : delimiters) {
                    if (ch == delimiter) {
                        return true;
                    }
                }
                return false;
            }
            // With a null array, any Character.isWhitespace character counts as a delimiter.
            return Character.isWhitespace(ch);
        }

        public static String md5hash(String str) {
            return md5hash(str, "");
        }

        public static String md5hash(String str, String defaultValue) {
            try {
                final MessageDigest digest = MessageDigest.getInstance("MD5");
                // getBytes uses the platform default charset, so non-ASCII input hashes to
                // whatever bytes that charset produces.
                digest.update(str.getBytes());
                final byte messageDigest[] = digest.digest();
                final StringBuilder hexStringBuilder = new StringBuilder();
                for (final byte iDigest : messageDigest) {
                    // Each byte is appended as Integer.toHexString gives it, so a byte below 0x10
                    // adds only one digit and the result can be shorter than 32 characters.
                    hexStringBuilder.append(Integer.toHexString(0xFF & iDigest));
                }
                defaultValue = hexStringBuilder.toString();
            } catch (NoSuchAlgorithmException e) {
                AndroidLog.w(TAG, "md5hash failed", e);
            }
            // If MD5 is unavailable, the caller's defaultValue is returned ("" for the
            // one-argument overload).
            return defaultValue;
        }

        public static String sha1hash(String str) {
            String s;
            try {
                final MessageDigest md = MessageDigest.getInstance("SHA-1");
                md.update(str.getBytes());
                final byte messageDigest[] = md.digest();
                final StringBuilder hexStringBuilder = new StringBuilder();
                for (final byte iDigest : messageDigest) {
                    // Each byte becomes two uppercase hex digits, with a leading zero added when
                    // needed, so the result is always 40 characters. It is "" if SHA-1 is
                    // unavailable.
                    String hexByteStr = Integer.toHexString(0xFF & iDigest).toUpperCase();
                    if (hexByteStr.length() == 1) {
                        hexByteStr = "0" + hexByteStr;
                    }
                    hexStringBuilder.append(hexByteStr);
                }
                s = hexStringBuilder.toString();
            } catch (NoSuchAlgorithmException e) {
                AndroidLog.w(TAG, "sha1hash failed", e);
                s = "";
            }
            return s;
        }

        /**
         * Returns a random hex string of at most the given length.
         */
        public static String makeRandomHex(int length) {
            if (length <= 0) {
                return "";
            }
            SecureRandom random = new SecureRandom();
            // The random source is a SecureRandom long, and the hex comes from md5hash. Because
            // md5hash can return fewer than 32 digits, a request for 32 or more may return a
            // shorter string.
            String hashStr = Text.md5hash(String.valueOf(random.nextLong()));
            if (hashStr.length() > length) {
                return hashStr.substring(0, length);
            }
            return hashStr;
        }

        public static String makeFormattedTimeString(@NonNull Context context, @NonNull Date date) {

            // Conversion steps from seconds upwards. Integer.MAX_VALUE at the end makes the search
            // loop stop at index 5 at the latest.
            int[] timeLengths = {
                    60,  // 0: seconds in a minute
                    60,  // 1: minutes in an hour
                    24,  // 2: hours in a day
                    7,   // 3: days in a week
                    12,  // 4
                    Integer.MAX_VALUE // 5
            };

            long eventTime = date.getTime();
            long currentTime = java.lang.System.currentTimeMillis();

            // prepare default result
            String todayTimeString = (String) DateUtils.formatSameDayTime(
                    eventTime,
                    currentTime,
                    DateFormat.SHORT,
                    DateFormat.SHORT
            );

            // Future or equal times keep the formatSameDayTime result, which shows a time for
            // today and a date otherwise.
            long timeSpan = currentTime - eventTime;
            if (timeSpan > 0) {

                timeSpan /= 1000;
                Calendar calOrig = Calendar.getInstance();
                calOrig.setTime(date);
                int originalDay = calOrig.get(Calendar.DAY_OF_WEEK);
                int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

                // handle special case for dates in last 3 days
                final long MILI_PER_DAY = 1000L * 60 * 60 * 24;
                // "One day ago" is shown when the weekday number is exactly one higher than the
                // event's and less than three days have passed.
                if (currentDay - originalDay == 1 && timeSpan * 1000 < 3 * MILI_PER_DAY) {
                    todayTimeString = context.getString(R.string.fuzzyTime_single_day);
                } else {
                    // Divides the span by each unit in turn while it exceeds that unit, using
                    // integer division. For example, 4 days is 345600 s, then 5760 min, then 96 h,
                    // then 4 days; 4 is not over 7, so size ends at 3.
                    int size = 0;

                    // Find the appropriate time format measurement 
                    while (timeSpan > timeLengths[size]) {
                        timeSpan = timeSpan / timeLengths[size];
                        size++;
                    }

                    // Only size 3 (more than 24 hours but at most 7 days by this count) gets the
                    // full weekday name; every other span keeps the default string.
                    switch (size) {
                        // Day format
                        case 3:
                            SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.getDefault());
                            todayTimeString = sdf.format(date);
                    }
                }
            }

            return todayTimeString;
        }

        public static byte[] compressStringWithZip(String content, String filename) throws IOException {
            final byte[] data = new byte[BUFFER_SIZE];

            // The content is encoded as UTF-8 and written as a single zip entry named by filename.
            byte[] contentInBytes = content.getBytes("utf-8");
            final BufferedInputStream bufferedInputStream = new BufferedInputStream(new ByteArrayInputStream(contentInBytes), BUFFER_SIZE);
            final ByteArrayOutputStream bufferedOutputStream = new ByteArrayOutputStream();
            final ZipOutputStream zipOutputStream = new ZipOutputStream(bufferedOutputStream);

            final ZipEntry zipentry = new ZipEntry(filename);
            zipOutputStream.putNextEntry(zipentry);
            int count;
            while ((count = bufferedInputStream.read(data, 0, BUFFER_SIZE)) != -1) {
                zipOutputStream.write(data, 0, count);
            }
            // Closing the zip stream finishes the entry and writes the archive's central
            // directory. It must come before toByteArray, or the returned bytes would not be a
            // complete archive.
            zipOutputStream.close();
            return bufferedOutputStream.toByteArray();
        }

	}
}
