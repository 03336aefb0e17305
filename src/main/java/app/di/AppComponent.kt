/*
 * Root injector whose Builder, from AndroidInjector.Builder, takes the MyApplication instance that
 * the modules then provide as Context and Resources.
 */
package app.di

import com.velrilix.lasexta.MyApplication
import dagger.android.AndroidInjector

/**
 * The app's graph, built by DaggerAppComponent: it injects the application, and through the
 * application's injector each activity, fragment and service that asks for it.
 */
interface AppComponent : AndroidInjector<MyApplication> {
    abstract class Builder : AndroidInjector.Builder<MyApplication>()
}
