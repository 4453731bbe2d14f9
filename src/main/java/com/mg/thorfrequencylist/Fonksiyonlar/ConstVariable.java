/*
 * Holds shared string constants: ad identifiers, the names of the per-source CSV and text files, a
 * privacy policy address, SharedPreferences key names and a storage folder. Each preference key
 * name is the same text as its field name. Only ASUS_TEST_DEVICE and PrivacyPolicy are final.
 * Every other field is a public static that any class can reassign at runtime, and the change is
 * then seen everywhere.
 */
package com.mg.thorfrequencylist.Fonksiyonlar;

public class ConstVariable {
    /*Application Key*/
    public static String AdmodUnit = "ADMOB_APP_ID";
    public static String AdmobBannerAds="ADMOB_BANNER_AD_UNIT_ID";
    public static String AdmobInterstitialAds="ADMOB_INTERSTITIAL_AD_UNIT_ID";
    public static String AdmobNativeAds="ADMOB_NATIVE_AD_UNIT_ID";
    public static final String ASUS_TEST_DEVICE="TEST_DEVICE_ID";

    /*Csv ve diğer dosya isimleri*/
    public static String mFlySatFreqCsv="flysatfreq.csv";
    public static String mFlySatChCsv="flysatch.csv";
    public static String mThorCsv="thor.csv";
    public static String mThorTxt="thor.txt";
    public static String mKingOfSatFreqCsv="kingofsatfreq.csv";
    public static String mKingOfSatChCsv="kingofsatch.csv";
    public static String mLyngSatFreqCsv="lyngsatfreq.csv";
    public static String mLyngSatChCsv="lyngsatch.csv";
    public static String mUpdateTxt="update.txt";
    public static final String PrivacyPolicy="http://apps.example/privacypolicy.html";

    /*Shared Prefernce Names*/
    public static String PREF_PERSONALIZED_KEY_AD="PREF_PERSONALIZED_KEY_AD";
    public static String PREF_UPDATE_INFO="PREF_UPDATE_INFO";
    public static String PREF_FLYSAT_EXLINK="PREF_FLYSAT_EXLINK";
    public static String PREF_KINGOFSAT_EXLINK="PREF_KINGOFSAT_EXLINK";
    public static String PREF_LYNGSAT_EXLINK="PREF_LYNGSAT_EXLINK";
    public static String PREF_UPDATE_VERSION="PREF_UPDATE_VERSION";
    public static String PREF_ALLOW_SDCARD="PREF_ALLOW_SDCARD";
    public static String PREF_MEMORY_PERMISSION="PREF_MEMORY_PERMISSION";
    /**
     * The path has a slash at each end, so root + folder + file name can be joined with no extra
     * separator.
     */
    public static String mSdcardForlder="/ThorFrequencyList/";

}
