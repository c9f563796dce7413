/*
 * Binds the live Realm event results to cards in a recycler list. Each row shows the title, short
 * description, formatted date and a feature image loaded from a server path. The adapter keeps the
 * click listener that its view holders call, so a tap goes from a card to the fragment's listener.
 */
package io.talrono.kct;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.talrono.kct.data.Event;
import io.realm.RealmResults;
import io.realm.RealmViewHolder;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Binds stored events to cards; the base adapter calls onBindRealmViewHolder and onCreateRealmViewHolder, which forward to the typed methods
 * below.
 */
public class EventAdapter extends io.realm.RealmBasedRecyclerViewAdapter {
    final EventListFragment fragment;
    /**
     * Public so EventViewHolder can call it when a card is tapped.
     */
    public EventClickListener listener;

    public EventAdapter(EventListFragment fragment, Context context, RealmResults<Event> realmResults, boolean automaticUpdate, boolean animateUpdates, EventClickListener listener) {
        super(context, realmResults, automaticUpdate, animateUpdates);
        this.fragment = fragment;
        this.listener = listener;
    }

    public EventViewHolder createEventViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.event_single_card, parent, false);
        return new EventViewHolder(this, (LinearLayout) v);
    }
    public void bindEventViewHolder(EventViewHolder holder, int position) {
        // The cast is needed because the base adapter is used as a raw type.
        Event event = (Event) realmResults.get(position);
        holder.titleView.setText(event.getTitle());
        holder.shortDescView.setText(event.getShortDescription());
        // Gives a two-digit day, a three-letter month and a two-digit year; Locale.US keeps the
        // month name in English whatever the device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yy", Locale.US);
        holder.dateView.setText(simpleDateFormat.format(event.getHappeningAt()));
        // The stored image value is a path, appended to a fixed server address to form the URL.
        Uri uri = Uri.parse("https://campus.example" + event.getFeatureImage());
        holder.imageView.setImageURI(uri);
    }

    // Binds a card through the base adapter
    @Override
    public void onBindRealmViewHolder(RealmViewHolder holder, int position) {
        bindEventViewHolder((EventViewHolder) holder, position);
    }

    // Creates a card for the base adapter
    @Override
    public RealmViewHolder onCreateRealmViewHolder(ViewGroup parent, int viewType) {
        return createEventViewHolder(parent, viewType);
    }
}
