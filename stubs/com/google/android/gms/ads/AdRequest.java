// Stand-in for Google Mobile Ads' AdRequest, which is not served here: a request that carries
// nothing, since the ad views it is handed to only show a placeholder.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /**
         * Ignores the ID; the real builder records test devices.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
