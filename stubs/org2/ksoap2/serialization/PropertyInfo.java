package org2.ksoap2.serialization;

/**
 * Stand-in for ksoap2's property description (a repackaged copy the build cannot get): the name,
 * namespace, type and value of one property of a SOAP object.
 */
public class PropertyInfo {
    public static final Class STRING_CLASS = String.class;

    public String name;
    public String namespace;
    public Object type;
    public Object value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public Object getValue() {
        return value;
    }
}
