/*
 * Holds one permission name: the app's package name with ".permission.C2D_MESSAGE" appended.
 */
package solution.tech.smart.com.earnsmartmoney;

public final class Manifest {
    public static final class permission {
        /**
         * Permission to handle GCM.
         */
        public static final String C2D_MESSAGE="solution.tech.smart.com.earnsmartmoney"
                +".permission.C2D_MESSAGE";
    }
}
