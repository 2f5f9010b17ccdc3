package com.qualcomm.rcsbootstraputil;

/**
 * Holds the package's permission name as a constant for code that references it.
 */
public final class Manifest {
    public static final class permission {
        /**
         * Permission that is required to access the rcs Service
         */
        public static final java.lang.String ACCESS_RCS_SERVICE="com.qualcomm.rcsbootstraputil.permission.ACCESS_RCS_SERVICE";
    }
}
