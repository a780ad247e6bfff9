/*
 * Holds one app-specific permission name in the same nested layout as android.Manifest.
 */
package net.bridavan.iamnow;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "net.bridavan.iamnow.permission.C2D_MESSAGE";
    }
}
