/*
 * Tests adding a box end to end, starting from Home. openAdd stores a signed-in user, waits for
 * Home's load, taps the add FAB and builds AddBoxDialogActivity from the exact intent Home
 * started. The BoxScreens helpers then pick times, add and remove sub-tasks, and read the result,
 * the Room cache and the alarms. The lateinit fields keep what openAdd made so the first test can
 * hand the result back to Home; openAdd must run before they are read.
 */
package com.elrivio.timebox.ui.activity

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.model.Box
import app.model.Constants
import app.model.User
import com.elrivio.timebox.R
import com.elrivio.timebox.TimeBoxApplication
import com.elrivio.timebox.ui.activity.BoxScreens.addSubTask
import com.elrivio.timebox.ui.activity.BoxScreens.alarms
import com.elrivio.timebox.ui.activity.BoxScreens.cached
import com.elrivio.timebox.ui.activity.BoxScreens.pickTime
import com.elrivio.timebox.ui.activity.BoxScreens.subTasks
import com.elrivio.timebox.ui.activity.BoxScreens.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowToast
import testsupport.AppTestSupport
import testsupport.AppTestSupport.idleUntil

/** Home's FAB, AddBoxDialogActivity's pickers and range dialog, then `box/add`, the cache, the alarm and Home. */
@RunWith(RobolectricTestRunner::class)
class AddBoxDialogActivityTest {
    private val app = ApplicationProvider.getApplicationContext<TimeBoxApplication>()
    private val server = AppTestSupport.server

    private lateinit var user: User
    private lateinit var home: HomeActivity
    private lateinit var started: ShadowActivity.IntentForResult

    private fun openAdd(token: String): AddBoxDialogActivity {
        user = AppTestSupport.storeSignedInUser(app, token)
        home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idleUntil { home.viewModel.isLoading.value == false }
        home.findViewById<View>(R.id.fabAdd).performClick()
        started = shadowOf(home).nextStartedActivityForResult
        // The request code is checked here because the result is later delivered back to Home
        // under this same started intent.
        assertEquals(Constants.RC_ADD_TASK, started.requestCode)
        return Robolectric.buildActivity(AddBoxDialogActivity::class.java, started.intent).setup().get()
    }

    @Test
    fun addsABoxWithSubTasksThatHomeThenShows() {
        val add = openAdd("add-box")
        pickTime(add, add.findViewById(R.id.fromClock), 9, 30)
        pickTime(add, add.findViewById(R.id.toClock), 10, 45)
        // The screen shows times as two digits, a colon and a space; picking 9 and 30 shows "09:
        // 30".
        assertEquals(listOf("09: 30", "10: 45"), listOf(R.id.fromTextView, R.id.toTextView).map { text(add.window.decorView, it) })
        addSubTask(add, "Stretch", from = 9 to 35, to = 9 to 50)
        addSubTask(add, "Drop")
        // substringBefore(' ') keeps only the name from each "name from-to" row.
        assertEquals(listOf("Stretch", "Drop"), subTasks(add).map { it.substringBefore(' ') })
        assertEquals("Stretch 09: 35-09: 50", subTasks(add)[0])
        // Removes the second row, "Drop", so only "Stretch" reaches the saved box.
        add.findViewById<RecyclerView>(R.id.boxRecyclerView).getChildAt(1).findViewById<View>(R.id.btnRemove).performClick()
        idleUntil { subTasks(add).size == 1 }

        add.findViewById<EditText>(R.id.edtItem).setText("Run")
        add.findViewById<View>(R.id.fabDone).performClick()
        idleUntil { add.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        val saved = shadowOf(add).resultIntent.getParcelableExtra<Box>(Constants.KEY_BOX)!!
        // substring(11, 16) of a "yyyy-MM-dd HH:mm:ss" timestamp is its HH:mm part, so the 09:30
        // pick reads "09:30".
        assertEquals(listOf("Run", "09:30", "10:45", "Stretch", user.id), listOf(saved.activity, saved.from!!.substring(11, 16),
            saved.to!!.substring(11, 16), saved.subActivities.single().activity, saved.user!!.id))
        // The cache keeps the box without its user and sub-tasks, so the expected entry is the
        // result with those two fields emptied.
        assertEquals(listOf(saved.copy(user = null, subActivities = emptyList())), cached(app))
        // Exactly one alarm is set, under the new box's id, at the box's own start of 09:30.
        assertEquals(listOf("${saved.id} at 09:30"), alarms(app))

        // The add screen's result is fed to Home with the request intent Home started, and Home
        // must then list exactly that box.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(add).resultIntent)
        idleUntil { home.adapter.itemCount == 1 }
        assertEquals(saved, home.adapter.currentList.single())
    }

    @Test
    fun emptyNamesAreRefusedAndAFailingServerIsReported() {
        val add = openAdd("add-refused")
        val requests = server.requestCount()
        add.findViewById<View>(R.id.fabDone).performClick()
        assertEquals("Please enter an activity", ShadowToast.getTextOfLatestToast())
        // Resetting toasts ensures the next check sees a toast raised by the sub-task dialog, not
        // the one before.
        ShadowToast.reset()
        val range = addSubTask(add, "")
        assertEquals("Please enter an activity", ShadowToast.getTextOfLatestToast())
        // An empty sub-task name keeps the dialog attached. It is then shut with its close icon,
        // and no row is added.
        assertTrue(range.isAdded)
        range.requireView().findViewById<View>(R.id.imgClose).performClick()
        idleUntil { !range.isAdded }
        assertEquals(emptyList<String>(), subTasks(add))
        // Neither refusal may reach the server.
        assertEquals(requests, server.requestCount())

        server.failNext(500)
        add.findViewById<EditText>(R.id.edtItem).setText("Run")
        add.findViewById<View>(R.id.fabDone).performClick()
        idleUntil { add.viewModel.isLoading.value == false }
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
        assertFalse(add.isFinishing)
        // After the 500 response there is no cached box and no alarm, and the screen stays open.
        assertEquals(listOf(emptyList<Any>(), emptyList()), listOf(cached(app), alarms(app)))
    }
}
