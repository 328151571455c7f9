/*
 * Stand-in for io.realm.Realm, the Android database. The real library is Android-native: it needs
 * its Gradle bytecode transformer and a native library, so it cannot run on this Robolectric host.
 * This small replacement keeps every record in memory for the life of the process: one store,
 * shared through the one instance getDefaultInstance returns.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-memory database. Objects are kept per class in creation order. Writes go between
 * beginTransaction and commitTransaction; createObject outside a transaction, a nested
 * beginTransaction and a commit without a transaction throw IllegalStateException, as Realm does.
 */
public class Realm {

    private static Realm defaultInstance;

    private final Map<Class<?>, List<RealmObject>> store = new HashMap<>();
    private boolean inTransaction;

    private Realm() {
    }

    /**
     * The one Realm of the process; every call returns the same instance and so the same data.
     */
    public static Realm getDefaultInstance() {
        if (defaultInstance == null) {
            defaultInstance = new Realm();
        }
        return defaultInstance;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        inTransaction = true;
    }

    /**
     * Ends the transaction. A list that a stored object's field shares with another stored object
     * (set through a plain model setter) is replaced by a copy for the object that did not own it,
     * so no two stored objects hold the same list.
     */
    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Not in a write transaction; nothing to commit.");
        }
        for (List<RealmObject> objects : store.values()) {
            for (RealmObject object : objects) {
                separateLists(object);
            }
        }
        inTransaction = false;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /**
     * Data in memory is always current, so there is nothing to reload.
     */
    public void refresh() {
    }

    /**
     * Stores a new object of the class, made with its no-argument constructor, with every
     * RealmList field set to an empty list.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        if (!inTransaction) {
            throw new IllegalStateException("Objects can only be created inside a write transaction.");
        }
        E object;
        try {
            object = clazz.getDeclaredConstructor().newInstance();
            for (Field field : listFields(clazz)) {
                RealmList<Object> list = new RealmList<>();
                list.owner = object;
                field.set(object, list);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
        objectsOf(clazz).add(object);
        return object;
    }

    /**
     * A copy of the object that is not stored: each field holds the same value, each RealmList
     * field a new list of the same elements (see separateLists).
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E object) {
        try {
            E copy = (E) object.getClass().getDeclaredConstructor().newInstance();
            for (Field field : object.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                field.set(copy, field.get(object));
            }
            separateLists(copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + object.getClass().getName(), e);
        }
    }

    /**
     * Stores an object that is not stored yet, such as one from copyFromRealm, and returns it.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealm(E object) {
        if (!inTransaction) {
            throw new IllegalStateException("Objects can only be stored inside a write transaction.");
        }
        objectsOf((Class<E>) object.getClass()).add(object);
        return object;
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> objectsOf(Class<E> clazz) {
        List<RealmObject> objects = store.get(clazz);
        if (objects == null) {
            objects = new ArrayList<>();
            store.put(clazz, objects);
        }
        return (List<E>) objects;
    }

    void remove(RealmObject object) {
        List<RealmObject> objects = store.get(object.getClass());
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) == object) {
                objects.remove(i);
                break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void separateLists(RealmObject object) {
        try {
            for (Field field : listFields(object.getClass())) {
                RealmList<Object> list = (RealmList<Object>) field.get(object);
                if (list.owner != object) {
                    RealmList<Object> copy = new RealmList<>();
                    copy.addAll(list);
                    copy.owner = object;
                    field.set(object, copy);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> listFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field field : clazz.getDeclaredFields()) {
            if (field.getType() == RealmList.class) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
