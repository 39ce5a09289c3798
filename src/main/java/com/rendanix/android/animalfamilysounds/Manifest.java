/*
 * Holds the name of a custom permission as a string constant.
 */
package com.rendanix.android.animalfamilysounds;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.rendanix.android.animalfamilysounds.permission.C2D_MESSAGE";
    }
}
