/*
 * Opens EventDetailActivity for a tapped event, passing only its id so the detail screen reads the
 * full record from Realm itself.
 */
package io.talrono.kct;

import android.content.Intent;

import io.talrono.kct.data.Event;

class EventItemClickListener implements EventClickListener {
    final EventListFragment fragment;

    EventItemClickListener(EventListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onEventClick(Event event) {
        Intent intent = new Intent(fragment.getActivity(), EventDetailActivity.class);
        // This key must match the "id" extra that EventDetailActivity reads.
        intent.putExtra("id", event.getId());
        fragment.startActivity(intent);
    }
}
