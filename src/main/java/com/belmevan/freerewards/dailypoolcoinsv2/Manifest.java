/*
 * Holds the package's C2D_MESSAGE permission name as a single string constant.
 */
package com.belmevan.freerewards.dailypoolcoinsv2;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.belmevan.freerewards.dailypoolcoinsv2.permission.C2D_MESSAGE";
    }
}
