/*
 * Turns rows of a call log cursor into CallLogDataObject instances. DesiredColumns is the
 * projection that a query must use so that every column getDataObject looks up by name exists.
 */
package com.lanvino.common.controller.commlog.db;

import android.database.Cursor;

import com.lanvino.common.controller.commlog.CallLogDataObject;

public class LocalCallLogConversion
{
	/**
	 * Each name here is looked up by getDataObject through getColumnIndex. The projection must
	 * contain all of them for a row to convert.
	 */
	public static String[] DesiredColumns = new String[] 
		    {
		    	"_id", 
		    	"number",
		    	"commlog_contact_id", 
		    	"name",
		    	"account", 
		    	"number_type", 
		    	"dtime",  
		    	"action",
		    	"callstat",  
		    	"transfer",
		    	"duration",
		    	"recording_file",
		    	"forwarded_to",
		    	"account_domain",
		    	"account_username",
		    	"remote_host",
		    	"user",
		    	"remote_name"
		    };
	
	/**
	 * Returns null when the cursor is closed or cannot move to aPosition, for example a position
	 * past the last row. Otherwise it converts that row.
	 */
	public static CallLogDataObject getDataObject(Cursor aCursor, int aPosition)
	{
		if(aCursor.isClosed() || !aCursor.moveToPosition(aPosition))
		{
			return null;
		}
		else
		{
			return getDataObject(aCursor);
		}
	}
	
	/**
	 * Reads the row the cursor currently points at. Values are passed in the same order as
	 * DesiredColumns, which must match the CallLogDataObject constructor parameters. _id and the
	 * contact id are read as int and dtime as long.
	 */
	public static CallLogDataObject getDataObject(Cursor aCursor)
	{
		   return new CallLogDataObject(
			    		aCursor.getInt(aCursor.getColumnIndex("_id")), 
			    		aCursor.getString(aCursor.getColumnIndex("number")),  
						aCursor.getInt(aCursor.getColumnIndex("commlog_contact_id")),  
						aCursor.getString(aCursor.getColumnIndex("name")),  
						aCursor.getString(aCursor.getColumnIndex("account")),  
						aCursor.getString(aCursor.getColumnIndex("number_type")),  
			    		aCursor.getLong(aCursor.getColumnIndex("dtime")), 
			    		aCursor.getInt(aCursor.getColumnIndex("action")),
			    		aCursor.getInt(aCursor.getColumnIndex("callstat")),
			    		aCursor.getInt(aCursor.getColumnIndex("transfer")),
			    		aCursor.getInt(aCursor.getColumnIndex("duration")), 
						aCursor.getString(aCursor.getColumnIndex("recording_file")),
						aCursor.getString(aCursor.getColumnIndex("forwarded_to")),
						aCursor.getString(aCursor.getColumnIndex("account_domain")),
						aCursor.getString(aCursor.getColumnIndex("account_username")),
						aCursor.getString(aCursor.getColumnIndex("remote_host")),
						aCursor.getString(aCursor.getColumnIndex("user")),
						aCursor.getString(aCursor.getColumnIndex("remote_name")));
	}
}
