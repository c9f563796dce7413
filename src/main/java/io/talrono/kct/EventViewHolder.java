/*
 * Holds the views of one event card, looked up once by id in the constructor. A tap on the card
 * becomes a call to the adapter's EventClickListener with the Event at the card's current adapter
 * position.
 */
package io.talrono.kct;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.talrono.kct.data.Event;
import io.realm.RealmViewHolder;

public class EventViewHolder extends RealmViewHolder implements View.OnClickListener {
    final EventAdapter adapter;
    public TextView titleView;
    public TextView shortDescView;
    public TextView dateView;
    public SimpleDraweeView imageView;

    public EventViewHolder(EventAdapter adapter, LinearLayout layout) {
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
        // The position is read at tap time, so the item matches the row even after the list has
        // changed.
        adapter.listener.onEventClick((Event) adapter.realmResults.get(getAdapterPosition()));
    }

}
