/*
 * Provides one shared Room database for book details and premium packages, built on first request
 * and reused until destroyDataBase closes it. Callers get their DAOs from the instance that
 * getAppDataBase returns.
 */
package com.ixnonor.crafts.updatektx.dbRoom

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.ixnonor.crafts.updatektx.dbRoom.dao.ApiDataRepoDao
import com.ixnonor.crafts.updatektx.dbRoom.dao.BookDetailDao
import com.ixnonor.crafts.updatektx.dbRoom.dao.PremiumPackageDao
import com.ixnonor.crafts.updatektx.models.BookDetailsData
import com.ixnonor.crafts.updatektx.models.PremiumPackage

@Database(entities = [BookDetailsData::class, PremiumPackage::class], version = 29)
abstract class AppDatabase: RoomDatabase() {
    abstract fun bookDetailDao(): BookDetailDao
    abstract fun apiDataRepoDao(): ApiDataRepoDao
    abstract fun premiumPackageDao(): PremiumPackageDao
    companion object {

        @Volatile
        var INSTANCE : AppDatabase? = null

        fun getAppDataBase(context: Context) : AppDatabase? {
            // The unsynchronized check skips the lock once the database is built. The Elvis inside
            // the lock stops a thread that was waiting from building a second instance, and
            // @Volatile makes the write visible to other threads.
            if(INSTANCE == null){
                synchronized(AppDatabase::class){

                    // Uses the application context so no activity is kept alive. On a version
                    // change without a migration, tables are dropped and rebuilt, losing stored
                    // rows.
                    INSTANCE = INSTANCE ?: Room.databaseBuilder(context.applicationContext,
                            AppDatabase::class.java, "db_com.ixnonor.booksummaries")
                            .fallbackToDestructiveMigration()
                            .build()
                }
            }
            return INSTANCE
        }

        /**
         * Closes the instance and clears the reference. The next getAppDataBase call builds a new
         * instance.
         */
        fun destroyDataBase(){
            INSTANCE?.close()
            INSTANCE = null
        }


    }


}
