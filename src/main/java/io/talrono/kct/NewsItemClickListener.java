/*
 * Receives taps on news cards for NewsFragment; onNotificationClick gets the tapped item and takes
 * no action with it.
 */
package io.talrono.kct;

import io.talrono.kct.data.Notification;

class NewsItemClickListener implements NotificationClickListener {
    final NewsFragment fragment;

    NewsItemClickListener(NewsFragment f) {
        this.fragment = f;
    }

    @Override
    public void onNotificationClick(Notification item) {

    }
}
