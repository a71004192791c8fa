package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Realm database's query (obfuscated in the callers, who never name it):
 * equalTo on the primary key column "id", then findFirst.
 */
public class RealmQuery<E extends RealmObject> {

    private final r realm;
    private final Class<E> type;
    private final List<Object> keys = new ArrayList<Object>();

    RealmQuery(r realm, Class<E> type) {
        this.realm = realm;
        this.type = type;
    }

    /** equalTo(field, value) */
    public RealmQuery<E> a(String field, String value) {
        if (!"id".equals(field)) {
            throw new IllegalArgumentException("Invalid query: field '" + field + "' does not exist in class " + type.getSimpleName() + ".");
        }
        keys.add(value);
        return this;
    }

    /** findFirst: the first stored object matching every condition, or null */
    @SuppressWarnings("unchecked")
    public E a() {
        synchronized (realm.store) {
            for (RealmObject object : realm.store.table(type).values()) {
                Object key = RealmStore.primaryKey(object);
                boolean match = true;
                for (Object wanted : keys) {
                    if (wanted == null ? key != null : !wanted.equals(key)) {
                        match = false;
                        break;
                    }
                }
                if (match) {
                    return (E) object;
                }
            }
            return null;
        }
    }
}
