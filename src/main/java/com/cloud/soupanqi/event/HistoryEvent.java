/*
 * Carries the picked word from HistoryActivity over EventBus; getTitle returns it unchanged.
 */
package com.cloud.soupanqi.event;

/**
 * Posted by HistoryActivity when a stored word is picked for the open results screen.
 */
public class HistoryEvent {

    private final String title;

    public HistoryEvent(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
