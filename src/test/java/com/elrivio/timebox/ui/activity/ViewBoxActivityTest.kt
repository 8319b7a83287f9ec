/*
 * Drives ViewBoxActivity under Robolectric after a Home row opens it, covering the read-only
 * display, a confirmed delete and a delete the backend rejects. Each test first calls openView,
 * which takes the Home activity, the intent Home started for a result, the box and the view from
 * openBox, and keeps the first three in lateinit fields. The tests then confirm the delete dialog
 * and run the main looper with idleUntil until the awaited state appears. Outcomes are read from
 * the cache, alarms, toasts and dialogs.
 */
package com.elrivio.timebox.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.model.Box
import app.model.Constants
import com.elrivio.timebox.R
import com.elrivio.timebox.TimeBoxApplication
import com.elrivio.timebox.ui.activity.BoxScreens.alarms
import com.elrivio.timebox.ui.activity.BoxScreens.cached
import com.elrivio.timebox.ui.activity.BoxScreens.openBox
import com.elrivio.timebox.ui.activity.BoxScreens.subTasks
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.AppTestSupport
import testsupport.AppTestSupport.idleUntil

/** A Home row opens ViewBoxActivity, whose delete removes the box everywhere. */
@RunWith(RobolectricTestRunner::class)
class ViewBoxActivityTest {
    private val app = ApplicationProvider.getApplicationContext<TimeBoxApplication>()
    /**
     * Shared with every test through AppTestSupport, so a failNext set on it applies to whatever
     * request reaches it next.
     */
    private val server = AppTestSupport.server
    private lateinit var home: HomeActivity
    /**
     * Kept so the delete test can hand Home the result for the very intent Home started.
     */
    private lateinit var started: ShadowActivity.IntentForResult
    private lateinit var box: Box

    /**
     * The lateinit fields throw until this has run, so every test calls it before touching home,
     * started or box.
     */
    private fun openView(token: String) = openBox(app, token).let { home = it.home; started = it.started; box = it.box; it.view }

    private fun confirmDelete(view: ViewBoxActivity) {
        view.binding.btnDelete.performClick()
        // getLatestDialog returns whichever dialog was shown last, so the cast holds only if the
        // delete click itself showed an AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Delete this activity?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Nothing waits after the click, so callers poll for the outcome themselves.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun showsTheTappedBoxReadOnly() {
        val view = openView("view-box")
        // The sub-task list fills only after the activity starts, so checking earlier could see it
        // empty.
        idleUntil { subTasks(view).isNotEmpty() }
        assertEquals(listOf("Run", "09: 30", "10: 05"), view.binding.run { listOf(activityTextView, fromTextView, toTextView) }.map { it.text.toString() })
        assertEquals(listOf("Sprint 09: 40-09: 50"), subTasks(view))
        val row = view.findViewById<RecyclerView>(R.id.boxRecyclerView).getChildAt(0)
        // A hidden remove button on the sub-task row is what makes the shown box read-only.
        assertEquals(View.GONE, row.findViewById<View>(R.id.btnRemove).visibility)
    }

    @Test
    fun deleteRemovesTheBoxOnServerCacheAlarmsAndHome() {
        val view = openView("delete-box")
        // An alarm is present before the delete, so its absence afterwards shows that the delete
        // removed it.
        assertEquals(listOf("${box.id} at 09:30"), alarms(app))
        confirmDelete(view)
        // The delete completes asynchronously, and waiting for isFinishing lets the toast, result
        // and cache checks below see its outcome.
        idleUntil { view.isFinishing }
        assertEquals("Box deleted", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(view).resultCode)
        assertEquals(box.id, shadowOf(view).resultIntent.getIntExtra(Constants.KEY_BOX_ID, -1))
        assertEquals(listOf(emptyList<Any>(), emptyList()), listOf(cached(app), alarms(app)))
        // Robolectric does not pass the result back on its own, so Home is given it here, paired
        // with the intent it started.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(view).resultIntent)
        idleUntil { home.adapter.itemCount == 0 }
        // With zero items left, Home shows its empty-state layout.
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.noBoxLayout).visibility)
    }

    @Test
    fun failingRemoveShowsTheErrorAndKeepsTheBox() {
        val view = openView("delete-fails")
        // The backend answers the next request, whatever its route, with 500 and an empty body.
        server.failNext(500)
        confirmDelete(view)
        // isLoading going false marks the failed call as handled, by which point the error dialog
        // is showing.
        idleUntil { view.viewModel.isLoading.value == false }
        assertEquals("Something went wrong. Please try again.",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        assertFalse(view.isFinishing)
        // The cached copy holds no user and no sub-activities, so it is compared against the box
        // with those two cleared.
        assertEquals(listOf(box.copy(user = null, subActivities = emptyList())), cached(app))
        assertEquals(listOf("${box.id} at 09:30"), alarms(app))
    }
}
