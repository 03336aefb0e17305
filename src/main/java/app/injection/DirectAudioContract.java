/*
 * Interface a direct audio view model offers its screen: observable player action, audio data,
 * programme window, error and status, plus commands for playback and the progress timer.
 */
package app.injection;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public interface DirectAudioContract {
   LiveData getPlayerAction();
   LiveData getDirectAudio();
   LiveData getProgrammeWindow();
   LiveData getError();
   /**
    * This is the only writable state here; the other getters return LiveData.
    */
   MutableLiveData getStatus();
   void stop();
   void startProgress();
   void stopProgress();
   void play();
   void reloadIfOver();
}
