package org2.ksoap2;

/**
 * Stand-in for ksoap2's HTTP header (a repackaged copy the build cannot get).
 */
public class HeaderProperty {
    private final String mKey;
    private final String mValue;

    public HeaderProperty(String key, String value) {
        mKey = key;
        mValue = value;
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }
}
