package com.zenbefen.android.statistics.bean;

/**
 * The op_type of a statistics record, sent as its name.
 */
public enum StatsEventType {
    /**
     * The constant names are the values sent, so renaming one changes the data.
     */
    click, share, comment, duration, online, offline
}
