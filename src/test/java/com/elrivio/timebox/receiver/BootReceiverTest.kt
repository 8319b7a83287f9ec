/*
 * Checks that a boot broadcast re-arms one alarm per cached box. Two boxes are put in the local
 * cache, and BOOT_COMPLETED is sent through the application context. The test then waits for two
 * scheduled alarms and matches their pending intents' request codes to the box ids.
 */
package com.elrivio.timebox.receiver

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.model.Box
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestSupport

/** BOOT_COMPLETED reaches the manifest's BootReceiver, which re-arms the cached boxes' alarms. */
@RunWith(RobolectricTestRunner::class)
class BootReceiverTest {
    private val app = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun bootCompletedSchedulesTheCachedBoxesAgain() {
        AppTestSupport.cacheBoxes(app, listOf(Box(4, "Read", "2020-05-10 08:30:00", "2020-05-10 09:00:00"),
            Box(9, "Run", "2020-05-11 18:05:00", "2020-05-11 19:00:00")))
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // Reading scheduledAlarms straight after sendBroadcast could see fewer than two alarms, so
        // the check waits until the count is exactly 2.
        AppTestSupport.idleUntil { alarms.scheduledAlarms.size == 2 }
        // Request codes are compared as a set, so the order in which the alarms were set does not
        // matter; 4 and 9 are the two cached boxes' ids.
        assertEquals(setOf(4, 9), alarms.scheduledAlarms.map { shadowOf(it.operation).requestCode }.toSet())
    }
}
