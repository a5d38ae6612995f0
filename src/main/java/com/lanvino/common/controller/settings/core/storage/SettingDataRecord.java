/*
 * Holds one stored setting row: a numeric id plus setting name, owner, owner type, data, data type
 * id and origin as strings. setValues fills every field at once when the storage builds a record
 * from a database row. Apart from owner and setValues, the setters are package-private, so outside
 * code reads the content but cannot change it field by field.
 */
package com.lanvino.common.controller.settings.core.storage;

public class SettingDataRecord {

    private static final String TAG = SettingDataRecord.class.getSimpleName();

    /**
     * An id of 0 marks a record not yet stored: SettingsStorageSQLiteDBHelper.write inserts such a
     * record and then sets this field to the new row id, and updates any record with a nonzero id.
     */
    protected long mId;
    protected String mSettingStr;
    protected String mOwner;
    protected String mOwnerTypeStr;
    protected String mData;
    protected String mDataTypeId;
    protected String mOriginStr;

    public void setValues(long id, String settingStr, String owner, String ownerTypeStr, String data, String dataTypeId, String origin) {
        mId = id;
        mSettingStr = settingStr;
        mOwner = owner;
        mOwnerTypeStr = ownerTypeStr;
        mData = data;
        mDataTypeId = dataTypeId;
        mOriginStr = origin;
    }

    public long getId() {
        return mId;
    }

    void setId(long id) {
        this.mId = id;
    }

    public String getSettingStr() {
        return mSettingStr;
    }

    void setSettingStr(String settingStr) {
        this.mSettingStr = settingStr;
    }

    public String getOwner() {
        return mOwner;
    }

    public void setOwner(String owner) {
        this.mOwner = owner;
    }

    public String getOwnerTypeStr() {
        return mOwnerTypeStr;
    }

    void setOwnerTypeStr(String ownerTypeStr) {
        this.mOwnerTypeStr = ownerTypeStr;
    }

    public String getData() {
        return mData;
    }

    void setData(String data) {
        this.mData = data;
    }

    public String getDataTypeId() {
        return mDataTypeId;
    }

    void setDataTypeId(String dataTypeId) {
        this.mDataTypeId = dataTypeId;
    }

    public String getOriginStr() {
        return mOriginStr;
    }

    void setOriginStr(String originStr) {
        this.mOriginStr = originStr;
    }
}
