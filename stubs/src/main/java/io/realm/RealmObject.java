package io.realm;

/**
 * Stand-in for the Realm database's base class of stored models. An object is managed once a
 * transaction copies it into a store; it stays valid until it is deleted or replaced there.
 */
public abstract class RealmObject {

    r realm;
    boolean removed;

    /** isValid: not deleted from (or replaced in) its store */
    public boolean isLoaded() {
        return !removed;
    }

    /** the same as isLoaded(), under its obfuscated name */
    public boolean z() {
        return isLoaded();
    }

    /** isLoaded: queries answer at once here, so a found object is always loaded */
    public boolean isComplete() {
        return !removed;
    }

    /** the same as isComplete(), under its obfuscated name */
    public boolean A() {
        return isComplete();
    }

    /** writes the object back to its store under its current primary key */
    public void commit() {
        if (realm != null && !removed) {
            realm.put(this);
        }
    }

    /** the same as commit(), under its obfuscated name */
    public void y() {
        commit();
    }
}
