package de.renmeno.camping24;

public final class BuildConfig {
    public static final String APPLICATION_ID = "de.renmeno.camping24";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 8;
    public static final String VERSION_NAME = "1.0.2";
}
