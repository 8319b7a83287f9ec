/*
 * Checks that the DAO from the component writes a whole list, replaces a row on a repeated id,
 * gives a box without an id the next id, and deletes by id, all on a worker thread.
 */
package app.box.db.dao

import androidx.test.core.app.ApplicationProvider
import app.model.Box
import app.model.User
import com.elrivio.timebox.TimeBoxApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors

/** The Box cache: BoxDaoImpl on the graph's AppDatabase (TIMEBOX_DB), used off the main thread as the app does. */
@RunWith(RobolectricTestRunner::class)
class BoxDaoImplTest {
    private val app = ApplicationProvider.getApplicationContext<TimeBoxApplication>()

    @Test
    fun insertsReplacesDeletesAndReadsRows() = Executors.newSingleThreadExecutor().submit {
        val dao = app.component.boxDao.get()
        // This is an identity check: the DAO must sit on the very AppDatabase instance the
        // component hands out.
        assertTrue(dao is BoxDaoImpl && dao.database === app.component.appDatabase.get())
        dao.tasks = listOf(Box(1, "Run", "2024-05-01 09:30:00", "2024-05-01 10:00:00"),
            Box(2, "Read", "2024-05-01 11:00:00", "2024-05-01 12:00:00", User(id = 7), listOf(Box(activity = "Sub"))))
        dao.addTask(Box(2, "Write", "2024-05-01 13:00:00", null))
        // The box with a null id is stored as id 3, one past the highest id, 2.
        dao.addTask(Box(null, "Swim", null, null))
        dao.removeTask(1)
        // Row 1 is gone, and row 2 holds only Write, with nothing kept from Read's user or
        // sub-box.
        assertEquals(listOf(Box(2, "Write", "2024-05-01 13:00:00", null), Box(3, "Swim", null, null)), dao.tasks)
    }.get().let { }
}
