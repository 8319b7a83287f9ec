/*
 * Declares a version 1 Room database that holds Box rows and exposes them through one TaskListView
 * DAO.
 */
package com.elrivio.timebox.db

import androidx.room.Database
import androidx.room.RoomDatabase
import app.box.db.dao.TaskListView
import app.model.Box

@Database(entities = [Box::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun boxDao(): TaskListView
}
