/*
 * Keeps a second Room database file that holds only book details, so its rows stay apart from the
 * main store. It uses the same lazy shared instance and close-and-reset handling as the main
 * database, under its own file name.
 */
package com.ixnonor.crafts.updatektx.dbRoom

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.ixnonor.crafts.updatektx.dbRoom.dao.BookDetailDao
import com.ixnonor.crafts.updatektx.models.BookDetailsData

@Database(entities = [BookDetailsData::class], version = 29)
abstract class TempDatabase: RoomDatabase() {
    abstract fun bookDetailDao(): BookDetailDao
    companion object {
        @Volatile
        var INSTANCE : TempDatabase? = null

        fun getAppDataBase(context: Context) : TempDatabase? {
            // The lock and the inner Elvis keep two racing callers from each building an instance.
            // The destructive fallback drops the data whenever the schema version changes without
            // a migration.
            if(INSTANCE == null){
                synchronized(TempDatabase::class){

                    INSTANCE = INSTANCE ?: Room.databaseBuilder(context.applicationContext,
                            TempDatabase::class.java, "db_com.ixnonor.booksummaries_temp")
                            .fallbackToDestructiveMigration()
                            .build()
                }
            }
            return INSTANCE
        }

        /**
         * Closes the instance and clears the reference, so the next call builds a new instance.
         */
        fun destroyDataBase(){
            INSTANCE?.close()
            INSTANCE = null
        }


    }


}
