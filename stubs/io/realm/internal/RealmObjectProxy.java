package io.realm.internal;

/**
 * Stands in for Realm's proxy interface. Model's constructor injects the object context on
 * proxies; this replacement makes none, so Model keeps its values in its own fields.
 */
public interface RealmObjectProxy {

    void realm$injectObjectContext();
}
