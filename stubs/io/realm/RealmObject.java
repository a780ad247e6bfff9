package io.realm;

import java.util.List;

/**
 * Stands in for Realm's base class of stored objects: an object made by Realm.createObject
 * knows its store and can remove itself from it.
 */
public abstract class RealmObject {

    private transient List<RealmObject> store;
    private transient boolean deleted;

    void keepIn(List<RealmObject> store) {
        this.store = store;
    }

    boolean isDeleted() {
        return deleted;
    }

    /**
     * Needs no write transaction here, unlike Realm.
     */
    public final void deleteFromRealm() {
        store.remove(this);
        deleted = true;
    }
}
