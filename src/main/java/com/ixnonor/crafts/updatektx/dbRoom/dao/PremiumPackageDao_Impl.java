/*
 * Maps PremiumPackage objects to and from rows of premium_purchase. The constructor builds the
 * insert, delete, update and delete-by-productId statements once, and the write methods reuse
 * them. Each write wraps its single statement in a transaction on the shared RoomDatabase. The
 * three reads bind their argument and copy each cursor row into a new object. They close the
 * cursor and release the query in finally blocks, so a failed read still frees both.
 * insertUniqueBook runs the interface's default body inside one outer transaction, so writes it
 * makes join that transaction.
 */
package com.ixnonor.crafts.updatektx.dbRoom.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnonor.crafts.updatektx.models.PremiumPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for the premium_purchase table (Room's generated form, kept in the tree). Every
 * method blocks on the calling thread; each read returns a new ArrayList of new PremiumPackage
 * objects.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PremiumPackageDao_Impl implements PremiumPackageDao {
  private final RoomDatabase __db;

  // Used by insertPremPackage; its statement is compiled once and reused across calls.
  private final EntityInsertionAdapter<PremiumPackage> __insertionAdapterOfPremiumPackage;

  // Deletes by id only, so the other fields of the object passed in are ignored.
  private final EntityDeletionOrUpdateAdapter<PremiumPackage> __deletionAdapterOfPremiumPackage;

  private final EntityDeletionOrUpdateAdapter<PremiumPackage> __updateAdapterOfPremiumPackage;

  // A shared compiled statement; deletePackageById acquires it and releases it around each use.
  private final SharedSQLiteStatement __preparedStmtOfDeletePackageById;

  public PremiumPackageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPremiumPackage = new EntityInsertionAdapter<PremiumPackage>(__db) {
      @Override
      public String createQuery() {
        // id is generated: an id of 0 is bound as NULL, so SQLite assigns the next one.
        return "INSERT OR REPLACE INTO `premium_purchase` (`id`,`tId`,`productId`,`price`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PremiumPackage value) {
        // Id 0 becomes NULL through nullif and gets a new rowid. A non-zero id that already exists
        // collides with the key, and OR REPLACE deletes the old row before inserting this one.
        // Example: id 5 with price "10" replaces row 5 entirely.
        stmt.bindLong(1, value.getId());
        // bindString rejects null, so each nullable field is bound with bindNull instead and the
        // column holds SQL NULL.
        if (value.getTId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductId());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPrice());
        }
      }
    };
    this.__deletionAdapterOfPremiumPackage = new EntityDeletionOrUpdateAdapter<PremiumPackage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `premium_purchase` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PremiumPackage value) {
        // Only id is bound; an object whose id has no row deletes nothing and raises no error.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPremiumPackage = new EntityDeletionOrUpdateAdapter<PremiumPackage>(__db) {
      @Override
      public String createQuery() {
        // Id is bound twice from getId, as the new value (1) and as the row to match (5), so the
        // key never changes. OR REPLACE lets the update overwrite any row it would clash with on a
        // unique constraint.
        return "UPDATE OR REPLACE `premium_purchase` SET `id` = ?,`tId` = ?,`productId` = ?,`price` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PremiumPackage value) {
        stmt.bindLong(1, value.getId());
        if (value.getTId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTId());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductId());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPrice());
        }
        // Bound last for the WHERE clause; an object whose id has no row updates nothing.
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfDeletePackageById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM premium_purchase WHERE productId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertPremPackage(final PremiumPackage pp) {
    // Throws when the caller is inside a suspending Room transaction, where blocking DAO calls are
    // not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPremiumPackage.insert(pp);
      // Reached only when the write did not throw; otherwise endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePremPackage(final PremiumPackage pp) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPremiumPackage.handle(pp);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePremPackage(final PremiumPackage pp) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfPremiumPackage.handle(pp);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The delete and the insert commit together (the DAO method is a @Transaction).
  @Override
  public void insertUniqueBook(final PremiumPackage pp) {
    __db.beginTransaction();
    try {
      // DefaultImpls carries the body written in PremiumPackageDao. Passing this DAO makes any DAO
      // calls in that body run through this instance and join the transaction opened above.
      PremiumPackageDao.DefaultImpls.insertUniqueBook(PremiumPackageDao_Impl.this, pp);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePackageById(final String productId) {
    __db.assertNotSuspendingTransaction();
    // The release in the outer finally returns the statement even if the delete throws, so the
    // next caller can acquire it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePackageById.acquire();
    int _argIndex = 1;
    // With a null productId the WHERE becomes productId = NULL, which SQL never treats as true, so
    // no row is deleted.
    if (productId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, productId);
    }
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is discarded, so a productId with no rows passes silently.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeletePackageById.release(_stmt);
    }
  }

  @Override
  public List<PremiumPackage> getAllPremiumPackage() {
    final String _sql = "SELECT * FROM premium_purchase";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Throws IllegalArgumentException when a column is missing, rather than returning
      // half-filled objects.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTId = CursorUtil.getColumnIndexOrThrow(_cursor, "tId");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<PremiumPackage> _result = new ArrayList<PremiumPackage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PremiumPackage _item;
        _item = new PremiumPackage();
        // getString returns null for a NULL column, and the setters store that null as is.
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setTId(_cursor.getString(_cursorIndexOfTId));
        _item.setProductId(_cursor.getString(_cursorIndexOfProductId));
        _item.setPrice(_cursor.getString(_cursorIndexOfPrice));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PremiumPackage> getPremPackageById(final String tId) {
    // ORDER BY id DESC LIMIT 1 keeps only the row with the largest id for this tId, so the list
    // holds zero or one element. Example: rows with ids 3 and 7 and tId "b" return only id 7. A
    // null tId matches nothing and gives an empty list.
    final String _sql = "SELECT * FROM premium_purchase WHERE tId = ? ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTId = CursorUtil.getColumnIndexOrThrow(_cursor, "tId");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final List<PremiumPackage> _result = new ArrayList<PremiumPackage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PremiumPackage _item;
        _item = new PremiumPackage();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setTId(_cursor.getString(_cursorIndexOfTId));
        _item.setProductId(_cursor.getString(_cursorIndexOfProductId));
        _item.setPrice(_cursor.getString(_cursorIndexOfPrice));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PremiumPackage> getPremPackageByPackageId(final String productId) {
    // Unlike getPremPackageById, returns every row with this productId, in no guaranteed order; a
    // null productId gives an empty list.
    final String _sql = "SELECT * FROM premium_purchase WHERE productId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTId = CursorUtil.getColumnIndexOrThrow(_cursor, "tId");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final List<PremiumPackage> _result = new ArrayList<PremiumPackage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PremiumPackage _item;
        _item = new PremiumPackage();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setTId(_cursor.getString(_cursorIndexOfTId));
        _item.setProductId(_cursor.getString(_cursorIndexOfProductId));
        _item.setPrice(_cursor.getString(_cursorIndexOfPrice));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
