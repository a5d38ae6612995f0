/*
 * Implements BuddyDao with Room over the `buddies` table. The constructor builds two reusable
 * statement adapters tied to the database: one inserts or replaces all ten columns, the other
 * deletes a row by key. Each write runs inside an explicit transaction. The three reads borrow a
 * pooled RoomSQLiteQuery, map every cursor row to a BuddyEntity through the same column mapping,
 * and close the cursor and release the statement in finally. The buddy type is stored as an int
 * through BuddyTypeConverter, and isActive is stored as 0 or 1.
 */
package com.lanvino.common.controller.contact.buddy.repository;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;


import java.util.ArrayList;
import java.util.List;

public class BuddyDao_Impl implements BuddyDao {
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert. Values are bound into the statement through bind
   * below.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBuddyEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBuddyEntity;

  /**
   * One converter instance serves both directions: toInt when writing, toBuddyType when reading.
   */
  private final BuddyTypeConverter __buddyTypeConverter = new BuddyTypeConverter();

  public BuddyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBuddyEntity = new EntityInsertionAdapter<BuddyEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that conflicts on a unique column such as the key is replaced
        // instead of failing. The column order here must match bind indexes 1 to 10 below.
        return "INSERT OR REPLACE INTO `buddies`(`key`,`firstName`,`lastName`,`formattedName`,`type`,`image`,`organization`,`email`,`url`,`isActive`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BuddyEntity value) {
        // Each nullable text or blob field binds SQL NULL when the value is null; otherwise it
        // binds the typed value at its fixed index.
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        if (value.getFormattedName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFormattedName());
        }
        final int _tmp;
        // The type is bound as the converter's int with no null branch, unlike the other columns.
        _tmp = __buddyTypeConverter.toInt(value.getType());
        stmt.bindLong(5, _tmp);
        if (value.getImage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindBlob(6, value.getImage());
        }
        if (value.getOrganization() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOrganization());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEmail());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUrl());
        }
        final int _tmp_1;
        // The boolean is stored as 1 or 0; the readers turn any nonzero value back into true.
        _tmp_1 = value.isActive() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
      }
    };
    this.__deletionAdapterOfBuddyEntity = new EntityDeletionOrUpdateAdapter<BuddyEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the key matters for deletion; the entity's other fields are ignored. A null key
        // binds NULL, and `key = NULL` matches no row in SQL, so nothing is deleted.
        return "DELETE FROM `buddies` WHERE `key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BuddyEntity value) {
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKey());
        }
      }
    };
  }

  @Override
  public void insert(BuddyEntity buddy) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the work back. On success, endTransaction commits it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBuddyEntity.insert(buddy);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(BuddyEntity buddy) {
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows, but it is discarded, so deleting a missing key
      // passes silently.
      __deletionAdapterOfBuddyEntity.handle(buddy);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BuddyEntity> getAllBuddies() {
    final String _sql = "SELECT * FROM buddies";
    // The query is borrowed with zero bind arguments and must be returned with release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow throws
      // if the table lacks a column.
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstName");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastName");
      final int _cursorIndexOfFormattedName = _cursor.getColumnIndexOrThrow("formattedName");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfOrganization = _cursor.getColumnIndexOrThrow("organization");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
      // Capacity is sized to the row count, so the list never regrows.
      final List<BuddyEntity> _result = new ArrayList<BuddyEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BuddyEntity _item;
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        final String _tmpFormattedName;
        _tmpFormattedName = _cursor.getString(_cursorIndexOfFormattedName);
        final EBuddyType _tmpType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __buddyTypeConverter.toBuddyType(_tmp);
        final byte[] _tmpImage;
        // A NULL image column comes back as a null array.
        _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
        final String _tmpOrganization;
        _tmpOrganization = _cursor.getString(_cursorIndexOfOrganization);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final boolean _tmpIsActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_1 != 0;
        _item = new BuddyEntity(_tmpKey,_tmpFirstName,_tmpLastName,_tmpFormattedName,_tmpType,_tmpImage,_tmpOrganization,_tmpEmail,_tmpUrl,_tmpIsActive);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs even if mapping a row throws: the cursor is closed first, then the statement
      // goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BuddyEntity> getBuddyByKey(String key) {
    // `IS` compares NULL as equal, so a null key returns rows whose key is NULL, unlike the `=` in
    // the delete query. The result is a list that is empty when nothing matches.
    final String _sql = "SELECT * FROM buddies WHERE key IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstName");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastName");
      final int _cursorIndexOfFormattedName = _cursor.getColumnIndexOrThrow("formattedName");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfOrganization = _cursor.getColumnIndexOrThrow("organization");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
      final List<BuddyEntity> _result = new ArrayList<BuddyEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BuddyEntity _item;
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        final String _tmpFormattedName;
        _tmpFormattedName = _cursor.getString(_cursorIndexOfFormattedName);
        final EBuddyType _tmpType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __buddyTypeConverter.toBuddyType(_tmp);
        final byte[] _tmpImage;
        _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
        final String _tmpOrganization;
        _tmpOrganization = _cursor.getString(_cursorIndexOfOrganization);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final boolean _tmpIsActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_1 != 0;
        _item = new BuddyEntity(_tmpKey,_tmpFirstName,_tmpLastName,_tmpFormattedName,_tmpType,_tmpImage,_tmpOrganization,_tmpEmail,_tmpUrl,_tmpIsActive);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BuddyEntity> getAllBuddiesWith(String searchString) {
    // Matches the search text as a substring of "first last" or "last first". For example, "Lee A"
    // and "Ann L" both find firstName "Ann", lastName "Lee". If either name column is NULL, both
    // concatenations become NULL and the row never matches. A null searchString matches nothing,
    // and any % or _ in it acts as a LIKE wildcard.
    final String _sql = "SELECT * FROM buddies WHERE (firstName || ' ' || lastName) LIKE ('%' || ? || '%') OR (lastName || ' ' || firstName) LIKE ('%' || ? || '%')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (searchString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchString);
    }
    // The same search string is bound again for the second placeholder, so both orderings are
    // tested.
    _argIndex = 2;
    if (searchString == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchString);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("firstName");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("lastName");
      final int _cursorIndexOfFormattedName = _cursor.getColumnIndexOrThrow("formattedName");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfOrganization = _cursor.getColumnIndexOrThrow("organization");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final int _cursorIndexOfIsActive = _cursor.getColumnIndexOrThrow("isActive");
      final List<BuddyEntity> _result = new ArrayList<BuddyEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BuddyEntity _item;
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfKey);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        final String _tmpFormattedName;
        _tmpFormattedName = _cursor.getString(_cursorIndexOfFormattedName);
        final EBuddyType _tmpType;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfType);
        _tmpType = __buddyTypeConverter.toBuddyType(_tmp);
        final byte[] _tmpImage;
        _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
        final String _tmpOrganization;
        _tmpOrganization = _cursor.getString(_cursorIndexOfOrganization);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final boolean _tmpIsActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsActive);
        _tmpIsActive = _tmp_1 != 0;
        _item = new BuddyEntity(_tmpKey,_tmpFirstName,_tmpLastName,_tmpFormattedName,_tmpType,_tmpImage,_tmpOrganization,_tmpEmail,_tmpUrl,_tmpIsActive);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
