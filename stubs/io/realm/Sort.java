package io.realm;

/**
 * Stands in for Realm's sort order.
 */
public enum Sort {
    ASCENDING, DESCENDING
}
