/*
 * Dagger factory that creates a new BoxRepository on each get(), taking the API service and the
 * cache DAO from their providers at that moment.
 */
package com.elrivio.timebox.app.repository;

import api.box.BoxApi;
import app.repository.BoxRepository;
import app.box.db.dao.TaskListView;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a BoxRepository over the API and the cached boxes.
 */
public final class LocalDataSource implements Factory<BoxRepository> {
    public final Provider<BoxApi> apiServiceProvider;
    public final Provider<TaskListView> daoProvider;

    public LocalDataSource(Provider<BoxApi> apiServiceProvider, Provider<TaskListView> daoProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.daoProvider = daoProvider;
    }

    @Override
    public BoxRepository get() {
        // The providers are read only here, not in the constructor, so their own scoping decides
        // whether the API and DAO instances are shared.
        return new BoxRepository(apiServiceProvider.get(), daoProvider.get());
    }
}
