package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for Realm's query: the objects of one class in a realm, matched on the fields that
 * the objects themselves declare.
 */
public class RealmQuery<E extends RealmObject> {

    private final List<RealmObject> store;
    private final Class<E> clazz;
    private final Map<String, Long> equalTo = new LinkedHashMap<>();

    RealmQuery(List<RealmObject> store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    /**
     * Unlike Realm, an unknown field is not rejected here; it fails only once a stored object of
     * this class is checked.
     */
    public RealmQuery<E> equalTo(String field, long value) {
        equalTo.put(field, value);
        return this;
    }

    /** The first match, or null when nothing matches. */
    public E findFirst() {
        List<E> matches = matches();
        return matches.isEmpty() ? null : matches.get(0);
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAllSorted(String field, Sort sort) {
        Comparator<E> order = Comparator.comparing(e -> (Comparable<Object>) value(e, field));
        List<E> rows = matches();
        rows.sort(sort == Sort.DESCENDING ? order.reversed() : order);
        return new RealmResults<>(rows);
    }

    private List<E> matches() {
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
        for (Map.Entry<String, Long> condition : equalTo.entrySet()) {
            // A non-numeric field throws ClassCastException here, not Realm's
            // IllegalArgumentException.
            if (((Number) value(object, condition.getKey())).longValue() != condition.getValue()) {
                return false;
            }
        }
        return true;
    }

    private static Object value(Object object, String field) {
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
