package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's request (the ad service is not rebuilt here): it carries nothing and
 * asks for no ad.
 */
public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
