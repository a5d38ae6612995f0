/*
 * Lists user kinds, each tied to the string it takes in XML; NONE maps to an empty string.
 */
package com.lanvino.common.controller.provisioning;

public enum EUserType {
    SOLO("soloUser"),
    MANAGED("managedTeamUser"),
    NONE("");

    private String mXmlValue;
    EUserType(String xmlValue) {
        mXmlValue = xmlValue;
    }
    public String getXmlValue() {
        return mXmlValue;
    }
}
