package com.lanvino.common.controller.settings.branding;

/**VPN NetworkBindingInterface */ 
public enum ENetworkInterfaceType {

	/**
	 * Constant names are the accepted text values for valueOfIgnoreCase.
	 */
	Default,
	Direct,
	Vpn;
	
	/**
      * Rough String-to-Enum converter, but case-insensitive.
      * 
      * To be used as replacement for Enum.valueOf (...) as they are case-sensitive which is 'cumbersome'.
      * 
      * @param aType
      *          String representing the List value
      * @return EType instance
      * @throws IllegalArgumentException
      */    
     public static ENetworkInterfaceType valueOfIgnoreCase(String aType) throws IllegalArgumentException {
         // A null name is rejected up front; unmatched names also throw IllegalArgumentException.
         if (aType == null) {
             throw new IllegalArgumentException();
         }
         for (ENetworkInterfaceType t : ENetworkInterfaceType.values()) {
             if (t.name().equalsIgnoreCase(aType)) {
                 return t;
             }
         }
         throw new IllegalArgumentException();
     }
    	
}
