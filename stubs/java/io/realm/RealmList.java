/*
 * Stand-in for io.realm.RealmList of Realm's Android database. The real library is
 * Android-native: it needs its Gradle bytecode transformer and a native library, so it cannot run
 * on this Robolectric host. This small replacement keeps every record in memory for the life of
 * the process (see Realm).
 */
package io.realm;

import java.util.ArrayList;

/**
 * An ordered list field of a stored model. It remembers the object whose field it is, so that a
 * list assigned from one stored object to another is copied when the transaction commits, as
 * Realm copies the links instead of sharing the list.
 */
public class RealmList<E> extends ArrayList<E> {

    /**
     * The stored object whose field the Realm created this list for.
     */
    RealmObject owner;
}
