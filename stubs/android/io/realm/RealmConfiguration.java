// Stand-in for Realm's RealmConfiguration: it holds an in-memory store, so each configuration
// built (once per app start) begins empty.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealmConfiguration {
    final Map<Class<?>, List<RealmObject>> tables = new HashMap<>();
    final List<RealmResults<?>> liveResults = new ArrayList<>();

    List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> table = tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            tables.put(clazz, table);
        }
        return table;
    }

    public static class Builder {

        public Builder(Context context) {
        }

        /** Nothing is kept between starts, so there is never a schema to migrate. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
