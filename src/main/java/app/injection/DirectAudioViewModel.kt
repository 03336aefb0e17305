/*
 * Loads the direct-audio tab section, then fetches the audio at the section's URL, and exposes the
 * programme details, a ProgrammeWindow, error, player-action, status and GPI-state values as
 * LiveData. Both loads run on the IO scheduler and deliver on the main thread, which is why every
 * write uses value directly. Any failure along the chain goes through resetPlayback, which flags
 * an error and stops and clears the window. reloadIfOver repeats the chain once the window has run
 * out, and onCleared drops pending requests.
 */
package app.injection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.MenuSectionUseCase
import app.config.PlayerUseCaseImpl
import app.util.Event
import app.util.ProgrammeWindow
import com.velrilix.lasexta.entity.PlayerDirectAudioVO
import com.velrilix.lasexta.usecase.entity.DirectAudioBO
import com.velrilix.lasexta.usecase.entity.SectionBO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlin.Pair
import analytics.SectionType

class DirectAudioViewModel @Inject constructor(
    private val menuSectionUseCase: MenuSectionUseCase,
    private val playerUseCase: PlayerUseCaseImpl
): ViewModel(), DirectAudioContract {

    /**
     * Emitted through getPlayerAction: play sends PLAY, stop sends STOP, and close
     * sends CLOSE.
     */
    enum class PlayerAction {
        PLAY, STOP, CLOSE
    }

    private val disposables = CompositeDisposable()
    /**
     * Holds a status paired with an optional message, as passed to postStatus.
     */
    private val statusLiveData = MutableLiveData<Pair<String, String?>>()
    /**
     * Holds GPI states paired with an optional time limit, wrapped in an Event.
     */
    private val gpiStatesLiveData = MutableLiveData<Event<Pair<String, String?>>>()
    private val directAudioLiveData = MutableLiveData<PlayerDirectAudioVO>()
    private val windowLiveData = MutableLiveData<ProgrammeWindow?>()
    private val errorLiveData = MutableLiveData<Boolean>()
    private val playerActionLiveData = MutableLiveData<PlayerAction>()

    /**
     * The error flag is set before the window is cleared, and the old window is stopped before it
     * is dropped.
     */
    private fun resetPlayback(showError: Boolean = false, throwable: Throwable? = null) {
        // Only true is set here. onDirectAudioLoaded sets it back to false.
        if (showError) errorLiveData.value = true
        windowLiveData.value?.stop()
        windowLiveData.value = null
        throwable?.printStackTrace()
    }

    fun postGpiStates(gpiStates: String, timelimit: String?) {
        gpiStatesLiveData.value = Event(Pair(gpiStates, timelimit))
    }

    fun postStatus(status: String, message: String?) {
        statusLiveData.value = Pair(status, message)
    }

    fun loadSection() {
        disposables.add(menuSectionUseCase.getSectionByType(SectionType.TAB_DIRECT_AUDIO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ section -> onSectionLoaded(section) }, { error -> resetPlayback(true, error) }))
    }

    private fun onSectionLoaded(section: SectionBO?) {
        // A null section or a null url each resets with the error flag, so a request starts only
        // when both are present.
        section?.let {
            section.url?.let {
                val request = playerUseCase.getDirectAudio(section.url!!)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ directAudio -> onDirectAudioLoaded(directAudio) }, { error -> resetPlayback(true,
                                error) })
                disposables.add(request)

                if (request == null) {
                    resetPlayback(true)
                }
            } ?: resetPlayback(true)
        } ?: resetPlayback(true)
    }

    private fun onDirectAudioLoaded(directAudio: DirectAudioBO) {
        val audio = PlayerDirectAudioVO(directAudio.title,
                directAudio.description,
                directAudio.imgUrl)
        val window = ProgrammeWindow(directAudio.startTime, directAudio.endTime)

        // The first result is always applied. Later results replace the programme only if the new
        // window still has time left, so a reload that returns a finished programme keeps the old
        // details and window.
        if (directAudioLiveData.value == null || window.remainingTime() > 0) {
            // The previous window is stopped before it is dropped.
            windowLiveData.value?.stop()
            windowLiveData.value = window
            directAudioLiveData.value = audio
        }

        // Cleared even when the result was not applied.
        errorLiveData.value = false
    }

    override fun play() {
        playerActionLiveData.value = PlayerAction.PLAY
    }

    override fun stop() {
        playerActionLiveData.value = PlayerAction.STOP
    }

    override fun startProgress() {
        // Does nothing while there is no window.
        windowLiveData.value?.start()
    }

    override fun stopProgress() {
        windowLiveData.value?.stop()
    }

    fun close() {
        // This is not part of DirectAudioContract, unlike play and stop.
        playerActionLiveData.value = PlayerAction.CLOSE
    }

    override fun onCleared() {
        // Disposing stops pending loads from writing to LiveData after the ViewModel is cleared.
        disposables.clear()
        disposables.dispose()
    }

    override fun getStatus() = statusLiveData

    override fun getProgrammeWindow() = windowLiveData

    override fun getDirectAudio() = directAudioLiveData

    override fun getError() = errorLiveData

    override fun reloadIfOver() {
        // ?: binds tighter than <. With no window the value is -1, so a reload happens; a window
        // with 0 ms left does not trigger one.
        if (windowLiveData.value?.remainingTime() ?: -1 < 0) {
            stopProgress()
            loadSection()
        }
    }

    override fun getPlayerAction() = playerActionLiveData

    fun getGpiStatesLiveData() = gpiStatesLiveData
}
