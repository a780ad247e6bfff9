package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for Realm's query: the objects of one class in a realm, matched on the fields that
 * the objects themselves declare.
 */
public class RealmQuery<E extends RealmObject> {

    private final List<RealmObject> store;
    private final Class<E> clazz;
    private final List<String> fields = new ArrayList<>();
    private final List<Long> values = new ArrayList<>();

    RealmQuery(List<RealmObject> store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, long value) {
        fields.add(field);
        values.add(value);
        return this;
    }

    /** The first match, or null when nothing matches. */
    public E findFirst() {
        List<E> matches = matches();
        return matches.isEmpty() ? null : matches.get(0);
    }

    public RealmResults<E> findAllSorted(String field, Sort sort) {
        return new RealmResults<>(this, field, sort);
    }

    /** The matches as the realm holds them now. */
    List<E> matches() {
        List<E> matches = new ArrayList<>();
        synchronized (store) {
            for (RealmObject object : store) {
                if (clazz.isInstance(object) && matchesAll(object)) {
                    matches.add(clazz.cast(object));
                }
            }
        }
        return matches;
    }

    private boolean matchesAll(RealmObject object) {
        for (int i = 0; i < fields.size(); i++) {
            if (((Number) value(object, fields.get(i))).longValue() != values.get(i)) {
                return false;
            }
        }
        return true;
    }

    static Object value(Object object, String field) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(field);
                f.setAccessible(true);
                return f.get(object);
            } catch (NoSuchFieldException e) {
                // declared further up
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("No field " + field + " in " + object.getClass());
    }
}
