/*
 * Data-layer singletons: the Room database in the file news.db, built with the injected context,
 * and the HMS availability checker.
 */
package app.di

import android.content.Context
import androidx.room.Room
import app.hms.HmsServices
import com.velrilix.lasexta.data.database.AppDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class DataModule {
    @Provides
    @Singleton
    fun provideAppDatabase(context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "news.db").build()

    @Provides
    @Singleton
    fun provideHmsServices(): HmsServices = HmsServices()
}
