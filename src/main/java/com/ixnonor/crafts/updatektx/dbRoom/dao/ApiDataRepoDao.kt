package com.ixnonor.crafts.updatektx.dbRoom.dao

import androidx.room.Dao

/**
 * AppDatabase hands this out through apiDataRepoDao(); no caller uses a query of it yet.
 */
@Dao
interface ApiDataRepoDao
