package com.lanvino.voip.ui.main.dialer;

/** What the dialer and the tablet toolbar show about the primary account. */
public class AccountInfo {
    public String accountName;
    public String accountStatus;
    public int accountStatusIconResId;
    /** Whether the user can pick another account (more than one is usable). */
    public boolean isAccountSelectionPossible;
}
