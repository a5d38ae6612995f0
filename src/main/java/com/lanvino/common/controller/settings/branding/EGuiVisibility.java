package com.lanvino.common.controller.settings.branding;

import android.support.annotation.NonNull;
import android.view.View;

/** Select one from 3 visibility states */
public enum EGuiVisibility {
    Enabled(false, false),
    Readonly(false, true),
    Hidden(true, false);

    /**
     * Hidden takes precedence over readonly; no constant has both flags set.
     */
    private boolean mHidden, mReadonly;

    private EGuiVisibility(boolean hidden, boolean readonly) {
        mHidden = hidden;
        mReadonly = readonly;
    }

    public boolean getHidden() {
        return mHidden;
    }

    public boolean getReadonly() {
        return mReadonly;
    }

    /** Calculate visibility state from hidden/readonly pair */
    public static EGuiVisibility get(boolean hidden, boolean readonly) {
        // A hidden and readonly pair maps to Hidden, because hidden is checked first.
        return hidden ? Hidden : readonly ? Readonly : Enabled;
    }

    /** Calculate visibility state from the first character of a string value */
    public static EGuiVisibility getValue(String val) throws IllegalArgumentException {
        // Only the first character is read, so "Edit" gives Enabled and "hidden" (lowercase)
        // throws; matching is case-sensitive.
        if (val == null || val.isEmpty()) {
            throw new IllegalArgumentException();
        } else {
            switch (val.charAt(0)) {
                case 'E': return Enabled;
                case 'R': return Readonly;
                case 'H': return Hidden;
                default:
                    throw new IllegalArgumentException();
            }
        }
    }
    
    /**
     * Matches the full constant name, ignoring case; null or unknown names throw
     * IllegalArgumentException.
     */
    public static EGuiVisibility valueOfIgnoreCase(String aType) throws IllegalArgumentException {
        if (aType == null) {
            throw new IllegalArgumentException();
        }
        for (EGuiVisibility t : EGuiVisibility.values()) {
            if (t.name().equalsIgnoreCase(aType)) {
                return t;
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Set View's visible/invisible and enabled/disabled state according to GuiVisibility.
     * @param view - actual view to be made 'hidden' or 'readonly'
     * @param visibility - GUI setting for given GUI element.
     */
    public static void assignVisibility(@NonNull View view, @NonNull EGuiVisibility visibility) {
        boolean enabled;
        int v;
        switch (visibility) {
            case Enabled:
                v = View.VISIBLE;
                enabled = true;
                break;
            case Readonly:
                v = View.VISIBLE;
                enabled = false;
                break;
            // Hidden views are removed from layout with GONE but stay enabled, so making them
            // visible later needs no extra enable step.
            default:
                v = View.GONE;
                enabled = true;
        }
        view.setVisibility(v);
        view.setEnabled(enabled);
    }
}
