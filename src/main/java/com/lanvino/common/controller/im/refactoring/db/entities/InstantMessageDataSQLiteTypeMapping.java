/*
 * Bundles the put, get and delete resolvers so StorIO can store, load and remove
 * InstantMessageData objects.
 */
package com.lanvino.common.controller.im.refactoring.db.entities;

import com.pushtorefresh.storio.sqlite.SQLiteTypeMapping;

public class InstantMessageDataSQLiteTypeMapping extends SQLiteTypeMapping<InstantMessageData>
{
	public InstantMessageDataSQLiteTypeMapping()
	{
		super(new InstantMessageDataStorIOSQLitePutResolver(), new InstantMessageDataStorIOSQLiteGetResolver(), new InstantMessageDataStorIOSQLiteDeleteResolver());
	}
}
