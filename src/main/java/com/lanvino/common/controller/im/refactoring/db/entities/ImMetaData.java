/*
 * Name and value string pairs stored in the im_meta table, each row keyed by an _id. The string
 * constants are names that callers store under, and the value is any string.
 */
package com.lanvino.common.controller.im.refactoring.db.entities;

import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteColumn;
import com.pushtorefresh.storio.sqlite.annotations.StorIOSQLiteType;

@StorIOSQLiteType(table = "im_meta")
public class ImMetaData {
    public static final String CONVERSATIONS = "conversations";
    public static final String MESSAGES = "messages";
    /**
     * Names may contain spaces; they are stored exactly as written in the Name column.
     */
    public static final String MESSAGES_CONVERTED = "messages converted";
    public static final String CONVERSATIONS_CONVERTED = "conversations converted";
    public static final String MESSAGES_NOT_CONVERTED = "messages not converted";
    public static final String CONVERSATIONS_NOT_CONVERTED = "conversations not converted";

    @StorIOSQLiteColumn(key = true, name = "_id")
    Long id;
    @StorIOSQLiteColumn(name = "Name")
    String name;
    @StorIOSQLiteColumn(name = "Value")
    String value;

    /**
     * A new entry has no row id until it is stored.
     */
    public ImMetaData(String name, String value) {
        this.name = name;
        this.value = value;
        this.id = null;
    }

    /**
     * No-arg constructor leaves every field unset.
     */
    ImMetaData() {
    }

    public String getName() {
        return name;
    }

    public void setName(String mName) {
        this.name = mName;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String mValue) {
        this.value = mValue;
    }
}
