/*
 * Stand-in for io.realm.RealmQuery of Realm's Android database. The real library is
 * Android-native: it needs its Gradle bytecode transformer and a native library, so it cannot run
 * on this Robolectric host. This small replacement keeps every record in memory for the life of
 * the process (see Realm).
 */
package io.realm;

import java.lang.reflect.Field;

/**
 * A query over the stored objects of one class, with at most one equalTo condition.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private String fieldName;
    private String value;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Keeps the objects whose field (declared in the model class itself) equals value; a null
     * value matches a null field.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        this.fieldName = fieldName;
        this.value = value;
        return this;
    }

    /**
     * The first matching object in creation order, or null when none matches.
     */
    public E findFirst() {
        for (E object : realm.objectsOf(clazz)) {
            if (matches(object)) {
                return object;
            }
        }
        return null;
    }

    /**
     * Every matching object in creation order.
     */
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>();
        for (E object : realm.objectsOf(clazz)) {
            if (matches(object)) {
                results.add(object);
            }
        }
        return results;
    }

    private boolean matches(E object) {
        if (fieldName == null) {
            return true;
        }
        Object fieldValue;
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            fieldValue = field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in "
                    + clazz.getSimpleName(), e);
        }
        return value == null ? fieldValue == null : value.equals(fieldValue);
    }
}
