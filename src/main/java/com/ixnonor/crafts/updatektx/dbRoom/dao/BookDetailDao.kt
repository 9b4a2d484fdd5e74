/*
 * Declares Room queries on the book_details table that read rows by tId, display flag, keyword or
 * numeric id range. It also has plain writes and a transactional replace keyed on tId.
 */
package com.ixnonor.crafts.updatektx.dbRoom.dao

import android.util.Log

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.ixnonor.crafts.updatektx.models.BookDetailsData

@Dao
interface BookDetailDao  {

  @Query("SELECT * FROM book_details WHERE tId = :id")
  fun getBookDetailById(id: String): List<BookDetailsData>

  @Query("SELECT * FROM book_details")
  fun getBookDetailsAll(): List<BookDetailsData>

  /**
   * Pages backwards by id: with num = 50 it returns up to ten rows, ids 49 down to 40. Passing the
   * smallest id of the last page fetches the next page.
   */
  @Query("SELECT * FROM book_details WHERE id < :num ORDER BY id DESC LIMIT 10")
  fun getLatestTen(num: Int): List<BookDetailsData>

  @Query("SELECT * FROM book_details WHERE id > :num ORDER BY id DESC")
  fun getRecentBooks(num: Int): List<BookDetailsData>

  @Query("SELECT * FROM book_details WHERE displayflag = :displayflag")
  fun getBookDetailByDisplayFlag(displayflag: String): List<BookDetailsData>

  /**
   * One keyword is matched with LIKE against five columns, so the caller must add wildcards, such
   * as %war%, to match substrings.
   */
  @Query("SELECT * FROM book_details WHERE name LIKE :keyword OR authorName LIKE :keyword OR tag LIKE :keyword OR genre LIKE :keyword OR tId LIKE :keyword")
  fun searchForBooks(keyword: String): List<BookDetailsData>

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insertBookDetail(bookDetail: BookDetailsData)

  @Update(onConflict = OnConflictStrategy.REPLACE)
  fun updateBookDetail(bookDetail: BookDetailsData)

  @Delete
  fun deleteBookDetail(bookDetail: BookDetailsData)


  // Replaces an existing row with the same tId, otherwise inserts a new one
  @Transaction
  fun insertUniqueBook(book:BookDetailsData)
  {
    // Throws if tId is null. The read, delete and insert run in one transaction, and only the
    // first matching row is deleted before the insert.
    val checkBook = getBookDetailById(book.tId!!.toString())
    Log.e("databseeee",book.name+" - "+book.tId)
    if(checkBook.isEmpty()){
      insertBookDetail(book)
      Log.e("databseeee","INSERTED")
    }else{
      deleteBookDetail(checkBook[0])
      insertBookDetail(book)
    }

  }


}
