package com.devbrackets.android.chromecast;

/**
 * Marks the activity that hosts QueueChromeCastFragment and the cast controls.
 */
public interface IControllerCast {
}
