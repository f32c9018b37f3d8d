package com.fenralia;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
