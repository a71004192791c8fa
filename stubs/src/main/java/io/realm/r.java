package io.realm;

import java.util.Map;

/**
 * Stand-in for the Realm database's instance type under its obfuscated name (r). Transactions run
 * at once on the calling thread, one at a time per store; what they write stays in the store for
 * later instances of the same configuration.
 */
public class r extends Realm {

    private boolean inTransaction;

    r(RealmConfiguration configuration, RealmStore store) {
        super(configuration, store);
    }

    /** executeTransactionAsync(transaction, onError): runs the transaction; a throw goes to onError */
    public void a(a_2 transaction, a_2.a_3 onError) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        synchronized (store) {
            inTransaction = true;
            try {
                transaction.a(this);
            } catch (Throwable error) {
                if (onError != null) {
                    onError.a(error);
                } else {
                    android.util.Log.e("Realm", "transaction failed", error);
                }
            } finally {
                inTransaction = false;
            }
        }
    }

    /** where(type) */
    public <E extends RealmObject> RealmQuery<E> a(Class<E> type) {
        return new RealmQuery<E>(this, type);
    }

    /** copyToRealmOrUpdate: stores the object under its primary key, replacing one stored before */
    public <E extends RealmObject> E b(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        put(object);
        return object;
    }

    void put(RealmObject object) {
        synchronized (store) {
            Map<Object, RealmObject> table = store.table(object.getClass());
            Object key = RealmStore.primaryKey(object);
            RealmObject previous = table.put(key, object);
            if (previous != null && previous != object) {
                previous.removed = true;
            }
            object.realm = this;
            object.removed = false;
        }
    }

    void remove(RealmObject object) {
        synchronized (store) {
            Map<Object, RealmObject> table = store.table(object.getClass());
            Object key = RealmStore.primaryKey(object);
            if (table.get(key) == object) {
                table.remove(key);
            }
            object.removed = true;
        }
    }

    /** Transaction */
    public interface a_2 {
        void a(r realm);

        /** Transaction.OnError */
        interface a_3 {
            void a(Throwable error);
        }
    }
}
