/*
 * Turns the programme's start and end, in seconds of the day, into display strings and a position
 * measured against the current time of day. start drives a self-reposting main-thread Runnable
 * that feeds the listener once a second until stop removes it. Calling start again first removes
 * any pending tick, so only one loop ever runs.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.Calendar;
import java.util.Locale;

import app.player.DurationFormatter;

/**
 * The time window of the programme on air, from its start to its end in seconds since local
 * midnight: how long it lasts, how far it has gone and how much is left. While started it tells
 * its listener the position once a second.
 */
public class ProgrammeWindow {

    public interface ProgressListener {
        void onProgress(long progress);
    }

    private final long startTime;
    private final long endTime;
    /**
     * Bound to the main looper, so the listener always runs on the main thread, whatever thread
     * calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressListener progressListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (progressListener != null) {
                progressListener.onProgress(getPosition());
            }
            // Reposting after the callback keeps the loop going. The delay counts from this run,
            // so the ticks drift by the callback's own time.
            handler.postDelayed(this, 1000);
        }
    };

    public ProgrammeWindow(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    private static long now() {
        Calendar calendar = TimeFormatter.INSTANCE.getCalendarOfNow();
        // For example, 14:05:30 gives 14*3600 + 5*60 + 30 = 50730 seconds.
        return calendar.get(Calendar.HOUR_OF_DAY) * 3600L + calendar.get(Calendar.MINUTE) * 60L
                + calendar.get(Calendar.SECOND);
    }

    private static String clock(long seconds) {
        // Hours wrap at 24 and seconds are dropped. For example, 36000 becomes 10:00 and 90000
        // becomes 01:00.
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 3600 % 24, seconds % 3600 / 60);
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * The window, e.g. "10:00 - 14:00".
     */
    public String getTitle() {
        return clock(startTime) + " - " + clock(endTime);
    }

    /**
     * The time left, e.g. "01:05:00".
     */
    public String getSubtitle() {
        return DurationFormatter.formatTime(Math.max(0, remainingTime()) * 1000);
    }

    /**
     * The time gone and the whole length, e.g. "01:00:00 / 04:00:00".
     */
    public String getTimeText() {
        return DurationFormatter.formatTime(getPosition() * 1000L) + " / " + DurationFormatter.formatTime(getDuration() * 1000L);
    }

    public int getDuration() {
        return (int) (endTime - startTime);
    }

    /**
     * Seconds since the start, between 0 and the duration.
     */
    public int getPosition() {
        // For example, start 36000, end 50400 and now 39900 give min(14400, 3900) = 3900; before
        // the start the position is 0.
        return (int) Math.max(0, Math.min(getDuration(), now() - startTime));
    }

    /**
     * Seconds until the end; negative once the programme is over.
     */
    public long remainingTime() {
        return endTime - now();
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    public void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    public void start() {
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
