package com.zenbefen.android.statistics.bean;

/**
 * The content_type of a statistics record, sent as its name.
 */
public enum StatsContentType {
    /**
     * The constant names are the values sent, so renaming one changes the data.
     */
    column, content, search, live, menu, push
}
