/*
 * A plain data holder for the two parties of a click-to-call request, exposed to ksoap2 through
 * the KvmSerializable index protocol so it can be serialized as a SOAP element. Index 0 is always
 * ctcFromParty and index 1 is always ctcToParty across getProperty, getPropertyInfo and
 * setProperty, and getPropertyCount reports exactly those two slots. Value equality and hashing
 * both compare the same two fields, with null treated as a distinct value.
 */
package com.lanvino.common.util.genband.click2call;

import java.util.Hashtable;

import org2.ksoap2.serialization.KvmSerializable;
import org2.ksoap2.serialization.PropertyInfo;

public class ClickToCallInputDO implements KvmSerializable {

    /**
     * Serialized at index 0 under the element name "ctcFromParty".
     */
    private String ctcFromParty;

    /**
     * Serialized at index 1 under the element name "ctcToParty".
     */
    private String ctcToParty;

    /**
     * Class constructor
     */
    public ClickToCallInputDO() {
        super();
    }

    /**
     * Class constructor
     */
    public ClickToCallInputDO(String ctcFromParty, String ctcToParty) {
        super();
        setCtcFromParty(ctcFromParty);
        setCtcToParty(ctcToParty);
    }

    /**
     * Gets the ctcFromParty property.
     */
    public String getCtcFromParty() {
        return ctcFromParty;
    }

    /**
     * Sets the value of the ctcFromParty property.
     */
    public void setCtcFromParty(String ctcFromParty) {
        this.ctcFromParty = ctcFromParty;
    }

    /**
     * Gets the ctcToParty property.
     */
    public String getCtcToParty() {
        return ctcToParty;
    }

    /**
     * Sets the value of the ctcToParty property.
     */
    public void setCtcToParty(String ctcToParty) {
        this.ctcToParty = ctcToParty;
    }

    @Override
    public int hashCode() {
        // A null field contributes 0, so with both fields null the result is 31 * (31 * 1 + 0) + 0
        // = 961.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((ctcFromParty == null) ? 0 : ctcFromParty.hashCode());
        result = prime * result + ((ctcToParty == null) ? 0 : ctcToParty.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Two instances are equal only when both fields are pairwise equal, with null matching
        // only null; this stays consistent with hashCode, which combines the same fields.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ClickToCallInputDO other = (ClickToCallInputDO) obj;
        if (ctcFromParty == null) {
            if (other.ctcFromParty != null)
                return false;
        } else if (!ctcFromParty.equals(other.ctcFromParty))
            return false;
        if (ctcToParty == null) {
            if (other.ctcToParty != null)
                return false;
        } else if (!ctcToParty.equals(other.ctcToParty))
            return false;
        return true;
    }

    @Override
    public Object getProperty(int index) {
        Object property = null;
        // Any index other than 0 or 1 falls through and yields null.
        switch (index) {
        case 0:
            property = ctcFromParty;
            break;
        case 1:
            property = ctcToParty;
            break;
        }
        return property;
    }

    @Override
    public int getPropertyCount() {
        // Must agree with the cases handled in getProperty, getPropertyInfo and setProperty, since
        // ksoap2 iterates indexes from 0 up to this count.
        return 2;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // For an index other than 0 or 1 the supplied info is left untouched.
        switch (index) {
        case 0:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ctcFromParty";
            break;
        case 1:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ctcToParty";
            break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        // Values are stored through toString(), so a non-String value is kept as its text and a
        // null value throws NullPointerException; any other index is ignored.
        switch (index) {
        case 0:
            ctcFromParty = value.toString();
            break;
        case 1:
            ctcToParty  = value.toString();
            break;
        }
    }
}
