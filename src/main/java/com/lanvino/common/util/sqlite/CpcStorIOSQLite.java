package com.lanvino.common.util.sqlite;

import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.pushtorefresh.storio.sqlite.Changes;
import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;
import com.pushtorefresh.storio.sqlite.StorIOSQLite;
import com.pushtorefresh.storio.sqlite.impl.DefaultStorIOSQLite;

import java.io.IOException;
import java.util.Set;

import rx.Observable;
import rx.Scheduler;

/**
 * The app's StorIO SQLite instance: StorIO's default implementation over one SQLiteOpenHelper with
 * the type mappings given to the builder.
 */
public class CpcStorIOSQLite extends StorIOSQLite {

    private final DefaultStorIOSQLite mStorIOSQLite;

    private CpcStorIOSQLite(@NonNull DefaultStorIOSQLite storIOSQLite) {
        mStorIOSQLite = storIOSQLite;
    }

    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public Observable<Changes> observeChanges() {
        return mStorIOSQLite.observeChanges();
    }

    @Override
    public Observable<Changes> observeChangesInTables(@NonNull Set<String> tables) {
        return mStorIOSQLite.observeChangesInTables(tables);
    }

    @Override
    public Observable<Changes> observeChangesOfTags(@NonNull Set<String> tags) {
        return mStorIOSQLite.observeChangesOfTags(tags);
    }

    @Override
    public Scheduler defaultScheduler() {
        return mStorIOSQLite.defaultScheduler();
    }

    @NonNull
    @Override
    public Internal internal() {
        return mStorIOSQLite.internal();
    }

    @NonNull
    @Override
    public LowLevel lowLevel() {
        return mStorIOSQLite.lowLevel();
    }

    @Override
    public void close() throws IOException {
        mStorIOSQLite.close();
    }

    public static class Builder {
        private DefaultStorIOSQLite.CompleteBuilder mBuilder;

        @NonNull
        public Builder sqliteOpenHelper(@NonNull SQLiteOpenHelper helper) {
            mBuilder = DefaultStorIOSQLite.builder().sqliteOpenHelper(helper);
            return this;
        }

        @NonNull
        public <T> Builder addTypeMapping(@NonNull Class<T> type, @NonNull SQLiteTypeMapping<T> typeMapping) {
            if (mBuilder == null) {
                throw new IllegalStateException("Please specify SQLiteOpenHelper instance first");
            }
            mBuilder.addTypeMapping(type, typeMapping);
            return this;
        }

        @NonNull
        public CpcStorIOSQLite build() {
            if (mBuilder == null) {
                throw new IllegalStateException("Please specify SQLiteOpenHelper instance");
            }
            return new CpcStorIOSQLite(mBuilder.build());
        }
    }
}
