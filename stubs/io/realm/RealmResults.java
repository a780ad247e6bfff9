package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * Stands in for Realm's results: the rows a query found, in its order. Like Realm's, get and
 * size see the rows deleted after the query, so the rows behind a deleted one move up.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    /**
     * New matching objects never join, unlike Realm's live results.
     */
    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int location) {
        rows.removeIf(RealmObject::isDeleted);
        return rows.get(location);
    }

    @Override
    public int size() {
        rows.removeIf(RealmObject::isDeleted);
        return rows.size();
    }
}
