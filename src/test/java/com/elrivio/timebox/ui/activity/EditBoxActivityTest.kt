/*
 * Tests editing a box opened from Home. BoxScreens.openBox leaves a stored user with one server
 * box, its alarm and an open ViewBoxActivity. openEdit taps ViewBox's FAB and builds
 * EditBoxActivity from the started intent, parcelled the way Android hands it over. Results are
 * passed back by hand, edit to ViewBox and then ViewBox to Home, to check that each screen
 * redraws.
 */
package com.elrivio.timebox.ui.activity

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.model.Box
import app.model.Constants
import app.ui.holder.TaskViewHolder
import com.elrivio.timebox.R
import com.elrivio.timebox.TimeBoxApplication
import com.elrivio.timebox.ui.activity.BoxScreens.addSubTask
import com.elrivio.timebox.ui.activity.BoxScreens.cached
import com.elrivio.timebox.ui.activity.BoxScreens.openBox
import com.elrivio.timebox.ui.activity.BoxScreens.parceled
import com.elrivio.timebox.ui.activity.BoxScreens.pickTime
import com.elrivio.timebox.ui.activity.BoxScreens.subTasks
import com.elrivio.timebox.ui.activity.BoxScreens.text
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.AppTestSupport
import testsupport.AppTestSupport.idleUntil

/** ViewBoxActivity's FAB opens EditBoxActivity filled in; a change goes to `box/update`, the cache, ViewBox and Home. */
@RunWith(RobolectricTestRunner::class)
class EditBoxActivityTest {
    private val app = ApplicationProvider.getApplicationContext<TimeBoxApplication>()
    private val server = AppTestSupport.server

    private fun openEdit(view: ViewBoxActivity): EditBoxActivity {
        view.binding.fabDone.performClick()
        val started = shadowOf(view).nextStartedActivityForResult
        assertEquals(Constants.RC_EDIT_TASK, started.requestCode)
        return Robolectric.buildActivity(EditBoxActivity::class.java, parceled(started.intent)).setup().get()
    }

    /**
     * Shared by saved, unchanged, refused and failed attempts. It optionally types a name, taps
     * done and waits until the screen finishes or loading is over.
     */
    private fun done(edit: EditBoxActivity, name: String? = null) {
        name?.let { edit.findViewById<EditText>(R.id.edtItem).setText(it) }
        edit.findViewById<View>(R.id.fabDone).performClick()
        // The condition also holds while isLoading is null or false, so a tap refused before any
        // request does not hang the wait.
        idleUntil { edit.isFinishing || edit.viewModel.isLoading.value != true }
    }

    @Test
    fun changedBoxIsUpdatedAndShownByViewBoxThenHome() {
        val opened = openBox(app, "edit-box")
        val edit = openEdit(opened.view)
        // The sub-task rows appear after setup, so the test waits for one before reading the
        // screen.
        idleUntil { subTasks(edit).isNotEmpty() }
        assertEquals(listOf("Run", "09: 30", "10: 05"), listOf(R.id.edtItem, R.id.fromTextView, R.id.toTextView).map { text(edit.window.decorView, it) })
        assertEquals(listOf("Sprint 09: 40-09: 50"), subTasks(edit))
        pickTime(edit, edit.findViewById(R.id.toClock), 11, 0)
        done(edit, "Run far")
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        val updated = shadowOf(edit).resultIntent.getParcelableExtra<Box>(Constants.KEY_BOX)!!
        // The id must match the opened box. substring(11, 16) takes HH:mm from "yyyy-MM-dd
        // HH:mm:ss", so the new end reads "11:00".
        assertEquals(listOf(opened.box.id, "Run far", "11:00", "Sprint"),
            listOf(updated.id, updated.activity, updated.to!!.substring(11, 16), updated.subActivities.single().activity))
        // The cache holds a single entry, the updated box without user and sub-tasks, in place of
        // the original.
        assertEquals(listOf(updated.copy(user = null, subActivities = emptyList())), cached(app))

        shadowOf(opened.view).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        assertEquals(listOf("Run far", "09: 30", "11: 00"), opened.view.binding.run { listOf(activityTextView, fromTextView, toTextView) }.map { it.text.toString() })
        assertEquals("Run far", openEdit(opened.view).findViewById<EditText>(R.id.edtItem).text.toString())
        opened.view.onBackPressed()
        // Backing out of ViewBox after an edit must return RESULT_EDIT, which Home then receives
        // with the intent it started ViewBox with.
        assertEquals(Constants.RESULT_EDIT, shadowOf(opened.view).resultCode)
        shadowOf(opened.home).receiveResult(opened.started.intent, Constants.RESULT_EDIT, shadowOf(opened.view).resultIntent)
        // Home's row is read only once its list holds the renamed box; the new end must show as
        // "11: 00".
        idleUntil { opened.home.adapter.currentList.single().activity == "Run far" }
        val row = (opened.home.findViewById<RecyclerView>(R.id.boxRecyclerView).findViewHolderForAdapterPosition(0) as TaskViewHolder).binding
        assertEquals("11: 00", row.toTextView.text.toString())
    }

    @Test
    fun unchangedClosesWithoutRequestAndEmptyNameOrFailingServerKeepTheForm() {
        val opened = openBox(app, "edit-refused")
        val requests = server.requestCount()
        val unchanged = openEdit(opened.view)
        done(unchanged)
        // Done with nothing changed closes with RESULT_CANCELED and sends no request.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(unchanged).resultCode)
        assertEquals(requests, server.requestCount())

        val edit = openEdit(opened.view)
        // The same screen is used twice: an empty name is refused with a toast, then a valid name
        // meets the failing server.
        done(edit, "")
        assertEquals("Please enter an activity", ShadowToast.getTextOfLatestToast())
        server.failNext(500)
        done(edit, "Run far")
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isFinishing)
        // After the failure the cache still holds the original box, stored without its user and
        // sub-tasks.
        assertEquals(listOf(opened.box.copy(user = null, subActivities = emptyList())), cached(app))
    }

    @Test
    fun addedOrRemovedSubTaskIsAChange() {
        val opened = openBox(app, "edit-subtasks")
        val adding = openEdit(opened.view)
        // Adding a sub-task, with nothing else changed, counts as a change; the result lists both
        // sub-tasks in order.
        addSubTask(adding, "Cool")
        done(adding)
        assertEquals(Activity.RESULT_OK, shadowOf(adding).resultCode)
        assertEquals(listOf("Sprint", "Cool"), shadowOf(adding).resultIntent.getParcelableExtra<Box>(Constants.KEY_BOX)!!.subActivities.map { it.activity })

        val removing = openEdit(opened.view)
        idleUntil { subTasks(removing).isNotEmpty() }
        // Removing the only sub-task row also counts as a change, and the saved box then has no
        // sub-tasks.
        removing.findViewById<RecyclerView>(R.id.boxRecyclerView).getChildAt(0).findViewById<View>(R.id.btnRemove).performClick()
        done(removing)
        assertEquals(Activity.RESULT_OK, shadowOf(removing).resultCode)
        assertEquals(emptyList<Box>(), shadowOf(removing).resultIntent.getParcelableExtra<Box>(Constants.KEY_BOX)!!.subActivities)
    }
}
