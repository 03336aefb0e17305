/*
 * Supports the settings screen. loadConfigOptions starts a config load on an io thread and returns
 * a LiveData that receives a single Event holding the options converted to ConfigOptionVO.
 * getAppTitle adds a fixed version to the app name resource. Subscriptions are collected so that
 * onCleared can dispose them.
 */
package settings

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrilix.lasexta.R
import com.velrilix.lasexta.entity.ConfigOptionVO
import com.velrilix.lasexta.usecase.entity.ConfigBO
import app.config.ConfigLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import app.util.Event
import javax.inject.Inject

class SettingsViewModel @Inject constructor(
    private val context: Context,
    private val configUseCase: ConfigLoader
) : ViewModel(), SettingsContract {
    private val disposables = CompositeDisposable()

    /**
     * Return app's name and current version.
     */
    override fun getAppTitle(): String = context.getString(R.string.app_name) + " 1.5.0"

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * Loads the config options from the given url and maps them to options with a type and text attached.
     */
    override fun loadConfigOptions(url: String): LiveData<Event<List<ConfigOptionVO>>> {
        // Each call creates a new LiveData, so a caller observes only the result of its own load.
        val data = MutableLiveData<Event<List<ConfigOptionVO>>>()
        fun mapConfig(it: ConfigBO) {
            data.value = Event(it.optionsList.map { option ->
                ConfigOptionVO(option.text, option.type, option.url)
            })
        }

        disposables.add(configUseCase.loadConfig(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { mapConfig(it) })
        return data
    }
}
