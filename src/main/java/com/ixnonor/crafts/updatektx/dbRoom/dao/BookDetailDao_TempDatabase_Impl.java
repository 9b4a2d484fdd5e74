/*
 * Stores and reads book detail records in the SQLite table book_full_detail through Room,
 * converting between BookDetailsData objects and the table's 27 columns. The constructor builds
 * three statement adapters on the shared database handle: an insert-or-replace, a delete keyed on
 * tId and a full-row update keyed on tId. The three write methods each run one adapter inside a
 * transaction that commits only if the statement finishes without throwing. The six read methods
 * each acquire a pooled query, bind their arguments, turn each cursor row into a new
 * BookDetailsData, then close the cursor and release the query. These nine methods run
 * synchronously on the calling thread.
 */
package com.ixnonor.crafts.updatektx.dbRoom.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnonor.crafts.updatektx.models.BookDetailsData;

import java.util.ArrayList;
import java.util.List;

/**
 * Only silences compile-time warnings for the class; it has no effect on how any query runs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookDetailDao_TempDatabase_Impl implements BookDetailDao {
  // The single database handle that every method and all three adapters share. Transactions, the
  // query pool and statement compilation all go through it, so all work here happens on the same
  // Room database.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insertBookDetail call, so Room can keep one
  // compiled INSERT statement rather than preparing a new one per call.
  private final EntityInsertionAdapter<BookDetailsData> __insertionAdapterOfBookDetailsData;

  // Only the tId of the object passed in reaches this statement; every other field is irrelevant
  // to which row is removed.
  private final EntityDeletionOrUpdateAdapter<BookDetailsData> __deletionAdapterOfBookDetailsData;

  // Binds 28 values per call: the 27 columns for the SET list, then tId once more for the WHERE
  // clause.
  private final EntityDeletionOrUpdateAdapter<BookDetailsData> __updateAdapterOfBookDetailsData;

  // No SQL is executed here; the constructor only wires the three adapters to the given database.
  // The same RoomDatabase instance must back the read methods too, since they use the stored __db
  // field.
  public BookDetailDao_TempDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter whose two overrides are the SQL text and the binder; Room pairs them so
    // that each insert call binds one BookDetailsData into this statement and executes it.
    this.__insertionAdapterOfBookDetailsData = new EntityInsertionAdapter<BookDetailsData>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the meaning of each placeholder: position 1 is tId, position 2 is
        // author, and so on up to 27 for recentAddedTime, and bind must follow exactly this order.
        // OR REPLACE means that when the new row collides with an existing row on a unique or
        // primary key constraint, SQLite deletes the old row and inserts the new one, so inserting
        // a book whose key already exists overwrites every column instead of failing.
        return "INSERT OR REPLACE INTO `book_full_detail` (`tId`,`author`,`idOld`,`lang`,`imageUrl`,`description`,`displayflag`,`images`,`img`,`name`,`premiumflag`,`recipeCount`,`type`,`key_insights_string`,`whats_inside_string`,`blogLink`,`audioBookLink1`,`audiobookimage1`,`audioBookLink2`,`audiobookimage2`,`audioBookLink3`,`audiobookimage3`,`autoPlayEnabled`,`premiumEnabled`,`widgetDate`,`readerData`,`recentAddedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookDetailsData value) {
        // tId is an Integer widened to long for bindLong. Example: a book with tId 5 and a null
        // author binds 5 into slot 1 and NULL into slot 2.
        if (value.getTId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getTId());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAuthor());
        }
        if (value.getIdOld() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdOld());
        }
        if (value.getLang() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLang());
        }
        if (value.getImageUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImageUrl());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        // This text is what getBookDetailByDisplayFlag compares against, so a flag is only found
        // later if the stored string matches it exactly.
        if (value.getDisplayflag() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDisplayflag());
        }
        if (value.getImages() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getImages());
        }
        if (value.getImg() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getImg());
        }
        if (value.getName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getName());
        }
        if (value.getPremiumflag() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPremiumflag());
        }
        // recipeCount is stored as text, not as a number, so any ordering or comparison on it in
        // SQL would be textual.
        if (value.getRecipeCount() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRecipeCount());
        }
        if (value.getType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getType());
        }
        // The getter name keeps its underscores; the column name must match the string used in the
        // update adapter and in every reader's getColumnIndexOrThrow call.
        if (value.getKey_insights_string() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getKey_insights_string());
        }
        if (value.getWhats_inside_string() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getWhats_inside_string());
        }
        if (value.getBlogLink() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBlogLink());
        }
        if (value.getAudioBookLink1() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAudioBookLink1());
        }
        if (value.getAudiobookimage1() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getAudiobookimage1());
        }
        if (value.getAudioBookLink2() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getAudioBookLink2());
        }
        if (value.getAudiobookimage2() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAudiobookimage2());
        }
        if (value.getAudioBookLink3() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getAudioBookLink3());
        }
        if (value.getAudiobookimage3() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getAudiobookimage3());
        }
        // autoPlayEnabled and premiumEnabled are strings, not booleans; whatever text is stored
        // comes back unchanged from the readers.
        if (value.getAutoPlayEnabled() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getAutoPlayEnabled());
        }
        if (value.getPremiumEnabled() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getPremiumEnabled());
        }
        // widgetDate is stored as plain text, so SQLite does not interpret it as a date.
        if (value.getWidgetDate() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getWidgetDate());
        }
        if (value.getReaderData() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getReaderData());
        }
        // The second integer column, bound with bindLong like tId. A null here leaves the row with
        // NULL, which getRecentBooks sorts after every row that has a time.
        if (value.getRecentAddedTime() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getRecentAddedTime());
        }
      }
    };
    // Room calls bind and then executes this DELETE once per entity handed to handle.
    this.__deletionAdapterOfBookDetailsData = new EntityDeletionOrUpdateAdapter<BookDetailsData>(__db) {
      @Override
      public String createQuery() {
        // Only tId identifies the row, so one call removes at most the rows whose tId equals the
        // bound value.
        return "DELETE FROM `book_full_detail` WHERE `tId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookDetailsData value) {
        // When tId is null the slot gets NULL, and in SQL the test tId = NULL is never true, so
        // deleting an object with a null tId removes nothing and raises no error.
        if (value.getTId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getTId());
        }
      }
    };
    // Mirrors the insertion adapter but rewrites an existing row instead of adding one.
    this.__updateAdapterOfBookDetailsData = new EntityDeletionOrUpdateAdapter<BookDetailsData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a constraint violation stops this statement, undoes what it changed and
        // raises an error; that exception leaves updateBookDetail before setTransactionSuccessful,
        // so its transaction is rolled back. tId appears both in SET and in WHERE; since both
        // slots get the same value, the row keeps its key.
        return "UPDATE OR ABORT `book_full_detail` SET `tId` = ?,`author` = ?,`idOld` = ?,`lang` = ?,`imageUrl` = ?,`description` = ?,`displayflag` = ?,`images` = ?,`img` = ?,`name` = ?,`premiumflag` = ?,`recipeCount` = ?,`type` = ?,`key_insights_string` = ?,`whats_inside_string` = ?,`blogLink` = ?,`audioBookLink1` = ?,`audiobookimage1` = ?,`audioBookLink2` = ?,`audiobookimage2` = ?,`audioBookLink3` = ?,`audiobookimage3` = ?,`autoPlayEnabled` = ?,`premiumEnabled` = ?,`widgetDate` = ?,`readerData` = ?,`recentAddedTime` = ? WHERE `tId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookDetailsData value) {
        // Slots 1 to 27 are bound exactly as in the insertion binder, in the same column order as
        // the SET list.
        if (value.getTId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getTId());
        }
          // From here to slot 27 each nullable string is checked and bound the same way as in the
          // insert binder; a change to the column order must be applied to both binders and both
          // SQL strings together.
          if (value.getAuthor() == null) {
              stmt.bindNull(2);
          } else {
              stmt.bindString(2, value.getAuthor());
          }
          if (value.getIdOld() == null) {
              stmt.bindNull(3);
          } else {
              stmt.bindString(3, value.getIdOld());
          }
          if (value.getLang() == null) {
              stmt.bindNull(4);
          } else {
              stmt.bindString(4, value.getLang());
          }
          if (value.getImageUrl() == null) {
              stmt.bindNull(5);
          } else {
              stmt.bindString(5, value.getImageUrl());
          }
          if (value.getDescription() == null) {
              stmt.bindNull(6);
          } else {
              stmt.bindString(6, value.getDescription());
          }
          if (value.getDisplayflag() == null) {
              stmt.bindNull(7);
          } else {
              stmt.bindString(7, value.getDisplayflag());
          }
          if (value.getImages() == null) {
              stmt.bindNull(8);
          } else {
              stmt.bindString(8, value.getImages());
          }
          if (value.getImg() == null) {
              stmt.bindNull(9);
          } else {
              stmt.bindString(9, value.getImg());
          }
          if (value.getName() == null) {
              stmt.bindNull(10);
          } else {
              stmt.bindString(10, value.getName());
          }
          if (value.getPremiumflag() == null) {
              stmt.bindNull(11);
          } else {
              stmt.bindString(11, value.getPremiumflag());
          }
          if (value.getRecipeCount() == null) {
              stmt.bindNull(12);
          } else {
              stmt.bindString(12, value.getRecipeCount());
          }
          if (value.getType() == null) {
              stmt.bindNull(13);
          } else {
              stmt.bindString(13, value.getType());
          }
          if (value.getKey_insights_string() == null) {
              stmt.bindNull(14);
          } else {
              stmt.bindString(14, value.getKey_insights_string());
          }
          if (value.getWhats_inside_string() == null) {
              stmt.bindNull(15);
          } else {
              stmt.bindString(15, value.getWhats_inside_string());
          }
          if (value.getBlogLink() == null) {
              stmt.bindNull(16);
          } else {
              stmt.bindString(16, value.getBlogLink());
          }
          if (value.getAudioBookLink1() == null) {
              stmt.bindNull(17);
          } else {
              stmt.bindString(17, value.getAudioBookLink1());
          }
          if (value.getAudiobookimage1() == null) {
              stmt.bindNull(18);
          } else {
              stmt.bindString(18, value.getAudiobookimage1());
          }
          if (value.getAudioBookLink2() == null) {
              stmt.bindNull(19);
          } else {
              stmt.bindString(19, value.getAudioBookLink2());
          }
          if (value.getAudiobookimage2() == null) {
              stmt.bindNull(20);
          } else {
              stmt.bindString(20, value.getAudiobookimage2());
          }
          if (value.getAudioBookLink3() == null) {
              stmt.bindNull(21);
          } else {
              stmt.bindString(21, value.getAudioBookLink3());
          }
          if (value.getAudiobookimage3() == null) {
              stmt.bindNull(22);
          } else {
              stmt.bindString(22, value.getAudiobookimage3());
          }
          if (value.getAutoPlayEnabled() == null) {
              stmt.bindNull(23);
          } else {
              stmt.bindString(23, value.getAutoPlayEnabled());
          }
          if (value.getPremiumEnabled() == null) {
              stmt.bindNull(24);
          } else {
              stmt.bindString(24, value.getPremiumEnabled());
          }
          if (value.getWidgetDate() == null) {
              stmt.bindNull(25);
          } else {
              stmt.bindString(25, value.getWidgetDate());
          }
          if (value.getReaderData() == null) {
              stmt.bindNull(26);
          } else {
              stmt.bindString(26, value.getReaderData());
          }
          // Slot 27 is the last SET value; the WHERE value follows in slot 28.
          if (value.getRecentAddedTime() == null) {
              stmt.bindNull(27);
          } else {
              stmt.bindLong(27, value.getRecentAddedTime());
          }
          // Slot 28 feeds the WHERE clause and reads the same getter as slot 1. Example: an object
          // with tId 9 binds 9 twice and rewrites only the row with tId 9. With a null tId the
          // WHERE never matches, so the call changes nothing.
          if (value.getTId() == null) {
              stmt.bindNull(28);
          } else {
              stmt.bindLong(28, value.getTId());
          }
      }
    };
  }

  // Writes one book through the insertion adapter; because of OR REPLACE, calling it twice with
  // the same key leaves a single row holding the second call's values.
  @Override
  public void insertBookDetail(BookDetailsData bookDetail) {
    // Room's guard against running this blocking call from inside a coroutine-based transaction on
    // a thread that does not own it; it throws in that case instead of letting the call wait on a
    // held connection.
    __db.assertNotSuspendingTransaction();
    // Opens a transaction so the insert either commits whole or not at all; if the caller already
    // holds a transaction on this thread, this one nests inside it.
    __db.beginTransaction();
    try {
      // The adapter acquires its shared statement, runs the binder above against bookDetail,
      // executes the insert and hands the statement back for reuse.
      __insertionAdapterOfBookDetailsData.insert(bookDetail);
      // Must follow the insert and precede endTransaction; if the insert throws, this line is
      // skipped and the transaction is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      // In finally so the transaction is always closed, even on an exception; it commits when
      // marked successful and rolls back otherwise.
      __db.endTransaction();
    }
  }

  // Deletes the row whose tId matches bookDetail's tId. All other fields of bookDetail are ignored.
  @Override
  public void deleteBookDetail(BookDetailsData bookDetail) {
    // Same transaction pattern as insertBookDetail: assert, begin, run the adapter, mark success,
    // then always end.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the tId and runs the DELETE; it returns the number of rows removed, which
      // this method discards, so a caller cannot tell whether any row existed.
      __deletionAdapterOfBookDetailsData.handle(bookDetail);
      // Reached only if the delete did not throw, so a failed delete is rolled back instead of
      // committed.
      __db.setTransactionSuccessful();
    } finally {
      // Always runs, so a failing delete never leaves a transaction open on this connection.
      __db.endTransaction();
    }
  }

  // Rewrites every column of the row with bookDetail's tId. If no such row exists, nothing is created
  // and no error is raised.
  @Override
  public void updateBookDetail(BookDetailsData bookDetail) {
    __db.assertNotSuspendingTransaction();
    // Same transaction pattern as the other two write methods.
    __db.beginTransaction();
    try {
      // handle binds all 28 slots and runs the UPDATE; its count of changed rows is discarded,
      // which is why a missing row goes unnoticed.
      __updateAdapterOfBookDetailsData.handle(bookDetail);
      // Skipped when OR ABORT raises an error, so the rollback in endTransaction undoes the
      // attempt.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns every row whose displayflag equals flag exactly, in whatever order SQLite yields them.
  @Override
  public List<BookDetailsData> getBookDetailByDisplayFlag(String flag) {
    // SQLite treats == the same as =, and with the default collation the comparison is case
    // sensitive. A null flag binds NULL, and a comparison with NULL is never true, so it returns
    // an empty list; rows whose displayflag is NULL are never returned by this query.
    final String _sql = "SELECT * FROM book_full_detail WHERE displayflag == ?";
    // Takes a query object from Room's shared pool sized for one argument; it must go back through
    // release in the finally block and must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Placeholders are numbered from 1, matching the single question mark in the SQL.
    int _argIndex = 1;
    // bindString does not accept null, so the null case binds SQL NULL explicitly instead.
    if (flag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, flag);
    }
    // Checked before the query runs, for the same reason as in the write methods.
    __db.assertNotSuspendingTransaction();
    // The false argument hands back the cursor directly without copying it first, and the null
    // cancellation signal means this query cannot be cancelled once started.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so each row reads by index;
      // a column missing from the result throws IllegalArgumentException here rather than
      // producing a partly filled object.
      final int _cursorIndexOfTId = CursorUtil.getColumnIndexOrThrow(_cursor, "tId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfIdOld = CursorUtil.getColumnIndexOrThrow(_cursor, "idOld");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDisplayflag = CursorUtil.getColumnIndexOrThrow(_cursor, "displayflag");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPremiumflag = CursorUtil.getColumnIndexOrThrow(_cursor, "premiumflag");
      final int _cursorIndexOfRecipeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "recipeCount");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfKeyInsightsString = CursorUtil.getColumnIndexOrThrow(_cursor, "key_insights_string");
      final int _cursorIndexOfWhatsInsideString = CursorUtil.getColumnIndexOrThrow(_cursor, "whats_inside_string");
      final int _cursorIndexOfBlogLink = CursorUtil.getColumnIndexOrThrow(_cursor, "blogLink");
      final int _cursorIndexOfAudioBookLink1 = CursorUtil.getColumnIndexOrThrow(_cursor, "audioBookLink1");
      final int _cursorIndexOfAudiobookimage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "audiobookimage1");
      final int _cursorIndexOfAudioBookLink2 = CursorUtil.getColumnIndexOrThrow(_cursor, "audioBookLink2");
      final int _cursorIndexOfAudiobookimage2 = CursorUtil.getColumnIndexOrThrow(_cursor, "audiobookimage2");
      final int _cursorIndexOfAudioBookLink3 = CursorUtil.getColumnIndexOrThrow(_cursor, "audioBookLink3");
      final int _cursorIndexOfAudiobookimage3 = CursorUtil.getColumnIndexOrThrow(_cursor, "audiobookimage3");
      final int _cursorIndexOfAutoPlayEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "autoPlayEnabled");
      final int _cursorIndexOfPremiumEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "premiumEnabled");
      final int _cursorIndexOfWidgetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetDate");
      final int _cursorIndexOfReaderData = CursorUtil.getColumnIndexOrThrow(_cursor, "readerData");
      final int _cursorIndexOfRecentAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recentAddedTime");
      // Sized to the cursor's row count. The method never returns null: with no matching rows the
      // loop does not run and the empty list is returned.
      final List<BookDetailsData> _result = new ArrayList<BookDetailsData>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one; it
      // returns false after the last row and the loop ends.
      while(_cursor.moveToNext()) {
        final BookDetailsData _item;
        // A fresh object per row, so the returned items share no state with one another.
        _item = new BookDetailsData();
        final Integer _tmpTId;
        // getInt has no null result, so this check is what keeps a NULL tId as null in the object
        // instead of turning it into a number.
        if (_cursor.isNull(_cursorIndexOfTId)) {
          _tmpTId = null;
        } else {
          _tmpTId = _cursor.getInt(_cursorIndexOfTId);
        }
        _item.setTId(_tmpTId);
        // The string columns go straight from getString with no null check, unlike the two Integer
        // columns read with getInt.
        _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _item.setIdOld(_cursor.getString(_cursorIndexOfIdOld));
        _item.setLang(_cursor.getString(_cursorIndexOfLang));
        _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setDisplayflag(_cursor.getString(_cursorIndexOfDisplayflag));
        _item.setImages(_cursor.getString(_cursorIndexOfImages));
        _item.setImg(_cursor.getString(_cursorIndexOfImg));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setPremiumflag(_cursor.getString(_cursorIndexOfPremiumflag));
        _item.setRecipeCount(_cursor.getString(_cursorIndexOfRecipeCount));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setKey_insights_string(_cursor.getString(_cursorIndexOfKeyInsightsString));
        _item.setWhats_inside_string(_cursor.getString(_cursorIndexOfWhatsInsideString));
        _item.setBlogLink(_cursor.getString(_cursorIndexOfBlogLink));
        _item.setAudioBookLink1(_cursor.getString(_cursorIndexOfAudioBookLink1));
        _item.setAudiobookimage1(_cursor.getString(_cursorIndexOfAudiobookimage1));
        _item.setAudioBookLink2(_cursor.getString(_cursorIndexOfAudioBookLink2));
        _item.setAudiobookimage2(_cursor.getString(_cursorIndexOfAudiobookimage2));
        _item.setAudioBookLink3(_cursor.getString(_cursorIndexOfAudioBookLink3));
        _item.setAudiobookimage3(_cursor.getString(_cursorIndexOfAudiobookimage3));
        _item.setAutoPlayEnabled(_cursor.getString(_cursorIndexOfAutoPlayEnabled));
        _item.setPremiumEnabled(_cursor.getString(_cursorIndexOfPremiumEnabled));
        _item.setWidgetDate(_cursor.getString(_cursorIndexOfWidgetDate));
        _item.setReaderData(_cursor.getString(_cursorIndexOfReaderData));
        final Integer _tmpRecentAddedTime;
        // The same null check as for tId, applied to the other Integer field.
        if (_cursor.isNull(_cursorIndexOfRecentAddedTime)) {
          _tmpRecentAddedTime = null;
        } else {
          _tmpRecentAddedTime = _cursor.getInt(_cursorIndexOfRecentAddedTime);
        }
        _item.setRecentAddedTime(_tmpRecentAddedTime);
        // Rows are appended in cursor order, so the list keeps SQLite's ordering.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs whether the loop finishes or throws; the cursor is closed first, then the pooled
      // query is returned so later queries can reuse it.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns rows whose name or author is LIKE keyword.
  @Override
  public List<BookDetailsData> searchForBooks(String keyword) {
    // The same keyword fills both placeholders, so a row matches when either name or author is LIKE
    // keyword. Wildcards come only from the caller. "%knit%" finds names or authors containing knit,
    // while "knit" matches only that exact value. SQLite's LIKE ignores case for ASCII letters by
    // default. A null keyword matches nothing.
    final String _sql = "SELECT * FROM book_full_detail WHERE name like ? OR author like ?";
    // Two argument slots because the SQL has two placeholders, one for name and one for author.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    // The second placeholder gets the same keyword, with the same null handling as the first.
    _argIndex = 2;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the LIKE query directly on the database with no copy and no cancellation, as in the
    // other readers.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The column lookups and the row loop below are identical to getBookDetailByDisplayFlag; all
      // six readers map rows the same way, so a new column has to be added to each of them as well
      // as to both binders.
      final int _cursorIndexOfTId = CursorUtil.getColumnIndexOrThrow(_cursor, "tId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfIdOld = CursorUtil.getColumnIndexOrThrow(_cursor, "idOld");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDisplayflag = CursorUtil.getColumnIndexOrThrow(_cursor, "displayflag");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPremiumflag = CursorUtil.getColumnIndexOrThrow(_cursor, "premiumflag");
      final int _cursorIndexOfRecipeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "recipeCount");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfKeyInsightsString = CursorUtil.getColumnIndexOrThrow(_cursor, "key_insights_string");
      final int _cursorIndexOfWhatsInsideString = CursorUtil.getColumnIndexOrThrow(_cursor, "whats_inside_string");
      final int _cursorIndexOfBlogLink = CursorUtil.getColumnIndexOrThrow(_cursor, "blogLink");
      final int _cursorIndexOfAudioBookLink1 = CursorUtil.getColumnIndexOrThrow(_cursor, "audioBookLink1");
      final int _cursorIndexOfAudiobookimage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "audiobookimage1");
      final int _cursorIndexOfAudioBookLink2 = CursorUtil.getColumnIndexOrThrow(_cursor, "audioBookLink2");
      final int _cursorIndexOfAudiobookimage2 = CursorUtil.getColumnIndexOrThrow(_cursor, "audiobookimage2");
      final int _cursorIndexOfAudioBookLink3 = CursorUtil.getColumnIndexOrThrow(_cursor, "audioBookLink3");
      final int _cursorIndexOfAudiobookimage3 = CursorUtil.getColumnIndexOrThrow(_cursor, "audiobookimage3");
      final int _cursorIndexOfAutoPlayEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "autoPlayEnabled");
      final int _cursorIndexOfPremiumEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "premiumEnabled");
      final int _cursorIndexOfWidgetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetDate");
      final int _cursorIndexOfReaderData = CursorUtil.getColumnIndexOrThrow(_cursor, "readerData");
      final int _cursorIndexOfRecentAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recentAddedTime");
      // An empty list, never null, when neither name nor author matches.
      final List<BookDetailsData> _result = new ArrayList<BookDetailsData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookDetailsData _item;
        _item = new BookDetailsData();
        final Integer _tmpTId;
        if (_cursor.isNull(_cursorIndexOfTId)) {
          _tmpTId = null;
        } else {
          _tmpTId = _cursor.getInt(_cursorIndexOfTId);
        }
        _item.setTId(_tmpTId);
        _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _item.setIdOld(_cursor.getString(_cursorIndexOfIdOld));
        _item.setLang(_cursor.getString(_cursorIndexOfLang));
        _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setDisplayflag(_cursor.getString(_cursorIndexOfDisplayflag));
        _item.setImages(_cursor.getString(_cursorIndexOfImages));
        _item.setImg(_cursor.getString(_cursorIndexOfImg));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setPremiumflag(_cursor.getString(_cursorIndexOfPremiumflag));
        _item.setRecipeCount(_cursor.getString(_cursorIndexOfRecipeCount));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setKey_insights_string(_cursor.getString(_cursorIndexOfKeyInsightsString));
        _item.setWhats_inside_string(_cursor.getString(_cursorIndexOfWhatsInsideString));
        _item.setBlogLink(_cursor.getString(_cursorIndexOfBlogLink));
        _item.setAudioBookLink1(_cursor.getString(_cursorIndexOfAudioBookLink1));
        _item.setAudiobookimage1(_cursor.getString(_cursorIndexOfAudiobookimage1));
        _item.setAudioBookLink2(_cursor.getString(_cursorIndexOfAudioBookLink2));
        _item.setAudiobookimage2(_cursor.getString(_cursorIndexOfAudiobookimage2));
        _item.setAudioBookLink3(_cursor.getString(_cursorIndexOfAudioBookLink3));
        _item.setAudiobookimage3(_cursor.getString(_cursorIndexOfAudiobookimage3));
        _item.setAutoPlayEnabled(_cursor.getString(_cursorIndexOfAutoPlayEnabled));
        _item.setPremiumEnabled(_cursor.getString(_cursorIndexOfPremiumEnabled));
        _item.setWidgetDate(_cursor.getString(_cursorIndexOfWidgetDate));
        _item.setReaderData(_cursor.getString(_cursorIndexOfReaderData));
        final Integer _tmpRecentAddedTime;
        if (_cursor.isNull(_cursorIndexOfRecentAddedTime)) {
          _tmpRecentAddedTime = null;
        } else {
          _tmpRecentAddedTime = _cursor.getInt(_cursorIndexOfRecentAddedTime);
        }
        _item.setRecentAddedTime(_tmpRecentAddedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Always closes the cursor and returns the query to the pool, even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns every row in the table, all loaded into memory at once.
  @Override
  public List<BookDetailsData> getBookDetailsAll() {
    // There is no ORDER BY, so the order of the list is whatever SQLite produces and should not be
    // relied on.
    final String _sql = "SELECT * FROM book_full_detail";
    // Acquired with zero argument slots because the query has no placeholders, so nothing is bound
    // before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query with no arguments, no copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTId = CursorUtil.getColumnIndexOrThrow(_cursor, "tId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfIdOld = CursorUtil.getColumnIndexOrThrow(_cursor, "idOld");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDisplayflag = CursorUtil.getColumnIndexOrThrow(_cursor, "displayflag");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPremiumflag = CursorUtil.getColumnIndexOrThrow(_cursor, "premiumflag");
      final int _cursorIndexOfRecipeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "recipeCount");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfKeyInsightsString = CursorUtil.getColumnIndexOrThrow(_cursor, "key_insights_string");
      final int _cursorIndexOfWhatsInsideString = CursorUtil.getColumnIndexOrThrow(_cursor, "whats_inside_string");
      final int _cursorIndexOfBlogLink = CursorUtil.getColumnIndexOrThrow(_cursor, "blogLink");
      final int _cursorIndexOfAudioBookLink1 = CursorUtil.getColumnIndexOrThrow(_cursor, "audioBookLink1");
      final int _cursorIndexOfAudiobookimage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "audiobookimage1");
      final int _cursorIndexOfAudioBookLink2 = CursorUtil.getColumnIndexOrThrow(_cursor, "audioBookLink2");
      final int _cursorIndexOfAudiobookimage2 = CursorUtil.getColumnIndexOrThrow(_cursor, "audiobookimage2");
      final int _cursorIndexOfAudioBookLink3 = CursorUtil.getColumnIndexOrThrow(_cursor, "audioBookLink3");
      final int _cursorIndexOfAudiobookimage3 = CursorUtil.getColumnIndexOrThrow(_cursor, "audiobookimage3");
      final int _cursorIndexOfAutoPlayEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "autoPlayEnabled");
      final int _cursorIndexOfPremiumEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "premiumEnabled");
      final int _cursorIndexOfWidgetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetDate");
      final int _cursorIndexOfReaderData = CursorUtil.getColumnIndexOrThrow(_cursor, "readerData");
      final int _cursorIndexOfRecentAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recentAddedTime");
      // With an empty table the list is empty rather than null.
      final List<BookDetailsData> _result = new ArrayList<BookDetailsData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookDetailsData _item;
        _item = new BookDetailsData();
        final Integer _tmpTId;
        if (_cursor.isNull(_cursorIndexOfTId)) {
          _tmpTId = null;
        } else {
          _tmpTId = _cursor.getInt(_cursorIndexOfTId);
        }
        _item.setTId(_tmpTId);
        _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _item.setIdOld(_cursor.getString(_cursorIndexOfIdOld));
        _item.setLang(_cursor.getString(_cursorIndexOfLang));
        _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setDisplayflag(_cursor.getString(_cursorIndexOfDisplayflag));
        _item.setImages(_cursor.getString(_cursorIndexOfImages));
        _item.setImg(_cursor.getString(_cursorIndexOfImg));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setPremiumflag(_cursor.getString(_cursorIndexOfPremiumflag));
        _item.setRecipeCount(_cursor.getString(_cursorIndexOfRecipeCount));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setKey_insights_string(_cursor.getString(_cursorIndexOfKeyInsightsString));
        _item.setWhats_inside_string(_cursor.getString(_cursorIndexOfWhatsInsideString));
        _item.setBlogLink(_cursor.getString(_cursorIndexOfBlogLink));
        _item.setAudioBookLink1(_cursor.getString(_cursorIndexOfAudioBookLink1));
        _item.setAudiobookimage1(_cursor.getString(_cursorIndexOfAudiobookimage1));
        _item.setAudioBookLink2(_cursor.getString(_cursorIndexOfAudioBookLink2));
        _item.setAudiobookimage2(_cursor.getString(_cursorIndexOfAudiobookimage2));
        _item.setAudioBookLink3(_cursor.getString(_cursorIndexOfAudioBookLink3));
        _item.setAudiobookimage3(_cursor.getString(_cursorIndexOfAudiobookimage3));
        _item.setAutoPlayEnabled(_cursor.getString(_cursorIndexOfAutoPlayEnabled));
        _item.setPremiumEnabled(_cursor.getString(_cursorIndexOfPremiumEnabled));
        _item.setWidgetDate(_cursor.getString(_cursorIndexOfWidgetDate));
        _item.setReaderData(_cursor.getString(_cursorIndexOfReaderData));
        final Integer _tmpRecentAddedTime;
        if (_cursor.isNull(_cursorIndexOfRecentAddedTime)) {
          _tmpRecentAddedTime = null;
        } else {
          _tmpRecentAddedTime = _cursor.getInt(_cursorIndexOfRecentAddedTime);
        }
        _item.setRecentAddedTime(_tmpRecentAddedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs on both the normal and the exceptional path.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns up to limitCount rows, highest tId first.
  @Override
  public List<BookDetailsData> getLatestTen(int limitCount) {
    // Rows are ordered by tId descending before the limit cuts the list. Example: rows with tId 3,
    // 7 and 12 and limitCount 2 give 12 then 7. In SQLite a LIMIT of 0 yields no rows, and a
    // negative LIMIT sets no upper bound, so every row comes back.
    final String _sql = "SELECT * FROM book_full_detail order by tId DESC limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int limit is widened to long for the single placeholder; no null case exists because the
    // parameter is a primitive.
    _statement.bindLong(_argIndex, limitCount);
    __db.assertNotSuspendingTransaction();
    // Runs the ordered, limited query with the same direct cursor as the other readers.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTId = CursorUtil.getColumnIndexOrThrow(_cursor, "tId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfIdOld = CursorUtil.getColumnIndexOrThrow(_cursor, "idOld");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDisplayflag = CursorUtil.getColumnIndexOrThrow(_cursor, "displayflag");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPremiumflag = CursorUtil.getColumnIndexOrThrow(_cursor, "premiumflag");
      final int _cursorIndexOfRecipeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "recipeCount");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfKeyInsightsString = CursorUtil.getColumnIndexOrThrow(_cursor, "key_insights_string");
      final int _cursorIndexOfWhatsInsideString = CursorUtil.getColumnIndexOrThrow(_cursor, "whats_inside_string");
      final int _cursorIndexOfBlogLink = CursorUtil.getColumnIndexOrThrow(_cursor, "blogLink");
      final int _cursorIndexOfAudioBookLink1 = CursorUtil.getColumnIndexOrThrow(_cursor, "audioBookLink1");
      final int _cursorIndexOfAudiobookimage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "audiobookimage1");
      final int _cursorIndexOfAudioBookLink2 = CursorUtil.getColumnIndexOrThrow(_cursor, "audioBookLink2");
      final int _cursorIndexOfAudiobookimage2 = CursorUtil.getColumnIndexOrThrow(_cursor, "audiobookimage2");
      final int _cursorIndexOfAudioBookLink3 = CursorUtil.getColumnIndexOrThrow(_cursor, "audioBookLink3");
      final int _cursorIndexOfAudiobookimage3 = CursorUtil.getColumnIndexOrThrow(_cursor, "audiobookimage3");
      final int _cursorIndexOfAutoPlayEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "autoPlayEnabled");
      final int _cursorIndexOfPremiumEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "premiumEnabled");
      final int _cursorIndexOfWidgetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetDate");
      final int _cursorIndexOfReaderData = CursorUtil.getColumnIndexOrThrow(_cursor, "readerData");
      final int _cursorIndexOfRecentAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recentAddedTime");
      // Holds at most limitCount items, fewer when the table has fewer rows.
      final List<BookDetailsData> _result = new ArrayList<BookDetailsData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookDetailsData _item;
        _item = new BookDetailsData();
        final Integer _tmpTId;
        if (_cursor.isNull(_cursorIndexOfTId)) {
          _tmpTId = null;
        } else {
          _tmpTId = _cursor.getInt(_cursorIndexOfTId);
        }
        _item.setTId(_tmpTId);
        _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _item.setIdOld(_cursor.getString(_cursorIndexOfIdOld));
        _item.setLang(_cursor.getString(_cursorIndexOfLang));
        _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setDisplayflag(_cursor.getString(_cursorIndexOfDisplayflag));
        _item.setImages(_cursor.getString(_cursorIndexOfImages));
        _item.setImg(_cursor.getString(_cursorIndexOfImg));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setPremiumflag(_cursor.getString(_cursorIndexOfPremiumflag));
        _item.setRecipeCount(_cursor.getString(_cursorIndexOfRecipeCount));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setKey_insights_string(_cursor.getString(_cursorIndexOfKeyInsightsString));
        _item.setWhats_inside_string(_cursor.getString(_cursorIndexOfWhatsInsideString));
        _item.setBlogLink(_cursor.getString(_cursorIndexOfBlogLink));
        _item.setAudioBookLink1(_cursor.getString(_cursorIndexOfAudioBookLink1));
        _item.setAudiobookimage1(_cursor.getString(_cursorIndexOfAudiobookimage1));
        _item.setAudioBookLink2(_cursor.getString(_cursorIndexOfAudioBookLink2));
        _item.setAudiobookimage2(_cursor.getString(_cursorIndexOfAudiobookimage2));
        _item.setAudioBookLink3(_cursor.getString(_cursorIndexOfAudioBookLink3));
        _item.setAudiobookimage3(_cursor.getString(_cursorIndexOfAudiobookimage3));
        _item.setAutoPlayEnabled(_cursor.getString(_cursorIndexOfAutoPlayEnabled));
        _item.setPremiumEnabled(_cursor.getString(_cursorIndexOfPremiumEnabled));
        _item.setWidgetDate(_cursor.getString(_cursorIndexOfWidgetDate));
        _item.setReaderData(_cursor.getString(_cursorIndexOfReaderData));
        final Integer _tmpRecentAddedTime;
        if (_cursor.isNull(_cursorIndexOfRecentAddedTime)) {
          _tmpRecentAddedTime = null;
        } else {
          _tmpRecentAddedTime = _cursor.getInt(_cursorIndexOfRecentAddedTime);
        }
        _item.setRecentAddedTime(_tmpRecentAddedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Releases the cursor and the pooled query on every path out of the method.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns up to limitCount rows with the largest recentAddedTime first.
  @Override
  public List<BookDetailsData> getRecentBooks(int limitCount) {
    // SQLite sorts NULL below every number, so in descending order rows with no recentAddedTime
    // come last. Example: times 100, NULL and 300 with limitCount 2 give 300 then 100. Rows with
    // equal times come back in no guaranteed order, and a negative limit returns every row.
    final String _sql = "SELECT * FROM book_full_detail order by recentAddedTime DESC limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound as a long; a limit of 0 returns an empty list.
    _statement.bindLong(_argIndex, limitCount);
    __db.assertNotSuspendingTransaction();
    // Runs the time-ordered query with no copy and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTId = CursorUtil.getColumnIndexOrThrow(_cursor, "tId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfIdOld = CursorUtil.getColumnIndexOrThrow(_cursor, "idOld");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDisplayflag = CursorUtil.getColumnIndexOrThrow(_cursor, "displayflag");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPremiumflag = CursorUtil.getColumnIndexOrThrow(_cursor, "premiumflag");
      final int _cursorIndexOfRecipeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "recipeCount");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfKeyInsightsString = CursorUtil.getColumnIndexOrThrow(_cursor, "key_insights_string");
      final int _cursorIndexOfWhatsInsideString = CursorUtil.getColumnIndexOrThrow(_cursor, "whats_inside_string");
      final int _cursorIndexOfBlogLink = CursorUtil.getColumnIndexOrThrow(_cursor, "blogLink");
      final int _cursorIndexOfAudioBookLink1 = CursorUtil.getColumnIndexOrThrow(_cursor, "audioBookLink1");
      final int _cursorIndexOfAudiobookimage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "audiobookimage1");
      final int _cursorIndexOfAudioBookLink2 = CursorUtil.getColumnIndexOrThrow(_cursor, "audioBookLink2");
      final int _cursorIndexOfAudiobookimage2 = CursorUtil.getColumnIndexOrThrow(_cursor, "audiobookimage2");
      final int _cursorIndexOfAudioBookLink3 = CursorUtil.getColumnIndexOrThrow(_cursor, "audioBookLink3");
      final int _cursorIndexOfAudiobookimage3 = CursorUtil.getColumnIndexOrThrow(_cursor, "audiobookimage3");
      final int _cursorIndexOfAutoPlayEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "autoPlayEnabled");
      final int _cursorIndexOfPremiumEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "premiumEnabled");
      final int _cursorIndexOfWidgetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetDate");
      final int _cursorIndexOfReaderData = CursorUtil.getColumnIndexOrThrow(_cursor, "readerData");
      final int _cursorIndexOfRecentAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recentAddedTime");
      // Pre-sized to the number of rows the limit let through.
      final List<BookDetailsData> _result = new ArrayList<BookDetailsData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookDetailsData _item;
        _item = new BookDetailsData();
        final Integer _tmpTId;
        if (_cursor.isNull(_cursorIndexOfTId)) {
          _tmpTId = null;
        } else {
          _tmpTId = _cursor.getInt(_cursorIndexOfTId);
        }
        _item.setTId(_tmpTId);
        _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _item.setIdOld(_cursor.getString(_cursorIndexOfIdOld));
        _item.setLang(_cursor.getString(_cursorIndexOfLang));
        _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setDisplayflag(_cursor.getString(_cursorIndexOfDisplayflag));
        _item.setImages(_cursor.getString(_cursorIndexOfImages));
        _item.setImg(_cursor.getString(_cursorIndexOfImg));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setPremiumflag(_cursor.getString(_cursorIndexOfPremiumflag));
        _item.setRecipeCount(_cursor.getString(_cursorIndexOfRecipeCount));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setKey_insights_string(_cursor.getString(_cursorIndexOfKeyInsightsString));
        _item.setWhats_inside_string(_cursor.getString(_cursorIndexOfWhatsInsideString));
        _item.setBlogLink(_cursor.getString(_cursorIndexOfBlogLink));
        _item.setAudioBookLink1(_cursor.getString(_cursorIndexOfAudioBookLink1));
        _item.setAudiobookimage1(_cursor.getString(_cursorIndexOfAudiobookimage1));
        _item.setAudioBookLink2(_cursor.getString(_cursorIndexOfAudioBookLink2));
        _item.setAudiobookimage2(_cursor.getString(_cursorIndexOfAudiobookimage2));
        _item.setAudioBookLink3(_cursor.getString(_cursorIndexOfAudioBookLink3));
        _item.setAudiobookimage3(_cursor.getString(_cursorIndexOfAudiobookimage3));
        _item.setAutoPlayEnabled(_cursor.getString(_cursorIndexOfAutoPlayEnabled));
        _item.setPremiumEnabled(_cursor.getString(_cursorIndexOfPremiumEnabled));
        _item.setWidgetDate(_cursor.getString(_cursorIndexOfWidgetDate));
        _item.setReaderData(_cursor.getString(_cursorIndexOfReaderData));
        final Integer _tmpRecentAddedTime;
        if (_cursor.isNull(_cursorIndexOfRecentAddedTime)) {
          _tmpRecentAddedTime = null;
        } else {
          _tmpRecentAddedTime = _cursor.getInt(_cursorIndexOfRecentAddedTime);
        }
        _item.setRecentAddedTime(_tmpRecentAddedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the pooled query after the cursor is closed, even when mapping fails.
      _statement.release();
    }
  }

  // Returns the rows whose tId equals id.
  @Override
  public List<BookDetailsData> getBookDetailById(String id) {
    // The id arrives as a String and is bound as text. The result is a list that is empty when no
    // row matches, and a null id also returns an empty list.
    final String _sql = "SELECT * FROM book_full_detail WHERE tId == ?";
    // One slot, for the id compared against tId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, which never equals anything, giving the empty list noted above.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the lookup directly on the database, like every other reader.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTId = CursorUtil.getColumnIndexOrThrow(_cursor, "tId");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfIdOld = CursorUtil.getColumnIndexOrThrow(_cursor, "idOld");
      final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDisplayflag = CursorUtil.getColumnIndexOrThrow(_cursor, "displayflag");
      final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
      final int _cursorIndexOfImg = CursorUtil.getColumnIndexOrThrow(_cursor, "img");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPremiumflag = CursorUtil.getColumnIndexOrThrow(_cursor, "premiumflag");
      final int _cursorIndexOfRecipeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "recipeCount");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfKeyInsightsString = CursorUtil.getColumnIndexOrThrow(_cursor, "key_insights_string");
      final int _cursorIndexOfWhatsInsideString = CursorUtil.getColumnIndexOrThrow(_cursor, "whats_inside_string");
      final int _cursorIndexOfBlogLink = CursorUtil.getColumnIndexOrThrow(_cursor, "blogLink");
      final int _cursorIndexOfAudioBookLink1 = CursorUtil.getColumnIndexOrThrow(_cursor, "audioBookLink1");
      final int _cursorIndexOfAudiobookimage1 = CursorUtil.getColumnIndexOrThrow(_cursor, "audiobookimage1");
      final int _cursorIndexOfAudioBookLink2 = CursorUtil.getColumnIndexOrThrow(_cursor, "audioBookLink2");
      final int _cursorIndexOfAudiobookimage2 = CursorUtil.getColumnIndexOrThrow(_cursor, "audiobookimage2");
      final int _cursorIndexOfAudioBookLink3 = CursorUtil.getColumnIndexOrThrow(_cursor, "audioBookLink3");
      final int _cursorIndexOfAudiobookimage3 = CursorUtil.getColumnIndexOrThrow(_cursor, "audiobookimage3");
      final int _cursorIndexOfAutoPlayEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "autoPlayEnabled");
      final int _cursorIndexOfPremiumEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "premiumEnabled");
      final int _cursorIndexOfWidgetDate = CursorUtil.getColumnIndexOrThrow(_cursor, "widgetDate");
      final int _cursorIndexOfReaderData = CursorUtil.getColumnIndexOrThrow(_cursor, "readerData");
      final int _cursorIndexOfRecentAddedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "recentAddedTime");
      // Sized to the number of matching rows, which may be zero.
      final List<BookDetailsData> _result = new ArrayList<BookDetailsData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookDetailsData _item;
        _item = new BookDetailsData();
        final Integer _tmpTId;
        if (_cursor.isNull(_cursorIndexOfTId)) {
          _tmpTId = null;
        } else {
          _tmpTId = _cursor.getInt(_cursorIndexOfTId);
        }
        _item.setTId(_tmpTId);
        _item.setAuthor(_cursor.getString(_cursorIndexOfAuthor));
        _item.setIdOld(_cursor.getString(_cursorIndexOfIdOld));
        _item.setLang(_cursor.getString(_cursorIndexOfLang));
        _item.setImageUrl(_cursor.getString(_cursorIndexOfImageUrl));
        _item.setDescription(_cursor.getString(_cursorIndexOfDescription));
        _item.setDisplayflag(_cursor.getString(_cursorIndexOfDisplayflag));
        _item.setImages(_cursor.getString(_cursorIndexOfImages));
        _item.setImg(_cursor.getString(_cursorIndexOfImg));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setPremiumflag(_cursor.getString(_cursorIndexOfPremiumflag));
        _item.setRecipeCount(_cursor.getString(_cursorIndexOfRecipeCount));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setKey_insights_string(_cursor.getString(_cursorIndexOfKeyInsightsString));
        _item.setWhats_inside_string(_cursor.getString(_cursorIndexOfWhatsInsideString));
        _item.setBlogLink(_cursor.getString(_cursorIndexOfBlogLink));
        _item.setAudioBookLink1(_cursor.getString(_cursorIndexOfAudioBookLink1));
        _item.setAudiobookimage1(_cursor.getString(_cursorIndexOfAudiobookimage1));
        _item.setAudioBookLink2(_cursor.getString(_cursorIndexOfAudioBookLink2));
        _item.setAudiobookimage2(_cursor.getString(_cursorIndexOfAudiobookimage2));
        _item.setAudioBookLink3(_cursor.getString(_cursorIndexOfAudioBookLink3));
        _item.setAudiobookimage3(_cursor.getString(_cursorIndexOfAudiobookimage3));
        _item.setAutoPlayEnabled(_cursor.getString(_cursorIndexOfAutoPlayEnabled));
        _item.setPremiumEnabled(_cursor.getString(_cursorIndexOfPremiumEnabled));
        _item.setWidgetDate(_cursor.getString(_cursorIndexOfWidgetDate));
        _item.setReaderData(_cursor.getString(_cursorIndexOfReaderData));
        final Integer _tmpRecentAddedTime;
        if (_cursor.isNull(_cursorIndexOfRecentAddedTime)) {
          _tmpRecentAddedTime = null;
        } else {
          _tmpRecentAddedTime = _cursor.getInt(_cursorIndexOfRecentAddedTime);
        }
        _item.setRecentAddedTime(_tmpRecentAddedTime);
        _result.add(_item);
      }
      // The caller receives a list and has to pick the element it needs; this method does not
      // reduce it to a single object.
      return _result;
    } finally {
      _cursor.close();
      // Returns the query to the shared pool; it must not be touched after this.
      _statement.release();
    }
  }

  // Delegates to the interface's default implementation.
  @Override
  public void insertUniqueBook(BookDetailsData bookDetail) {
    // Passes this DAO along with the book, so the default implementation can call the query and
    // write methods above on the same database.
    BookDetailDao.DefaultImpls.insertUniqueBook(this, bookDetail);
  }
}
