package com.elrivio.timebox.db;

import app.box.db.dao.BoxDaoImpl;
import app.box.db.dao.TaskListView;

/**
 * Lazily creates one BoxDaoImpl per database; the volatile field lets callers skip the lock once
 * it is set.
 */
public final class AppDatabase_Impl extends AppDatabase {
  public volatile TaskListView _taskListView;

  @Override
  public TaskListView getScheduleDao() {
    if (_taskListView != null) {
      return _taskListView;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads racing past the first check still build only
        // one instance.
        if(_taskListView == null) {
          _taskListView = new BoxDaoImpl(this);
        }
        return _taskListView;
      }
    }
  }
}
