package com.brinevan.nightfilter.application;

/**
 * An object that can schedule the start and stop of a filter at certain times.
 */
public interface Scheduler {
    /**
     * Times are epoch millis. cancel clears both start and stop.
     */
    void scheduleStart(long millisFromEpoch);

    void scheduleStop(long millisFromEpoch);

    void cancel();
}
