package com.cysatro.earthcamtv;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.cysatro.earthcamtv.android";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "android";
    public static final int VERSION_CODE = 205;
    public static final String VERSION_NAME = "3.0.6";
}
