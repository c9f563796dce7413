/*
 * Passes a pull-to-refresh on the events list to EventListFragment.fetchEvents.
 */
package io.talrono.kct;

class EventRefreshListener implements co.moonmonkeylabs.realmrecyclerview.RealmRecyclerView.OnRefreshListener {
    final EventListFragment fragment;

    EventRefreshListener(EventListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.fetchEvents();
    }
}
