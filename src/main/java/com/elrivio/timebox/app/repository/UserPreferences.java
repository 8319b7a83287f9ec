/*
 * Dagger factory yielding a new UserRepository on each get(), with the API service and
 * SharedPreferences taken from their providers on every call.
 */
package com.elrivio.timebox.app.repository;

import android.content.SharedPreferences;

import api.box.BoxApi;
import app.repository.UserRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a UserRepository over the API and the stored preferences.
 */
public final class UserPreferences implements Factory<UserRepository> {
    public final Provider<BoxApi> apiServiceProvider;
    public final Provider<SharedPreferences> preferencesProvider;

    public UserPreferences(Provider<BoxApi> apiServiceProvider, Provider<SharedPreferences> preferencesProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public UserRepository get() {
        // The argument order follows the UserRepository constructor: the API service first, the
        // preferences second.
        return new UserRepository(apiServiceProvider.get(), preferencesProvider.get());
    }
}
