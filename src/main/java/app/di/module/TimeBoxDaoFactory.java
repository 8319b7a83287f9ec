/*
 * Exposes the database's box DAO, typed as TaskListView, by asking the AppDatabase provider for
 * the database and calling boxDao on it. The DAO belongs to whichever database instance that
 * provider returns.
 */
package app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import app.box.db.dao.TaskListView;
import com.elrivio.timebox.db.AppDatabase;

public final class TimeBoxDaoFactory implements Factory {
    public final ApiModule databaseModule;
    public final Provider<AppDatabase> databaseProvider;

    public TimeBoxDaoFactory(ApiModule databaseModule, Provider<AppDatabase> databaseProvider) {
        this.databaseModule = databaseModule;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public Object get() {
        AppDatabase db = databaseProvider.get();
        TaskListView dao = db.boxDao();
        Preconditions.checkNotNull(dao, "Cannot return null from a non-@Nullable @Provides method");
        return dao;
    }
}
