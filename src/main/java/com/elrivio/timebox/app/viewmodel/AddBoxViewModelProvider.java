/*
 * Dagger factory for AddBoxViewModel; each get() asks LocalDataSource for a fresh BoxRepository
 * and pairs it with the Application.
 */
package com.elrivio.timebox.app.viewmodel;

import android.app.Application;

import app.viewmodel.AddBoxViewModel;

import com.elrivio.timebox.app.repository.LocalDataSource;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AddBoxViewModelProvider implements Factory<AddBoxViewModel> {
    /**
     * This field is held as the concrete LocalDataSource, whose get() builds a new repository each
     * time, so view models made here never share one.
     */
    public final LocalDataSource repositoryProvider;
    public final Provider<Application> applicationProvider;

    public AddBoxViewModelProvider(LocalDataSource repositoryProvider, Provider<Application> applicationProvider) {
        this.repositoryProvider = repositoryProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AddBoxViewModel get() {
        return new AddBoxViewModel(repositoryProvider.get(), applicationProvider.get());
    }
}
