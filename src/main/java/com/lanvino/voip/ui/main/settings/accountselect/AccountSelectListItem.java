package com.lanvino.voip.ui.main.settings.accountselect;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.controller.accounts.EAccountStatus;
import com.lanvino.common.controller.settings.branding.EAccountType;
import com.lanvino.common.customelements.internal.views.tabs.BadgeInfo;

/**
 * One row of the account selection list: the account's id, whether it is the selected one, its
 * type and status (for the status icon), name, "user@domain" info and an optional badge.
 */
public class AccountSelectListItem {
    public final int id;
    public final boolean selected;
    @NonNull
    public final EAccountType type;
    @NonNull
    public final EAccountStatus status;
    public final String name;
    public final String info;
    @Nullable
    public final BadgeInfo badgeInfo;

    public AccountSelectListItem(int id, boolean selected, @NonNull EAccountType type, @NonNull EAccountStatus status,
                                 String name, String info, @Nullable BadgeInfo badgeInfo) {
        this.id = id;
        this.selected = selected;
        this.type = type;
        this.status = status;
        this.name = name;
        this.info = info;
        this.badgeInfo = badgeInfo;
    }
}
