/*
 * Forwards a pull-to-refresh gesture on the news list to NewsFragment.refreshNews, which shows the
 * spinner and starts the request.
 */
package io.talrono.kct;

class NewsRefreshListener implements co.moonmonkeylabs.realmrecyclerview.RealmRecyclerView.OnRefreshListener {
    final NewsFragment fragment;

    NewsRefreshListener(NewsFragment n) {
        fragment = n;
    }

    @Override
    public void onRefresh() {
        fragment.refreshNews();
    }
}
