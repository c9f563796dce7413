/*
 * Holds the views of one news card, looked up once by id in the constructor. A tap on the card
 * becomes a NotificationClickListener call with the Notification at the card's current adapter
 * position.
 */
package io.talrono.kct;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.talrono.kct.data.Notification;
import io.realm.RealmViewHolder;

public class NewsViewHolder extends RealmViewHolder implements View.OnClickListener {
    final NewsAdapter adapter;
    public TextView titleView;
    public TextView shortDescView;
    public TextView dateView;
    public SimpleDraweeView imageView;

    public NewsViewHolder(NewsAdapter adapter, LinearLayout layout) {
        super(layout);
        this.adapter = adapter;
        layout.setOnClickListener(this);
        titleView = (TextView) layout.findViewById(R.id.event_title);
        shortDescView = (TextView) layout.findViewById(R.id.event_short_desc);
        dateView = (TextView) layout.findViewById(R.id.event_date);
        imageView = (SimpleDraweeView) layout.findViewById(R.id.event_image);
    }

    @Override
    public void onClick(View v) {
        // The position is read at tap time rather than stored at bind time, so inserts or removals
        // since binding do not pick the wrong item.
        adapter.listener.onNotificationClick((Notification) adapter.realmResults.get(getAdapterPosition()));
    }
}
