package io.talrono.kct;

/**
 * Refresh from the list refetches events.
 */
class EventListFragment$2 implements co.moonmonkeylabs.realmrecyclerview.RealmRecyclerView.OnRefreshListener {
    final EventListFragment fragment;

    EventListFragment$2(EventListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.fetchEvents();
    }
}
