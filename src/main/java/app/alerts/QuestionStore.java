/*
 * Implementations choose the storage. Readers observe the wrapped value, and writers call
 * saveAlertsType with the new string.
 */
package app.alerts;

import androidx.lifecycle.LiveData;

import app.util.Event;

/**
 * The saved alerts choice, as an event, and where a new choice goes.
 */
public interface QuestionStore {
    LiveData<Event<String>> getSavedAlertsType();

    void saveAlertsType(String value);
}
