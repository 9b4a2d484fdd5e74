/*
 * Moves BookDetailsData objects to and from rows of the SQLite table book_full_detail through a
 * RoomDatabase, and implements BookDetailDao. The constructor builds three statement adapters
 * once: insert-or-replace, delete by tId and update by tId. Each adapter pairs its SQL text with a
 * bind method that copies the object's 27 properties into placeholders, and each write method runs
 * one adapter inside its own transaction. Each read method binds its arguments into a pooled
 * RoomSQLiteQuery, runs it, copies every cursor row into a new BookDetailsData, and then closes
 * the cursor and releases the statement. The column list is repeated in the INSERT, the UPDATE,
 * both full bind methods and every read loop, so adding or renaming a column means editing each
 * copy.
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
 * The instance holds no mutable state of its own. Its four fields are final and set once in the
 * constructor, so one object serves every call for the life of the database handle.
 */
@SuppressWarnings("unchecked")
public final class BookDetailDao_AppDatabase_Impl implements BookDetailDao {
  /**
   * The database every statement runs against. The write methods use it to begin and end
   * transactions, and the read methods pass it to DBUtil.query along with their pooled statement.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE text and its binder. Within this class, only insertBookDetail
   * calls it.
   */
  private final EntityInsertionAdapter<BookDetailsData> __insertionAdapterOfBookDetailsData;

  /**
   * Delete adapter keyed on tId alone. The other 26 properties of the object handed to
   * deleteBookDetail play no part in choosing which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<BookDetailsData> __deletionAdapterOfBookDetailsData;

  /**
   * Update adapter that rewrites all 27 columns of the row whose tId equals the object's tId. Only
   * updateBookDetail calls it.
   */
  private final EntityDeletionOrUpdateAdapter<BookDetailsData> __updateAdapterOfBookDetailsData;

