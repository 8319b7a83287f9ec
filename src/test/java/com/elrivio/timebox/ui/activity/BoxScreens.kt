package com.elrivio.timebox.ui.activity

import android.app.AlarmManager
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Parcel
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.Box
import app.model.Constants
import app.timebox.helper.AlarmScheduler
import app.timebox.helper.TimeUtils
import app.ui.holder.SubTaskViewHolder
import app.ui.holder.TaskViewHolder
import app.ui.timepicker.TimePickerFragment
import app.ui.timepicker.TimeRangeDialogFragment
import com.elrivio.timebox.R
import com.elrivio.timebox.TimeBoxApplication
import java.text.SimpleDateFormat
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import testsupport.AppTestSupport
import testsupport.AppTestSupport.idleUntil

/** What the box screens' tests share: the user's gestures and what they read off the screens. */
object BoxScreens {
    class Opened(val home: HomeActivity, val started: ShadowActivity.IntentForResult, val view: ViewBoxActivity, val box: Box)

    /** Home lists one box of a new user (one sub-task, its alarm set); its row is tapped and ViewBoxActivity opens. */
    fun openBox(app: TimeBoxApplication, token: String): Opened {
        val user = AppTestSupport.storeSignedInUser(app, token)
        val box = AppTestSupport.addBoxOnServer(app, Box(activity = "Run", from = "2024-05-01 09:30:00", to = "2024-05-01 10:05:00",
            user = user, subActivities = listOf(Box(activity = "Sprint", from = "2024-05-01 09:40:00", to = "2024-05-01 09:50:00"))))
        AlarmScheduler(app).scheduleAlarm(box, TimeUtils())
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idleUntil { home.adapter.itemCount == 1 }
        (home.findViewById<RecyclerView>(R.id.boxRecyclerView).findViewHolderForAdapterPosition(0) as TaskViewHolder).binding.btnBox.performClick()
        val started = shadowOf(home).nextStartedActivityForResult
        assertEquals(Constants.RC_REMOVE_TASK, started.requestCode)
        return Opened(home, started, Robolectric.buildActivity(ViewBoxActivity::class.java, parceled(started.intent)).setup().get(), box)
    }

    /** Taps a clock, then sets the time in the picker it opens and confirms it, as a user does. */
    fun pickTime(activity: AppCompatActivity, clock: View, hour: Int, minute: Int) {
        clock.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("dialog") is TimePickerFragment }
        val picker = (activity.supportFragmentManager.findFragmentByTag("dialog") as TimePickerFragment).dialog as TimePickerDialog
        picker.updateTime(hour, minute)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("dialog") !is TimePickerFragment }
    }

    /** Opens "add sub-task", names it and taps done; returns the dialog (gone again unless the name was empty). */
    fun addSubTask(add: AppCompatActivity, name: String, from: Pair<Int, Int>? = null, to: Pair<Int, Int>? = null): TimeRangeDialogFragment {
        add.findViewById<View>(R.id.btnAddSubTask).performClick()
        idleUntil { add.supportFragmentManager.findFragmentByTag("dialog") is TimeRangeDialogFragment }
        val range = add.supportFragmentManager.findFragmentByTag("dialog") as TimeRangeDialogFragment
        listOf(Triple(R.id.fromClock, R.id.fromTextView, from), Triple(R.id.toClock, R.id.toTextView, to)).forEach { (clock, field, time) ->
            time?.let { (h, m) ->
                pickTime(add, range.requireView().findViewById(clock), h, m)
                idleUntil { range.isResumed }
                assertEquals("%02d: %02d".format(h, m), text(range.requireView(), field))
            }
        }
        range.requireView().findViewById<EditText>(R.id.edtItem).setText(name)
        range.requireView().findViewById<View>(R.id.txtDone).performClick()
        idleUntil { true }
        return range
    }

    /** The intent as another activity receives it: through a Parcel, as Android hands it over (Robolectric does not). */
    fun parceled(intent: Intent): Intent = Parcel.obtain().run {
        intent.writeToParcel(this, 0)
        setDataPosition(0)
        Intent.CREATOR.createFromParcel(this).also { recycle() }
    }

    fun text(root: View, id: Int): String = root.findViewById<TextView>(id).text.toString()

    /** The sub-task rows a screen shows, each as "activity from-to". */
    fun subTasks(activity: AppCompatActivity): List<String> = activity.findViewById<RecyclerView>(R.id.boxRecyclerView).let { list ->
        (0 until list.childCount).map { (list.getChildViewHolder(list.getChildAt(it)) as SubTaskViewHolder).binding }
            .map { "${it.removeButton.text} ${it.fromTextView.text}-${it.toTextView.text}" }
    }

    /** The progress overlay BaseActivity adds to the screen's container, if it was ever shown. */
    fun overlay(activity: AppCompatActivity): View? = activity.findViewById<CoordinatorLayout>(R.id.container)
        .let { c -> (0 until c.childCount).map { c.getChildAt(it) }.firstOrNull { it.javaClass == FrameLayout::class.java } }

    /** The Box table as the app's own DAO reads it (off the main thread, as Room requires). */
    fun cached(app: TimeBoxApplication): List<Box> =
        Executors.newSingleThreadExecutor().submit<List<Box>> { app.component.boxDao.get().tasks }.get()

    /** The alarms now set, each as "request code (box id) at HH:mm". */
    fun alarms(app: TimeBoxApplication): List<String> = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        .map { "${shadowOf(it.operation).requestCode} at ${SimpleDateFormat("HH:mm").format(it.triggerAtTime)}" }
}
