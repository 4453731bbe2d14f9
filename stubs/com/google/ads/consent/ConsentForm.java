// Stand-in for the ads consent SDK's ConsentForm: a plain dialog instead of the web form. load reports
// onConsentFormLoaded on the main looper (or onConsentFormError(value) when the system property
// "consent.form.error" is set). show opens the dialog with a button per option asked for; a button
// closes it with that status, cancelling it (back) closes it with UNKNOWN. No ad-free option.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    private final Context context;
    private final URL privacyUrl;
    private final ConsentFormListener listener;
    private final boolean personalizedOption;
    private final boolean nonPersonalizedOption;
    private AlertDialog dialog;

    private ConsentForm(Builder builder) {
        context = builder.context;
        privacyUrl = builder.privacyUrl;
        listener = builder.listener;
        personalizedOption = builder.personalizedOption;
        nonPersonalizedOption = builder.nonPersonalizedOption;
    }

    public void load() {
        String error = System.getProperty("consent.form.error");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) listener.onConsentFormError(error);
            else listener.onConsentFormLoaded();
        });
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("Ads consent")
                .setMessage("May we use your data to show you ads that suit you?\n\nPrivacy policy: " + privacyUrl)
                .setOnCancelListener(d -> listener.onConsentFormClosed(ConsentStatus.UNKNOWN, false));
        if (personalizedOption) builder.setPositiveButton("Personalized ads",
                (d, w) -> listener.onConsentFormClosed(ConsentStatus.PERSONALIZED, false));
        if (nonPersonalizedOption) builder.setNegativeButton("Non-personalized ads",
                (d, w) -> listener.onConsentFormClosed(ConsentStatus.NON_PERSONALIZED, false));
        dialog = builder.show();
        listener.onConsentFormOpened();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener = new ConsentFormListener() { };
        private boolean personalizedOption;
        private boolean nonPersonalizedOption;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalizedOption = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalizedOption = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
