/*
 * Dagger factory for BoxViewModel, passing a new BoxRepository from LocalDataSource and the
 * Application on each get().
 */
package com.elrivio.timebox.app.viewmodel;

import android.app.Application;

import app.viewmodel.BoxViewModel;

import com.elrivio.timebox.app.repository.LocalDataSource;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BoxViewModelProvider implements Factory<BoxViewModel> {
    public final LocalDataSource repositoryProvider;
    public final Provider<Application> applicationProvider;

    public BoxViewModelProvider(LocalDataSource repositoryProvider, Provider<Application> applicationProvider) {
        this.repositoryProvider = repositoryProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public BoxViewModel get() {
        // The repository comes first and the Application second, matching this view model's
        // constructor.
        return new BoxViewModel(repositoryProvider.get(), applicationProvider.get());
    }
}
