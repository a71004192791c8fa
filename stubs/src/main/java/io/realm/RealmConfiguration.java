package io.realm;

/**
 * Stand-in for the Realm database's configuration: a named store with a schema version. Built
 * through the obfuscated builder the chart cache calls (name, schema version, delete-if-migration,
 * build).
 */
public class RealmConfiguration {

    private final String name;
    private final long schemaVersion;
    private final boolean deleteIfMigrationNeeded;

    RealmConfiguration(String name, long schemaVersion, boolean deleteIfMigrationNeeded) {
        this.name = name;
        this.schemaVersion = schemaVersion;
        this.deleteIfMigrationNeeded = deleteIfMigrationNeeded;
    }

    String getName() {
        return name;
    }

    long getSchemaVersion() {
        return schemaVersion;
    }

    boolean isDeleteIfMigrationNeeded() {
        return deleteIfMigrationNeeded;
    }

    public static class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private boolean deleteIfMigrationNeeded;

        public Builder() {
        }

        /** name of the store */
        public Builder a(String name) {
            if (name == null || name.length() == 0) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = name;
            return this;
        }

        /** schema version */
        public Builder a(long schemaVersion) {
            if (schemaVersion < 0) {
                throw new IllegalArgumentException("Realm schema version numbers must be 0 (zero) or higher. Yours was: " + schemaVersion);
            }
            this.schemaVersion = schemaVersion;
            return this;
        }

        /** delete the stored data when the schema version changes */
        public Builder a() {
            this.deleteIfMigrationNeeded = true;
            return this;
        }

        /** build */
        public RealmConfiguration b() {
            return new RealmConfiguration(name, schemaVersion, deleteIfMigrationNeeded);
        }
    }
}
