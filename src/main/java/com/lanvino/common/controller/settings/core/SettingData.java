package com.lanvino.common.controller.settings.core;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ESettingOwner;
import com.lanvino.common.controller.settings.core.storage.ESettingDataOrigin;
import com.lanvino.common.controller.settings.core.storage.SettingDataRecord;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.utils.SettingsLog;

import java.util.EnumSet;

public class SettingData extends SettingDataRecord {

    private static final String TAG = SettingData.class.getSimpleName();

    public enum ESettingDataPendingStorageAction {None, Write, Delete}

    public enum ESettingDataConflict {
        InvalidSetting,    // setting is invalid (doesn't exist)
        InvalidType,       // setting type is invalid (doesn't exist)
        TypeConflict,      // stored setting type differs from setting type in application
        OwnerTypeConflict, // stored owner type differs from setting owner type in application
        InvalidData        // setting data is invalid
    }


    private ESetting                            mSetting;
    private ESettingOwner                       mOwnerType;
    private ESettingDataOrigin                  mOrigin;
    private AbstractSettingValue                mValue;
    private EnumSet<ESettingDataConflict>       mConflicts; // conflicts found for this setting
    private ESettingDataPendingStorageAction    mPendingStorageAction = ESettingDataPendingStorageAction.None; // pending action for the associated storage

    /**
     * Created lazily, so callers always get a mutable set; hasConflicts and hasConflict avoid
     * allocating it.
     */
    public EnumSet<ESettingDataConflict> getConflicts() {
        if (mConflicts == null) {
            mConflicts = EnumSet.noneOf(ESettingDataConflict.class);
        }
        return mConflicts;
    }



    public SettingData() {
        // default construction
    }

    public SettingData(
            @NonNull ESetting setting,
            @NonNull String owner,
            @NonNull AbstractSettingValue value,
            @NonNull ESettingDataOrigin origin) {
        // Id 0 marks a record that has not been stored yet.
        mId = 0L;
        mSetting = setting;
        mOwner = owner;
        mValue = value;
        mOrigin = origin;
    }


    /**
     * Performs serialization of an ESetting data
     * @param clearFields Marks if the deserialized fields should be cleaned from object after completion
     */
    public void serialize(boolean clearFields) {
        if (mSetting == null) {
            SettingsLog.e(TAG, "serialize() - setting is null");
            throw new RuntimeException("serialize() - setting is null");
        }
        if (mValue == null) {
            SettingsLog.e(TAG, "serialize() - setting value is null");
            throw new RuntimeException("serialize() - setting value is null");
        }
        if (mOrigin == null) {
            SettingsLog.e(TAG, "serialize() - origin is null");
            throw new RuntimeException("serialize() - origin is null");
        }
        if (mOwner == null) {
            SettingsLog.e(TAG, "serialize() - owner is null");
            throw new RuntimeException("serialize() - owner is null");
        }

        mSettingStr = mSetting.getName();
        // The owner type is taken from the setting definition, not from mOwnerType, so serializing
        // rewrites any conflicting stored owner type.
        mOwnerTypeStr = mSetting.getOwner().name();
        mData = mValue.serialize();
        mDataTypeId = mSetting.getType().getTypeId();
        mOriginStr = mOrigin.name();

        // mOwner is not cleared, and neither are the serialized string fields, so the record stays
        // ready for storage.
        if (clearFields) {
            mSetting = null;
            mValue = null;
            mOwnerType = null;
            mOrigin = null;
        }
    }


