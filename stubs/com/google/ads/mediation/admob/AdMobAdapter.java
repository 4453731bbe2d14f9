// Stand-in for Google Mobile Ads' AdMobAdapter: only the class that keys AdMob's network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
