package com.telnodex.mmbubble;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
