// Stand-in for Realm's RealmResults: live results of a query, brought up to date on each commit.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Realm realm;
    private final RealmQuery<E> query;
    private final List<RealmChangeListener<RealmResults<E>>> listeners = new ArrayList<>();
    private List<E> rows;

    RealmResults(Realm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
        rows = query.rows();
        realm.track(this);
    }

    @Override
    public E get(int location) {
        // Still readable after the Realm is closed, whereas Realm throws IllegalStateException.
        return rows.get(location);
    }

    @Override
    public int size() {
        return rows.size();
    }

    public E first() {
        return rows.get(0);
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return query.sorted(fieldName, sortOrder).findAll();
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        listeners.add(listener);
    }

    public void removeChangeListeners() {
        listeners.clear();
    }

    void refresh() {
        rows = query.rows();
        for (RealmChangeListener<RealmResults<E>> listener : new ArrayList<>(listeners)) {
            listener.onChange(this);
        }
    }
}
