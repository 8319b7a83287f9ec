/*
 * Dagger factory for LoginViewModel; each get() builds a new UserRepository through
 * UserPreferences.
 */
package com.elrivio.timebox.app.viewmodel;

import android.app.Application;

import app.viewmodel.LoginViewModel;

import com.elrivio.timebox.app.repository.UserPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginViewModelProvider implements Factory<LoginViewModel> {
    public final Provider<Application> applicationProvider;
    public final UserPreferences repositoryProvider;

    public LoginViewModelProvider(Provider<Application> applicationProvider, UserPreferences repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public LoginViewModel get() {
        // Unlike the box view model factories, the Application goes first here, as the
        // LoginViewModel constructor takes it.
        return new LoginViewModel(applicationProvider.get(), repositoryProvider.get());
    }
}
