package ads;

import android.net.Uri;
import android.util.Log;

import com.devbrackets.android.exomedia.plugins.I3Ad;
import com.devbrackets.android.exomedia.ui.widget.EMVideoView;

/**
 * Implements I3Ad with empty bodies, except a start log, the view reset in i and fixed return
 * values.
 */
public class NoOpAdListener implements I3Ad {
    @Override
    public void a(EMVideoView videoView) {

    }

    @Override
    public void b(EMVideoView videoView, int i) {

    }

    @Override
    public void d(EMVideoView videoView) {

    }

    @Override
    public void e(EMVideoView videoView, String s) {

    }

    @Override
    public void f(EMVideoView videoView) {
        // Logs under the I3AbstractAd tag, not under this class's name.
        Log.i("I3AbstractAd", "onStart");

    }

    @Override
    public void g(EMVideoView videoView) {

    }

    @Override
    public boolean h(EMVideoView videoView) {
        return false;
    }

    @Override
    public void i(EMVideoView videoView) {
        // Clears the ad state held by the view.
        videoView.currentAd = null;
        // Both fields are reset together, so the view is never left flagged as playing with no ad.
        videoView.isPlayingAnAd = false;
    }

    @Override
    public void j(boolean b) {

    }

    @Override
    public Uri k() {
        return null;
    }
}
