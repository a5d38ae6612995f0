/*
 * Builds and edits an in-memory tree of XML elements. Each node keeps its element name, attribute
 * data copied from SAX attributes, template text, a separate real-data string, a CDATA flag, a
 * parent link and an ordered child list. addChild sets the parent link, and removeFromParent and
 * duplicateInParent both use that link to reach the parent's child list. duplicateInParent inserts
 * a clone of the whole subtree beside the original, and two search methods look up nodes by
 * attribute template value or by child name.
 */
package com.lanvino.common.controller.analytics.generic.xml;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;

public class AnalyticsTreeNode implements Cloneable {
    private final String mElementName;
    private String mTemplateData;
    private String mRealData;
    private boolean isCDATA;
    private ArrayList<AnalyticsAttributeData> mAtributesList;
    private AnalyticsTreeNode mParent;
    private List<AnalyticsTreeNode> mChildren;
    
    private AnalyticsTreeNode(String elementName) {
        this(elementName, null);
    }
    
    public AnalyticsTreeNode(String elementName, Attributes attributes) {
        mElementName = elementName;
        mAtributesList = new ArrayList<AnalyticsAttributeData>();
        if (attributes != null) {
            // Each attribute is copied by index into its own name/value object, so the node does
            // not keep the SAX Attributes instance, which is only valid during the callback.
            for (int i = 0; i < attributes.getLength(); i++) {
                String name = attributes.getQName(i);
                String value = attributes.getValue(i);
                mAtributesList.add(new AnalyticsAttributeData(name, value));
            }
        }
        mChildren = new ArrayList<AnalyticsTreeNode>();
    }
    
    public void addChild(AnalyticsTreeNode child) {
        // The child's back-link is overwritten, but the child is not taken out of any earlier
        // parent's list, so adding a node that is already attached leaves it in both lists.
        child.mParent = this;
        mChildren.add(child);
    }
    
    public String getElementName() {
        return mElementName;
    }
    
    public String getTemplateData() {
        return mTemplateData;
    }
    
    public void setTemplateData(String data) {
        mTemplateData = data;
    }
    
    public String getRealData() {
        return mRealData;
    }
    
    public void setRealData(String data) {
        mRealData = data;
    }
    
    public boolean isCDATA() {
        return isCDATA;
    }
    
    public void setIsCDATA(boolean isCDATA) {
        this.isCDATA = isCDATA;
    }
    
    public ArrayList<AnalyticsAttributeData> getAtributesList() {
        return mAtributesList;
    }
    
    public AnalyticsTreeNode getParent() {
        return mParent;
    }
    
    public List<AnalyticsTreeNode> getChildren() {
        return mChildren;
    }
    
    public boolean removeFromParent() {
        boolean result = false;
        if (mParent != null) {
            for (AnalyticsTreeNode node : mParent.getChildren()) {
                // equals is not overridden in this class, so this matches by identity; a clone
                // with the same content is never removed in the original's place.
                if (node.equals(this)) {
                    mParent.getChildren().remove(node);
                    result = true;
                    // The break right after remove is required, because continuing a for-each over
                    // a list just modified throws ConcurrentModificationException; mParent stays
                    // set after removal.
                    break;
                }
            }            
        }
        return result;
    }
    
    public boolean duplicateInParent() {
        boolean result = false;
        if (mParent != null) {
            for (int i = 0; i < mParent.getChildren().size(); i++) {
                AnalyticsTreeNode node = mParent.getChildren().get(i);
                if (node.equals(this)) {
                    // The copy goes in at the original's index, so it lands just before it: when b
                    // is duplicated, children [a, b, c] become [a, b', b, c]. clone has already
                    // set the copy's parent.
                    mParent.getChildren().add(i, this.clone());
                    result = true;
                    break;
                }
            }            
        }
        return result;
    }
    
    public AnalyticsTreeNode findNodeByTemplateValue(String templateValue) {
        AnalyticsTreeNode child = this;
        for (AnalyticsAttributeData attr : getAtributesList()) {
            String tValue = attr.getTemplateValue();
            // The search is depth-first pre-order: this node is returned if any of its attributes
            // has an equal template value, otherwise the first match in child order, and null if
            // none matches. TextUtils.equals treats two nulls as equal, so a null argument matches
            // an attribute whose template value is null.
            if (TextUtils.equals(tValue, templateValue)) {
                return child;
            }
        }
        
        for (AnalyticsTreeNode childNode : getChildren()) {
            child = childNode.findNodeByTemplateValue(templateValue);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
    
    public AnalyticsTreeNode getChildByName(String name) {
        AnalyticsTreeNode node = null;
        for (AnalyticsTreeNode child : getChildren()) {
            if (TextUtils.equals(name, child.getElementName())) {
                node = child;
                break;
            }
        }
        return node;
    }
    
    @Override
    public AnalyticsTreeNode clone() {
        // The copy is deep: attributes are cloned one by one and children are cloned recursively.
        // mRealData is not copied, so the copy starts with null real data.
        AnalyticsTreeNode copyNode = new AnalyticsTreeNode(mElementName);
        copyNode.mTemplateData = mTemplateData;
        copyNode.isCDATA = isCDATA;
        for (AnalyticsAttributeData attr : mAtributesList) {
            copyNode.mAtributesList.add(attr.clone());
        }

        for (AnalyticsTreeNode child : mChildren) {
            AnalyticsTreeNode childCopy = child.clone();
            childCopy.mParent = copyNode;
            copyNode.addChild(childCopy);
        }
        // The copy points to the same parent but is not put into that parent's child list;
        // duplicateInParent does that step.
        copyNode.mParent = mParent;
        return copyNode;
    }

    @Override
    public String toString() {
        StringBuilder sBuilder = new StringBuilder("name:" + mElementName + " attributes(");
        if (mAtributesList != null) {
            for (AnalyticsAttributeData attr : mAtributesList) {
                sBuilder.append(attr.toString()).append("; ");
            }
        }
        sBuilder.append(")");

        return sBuilder.toString();
    }
}
