package com.lanrilor.sdk.profile;

/**
 * The Class IntegratedAuthenticationProfile.
 */
public class IntegratedAuthenticationProfile {

    /** The is integrated authentication enabled. */
    private int isIntegratedAuthenticationEnabled = -1;

    /** The domains. */
    private String domains = null;



    /**
     * Gets the integrated authentication enabled.
     * @return the isIntegratedAuthenticationEnabled
     */
    public int getIntegratedAuthEnabled() {
        // This is an int, not a boolean. The default of -1 marks a value that was never populated,
        // distinct from 0 or 1.
        return isIntegratedAuthenticationEnabled;
    }

    /**
     * Gets the domains.
     * @return the domains
     */
    public String getDomains() {
        // Null when no domains were populated.
        return domains;
    }
}
