package com.lanvino.common.controller.contact.buddy.repository;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.lanvino.common.controller.contact.buddy.VCard;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access object for the phones table (what Room's compiler generates for PhoneDao).
 */
public class PhoneDao_Impl implements PhoneDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPhoneEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPhoneEntity;

  private final PhoneTypeConverter __phoneTypeConverter = new PhoneTypeConverter();

  public PhoneDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPhoneEntity = new EntityInsertionAdapter<PhoneEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `phones`(`buddyKey`,`phoneType`,`phoneNumber`,`preferred`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhoneEntity value) {
        if (value.getBuddyKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBuddyKey());
        }
        final int _tmp;
        _tmp = __phoneTypeConverter.toInt(value.getPhoneType());
        stmt.bindLong(2, _tmp);
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhoneNumber());
        }
        final int _tmp_1;
        _tmp_1 = value.getPreferred() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        stmt.bindLong(5, value.getId());
      }
    };
    this.__deletionAdapterOfPhoneEntity = new EntityDeletionOrUpdateAdapter<PhoneEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `phones` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhoneEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insert(PhoneEntity phone) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPhoneEntity.insert(phone);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<PhoneEntity> phones) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfPhoneEntity.insert(phones);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PhoneEntity phone) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfPhoneEntity.handle(phone);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PhoneEntity> getAllPhones() {
    final String _sql = "SELECT * FROM phones";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      return readPhones(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PhoneEntity> getAllPhonesForBuddy(String key) {
    final String _sql = "SELECT * FROM phones WHERE buddyKey IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      return readPhones(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<PhoneEntity> readPhones(Cursor _cursor) {
    final int _cursorIndexOfBuddyKey = _cursor.getColumnIndexOrThrow("buddyKey");
    final int _cursorIndexOfPhoneType = _cursor.getColumnIndexOrThrow("phoneType");
    final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phoneNumber");
    final int _cursorIndexOfPreferred = _cursor.getColumnIndexOrThrow("preferred");
    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
    final List<PhoneEntity> _result = new ArrayList<PhoneEntity>(_cursor.getCount());
    while(_cursor.moveToNext()) {
      final PhoneEntity _item;
      final String _tmpBuddyKey;
      _tmpBuddyKey = _cursor.getString(_cursorIndexOfBuddyKey);
      final VCard.EPhoneType _tmpPhoneType;
      final int _tmp;
      _tmp = _cursor.getInt(_cursorIndexOfPhoneType);
      _tmpPhoneType = __phoneTypeConverter.toBuddyType(_tmp);
      final String _tmpPhoneNumber;
      _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
      final boolean _tmpPreferred;
      final int _tmp_1;
      _tmp_1 = _cursor.getInt(_cursorIndexOfPreferred);
      _tmpPreferred = _tmp_1 != 0;
      _item = new PhoneEntity(_tmpBuddyKey,_tmpPhoneType,_tmpPhoneNumber,_tmpPreferred);
      final long _tmpId;
      _tmpId = _cursor.getLong(_cursorIndexOfId);
      _item.setId(_tmpId);
      _result.add(_item);
    }
    return _result;
  }
}
