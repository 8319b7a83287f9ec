package com.elrivio.timebox

import android.app.Activity
import android.app.Application
import api.box.RefreshListener
import app.injection.InjectionLifecycleCallbacks
import app.di.component.AppComponent
import app.timebox.helper.SessionExpiryListener
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasActivityInjector
import javax.inject.Inject

/**
 * This is an application class, which uses a component generated from dagger
 * in order map the listed activities with their respective [AndroidInjector.Factory].
 *
 * @see DispatchingAndroidInjector
 * @see InjectionLifecycleCallbacks
 */
class TimeBoxApplication : Application(), HasActivityInjector {

    @Inject
    lateinit var dispatchingAndroidInjector: DispatchingAndroidInjector<Activity>

    lateinit var component: AppComponent

    var refreshListener: RefreshListener? = null
    var sessionListener: SessionExpiryListener? = null

    override fun activityInjector(): AndroidInjector<Activity> = dispatchingAndroidInjector

    override fun onCreate() {
        super.onCreate()
        // Injection runs in onCreate, before any activity is created, because activityInjector
        // returns the lateinit dispatchingAndroidInjector.
        AppComponent.builder()
                .context(this)
                .build()
                .inject(this)
        // Registered after injection so the callbacks only ever see a populated injector.
        registerActivityLifecycleCallbacks(InjectionLifecycleCallbacks())
        sessionListener = object: SessionExpiryListener{
            override fun onSessionExpired() {
                // refreshListener is read when the session expires, not when the listener is built,
                // so a scheduler set later is still used. Null means expiry does nothing.
                refreshListener?.refresh()
            }
        }
    }
}
