package org2.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ksoap2's SOAP object (a repackaged copy the build cannot get): an element with a
 * namespace, a name and named properties, sent as a request or read from a response.
 */
public class SoapObject {

    private final String mNamespace;
    private final String mName;
    private final List<PropertyInfo> mProperties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        mNamespace = namespace;
        mName = name;
    }

    public String getNamespace() {
        return mNamespace;
    }

    public String getName() {
        return mName;
    }

    public SoapObject addProperty(PropertyInfo propertyInfo) {
        mProperties.add(propertyInfo);
        return this;
    }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.name = name;
        info.value = value;
        return addProperty(info);
    }

    public int getPropertyCount() {
        return mProperties.size();
    }

    public PropertyInfo getPropertyInfo(int index) {
        return mProperties.get(index);
    }

    /** The value of the first property named name, or null. */
    public Object getProperty(String name) {
        for (PropertyInfo info : mProperties) {
            if (name.equals(info.name)) {
                return info.value;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(mName).append('{');
        for (PropertyInfo info : mProperties) {
            sb.append(info.name).append('=').append(info.value).append("; ");
        }
        return sb.append('}').toString();
    }
}
