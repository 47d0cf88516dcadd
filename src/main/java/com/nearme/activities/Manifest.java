/*
 * Defines the maps-receive permission name as a string constant inside a nested permission class.
 */
package com.nearme.activities;

public final class Manifest {

    public static final class permission {
        public static final String MAPS_RECEIVE = "com.nearme.activities.permission.MAPS_RECEIVE";
    }

    
}
