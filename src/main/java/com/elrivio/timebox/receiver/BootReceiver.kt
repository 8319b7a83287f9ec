/*
 * Re-arms each box's alarm after a broadcast. It takes the DAO from the application's component
 * and passes every entry of its task list to AlarmScheduler on a new thread.
 */
package com.elrivio.timebox.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.box.db.dao.TaskListView
import app.timebox.helper.AlarmScheduler
import app.timebox.helper.TimeUtils
import com.elrivio.timebox.TimeBoxApplication

class BootReceiver : BroadcastReceiver() {

    private lateinit var dao: TaskListView
    override fun onReceive(context: Context?, intent: Intent?) {
        // reads the dao from the application's graph and re-arms the cached boxes' alarms off the
        // main thread
        val appContext = context?.applicationContext ?: return
        dao = (appContext as TimeBoxApplication).component.boxDao.get()
        // goAsync keeps the broadcast alive after onReceive returns, and finish in the finally
        // block releases it even if scheduling throws.
        val pendingResult = goAsync()
        Thread {
            try {
                val alarmScheduler = AlarmScheduler(appContext)
                dao.tasks.forEach { box -> alarmScheduler.scheduleAlarm(box, TimeUtils()) }
            } finally {
                pendingResult?.finish()
            }
        }.start()
    }
}
