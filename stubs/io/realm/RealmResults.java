package io.realm;

import java.util.AbstractList;
import java.util.Comparator;
import java.util.List;

/**
 * Stands in for Realm's results. Like Realm's, they are live: get and size run the query again,
 * so they see the rows added or deleted after it was made.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private final Comparator<E> order;

    @SuppressWarnings("unchecked")
    RealmResults(RealmQuery<E> query, String field, Sort sort) {
        this.query = query;
        Comparator<E> ascending = Comparator.comparing(e -> (Comparable<Object>) RealmQuery.value(e, field));
        this.order = sort == Sort.DESCENDING ? ascending.reversed() : ascending;
    }

    private List<E> rows() {
        List<E> rows = query.matches();
        rows.sort(order);
        return rows;
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }
}
