/*
 * Parses the data URI of a call Intent into a number, an account, a display name and dial and
 * video flags. The constructor strips all whitespace and derives the number through loadNumber. It
 * then splits the query into name=value pairs, which loadUriData maps onto fields; the getters
 * only read the results. A URI with no scheme leaves every field at its default.
 */
package com.lanvino.common.controller.phone;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.util.Validator;

import java.net.URI;
import java.net.URISyntaxException;

public class CallIntentParseResult {

    private URI mData;
    private String mNumber;
    private String mScheme;
    private String mAccount;
    private String mDisplayName;
    private boolean mDial;
    private boolean mVideo;

    /**
     * Throws IllegalArgumentException when the data URI is missing, and URISyntaxException when
     * the cleaned string is not a valid URI.
     */
    public CallIntentParseResult(@NonNull Intent intent) throws Exception{
        if(intent.getData() == null){
            throw new IllegalArgumentException("Intent#data must be a non-null value!");
        }
        mData = new URI(intent.getData().toString().trim().replaceAll("\\s", ""));
        mScheme = mData.getScheme();

        if(mScheme == null || mScheme.trim().isEmpty()){
            return;
        }

        loadNumber();

        String query = mData.getQuery();

        if(query == null ||query.trim().isEmpty() ){
            return;
        }

        if(query.trim().startsWith("?")){
            //strip the leading question mark.
            query = query.replaceFirst("\\?", "").trim();
        }

        // Each pair is split on '='. The first non-empty piece is the name and the last later
        // non-empty piece is the value, so 'a=b=c' yields the value 'c' and 'video' alone has a
        // null value.
        String[] parameterPairs = query.split("&");

        for (String pair : parameterPairs){

            if(pair == null || pair.trim().isEmpty()){
                continue;
            }

            String name = null;
            String value = null;

            String[] nameValuePair = pair.split("=");

            for (String parameterName : nameValuePair){
                if(parameterName == null || parameterName.trim().isEmpty()){
                    continue;
                }
                if(name == null){
                    name = parameterName.trim();
                }else {
                    value = parameterName.trim();
                }
            }

            loadUriData(name, value);
        }
    }

    private void loadNumber() throws URISyntaxException {
        mNumber = mData.getHost();
        if(mNumber == null || mNumber.trim().isEmpty()){
            if(!mData.getSchemeSpecificPart().startsWith("//")){
                mData = new URI(mData.toString().replaceFirst(mScheme + ":", mScheme+"://"));
                mNumber = mData.getHost();
            }

            if(mNumber == null || mNumber.trim().isEmpty()){
                String rightPart = mData.getSchemeSpecificPart();

                if(rightPart != null && rightPart.contains("?")){
                    mNumber = rightPart.substring(2, rightPart.indexOf('?'));
                }else if(rightPart != null){
                    mNumber = rightPart.substring(2);
                }
            }
        }

        if(mData.getUserInfo() != null && !mData.getUserInfo().trim().isEmpty()){
            mNumber = mData.getUserInfo().trim() + "@" + mNumber;
        }
    }

    /**
     * Names match regardless of case, and later pairs overwrite earlier ones. account and display
     * need a value. dial and video are true unless the value is 'false': 'video' or 'video=no'
     * sets true, and 'video=FALSE' sets false.
     */
    private void loadUriData(@Nullable String name, @Nullable String value){
        if(name != null && name.equalsIgnoreCase("account") && value != null){
            mAccount = value.trim();
        }else if(name != null && name.equalsIgnoreCase("display") && value != null){
            mDisplayName = value.trim();
        }else if(name != null && name.equalsIgnoreCase("dial") ){
            mDial = value == null || !value.trim().equalsIgnoreCase("false");
        }else if(name != null && name.equalsIgnoreCase("video") ){
            mVideo = value == null || !value.trim().equalsIgnoreCase("false");
        }
    }

    public String getCleanNumber() {
        return Validator.cleanSipUri(mNumber);
    }

    public String getAccountName() {
        return mAccount;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public boolean isDialRequested() {
        return mDial;
    }

    public boolean isVideoRequested() {
        return mVideo;
    }
}
