package io.realm;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the Realm stand-in: the in-memory content of one store, objects by class and primary key.
 */
final class RealmStore {

    final long schemaVersion;
    final Map<Class<?>, Map<Object, RealmObject>> tables = new HashMap<Class<?>, Map<Object, RealmObject>>();

    RealmStore(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    Map<Object, RealmObject> table(Class<?> type) {
        Map<Object, RealmObject> table = tables.get(type);
        if (table == null) {
            table = new LinkedHashMap<Object, RealmObject>();
            tables.put(type, table);
        }
        return table;
    }

    /**
     * The primary key of a stored model, read through the accessor its generated proxy interface
     * declares for the key column "id".
     */
    static Object primaryKey(Object object) {
        if (object instanceof j) {
            return ((j) object).c();
        }
        if (object instanceof n) {
            return ((n) object).d();
        }
        if (object instanceof l) {
            return ((l) object).c();
        }
        if (object instanceof h) {
            return ((h) object).l();
        }
        if (object instanceof p) {
            return ((p) object).i();
        }
        throw new IllegalArgumentException(object.getClass().getName() + " is not part of the schema for this Realm");
    }
}
