package com.lanvino.common.controller.analytics.generic;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.lanvino.common.R;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.analytics.generic.db.AnalyticsDO;
import com.lanvino.common.controller.analytics.generic.db.AnalyticsDatabaseHelper;
import com.lanvino.common.controller.analytics.generic.xml.AnalyticsAttributeData;
import com.lanvino.common.controller.analytics.generic.xml.AnalyticsTreeNode;
import com.lanvino.common.controller.analytics.generic.xml.AnalyticsXmlHandler;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/**
 * Builds the analytics report from the XML template (R.raw.analytics_template). Values in the
 * template that start with "$" are filled in: "$app.*" from the app and device, "$misc.*" from the
 * collected counters, and in an element whose attribute is "$account" or "$call" the account's or
 * call's columns ("$account.*", "$call.*"); such an element is repeated for each account of the
 * user and each stored call. A call's voice quality report goes in as CDATA.
 */
class AnalyticsTemplateManager {

    private static final String TAG = AnalyticsTemplateManager.class.getSimpleName();
    private static final String ACCOUNT = "$account";
    private static final String CALL = "$call";

    private static AnalyticsTemplateManager sInstance;

    private final AnalyticsDatabaseHelper mDbHelper;
    private String mUserName;

    private AnalyticsTemplateManager(AnalyticsDatabaseHelper dbHelper) {
        mDbHelper = dbHelper;
    }

    static synchronized AnalyticsTemplateManager getInstance(Context context, IController controller,
                                                              AnalyticsDatabaseHelper dbHelper) {
        if (sInstance == null || sInstance.mDbHelper != dbHelper) {
            sInstance = new AnalyticsTemplateManager(dbHelper);
        }
        return sInstance;
    }

    void setUserName(String userName) {
        mUserName = userName;
    }

    /** The report with at most maxCalls calls, or null without a user or a readable template. */
    String parseTemplate(Context context, int maxCalls) {
        if (context == null || TextUtils.isEmpty(mUserName)) {
            Log.w(TAG, "parseTemplate - no context or no user");
            return null;
        }
        AnalyticsTreeNode root;
        try (InputStream in = context.getResources().openRawResource(R.raw.analytics_template)) {
            AnalyticsXmlHandler handler = new AnalyticsXmlHandler();
            SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
            root = handler.getReportTree();
        } catch (Exception e) {
            Log.e(TAG, "parseTemplate - the template could not be read", e);
            return null;
        }

        AnalyticsTreeNode accountNode = root.findNodeByTemplateValue(ACCOUNT);
        if (accountNode != null) {
            for (String accountNick : mDbHelper.getAllAccountsNicks4User(mUserName)) {
                fill(duplicate(accountNode), context, accountNick, mDbHelper.getAccountDO(accountNick, mUserName), null, null);
            }
            accountNode.removeFromParent();
        }
        AnalyticsTreeNode callNode = root.findNodeByTemplateValue(CALL);
        if (callNode != null) {
            for (AnalyticsDO basicCall : mDbHelper.getCallsBasic4User(mUserName, maxCalls)) {
                String callId = basicCall.getValue("id");
                fill(duplicate(callNode), context, null, null, callId, mDbHelper.getCallDO(callId));
            }
            callNode.removeFromParent();
        }
        fill(root, context, null, null, null, null);

        StringBuilder report = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        write(root, report);
        return report.toString();
    }

    /** A copy of the node put before it in its parent. */
    private static AnalyticsTreeNode duplicate(AnalyticsTreeNode node) {
        List<AnalyticsTreeNode> siblings = node.getParent().getChildren();
        int index = siblings.indexOf(node);
        node.duplicateInParent();
        return siblings.get(index);
    }

    /** Fills the node and those below it that are not filled yet. */
    private void fill(AnalyticsTreeNode node, Context context, String accountNick, AnalyticsDO account,
                      String callId, AnalyticsDO call) {
        for (AnalyticsAttributeData attribute : node.getAtributesList()) {
            if (attribute.getRealValue() == null) {
                attribute.setRealValue(resolve(attribute.getTemplateValue(), context, accountNick, account, callId, call));
            }
        }
        if (node.getRealData() == null && node.getTemplateData() != null) {
            node.setRealData(resolve(node.getTemplateData(), context, accountNick, account, callId, call));
            node.setIsCDATA("$call.vqmReport".equals(node.getTemplateData()));
        }
        for (AnalyticsTreeNode child : node.getChildren()) {
            fill(child, context, accountNick, account, callId, call);
        }
    }

    private String resolve(String value, Context context, String accountNick, AnalyticsDO account,
                           String callId, AnalyticsDO call) {
        if (value == null || !value.startsWith("$")) {
            return value;
        }
        String result;
        if (value.equals(ACCOUNT)) {
            result = accountNick != null ? accountNick.replaceFirst("^acc_", "") : null;
        } else if (value.startsWith(ACCOUNT + ".")) {
            result = account != null ? account.getValue(value.substring(ACCOUNT.length() + 1)) : null;
        } else if (value.equals(CALL)) {
            result = callId;
        } else if (value.startsWith(CALL + ".")) {
            result = call != null ? call.getValue(value.substring(CALL.length() + 1)) : null;
        } else if (value.startsWith("$misc.")) {
            result = mDbHelper.getMiscDataValue(value.substring("$misc.".length()));
        } else {
            switch (value) {
                case "$app.name":
                    result = Utils.Build.getApplicationName(context);
                    break;
                case "$app.version":
                    result = Utils.Build.getFullVersion(context);
                    break;
                case "$app.time":
                    result = GenericAnalyticsController.getDateString(null);
                    break;
                case "$app.user":
                    result = mUserName;
                    break;
                case "$app.os":
                    result = "Android " + Build.VERSION.RELEASE;
                    break;
                case "$app.device":
                    result = Build.MANUFACTURER + " " + Build.MODEL;
                    break;
                default:
                    Log.w(TAG, "resolve - unknown template value " + value);
                    result = null;
                    break;
            }
        }
        return result == null ? "" : result;
    }

    private static void write(AnalyticsTreeNode node, StringBuilder out) {
        out.append('<').append(node.getElementName());
        for (AnalyticsAttributeData attribute : node.getAtributesList()) {
            out.append(' ').append(attribute.getName()).append("=\"")
                    .append(escape(attribute.getRealValue() != null ? attribute.getRealValue() : "")).append('"');
        }
        List<AnalyticsTreeNode> children = new ArrayList<>(node.getChildren());
        String data = node.getRealData();
        if (children.isEmpty() && TextUtils.isEmpty(data)) {
            out.append("/>");
            return;
        }
        out.append('>');
        if (!TextUtils.isEmpty(data)) {
            out.append(node.isCDATA() ? "<![CDATA[" + data.replace("]]>", "]]]]><![CDATA[>") + "]]>" : escape(data));
        }
        for (AnalyticsTreeNode child : children) {
            write(child, out);
        }
        out.append("</").append(node.getElementName()).append('>');
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
