/*
 * Describes one entry in a list of account templates as a name, icon URI, optional template name
 * and a row kind from the TemplateItemType constants. compareTo orders entries by kind, then by
 * name. It can optionally move the generic kinds after the branded and dynamic ones.
 */
package com.lanvino.common.uireusable.datatypes;

import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AccountTemplateListItemData {
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_GENERIC_HEADER = 1;
    public static final int TYPE_GENERIC_NORMAL = 2;
    public static final int TYPE_BRANDED_HEADER = 3;
    public static final int TYPE_BRANDED_NORMAL = 4;
    public static final int TYPE_DYNAMIC_HEADER = 5;
    public static final int TYPE_DYNAMIC_NORMAL = 6;

    @NonNull
    public String name;
    @NonNull
    public String iconUri;
    @Nullable
    public String templateName;

    @TemplateItemType
    public int type;

    public AccountTemplateListItemData(@NonNull final String name, @NonNull final String iconUri,
                                       @TemplateItemType final int type) {
        this(name, iconUri, type, null);
    }

    public AccountTemplateListItemData(@NonNull final String name, @NonNull final String iconUri,
                                       @TemplateItemType final int type,
                                       @Nullable final String templateName) {
        this.name = name;
        this.iconUri = iconUri;
        this.type = type;
        // Falls back to the display name, so templateName is non-null after construction.
        this.templateName = templateName == null ? name : templateName;
    }

    /**
     * Orders entries of the same kind by name, ignoring case. Otherwise it orders them by kind
     * value, or by the remapped value when genericsOnEnd is set. For example, a generic header (1)
     * against a branded normal (4) gives -3 plainly, but 5 - 2 = 3 with genericsOnEnd, so the
     * generic header sorts after.
     */
    public int compareTo(@NonNull final AccountTemplateListItemData with,
                         boolean genericsOnEnd) {
        if (type == with.type) {
            return name.compareToIgnoreCase(with.name);
        }

        if (!genericsOnEnd) {
            return type - with.type;
        }

        final int thisType = reorderType(type);
        final int withType = reorderType(with.type);
        return thisType - withType;
    }

    /**
     * Maps branded kinds to 1 and 2, dynamic kinds to 3 and 4, and generic kinds to 5 and 6,
     * keeping header before normal within each group. TYPE_UNKNOWN stays 0 and sorts first.
     */
    private int reorderType(@TemplateItemType int type) {
        switch (type) {
            case TYPE_GENERIC_HEADER:
                return TYPE_DYNAMIC_HEADER;
            case TYPE_GENERIC_NORMAL:
                return TYPE_DYNAMIC_NORMAL;
            case TYPE_BRANDED_HEADER:
                return TYPE_GENERIC_HEADER;
            case TYPE_BRANDED_NORMAL:
                return TYPE_GENERIC_NORMAL;
            case TYPE_DYNAMIC_HEADER:
                return TYPE_BRANDED_HEADER;
            case TYPE_DYNAMIC_NORMAL:
                return TYPE_BRANDED_NORMAL;
            default:
                return type;
        }
    }

    @Override
    public boolean equals(Object to) {
        if (this == to) return true;
        if (to == null || getClass() != to.getClass()) return false;

        AccountTemplateListItemData data = (AccountTemplateListItemData) to;

        // Also requires equal template names. hashCode uses only name and type, which equal
        // objects always share.
        return type == data.type && name.equals(data.name) &&
                (templateName != null && templateName.equals(data.templateName));
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + type;
        return result;
    }

    @IntDef({TYPE_UNKNOWN, TYPE_GENERIC_HEADER, TYPE_GENERIC_NORMAL,
            TYPE_BRANDED_HEADER, TYPE_BRANDED_NORMAL,
            TYPE_DYNAMIC_HEADER, TYPE_DYNAMIC_NORMAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TemplateItemType {
    }
}
