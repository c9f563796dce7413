/*
 * Binds the live Realm notification results to news cards in a recycler list. Each row shows the
 * title, short description, creation date and an icon image. Cards are inflated from the news card
 * layout, and the adapter keeps the NotificationClickListener that NewsViewHolder calls on a tap.
 */
package io.talrono.kct;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.talrono.kct.data.Notification;
import io.realm.RealmResults;
import io.realm.RealmViewHolder;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class NewsAdapter extends io.realm.RealmBasedRecyclerViewAdapter {
    final NewsFragment fragment;
    /**
     * Public so NewsViewHolder can reach it when a card is tapped.
     */
    public NotificationClickListener listener;

    public NewsAdapter(NewsFragment fragment, Context context, RealmResults<Notification> realmResults, boolean automaticUpdate, boolean animateUpdates, NotificationClickListener listener) {
        super(context, realmResults, automaticUpdate, animateUpdates);
        this.fragment = fragment;
        this.listener = listener;
    }

    public NewsViewHolder createNewsViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.news_single_card, parent, false);
        return new NewsViewHolder(this, (LinearLayout) v);
    }
    public void bindNewsViewHolder(NewsViewHolder holder, int position) {
        // The position indexes the results given to the constructor, which NewsFragment sorts
        // newest first.
        Notification notification = (Notification) realmResults.get(position);
        holder.titleView.setText(notification.getTitle());
        holder.shortDescView.setText(notification.getShortDescription());
        // Gives a two-digit day, a short month and a two-digit year; Locale.US keeps the month
        // abbreviation in English.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yy", Locale.US);
        holder.dateView.setText(simpleDateFormat.format(notification.getCreatedAt()));
        // The stored icon value is a path, appended to a fixed server address.
        Uri uri = Uri.parse("https://campus.example" + notification.getIconImage());
        holder.imageView.setImageURI(uri);
    }

    // Binds a card through the base adapter
    @Override
    public void onBindRealmViewHolder(RealmViewHolder holder, int position) {
        bindNewsViewHolder((NewsViewHolder) holder, position);
    }

    // Creates a card for the base adapter
    @Override
    public RealmViewHolder onCreateRealmViewHolder(ViewGroup parent, int viewType) {
        return createNewsViewHolder(parent, viewType);
    }
}
