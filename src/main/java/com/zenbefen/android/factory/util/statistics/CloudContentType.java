package com.zenbefen.android.factory.util.statistics;

/**
 * The content_type of a record sent to the cloud statistics service, sent as its name.
 */
public enum CloudContentType {
    /**
     * Sent by its name, so renaming the constant changes the value sent.
     */
    content
}
