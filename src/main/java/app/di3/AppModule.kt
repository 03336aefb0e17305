/*
 * Dagger module that supplies the context given at construction and binds the alerts and initial
 * config use case interfaces to implementations that Dagger builds and passes in.
 */
package app.di3

import android.content.Context
import app.config.AlertsUseCase
import app.config.AlertsUseCaseImpl
import app.config.InitialConfigUseCase
import app.config.InitialConfigUseCaseImpl
import dagger.Module
import dagger.Provides

@Module
class AppModule(private val context: Context) {
    @Provides fun provideContext(): Context = context
    @Provides fun provideAlertsUseCase(alertsUseCase: AlertsUseCaseImpl): AlertsUseCase = alertsUseCase
    @Provides fun provideInitialConfigUseCase(initialConfigUseCase: InitialConfigUseCaseImpl): InitialConfigUseCase = initialConfigUseCase
}
