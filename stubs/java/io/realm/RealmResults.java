/*
 * Stand-in for io.realm.RealmResults of Realm's Android database. The real library is
 * Android-native: it needs its Gradle bytecode transformer and a native library, so it cannot run
 * on this Robolectric host. This small replacement keeps every record in memory for the life of
 * the process (see Realm).
 */
package io.realm;

import java.util.ArrayList;

/**
 * The objects a query found, in the order they were created.
 */
public class RealmResults<E extends RealmObject> extends ArrayList<E> {

    /**
     * Removes every object of these results from the store.
     */
    public void deleteAllFromRealm() {
        for (E object : this) {
            object.deleteFromRealm();
        }
    }
}
