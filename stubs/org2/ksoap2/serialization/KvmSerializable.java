package org2.ksoap2.serialization;

import java.util.Hashtable;

/**
 * Stand-in for ksoap2's serializable object (a repackaged copy the build cannot get): an object
 * written as an element with one child per indexed property.
 */
public interface KvmSerializable {

    Object getProperty(int index);

    int getPropertyCount();

    /** Fills info with the name (and type) of the property at index. */
    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);

    void setProperty(int index, Object value);
}
