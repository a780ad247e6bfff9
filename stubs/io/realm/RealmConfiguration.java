package io.realm;

import java.io.File;

/**
 * Stands in for Realm's configuration: it names the realm file, default.realm in the files
 * folder of the context given to Realm.init.
 */
public class RealmConfiguration {

    final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    public static class Builder {

        /**
         * The flag is ignored here; Realm deletes the file instead of migrating.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(Realm.filesDir, "default.realm").getPath());
        }
    }
}
