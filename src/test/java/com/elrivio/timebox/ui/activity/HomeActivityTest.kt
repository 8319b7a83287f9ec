/*
 * Checks HomeActivity's first load against the test server. With one stored box, it shows the
 * progress overlay during the request, then hides it, lists the box with its sub-task and caches
 * the box. With no boxes it shows the empty layout. With a failing server it shows an error dialog
 * and ends loading.
 */
package com.elrivio.timebox.ui.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.model.Box
import app.ui.holder.TaskViewHolder
import com.elrivio.timebox.R
import com.elrivio.timebox.TimeBoxApplication
import com.elrivio.timebox.ui.activity.BoxScreens.cached
import com.elrivio.timebox.ui.activity.BoxScreens.overlay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testsupport.AppTestSupport
import testsupport.AppTestSupport.idleUntil

/** Home loads the stored user's boxes from `box/get`, caches them and lists them. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val app = ApplicationProvider.getApplicationContext<TimeBoxApplication>()
    private val server = AppTestSupport.server

    @Test
    fun listsCachesAndShowsTheUsersBoxes() {
        val user = AppTestSupport.storeSignedInUser(app, "home-list")
        val sub = Box(activity = "Warm up", from = "2024-05-01 09:30:00", to = "2024-05-01 09:45:00")
        val box = AppTestSupport.addBoxOnServer(app, Box(activity = "Run", from = "2024-05-01 09:30:00",
            to = "2024-05-01 10:05:00", user = user, subActivities = listOf(sub)))
        // The server waits while the test holds it, so the overlay shows while the list loads.
        val home = synchronized(server) {
            Robolectric.buildActivity(HomeActivity::class.java).setup().get().also {
                // overlay returns null when none was ever added, so the !! also requires that the
                // overlay exists by this point.
                assertEquals(View.VISIBLE, overlay(it)!!.visibility)
            }
        }
        idleUntil { home.adapter.itemCount == 1 }
        // The overlay is still found after loading, only GONE, so it is hidden rather than
        // removed.
        assertEquals(View.GONE, overlay(home)!!.visibility)
        assertEquals(View.GONE, home.findViewById<View>(R.id.noBoxLayout).visibility)
        val row = (home.findViewById<RecyclerView>(R.id.boxRecyclerView).findViewHolderForAdapterPosition(0) as TaskViewHolder).binding
        // Times show as "HH: mm" with a space after the colon, so "09:30:00" appears as "09: 30".
        assertEquals(listOf("Run", "09: 30", "10: 05"), listOf(row.activityTextView, row.fromTextView, row.toTextView).map { it.text.toString() })
        val subRow = row.subTaskRecyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Warm up", subRow.findViewById<TextView>(R.id.txtSubTask).text.toString())
        // The cache holds the box without its user and sub-tasks, so only the top-level box is
        // expected there.
        assertEquals(listOf(box.copy(user = null, subActivities = emptyList())), cached(app))
    }

    @Test
    fun noBoxesShowEmptyStateAndFailingServerShowsErrorDialog() {
        AppTestSupport.storeSignedInUser(app, "home-empty")
        val empty = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // With no boxes the adapter never gains a row, so the wait is on loading ending instead.
        idleUntil { empty.viewModel.isLoading.value == false }
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.noBoxLayout).visibility)
        assertEquals(View.GONE, empty.findViewById<View>(R.id.boxRecyclerView).visibility)
        // An empty list must not raise an error dialog; this also leaves getLatestDialog null
        // before the failing case.
        assertNull(ShadowDialog.getLatestDialog())

        server.failNext(500)
        val failing = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The wait ends once a dialog is showing; its message must be the generic error, and
        // loading must be false.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Something went wrong. Please try again.",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        assertEquals(false, failing.viewModel.isLoading.value)
    }

}
