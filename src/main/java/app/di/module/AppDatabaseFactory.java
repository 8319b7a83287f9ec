package app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.app.Application;
import android.content.Context;

import androidx.room.Room;

import com.elrivio.timebox.db.AppDatabase;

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
        AppDatabase appDatabase = Room.databaseBuilder(context, AppDatabase.class, "TIMEBOX_DB").build();
        Preconditions.checkNotNull(appDatabase, "Cannot return null from a non-@Nullable @Provides method");
        return appDatabase;
    }
}
