/*
 * Holds a fixed, ordered array of category slug strings, read through the public CAMERA_CATEGORY
 * constant.
 */
package com.cysatro.earthcamtv.browsecategories;

public final class CameraCategoryList {
    public static final String[] CAMERA_CATEGORY = {
            "independenceday",
            "nye",
            "holidaycheer",
            "animals",
            "beaches",
            "cities",
            "landmarks",
            "lakes-rivers-oceans",
            "nature",
            "smalltown"
    };
}
