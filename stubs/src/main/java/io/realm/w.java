package io.realm;

/**
 * Stand-in for the Realm database's list class under its obfuscated name (w), which the chart
 * cache builds before storing it in a model.
 */
public class w<E> extends RealmList<E> {

    public w() {
    }
}
