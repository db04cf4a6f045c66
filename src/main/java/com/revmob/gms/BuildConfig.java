package com.revmob.gms;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
