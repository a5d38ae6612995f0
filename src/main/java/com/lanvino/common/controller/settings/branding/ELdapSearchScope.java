package com.lanvino.common.controller.settings.branding;

/** Defines depth of a LDAP search. */
public enum ELdapSearchScope {
	/**
	 * The int values are explicit rather than ordinal, so reordering constants does not change
	 * getIntValue.
	 */
	Base(0),     // Search only the provided base directory, do not recursively search its child directories.
	OneLevel(1), // Search only one level below the specified directory.
	Subtree(2);  // Recursively search all child directories.

	private int mIntValue;
	private ELdapSearchScope(int anIntValue) {
		mIntValue = anIntValue;
	}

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
	public static ELdapSearchScope valueOfIgnoreCase(String aType) throws IllegalArgumentException {
		// Matches the constant name ignoring case; null or unknown names throw
		// IllegalArgumentException.
		if (aType == null) {
			throw new IllegalArgumentException();
		}
		for (ELdapSearchScope t : ELdapSearchScope.values()) {
			if (t.name().equalsIgnoreCase(aType)) {
				return t;
			}
		}
		throw new IllegalArgumentException();
	}

	public int getIntValue() {
		return mIntValue;
	}
}
