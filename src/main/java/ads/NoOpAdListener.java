package ads;

import android.net.Uri;
import android.util.Log;

import com.devbrackets.android.exomedia.plugins.I3Ad;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;

/**
 * Implements I3Ad with empty bodies, except a start log, the view reset in onAdCompleted and fixed return
 * values.
 */
public class NoOpAdListener implements I3Ad {
    @Override
    public void onVideoViewReset(EMVideoView videoView) {

    }

    @Override
    public void onBufferProgress(EMVideoView videoView, int percent) {

    }

    @Override
    public void onViewSizeChanged(EMVideoView videoView) {

    }

    @Override
    public void onErrorOccurred(EMVideoView videoView, String message) {

    }

    @Override
    public void onAdStart(EMVideoView videoView) {
        // Logs under the I3AbstractAd tag, not under this class's name.
        Log.i("I3AbstractAd", "onStart");

    }

    @Override
    public void onSurfaceCreated(EMVideoView videoView) {

    }

    @Override
    public boolean shouldIntercept(EMVideoView videoView) {
        return false;
    }

    @Override
    public void onAdCompleted(EMVideoView videoView) {
        // Clears the ad state held by the view.
        videoView.currentAd = null;
        // Both fields are reset together, so the view is never left flagged as playing with no ad.
        videoView.isPlayingAnAd = false;
    }

    @Override
    public void onAdPlayingChanged(boolean isPlaying) {

    }

    @Override
    public Uri getAdUri() {
        return null;
    }
}
