/*
 * Decides whether ads may be personalized and stores the answer as a boolean under
 * PREF_PERSONALIZED_KEY_AD in MoveData.sharedPreferences. AeAPermissions asks the Google consent
 * SDK for the user's status. Outside the EEA it records PERSONALIZED at once. Inside the EEA, or
 * when the location is unknown, it keeps a stored choice or loads the consent form. The form's
 * close callback saves the choice, and any other outcome loads the form again.
 */
package com.mg.thorfrequencylist.Fonksiyonlar;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class GDPR
{
    /**
     * Set in AeAPermissions and read by the asynchronous callbacks, so AeAPermissions must run
     * before permissionform.
     */
    private ConsentInformation consentInformation;
    /**
     * Held in a field so the form's own load callback can reach and show it.
     */
    private ConsentForm mForm;

    public void AeAPermissions(Context context)
    {
        consentInformation = ConsentInformation.getInstance(context);
        //Google EEA Kısması
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener()
        {

            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus)
            {
                if (consentInformation.isRequestLocationInEeaOrUnknown())
                {
                    switch (consentStatus)
                    {
                        case NON_PERSONALIZED:
                            updateNonPersonalized();
                            break;
                        case PERSONALIZED:
                            updatePersonalized();
                            break;
                        // Any status other than the two settled ones, such as UNKNOWN, lands here
                        // and loads the consent form.
                        default:
                            permissionform(context);
                            break;
                    }
                }
                else
                {
                    // Outside the EEA no form is shown; the status is set in the SDK and saved as
                    // true.
                    consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
                    updatePersonalized();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String s)
            {
                endApp();
            }
        });
    }

    private void permissionform(Context context)
    {
        URL privacyUrl = null;
        try
        {
            privacyUrl = new URL("http://privacy.example/mymobileapss/privacypolicy.html");
        } catch (MalformedURLException e) {
            // Handle error.
            e.printStackTrace();
        }
        // The form offers both the personalized and non-personalized options; load is
        // asynchronous, and showing happens in onConsentFormLoaded.
        mForm = new ConsentForm.Builder(context,privacyUrl)
                .withListener(new ConsentFormListener()
                {
                    @Override
                    public void onConsentFormLoaded()
                    {
                        // Consent form loaded successfully.
                        if (!mForm.isShowing())
                            mForm.show();
                    }

                    @Override
                    public void onConsentFormOpened()
                    {
                        // Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree)
                    { // Consent form was closed.
                        switch (consentStatus)
                        {
                            case NON_PERSONALIZED:
                                consentInformation.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                                updateNonPersonalized();
                                break;
                            case PERSONALIZED:
                                consentInformation.setConsentStatus(ConsentStatus.PERSONALIZED);
                                updatePersonalized();
                                break;
                            default:
                                // Closing with any other status builds and loads a new form, so
                                // the user is asked again until one of the two ad choices is made.
                                permissionform(context);
                                break;
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription)
                    {
                        endApp();
                    }

                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        mForm.load();
    }

    /**
     * apply writes to disk asynchronously, but readers of the same SharedPreferences see the new
     * value at once.
     */
    private void updatePersonalized()
    {
        SharedPreferences.Editor sharedPreferencesEditor = MoveData.sharedPreferences.edit();
        sharedPreferencesEditor.putBoolean(ConstVariable.PREF_PERSONALIZED_KEY_AD, true);
        sharedPreferencesEditor.apply();
    }

    private void updateNonPersonalized()
    {
        SharedPreferences.Editor sharedPreferencesEditor = MoveData.sharedPreferences.edit();
        sharedPreferencesEditor.putBoolean(ConstVariable.PREF_PERSONALIZED_KEY_AD, false);
        sharedPreferencesEditor.apply();
    }

    private void endApp()
    {

    }
}
