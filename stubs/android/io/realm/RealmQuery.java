// Stand-in for Realm's RealmQuery: fields are read by name.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Map<String, Object> equalTo = new LinkedHashMap<>();
    private final String sortField;
    private final Sort sortOrder;

    RealmQuery(Realm realm, Class<E> clazz, String sortField, Sort sortOrder) {
        this.realm = realm;
        this.clazz = clazz;
        this.sortField = sortField;
        this.sortOrder = sortOrder;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        equalTo.put(fieldName, value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        equalTo.put(fieldName, value);
        return this;
    }

    /**
     * Rows are evaluated now and again only on this stub's commitTransaction, whereas Realm keeps
     * results live on its own.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<E>(realm, this);
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return sorted(fieldName, sortOrder).findAll();
    }

    public E findFirst() {
        List<E> rows = rows();
        return rows.isEmpty() ? null : rows.get(0);
    }

    RealmQuery<E> sorted(String fieldName, Sort order) {
        RealmQuery<E> query = new RealmQuery<E>(realm, clazz, fieldName, order);
        query.equalTo.putAll(equalTo);
        return query;
    }

    List<E> rows() {
        List<E> rows = new ArrayList<>();
        for (RealmObject object : realm.table(clazz)) {
            boolean matches = true;
            for (Map.Entry<String, Object> condition : equalTo.entrySet()) {
                // An unknown field name is only caught when a stored row is read, whereas Realm
                // rejects it when the query is built.
                matches &= condition.getValue().equals(Realm.read(object, condition.getKey()));
            }
            if (matches) {
                rows.add(clazz.cast(object));
            }
        }
        if (sortField != null) {
            Collections.sort(rows, new Comparator<E>() {
                @Override
                @SuppressWarnings("unchecked")
                public int compare(E first, E second) {
                    int order = ((Comparable<Object>) Realm.read(first, sortField)).compareTo(Realm.read(second, sortField));
                    return sortOrder == Sort.DESCENDING ? -order : order;
                }
            });
        }
        return rows;
    }
}
