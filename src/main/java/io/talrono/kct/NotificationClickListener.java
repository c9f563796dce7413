package io.talrono.kct;

import io.talrono.kct.data.Notification;

/**
 * All Click Events from NewsFragment and NewsAdapter channeled through here
  */

public interface NotificationClickListener {
    /**
     * Called with the notification whose card was tapped.
     */
    void onNotificationClick(Notification item);
}
