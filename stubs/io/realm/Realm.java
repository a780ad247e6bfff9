package io.realm;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for Realm, whose native library is built for Android devices only and does not run
 * on the JVM that Robolectric runs on. Each realm file's objects are kept in memory for the life
 * of the process, in one synchronized list, so every instance of a realm sees the same rows and
 * one thread may write or wipe them while another reads.
 */
public class Realm {

    static volatile File filesDir;
    private static volatile RealmConfiguration defaultConfiguration;
    private static final Map<String, List<RealmObject>> stores = new ConcurrentHashMap<>();

    private final List<RealmObject> store;

    private Realm(List<RealmObject> store) {
        this.store = store;
    }

    public static void init(Context context) {
        filesDir = context.getFilesDir();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * Returns a new instance on every call here; Realm caches one per thread and counts the opens.
     */
    public static Realm getDefaultInstance() {
        return new Realm(storeOf(defaultConfiguration));
    }

    /**
     * Empties the realm that the configuration names: instances got after this see it empty,
     * while those got before keep their rows, as an open file that is deleted does.
     */
    public static void deleteRealm(RealmConfiguration configuration) {
        stores.remove(configuration.path);
    }

    private static List<RealmObject> storeOf(RealmConfiguration configuration) {
        return stores.computeIfAbsent(configuration.path,
                path -> Collections.synchronizedList(new ArrayList<RealmObject>()));
    }

    /**
     * Does nothing here, unlike Realm, where writes must happen between beginTransaction and
     * commitTransaction.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    /**
     * Works outside a transaction here; Realm throws IllegalStateException in that case.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            object.keepIn(store);
            store.add(object);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }
}
