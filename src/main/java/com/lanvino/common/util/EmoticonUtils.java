/*
 * Swaps ASCII emoticons in a chat message for Unicode emoji, except inside words that look like
 * links, addresses or numbers. A static table maps each emoticon to its emoji and is compiled into
 * one alternation pattern at class load. injectEmoticons finds matches in the original message and
 * edits a copy, shifting later indexes by each replacement's change in length. isClickable decides
 * each match from the surrounding space-delimited word.
 */
package com.lanvino.common.util;

import android.util.Patterns;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class allows emoticons to be injected into the text of a chat message.
 * <br/>
 * The only method of note here is {@link #injectEmoticons(String)}
 * 
 */
public final class EmoticonUtils
{	
    private static final String LOG_TAG = EmoticonUtils.class.getSimpleName();
    
    private static final String BIG_GRIN_FACE   = "\uD83D\uDE01"; // (Character.toChars(0x1F601)) 
    private static final String SMILING_FACE    = "\uD83D\uDE03";
    private static final String SAD_FACE        = "\uD83D\uDE1E";
    
    private static final String WINKY_FACE      = "\uD83D\uDE09";
    private static final String TONGUE_OUT_FACE = "\uD83D\uDE1C";
    private static final String FROWNY_FACE     = "\uD83D\uDE15";
    
	private static Pattern mEmoticonPattern;
	
	/**
	 * Keys are matched exactly and case-sensitively, so ":p" or ": )" are left alone.
	 */
	private static Map<String, String> mEmoticonMap;
	static {
	    mEmoticonMap = new HashMap<String, String>();
	    mEmoticonMap.put(":)", SMILING_FACE);
        mEmoticonMap.put(":-)", SMILING_FACE);
        mEmoticonMap.put("=)", SMILING_FACE);
        
        mEmoticonMap.put(":D", BIG_GRIN_FACE);
        mEmoticonMap.put(":-D", BIG_GRIN_FACE);
        mEmoticonMap.put("=D", BIG_GRIN_FACE);
	    
	    mEmoticonMap.put(":(", SAD_FACE);
	    mEmoticonMap.put(":-(", SAD_FACE);
	    mEmoticonMap.put("=(", SAD_FACE);
	    
	    mEmoticonMap.put(";)", WINKY_FACE);
	    mEmoticonMap.put(";-)", WINKY_FACE);
	    
	    mEmoticonMap.put(":P", TONGUE_OUT_FACE);
	    mEmoticonMap.put(":-P", TONGUE_OUT_FACE);
        mEmoticonMap.put("=P", TONGUE_OUT_FACE);
        
        mEmoticonMap.put(":/", FROWNY_FACE);
        mEmoticonMap.put(":-/", FROWNY_FACE);
        mEmoticonMap.put("=/", FROWNY_FACE);

        // Must run after every put, since the pattern is built from the keys present at that
        // moment.
        compileEmoticons();
	}
	
	private EmoticonUtils() {}
	
	/**
	 * Put the smiley pattern together
	 */
	private static void compileEmoticons()
    {
		StringBuilder patternStringBuilder = new StringBuilder();
		for (Map.Entry<String, String> entry : mEmoticonMap.entrySet()) {
		    // Pattern.quote makes brackets and slashes literal. No key is a prefix of another, so
		    // the unspecified HashMap order of the alternatives does not change what is matched.
		    patternStringBuilder.append("|").append(Pattern.quote(entry.getKey()));
		}
		// Removes the leading bar; the map is always filled first, so the bar exists.
		patternStringBuilder.deleteCharAt(0);
		mEmoticonPattern = Pattern.compile(patternStringBuilder.toString());
    }   
	
	public static String injectEmoticons(String message) {
	    // A null message throws NullPointerException here.
	    StringBuilder emoticonMessageBuilder = new StringBuilder(message);
	    
	    Matcher matcher = mEmoticonPattern.matcher(message);
	    // Matches use indexes in the original message while edits go into the builder, so offset
	    // holds the net length change so far. ":)" becomes two UTF-16 chars and leaves offset at
	    // 0, while ":-)" shrinks by one and moves it to -1.
	    int offset = 0;
	    while(matcher.find()) {
	        // We don't want to inject emoticons into clickable 
	        // strings or the clickable string will be broken.
	        if (!isClickable(message, matcher.start())) {
	            String emoticon = mEmoticonMap.get(matcher.group());
	            emoticonMessageBuilder.replace(matcher.start() + offset, matcher.end() + offset, emoticon);
	            offset += emoticon.length() - (matcher.end() - matcher.start());
	        } 
	        // else -- The emoticon was inside of a clickable str
	    }
	    
	    return emoticonMessageBuilder.toString();
	}
	
	 /**
     * Returns true if the emoticon we're going to inject 
     * into the message could break a clickable string.<br/>
     * The whole space-delimited word around the emoticon is checked because
     * the emoticon could be on the very edge of the string.
     * @param message The message text.
     * @param start the start index of the emoticon.
     */
    private static boolean isClickable(String message, int start) {
        // Starts true, so a failure while checking leaves the emoticon untouched.
        boolean clickable = true;
        // For "hi :)" with start 3, beginning is 2 and end falls back to 5, so the word checked is
        // ":)". With no earlier space, beginning is -1 and the word starts at 0.
        final int beginning = message.lastIndexOf(' ', start);
        int end = message.indexOf(' ', start);
        if (end == -1) {
            end = message.length();
        }
        
        //ensure the bounds are ok
        try {
            String messageToCheck = message.substring(beginning + 1, end);
            clickable = Validator.WEB_URL.matcher(messageToCheck).matches()
                    || Patterns.EMAIL_ADDRESS.matcher(messageToCheck).matches()
                    || Patterns.PHONE.matcher(messageToCheck).matches()
                    || Validator.OTHER.matcher(messageToCheck).matches()
                    || Validator.PATTERN_SIP_URI.matcher(messageToCheck).matches()
                    || Validator.PATTERN_CPC_CALLING_SCHEMES.matcher(messageToCheck).matches();
        } catch (Exception e) {
            // Treated as clickable, so the emoticon is left out
            Log.w(LOG_TAG, "The bounds for the message to check were probably not defined well. Emoticon will not be placed.", e);
        }
        return clickable;
    }
}
