package com.google.android.gms.ads;

/**
 * Stand-in for the ad services' request: built by its Builder and handed to AdView.loadAd.
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
