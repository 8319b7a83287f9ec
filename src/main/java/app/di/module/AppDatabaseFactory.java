/*
 * Opens the app's Room database named TIMEBOX_DB. It builds a DatabaseConfiguration, chooses a
 * journal mode from the device's memory class, finds the generated implementation class by
 * reflection, instantiates it and initialises it with that configuration. Each get() call produces
 * a new, separately initialised database object.
 */
package app.di.module;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.elrivio.timebox.db.AppDatabase;
import com.elrivio.timebox.db.AppDatabase_Impl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class AppDatabaseFactory implements Factory {
    public final ApiModule databaseModule;
    public final Provider<Application> applicationProvider;

    public AppDatabaseFactory(ApiModule databaseModule, Provider<Application> applicationProvider) {
        this.databaseModule = databaseModule;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        Context context = applicationProvider.get();
        if ("TIMEBOX_DB".trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        }
        RoomDatabase.JournalMode journalMode = RoomDatabase.JournalMode.AUTOMATIC;
        // The migration container is empty, so no migrations are registered here.
        RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
        Executor ioExecutor = ArchTaskExecutor.getIOThreadExecutor();
        FrameworkSQLiteOpenHelperFactory openHelperFactory = new FrameworkSQLiteOpenHelperFactory();
        // Resolve the automatic journal mode from the device's RAM class
        if (journalMode == RoomDatabase.JournalMode.AUTOMATIC) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Ordinary devices get write-ahead logging. A low-RAM device, or a null
            // ActivityManager, falls back to TRUNCATE.
            if (activityManager != null && !activityManager.isLowRamDevice()) {
                journalMode = RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING;
            } else {
                journalMode = RoomDatabase.JournalMode.TRUNCATE;
            }
        }
        // The configuration carries the name, the framework open-helper factory, the empty
        // migration container, the resolved journal mode, and the IO executor in both executor
        // positions.
        DatabaseConfiguration configuration = new DatabaseConfiguration(context, "TIMEBOX_DB", openHelperFactory, migrationContainer, null, false,
                journalMode, ioExecutor, ioExecutor, false, false, true, null, null, null);
        String packageName = AppDatabase.class.getPackage().getName();
        String canonicalName = AppDatabase.class.getCanonicalName();
        boolean empty = packageName.isEmpty();
        // The implementation name is the canonical name without the package prefix and its dot,
        // with any remaining dots turned into underscores, plus "_Impl". A top-level AppDatabase
        // yields AppDatabase_Impl, while a nested Outer.AppDatabase would yield
        // Outer_AppDatabase_Impl.
        String implName = (!empty ? canonicalName.substring(packageName.length() + 1) : canonicalName).replace('.', '_')
                + "_Impl";
        Object instance;
        try {
            // The class is loaded by name and needs an accessible no-argument constructor. Each of
            // the three failures below is rethrown as a RuntimeException with its own message.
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
        RoomDatabase database = (RoomDatabase) instance;
        // Creates the open helper (AppDatabase_Impl.createOpenHelper) and the invalidation tracker
        database.init(configuration);
        AppDatabase appDatabase = (AppDatabase) database;
        Preconditions.checkNotNull(appDatabase, "Cannot return null from a non-@Nullable @Provides method");
        return appDatabase;
    }
}
