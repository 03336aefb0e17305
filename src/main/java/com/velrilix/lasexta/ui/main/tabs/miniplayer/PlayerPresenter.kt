/*
 * Each setter stores one flag and recomputes visibility from both, so the calls may come in any
 * order.
 */
package com.velrilix.lasexta.ui.main.tabs.miniplayer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.setValueIfChanged

/**
 * Decides when the mini player shows: while the live audio plays and its own tab is not the one
 * on screen.
 */
class PlayerPresenter : ViewModel() {
    private val miniPlayerVisibility = MutableLiveData<Boolean>()
    private var playing = false
    private var directAudioSelected = false

    fun getMiniPlayerVisibility(): LiveData<Boolean> = miniPlayerVisibility

    fun setPlaying(playing: Boolean) {
        this.playing = playing
        updateVisibility()
    }

    fun setDirectAudioSelected(selected: Boolean) {
        directAudioSelected = selected
        updateVisibility()
    }

    private fun updateVisibility() {
        // True only when playing and the live audio tab is not selected; for example, playing with
        // that tab selected gives false. Before any setter runs, the LiveData holds no value.
        miniPlayerVisibility.setValueIfChanged(playing && !directAudioSelected)
    }
}
