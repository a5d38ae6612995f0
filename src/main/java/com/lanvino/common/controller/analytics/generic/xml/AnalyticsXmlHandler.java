/*
 * Builds an AnalyticsTreeNode tree from SAX parse callbacks. The first element becomes the root.
 * mParentNode tracks the open element, moving down on each start tag and back up through parent
 * links on each end tag, so the tree mirrors the nesting. Text gathers in a buffer that every
 * start and end tag clears, and its trimmed form becomes the template data of the most recently
 * started node.
 */
package com.lanvino.common.controller.analytics.generic.xml;

import android.text.TextUtils;

import com.lanvino.common.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AnalyticsXmlHandler extends DefaultHandler {
    private static final String LOG_TAG = "AnalyticsXmlHandler";

    private AnalyticsTreeNode mReport;
    private AnalyticsTreeNode mParentNode;
    /**
     * This is the most recently started element; endElement does not move it back.
     */
    private AnalyticsTreeNode mCurrentNode;
    private final StringBuilder mTextBuilder = new StringBuilder();

    public AnalyticsXmlHandler() {
    }

    @Override
    public void startElement(String uri, String lName, String qName,
            Attributes attrs) throws SAXException {
        this.mCurrentNode = new AnalyticsTreeNode(qName, attrs);
        mTextBuilder.setLength(0);
        if (mReport == null) {
            mReport = mCurrentNode;
            mParentNode = mCurrentNode;
        } else {
            mParentNode.addChild(mCurrentNode);
            mParentNode = mCurrentNode;
        }
        super.startElement(uri, lName, qName, attrs);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);
        mTextBuilder.setLength(0);
        if (mParentNode != null) {
        // Closing the root sets this to null, so any further end tag takes the logging branch.
        mParentNode = mParentNode.getParent();
        } else {
            Log.e(LOG_TAG, "endElement: unexpected case - error in analytics template.");
        }

    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        
        // This skips chunks that start with a line feed.
        // Text that is only whitespace is dropped. Chunks of one element's text are joined
        // before being stored as the template data, so text split across several calls is
        // kept whole.
        if ((length > 0) && (ch[start] != 10)) {
        mTextBuilder.append(ch, start, length);
        // The whole buffer is trimmed again on each call, so chunks "Hel" then "lo " store "Hel"
        // first and then "Hello".
        String templateData = mTextBuilder.toString().trim();
            if (mCurrentNode != null && !TextUtils.isEmpty(templateData)) {
                mCurrentNode.setTemplateData(templateData);
            }
        }
        super.characters(ch, start, length);
    }

    /**
     * Returns the root node, or null if no start tag has been seen.
     */
    public AnalyticsTreeNode getReportTree() {
        return mReport;
    }
}
