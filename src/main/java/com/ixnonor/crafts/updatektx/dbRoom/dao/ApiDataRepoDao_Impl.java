package com.ixnonor.crafts.updatektx.dbRoom.dao;

import androidx.room.RoomDatabase;

/**
 * Room's implementation of ApiDataRepoDao (generated form, kept in the tree). The DAO declares no
 * methods, so this only holds its database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ApiDataRepoDao_Impl implements ApiDataRepoDao {
  private final RoomDatabase __db;

  public ApiDataRepoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
