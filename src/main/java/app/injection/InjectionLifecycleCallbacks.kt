/*
 * Hooks activity creation to lock the activity to portrait, inject activities marked Injectable
 * through the application's activity injector, and register fragment callbacks that inject
 * Injectable fragments. The other lifecycle callbacks do nothing, so all the work happens once per
 * activity creation. The application must implement HasActivityInjector before any Injectable
 * activity is created.
 */
package app.injection

import android.app.Activity
import android.app.Application
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import dagger.android.HasActivityInjector
import dagger.internal.Preconditions

class InjectionLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity?) {

    }

    override fun onActivityResumed(activity: Activity?) {

    }

    override fun onActivityStarted(activity: Activity?) {

    }

    override fun onActivityDestroyed(activity: Activity?) {

    }

    override fun onActivitySaveInstanceState(
            activity: Activity?,
            outState: Bundle?
    ) {

    }

    override fun onActivityStopped(activity: Activity?) {

    }

    override fun onActivityCreated(
            activity: Activity,
            savedInstanceState: Bundle?
    ) {
        // This runs for every created activity, Injectable or not, so each one is locked to
        // portrait.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // inject the activity through the application's activity injector
        if (activity is Injectable) {
            Preconditions.checkNotNull(activity, "activity")
            val application = activity.application
            // An Injectable activity in an application without HasActivityInjector fails at once
            // with a RuntimeException naming both classes.
            if (application !is HasActivityInjector) {
                throw RuntimeException(String.format("%s does not implement %s",
                        application.javaClass.canonicalName, HasActivityInjector::class.java.canonicalName))
            }
            val activityInjector = application.activityInjector()
            Preconditions.checkNotNull(activityInjector, "%s.activityInjector() returned null", application.javaClass)
            activityInjector.inject(activity)
        }

        if (activity is FragmentActivity) {
            // This is registered for every FragmentActivity, independent of the Injectable check
            // above; the true flag makes it recursive, so fragments nested inside other fragments
            // are injected too.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                    InjectingFragmentCallbacks(),
                    true
            )
        }
    }
}
