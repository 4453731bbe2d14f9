// Stand-in for Google Mobile Ads' MobileAds: there is no ad SDK to start, so both calls do nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    }
}
