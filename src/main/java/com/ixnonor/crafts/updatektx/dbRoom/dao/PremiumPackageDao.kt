/*
 * Declares Room queries on the premium_purchase table, plus a transactional write that clears the
 * rows for a product before storing the new package.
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

import com.ixnonor.crafts.AnalyticsApplication
import com.ixnonor.crafts.updatektx.models.PremiumPackage

@Dao
interface PremiumPackageDao  {

  @Query("SELECT * FROM premium_purchase")
  fun getAllPremiumPackage(): List<PremiumPackage>

  /**
   * Returns at most one row, the one with the highest id for the given tId.
   */
  @Query("SELECT * FROM premium_purchase WHERE tId = :tId ORDER BY id DESC LIMIT 1")
  fun getPremPackageById(tId: String): List<PremiumPackage>

  @Query("SELECT * FROM premium_purchase WHERE productId = :productId")
  fun getPremPackageByPackageId(productId: String): List<PremiumPackage>

  @Insert(onConflict = OnConflictStrategy.REPLACE)
  fun insertPremPackage(pp: PremiumPackage)

  @Update(onConflict = OnConflictStrategy.REPLACE)
  fun updatePremPackage(pp: PremiumPackage)

  @Delete
  fun deletePremPackage(pp: PremiumPackage)

  @Query("DELETE FROM premium_purchase WHERE productId = :productId")
  fun deletePackageById(productId: String)

/**
 * Throws if productId is null. After deleting by productId, it looks up rows whose tId equals that
 * productId and inserts only when none are found, all inside one transaction.
 */
@Transaction
  fun insertUniqueBook(pp:PremiumPackage)
  { deletePackageById(pp.productId!!)
    val checkPackage = getPremPackageById(pp.productId!!)
    if(checkPackage.isEmpty()){
      insertPremPackage(pp)
      Log.e("databseeee","INSERTED+ "+ AnalyticsApplication.gson.toJson(pp))
    }

  }
}
