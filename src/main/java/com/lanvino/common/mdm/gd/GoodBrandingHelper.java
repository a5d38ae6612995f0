package com.lanvino.common.mdm.gd;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;

import com.lanvino.common.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * This class is used to encapsulate the logic for reading the Good customization file for
 * branding.
 *
 * The expected file has the following structure:
 * <ul>
 * <li><code>use.custom.branding = true/false</code>
 * <li><code>custom.accent.color = #FF0000 (in any standard RGB format)</code>
 * </ul>
 */
public class GoodBrandingHelper {

    private static final String LOG_TAG = GoodBrandingHelper.class.getSimpleName();
    private static final String CUSTOM_BRANDING = "use.custom.branding";
    private static final String CUSTOM_ACCENT = "custom.accent.color";
    private static final String GOOD_BRANDING_FILENAME = "good_branding.txt";

    private Context mContext;
    /**
     * Both fields keep their last parsed values across calls, since parseData only sets what it
     * finds.
     */
    private boolean mIsGoodBrandingEnabled;
    private int mAccentColor;

    public GoodBrandingHelper(Context context) {
        mContext = context;
    }


    /**
     * This method loads text in a simple way from a file.
     *
     * @param context the {@link Context} used to load the file.
     * @param filename the {@link java.lang.String} name of the asset file to load.
     * @return the {@link String} corresponding to the read data within the file.
     */
    private String loadTextFromFile(Context context, String filename) {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        int size = 0;
        int checkPointer = 0;
        byte[] buffer = null;
        String data = null;

        try {
            inputStream = assetManager.open(filename);
            // available() is used as the whole asset size; a single read may return fewer bytes,
            // which is only logged.
            size = inputStream.available();

            buffer = new byte[size];
            checkPointer = inputStream.read(buffer);
            inputStream.close();

            if (checkPointer != size) {
                Log.w(LOG_TAG, "Not all data has been read!");
            }

            // Decoded with the platform default charset.
            data = new String(buffer);
        } catch (IOException e) {
            Log.e(LOG_TAG, "Error while reading from asset file.", e);
        }

        return data;
    }

    /**
     * This method retrieves the content of the file and parses the properties of interest.
     */
    private void parseData() {
        String data = loadTextFromFile(mContext, GOOD_BRANDING_FILENAME);

        // Null only when the asset could not be opened or read; an empty file yields an empty
        // string and no settings.
        if (data == null) {
            Log.e(LOG_TAG, "There is a problem with the branding file. It is either not found or empty");
            return;
        }

        // Parse only the properties we want, line by line.
        String[] rows = data.split("\\r?\\n");
        for (String row : rows) {

            // Only a '#' in the first column marks a comment.
            if (row.isEmpty() || row.charAt(0) == '#' /* Skip comments */) continue;

            // Matched by substring, so a line mentioning the key anywhere is treated as that
            // setting.
            if (row.contains(CUSTOM_BRANDING)) {
                try {
                    mIsGoodBrandingEnabled = Boolean.parseBoolean(getValueFromSetting(row));
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Error while parsing the custom branding flag - " +
                            "no branding will be used for Good screens.", e);
                }
            } else if (row.contains(CUSTOM_ACCENT)) {
                try {
                    // Color.parseColor throws IllegalArgumentException on bad input, caught below.
                    mAccentColor = Color.parseColor(getValueFromSetting(row));
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Error while parsing the custom color value - " +
                            "no accent color will be used for Good screens.", e);
                }
            }
        }
    }

    /**
     * Retrieves a value from a given Good setting property, i.e. the part after the equals sign.
     * @param settingRow the setting row as read from the input file.
     * @return the value of the property without spaces, as specified in the file.
     * @throws Exception Malformatted file row/missing equals sign
     */
    private String getValueFromSetting(String settingRow) throws Exception {
        int equalsPosition = settingRow.indexOf('=');
        if (equalsPosition == -1) {
            throw new Exception("No equals sign found - improperly formatted file!");
        }

        // The value is the continuation from the equals sign, with the spaces removed.
        String value = settingRow.substring(equalsPosition + 1);
        // Only spaces are removed; "custom.accent.color = #FF0000" gives "#FF0000".
        value = value.replace(" ", "");
        return value;
    }

    /**
     * Returns the custom set accent color if one is set.
     * @return the custom defined accent color, to be used on Good screens or -1
     * if custom branding is not enabled.
     */
    public int getCustomAccentColor() {
        // Parse the data
        parseData();

        // Color passed to configureGdUi should be such only if we want to specify custom branding
        return mIsGoodBrandingEnabled ? mAccentColor : -1;
    }

    /**
     * Checks if custom branding should be used for the Good screens. Needs the file within the
     * project in order to return correctly.
     * @return <code>true</code> if the application should use custom branding, <code>false</code>
     * otherwise.
     */
    public boolean useCustomBranding() {
        // Color passed to configureGdUi should be such only if we want to specify custom branding
        return (getCustomAccentColor() != -1);
    }
}
