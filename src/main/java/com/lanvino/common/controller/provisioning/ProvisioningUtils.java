/*
 * Builds the XML body of a provisioning request from the login credentials, device details, locale
 * and the configured service provider id. It also masks password values in single log lines. Only
 * a LOGIN request opens the login element and adds the user, password and hashed device id
 * attributes. The remaining attributes are appended in a fixed order after it.
 */
package com.lanvino.common.controller.provisioning;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Utils;

import java.util.Locale;

public class ProvisioningUtils
{
    public enum EProvType
    {
        LOGIN
    }

    public static String generateProvRequestXml(@NonNull Context context, IController controller,
            String username, String password, String pushToken, EProvType provtype,
            boolean regNeedsPush)
    {
        ISettingsCtrlActions settingsCtrl = controller.getSettingsCtrl().getEvents();
        String spId = settingsCtrl.getStr(ESetting.ProvisioningSPID);
        // The type attribute is android.tablet on a tablet build and android.phone otherwise.
        String s = Utils.Build.isTabletBuild(context) ? "android.tablet" : "android.phone";
        Locale l = AndroidUtils.getCurrentLocale(context);
        String lang = l.getLanguage();
        String locale = l.toString();
        StringBuffer sb = new StringBuffer(200);
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        sb.append("<cpc_mobile version=\"1.0\">\n");
        // The login element is opened only for LOGIN, the sole EProvType value, and the shared
        // attributes below are written inside it.
        if(provtype==EProvType.LOGIN)
        {
            sb.append(" <login\n");
            // Values are HTML-encoded so that quotes, ampersands and angle brackets cannot break
            // the attribute syntax.
            sb.append("   user=\"");sb.append(TextUtils.htmlEncode(username));sb.append("\"\n");
            sb.append("   password=\"");sb.append(TextUtils.htmlEncode(password));sb.append("\"\n");
            sb.append("   uuid=\"");sb.append(TextUtils.htmlEncode(Utils.System.getHashedDeviceId(context)));sb.append("\"\n");
        }
        sb.append("   man=\"Android\"\n");
        sb.append("   device=\"");sb.append(TextUtils.htmlEncode(Build.MODEL));sb.append("\"\n");
        sb.append("   os=\"");sb.append(TextUtils.htmlEncode(Utils.getDevice(context).getFirmwareVersion()));sb.append("\"\n");
        // Locale and language go in without encoding, for example en_US for loc and en for lang.
        sb.append("   loc=\"").append(locale).append("\"\n");
        sb.append("   lang=\"").append(lang).append("\"\n");
        sb.append("   spid=\"");sb.append(TextUtils.htmlEncode(spId));sb.append("\"\n");
        sb.append("   build=\"");sb.append(TextUtils.htmlEncode(Utils.Build.getFullVersion(context)));sb.append("\"\n");
        sb.append("   type=\"").append(TextUtils.htmlEncode(s)).append("\"\n");
        sb.append(" />\n");
        sb.append("</cpc_mobile>\n");
        return sb.toString();
    }

    /**
     * Masks one password value on a single log line with five asterisks. A line naming a password
     * field gets the text between value=" and the next quote replaced. A webUrl data line gets the
     * text from after password= up to the next "/ replaced. The line comes back unchanged when a
     * delimiter is missing or no pattern matches.
     */
    public static String hidePasswordsForLogs(String line)
    {
        if( line.contains("name=\"password\"")        ||
            line.contains("name=\"provisionPassword\"")  ||
            line.contains("name=\"strettoSyncPassword\"") ||
            line.contains("name=\"turnPassword\""))
        {
            int valueStartPos = line.indexOf("value=\"");
            if(valueStartPos != -1)
            {
                // The start index moves past value=", so the field name and the opening quote stay
                // visible.
                valueStartPos += ("value=\"").length();
                int valueEndPos = line.indexOf("\"", valueStartPos);
                if(valueEndPos != -1)
                {
                    String first = line.substring(0, valueStartPos);
                    // last begins at the closing quote, so name="password" value="abc" becomes
                    // name="password" value="*****".
                    String last = line.substring(valueEndPos);
                    String hiddenPassword = "*****";
                    line = first + hiddenPassword + last;
                }
            }
        }
        else if(line.contains("data name=\"webUrl\""))
        {
            String matchingString = "password=";
            int beginningOfPassword = line.indexOf(matchingString);
            if(beginningOfPassword != -1)
            {
                beginningOfPassword += matchingString.length();
                String endingDelimiter = "\"/";
                int endingOfPassword = line.indexOf(endingDelimiter, beginningOfPassword);
                if(endingOfPassword != -1)
                {
                    String first = line.substring(0, beginningOfPassword);
                    // The "/ delimiter is kept, so password=xyz"/> becomes password=*****"/>.
                    String last = line.substring(endingOfPassword);
                    String hiddenPassword = "*****";
                    line = first + hiddenPassword + last;
                }
            }
        }
        return line;
    }
}
