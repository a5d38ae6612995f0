/*
 * A static logging facade turns each message into a tab-separated line and sends it to the
 * destinations chosen by a bitmask: the Android log through AndroidLog, a main log file, a
 * simplified log file, stdout and stderr. Writes to the main file are posted to one background
 * HandlerThread, while writes to the simplified file run on the calling thread. Both files are
 * opened lazily, get a header on their first message and a divider after long silences, and rotate
 * to a single backup once they reach the size limit. The stream fields, the option flags and the
 * last-message times are static state, and most public methods are synchronized on the class to
 * guard them. initialize must be called once with a context before any file output happens. The
 * class can also capture logcat output into a file, report failures to FirebaseCrash, dump system
 * and configuration details, and time its own throughput.
 */
package com.lanvino.common.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.mdm.Factories;
import com.lanvino.common.mdm.IOFactory;
import com.lanvino.common.mdm.nomdm.DefaultIOFactory;
import com.lanvino.common.util.phone.PhoneNumberUtils;
import com.rendator.sdk.pb.nano.Phone;
import com.google.firebase.crash.FirebaseCrash;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class Log {
	/**
	 * This class reports its own problems through AndroidLog under this tag, so a failing file
	 * write never calls back into println.
	 */
	private static final String LOG_TAG = Log.class.getSimpleName();
	/**
	 * logNative uses this tag when the native side passes a null tag.
	 */
	private static final String NATIVE_LOG_TAG = "BriaStack";

	//=========================
	// Options and their defaults
	//=========================
	private static final String optDefaultTag = "Bria";
	/**
	 * Written as a separate line before the header and after more than optAutoDivTimeSec seconds
	 * without a message.
	 */
	private static final String optDividerLine = "";

	/**
	 * Size of the read buffer that saveSystemLog_old uses on logcat's output.
	 */
	private static final int optLogReadBufferSize = 64 * 1024;

	/**
	 * A row of 132 '#' characters that frames the header text above and below.
	 */
	private static final String optHeaderLine = Utils.Text.repeatString("#", 132);
	private static final String optHeaderPrefix = "# ";

	/**
	 * Fields within a file line are separated by tabs, so the file can be split into columns.
	 */
	private static final char optFieldSeparator = '\t';
	/**
	 * Stripped from the front of caller class names in the auto-trace field to keep lines short.
	 */
	private static final String optTraceTrimStr = "com.lanvino.";

	/**
	 * Appended to every file line by the append helpers, and also used between the lines of the
	 * header block.
	 */
	private static final String optFileEolStr = "\r\n";
	/**
	 * With -d, logcat dumps its buffer and exits, so saveSystemLog can wait for the process to
	 * end. The threadtime format adds date, time, pid and tid to each entry.
	 */
	private static final String optLogcatCommand = "logcat -d -v threadtime";
	/**
	 * Appended to the full current path to name the single rotated backup.
	 */
	private static final String optBackupFileExt = ".01";

	/**
	 * These field switches are fixed at compile time. println and cfgInfo read them to decide
	 * which fields go into each line.
	 */
	private static final boolean optWithTimestamp = true;
	private static final boolean optWithPriority = true;
    private static final boolean optPriorityExtend = true;
	private static final boolean optWithThreadName = true;

	/**
	 * Because this is true, println posts every main-file line to sFileWriteThread instead of
	 * writing it on the caller's thread.
	 */
	private static final boolean optFileAsync = true;
	/**
	 * Flushes after every line. benchmarkSuite turns this off and on to measure what it costs.
	 */
	private static boolean optFileFlush = true;
	/**
	 * When true, appendLineToFile closes the main file after each line, and the next line reopens
	 * it.
	 */
	private static boolean optFileClose = false;
	/**
	 * Only stored and reported here. setVerbose decides whether it also switches AndroidLog.
	 */
	private static boolean optVerbose = true;

	/**
	 * By default messages go to the Android log and to the main file, but not to the simplified
	 * file.
	 */
	private static int optDestination = Log.ANDROIDLOG | Log.LOGFILE;

	/**
	 * Adds the "[Class.method:line]" field to each line.
	 */
	private static boolean optAutoTrace = true;
	private static boolean optAutoDivider = true;
	/**
	 * 5 * 60 = 300 seconds. A gap longer than this between two messages puts a divider line before
	 * the next one.
	 */
	private static final int optAutoDivTimeSec = 5 * 60;
	/**
	 * 4 * 1024 * 1024 = 4,194,304 bytes. A file at or above this size is rotated before the next
	 * line is written, except when Utils.Build.isGoodDynamicsBuild is true.
	 */
	private static final int optMaxFileSize = 4 * 1024 * 1024;

	//=========================
	// Priorities and destination types
	//=========================
    public static final int VERBOSE = 2;
    /**
     * These priority numbers match android.util.Log's VERBOSE through ASSERT. println passes them
     * to AndroidLog.println unchanged.
     */
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;
	/**
	 * Destination flags use one bit each, so they can be combined with | and tested with
	 * isDestination. TEST_NATIVELOG only switches the benchmark to android.util.Log.
	 */
	public static final int ANDROIDLOG = 0x0001;
	public static final int LOGFILE = 0x0002;
	public static final int SIMPLIFIEDLOGFILE = 0x0004;
	public static final int STDOUT = 0x0008;
	public static final int STDERR = 0x0010;
	public static final int TEST_NATIVELOG = 0x0040;

	//=========================
	// Internal variables
	//=========================
	private static final String optDefLogFileName = "Bria.log";
	/**
	 * Default names. getFileName, getSimplifiedFileName and getSystemFileName copy them into the
	 * fields below on first use.
	 */
	private static final String optSimplLogFileName = "BriaSimplified.log";
	private static final String optSystemLogFilename = "System.log";

	/**
	 * Set once by initialize and read by println. While it is null, println writes only to the
	 * Android log and returns 0.
	 */
	@Deprecated
	/**
	 *  Use Log.Initialize(getApplicationContext())?
	 */
	private static Context sAppContext = null;

	/**
	 * Filled by getDirectory on its first call and reused after that, even if a different context
	 * is passed later.
	 */
	private static String logDirectory = null;
	/**
	 * A null value means "use the default". setFileName overwrites this field and
	 * logSimplifiedFileName together.
	 */
	private static String logFileName = null;
	private static String logSystemFileName = null;
	private static String logSimplifiedFileName = null;

	/**
	 * The main log file's streams. A non-null osw means the file is open. closeFile sets both
	 * fields back to null.
	 */
	private static java.io.OutputStream fos = null;
	private static java.io.OutputStreamWriter osw = null;
	/**
	 * Timer value of the last main-file message. 0.0 means no message has been written yet, which
	 * makes println write the header.
	 */
	private static double lastLogTime = 0.0;
	/**
	 * The same marker for the simplified file, kept apart so that each file gets its own header
	 * and dividers.
	 */
	private static double lastLogTime_ = 0.0;
	
	/**
	 * The simplified file's streams, opened and closed like fos and osw.
	 */
	private static java.io.OutputStream fos_ = null;
	private static java.io.OutputStreamWriter osw_ = null;

    /**
     * A single background thread with one looper, so posted file writes run one at a time in the
     * order they were posted.
     */
    private final static HandlerThread sFileWriteThread = new HandlerThread("BriaLogWriter", android.os.Process.THREAD_PRIORITY_BACKGROUND);
    private static Handler sFileWriteHandler;

    static {
        // The thread must be started before getLooper is called, because the handler needs that
        // looper. getLooper waits until the looper exists.
        sFileWriteThread.start();
        sFileWriteHandler = new Handler(sFileWriteThread.getLooper());
    }

	//=========================
	// Internal helper functions
	//=========================

    private synchronized static boolean appendLineToFileAsync(@NonNull final Context context, final String line, boolean async) {
        // In async mode the line is captured in a Runnable and true is returned at once, so the
        // caller never learns if the write fails later. The runnable calls the synchronized
        // appendLineToFile, so it waits for the class lock like any other caller.
        if (async) {
            sFileWriteHandler.post(new Runnable() {
                @Override public void run() {
                    appendLineToFile(context, line);
                }
            });
            return true;
        }
        return appendLineToFile(context, line);
    }

    /**
     * Opens the main file on first use, rotates it when it has grown too large, then appends the
     * line followed by CRLF. Returns false, and leaves the file closed, if any step throws.
     */
    private synchronized static boolean appendLineToFile(@NonNull Context context, String line) {
		try {
			double tvStart = Utils.getTimer();

			// The existence check comes before the open, because opening creates the file. Without
			// it a fresh file could not be told apart from an existing one.
			if (osw == null) {
				// open file
				IOFactory io = Factories.getIOFactory();
				java.io.File f = io.newFile(Log.getFilePath(context));
				boolean fileExists = f.exists();
				// getFileCreationMode returns MODE_APPEND, so earlier contents of the file are
				// kept.
				fos = io.openOutputStream(context, Log.getFileName(), getFileCreationMode(context));
				osw = new OutputStreamWriter(fos);
				if (fileExists || !line.equals("")) { // an empty line is not written into a newly created file
					boolean doWrite = true;
					// The cast assumes the IOFactory stream is a FileOutputStream. Example: a file
					// of 4,194,304 bytes is rotated first, and this line then starts the new,
					// empty file.
					if (!Utils.Build.isGoodDynamicsBuild(context) && ((FileOutputStream)fos).getChannel().size() >= optMaxFileSize) {
						// rotate files if GD is off and filesize > max
						doWrite = doLogRotation(context);
					}
					// doWrite is false only when rotation failed. In that case the line is dropped
					// and fos and osw stay null, so the next call tries to open the file again.
					if (doWrite) {
						osw.write(line + optFileEolStr);
					}
				}
			} else {
				// file is already open
				boolean doWrite = true;
				if (!Utils.Build.isGoodDynamicsBuild(context) && ((FileOutputStream)fos).getChannel().size() >= optMaxFileSize) {
					// rotate files if GD is off and filesize > max
					doWrite = doLogRotation(context);
				}
				if (doWrite) {
					osw.write(line + optFileEolStr);
				}
			}
			// optFileClose makes each call a full open, write, close cycle. The benchmark's
			// "Close" case measures exactly that.
			if (optFileFlush) osw.flush();
			if (optFileClose) closeFile();

			// Utils.getTimer is used here in seconds. Any write that takes 100 ms or more is
			// reported as a warning.
			double elapsedTime = Utils.getTimer() - tvStart;
			if (elapsedTime >= 0.100) {	// >=100ms
				AndroidLog.w(LOG_TAG, String.format("appendLineToFile() elapsedTime = %.6f sec", elapsedTime));
			}

			return true;
		} catch (Exception e) {
			AndroidLog.e(LOG_TAG, "Unable to write to log file", e);
			closeFile();
			return false;
		}
	}
	
	/**
	 * Mirrors appendLineToFile for the simplified streams, but this method is not synchronized
	 * itself and ignores optFileClose. Its callers, printlnSimplified and the rotation code,
	 * already hold the class lock.
	 */
	private static boolean appendLineToSimplifiedFile(@NonNull Context context, String line) {
		try {
			double tvStart = Utils.getTimer();

			if (osw_ == null) {
				// open file
				IOFactory io = Factories.getIOFactory();
				java.io.File f = io.newFile(Log.getSimplifiedFilePath(context));
				boolean fileExists = f.exists();
				fos_ = io.openOutputStream(context, Log.getSimplifiedFileName(), getFileCreationMode(context));
				osw_ = new OutputStreamWriter(fos_);
				if (fileExists || !line.equals("")) { // an empty line is not written into a newly created file
					boolean doWrite = true;
					if (!Utils.Build.isGoodDynamicsBuild(context) && ((FileOutputStream)fos_).getChannel().size() >= optMaxFileSize) {
						// rotate files if GD is off and filesize > max
						doWrite = doSimplifiedLogRotation(context);
					}
					if (doWrite) {
						osw_.write(line + optFileEolStr);
					}
				}
			} else {
				// file is already open
				boolean doWrite = true;
				if (!Utils.Build.isGoodDynamicsBuild(context) && ((FileOutputStream)fos_).getChannel().size() >= optMaxFileSize) {
					// rotate files if GD is off and filesize > max
					doWrite = doSimplifiedLogRotation(context);
				}
				if (doWrite) {
					osw_.write(line + optFileEolStr);
				}
			}
			if (optFileFlush) osw_.flush();

			double elapsedTime = Utils.getTimer() - tvStart;
			if (elapsedTime >= 0.100) {	// >=100ms
				AndroidLog.w(LOG_TAG, String.format("appendLineToSimplifiedFile() elapsedTime = %.6f sec", elapsedTime));
			}

			return true;
		} catch (Exception e) {
			AndroidLog.e(LOG_TAG, "Unable to write to log file", e);
			closeSimplifiedFile();
			return false;
		}
	}

    /**
     * Closes the current file, deletes the old backup, renames the current file to the backup,
     * then reopens a new file under the current name. Only one backup generation is ever kept.
     */
    private static boolean doLogRotation(@NonNull Context context) {
    	/* do log rotation */
    	if (!closeFile()) AndroidLog.e(LOG_TAG, "Unable to close file");

    	boolean rv = false;
    	try {
    	    IOFactory io = Factories.getIOFactory();

    		File bakFile = io.newFile(Log.getBackupFilePath(context));
    		File curFile = io.newFile(Log.getFilePath(context));
    		
    		// The old backup is discarded here, so the rename below takes over the backup slot.
    		if (bakFile.isFile()) bakFile.delete();
    		
    		if (curFile.isFile()) {
    			// If the rename fails, both files are deleted, so the reopened file starts empty
    			// instead of staying above the limit.
    			if (!curFile.renameTo(bakFile)) {
    			    
    				AndroidLog.e(LOG_TAG, "Unable to rename file (logrotate)");
    				curFile.delete();
    			    bakFile.delete();
    			    
    			}
    		}
    		
    		fos = io.openOutputStream(context, Log.getFileName(), getFileCreationMode(context));
    		osw = new OutputStreamWriter(fos);
    		rv = true;
    	} catch (Exception e) {
    		AndroidLog.e(LOG_TAG, "Unable to logrotate", e);
    		fos = null;
    		osw = null;
    		rv = false;
    	}
    	return rv;
    }
    
    /**
     * Same rotation as doLogRotation, applied to the simplified file and its own backup path.
     */
    private static boolean doSimplifiedLogRotation(@NonNull Context context) {
    	/* do log rotation */
    	if (!closeSimplifiedFile()) AndroidLog.e(LOG_TAG, "Unable to close file");

    	boolean rv = false;
    	try {
    		IOFactory io = Factories.getIOFactory();
    		File bakFile = io.newFile(Log.getBackupSimplifiedFilePath(context));
    		File curFile = io.newFile(Log.getSimplifiedFilePath(context));
    		
    		if (bakFile.isFile()) bakFile.delete();
    		
    		if (curFile.isFile()) {
    			if (!curFile.renameTo(bakFile)) {
    				AndroidLog.e(LOG_TAG, "Unable to rename file (logrotate)");
    			    curFile.delete();
    			    bakFile.delete();
    			}
    		}
    		
    		fos_ = io.openOutputStream(context, Log.getSimplifiedFileName(), getFileCreationMode(context));
    		osw_ = new OutputStreamWriter(fos_);
    		rv = true;
    	} catch (Exception e) {
    		AndroidLog.e(LOG_TAG, "Unable to logrotate", e);
    		fos_ = null;
    		osw_ = null;
    		rv = false;
    	}
    	return rv;
    }

    /**
     * Returns "\t[Class.method:line]" for the frame stackDepth levels above the public logging
     * call. The "com.lanvino." prefix is trimmed and the line part is left out when the line number
     * is -1. It returns "" when auto-trace is off.
     */
    public static String getCallerStackStr(int stackDepth) {	
		String rv;

		if (optAutoTrace) {
			// With stackDepth 0, adding 4 skips the frames of the stack capture, of this method
			// and of the public logging method, and lands on the code that called Log.d and the
			// like. dd passes 1 because it adds one frame of its own.
			stackDepth += 4;	// discount from the stack deep calls to this functions

            StackTraceElement[] aStack = Thread.currentThread().getStackTrace();
            // A stack shorter than the requested depth yields the "[Unknown]" field instead of an
            // index error.
            if (aStack.length > stackDepth) {
				StackTraceElement iStack = aStack[stackDepth];
				String callerClassName = iStack.getClassName();
				StringBuilder sb = new StringBuilder(80);
				sb.append(optFieldSeparator).append('[');
				if (callerClassName.startsWith(optTraceTrimStr)) {
					sb.append(callerClassName.substring(optTraceTrimStr.length()));
				} else {
					sb.append(callerClassName);
				}
				sb.append('.').append(iStack.getMethodName());
				int lineNum = iStack.getLineNumber();
				if (lineNum != -1) 
					sb.append(':').append(lineNum);
				sb.append(']');
				rv = sb.toString();
			} else {
				rv = optFieldSeparator + "[Unknown]";
			}
		} else {
			rv = "";
		}

		return rv;
	}
    
    /**
     * The trace gets a leading newline so that it starts on its own line under the message. A null
     * throwable gives an empty string.
     */
    private static String getExceptionStackStr(Throwable tr) {
    	String s = "";
        if (tr != null)
            s = "\n" + android.util.Log.getStackTraceString(tr);
        return s;
    }
    
    /**
     * MODE_APPEND is returned on every branch, so reopening a file never truncates it.
     */
    private static int getFileCreationMode(@NonNull Context context) {
        if (Utils.Build.isGoodDynamicsBuild(context)) {}
        return Context.MODE_APPEND;
    }
       
    /**
     * Passes stack depth 1, so the trace names the method that called dd, such as sysInfo, rather
     * than dd itself.
     */
    private static int dd(String msg) {
	    return println(DEBUG, optDefaultTag, msg + getCallerStackStr(1));
	}

	//=========================
	// Public methods
	//=========================
	public synchronized static void initialize(@NonNull Context context) {
		// Must be called exactly once. Passing null or calling it a second time throws a
		// RuntimeException instead of silently replacing the context.
		if (context == null)
			throw new RuntimeException("Invalid application context (null)");
		
		if (sAppContext != null) {
			throw new RuntimeException("Log already initialized");
		} else {
			sAppContext = context;
		}
    }

    public synchronized static boolean isInitialized() {
    	return (sAppContext != null);
    }

    /**
     * Closes only the files whose destination bit is still set. Files whose bit was cleared were
     * already closed by setDestination or removeDestination.
     */
    public synchronized static void close() {
    	if (isDestination(LOGFILE)) closeFile();
    	if (isDestination(SIMPLIFIEDLOGFILE)) closeSimplifiedFile();
    }

    /**
     * This switch gates everything: println and printlnSimplified return 0 at once when AndroidLog
     * reports logging as disabled.
     */
    public synchronized static boolean isLoggingEnabled() {
    	return AndroidLog.isLoggingEnabled();
    }

    public synchronized static void setEnabled(boolean enabled) {
    	AndroidLog.setEnabled(enabled);
    }

    public synchronized static boolean isVerbose() {
    	return optVerbose;
    }

    /**
     * The verbose flag also turns AndroidLog on or off, but only when Utils.canDisableLogs or
     * Utils.Build.isGoodDynamicsBuild is true. Otherwise logging stays enabled whatever value is
     * passed.
     */
    public synchronized static void setVerbose(@NonNull Context context, boolean verbose) {
        optVerbose = verbose;
        if (Utils.canDisableLogs(context) || Utils.Build.isGoodDynamicsBuild(context)) AndroidLog.setEnabled(verbose);
    }

    public synchronized static int getDestination() {
    	return optDestination;
    }
    
    /**
     * Joins the names of the set bits with ", ". For example, ANDROIDLOG | LOGFILE gives
     * "ANDROIDLOG, LOGFILE", and an empty mask gives "".
     */
    public synchronized static String getDestinationStr() {
    	String rv = "";
    	
    	if (isDestination(ANDROIDLOG)) rv += (rv.length() == 0 ? "" : ", ") + "ANDROIDLOG";
        if (isDestination(LOGFILE)) rv += (rv.length() == 0 ? "" : ", ") + "LOGFILE";
        if (isDestination(SIMPLIFIEDLOGFILE)) rv += (rv.length() == 0 ? "" : ", ") + "SIMPLIFIEDLOGFILE";
        if (isDestination(STDOUT)) rv += (rv.length() == 0 ? "" : ", ") + "STDOUT";
        if (isDestination(STDERR)) rv += (rv.length() == 0 ? "" : ", ") + "STDERR";
        if (isDestination(TEST_NATIVELOG)) rv += (rv.length() == 0 ? "" : ", ") + "TEST_NATIVELOG";
        
        return rv;
    }

    /**
     * True when any of the given bits is set. For example, isDestination(~ANDROIDLOG) asks whether
     * any destination other than the Android log is active.
     */
    public synchronized static boolean isDestination(int flags) {
    	return ((optDestination & flags) != 0);
    }

    /**
     * Replaces the whole mask and closes any file whose bit is now clear. Files are not opened
     * here; the next write to them opens them.
     */
    public synchronized static void setDestination(int dest) {
    	optDestination = dest;
    	if (!isDestination(LOGFILE)) closeFile();
    	if (!isDestination(SIMPLIFIEDLOGFILE)) closeSimplifiedFile();
    }

    /**
     * Only sets the bits. A file destination added here opens on its first write.
     */
    public synchronized static void addDestination(int dest) {
    	optDestination |= dest;
    }

    /**
     * Clears the given bits and then closes the file of any file destination that is no longer
     * selected.
     */
    public synchronized static void removeDestination(int dest) {
    	optDestination &= ~dest;
    	if (!isDestination(LOGFILE)) closeFile();
    	if (!isDestination(SIMPLIFIEDLOGFILE)) closeSimplifiedFile();
    }

	/**
	 * The directory is resolved once from the first context passed in and cached for the life of
	 * the process.
	 */
	public synchronized static String getDirectory(@NonNull Context context) {
        if (logDirectory == null) {
            logDirectory = Utils.getFilesDirectory(context);
        }
		return logDirectory;
    }

    /**
     * When Utils.Build.isGoodDynamicsBuild is true, the bare file name is returned and handed to
     * the IOFactory. Otherwise the name is joined to getDirectory.
     */
    public synchronized static String getFilePath(@NonNull Context context) {
        return Utils.Build.isGoodDynamicsBuild(context) 
        	? Log.getFileName()
        	: getDirectory(context) + File.separatorChar + Log.getFileName();
    }
    
    public synchronized static String getSimplifiedFilePath(@NonNull Context context) {
    	return Utils.Build.isGoodDynamicsBuild(context) 
    		? Log.getSimplifiedFileName()
    		: getDirectory(context) + File.separatorChar + Log.getSimplifiedFileName();
    }

    /**
     * Falls back to the default name until setFileName stores another one.
     */
    public synchronized static String getFileName() {
        if (logFileName == null) {
        	logFileName = optDefLogFileName;
        }
        return logFileName;
    }
    
    public synchronized static String getSimplifiedFileName() {
        if (logSimplifiedFileName == null) {
        	logSimplifiedFileName = optSimplLogFileName;
        }
        return logSimplifiedFileName;
    }

    /**
     * The backup path is the current path plus the backup extension, matching what doLogRotation
     * renames to.
     */
    public synchronized static String getBackupFilePath(@NonNull Context context) {
        return getFilePath(context) + optBackupFileExt;
    }
    
    public synchronized static String getBackupSimplifiedFilePath(@NonNull Context context) {
    	return getSimplifiedFilePath(context) + optBackupFileExt;
    }

    public synchronized static String getBackupFileName() {
        return getFileName() + optBackupFileExt;
    }
    
    public synchronized static String getSystemFileName() {
        if (logSystemFileName == null) {
        	logSystemFileName = optSystemLogFilename;
        }
        return logSystemFileName;
    }
    
    /**
     * Unlike the other path getters, this one always joins the system log name to getDirectory,
     * whatever the build type.
     */
    public synchronized static String getSystemFilePath(@NonNull Context context) {
    	return getDirectory(context) + File.separatorChar + getSystemFileName();
    }
    
    /**
     * Both files are closed first, so the next writes open files under the new names. A null name
     * throws NullPointerException after that, at endsWith.
     */
    public synchronized static void setFileName(String fileName) {
		closeFile();															// close current
		logFileName = fileName;													// set new name
		closeSimplifiedFile();
		// Derives the simplified name from the main name. "app.log" splits into "app" and "log",
		// giving "appSimplified.log". Only the first two dot-separated parts are used, and a name
		// without ".log", such as "trace.txt", becomes "trace.txtSimplified".
		if (logFileName.endsWith(".log")) {
			String[] name = logFileName.split("\\.");
			logSimplifiedFileName =  name[0] + "Simplified" + "." + name[1];
		}
		else {
			logSimplifiedFileName = logFileName +  "Simplified";
		}
    }
    
    /**
     * Flushes and then closes the main file, returning false if either step fails. The stream
     * fields are set to null in every case, so the next write reopens the file.
     */
    public synchronized static boolean closeFile() {
    	boolean rv = true;

    	if (osw != null) {
    		rv &= flushFile();
    		try {
    			osw.close();
        		fos.close();
    		} catch (Exception e) {
    			AndroidLog.e(LOG_TAG, "Unable to close log file", e);
    			rv = false;
    		}
    		osw = null;
    		fos = null;
    	}
    	return rv;
    }

    public synchronized static boolean closeSimplifiedFile() {
    	boolean rv = true;

    	if (osw_ != null) {
    		rv &= flushSimplifiedFile();
    		try {
    			osw_.close();
        		fos_.close();
    		} catch (Exception e) {
    			AndroidLog.e(LOG_TAG, "Unable to close log file", e);
    			rv = false;
    		}
    		osw_ = null;
    		fos_ = null;
    	}
    	return rv;
    }

    /**
     * Flushes only while LOGFILE is in the destination mask and the file is open. In every other
     * case it reports success without doing anything.
     */
    public synchronized static boolean flushFile() {
    	boolean result = true;
    	if (isDestination(LOGFILE) && osw != null) {
    		try {
    			osw.flush();
    		} catch (Exception e) {
    			AndroidLog.e(LOG_TAG, "Unable to flush log file", e);
    			result = false;
    		}
    	}

    	return result;
    }

    public synchronized static boolean flushSimplifiedFile() {
    	boolean result = true;
    	if (isDestination(SIMPLIFIEDLOGFILE) && osw_ != null) {
    		try {
    			osw_.flush();
    		} catch (Exception e) {
    			AndroidLog.e(LOG_TAG, "Unable to flush simplified log file", e);
    			result = false;
    		}
    	}

    	return result;
    }
    
    /**
     * Closes both files and deletes the main file, its backup, the system log and the simplified
     * file with its backup. The result starts as false, so it is true only if the main file
     * existed and was deleted and every other file that existed was deleted too.
     */
    public synchronized static boolean deleteFile(@NonNull Context context) {
    	closeFile();	// close files before deleting them
		closeSimplifiedFile();
		boolean retVal = false;

		IOFactory io = Factories.getIOFactory();
    	File f = io.newFile(getFilePath(context));
    	if (f.isFile() && f.delete()) retVal = true;
    	f = io.newFile(getFilePath(context) + optBackupFileExt);
    	if (f.isFile()) retVal &= f.delete();

    	f = io.newFile(getSystemFilePath(context));
    	if (f.isFile()) retVal &= f.delete();
    	
    	f = io.newFile(getSimplifiedFilePath(context));
    	if (f.isFile()) retVal &= f.delete();
    	f = io.newFile(getSimplifiedFileName() + optBackupFileExt);
    	if (f.isFile()) retVal &= f.delete();
    	
    	if (retVal) AndroidLog.d(LOG_TAG, "Deleted log file");
    	return retVal;
    }
    
    /**
     * Returns file names, not paths, for the main file, its backup and the system log, each listed
     * only if it exists. The system file is checked through DefaultIOFactory because saveSystemLog
     * writes it with plain File paths.
     */
    public synchronized static List<String> getFileList(@NonNull Context context) {
    	List<String> fileList = new ArrayList<String>(5);
    	
    	IOFactory io = Factories.getIOFactory();	
		if (io.newFile(getFilePath(context)).isFile()) fileList.add(getFileName());
		if (io.newFile(getBackupFilePath(context)).isFile()) fileList.add(getBackupFileName());
		// FIXME add simplified logfile
		if ((new DefaultIOFactory()).newFile(getSystemFilePath(context)).isFile()) fileList.add(getSystemFileName());
		
		// Sized array used only to turn the list into a String[] for the debug message.
		String[] devArray = new String[fileList.size()];
    	AndroidLog.d(LOG_TAG, "getFileList: " + TextUtils.join(", ", fileList.toArray(devArray)));
    	return fileList;
    }

    public synchronized static void autoTrace(boolean state) {
		optAutoTrace = state;
	}
    
    public synchronized static void autoDivider(boolean state) {
    	optAutoDivider = state;
    }

    /**
     * Builds three lines: a '#' rule, "# " followed by the app, build, device, screen and pid
     * details, and another rule. There is no CRLF after the last line, because the append helpers
     * add one.
     */
    public static String getLogHeaderLines(@NonNull Context context) {
        Point dis = AndroidUtils.Screen.getScreenSize(context);
        String headerStr = String.format("%s v%s %s build %s, running on %s [%s], Android %s, %sx%s %sdpi, pid %d",
            Utils.Build.getApplicationName(context),
            Utils.Build.getFullVersion(context),
            Utils.Build.isDebug(context) ? "debug" : "release",
            Utils.Build.getBuildDate(context),
            android.os.Build.MODEL,
            android.os.Build.MANUFACTURER,
            android.os.Build.VERSION.RELEASE,
            dis.x, dis.y,
            AndroidUtils.Screen.getDensityDpi(context),
            android.os.Process.myPid());
        String line = "";
        line += optHeaderLine + optFileEolStr;
        line += optHeaderPrefix + headerStr + optFileEolStr;
        line += optHeaderLine;
        return line;
    }

    /**
     * Strips one trailing newline, writes to the Android log, then builds a "priority, thread,
     * tag, message" line for the other destinations and adds a timestamp for the main file.
     * Returns 1 on success and 0 when logging is disabled, when initialize has not been called, or
     * when a synchronous file write fails.
     */
    public synchronized static int println(int priority, String tag, String line) {
        if (!isLoggingEnabled()) return 0;

    	// A tag of "-" is logged as an empty tag. The public wrappers replace a null tag with
    	// "null" before calling here, because tag.length() would throw on null.
    	if (tag.length() == 0 || (tag.length() != 0 && tag.equals("-")))
    		tag = "";		// if no tag or tag is '-' set it to empty.

		// if there is a new line at the end, we take it out
    	int lineEnd = line.length();
    	if (lineEnd > 0 && line.charAt(lineEnd - 1) == '\n')
    		line = line.substring(0, lineEnd - 1); 

    	// The Android log is written before the context check, so it works even before initialize
    	// has been called.
    	if (isDestination(ANDROIDLOG)) AndroidLog.println(priority, tag, line, null);

        Context context = sAppContext;
        if (context == null) {
    		AndroidLog.e(LOG_TAG, "println() Context not initialized!");
    		return 0;
    	}

        boolean result = true;
        // any destination other than the Android log
    	if (isDestination(~ANDROIDLOG)) {

    		StringBuilder s = new StringBuilder();
            // An unknown priority leaves the name empty but still adds the tab, so the columns
            // stay aligned.
            if (optWithPriority) {
            	switch (priority) {
            	case VERBOSE:
            		s.append("Verbose");
            		break;
            	case DEBUG:
            		s.append("Debug");
            		break;
            	case INFO:
            		s.append("Info");
            		break;
            	case WARN:
            		s.append("Warn");
            		break;
            	case ERROR:
            		s.append("Error");
            		break;
            	case ASSERT:
            		s.append("Assert");
            		break;
            	default:
            		break;
            	}
                s.append(optFieldSeparator);
            }
            if (optWithThreadName) {
                s.append(Thread.currentThread().getName());
                s.append(optFieldSeparator);
            }
            s.append(tag);
            s.append(optFieldSeparator).append(line);

            // The first message ever writes a divider, the header, a second divider and then the
            // line. A later message writes one divider first if the gap exceeds 300 s: for
            // example, a previous message at t=1000.0 and the next at t=1300.5 gives a gap of
            // 300.5.
            if (isDestination(LOGFILE)) {
            	boolean divAdded = false;
            	boolean writeHeader = false;
            	double tv = 0.0;
            	if (optAutoDivider) {
            		tv = Utils.getTimer();
            		if (lastLogTime == 0.000) {
            			divAdded = true;
            			writeHeader = true;
            		} else if ((tv - lastLogTime) > optAutoDivTimeSec) {
            			divAdded = true;
            		}
            	}
            	// The extra 26 characters leave room for the timestamp. The tab after it is
            	// appended even when the timestamp is turned off.
            	StringBuilder sb = new StringBuilder(26 + s.length());	// room for the timestamp prefix
            	if (optWithTimestamp) {
            		sb.append(Utils.getTimestamp());
            	}
            	sb.append(optFieldSeparator).append(s);
            	
            	if (writeHeader) {
            		if (divAdded) result &= appendLineToFileAsync(context, optDividerLine, optFileAsync);
            		result &= appendLineToFileAsync(context, getLogHeaderLines(context), optFileAsync);
            	}
            	if (divAdded)
            		result &= appendLineToFileAsync(context, optDividerLine, optFileAsync);

            	// Each line is posted as its own task. The single writer thread keeps divider,
            	// header and message in the order they were posted.
            	result &= appendLineToFileAsync(context, sb.toString(), optFileAsync);

            	// The time is recorded only while auto-divider is on. If it stays off from the
            	// start, lastLogTime remains 0.0, and turning it on later writes the header again.
            	if (optAutoDivider) {
            		lastLogTime = tv;
            	}
        	}

    		// stdout and stderr get the line without the timestamp field.
    		if (isDestination(STDOUT)) {
    			System.out.println(s);
    		}
    		if (isDestination(STDERR)) {
    			System.err.println(s);
    		}
    	}
        return (result ? 1 : 0);
    }
    
    
    /**
     * Writes only the simplified file, and does so synchronously. The context comes from the
     * caller instead of sAppContext, and the Android log is not written. Priorities become short
     * codes such as "[D]", the tag is wrapped in brackets, and trailing newlines are kept.
     */
    public synchronized static int printlnSimplified(@NonNull Context context, int priority, String tag, String line) {
        if (!isLoggingEnabled()) return 0;
        
        if (!isDestination(SIMPLIFIEDLOGFILE))
        	return 0;

    	if (tag.length() == 0 || (tag.length() != 0 && tag.equals("-")))
    		tag = "";		// if no tag or tag is '-' set it to empty.
    	
        if (context == null) {
    		AndroidLog.e(LOG_TAG, "println() Context not initialized!");
    		return 0;
    	}

        boolean result = true;

        StringBuilder s = new StringBuilder();

        switch (priority) {
        	case VERBOSE:
        		s.append(("[V]"));
        		break;
        	case DEBUG:
        		s.append(("[D]"));
        		break;
        	case INFO:
        		s.append(("[I]"));
        		break;
        	case WARN:
            	s.append(("[W]"));
        		break;
        	case ERROR:
        		s.append(("[E]"));
        		break;
        	case ASSERT:
        		s.append(("[A]"));
        		break;
        	default:
        		break;
        }
        s.append(optFieldSeparator);
        s.append("[" + tag + "]");
        s.append(optFieldSeparator).append(line);

        boolean divAdded = false;
        boolean writeHeader = false;
        double tv = 0.0;
        // The same divider and header rule as println, timed with lastLogTime_, so the two files
        // keep separate schedules.
        if (optAutoDivider) {
            tv = Utils.getTimer();
            if (lastLogTime_ == 0.000) {
                divAdded = true;
                writeHeader = true;
            } else if ((tv - lastLogTime_) > optAutoDivTimeSec) {
                divAdded = true;
            }
        }
        StringBuilder sb = new StringBuilder(26 + s.length());
        if (optWithTimestamp) {
            sb.append(Utils.getTimestamp());
        }
        sb.append(optFieldSeparator).append(s);

        if (writeHeader) {
            if (divAdded) result &= appendLineToSimplifiedFile(context, optDividerLine);
            result &= appendLineToSimplifiedFile(context, getLogHeaderLines(context));
        }
        if (divAdded)
            result &= appendLineToSimplifiedFile(context, optDividerLine);

        result &= appendLineToSimplifiedFile(context, sb.toString());

        if (optAutoDivider) {
            lastLogTime_ = tv;
        }
        
        return (result ? 1 : 0);
    }

    /**
     * Deletes the previous capture, then runs logcat, which writes its buffer straight to the
     * system log path. The call returns true only when logcat exits with 0. For tailLen 500 the
     * command is optLogcatCommand followed by " -f <path> -t 500". A tailLen of 0 dumps the whole
     * buffer.
     */
    public synchronized static boolean saveSystemLog(@NonNull Context context, int tailLen) {
    	boolean result = false;
		AndroidLog.d(LOG_TAG, "saveSystemLog() executing logcat");

		String logsystemFilePath = Log.getSystemFilePath(context);

		try {
			// A missing file or a failed delete is ignored. logcat writes a new file either way.
			new File(logsystemFilePath).delete();
		} catch (Exception e) {
		}
		String cmd = optLogcatCommand;
		cmd += " -f " + logsystemFilePath;
		if (tailLen != 0) cmd += " -t " + tailLen;
		try {
			Process process = Runtime.getRuntime().exec(cmd);
	    	if (process == null) {
	    		AndroidLog.e(LOG_TAG, "Unable to get System log - exec failed");
	    		return false;
	    	}
            
            // waitFor blocks while the class lock is held, so every other synchronized Log call
            // waits until logcat finishes.
            int rc = process.waitFor();
            if (rc == 0) {
            	long logFileSize = 0;
				try { logFileSize = new File(logsystemFilePath).length(); } catch (Exception e) { }
				AndroidLog.d(LOG_TAG, "saveSystemLog() success, log size: " + logFileSize);
                result = true;
            } else {
            	AndroidLog.d(LOG_TAG, "saveSystemLog() failed");
            }
		} catch (Exception e) {
			AndroidLog.e(LOG_TAG, "Unable to get System log", e);
		}
		return result;
	}

    public synchronized static boolean saveSystemLog(@NonNull Context context) {
    	return saveSystemLog(context, 0);
	}

    /**
     * Reads logcat's standard output line by line into a private app file, ending each line with
     * CRLF, and only then waits for the exit code. The output is drained before waitFor because
     * logcat can stall once its output pipe is full.
     */
    public synchronized static boolean saveSystemLog_old(@NonNull Context context) {
    	boolean result = false;
		AndroidLog.d(LOG_TAG, "saveSystemLog_old() executing logcat");

		String logsystemFilePath = Log.getSystemFilePath(context);
		String logsystemFileName = Log.getSystemFileName();

		// Removes the previous capture through the context, which stores files under the same name
		// as openFileOutput below.
		context.deleteFile(logsystemFileName);
		try {
			Process process = Runtime.getRuntime().exec(optLogcatCommand);
	    	if (process == null) {
	    		AndroidLog.e(LOG_TAG, "Unable to get System log - exec failed");
	    		return false;
	    	}

			java.io.OutputStream fos = context.openFileOutput(logsystemFileName, Context.MODE_PRIVATE);
			java.io.OutputStreamWriter osw = new OutputStreamWriter(fos);
			BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()), optLogReadBufferSize);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                osw.write(line);
                osw.write(optFileEolStr);
            }
            osw.flush();
            osw.close();
    		fos.close();
            
            int rc = process.waitFor();
            if (rc == 0) {
            	long logFileSize = 0;
				try { logFileSize = new File(logsystemFilePath).length(); } catch (Exception e) { }
				AndroidLog.d(LOG_TAG, "saveSystemLog_old() success, log size: " + logFileSize);
                result = true;
            } else {
            	AndroidLog.d(LOG_TAG, "saveSystemLog_old() failed");
            }
		} catch (Exception e) {
			AndroidLog.e(LOG_TAG, "Unable to get System log", e);
		}
		return result;
	}

    /**
     * Returns null when the capture fails. The String overload returns "" instead, so callers of
     * each must check differently.
     */
    public synchronized static ArrayList<String> getSystemLogAsArray(@NonNull Context context, int tailLen) {
    	ArrayList<String> systemLog = null;
    	if (saveSystemLog(context, tailLen)) {
    		systemLog = Utils.loadTextFileToArray(Log.getSystemFilePath(context));
    	}
    	return systemLog;
    }

    public synchronized static ArrayList<String> getSystemLogAsArray(@NonNull Context context) {
        return getSystemLogAsArray(context, 0);
    }

    public synchronized static String getSystemLogAsString(@NonNull Context context, int tailLen) {
    	String systemLog = "";
    	if (saveSystemLog(context, tailLen)) {
    		systemLog = Utils.loadTextFile(Log.getSystemFilePath(context));
    	}
    	return systemLog;
    }

    public synchronized static String getSystemLogAsString(@NonNull Context context) {
        return getSystemLogAsString(context, 0);
    }

    /**
     * Android's wtf level has no priority of its own here; these overloads simply log at ERROR.
     */
    public static int wtf(String tag, String msg) { return Log.e(tag, msg); }
    public static int wtf(String msg) { return Log.e(msg); }
    public static int wtf(String tag, String msg, Throwable tr) { return Log.e(tag, msg, tr); }

    /**
     * Every two-argument wrapper follows the same rules: a null tag becomes "null", an empty tag
     * becomes the default tag, and a null message becomes "null". Stack depth 0 makes the trace
     * name the caller of the wrapper.
     */
    public static int e(String tag, String msg) {
    	if (tag == null)
        	tag = "null";
        else if (tag.isEmpty())
        	tag = optDefaultTag;
        return println(ERROR, tag, (msg != null ? msg : "null") + getCallerStackStr(0));
    }

    public static int e(String msg) { return println(ERROR, optDefaultTag, (msg != null ? msg : "null") + getCallerStackStr(0)); }

    /**
     * An empty message becomes "Exception". In debug mode the throwable's stack trace is appended
     * to the message, so it reaches every destination. Otherwise only printStackTrace writes it,
     * to stderr.
     */
    public static int e(String tag, String msg, Throwable tr) {
    	int rc;

    	if (tag == null)
	    	tag = "null";
	    else if (tag.isEmpty())
	    	tag = optDefaultTag;

    	if (msg == null)
    		msg = "null";
    	else if (msg.isEmpty())
    		msg = "Exception";

        if (ClientConfig.get().isDebugMode()) {
            String exStackStr = getExceptionStackStr(tr);
            rc = println(ERROR, tag, msg + getCallerStackStr(0) + exStackStr);
        } else {
            rc = println(ERROR, tag, msg + getCallerStackStr(0));
            if (tr != null) tr.printStackTrace();
        }
        return rc;
    }

    public static int w(String tag, String msg) {
    	if (tag == null)
        	tag = "null";
        else if (tag.isEmpty())
        	tag = optDefaultTag;
        return println(WARN, tag, (msg != null ? msg : "null") + getCallerStackStr(0));
    }

    public static int w(String msg) { return println(WARN, optDefaultTag, (msg != null ? msg : "null") + getCallerStackStr(0)); }

    /**
     * The throwable's trace never enters the log line here. printStackTrace sends it to stderr
     * only.
     */
    public static int w(String tag, String msg, Throwable tr) {
    	int rc;

    	if (tag == null)
	    	tag = "null";
	    else if (tag.isEmpty())
	    	tag = optDefaultTag;

    	if (msg == null)
    		msg = "null";
    	else if (msg.isEmpty())
    		msg = "Exception";

        rc = println(WARN, tag, msg + getCallerStackStr(0));
        if (tr != null) tr.printStackTrace();
        return rc;
    }

    public static int i(String tag, String msg) {
    	if (tag == null)
        	tag = "null";
        else if (tag.isEmpty())
        	tag = optDefaultTag;
        return println(INFO, tag, (msg != null ? msg : "null") + getCallerStackStr(0));
    }

    public static int i(String msg) { return println(INFO, optDefaultTag, (msg != null ? msg : "null") + getCallerStackStr(0)); }

    public static int i(String tag, String msg, Throwable tr) {
    	int rc;

    	if (tag == null)
	    	tag = "null";
	    else if (tag.isEmpty())
	    	tag = optDefaultTag;

    	if (msg == null)
    		msg = "null";
    	else if (msg.isEmpty())
    		msg = "Exception";

    	rc = println(INFO, tag, msg + getCallerStackStr(0));
        if (tr != null) tr.printStackTrace();
        return rc;
    }

    public static int d(String tag, String msg) {
    	if (tag == null)
        	tag = "null";
        else if (tag.isEmpty())
        	tag = optDefaultTag;
        return println(DEBUG, tag, (msg != null ? msg : "null") + getCallerStackStr(0));
    }

    public static int d(String msg) { return println(DEBUG, optDefaultTag, (msg != null ? msg : "null") + getCallerStackStr(0)); }

    public static int d(String tag, String msg, Throwable tr) {
    	int rc;

    	if (tag == null)
	    	tag = "null";
	    else if (tag.isEmpty())
	    	tag = optDefaultTag;

    	if (msg == null)
    		msg = "null";
    	else if (msg.isEmpty())
    		msg = "Exception";

    	rc = println(DEBUG, tag, msg + getCallerStackStr(0));
        if (tr != null) tr.printStackTrace();
        return rc;
    }

    /**
     * A stackPos above 0 skips that many extra frames, so a helper that wraps this call can have
     * its own caller named in the trace.
     */
    public static int d(String tag, String msg, int stackPos) {
    	if (tag == null)
        	tag = "null";
        else if (tag.isEmpty())
        	tag = optDefaultTag;
        return println(DEBUG, tag, (msg != null ? msg : "null") + getCallerStackStr(stackPos));
    }

    public static int v(String tag, String msg) {
    	if (tag == null)
        	tag = "null";
        else if (tag.isEmpty())
        	tag = optDefaultTag;
        return println(VERBOSE, tag, (msg != null ? msg : "null") + getCallerStackStr(0));
    }

    public static int v(String msg) { return println(VERBOSE, optDefaultTag, (msg != null ? msg : "null") + getCallerStackStr(0)); }

    public static int v(String tag, String msg, Throwable tr) {
    	int rc;

    	if (tag == null)
	    	tag = "null";
	    else if (tag.isEmpty())
	    	tag = optDefaultTag;

    	if (msg == null)
    		msg = "null";
    	else if (msg.isEmpty())
    		msg = "Exception";

    	rc = println(VERBOSE, tag, msg + getCallerStackStr(0));
        if (tr != null) tr.printStackTrace();
        return rc;
    }

    /**
     * Logs a DEBUG "Alive" line whose trace field shows where it was called from.
     */
    public static void alive() {
    	println(DEBUG, optDefaultTag, "Alive" + getCallerStackStr(0));
    }

    public static void alive(String tag) {
    	println(DEBUG, tag, "Alive" + getCallerStackStr(0));
    }
    
    /**
     * Index 0 is this method's own frame, because the Throwable is created here, so the loop
     * starts at 1. All frames go into one DEBUG message with one frame per line.
     */
    public static void trace(String tag) {
		StackTraceElement[] stackTraceArray = (new Throwable()).getStackTrace();

		// assign the stack trace lines to log output
		StringBuilder output = new StringBuilder();
		output.append("Method stacktrace: ");
		for (int i = 1; i < stackTraceArray.length; i++) {
			output.append("\n" + stackTraceArray[i].toString());
		}
		d(tag, output.toString());
	}
    
    /**
     * This goes only to FirebaseCrash, not through println, so it never reaches the log files. Any
     * Throwable from the Firebase call, including errors, falls back to AndroidLog.
     */
    public static void fail(String tag, String msg) {
    	try {
    		FirebaseCrash.logcat(ERROR, tag, msg);
    	} catch (Throwable t) {
    		AndroidLog.e(tag, msg);
    	}
    }
    
    public static void fail(String tag, String msg, Throwable tr) {
    	try {
    		FirebaseCrash.logcat(ERROR, tag, msg);
    		FirebaseCrash.report(tr);
    	} catch (Throwable t) {
    		AndroidLog.e(tag, msg, tr);
    	}
    }
    
    /**
     * The assertion helpers never throw. A failed check is only passed to fail with the text
     * "Assertion failed: " in front. The other variants invert or null-test their argument and
     * call these.
     */
    public static void assertTrue(boolean expr, String tag, String msg) { if (!expr) Log.fail(tag, "Assertion failed: " + msg); }
    public static void assertTrue(boolean expr, String tag, String msg, Throwable tr) { if (!expr) Log.fail(tag, "Assertion failed: " + msg, tr); }
    public static void assertFalse(boolean expr, String tag, String msg) { Log.assertTrue(!expr, tag, msg); }
    public static void assertFalse(boolean expr, String tag, String msg, Throwable tr) { Log.assertTrue(!expr, tag, msg, tr); }
    public static void assertNull(Object obj, String tag, String msg) { Log.assertTrue(obj == null, tag, msg); }
    public static void assertNull(Object obj, String tag, String msg, Throwable tr) { Log.assertTrue(obj == null, tag, msg, tr); }
    public static void assertNotNull(Object obj, String tag, String msg) { Log.assertTrue(obj != null, tag, msg); }
    public static void assertNotNull(Object obj, String tag, String msg, Throwable tr) { Log.assertTrue(obj != null, tag, msg, tr); }

    /**
     * Logs each element as a separate DEBUG line and adds up the return codes, so the result is
     * the number of lines logged successfully. The trace in each line names this method, not its
     * caller.
     */
    public static int d(String tag, String[] lines) {
    	int rv = 0;
    	for (int ii=0, c=lines.length; ii<c; ii++) {
    		rv += d(tag, lines[ii]);
    	}
    	return rv;
    }
    
    public static int d(String[] lines) { return d(optDefaultTag, lines); }

    /**
     * Removes every carriage return and replaces each "\n\n" pair with "\n" in one pass, so
     * "a\n\n\nb" becomes "a\n\nb". LevelNone and LevelError both map to ERROR, and any level not
     * listed maps to VERBOSE.
     */
    public static void logNative(@NonNull Context context, int level, String tag, String message) {
        if (message == null) message = "null";
    	if (message.contains("\r")) message = message.replace("\r", "");
    	if (message.contains("\n\n")) message = message.replace("\n\n", "\n");
    	int priority;
        switch (level) {
        case Phone.LevelNone:
        case Phone.LevelError:
        	priority = ERROR;
        	break;
        case Phone.LevelWarning:
        	priority = WARN;
        	break;
        case Phone.LevelInfo:
        	priority = INFO;
        	break;
        case Phone.LevelDebug:
        	priority = DEBUG;
        	break;
        default: priority = VERBOSE; break;
        }
        println(priority, (tag != null ? tag : NATIVE_LOG_TAG), message);
        // A native message also goes to the simplified file, under the tag "Log", but only when
        // that destination is on and SimplifiedLogFilter lets it through.
        if (isDestination(SIMPLIFIEDLOGFILE) && SimplifiedLogFilter.filterPasses(message))
        printlnSimplified(context, priority, "Log", message);
    }

    /**
     * Writes one DEBUG line per fact through dd, so each line carries the default tag and a trace
     * pointing at this method.
     */
    public synchronized static void sysInfo(@NonNull Context context) {
    	dd("*** System information dump start ***");
    	dd("Operating system:   " + System.getProperty("os.name") + " " + System.getProperty("os.arch") + " " + System.getProperty("os.version"));
    	dd("Firmware version:   " + android.os.Build.VERSION.RELEASE);
    	dd("Device model:       " + android.os.Build.MODEL);
    	dd("Java JRE version:   " + System.getProperty("java.version") + " " + System.getProperty("java.vendor"));
    	dd("Java VM version:    " + System.getProperty("java.vm.version") + " " + System.getProperty("java.vm.name"));
    	dd("Java main class:    " + Utils.getMainClassName());
    	dd("Java class path:    " + System.getProperty("java.class.path"));
    	dd("Java library path:  " + System.getProperty("java.library.path"));
    	dd("Java home path:     " + System.getProperty("java.home"));
    	dd("User name:          " + System.getProperty("user.name"));
    	dd("User home path:     " + System.getProperty("user.home"));
    	dd("Environment path:   " + System.getenv("PATH"));
    	dd("Current directory:  " + System.getProperty("user.dir"));
    	dd("Data storage total: " + PhoneNumberUtils.getFormattedNum(Utils.System.getDataStorageTotal()) + " bytes");
    	dd("Data storage used:  " + PhoneNumberUtils.getFormattedNum(Utils.System.getDataStorageUsed()) + " bytes");
    	dd("Data storage free:  " + PhoneNumberUtils.getFormattedNum(Utils.System.getDataStorageFree()) + " bytes");
    	dd("Ext. storage total: " + PhoneNumberUtils.getFormattedNum(Utils.System.getExternalStorageTotal()) + " bytes");
    	dd("Ext. storage used:  " + PhoneNumberUtils.getFormattedNum(Utils.System.getExternalStorageUsed()) + " bytes");
    	dd("Ext. storage free:  " + PhoneNumberUtils.getFormattedNum(Utils.System.getExternalStorageFree()) + " bytes");
    	dd("Java RT heap size:  " + PhoneNumberUtils.getFormattedNum(Runtime.getRuntime().totalMemory()) + " bytes");
    	dd("Java RT used heap:  " + PhoneNumberUtils.getFormattedNum(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) + " bytes");
		dd("Java RT free heap:  " + PhoneNumberUtils.getFormattedNum(Runtime.getRuntime().freeMemory()) + " bytes");
		dd("Java RT max heap:   " + PhoneNumberUtils.getFormattedNum(Runtime.getRuntime().maxMemory()) + " bytes");
		dd("Active threads:     " + Thread.activeCount());
		// Utils.getTimerPrecision is in seconds. Multiplying by 1,000,000 gives microseconds, so
		// 0.000001 is shown as "1.0 microseconds".
		dd("Timer precision:    " + String.format("%.1f microseconds (measured)", Utils.getTimerPrecision() * 1000000.0));
		dd("*** System information dump end ***");
	}
    
    /**
     * Reports the active mask, the file path and the current field and flush switches, using the
     * same dd format as sysInfo.
     */
    public synchronized static void cfgInfo(@NonNull Context context) {
    	dd("*** Log configuration dump start ***");
		dd("Destination:        " + getDestinationStr());
		dd("Log file path:      " + getFilePath(context));
		dd("Timestamp field:    " + (optWithTimestamp ? "Yes" : "No"));
		dd("Priority field:     " + (optWithPriority ? "Yes" : "No"));
		dd("Thread field:       " + (optWithThreadName ? "Yes" : "No"));
		dd("Auto-trace field:   " + (optAutoTrace ? "Yes" : "No"));
		dd("Auto-divider:       " + (optAutoDivider ? "Yes" : "No") + (optAutoDivider ? " (" + optAutoDivTimeSec + " seconds)" : ""));
		dd("File flush:         " + (optFileFlush ? "Yes" : "No"));
		dd("*** Log configuration dump end ***");
    }

    /**
     * Logs batches of five messages until maxTimeSec has passed, then divides the count by the
     * time actually spent. The last batch can run past the limit. For example, 12,000 events in
     * 0.5 s gives 24,000 per second.
     */
    private static int runBenchmark(boolean optUseNativeLog, double maxTimeSec) {
		int eventCounter = 0;

		double tvStart = Utils.getTimer();
		double tvEnd = tvStart + maxTimeSec;

		if (optUseNativeLog) {
			while (Utils.getTimer() < tvEnd) {
	        	android.util.Log.d("BriaTest", "Test Message ABCDEFGHIJKLMNOPQRSTUVWXYZ 0001");
	        	android.util.Log.d("BriaTest", "Test Message ABCDEFGHIJKLMNOPQRSTUVWXYZ 0002");
	        	android.util.Log.d("BriaTest", "Test Message ABCDEFGHIJKLMNOPQRSTUVWXYZ 0003");
	        	android.util.Log.d("BriaTest", "Test Message ABCDEFGHIJKLMNOPQRSTUVWXYZ 0004");
	        	android.util.Log.d("BriaTest", "Test Message ABCDEFGHIJKLMNOPQRSTUVWXYZ 0005");
	        	eventCounter += 5;
			}
		} else {
			while (Utils.getTimer() < tvEnd) {
	        	d("BriaTest", "Test Message ABCDEFGHIJKLMNOPQRSTUVWXYZ 0001");
	        	d("BriaTest", "Test Message ABCDEFGHIJKLMNOPQRSTUVWXYZ 0002");
	        	d("BriaTest", "Test Message ABCDEFGHIJKLMNOPQRSTUVWXYZ 0003");
	        	d("BriaTest", "Test Message ABCDEFGHIJKLMNOPQRSTUVWXYZ 0004");
	        	d("BriaTest", "Test Message ABCDEFGHIJKLMNOPQRSTUVWXYZ 0005");
	        	eventCounter += 5;
			}
		}
		
		double testTime = Utils.getTimer() - tvStart;
		
		return (int)Math.round((double)eventCounter / testTime);
	}

    /**
     * Saves the destination and file name, switches to a benchmark file when LOGFILE is being
     * tested, and runs five timed rounds of 0.5 s each with a 500 ms pause before every round. It
     * then restores the saved settings and logs the results.
     */
    public synchronized static String benchmarkCase(@NonNull Context context, String description, int testDest) {
    	final int testCount = 5;
    	final double testLen = 0.5;	// sec
    	int rv = 0;
    	int avg = 0;
    	boolean optUseNativeLog = false;
    	int[] results = new int[10];

    	dd("*** Benchmark start [" + description + "] ***");
    	
		int savedDest = getDestination();
		String savedFileName = getFileName();
		// Checked against testDest, the same destination that is checked when the name is restored.
		if ((testDest & LOGFILE) != 0) {
			setFileName("BriaBenchmark.log");
		}
		setDestination(testDest);

        // With TEST_NATIVELOG the rounds call android.util.Log directly, which gives a baseline
        // for the cost of this class.
        optUseNativeLog = isDestination(TEST_NATIVELOG);
        
        for (int ii=0; ii<testCount; ii++) {
    		if (optUseNativeLog) {
            	android.util.Log.d("BriaTest", "Test #" + (ii+1) + "[" + description + "]");
    		} else {
    			d("BriaTest", "Test #" + (ii+1) + "[" + description + "]");
    		}
    		Utils.sleep(500L);
    		
    		rv = runBenchmark(optUseNativeLog, testLen);
    		results[ii] = rv;
    		avg += rv;
    	}
		// The average is rounded: results adding up to 101,003 give 20,200.6, which rounds to
		// 20,201.
		avg = (int)Math.round(avg/(double)testCount);
		
		// deleteFile removes the benchmark file and also its backup, the system log and the
		// simplified files under the current names. setFileName then restores both the main and
		// the simplified names.
		if (isDestination(LOGFILE)) {
			deleteFile(context);
			setFileName(savedFileName);
		}
		// Results are logged only after the destination has been restored, so they go to the
		// normal log and not to the deleted benchmark file.
		setDestination(savedDest);

        for (int ii=0; ii<testCount; ii++) {
    		dd(String.format("Test #%d: %d events/second [%s]", (ii+1), results[ii], description));
    	}
		
		String response = String.format("Average: %d events/second [%s]", avg, description);
		dd(response);
    	dd("*** Benchmark end [" + description + "] ***");
    	
    	return response;
    }
    
    /**
     * Saves the flush, close and trace options and runs seven cases, changing the options between
     * calls, so the order of the calls determines what each case measures. It then restores the
     * saved options.
     */
    public synchronized static void benchmarkSuite(@NonNull Context context) {
    	boolean savedFileFlush = optFileFlush;
    	boolean savedFileClose = optFileClose;
    	boolean saveAutoTrace = optAutoTrace;
    	
    	ArrayList<String> resultList = new ArrayList<String>(7);
    	
    	// Flushing and closing are turned off at first, so the early cases measure pure write
    	// cost.
    	optFileFlush = false;
    	optFileClose = false;
    	optAutoTrace = false;
    	
    	resultList.add(benchmarkCase(context, "NativeLog", TEST_NATIVELOG));		// android.util.Log.* test
    	resultList.add(benchmarkCase(context, "BriaLogClass NoLogFile NoTrace", ANDROIDLOG));	// tests classes overhead
    	optAutoTrace = true;
    	resultList.add(benchmarkCase(context, "BriaLogClass NoLogFile Trace", ANDROIDLOG));		// tests classes overhead
    	optAutoTrace = false;
    	resultList.add(benchmarkCase(context, "BriaLogClass LogFile NoTrace NoFlush NoClose", ANDROIDLOG | LOGFILE));
    	optAutoTrace = true;
    	resultList.add(benchmarkCase(context, "BriaLogClass LogFile Trace NoFlush NoClose", ANDROIDLOG | LOGFILE));
    	optFileFlush = true;
    	resultList.add(benchmarkCase(context, "BriaLogClass LogFile Trace Flush NoClose", ANDROIDLOG | LOGFILE));
    	optFileFlush = false;
    	// The last case closes the file after each line, so every message reopens it.
    	optFileClose = true;
    	resultList.add(benchmarkCase(context, "BriaLogClass LogFile Trace NoFlush Close", ANDROIDLOG | LOGFILE));

    	for (String str : resultList){
        	dd(str);
        }
        
    	optFileFlush = savedFileFlush;
    	optFileClose = savedFileClose;
    	optAutoTrace = saveAutoTrace;
    }
}
