/*
 * Holds one contact communication entry and turns it into localized labels: a main kind from
 * EPhoneNumberType, an integer subtype, an optional custom label, the number or address text, an
 * extension flag and a provider data id. getCombinedNumberLabel builds on getSubTypeString, which
 * for custom phone subtypes may query the contacts provider for a stored label. Static helpers
 * build raw SQL selection strings over the contacts Data table and mix in contact ids that
 * ContactsDB reports as having softphones. Other static helpers estimate how many leading digits
 * form a country calling code. The object is Parcelable, so writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.lanvino.common.controller.contact.local.data;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Validator;

import java.util.ArrayList;

public class PhoneNumber implements Parcelable{

	private final static String TAG = PhoneNumber.class.getSimpleName();
	
	/**
	 * Each constant carries a type string that the selection builders below compare against
	 * Data.MIMETYPE.
	 */
	public enum EPhoneNumberType {
		  ePhoneNumber( "vnd.android.cursor.item/phone_v2" )
		, eImCustom( "vnd.android.cursor.item/im" )
		, eSipAddress( "vnd.android.cursor.item/sip_address" )
		, eSocial( "social" )
		, eDiscovery( "discovery" );
		
		private String mPhoneType;
		
		private EPhoneNumberType( String aPhoneType ) {
			mPhoneType = aPhoneType;
		}
		
		@Override
		public String toString(){
			return mPhoneType;
		}
		/**
		 * Wraps the string in single quotes so it can be placed directly in a SQL comparison:
		 * eSipAddress becomes 'vnd.android.cursor.item/sip_address', while toString gives the bare
		 * text.
		 */
		public String getPhoneNumberType() {
			return String.format(
					   "\'%s\'"
					 , mPhoneType );
		}
	}
	
	/**
	 * Negative sentinel subtypes, kept apart from the non-negative Phone.TYPE_* values.
	 * getSubTypeString reads SOFTPHONE_CODE with ePhoneNumber, SOCIAL_FACEBOOK with eSocial and
	 * DISCOVERY_CODE with eDiscovery.
	 */
	public final static int SOFTPHONE_CODE = -999;
	
	public final static int SOCIAL_FACEBOOK = -777;
	
	public final static int DISCOVERY_CODE = -666;
	
	public final static int SIP_ADDRESS_CODE = -888;
	
	/**
	 * Subtypes understood for eSipAddress entries; any other value gets the generic SIP address
	 * label.
	 */
	private final static int SIP_ADDRESS_TYPE_HOME = 1;
	private final static int SIP_ADDRESS_TYPE_WORK = 2;
	public  final static int SIP_ADDRESS_TYPE_OTHER = 3;
	
	/**
	 * A number equal to this after trimming counts as empty in isNonEmptyNumber.
	 */
	private final static String RESERVED_NUMBER = "0";	
	
	private EPhoneNumberType mMainType;
	/**
	 * Meaning depends on mMainType: Phone.TYPE_* for ePhoneNumber, Im types or -1 for eImCustom,
	 * the SIP_ADDRESS_TYPE_* values for eSipAddress, and the negative codes for social and
	 * discovery.
	 */
	private int mSubType;
	@Nullable
	private String mSubTypeLabel;
	@Nullable
	private String mNumber;
	private boolean mIsExtension;
	/**
	 * Stays 0 when no id is known: a null constructor argument leaves the default and
	 * setDataId(null) resets it, so getDataId never returns null.
	 */
	private long mDataId;
	
	public PhoneNumber() {
		// Creates a blank regular number with subtype -1, which getSubTypeString maps to the
		// "other" label.
		this( EPhoneNumberType.ePhoneNumber, -1, "" , null);
	}

    public PhoneNumber(@NonNull EPhoneNumberType type, int subtype, @NonNull String number, @Nullable Long aDataId) {
        this(type, subtype, number, false, null, aDataId);
    }

	public PhoneNumber(@NonNull EPhoneNumberType type, int subtype, @NonNull String number, boolean isExt, @Nullable String subTypeLabel, @Nullable Long aDataId) {
		mMainType = type;
		mSubType = subtype;
		mNumber = number;
		mIsExtension = isExt;
		mSubTypeLabel = subTypeLabel;
		if(aDataId != null)
			mDataId = aDataId;
	}

	public EPhoneNumberType getMainType() {
		return mMainType;
	}
	
	public int getSubType() {
		return mSubType;
	}
	
	public void setMainType( EPhoneNumberType aType ) {
		mMainType = aType;
	}
	
	public void setSubType( int aSubType ) {
		mSubType = aSubType;
	}
	
	public String getTypeString() {
		return mMainType.getPhoneNumberType();
	}

	/**
	 * Prefixes the subtype label with a label for the main kind, joins them with a slash, and
	 * writes identical labels only once. For example, an eSipAddress with SIP_ADDRESS_TYPE_HOME
	 * gives the softphone text, "/", then the home text. An eDiscovery with DISCOVERY_CODE gets
	 * the same discovery string on both sides, so it appears once. A regular mobile number has an
	 * empty pre-label, so only the mobile text is returned.
	 */
	public String getCombinedNumberLabel(@NonNull Context context)
	{
		String lsLabel = getSubTypeString(context);
		if(lsLabel == null)
		{
			lsLabel = "";
		}

		// label used when the mimetype is not handled below
		String preLabel = context.getResources().getString(android.R.string.unknownName);

        // set pre-label depending the mimetype type
		switch(getMainType())
		{
		case ePhoneNumber:
		{
			// no prelabel is needed in standard case (regular number)
			preLabel = "";
			break;
		}
		case eImCustom:
		{
			preLabel =  context.getResources().getString(R.string.tPhoneTypeCustom);
			break;
		}
		case eSipAddress:
		{
			preLabel = context.getResources().getString(R.string.tPhoneTypeSoftphone);
			break;
		}
		case eSocial:
		{
			preLabel = context.getResources().getString(R.string.tPhoneTypeSocial);
			break;
		}
		case eDiscovery:
		{
			preLabel = context.getResources().getString(R.string.tPhoneTypeDiscovery);
			break;
		}
		}

		// combine prelabel and subtypelabel, if they differ
		if ( ! preLabel.equals(lsLabel) )
		{
			if(preLabel.isEmpty()) {
				preLabel = lsLabel;
			} else {
				preLabel += "/" + lsLabel;
			}
		}

		return preLabel;
	}


	/**
     * @param context context is required for getting string literals of subtype if needed
	 * @return string label of phoneNumber subtype (localized)
	 */
	public String getSubTypeString(@NonNull Context context) {
		String lsResult = "";

		if ( mMainType == EPhoneNumberType.ePhoneNumber ) {
			switch( mSubType ) {
			case Phone.TYPE_HOME:
				lsResult = context.getString( R.string.tPhoneTypeHome );
				break;
			case Phone.TYPE_FAX_HOME:
				lsResult = context.getString( R.string.tHomeFax );
				break;
			case Phone.TYPE_WORK:
				lsResult = context.getString( R.string.tPhoneTypeWork );
				break;
			case Phone.TYPE_FAX_WORK:
				lsResult = context.getString( R.string.tWorkFax );
				break;
			case Phone.TYPE_MOBILE:
				lsResult = context.getString( R.string.tPhoneTypeMobile );
				break;
				
			case Phone.TYPE_CUSTOM:{
				// A label already set takes priority and skips the provider lookup entirely.
				if ( mSubTypeLabel != null ){ // using the already known subtype label
					lsResult = mSubTypeLabel;
					break;
				}
				String lsCustomLabel = "";
				Cursor lCursor = null;
				String[] lProjection = new String[] { Phone.LABEL };
				// Looks the number up through the phone filter URI and takes the LABEL column of
				// the first matching row. Encoding keeps characters such as '/' or '#' inside one
				// path segment.
				Uri lLookupUri = Uri.withAppendedPath(
						Phone.CONTENT_FILTER_URI
						, Uri.encode(mNumber));
				try {
					// Runs a blocking ContentResolver query on the calling thread. The label found
					// is not stored in mSubTypeLabel, so every call repeats the query.
					lCursor = context.getContentResolver().query(lLookupUri,
									lProjection, null, null, null);
					if ( lCursor != null ) {
						if ( lCursor.moveToNext() ) {
							lsCustomLabel = lCursor
									.getString( lCursor
											.getColumnIndex( Phone.LABEL )
											);
						}
					}
				} catch ( Exception excp ) {
                    // Any failure here is logged and ignored, and the method then falls back to
                    // the generic custom label.
                    Log.e(TAG, "getSubTypeString: Don't care about logging..", excp);
				} finally {
					// Closing in finally releases the cursor on success and on exception alike.
					if ( lCursor != null ){
						lCursor.close();
					}
				}
				
				// Remove the new line character
				if ( mSubTypeLabel != null ){
					mSubTypeLabel = mSubTypeLabel.replace( "\n" , "" );
					mSubTypeLabel = mSubTypeLabel.trim();
				}
				// Order of preference: a non-blank own label, then the provider label, then the
				// localized custom text.
				if ( ! TextUtils.isEmpty( mSubTypeLabel )){
					lsResult = mSubTypeLabel;
				} else 
				if ( ! TextUtils.isEmpty( lsCustomLabel )){
					lsResult = lsCustomLabel;
				} else 
				if ( TextUtils.isEmpty( lsResult )){
					lsResult = context.getString( R.string.tPhoneTypeCustom );
				}
				break;
			}
			// Although default sits in the middle, PAGER, MAIN and SOFTPHONE_CODE below are still
			// matched by their own cases; default applies only to unlisted values.
			default:
				lsResult = context.getString( R.string.tPhoneTypeOther );
				break;

			case Phone.TYPE_PAGER:
				lsResult = context.getString( R.string.tPager );
				break;
			case Phone.TYPE_MAIN:
				lsResult = context.getString( R.string.tPhoneTypeMain );
				break;
			case SOFTPHONE_CODE:
				lsResult = context.getString( R.string.tPhoneTypeSoftphone );
				break;
			}
		} else
		if ( mMainType == EPhoneNumberType.eImCustom ) {
			switch( mSubType ){
				case Im.TYPE_CUSTOM:
				// -1 is the subtype the default constructor uses; it is treated as custom here.
				case -1:
					lsResult = context.getString( R.string.tPhoneTypeCustom );
					break;
				default:
					lsResult = context.getString( R.string.tPhoneTypeOther );
					break;
			}
		} else
		if ( mMainType == EPhoneNumberType.eSipAddress ) {
			switch( mSubType ){
				case SIP_ADDRESS_TYPE_HOME:
					lsResult = context.getString( R.string.tPhoneTypeHome );
					break;
				case SIP_ADDRESS_TYPE_WORK:
					lsResult = context.getString( R.string.tPhoneTypeWork );
					break;
				case SIP_ADDRESS_TYPE_OTHER:
					lsResult = context.getString( R.string.tPhoneTypeOther );
					break;
				// Any other SIP subtype, including SIP_ADDRESS_CODE, falls here.
				default:
					lsResult = context.getString( R.string.tSipAddressLabel );
			}
		} else
		if ( mMainType == EPhoneNumberType.eSocial ) {
			// Only SOCIAL_FACEBOOK produces text; any other subtype leaves the result empty.
			switch( mSubType ){
				case SOCIAL_FACEBOOK:
					lsResult = context.getString( R.string.tPhoneTypeOther );
					break;
			}
		} else
		if ( mMainType == EPhoneNumberType.eDiscovery ) {
			// Only DISCOVERY_CODE produces text; any other subtype leaves the result empty.
			switch( mSubType ){
				case DISCOVERY_CODE:
					lsResult = context.getString( R.string.tPhoneTypeDiscovery );
					break;
			}
		}

		return lsResult;
	}
	
	public String getSubtypeLabel(){
		return mSubTypeLabel;
	}

	public void setSubTypeLabel(String subTypeLabel) {
		mSubTypeLabel = subTypeLabel;
	}

	public boolean isMobile(){
		return ( mMainType == EPhoneNumberType.ePhoneNumber && mSubType == Phone.TYPE_MOBILE );
	}

	/**
	 * Every SIP address counts as custom whatever its subtype. An IM entry counts for -1 or
	 * Im.TYPE_CUSTOM, and a phone number only for Phone.TYPE_CUSTOM.
	 */
	public boolean isCustom(){
		boolean lbReturnValue = false;
		lbReturnValue |= ( mMainType == EPhoneNumberType.ePhoneNumber && mSubType == Phone.TYPE_CUSTOM );
		lbReturnValue |= ( mMainType == EPhoneNumberType.eImCustom && (mSubType == -1 || mSubType == Im.TYPE_CUSTOM) );
		lbReturnValue |= ( mMainType == EPhoneNumberType.eSipAddress );
		return lbReturnValue;
	}

	/**
	 * True even for "" or "0"; containsNonEmptyNumber applies the stricter isNonEmptyNumber rules.
	 */
	public boolean containsNumber(){
		return ( mNumber != null );
	}
	
	public boolean containsNonEmptyNumber(){
		return isNonEmptyNumber( mNumber );
	}

	public String getNumber(){
		return mNumber;
	}

    public String getNumber(boolean showDomain) {
		if ( mNumber != null ) {
			if ( !showDomain ) {
				int liRemoveFrom = mNumber.indexOf("@");
				if (  liRemoveFrom > 0 )
					return ((String) mNumber.subSequence(0, liRemoveFrom));
			} else {
				int liRemoveFrom = mNumber.indexOf(";");
				if (  liRemoveFrom > 0 )
					return ((String) mNumber.subSequence(0, liRemoveFrom));

            }
        }
		return mNumber;
	}


	public void setNumber(String aNumber){
		mNumber = aNumber;
	}
	
	public boolean isExtension(){
		return mIsExtension;
	}
	
	public void setExtension(boolean inExtension){
		mIsExtension = inExtension;
	}

	public Long getDataId()
	{
		return mDataId;
	}

	public void setDataId(Long dataId)
	{
		if(dataId == null)
		{
			mDataId = 0;
		}
		else
			mDataId = dataId;
	}

	/**
	 * Null, blank and the reserved value after trimming all count as no number, so " 0 " returns
	 * false.
	 */
	public static boolean isNonEmptyNumber( String aNumber ){
		if ( aNumber != null ){
			aNumber = aNumber.trim();
			if ( !aNumber.isEmpty() && !aNumber.equals( RESERVED_NUMBER ) ){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Doubles single quotes so a value fits inside a SQL string literal: O'Brien becomes O''Brien.
	 */
	private static String escapeQuotes(String aValue) {
		return aValue == null ? null : aValue.replace("'", "''");
	}
	
	/**
	 * Equals get_FIND_BY_TEXT with an empty filter, which returns only the base condition: phone
	 * or SIP rows with a number, or rows of softphone contacts.
	 */
	public static String get_HAS_PHONE_CONDITION(Context aContext) {
		return PhoneNumber.get_FIND_BY_TEXT(aContext, "");
	}
	
	/**
	 * Builds a WHERE clause that matches a typed number; arg must not be null. The SIP branch
	 * leaves one '?' placeholder, so a non-blank arg needs exactly one selection argument bound. A
	 * blank arg returns the has-phone condition, which has no placeholder.
	 */
	public static String get_FIND_BY_PHONE(Context aContext, String arg ) {

		String lsWhere;

		if (!arg.trim().isEmpty()) {
			String clearRevertedNumber = Validator.getNumberForPhoneLookup(arg);
			boolean containsChars = Validator.containsCharacters(arg);

			lsWhere = "(";

			//1. Check phone numbers.
			if (containsChars) {
				// a number with characters never matches a phone number
				lsWhere += "(0) ";
			} else if (arg.length() < 6) {
				// short numbers must match exactly
				lsWhere += "((" + Data.MIMETYPE + " = " + EPhoneNumberType.ePhoneNumber.getPhoneNumberType()
						+ ") AND (" + Phone.NORMALIZED_NUMBER + " = '" + escapeQuotes(clearRevertedNumber) + "')) ";
			} else {
				// Longer input matches when either side is a prefix of the other: lookup
				// "49301234" matches stored "493012345" through the first LIKE and stored
				// "4930123" through the second. The length test above counts the raw arg, not the
				// lookup form.
				lsWhere += "((" + Data.MIMETYPE + " = " + EPhoneNumberType.ePhoneNumber.getPhoneNumberType()
						+ ") AND ((" + Phone.NORMALIZED_NUMBER + " LIKE '" + escapeQuotes(clearRevertedNumber) + "%') OR ('"
						+ escapeQuotes(clearRevertedNumber) + "' LIKE (" + Phone.NORMALIZED_NUMBER + " || '%')))) ";
			}

			//2. Check sip address.
			lsWhere += " OR ((";
			lsWhere += Data.MIMETYPE;
			lsWhere += " = ";
			lsWhere += EPhoneNumberType.eSipAddress.getPhoneNumberType();
			lsWhere += ") AND (";
			lsWhere += Phone.NUMBER;
			lsWhere += " = ?)) )";
		} else {
			lsWhere = get_HAS_PHONE_CONDITION(aContext);
		}

		return lsWhere;
	}

	/**
	 * Builds a name-search WHERE clause: the base condition ANDed with display-name prefix
	 * matches. SQLite's LIKE folds case only for ASCII letters, so for each listed accented
	 * character every query string gets an uppercased copy. "éa" yields ["éa","Éa"], "éà" yields
	 * four strings, and k such characters yield 2^k strings with two LIKE terms each.
	 */
	public static String get_FIND_BY_TEXT(Context aContext, String arg) {
		//Prepare query strings.
		ArrayList<String> lQueryStrings = new ArrayList<String>();
		String temp = arg.toLowerCase();
		lQueryStrings.add(temp);
		boolean bNonLatin = false;
		String lsNonLatinChars = "ÀÁÂÃÄÅÆÇÈÉÊËÌÍÎÏÐÑÒÓÔÕÖØÙÚÛÜÝÞßàáâãäåæçèéêëìíîïðñòóôõöøøúûüýßÿ";
		ArrayList<String> lTempStrings = null;

		// for every accented character add variants of all queries with that character in upper case
		for (int i = 0; i < temp.length(); i++) {
			if (lsNonLatinChars.contains(temp.substring(i, i+1)) ) {
				bNonLatin = true;
				lTempStrings = new ArrayList<String>();
				for (String query: lQueryStrings) {
					// The prefix comes from the current variant, so letters uppercased at earlier
					// positions are kept. The rest comes from the lowercase text, which is still
					// unchanged there because positions are handled left to right.
					String tempString = query.substring(0, i);
					tempString += temp.substring(i, i+1).toUpperCase();
					tempString += temp.substring(i+1, temp.length());
					lTempStrings.add(tempString);
				}
				for (String query: lTempStrings) {
					lQueryStrings.add(query);
				}
			}
		}

		for (String query: lQueryStrings) {
			Log.d(TAG, "querys: " + query);
		}


		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("(");
		stringBuilder.append("(");
		//1. Check phone numbers.
		stringBuilder.append("(");
		stringBuilder.append(Data.MIMETYPE);
		stringBuilder.append(" = ");
		stringBuilder.append(EPhoneNumberType.ePhoneNumber.getPhoneNumberType());
		stringBuilder.append(")");
		stringBuilder.append(" AND ");
		stringBuilder.append("(");
		stringBuilder.append(Phone.NUMBER);
		stringBuilder.append(" IS NOT NULL)");
		stringBuilder.append(") ");

		//2. Check sip address.
		stringBuilder.append("OR (");
		stringBuilder.append("(");
		stringBuilder.append(Data.MIMETYPE);
		stringBuilder.append(" = ");
		stringBuilder.append(EPhoneNumberType.eSipAddress.getPhoneNumberType());
		stringBuilder.append(")");
		stringBuilder.append(" AND ");
		stringBuilder.append("(");
		stringBuilder.append(Phone.NUMBER);
		stringBuilder.append(" IS NOT NULL)");
		stringBuilder.append(") ");

		// The softphone id text goes into IN ( ) as-is; nothing is added when it is null or empty.
		String lsExtensions = ContactsDB.get(aContext).getUserIdsWithSoftphones();
		if(!android.text.TextUtils.isEmpty(lsExtensions)) {
			stringBuilder.append("OR (");
			stringBuilder.append(Data.CONTACT_ID);
			stringBuilder.append(" IN (");
			stringBuilder.append(lsExtensions);
			stringBuilder.append("))");
		}

		stringBuilder.append(")");

		//Return all if filter is empty.
		if (!arg.trim().isEmpty()) {
			// 'x%' matches names that start with the text and '% x%' matches a later word that
			// starts with it. ESCAPE names a single backslash, so a backslash in the text escapes
			// '%' and '_'.
			stringBuilder.append(" AND ");
			stringBuilder.append("(");

			stringBuilder.append("(");
			stringBuilder.append(Contacts.DISPLAY_NAME);
			stringBuilder.append(" LIKE '");
			stringBuilder.append(escapeQuotes(arg));
			stringBuilder.append("%' ESCAPE '\\')");

			stringBuilder.append(" OR ");

			stringBuilder.append("(");
			stringBuilder.append(Contacts.DISPLAY_NAME);
			stringBuilder.append(" LIKE '% ");
			stringBuilder.append(escapeQuotes(arg));
			stringBuilder.append("%' ESCAPE '\\')");
			if (bNonLatin) {
				for (String query: lQueryStrings) {
					stringBuilder.append(" OR ");

					stringBuilder.append("(");
					stringBuilder.append(Contacts.DISPLAY_NAME);
					stringBuilder.append(" LIKE '");
					stringBuilder.append(escapeQuotes(query));
					stringBuilder.append("%' ESCAPE '\\')");

					stringBuilder.append(" OR ");

					stringBuilder.append("(");
					stringBuilder.append(Contacts.DISPLAY_NAME);
					stringBuilder.append(" LIKE '% ");
					stringBuilder.append(escapeQuotes(query));
					stringBuilder.append("%' ESCAPE '\\')");
				}
			}
			stringBuilder.append(")");
		}

		String FIND_BY_TEXT = stringBuilder.toString();
		Log.d(TAG, "query: " + FIND_BY_TEXT);

		return FIND_BY_TEXT;
	}
	
	/**
	 * Builds the same base condition as get_FIND_BY_TEXT with display-name not-null and not-empty
	 * tests appended, and no text filter.
	 */
	public static String get_WHERE_WITH_NO_FILTER(Context aContext) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("(");
		stringBuilder.append("(");
		//1. Check phone numbers.
		stringBuilder.append("(");
		stringBuilder.append(Data.MIMETYPE);
		stringBuilder.append(" = ");
		stringBuilder.append(EPhoneNumberType.ePhoneNumber.getPhoneNumberType());
		stringBuilder.append(")");
		stringBuilder.append(" AND ");
		stringBuilder.append("(");
		stringBuilder.append(Phone.NUMBER);
		stringBuilder.append(" IS NOT NULL)");
		stringBuilder.append(") ");

		//2. Check sip address.
		stringBuilder.append("OR (");
		stringBuilder.append("(");
		stringBuilder.append(Data.MIMETYPE);
		stringBuilder.append(" = ");
		stringBuilder.append(EPhoneNumberType.eSipAddress.getPhoneNumberType());
		stringBuilder.append(")");
		stringBuilder.append(" AND ");
		stringBuilder.append("(");
		stringBuilder.append(Phone.NUMBER);
		stringBuilder.append(" IS NOT NULL)");
		stringBuilder.append(") ");
		
		stringBuilder.append(" AND ");
		stringBuilder.append("(");
		stringBuilder.append(Contacts.DISPLAY_NAME);
		stringBuilder.append(" IS NOT NULL)");

		stringBuilder.append(" AND ");
		stringBuilder.append("(");
		stringBuilder.append(Contacts.DISPLAY_NAME);
		stringBuilder.append("<> '')");
		
		String lsExtensions = ContactsDB.get(aContext).getUserIdsWithSoftphones();
		if(!android.text.TextUtils.isEmpty(lsExtensions)) {
			stringBuilder.append("OR (");
			stringBuilder.append(Data.CONTACT_ID);
			stringBuilder.append(" IN (");
			stringBuilder.append(lsExtensions);
			stringBuilder.append("))");
		}
		
		stringBuilder.append(")");
		
		String lWHERE = stringBuilder.toString();
		Log.d(TAG, "query: " + lWHERE);
		
		return lWHERE;
	}
	
	/**
	 * @param aNumber - canonical phone number with prefix code, optionally starting with +
	 * @return prefix code length (counting a leading +), or a value below 1 if no prefix code is recognized
	 */
	public static int getPrefixCodeLength( String aNumber ){
		// Offset of the first digit, 1 when a '+' leads. It is added to the result so callers can
		// cut at the returned index.
		short s = 0;

		if ( aNumber.charAt(s) ==  '+' ){
			s++;
		}
		
		char c1 = aNumber.charAt( s );
		char c2 = aNumber.charAt( s + 1 );
		char c3 = aNumber.charAt( s + 2 );

		int liRetVal;
		
		/*
	      Zone	Description
	      0	International Services
	      1	Canada, U.S.A., Puerto Rico, some Caribbean Islands and 17 Pacific Ocean exchanges.
	      2	Africa
	      3	Europe
	      4	Europe
	      5	South and Latin America
	      6	Australia, Indonesia, New Zealand, Philippines and other Pacific Ocean exchanges.
	      7	Russian Federation and some neighboring countries.
	      8	Central and Northern Asia, Japan, Korea, and Southeast Asia.
	      9	Near East, Middle East, and South Asia.
		 */
		
		switch ( c1 ) {
			case '0' : { // zone 0 is International services, not countries, so no prefix code should be possible
				liRetVal = -1;
				break;
			}
			
			case '1' : { // zone 1 uses a 1 digit country code
				liRetVal = 1;
				break;
			}
			
			case '2' : {
				switch ( c2 ) {
					case '0' :
					case '7' :
					case '8' : {
						liRetVal = 2;
						break;
					}
					default : {
						liRetVal = 3;
						break;
					}
				}
				break;
			}
			
			case '3' : {
				switch ( c2 ) {
					case '5' :
					case '7' :
					case '8' : {
						liRetVal = 3;
						break;
					}
					default : {
						liRetVal = 2;
						break;
					}
				}
				break;
			}
			
			case '4' : {
				switch ( c2 ) {
					case '2' :
					{
						liRetVal = 3;
						break;
					}
					default : {
						liRetVal = 2;
						break;
					}
				}
				break;
			}
			
			case '5' : {
				switch ( c2 ) {
					case '0' :
					case '9' : {
						liRetVal = 3;
						break;
					}
					default : {
						liRetVal = 2;
						break;
					}
				}
				break;
			}
			
			case '6' : {
				switch ( c2 ) {
					case '7' :
					case '8' :
					case '9' : {
						liRetVal = 3;
						break;
					}
					default : {
						liRetVal = 2;
						break;
					}
				}
				break;
			}

			case '7' : {
				switch ( c2 ) {
					case '3' :
					case '4' :
					case '6' :
					case '7' : {
						liRetVal = 2;
						break;
					}
					case '8' : {
						// For example "784..." gives 4, while "785..." falls back to 2.
						if ( c3 == '4' ) {
							liRetVal = 4;
						} else
						{
							liRetVal = 2;
						}
						break;
					}
					case '9' : {
						liRetVal = 4;
						break;
					}
					default : {
						liRetVal = 1;
						break;
					}
				}
				break;
			}
			
			case '8' : {
				switch ( c2 ) {
					case '0' :
					case '5' :
					case '7' :
					case '8' : {
						liRetVal = 3;
						break;
					}
					default : {
						liRetVal = 2;
						break;
					}
				}
				break;
			}
			
			case '9' : {
				switch ( c2 ) {
					case '6' :
					case '7' :
					case '9' : {
						liRetVal = 3;
						break;
					}
					default : {
						liRetVal = 2;
						break;
					}
				}
				break;
			}
			
			default : {
				liRetVal = -1;
				break;
			}
		}
		
		return (liRetVal + s);
	}
	
	public static boolean hasCountryCode( String aNumber ){
		// a leading '+' always marks a country code
		return aNumber.charAt(0) == '+' || getPrefixCodeLength( aNumber ) > 0;
	}
	
	/**
	 * Strips the estimated code: "+4930123" gives length 3 and returns "30123". "030123" gives -1
	 * and "+030123" gives 0, so both come back whole.
	 */
	public static String getPhoneNumberWithoutPrefixCode( String aNumber ){
		int liCodeLength = getPrefixCodeLength( aNumber );
		return liCodeLength >= 0 ? aNumber.substring( liCodeLength ) : aNumber;
	}

	/**
	 * Parcelable factory that delegates to the Parcel constructor.
	 */
	public static final Creator<PhoneNumber> CREATOR = new Creator<PhoneNumber>() {
		@Override
		public PhoneNumber createFromParcel(Parcel source) {
			return new PhoneNumber(source);
		}

		@Override
		public PhoneNumber[] newArray(int size) {
			return new PhoneNumber[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the main type as its ordinal, or -1 for null. The reader maps -1 to ePhoneNumber,
		// so a null type comes back as a regular number.
		dest.writeInt(mMainType == null ? -1 : mMainType.ordinal());
		dest.writeString(mSubTypeLabel);
		dest.writeString(mNumber);
		dest.writeByte((byte) (mIsExtension ? 1 : 0));
		dest.writeInt(mSubType);
		// This write order (type, label, number, extension byte, subtype, data id) must match the
		// reads in PhoneNumber(Parcel).
		dest.writeLong(mDataId);
	}

	protected PhoneNumber(Parcel in) {
		int tmpMMainType = in.readInt();
		// values()[ordinal] ties the parcel format to the enum's constant order, so reordering or
		// removing constants changes what a written ordinal means.
		this.mMainType = tmpMMainType == -1 ? EPhoneNumberType.ePhoneNumber : EPhoneNumberType.values()[tmpMMainType];
		this.mSubTypeLabel = in.readString();
		this.mNumber = in.readString();
		this.mIsExtension = in.readByte() != 0;
		this.mSubType = in.readInt();
		this.mDataId = in.readLong();
	}
}
