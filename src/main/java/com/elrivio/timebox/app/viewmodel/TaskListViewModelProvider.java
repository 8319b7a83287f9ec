/*
 * Dagger factory for TaskListViewModel, the view model whose tasks, message and isLoading
 * FetchBoxListCoroutine fills; each get() supplies a new BoxRepository and the Application.
 */
package com.elrivio.timebox.app.viewmodel;

import android.app.Application;

import app.viewmodel.TaskListViewModel;

import com.elrivio.timebox.app.repository.LocalDataSource;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TaskListViewModelProvider implements Factory<TaskListViewModel> {
    public final LocalDataSource repositoryProvider;
    public final Provider<Application> applicationProvider;

    public TaskListViewModelProvider(LocalDataSource repositoryProvider, Provider<Application> applicationProvider) {
        this.repositoryProvider = repositoryProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public TaskListViewModel get() {
        // Because LocalDataSource builds a repository per call, each view model gets its own.
        return new TaskListViewModel(repositoryProvider.get(), applicationProvider.get());
    }
}
