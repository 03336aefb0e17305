package settings

import androidx.lifecycle.LiveData
import app.util.AlertsEvent
import com.velrilix.lasexta.entity.ConfigOptionVO

interface SettingsContract {
    fun getAppTitle(): String

    fun loadConfigOptions(url: String): LiveData<AlertsEvent<List<ConfigOptionVO>>>
}
