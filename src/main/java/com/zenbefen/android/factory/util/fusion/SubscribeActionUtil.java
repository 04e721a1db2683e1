package com.zenbefen.android.factory.util.fusion;

import java.util.HashMap;
import java.util.Map;

/**
 * The signed-in user's subscribe actions held in memory (column id to subscribed); a logout
 * clears them.
 */
public class SubscribeActionUtil {
    private static final Map<String, Boolean> ACTIONS = new HashMap<String, Boolean>();

    /**
     * Empties the held actions, so the next user starts with none.
     */
    public static void clear() {
        ACTIONS.clear();
    }
}
