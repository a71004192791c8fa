package io.realm;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Realm database's entry point. Keeps every store in memory, one per
 * configuration name, for the life of the process: Realm.a(Context) initialises, c(config) sets
 * the default configuration, d(config) deletes a store, and l() opens the default one.
 */
public class Realm {

    private static final Map<String, RealmStore> STORES = new HashMap<String, RealmStore>();
    private static boolean initialized;
    private static RealmConfiguration defaultConfiguration;

    final RealmConfiguration configuration;
    final RealmStore store;

    Realm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    /** init */
    public static synchronized void a(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        initialized = true;
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().b();
        }
    }

    /** setDefaultConfiguration */
    public static synchronized void c(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /** deleteRealm: drops everything stored under the configuration */
    public static synchronized boolean d(RealmConfiguration configuration) {
        STORES.remove(configuration.getName());
        return true;
    }

    /** getDefaultInstance */
    public static synchronized r l() {
        if (!initialized || defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        RealmConfiguration configuration = defaultConfiguration;
        RealmStore store = STORES.get(configuration.getName());
        if (store != null && store.schemaVersion != configuration.getSchemaVersion()) {
            if (!configuration.isDeleteIfMigrationNeeded()) {
                throw new IllegalStateException("Migration is required: schema version " + store.schemaVersion
                        + " is stored, " + configuration.getSchemaVersion() + " is asked for.");
            }
            store = null;
        }
        if (store == null) {
            store = new RealmStore(configuration.getSchemaVersion());
            STORES.put(configuration.getName(), store);
        }
        return new r(configuration, store);
    }
}
