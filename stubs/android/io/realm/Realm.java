// Stand-in for Realm: an instance on the default configuration's in-memory store. Objects are
// written as they are copied; commitTransaction brings the live results of every open instance
// up to date and calls their change listeners.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Realm {
    private static RealmConfiguration defaultConfiguration;
    private final RealmConfiguration configuration;
    private final List<RealmResults<?>> results = new ArrayList<>();

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        // Gives a new instance on every call, whereas Realm hands back one reference-counted
        // instance per thread.
        return new Realm(defaultConfiguration);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(this, clazz, null, null);
    }

    /**
     * Empty here, so writes land at once, whereas Realm throws IllegalStateException for a write
     * made outside a transaction.
     */
    public void beginTransaction() {
    }

    public <E extends RealmObject> void copyToRealmOrUpdate(Iterable<E> objects) {
        for (E object : objects) {
            List<RealmObject> table = configuration.table(object.getClass());
            String keyField = primaryKey(object.getClass());
            Object key = read(object, keyField);
            int index = 0;
            while (index < table.size() && !key.equals(read(table.get(index), keyField))) {
                index++;
            }
            if (index < table.size()) {
                // Stores the caller's own object rather than a managed copy as Realm does.
                table.set(index, object);
            } else {
                table.add(object);
            }
        }
    }

    public void deleteAll() {
        for (List<RealmObject> table : configuration.tables.values()) {
            table.clear();
        }
    }

    public void commitTransaction() {
        for (RealmResults<?> live : new ArrayList<>(configuration.liveResults)) {
            live.refresh();
        }
    }

    /** The results of a closed instance are no longer brought up to date. */
    public void close() {
        configuration.liveResults.removeAll(results);
        results.clear();
    }

    void track(RealmResults<?> live) {
        results.add(live);
        configuration.liveResults.add(live);
    }

    List<RealmObject> table(Class<?> clazz) {
        return configuration.table(clazz);
    }

    private static String primaryKey(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field.getName();
            }
        }
        throw new IllegalArgumentException(clazz.getSimpleName() + " has no @PrimaryKey");
    }

    static Object read(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field " + fieldName, e);
        }
    }
}
