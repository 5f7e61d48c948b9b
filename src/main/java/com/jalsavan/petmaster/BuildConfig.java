package com.jalsavan.petmaster;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
