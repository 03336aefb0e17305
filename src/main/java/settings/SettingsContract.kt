/*
 * Contract for the settings screen's data: the app title, and config options loaded from a URL and
 * delivered as a LiveData event.
 */
package settings

import androidx.lifecycle.LiveData
import app.util.Event
import com.velrilix.lasexta.entity.ConfigOptionVO

interface SettingsContract {
    fun getAppTitle(): String

    fun loadConfigOptions(url: String): LiveData<Event<List<ConfigOptionVO>>>
}
