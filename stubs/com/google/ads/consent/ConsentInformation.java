// Stand-in for the ads consent SDK's ConsentInformation: asks no server. The consent status is kept in
// the app's SharedPreferences file "mobileads_consent" (UNKNOWN until setConsentStatus is called), and
// requestConsentInfoUpdate answers with it on the main looper. Set by system properties:
//   consent.eea          - "false": isRequestLocationInEeaOrUnknown() answers false (default true);
//   consent.update.error - when set, requestConsentInfoUpdate reports onFailedToUpdateConsentInfo(value).
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private final SharedPreferences store;

    private ConsentInformation(Context context) {
        store = context.getApplicationContext().getSharedPreferences("mobileads_consent", Context.MODE_PRIVATE);
    }

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        String error = System.getProperty("consent.update.error");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) listener.onFailedToUpdateConsentInfo(error);
            else listener.onConsentInfoUpdated(getConsentStatus());
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return Boolean.parseBoolean(System.getProperty("consent.eea", "true"));
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        store.edit().putString("consent_status", consentStatus.name()).apply();
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(store.getString("consent_status", ConsentStatus.UNKNOWN.name()));
    }
}
