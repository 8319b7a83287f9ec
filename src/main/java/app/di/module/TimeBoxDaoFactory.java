package app.di.module;

import app.box.db.dao.TaskListView;
import com.elrivio.timebox.db.AppDatabase;

public final class TimeBoxDaoFactory implements l.b.b {
    public final ApiModule databaseModule;
    public final n.a.a<AppDatabase> databaseProvider;

    public TimeBoxDaoFactory(ApiModule databaseModule, n.a.a<AppDatabase> databaseProvider) {
        this.databaseModule = databaseModule;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public Object get() {
        AppDatabase db = databaseProvider.get();
        TaskListView dao = db.timeBoxDao();
        e.e.a.a.d.r.c.b(dao, "Cannot return null from a non-@Nullable @Provides method");
        return dao;
    }
}
