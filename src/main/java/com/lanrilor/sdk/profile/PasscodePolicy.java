package com.lanrilor.sdk.profile;

/**
 * The Class PasscodePolicy.
 */
public class PasscodePolicy {

    /** is Passcode required. */
    private boolean isPasscodeRequired = false;

    /** The passsccode complexity. */
    private int passscodeComplexity = -1;

    /** The min passcode length. */
    private int minPasscodeLength = -1;

    /** The min complex chars. */
    private int minComplexChars = -1;

    /** The max passcode age. */
    private int maxPasscodeAge = -1;

    /** The passcode history. */
    private int passcodeHistory = -1;

    /**
     * returns whether Passcode is required or not.
     *
     * @return true, if passcode is required
     */
    public boolean isPasscodeRequired() {
        // Defaults to false when the policy has not been populated.
        return isPasscodeRequired;
    }

    /**
     * Gets the Passcode complexity.
     *
     * @return the passscode complexity
     */
    public int getPassscodeComplexity() {
        // Every numeric getter in this class returns -1 until populated. Callers should treat -1
        // as "not set", not as a limit.
        return passscodeComplexity;
    }

    /**
     * Gets the min passcode length.
     *
     * @return the min passcode length
     */
    public int getMinPasscodeLength() {
        // Returns -1 when unset, so a length check must not compare against it directly.
        return minPasscodeLength;
    }

    /**
     * Gets the min complex characters.
     *
     * @return the min complex chars
     */
    public int getMinComplexChars() {
        // Returns -1 when no minimum count of complex characters is configured.
        return minComplexChars;
    }

    /**
     * Gets the max passcode age.
     *
     * @return the max passcode age
     */
    public int getMaxPasscodeAge() {
        // Returns -1 when no maximum age is configured.
        return maxPasscodeAge;
    }

    /**
     * Gets the passcode history.
     *
     * @return the passcode history
     */
    public int getPasscodeHistory() {
        // Returns -1 when no history depth is configured.
        return passcodeHistory;
    }

}
