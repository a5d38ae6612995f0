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
 * The app's StorIO SQLite instance: StorIO's default implementation over one SQLiteOpenHelper,
 * with the type mappings given to the builder and its Rx operations run on the io scheduler.
 */
public class CpcStorIOSQLite extends DefaultStorIOSQLite {

    private CpcStorIOSQLite(@NonNull SQLiteOpenHelper helper, @NonNull Map<Class<?>, TypeMapping<?>> typeMappings) {
        super(helper, createTypeMappingFinder(typeMappings), Schedulers.io());
    }

    private static TypeMappingFinderImpl createTypeMappingFinder(Map<Class<?>, TypeMapping<?>> typeMappings) {
        TypeMappingFinderImpl finder = new TypeMappingFinderImpl();
        finder.directTypeMapping(typeMappings);
        return finder;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private SQLiteOpenHelper mHelper;
        private final Map<Class<?>, TypeMapping<?>> mTypeMappings = new HashMap<>();

        @NonNull
        public Builder sqliteOpenHelper(@NonNull SQLiteOpenHelper helper) {
            mHelper = helper;
            return this;
        }

        @NonNull
        public <T> Builder addTypeMapping(@NonNull Class<T> type, @NonNull SQLiteTypeMapping<T> typeMapping) {
            mTypeMappings.put(type, typeMapping);
            return this;
        }

        @NonNull
        public CpcStorIOSQLite build() {
            if (mHelper == null) {
                throw new IllegalStateException("Please specify SQLiteOpenHelper instance");
            }
            return new CpcStorIOSQLite(mHelper, mTypeMappings);
        }
    }
}
