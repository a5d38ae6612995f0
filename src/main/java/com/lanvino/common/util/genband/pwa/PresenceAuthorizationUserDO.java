package com.lanvino.common.util.genband.pwa;

import java.util.Hashtable;

import org2.ksoap2.serialization.KvmSerializable;
import org2.ksoap2.serialization.PropertyInfo;

/**
 * SOAP payload of the presence authorization requests: the MURI of the user concerned.
 */
public class PresenceAuthorizationUserDO implements KvmSerializable {

    private String mUri;

    @Override
    public Object getProperty(int index) {
        return index == 0 ? mUri : null;
    }

    @Override
    public int getPropertyCount() {
        return 1;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        if (index == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "mUri";
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        if (index == 0) {
            mUri = value.toString();
        }
    }
}
