/*
 * Reads and saves the user's alerts preference through AlertsUseCaseImpl. Reads run on the io
 * scheduler and are delivered on the main thread into a fresh LiveData for each call, wrapped in
 * Event. Writes are filtered to three accepted values before they reach the use case. Read
 * subscriptions are held in one CompositeDisposable that is cleared in onCleared.
 */
package app.alerts

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.AlertsUseCaseImpl
import app.util.Event
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class AlertsViewModel @Inject constructor(
        private val alertsUseCase: AlertsUseCaseImpl) :
        ViewModel(), QuestionStore {


    /**
     * Each call creates its own LiveData, so a caller only ever sees the result of its own lookup.
     */
    override fun getSavedAlertsType(): LiveData<Event<String>> {
        val savedAlertsType: MutableLiveData<Event<String>> = MutableLiveData()

        disposables.add(
                alertsUseCase.getAlertsConfig()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe ({
                            savedAlertsType.postValue(Event(it.alertsType))
                        }, {
                            // Any error from the config lookup is turned into "noselected" instead
                            // of reaching the observer.
                            savedAlertsType.postValue(Event("noselected"))
                        })
        )
        return savedAlertsType
    }


    override fun saveAlertsType(alertType: String) {
        // Only the three listed strings pass through unchanged. Anything else, for example
        // "important", maps to null and nothing is saved.
        val response = when (alertType) {
            "all-android" -> alertType
            "onlyimportant-android" -> alertType
            "none" -> alertType
            else -> null
        }
        response?.let { alertsUseCase.saveAlertsConfig(it) }
    }


    /**
     * Although it is declared after the methods, it is initialized during construction, before any
     * method can run.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun onCleared() {
        disposables.clear()
    }
}
