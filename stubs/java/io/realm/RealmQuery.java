/*
 * Stand-in for io.realm.RealmQuery of Realm's Android database. The real library is
 * Android-native: it needs its Gradle bytecode transformer and a native library, so it cannot run
 * on this Robolectric host. This small replacement keeps every record in memory for the life of
 * the process (see Realm).
 */
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A query over the stored objects of one class. Each equalTo adds a condition; an object matches
 * when all conditions hold.
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<String> fieldNames = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Keeps the objects whose field (read from the field itself, or else from its getter) equals
     * value; a null value matches a null field.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        fieldNames.add(fieldName);
        values.add(value);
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
        for (int i = 0; i < fieldNames.size(); i++) {
            Object fieldValue = read(object, fieldNames.get(i));
            String value = values.get(i);
            if (value == null ? fieldValue != null : !value.equals(fieldValue)) {
                return false;
            }
        }
        return true;
    }

    private static Object read(Object object, String fieldName) {
        try {
            for (Class<?> c = object.getClass(); c != RealmObject.class && c != null; c = c.getSuperclass()) {
                try {
                    Field field = c.getDeclaredField(fieldName);
                    field.setAccessible(true);
                    return field.get(object);
                } catch (NoSuchFieldException e) {
                    // Look in the superclass.
                }
            }
            String getter = "get" + Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
            Method method = object.getClass().getMethod(getter);
            return method.invoke(object);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in "
                    + object.getClass().getSimpleName());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
