/*
 * Supplies the app-wide objects Dagger injects: the application Context, a NavigationHelper, a
 * DateHelper and a Gson built with default settings. Each provider is @Singleton, so within one
 * component every injection point receives the same instance.
 */
package com.valdalor.dagger

import android.content.Context

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valdalor.MainApplication
import com.valdalor.helper.DateHelper
import com.valdalor.helper.NavigationHelper
import com.valdalor.util.LocalPreference

import dagger.Module
import dagger.Provides

import javax.inject.Inject
import javax.inject.Singleton

@Module
class MainModule{

    @Inject
    lateinit var localPreference: LocalPreference

    @Provides
    @Singleton
    internal fun provideContext(): Context {
        // Reads the application object's static instance, so this provider only works once
        // MainApplication.instance has been set.
        return MainApplication.instance.applicationContext
    }

    @Provides
    @Singleton
    internal fun provideNavigationHelper(): NavigationHelper {
        return NavigationHelper()
    }

    @Provides
    @Singleton
    internal fun provideDateHelperHelper(): DateHelper {
        return DateHelper()
    }

    @Provides
    @Singleton
    internal fun providesGson(): Gson {
        return GsonBuilder()
            .create()
    }
}
