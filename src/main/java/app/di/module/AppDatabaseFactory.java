package app.di.module;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import app.box.db.BoxSchemaOpenHelper;
import com.elrivio.timebox.db.AppDatabase;
import com.elrivio.timebox.db.AppDatabase_Impl;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class AppDatabaseFactory implements l.b.b {
    public final ApiModule databaseModule;
    public final n.a.a<Application> applicationProvider;

    public AppDatabaseFactory(ApiModule databaseModule, n.a.a<Application> applicationProvider) {
        this.databaseModule = databaseModule;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        Context context = applicationProvider.get();
        if ("TIMEBOX_DB".trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        }
        k.s.h.b journalMode = k.s.h.b.AUTOMATIC;
        k.s.h.c migrationContainer = new k.s.h.c();
        Executor ioExecutor = k.c.a.a.a.d;
        k.u.a.f.d openHelperFactory = new k.u.a.f.d();
        // Resolve the automatic journal mode from the device's RAM class
        if (journalMode == k.s.h.b.AUTOMATIC) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            if (activityManager != null && !activityManager.isLowRamDevice()) {
                journalMode = k.s.h.b.WRITE_AHEAD_LOGGING;
            } else {
                journalMode = k.s.h.b.TRUNCATE;
            }
        }
        k.s.a configuration = new k.s.a(context, "TIMEBOX_DB", openHelperFactory, migrationContainer, null, false,
                journalMode, ioExecutor, ioExecutor, false, false, true, null, null, null);
        String packageName = AppDatabase.class.getPackage().getName();
        String canonicalName = AppDatabase.class.getCanonicalName();
        boolean empty = packageName.isEmpty();
        boolean writeAheadLogging = true;
        String implName = (!empty ? canonicalName.substring(packageName.length() + 1) : canonicalName).replace('.', '_')
                + "_Impl";
        Object instance;
        try {
            instance = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName).newInstance();
        } catch (ClassNotFoundException e) {
            String message = "cannot find implementation for " + AppDatabase.class.getCanonicalName() + ". "
                    + implName + " does not exist";
            throw new RuntimeException(message);
        } catch (IllegalAccessException e) {
            String message = "Cannot access the constructor" + AppDatabase.class.getCanonicalName();
            throw new RuntimeException(message);
        } catch (InstantiationException e) {
            String message = "Failed to create an instance of " + AppDatabase.class.getCanonicalName();
            throw new RuntimeException(message);
        }
        k.s.h database = (k.s.h) instance;
        AppDatabase_Impl impl = (AppDatabase_Impl) database;
        BoxSchemaOpenHelper delegate = new BoxSchemaOpenHelper(impl, 1);
        k.s.i roomOpenHelper = new k.s.i(configuration, delegate, "8e02b9f882a60a30c21b0069a704a921",
                "3a2c5100b458aadd73338d4319548a8f");
        Context configContext = configuration.b;
        String configName = configuration.c;
        if (configContext == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        k.u.a.c.b helperConfiguration = new k.u.a.c.b(configContext, configName, roomOpenHelper);
        k.u.a.c openHelper = configuration.a.a(helperConfiguration);
        database.c = openHelper;
        if (openHelper instanceof k.s.k_2) {
            ((k.s.k_2) openHelper).f = configuration;
        }
        if (configuration.g != k.s.h.b.WRITE_AHEAD_LOGGING) {
            writeAheadLogging = false;
        }
        database.c.a(writeAheadLogging);
        database.g = configuration.e;
        database.b = configuration.h;
        new ArrayDeque<>();
        database.e = configuration.f;
        database.f = writeAheadLogging;
        if (configuration.j) {
            k.s.f invalidationTracker = database.d;
            Context trackerContext = configuration.b;
            String trackerName = configuration.c;
            Executor trackerExecutor = invalidationTracker.d.b;
            new k.s.g(trackerContext, trackerName, invalidationTracker, trackerExecutor);
        }
        AppDatabase appDatabase = (AppDatabase) database;
        e.e.a.a.d.r.c.b(appDatabase, "Cannot return null from a non-@Nullable @Provides method");
        return appDatabase;
    }
}
