package com.example.houseworkhelper;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
