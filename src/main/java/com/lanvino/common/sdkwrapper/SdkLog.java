/*
 * Logs the calling method's name and arguments at INFO level, tagged "SDK." plus the caller's
 * simple class name.
 */
package com.lanvino.common.sdkwrapper;

import com.lanvino.common.util.Log;

public class SdkLog {
	public static void logArgs(Object... args){
		// A fixed frame depth is taken as the caller, so this must be called directly from the
		// method being logged.
		StackTraceElement location = (Thread.currentThread().getStackTrace())[3]; 
		
		String className = location.getClassName().substring(location.getClassName().lastIndexOf('.')+1);
		StringBuilder sb = new StringBuilder(location.getMethodName());
		sb.append("(");
		String delim = "";
		for (Object a : args) {
			// With no arguments the output is "name()".
			sb.append(delim).append(a);
			delim=", ";
		}
		sb.append(")");
		Log.println(android.util.Log.INFO, "SDK."+className, sb.toString());
	}
}
