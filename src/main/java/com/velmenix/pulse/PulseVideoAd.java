package com.velmenix.pulse;

/**
 * Interface for handling generic video ads.
 */
public interface PulseVideoAd {
}
