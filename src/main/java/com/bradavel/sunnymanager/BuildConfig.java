package com.bradavel.sunnymanager;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
