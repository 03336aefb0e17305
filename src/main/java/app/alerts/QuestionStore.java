package app.alerts;

import androidx.lifecycle.LiveData;

import app.util.AlertsEvent;

/**
 * The saved alerts choice, as an event, and where a new choice goes.
 */
public interface QuestionStore {
    LiveData<AlertsEvent<String>> getQuestions();

    void setAnswer(String value);
}
