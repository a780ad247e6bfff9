package io.realm;

/**
 * Stands in for Realm's base class of stored objects: an object made by Realm.createObject
 * knows its store and can remove itself from it.
 */
public abstract class RealmObject {

    private transient java.util.List<RealmObject> store;

    void keepIn(java.util.List<RealmObject> store) {
        this.store = store;
    }

    public final void deleteFromRealm() {
        store.remove(this);
    }
}
