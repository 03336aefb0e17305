package app.alerts;

import androidx.lifecycle.LiveData;

/**
 * State is exposed as untyped LiveData, so observers must cast the values they receive.
 */
public interface QuestionsContract {
    LiveData getState();

    void submit(String value);
}
