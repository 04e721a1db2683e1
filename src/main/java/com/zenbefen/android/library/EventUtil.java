package com.zenbefen.android.library;

import com.zenbefen.android.library.bean.EventBean;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus (greenrobot EventBus). Registering twice or unregistering a stranger is
 * ignored.
 */
public class EventUtil {
    /**
     * There is one shared instance, and every call goes to EventBus.getDefault().
     */
    private static final EventUtil instance = new EventUtil();

    public static EventUtil getInstance() {
        return instance;
    }

    public void register(Object subscriber) {
        // The check keeps EventBus from throwing on a subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /** True when the event has the sign and the action. */
    public static boolean isEvent(EventBean bean, String sign, String action) {
        // A null event, sign or action never matches, so a subscriber can test any event it
        // receives.
        return bean != null && sign != null && sign.equals(bean.sign) && action != null && action.equals(bean.action);
    }

    public void post(String sign, String action, Object object) {
        post(new EventBean(sign, action, object));
    }

    public void post(EventBean bean) {
        // Events are posted as EventBean, so subscribers take an EventBean parameter.
        EventBus.getDefault().post(bean);
    }
}
