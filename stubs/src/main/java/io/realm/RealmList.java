package io.realm;

import java.util.ArrayList;

/**
 * Stand-in for the Realm database's list of stored objects, with the obfuscated members the chart
 * cache calls: a(e) add, a(i, e) insert, b(i) get, b() delete the first (oldest) element, c() delete
 * all. Deleting also removes the elements from their store.
 */
public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    /** add */
    public void a(E element) {
        add(element);
    }

    /** add at index */
    public void a(int index, E element) {
        add(index, element);
    }

    /** get */
    public E b(int index) {
        return get(index);
    }

    /** deleteFirstFromRealm */
    public boolean b() {
        if (isEmpty()) {
            return false;
        }
        delete(remove(0));
        return true;
    }

    /** deleteAllFromRealm */
    public boolean c() {
        if (isEmpty()) {
            return false;
        }
        for (E element : this) {
            delete(element);
        }
        clear();
        return true;
    }

    private static void delete(Object element) {
        if (element instanceof RealmObject) {
            RealmObject object = (RealmObject) element;
            if (object.realm != null) {
                object.realm.remove(object);
            } else {
                object.removed = true;
            }
        }
    }
}
