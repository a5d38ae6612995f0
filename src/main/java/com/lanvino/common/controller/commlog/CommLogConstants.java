/*
 * Static constants for call log entries and the commlog authority string.
 */
package com.lanvino.common.controller.commlog;

import android.content.Context;
import android.support.annotation.NonNull;

public final class CommLogConstants {
    
    public static final int CALL_INCOMING = 0;
    public static final int CALL_OUTGOING = 1;
    public static final int CALL_MISSED = 2;
    
    public static final int ACTION_CALL = 3;
    public static final int ACTION_TRANSFER = 4;
    public static final int ACTION_CHAT = 4;   
    
    public static final int VCCS_CALL = 3;    

    private static final String AUTHORITY = "%s.commlog";

	/**
	 * Builds the authority from the app's package name: package com.example.app gives
	 * com.example.app.commlog, so each app package gets its own authority.
	 */
	public static String getAuthority(@NonNull Context context){
		return String.format(AUTHORITY, context.getPackageName());
	}
}
