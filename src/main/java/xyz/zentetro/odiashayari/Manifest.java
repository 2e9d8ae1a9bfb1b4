/*
 * Holds the C2D_MESSAGE permission name as a string constant.
 */
package xyz.zentetro.odiashayari;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="xyz.zentetro.odiashayari.permission.C2D_MESSAGE";
    }
}