    /**
     * Performs deserialization of an ESetting data from its serialized form
     * @param clearFields Marks if the serialized fields should be cleaned from object after completion
     */
    public void deserialize(boolean clearFields) {
        if (mData == null || mDataTypeId == null) {
            SettingsLog.e(TAG, "deserialize() - setting serialized data and/or type are null");
            throw new RuntimeException("deserialize() - setting serialized data and/or type are null");
        }

        // find setting
        {
            mSetting = ESetting.getValue(mSettingStr);

            if (mSetting == null) {
                // invalid setting
                getConflicts().add(ESettingDataConflict.InvalidSetting);
            }
        }

        // check the owner type validity
        {
            // valueOf throws IllegalArgumentException for an unknown name and NullPointerException
            // for null, so a bad owner string aborts deserialization instead of recording a
            // conflict.
            mOwnerType = ESettingOwner.valueOf(mOwnerTypeStr);

            // Checked only when the setting name resolved; with InvalidSetting there is nothing to
            // compare against.
            if (mSetting != null && mSetting.getOwner() != mOwnerType) {
                // invalid owner type
                getConflicts().add(ESettingDataConflict.OwnerTypeConflict);
            }
        }

        // mark where the setting data comes from
        {
            // Same as the owner lookup: an unknown or null origin string throws rather than adding
            // a conflict.
            mOrigin = ESettingDataOrigin.valueOf(mOriginStr);
        }

        // resolve type
        {
            SettingType type = SettingType.getType(mDataTypeId);

            if (type == null) {
                // invalid setting type
                getConflicts().add(ESettingDataConflict.InvalidType);
            }
            else {
                // Stored type and application type may differ; the value is still built from the
                // stored type, so getValue may return a value of another type than the setting
                // expects.
                if (mSetting != null && !mSetting.getType().equals(type)) {
                    // setting type conflict (stored type and type in app are different)
                    getConflicts().add(ESettingDataConflict.TypeConflict);
                }

                // try to deserialize
                mValue = type.getInstance();

                // Corrupt data is logged and recorded as an InvalidData conflict; mValue stays the fresh
                // instance from getInstance, whatever state a partial deserialize left it in.
                try {
                    mValue.deserialize(mData);
                }
                catch (Exception e) {
                    // invalid or corrupt data
                    SettingsLog.e(TAG, "Could not deserialize setting: " + mSettingStr + "\n" + e);
                    getConflicts().add(ESettingDataConflict.InvalidData);
                }

                // Serialized fields are kept whenever any conflict was found, so the raw stored
                // record stays available for resolving or rewriting it.
                if (clearFields && (mConflicts == null || mConflicts.isEmpty())) {
                    mSettingStr = null;
                    mOwnerTypeStr = null;
                    mData = null;
                    mDataTypeId = null;
                    mOriginStr = null;
                }
            }
        }
    }


    public boolean hasConflicts() {
        return mConflicts != null && !mConflicts.isEmpty();
    }

    public boolean hasConflict(ESettingDataConflict conflict) {
        return mConflicts != null && mConflicts.contains(conflict);
    }

    /**
     * The pending action is replaced even if the set did not contain this conflict, so the last
     * call wins.
     */
    public void resolveConflict(ESettingDataConflict conflict, ESettingDataPendingStorageAction action) {
        if (mConflicts != null) {
            mConflicts.remove(conflict);
        }
        mPendingStorageAction = action;
    }

    public void resolveAllConflicts(ESettingDataPendingStorageAction action) {
        if (mConflicts != null) {
            mConflicts.clear();
        }
        mPendingStorageAction = action;
    }

    /**
     * Forces a rewrite of the stored record without touching conflicts.
     */
    public void resolveUpgrade() {
        mPendingStorageAction = ESettingDataPendingStorageAction.Write;
    }

    public ESettingDataPendingStorageAction getPendingStorageAction() {
        return mPendingStorageAction;
    }

    public ESetting getSetting() {
        return mSetting;
    }

    public ESettingOwner getOwnerType() {
        return mOwnerType;
    }

    public ESettingDataOrigin getOrigin() {
        return mOrigin;
    }
    public void setOrigin(ESettingDataOrigin origin) {
        mOrigin = origin;
    }


    public AbstractSettingValue getValue() {
        return mValue;
    }

    public void setValue(@NonNull AbstractSettingValue value) {
        // Throws a NullPointerException if mSetting is null, for instance after serialize(true) or
        // when deserialization found InvalidSetting.
        if (!value.getType().equals(mSetting.getType())) {
            // invalid type

            SettingsLog.e(TAG, "setValue() - invalid setting value type");
            throw new RuntimeException("setValue() - invalid setting value type");
        }
        mValue = value;
    }
}
