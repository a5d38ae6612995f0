/*
 * Records, for each revision number, which settings and which per-template account settings are
 * forced, alongside one separately set current force revision. getRevisionForceData creates and
 * stores an empty RevisionForceData the first time a revision is asked for, so callers fill the
 * returned sets in place. containsRevisionForceData checks without creating. RevisionForceData
 * keeps account-setting sets per template id in the same get-or-create way.
 */
package com.lanvino.common.controller.settings.core.defaults;

import android.util.SparseArray;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SettingsForceData {

    private int mForceRevision;
    private SparseArray<RevisionForceData>  mForceData = new SparseArray<>();

    public int getForceRevision() {
        return mForceRevision;
    }

    public void setForceRevision(int forceRevision) {
        mForceRevision = forceRevision;
    }

    public boolean containsRevisionForceData(int revision) {
        return mForceData.get(revision) != null;
    }

    /**
     * A miss stores a new empty entry, so containsRevisionForceData for the same revision returns
     * true afterwards.
     */
    public RevisionForceData getRevisionForceData(int revision) {
        RevisionForceData result = mForceData.get(revision);
        if (result == null) {
            result = new RevisionForceData(revision);
            mForceData.put(revision, result);
        }
        return result;
    }

    public static class RevisionForceData {
        private int mRevision;
        private Set<ESetting> mForcedSettings = EnumSet.noneOf(ESetting.class);
        private Map<String, Set<EAccountSetting>> mForcedAccountSettings = new HashMap<>();

        public RevisionForceData(int revision){
            mRevision = revision;
        }

        public int getRevision() {
            return mRevision;
        }

        /**
         * Returns the live set, so adding to it changes this record directly.
         */
        public Set<ESetting> getForcedSettings() {
            return mForcedSettings;
        }

        public boolean containsForcedAccountSettings(String templateId) {
            return mForcedAccountSettings.containsKey(templateId);
        }

        /**
         * A miss stores an empty set under templateId, so containsForcedAccountSettings then
         * reports true for it.
         */
        public Set<EAccountSetting> getForcedAccountSettings(String templateId) {
            Set<EAccountSetting> result = mForcedAccountSettings.get(templateId);
            if (result == null) {
                result = EnumSet.noneOf(EAccountSetting.class);
                mForcedAccountSettings.put(templateId, result);
            }
            return result;
        }
    }
}
