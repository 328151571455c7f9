/*
 * Stand-in for io.realm.RealmObject of Realm's Android database. The real library is
 * Android-native: it needs its Gradle bytecode transformer and a native library, so it cannot run
 * on this Robolectric host. This small replacement keeps every record in memory for the life of
 * the process (see Realm).
 */
package io.realm;

/**
 * Base class of the stored models. An object is stored from createObject until it is deleted.
 */
public abstract class RealmObject {

    /**
     * Removes this object from the store. Lists and links that point at it are left as they are.
     */
    public final void deleteFromRealm() {
        Realm.getDefaultInstance().remove(this);
    }
}
