package com.lanvino.common.controller.analytics.generic.xml;

/**
 * An attribute of a template node: its name, the value in the template (a "$..." reference or a
 * literal) and the value filled in for the report.
 */
public class AnalyticsAttributeData implements Cloneable {
    private final String mName;
    private final String mTemplateValue;
    private String mRealValue;

    public AnalyticsAttributeData(String name, String templateValue) {
        mName = name;
        mTemplateValue = templateValue;
    }

    public String getName() {
        return mName;
    }

    public String getTemplateValue() {
        return mTemplateValue;
    }

    public String getRealValue() {
        return mRealValue;
    }

    public void setRealValue(String realValue) {
        mRealValue = realValue;
    }

    /** The copy carries the template value only. */
    @Override
    public AnalyticsAttributeData clone() {
        return new AnalyticsAttributeData(mName, mTemplateValue);
    }

    @Override
    public String toString() {
        return mName + "=" + mTemplateValue + (mRealValue != null ? " (" + mRealValue + ")" : "");
    }
}
