package com.elrivio.timebox.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.box.db.dao.TaskListView

class BootReceiver : BroadcastReceiver() {

    private lateinit var dao: TaskListView
    override fun onReceive(context: Context?, intent: Intent?) {
        // reads the dao, which is never initialized in this receiver
        dao
    }
}
