/*
 * Concrete Room database for a single Box table. It builds the SQLite open helper around a
 * BoxSchemaOpenHelper delegate, registers Box with the invalidation tracker, empties that table on
 * request, and hands out one lazily created DAO shared by all callers.
 */
package com.elrivio.timebox.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.box.db.BoxSchemaOpenHelper;
import app.box.db.dao.BoxDaoImpl;
import app.box.db.dao.TaskListView;

import java.util.HashMap;

public final class AppDatabase_Impl extends AppDatabase {
  public volatile TaskListView _taskListView;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    BoxSchemaOpenHelper delegate = new BoxSchemaOpenHelper(this, 1);
    RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, delegate, "8e02b9f882a60a30c21b0069a704a921",
        "3a2c5100b458aadd73338d4319548a8f");
    Context configContext = configuration.context;
    String configName = configuration.name;
    // The context is checked before the helper configuration is built, because that configuration
    // needs it; the configured factory then creates the actual helper.
    if (configContext == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configContext)
        .name(configName).callback(roomOpenHelper).build();
    return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only Box is observed, and both maps are empty.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<>(0), "Box");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the DELETE runs synchronously on the writable
    // database.
    super.assertNotMainThread();
    getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `Box`");
  }

  /**
   * Called by the open helper once the database is open, so the invalidation tracker can start.
   */
  public void onDatabaseOpened(SupportSQLiteDatabase db) {
    // The connection is stored before the tracker is initialised on it.
    mDatabase = db;
    internalInitInvalidationTracker(db);
  }

  @Override
  public TaskListView boxDao() {
    // Double-checked locking: the volatile field lets the fast path skip the lock once the DAO is
    // set. The second check inside the lock keeps concurrent first calls from creating two
    // BoxDaoImpl instances.
    if (_taskListView != null) {
      return _taskListView;
    } else {
      synchronized(this) {
        if(_taskListView == null) {
          _taskListView = new BoxDaoImpl(this);
        }
        return _taskListView;
      }
    }
  }
}