  /**
   * Each anonymous adapter supplies only SQL text and a bind method. The Room base classes take
   * care of compiling and reusing the statement, so the adapters are built here once instead of on
   * every write.
   */
  public BookDetailDao_AppDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookDetailsData = new EntityInsertionAdapter<BookDetailsData>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing row on a uniqueness constraint does
        // not fail. SQLite removes the old row and writes the new one. For example, inserting two
        // objects that share the same unique tId leaves a single row holding the second object's
        // values. The placeholders are numbered left to right, 1 to 27, and bind below fills them
        // in exactly that column order.
        return "INSERT OR REPLACE INTO `book_full_detail` (`tId`,`author`,`idOld`,`lang`,`imageUrl`,`description`,`displayflag`,`images`,`img`,`name`,`premiumflag`,`recipeCount`,`type`,`key_insights_string`,`whats_inside_string`,`blogLink`,`audioBookLink1`,`audiobookimage1`,`audioBookLink2`,`audiobookimage2`,`audioBookLink3`,`audiobookimage3`,`autoPlayEnabled`,`premiumEnabled`,`widgetDate`,`readerData`,`recentAddedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 27 in the column order of the INSERT text. Every property is
      // checked for null first, so a missing value is stored as SQL NULL. For example, an object
      // with only tId 5 and a name set produces a row with 5 in tId, the name in name, and NULL in
      // the other 25 columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, BookDetailsData value) {
        // getTId is compared with null, so it returns a boxed number. Passing a null straight to
        // bindLong would unbox it and throw NullPointerException, which is why this branch must
        // come first.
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
        // idOld is bound as text with bindString, separate from the numeric tId at placeholder 1.
        // The read methods restore it with getString.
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
        // images and img are two distinct text columns, at placeholders 8 and 9. Swapping the
        // indexes here would silently store each value in the other column, because both are
        // strings.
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
          // recipeCount is bound as a string, not a number, and every read method reads it back
          // with getString. It therefore round-trips as text.
          stmt.bindString(12, value.getRecipeCount());
        }
        if (value.getType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getType());
        }
        // The property names with underscores map to columns of the same spelling. The read
        // methods look these columns up by the names key_insights_string and whats_inside_string.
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
        // The three audio link and image pairs fill placeholders 17 to 22 in alternating order:
        // link 1, image 1, link 2, image 2, link 3, image 3. That order must match the column list
        // in the INSERT text.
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
        // autoPlayEnabled and premiumEnabled are stored as strings. Whatever text the object holds
        // is written and read back unchanged, with no conversion to a boolean anywhere in this
        // class.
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
        // widgetDate is stored exactly as the object's text. No date parsing or formatting happens
        // on the way in or out.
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
        // recentAddedTime is the second numeric column. Like tId, it needs the null check before
        // bindLong, and the read methods rebuild it with getInt into an Integer.
        if (value.getRecentAddedTime() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getRecentAddedTime());
        }
      }
    };
    this.__deletionAdapterOfBookDetailsData = new EntityDeletionOrUpdateAdapter<BookDetailsData>(__db) {
      @Override
      public String createQuery() {
        // Only tId takes part in the match. A null tId is bound as NULL, and tId = NULL is never
        // true in SQL, so such a call deletes nothing and raises no error.
        return "DELETE FROM `book_full_detail` WHERE `tId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookDetailsData value) {
        // This bind fills the single placeholder. Because the DELETE text has no other
        // placeholders, binding any further index would be out of range for the statement.
        if (value.getTId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getTId());
        }
      }
    };
    this.__updateAdapterOfBookDetailsData = new EntityDeletionOrUpdateAdapter<BookDetailsData>(__db) {
      @Override
      public String createQuery() {
        // The statement has 28 placeholders: the first 27 are the SET values in column order, and
        // the 28th is the WHERE key. OR ABORT means a constraint failure stops this statement,
        // undoes its own change and raises an error, unlike the INSERT, which replaces the
        // clashing row. If no row has the given tId, nothing changes and no error occurs.
        return "UPDATE OR ABORT `book_full_detail` SET `tId` = ?,`author` = ?,`idOld` = ?,`lang` = ?,`imageUrl` = ?,`description` = ?,`displayflag` = ?,`images` = ?,`img` = ?,`name` = ?,`premiumflag` = ?,`recipeCount` = ?,`type` = ?,`key_insights_string` = ?,`whats_inside_string` = ?,`blogLink` = ?,`audioBookLink1` = ?,`audiobookimage1` = ?,`audioBookLink2` = ?,`audiobookimage2` = ?,`audioBookLink3` = ?,`audiobookimage3` = ?,`autoPlayEnabled` = ?,`premiumEnabled` = ?,`widgetDate` = ?,`readerData` = ?,`recentAddedTime` = ? WHERE `tId` = ?";
      }

      // Binds the same 27 values as the insertion adapter, in the same order, then binds the key
      // once more for the WHERE clause. The two bind bodies must be kept in step by hand.
      @Override
      public void bind(SupportSQLiteStatement stmt, BookDetailsData value) {
        // Placeholder 1 sets tId to the object's own tId, and placeholder 28 matches on that same
        // value, so this update cannot move a row to a different key. For example, an object with
        // tId 7 binds 7 at both positions and rewrites row 7 in place.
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
        // The indexes here repeat those of the insertion binder: recipeCount is 12, type is 13,
        // and so on. They differ only in that the WHERE key adds position 28.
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
        // This is the last SET value, at placeholder 27, before the WHERE key. Any column added to
        // the SET list pushes the key index past 28.
        if (value.getRecentAddedTime() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getRecentAddedTime());
        }
        // Binding tId again at 28 is what ties the WHERE clause to this object. A null tId puts
        // NULL here, and since tId = NULL never matches, the update then changes nothing.
        if (value.getTId() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindLong(28, value.getTId());
        }
      }
    };
  }

  /**
   * Inserts or replaces one row.
   */
  @Override
  public void insertBookDetail(final BookDetailsData bookDetail) {
    // This assertion refuses to run the blocking write when the current thread is inside a
    // suspending Room transaction it is not allowed to join. It stops a coroutine-based
    // transaction from being mixed with this direct one.
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction. If the call on the next line throws,
    // setTransactionSuccessful is skipped, and endTransaction in the finally block rolls the
    // change back. When the caller already has a transaction open, this one nests inside it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookDetailsData.insert(bookDetail);
      // Marking success before endTransaction is what lets the change commit. Moving this line
      // after the finally block would make every insert roll back.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs whether or not the insert threw. It commits when the transaction was
      // marked successful and rolls back otherwise, so a failed insert leaves the table unchanged.
      __db.endTransaction();
    }
  }

  /**
   * Uses the same transaction shape as insertBookDetail. handle binds the tId, runs the DELETE and
   * returns the number of rows removed. This method discards that number, so a caller cannot tell
   * whether a matching row existed.
   */
  @Override
  public void deleteBookDetail(final BookDetailsData bookDetailsData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBookDetailsData.handle(bookDetailsData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Also runs in its own transaction. Updating a tId that has no row is a silent no-op. If the
   * UPDATE hits a constraint and throws, the missing success mark makes endTransaction roll back,
   * and the exception reaches the caller.
   */
  @Override
  public void updateBookDetail(final BookDetailsData bookDetailsData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfBookDetailsData.handle(bookDetailsData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every row whose displayflag equals the argument, in whatever order SQLite yields,
   * since the query has no ORDER BY. The result is a new list and is never null: an empty list
   * when nothing matches.
   */
  @Override
  public List<BookDetailsData> getBookDetailByDisplayFlag(final String displayFlag) {
    // In SQLite, == is the same comparison as =. Under the default binary collation the text must
    // match exactly, so "Yes" does not match "yes".
    final String _sql = "SELECT * FROM book_full_detail WHERE displayflag == ?";
    // acquire takes a statement from Room's shared pool sized for one argument. The finally block
    // hands it back with release, so it must not be kept or reused after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null flag is bound as NULL, and displayflag == NULL is never true. Rows with a NULL
    // displayflag therefore cannot be fetched through this method, and a null argument always
    // yields an empty list.
    if (displayFlag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, displayFlag);
    }
    // Same guard as the write methods. Reads are blocking too, so they refuse to run from a thread
    // that is inside a suspending transaction it does not own.
    __db.assertNotSuspendingTransaction();
    // The false argument tells DBUtil.query not to copy the cursor into memory first, and the null
    // argument means no cancellation signal. The caller's thread blocks until the query has been
    // run.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    // The try starts right after the cursor exists, so any exception from a column lookup or a
    // setter still reaches the finally block that closes the cursor and releases the statement.
    try {
      // Column positions are looked up by name once, before the loop, so the order of columns in
      // SELECT * does not matter. If any named column is missing from the result,
      // getColumnIndexOrThrow throws and the method fails before reading a row.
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
      // getCount sizes the list up front, so it never has to grow while rows are added. An empty
      // result yields an empty ArrayList with capacity zero.
      final List<BookDetailsData> _result = new ArrayList<BookDetailsData>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one. The loop
      // ends once moveToNext returns false after the last row.
      while(_cursor.moveToNext()) {
        final BookDetailsData _item;
        // Each row gets a new BookDetailsData that is filled only through setters, so no two
        // returned objects share a reference.
        _item = new BookDetailsData();
        final Integer _tmpTId;
        // getInt returns a primitive int and cannot express NULL. The isNull check is what lets a
        // NULL tId come back as null instead of a number.
        if (_cursor.isNull(_cursorIndexOfTId)) {
          _tmpTId = null;
        } else {
          _tmpTId = _cursor.getInt(_cursorIndexOfTId);
        }
        _item.setTId(_tmpTId);
        final String _tmpAuthor;
        // getString returns a reference, so text columns are copied without a separate isNull
        // branch. Only the two integer columns use that check.
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        _item.setAuthor(_tmpAuthor);
        final String _tmpIdOld;
        _tmpIdOld = _cursor.getString(_cursorIndexOfIdOld);
        _item.setIdOld(_tmpIdOld);
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        _item.setLang(_tmpLang);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImageUrl(_tmpImageUrl);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpDisplayflag;
        _tmpDisplayflag = _cursor.getString(_cursorIndexOfDisplayflag);
        _item.setDisplayflag(_tmpDisplayflag);
        final String _tmpImages;
        _tmpImages = _cursor.getString(_cursorIndexOfImages);
        _item.setImages(_tmpImages);
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfImg);
        _item.setImg(_tmpImg);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpPremiumflag;
        _tmpPremiumflag = _cursor.getString(_cursorIndexOfPremiumflag);
        _item.setPremiumflag(_tmpPremiumflag);
        final String _tmpRecipeCount;
        _tmpRecipeCount = _cursor.getString(_cursorIndexOfRecipeCount);
        _item.setRecipeCount(_tmpRecipeCount);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpKey_insights_string;
        _tmpKey_insights_string = _cursor.getString(_cursorIndexOfKeyInsightsString);
        _item.setKey_insights_string(_tmpKey_insights_string);
        final String _tmpWhats_inside_string;
        _tmpWhats_inside_string = _cursor.getString(_cursorIndexOfWhatsInsideString);
        _item.setWhats_inside_string(_tmpWhats_inside_string);
        final String _tmpBlogLink;
        _tmpBlogLink = _cursor.getString(_cursorIndexOfBlogLink);
        _item.setBlogLink(_tmpBlogLink);
        final String _tmpAudioBookLink1;
        _tmpAudioBookLink1 = _cursor.getString(_cursorIndexOfAudioBookLink1);
        _item.setAudioBookLink1(_tmpAudioBookLink1);
        final String _tmpAudiobookimage1;
        _tmpAudiobookimage1 = _cursor.getString(_cursorIndexOfAudiobookimage1);
        _item.setAudiobookimage1(_tmpAudiobookimage1);
        final String _tmpAudioBookLink2;
        _tmpAudioBookLink2 = _cursor.getString(_cursorIndexOfAudioBookLink2);
        _item.setAudioBookLink2(_tmpAudioBookLink2);
        final String _tmpAudiobookimage2;
        _tmpAudiobookimage2 = _cursor.getString(_cursorIndexOfAudiobookimage2);
        _item.setAudiobookimage2(_tmpAudiobookimage2);
        final String _tmpAudioBookLink3;
        _tmpAudioBookLink3 = _cursor.getString(_cursorIndexOfAudioBookLink3);
        _item.setAudioBookLink3(_tmpAudioBookLink3);
        final String _tmpAudiobookimage3;
        _tmpAudiobookimage3 = _cursor.getString(_cursorIndexOfAudiobookimage3);
        _item.setAudiobookimage3(_tmpAudiobookimage3);
        final String _tmpAutoPlayEnabled;
        _tmpAutoPlayEnabled = _cursor.getString(_cursorIndexOfAutoPlayEnabled);
        _item.setAutoPlayEnabled(_tmpAutoPlayEnabled);
        final String _tmpPremiumEnabled;
        _tmpPremiumEnabled = _cursor.getString(_cursorIndexOfPremiumEnabled);
        _item.setPremiumEnabled(_tmpPremiumEnabled);
        final String _tmpWidgetDate;
        _tmpWidgetDate = _cursor.getString(_cursorIndexOfWidgetDate);
        _item.setWidgetDate(_tmpWidgetDate);
        final String _tmpReaderData;
        _tmpReaderData = _cursor.getString(_cursorIndexOfReaderData);
        _item.setReaderData(_tmpReaderData);
        final Integer _tmpRecentAddedTime;
        // recentAddedTime gets the same isNull treatment as tId. It is read with getInt and boxed
        // into an Integer, while the write side binds it with bindLong.
        if (_cursor.isNull(_cursorIndexOfRecentAddedTime)) {
          _tmpRecentAddedTime = null;
        } else {
          _tmpRecentAddedTime = _cursor.getInt(_cursorIndexOfRecentAddedTime);
        }
        _item.setRecentAddedTime(_tmpRecentAddedTime);
        // Rows are appended in cursor order. For this query that is whatever order SQLite
        // produces, because the SQL sets none.
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and both steps run even
      // if row mapping failed.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches rows whose name or author fits the given LIKE pattern. The same string is used for
   * both columns, and a row that matches on both still appears once, because the OR filters each
   * row a single time.
   */
  @Override
  public List<BookDetailsData> searchForBooks(final String query) {
    // No wildcards are added here. The caller must supply them: "tea" matches only a name or
    // author that is exactly "tea" (ignoring ASCII case under SQLite's default LIKE), while
    // "%tea%" matches any containing it. The characters % and _ inside the query act as wildcards.
    final String _sql = "SELECT * FROM book_full_detail WHERE name like ? OR author like ?";
    // The pooled statement is sized for two arguments, matching the two question marks in the SQL
    // text. Changing the placeholder count means changing this number as well.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null query binds NULL to both placeholders. name LIKE NULL is never true, so the method
    // returns an empty list instead of throwing.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // The index is reset to 2 for the author placeholder, and the same query value is bound again.
    // The two bindings are independent, so both placeholders need a value.
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    __db.assertNotSuspendingTransaction();
    // The search runs on the caller's thread. A pattern that starts with % cannot narrow the
    // search by an index, so SQLite has to check every row.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The name-based lookups make this method independent of the physical column order, just as
      // in getBookDetailByDisplayFlag.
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
      // An empty search returns an empty, sized-zero list rather than null, so callers can iterate
      // without a null check.
      final List<BookDetailsData> _result = new ArrayList<BookDetailsData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookDetailsData _item;
        _item = new BookDetailsData();
        final Integer _tmpTId;
        if (_cursor.isNull(_cursorIndexOfTId)) {
          _tmpTId = null;
        } else {
          // A non-null tId is read as a 32-bit int through getInt before boxing, the same way
          // every read method in this class rebuilds it.
          _tmpTId = _cursor.getInt(_cursorIndexOfTId);
        }
        _item.setTId(_tmpTId);
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        _item.setAuthor(_tmpAuthor);
        final String _tmpIdOld;
        _tmpIdOld = _cursor.getString(_cursorIndexOfIdOld);
        _item.setIdOld(_tmpIdOld);
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        _item.setLang(_tmpLang);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImageUrl(_tmpImageUrl);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpDisplayflag;
        _tmpDisplayflag = _cursor.getString(_cursorIndexOfDisplayflag);
        _item.setDisplayflag(_tmpDisplayflag);
        final String _tmpImages;
        _tmpImages = _cursor.getString(_cursorIndexOfImages);
        _item.setImages(_tmpImages);
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfImg);
        _item.setImg(_tmpImg);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpPremiumflag;
        _tmpPremiumflag = _cursor.getString(_cursorIndexOfPremiumflag);
        _item.setPremiumflag(_tmpPremiumflag);
        final String _tmpRecipeCount;
        _tmpRecipeCount = _cursor.getString(_cursorIndexOfRecipeCount);
        _item.setRecipeCount(_tmpRecipeCount);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpKey_insights_string;
        _tmpKey_insights_string = _cursor.getString(_cursorIndexOfKeyInsightsString);
        _item.setKey_insights_string(_tmpKey_insights_string);
        final String _tmpWhats_inside_string;
        _tmpWhats_inside_string = _cursor.getString(_cursorIndexOfWhatsInsideString);
        _item.setWhats_inside_string(_tmpWhats_inside_string);
        final String _tmpBlogLink;
        _tmpBlogLink = _cursor.getString(_cursorIndexOfBlogLink);
        _item.setBlogLink(_tmpBlogLink);
        final String _tmpAudioBookLink1;
        _tmpAudioBookLink1 = _cursor.getString(_cursorIndexOfAudioBookLink1);
        _item.setAudioBookLink1(_tmpAudioBookLink1);
        final String _tmpAudiobookimage1;
        _tmpAudiobookimage1 = _cursor.getString(_cursorIndexOfAudiobookimage1);
        _item.setAudiobookimage1(_tmpAudiobookimage1);
        final String _tmpAudioBookLink2;
        _tmpAudioBookLink2 = _cursor.getString(_cursorIndexOfAudioBookLink2);
        _item.setAudioBookLink2(_tmpAudioBookLink2);
        final String _tmpAudiobookimage2;
        _tmpAudiobookimage2 = _cursor.getString(_cursorIndexOfAudiobookimage2);
        _item.setAudiobookimage2(_tmpAudiobookimage2);
        final String _tmpAudioBookLink3;
        _tmpAudioBookLink3 = _cursor.getString(_cursorIndexOfAudioBookLink3);
        _item.setAudioBookLink3(_tmpAudioBookLink3);
        final String _tmpAudiobookimage3;
        _tmpAudiobookimage3 = _cursor.getString(_cursorIndexOfAudiobookimage3);
        _item.setAudiobookimage3(_tmpAudiobookimage3);
        final String _tmpAutoPlayEnabled;
        _tmpAutoPlayEnabled = _cursor.getString(_cursorIndexOfAutoPlayEnabled);
        _item.setAutoPlayEnabled(_tmpAutoPlayEnabled);
        final String _tmpPremiumEnabled;
        _tmpPremiumEnabled = _cursor.getString(_cursorIndexOfPremiumEnabled);
        _item.setPremiumEnabled(_tmpPremiumEnabled);
        final String _tmpWidgetDate;
        _tmpWidgetDate = _cursor.getString(_cursorIndexOfWidgetDate);
        _item.setWidgetDate(_tmpWidgetDate);
        final String _tmpReaderData;
        _tmpReaderData = _cursor.getString(_cursorIndexOfReaderData);
        _item.setReaderData(_tmpReaderData);
        final Integer _tmpRecentAddedTime;
        if (_cursor.isNull(_cursorIndexOfRecentAddedTime)) {
          _tmpRecentAddedTime = null;
        } else {
          _tmpRecentAddedTime = _cursor.getInt(_cursorIndexOfRecentAddedTime);
        }
        _item.setRecentAddedTime(_tmpRecentAddedTime);
        _result.add(_item);
      }
      // The list is complete before it is returned. The cursor is closed in the finally block, so
      // the objects keep no link to the database.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads every row of the table into one list, with no filter and no ordering. The whole table is
   * held in memory at once, and the call blocks until the last row has been mapped.
   */
  @Override
  public List<BookDetailsData> getBookDetailsAll() {
    final String _sql = "SELECT * FROM book_full_detail";
    // With no placeholders, the pooled statement is acquired with zero arguments and nothing is
    // bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // A table with no rows still returns a valid cursor. The loop below then never runs, and an
    // empty list comes back.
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
      // The list capacity equals the row count, so large tables cost one allocation of that size
      // up front.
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
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        _item.setAuthor(_tmpAuthor);
        final String _tmpIdOld;
        _tmpIdOld = _cursor.getString(_cursorIndexOfIdOld);
        _item.setIdOld(_tmpIdOld);
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        _item.setLang(_tmpLang);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImageUrl(_tmpImageUrl);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpDisplayflag;
        _tmpDisplayflag = _cursor.getString(_cursorIndexOfDisplayflag);
        _item.setDisplayflag(_tmpDisplayflag);
        final String _tmpImages;
        _tmpImages = _cursor.getString(_cursorIndexOfImages);
        _item.setImages(_tmpImages);
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfImg);
        _item.setImg(_tmpImg);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpPremiumflag;
        _tmpPremiumflag = _cursor.getString(_cursorIndexOfPremiumflag);
        _item.setPremiumflag(_tmpPremiumflag);
        final String _tmpRecipeCount;
        _tmpRecipeCount = _cursor.getString(_cursorIndexOfRecipeCount);
        _item.setRecipeCount(_tmpRecipeCount);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpKey_insights_string;
        _tmpKey_insights_string = _cursor.getString(_cursorIndexOfKeyInsightsString);
        _item.setKey_insights_string(_tmpKey_insights_string);
        final String _tmpWhats_inside_string;
        _tmpWhats_inside_string = _cursor.getString(_cursorIndexOfWhatsInsideString);
        _item.setWhats_inside_string(_tmpWhats_inside_string);
        final String _tmpBlogLink;
        _tmpBlogLink = _cursor.getString(_cursorIndexOfBlogLink);
        _item.setBlogLink(_tmpBlogLink);
        final String _tmpAudioBookLink1;
        _tmpAudioBookLink1 = _cursor.getString(_cursorIndexOfAudioBookLink1);
        _item.setAudioBookLink1(_tmpAudioBookLink1);
        final String _tmpAudiobookimage1;
        _tmpAudiobookimage1 = _cursor.getString(_cursorIndexOfAudiobookimage1);
        _item.setAudiobookimage1(_tmpAudiobookimage1);
        final String _tmpAudioBookLink2;
        _tmpAudioBookLink2 = _cursor.getString(_cursorIndexOfAudioBookLink2);
        _item.setAudioBookLink2(_tmpAudioBookLink2);
        final String _tmpAudiobookimage2;
        _tmpAudiobookimage2 = _cursor.getString(_cursorIndexOfAudiobookimage2);
        _item.setAudiobookimage2(_tmpAudiobookimage2);
        final String _tmpAudioBookLink3;
        _tmpAudioBookLink3 = _cursor.getString(_cursorIndexOfAudioBookLink3);
        _item.setAudioBookLink3(_tmpAudioBookLink3);
        final String _tmpAudiobookimage3;
        _tmpAudiobookimage3 = _cursor.getString(_cursorIndexOfAudiobookimage3);
        _item.setAudiobookimage3(_tmpAudiobookimage3);
        final String _tmpAutoPlayEnabled;
        _tmpAutoPlayEnabled = _cursor.getString(_cursorIndexOfAutoPlayEnabled);
        _item.setAutoPlayEnabled(_tmpAutoPlayEnabled);
        final String _tmpPremiumEnabled;
        _tmpPremiumEnabled = _cursor.getString(_cursorIndexOfPremiumEnabled);
        _item.setPremiumEnabled(_tmpPremiumEnabled);
        final String _tmpWidgetDate;
        _tmpWidgetDate = _cursor.getString(_cursorIndexOfWidgetDate);
        _item.setWidgetDate(_tmpWidgetDate);
        final String _tmpReaderData;
        _tmpReaderData = _cursor.getString(_cursorIndexOfReaderData);
        _item.setReaderData(_tmpReaderData);
        final Integer _tmpRecentAddedTime;
        if (_cursor.isNull(_cursorIndexOfRecentAddedTime)) {
          _tmpRecentAddedTime = null;
        } else {
          _tmpRecentAddedTime = _cursor.getInt(_cursorIndexOfRecentAddedTime);
        }
        _item.setRecentAddedTime(_tmpRecentAddedTime);
        _result.add(_item);
      }
      // Rows come back in SQLite's natural order. Callers that need a stable order should use
      // getLatestTen or getRecentBooks, which sort.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit rows, highest tId first; the count comes from the argument, not a fixed
   * ten. For example, with tIds 1 to 25 and limit 10, the result is tIds 25 down to 16. A limit of
   * 0 gives an empty list, and a negative limit in SQLite means no upper bound, so every row comes
   * back.
   */
  @Override
  public List<BookDetailsData> getLatestTen(final int limit) {
    // ORDER BY is applied before LIMIT, so the limit trims from the largest tIds downwards. Rows
    // with a NULL tId sort last under DESC, because SQLite ranks NULL below every value.
    final String _sql = "SELECT * FROM book_full_detail order by tId DESC limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int limit is widened to long by bindLong. No null check is needed because the parameter
    // is a primitive.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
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
      // At most limit rows come back, and fewer if the table is smaller. The capacity reflects the
      // actual row count, not the requested limit.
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
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        _item.setAuthor(_tmpAuthor);
        final String _tmpIdOld;
        _tmpIdOld = _cursor.getString(_cursorIndexOfIdOld);
        _item.setIdOld(_tmpIdOld);
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        _item.setLang(_tmpLang);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImageUrl(_tmpImageUrl);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpDisplayflag;
        _tmpDisplayflag = _cursor.getString(_cursorIndexOfDisplayflag);
        _item.setDisplayflag(_tmpDisplayflag);
        final String _tmpImages;
        _tmpImages = _cursor.getString(_cursorIndexOfImages);
        _item.setImages(_tmpImages);
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfImg);
        _item.setImg(_tmpImg);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpPremiumflag;
        _tmpPremiumflag = _cursor.getString(_cursorIndexOfPremiumflag);
        _item.setPremiumflag(_tmpPremiumflag);
        final String _tmpRecipeCount;
        _tmpRecipeCount = _cursor.getString(_cursorIndexOfRecipeCount);
        _item.setRecipeCount(_tmpRecipeCount);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpKey_insights_string;
        _tmpKey_insights_string = _cursor.getString(_cursorIndexOfKeyInsightsString);
        _item.setKey_insights_string(_tmpKey_insights_string);
        final String _tmpWhats_inside_string;
        _tmpWhats_inside_string = _cursor.getString(_cursorIndexOfWhatsInsideString);
        _item.setWhats_inside_string(_tmpWhats_inside_string);
        final String _tmpBlogLink;
        _tmpBlogLink = _cursor.getString(_cursorIndexOfBlogLink);
        _item.setBlogLink(_tmpBlogLink);
        final String _tmpAudioBookLink1;
        _tmpAudioBookLink1 = _cursor.getString(_cursorIndexOfAudioBookLink1);
        _item.setAudioBookLink1(_tmpAudioBookLink1);
        final String _tmpAudiobookimage1;
        _tmpAudiobookimage1 = _cursor.getString(_cursorIndexOfAudiobookimage1);
        _item.setAudiobookimage1(_tmpAudiobookimage1);
        final String _tmpAudioBookLink2;
        _tmpAudioBookLink2 = _cursor.getString(_cursorIndexOfAudioBookLink2);
        _item.setAudioBookLink2(_tmpAudioBookLink2);
        final String _tmpAudiobookimage2;
        _tmpAudiobookimage2 = _cursor.getString(_cursorIndexOfAudiobookimage2);
        _item.setAudiobookimage2(_tmpAudiobookimage2);
        final String _tmpAudioBookLink3;
        _tmpAudioBookLink3 = _cursor.getString(_cursorIndexOfAudioBookLink3);
        _item.setAudioBookLink3(_tmpAudioBookLink3);
        final String _tmpAudiobookimage3;
        _tmpAudiobookimage3 = _cursor.getString(_cursorIndexOfAudiobookimage3);
        _item.setAudiobookimage3(_tmpAudiobookimage3);
        final String _tmpAutoPlayEnabled;
        _tmpAutoPlayEnabled = _cursor.getString(_cursorIndexOfAutoPlayEnabled);
        _item.setAutoPlayEnabled(_tmpAutoPlayEnabled);
        final String _tmpPremiumEnabled;
        _tmpPremiumEnabled = _cursor.getString(_cursorIndexOfPremiumEnabled);
        _item.setPremiumEnabled(_tmpPremiumEnabled);
        final String _tmpWidgetDate;
        _tmpWidgetDate = _cursor.getString(_cursorIndexOfWidgetDate);
        _item.setWidgetDate(_tmpWidgetDate);
        final String _tmpReaderData;
        _tmpReaderData = _cursor.getString(_cursorIndexOfReaderData);
        _item.setReaderData(_tmpReaderData);
        final Integer _tmpRecentAddedTime;
        if (_cursor.isNull(_cursorIndexOfRecentAddedTime)) {
          _tmpRecentAddedTime = null;
        } else {
          _tmpRecentAddedTime = _cursor.getInt(_cursorIndexOfRecentAddedTime);
        }
        _item.setRecentAddedTime(_tmpRecentAddedTime);
        // Items are added in the sorted cursor order, so index 0 of the result holds the largest
        // tId.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit rows, with the largest recentAddedTime first. Rows whose recentAddedTime
   * is NULL sort after every non-null row under DESC, because SQLite ranks NULL lowest. The order
   * among rows with equal values is not fixed by the SQL.
   */
  @Override
  public List<BookDetailsData> getRecentBooks(final int limit) {
    // Only the ORDER BY column differs from getLatestTen. The limit rules are the same: 0 returns
    // nothing, and a negative value removes the cap.
    final String _sql = "SELECT * FROM book_full_detail order by recentAddedTime DESC limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The same primitive int limit is bound as a long at position 1.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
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
      // As in the other read methods, the list is sized to the number of rows the limited query
      // actually returned.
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
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        _item.setAuthor(_tmpAuthor);
        final String _tmpIdOld;
        _tmpIdOld = _cursor.getString(_cursorIndexOfIdOld);
        _item.setIdOld(_tmpIdOld);
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        _item.setLang(_tmpLang);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImageUrl(_tmpImageUrl);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpDisplayflag;
        _tmpDisplayflag = _cursor.getString(_cursorIndexOfDisplayflag);
        _item.setDisplayflag(_tmpDisplayflag);
        final String _tmpImages;
        _tmpImages = _cursor.getString(_cursorIndexOfImages);
        _item.setImages(_tmpImages);
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfImg);
        _item.setImg(_tmpImg);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpPremiumflag;
        _tmpPremiumflag = _cursor.getString(_cursorIndexOfPremiumflag);
        _item.setPremiumflag(_tmpPremiumflag);
        final String _tmpRecipeCount;
        _tmpRecipeCount = _cursor.getString(_cursorIndexOfRecipeCount);
        _item.setRecipeCount(_tmpRecipeCount);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpKey_insights_string;
        _tmpKey_insights_string = _cursor.getString(_cursorIndexOfKeyInsightsString);
        _item.setKey_insights_string(_tmpKey_insights_string);
        final String _tmpWhats_inside_string;
        _tmpWhats_inside_string = _cursor.getString(_cursorIndexOfWhatsInsideString);
        _item.setWhats_inside_string(_tmpWhats_inside_string);
        final String _tmpBlogLink;
        _tmpBlogLink = _cursor.getString(_cursorIndexOfBlogLink);
        _item.setBlogLink(_tmpBlogLink);
        final String _tmpAudioBookLink1;
        _tmpAudioBookLink1 = _cursor.getString(_cursorIndexOfAudioBookLink1);
        _item.setAudioBookLink1(_tmpAudioBookLink1);
        final String _tmpAudiobookimage1;
        _tmpAudiobookimage1 = _cursor.getString(_cursorIndexOfAudiobookimage1);
        _item.setAudiobookimage1(_tmpAudiobookimage1);
        final String _tmpAudioBookLink2;
        _tmpAudioBookLink2 = _cursor.getString(_cursorIndexOfAudioBookLink2);
        _item.setAudioBookLink2(_tmpAudioBookLink2);
        final String _tmpAudiobookimage2;
        _tmpAudiobookimage2 = _cursor.getString(_cursorIndexOfAudiobookimage2);
        _item.setAudiobookimage2(_tmpAudiobookimage2);
        final String _tmpAudioBookLink3;
        _tmpAudioBookLink3 = _cursor.getString(_cursorIndexOfAudioBookLink3);
        _item.setAudioBookLink3(_tmpAudioBookLink3);
        final String _tmpAudiobookimage3;
        _tmpAudiobookimage3 = _cursor.getString(_cursorIndexOfAudiobookimage3);
        _item.setAudiobookimage3(_tmpAudiobookimage3);
        final String _tmpAutoPlayEnabled;
        _tmpAutoPlayEnabled = _cursor.getString(_cursorIndexOfAutoPlayEnabled);
        _item.setAutoPlayEnabled(_tmpAutoPlayEnabled);
        final String _tmpPremiumEnabled;
        _tmpPremiumEnabled = _cursor.getString(_cursorIndexOfPremiumEnabled);
        _item.setPremiumEnabled(_tmpPremiumEnabled);
        final String _tmpWidgetDate;
        _tmpWidgetDate = _cursor.getString(_cursorIndexOfWidgetDate);
        _item.setWidgetDate(_tmpWidgetDate);
        final String _tmpReaderData;
        _tmpReaderData = _cursor.getString(_cursorIndexOfReaderData);
        _item.setReaderData(_tmpReaderData);
        final Integer _tmpRecentAddedTime;
        if (_cursor.isNull(_cursorIndexOfRecentAddedTime)) {
          _tmpRecentAddedTime = null;
        } else {
          // The value used for sorting is read back into the object with getInt. The list order
          // and the recentAddedTime values seen in the objects come from the same column.
          _tmpRecentAddedTime = _cursor.getInt(_cursorIndexOfRecentAddedTime);
        }
        _item.setRecentAddedTime(_tmpRecentAddedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fetches the rows whose tId equals id and returns them as a list. The list is empty when no row
   * matches and holds one object for each matching row.
   */
  @Override
  public List<BookDetailsData> getBookDetailById(final String id) {
    // tId is written elsewhere with bindLong, but here it is compared with a value bound as text.
    // Whether a string like "42" matches depends on how SQLite compares the column and the bound
    // value.
    final String _sql = "SELECT * FROM book_full_detail WHERE tId == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, and tId == NULL matches no row, so the result is an empty list
    // rather than an exception.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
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
      // The list holds every matching row. Callers that expect a single book must handle an empty
      // list as well.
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
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        _item.setAuthor(_tmpAuthor);
        final String _tmpIdOld;
        _tmpIdOld = _cursor.getString(_cursorIndexOfIdOld);
        _item.setIdOld(_tmpIdOld);
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        _item.setLang(_tmpLang);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImageUrl(_tmpImageUrl);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpDisplayflag;
        _tmpDisplayflag = _cursor.getString(_cursorIndexOfDisplayflag);
        _item.setDisplayflag(_tmpDisplayflag);
        final String _tmpImages;
        _tmpImages = _cursor.getString(_cursorIndexOfImages);
        _item.setImages(_tmpImages);
        final String _tmpImg;
        _tmpImg = _cursor.getString(_cursorIndexOfImg);
        _item.setImg(_tmpImg);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpPremiumflag;
        _tmpPremiumflag = _cursor.getString(_cursorIndexOfPremiumflag);
        _item.setPremiumflag(_tmpPremiumflag);
        final String _tmpRecipeCount;
        _tmpRecipeCount = _cursor.getString(_cursorIndexOfRecipeCount);
        _item.setRecipeCount(_tmpRecipeCount);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpKey_insights_string;
        _tmpKey_insights_string = _cursor.getString(_cursorIndexOfKeyInsightsString);
        _item.setKey_insights_string(_tmpKey_insights_string);
        final String _tmpWhats_inside_string;
        _tmpWhats_inside_string = _cursor.getString(_cursorIndexOfWhatsInsideString);
        _item.setWhats_inside_string(_tmpWhats_inside_string);
        final String _tmpBlogLink;
        _tmpBlogLink = _cursor.getString(_cursorIndexOfBlogLink);
        _item.setBlogLink(_tmpBlogLink);
        final String _tmpAudioBookLink1;
        _tmpAudioBookLink1 = _cursor.getString(_cursorIndexOfAudioBookLink1);
        _item.setAudioBookLink1(_tmpAudioBookLink1);
        final String _tmpAudiobookimage1;
        _tmpAudiobookimage1 = _cursor.getString(_cursorIndexOfAudiobookimage1);
        _item.setAudiobookimage1(_tmpAudiobookimage1);
        final String _tmpAudioBookLink2;
        _tmpAudioBookLink2 = _cursor.getString(_cursorIndexOfAudioBookLink2);
        _item.setAudioBookLink2(_tmpAudioBookLink2);
        final String _tmpAudiobookimage2;
        _tmpAudiobookimage2 = _cursor.getString(_cursorIndexOfAudiobookimage2);
        _item.setAudiobookimage2(_tmpAudiobookimage2);
        final String _tmpAudioBookLink3;
        _tmpAudioBookLink3 = _cursor.getString(_cursorIndexOfAudioBookLink3);
        _item.setAudioBookLink3(_tmpAudioBookLink3);
        final String _tmpAudiobookimage3;
        _tmpAudiobookimage3 = _cursor.getString(_cursorIndexOfAudiobookimage3);
        _item.setAudiobookimage3(_tmpAudiobookimage3);
        final String _tmpAutoPlayEnabled;
        _tmpAutoPlayEnabled = _cursor.getString(_cursorIndexOfAutoPlayEnabled);
        _item.setAutoPlayEnabled(_tmpAutoPlayEnabled);
        final String _tmpPremiumEnabled;
        _tmpPremiumEnabled = _cursor.getString(_cursorIndexOfPremiumEnabled);
        _item.setPremiumEnabled(_tmpPremiumEnabled);
        final String _tmpWidgetDate;
        _tmpWidgetDate = _cursor.getString(_cursorIndexOfWidgetDate);
        _item.setWidgetDate(_tmpWidgetDate);
        final String _tmpReaderData;
        _tmpReaderData = _cursor.getString(_cursorIndexOfReaderData);
        _item.setReaderData(_tmpReaderData);
        final Integer _tmpRecentAddedTime;
        if (_cursor.isNull(_cursorIndexOfRecentAddedTime)) {
          _tmpRecentAddedTime = null;
        } else {
          _tmpRecentAddedTime = _cursor.getInt(_cursorIndexOfRecentAddedTime);
        }
        _item.setRecentAddedTime(_tmpRecentAddedTime);
        _result.add(_item);
      }
      // The returned list is a new collection each time. Changing it or its objects does not touch
      // the table until one of the write methods is called.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Forwards to the static insertUniqueBook in BookDetailDao.DefaultImpls, passing this instance
   * as the DAO. This method itself adds no work before or after that call and opens no transaction
   * of its own.
   */
  @Override
  public void insertUniqueBook(final BookDetailsData bookDetailsData) {
    BookDetailDao.DefaultImpls.insertUniqueBook(this, bookDetailsData);
  }
}
