/*
 * Gives Dagger a Boolean named "is_tablet", read from the TabletResIds.isTablet boolean resource
 * whenever it is provided.
 */
package app.di2

import android.content.res.Resources
import dagger.Module
import dagger.Provides
import javax.inject.Named
import res.TabletResIds

@Module
class TabletModule {
    @Provides
    @Named("is_tablet")
    fun provideIsTablet(resources: Resources): Boolean {
        return resources.getBoolean(TabletResIds.isTablet)
    }
}
