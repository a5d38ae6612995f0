/*
 * Callbacks for observers of LDAP directory contact results: list updated, empty data, and data
 * saved.
 */
package com.lanvino.common.controller.contact.ldap;

import com.lanvino.common.controller.IRealCtrlObserver;

public interface ILdapContactCtrlObserver extends IRealCtrlObserver {

    void onDirectoryContactListUpdated();  
    void onEmptyDirectoryContactData();  
    void onSaveLdapContactData(); 

}
