// Stand-in for Realm's RealmChangeListener: told after each commit that the results may have changed.
package io.realm;

public interface RealmChangeListener<T> {
    void onChange(T element);
}
