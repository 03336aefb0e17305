package tracking

import android.util.Log

/**
 * Counts the time the video is played in the player, so it can measure
 * video viewed time, no matter how many times it is paused and resumed
 */
class PlayedTimeCounter {
    // Saves the played time
    var playedTime: Long = 0
        private set

    // Saves the time the video play has started
    private var startTime: Long = 0

    fun reset() {
        playedTime = 0
        // Zero startTime marks the counter as stopped, so a later stop adds nothing until start
        // runs again.
        startTime = 0
    }

    /**
     * Start the track of the time the video is in play. Each
     * time it gets paused, this method needs to be called again
     */
    fun startPlayedTimeCounter() {
        Log.d(TAG, "startPlayedTimeCounter() called")
        // Calling this twice without a stop drops the first interval; only time since the latest
        // call counts.
        startTime = System.currentTimeMillis()
    }

    /**
     * Each time the video is paused, this method must be called, so correctly measure the
     * seconds the user watches the video, no matter how many times it is paused and resumed
     */
    fun stopPlayedTimeCounter() {
        Log.d(TAG, "stopPlayedTimeCounter() called")
        if (startTime > 0) {
            // E.g. started at 10000 and stopped at 13500 adds 3500 ms.
            val timeToAdd = System.currentTimeMillis() - startTime
            playedTime += timeToAdd
            Log.d(
                TAG,
                "stopPlayedTimeCounter time to add: $timeToAdd totaltime: $playedTime"
            )
            startTime = 0
        }
    }

    companion object {
        private val TAG = PlayedTimeCounter::class.java.canonicalName
    }
}
