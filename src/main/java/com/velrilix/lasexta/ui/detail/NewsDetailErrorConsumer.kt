package com.velrilix.lasexta.ui.detail

import io.reactivex.functions.Consumer

class NewsDetailErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }

    /**
     * One shared, stateless instance. Errors are only printed here; NewsDetailPlayerObserver then
     * completes the playback emitter.
     */
    companion object {
        private val errorHandler = NewsDetailErrorConsumer()

        fun getErrorHandler(): NewsDetailErrorConsumer {
            return errorHandler
        }
    }

}
