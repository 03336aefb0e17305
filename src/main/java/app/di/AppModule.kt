/*
 * Application-wide bindings: the application as Context, its Resources, and one-per-graph
 * instances of the crash services, the Omniture tracker, the FreeWheel config holder and the
 * comScore parameters. Context and Resources are unscoped and evaluated per injection, but both
 * always come from the one application instance.
 */
package app.di

import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import app.analytics.ComscoreParams
import app.analytics.OmnitureTracker
import app.config.GoogleAdvertisingIdProvider
import app.config.NewUserTracker
import app.hms.HmsCrashServices
import com.velrilix.lasexta.MyApplication
import com.velrilix.lasexta.shared.entity.FreeWheelConfigData
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
class AppModule {
    @Provides
    fun provideContext(application: MyApplication): Context = application

    @Provides
    fun provideResources(application: MyApplication): Resources = application.resources

    @Provides
    @Singleton
    fun provideHmsCrashServices(): HmsCrashServices = HmsCrashServices()

    /**
     * Singleton, so every consumer shares one tracker, built from the new-user tracker and the
     * advertising id provider.
     */
    @Provides
    @Singleton
    fun provideOmnitureTracker(newUserTracker: NewUserTracker, advertisingIdProvider: GoogleAdvertisingIdProvider) =
        OmnitureTracker(newUserTracker, advertisingIdProvider)

    /**
     * The ads configuration that the splash loads, kept for the players of the session.
     */
    @Provides
    @Singleton
    @Named("freewheelconfig")
    fun provideSplashConfig(): MutableLiveData<FreeWheelConfigData> = MutableLiveData()

    @Provides
    @Singleton
    fun provideComscoreParams(): ComscoreParams = ComscoreParams()
}
