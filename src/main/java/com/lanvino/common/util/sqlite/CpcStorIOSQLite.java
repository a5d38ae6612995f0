package com.lanvino.common.util.sqlite;

import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.internal.TypeMapping;
import com.pushtorefresh.storio.internal.TypeMappingFinderImpl;
import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;
import com.pushtorefresh.storio.sqlite.impl.DefaultStorIOSQLite;

import java.util.HashMap;
import java.util.Map;

import rx.schedulers.Schedulers;

/**
 * The app's StorIO SQLite: one database helper with the type mappings of its entities; the Rx
 * operations run on the io scheduler.
 */
public class CpcStorIOSQLite extends DefaultStorIOSQLite {

    protected CpcStorIOSQLite(@NonNull SQLiteOpenHelper sqLiteOpenHelper, @NonNull Map<Class<?>, TypeMapping<?>> typeMappings) {
        super(sqLiteOpenHelper, newTypeMappingFinder(typeMappings), Schedulers.io());
    }

    private static TypeMappingFinderImpl newTypeMappingFinder(Map<Class<?>, TypeMapping<?>> typeMappings) {
        TypeMappingFinderImpl finder = new TypeMappingFinderImpl();
        finder.directTypeMapping(typeMappings);
        return finder;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final Map<Class<?>, TypeMapping<?>> mTypeMappings = new HashMap<>();
        private SQLiteOpenHelper mSqLiteOpenHelper;

        private Builder() {
        }

        @NonNull
        public Builder sqliteOpenHelper(@NonNull SQLiteOpenHelper sqLiteOpenHelper) {
            mSqLiteOpenHelper = sqLiteOpenHelper;
            return this;
        }

        @NonNull
        public <T> Builder addTypeMapping(@NonNull Class<T> type, @NonNull SQLiteTypeMapping<T> typeMapping) {
            mTypeMappings.put(type, typeMapping);
            return this;
        }

        @NonNull
        public CpcStorIOSQLite build() {
            if (mSqLiteOpenHelper == null) {
                throw new IllegalStateException("Please specify SQLiteOpenHelper instance");
            }
            return new CpcStorIOSQLite(mSqLiteOpenHelper, mTypeMappings);
        }
    }
}
