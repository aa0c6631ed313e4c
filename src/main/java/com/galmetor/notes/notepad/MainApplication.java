/*
 * Sets up process-wide state when the app starts: an interstitial ad held in a static field and
 * reloaded after each close, and the AppPreferences instance that activities fetch through
 * getAppPreferences. Application.onCreate runs before any activity is created, so both exist by
 * the time MainActivity reads them.
 */
package com.galmetor.notes.notepad;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class MainApplication extends Application {
    private static final String TAG = MainApplication.class.getSimpleName();

    /**
     * Shared interstitial; the listener loads a new ad whenever one is closed.
     */
    public static InterstitialAd mInterstitialAd;
    public static final String PRIVACY_URL = "http://studio.example/privacy-policy.html";
    private static AppPreferences sAppPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        loadInterestrial();
        sAppPreferences = new AppPreferences(this);
        Log.d(TAG, "onCreate: ");
    }

    public void loadInterestrial() {
        Log.d(TAG, "loadInterestrial: ");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(
                getString(R.string.interstitial_ad_id));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "onAdLoaded: ");
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "onAdClosed: ");
                requestNewInterstitial();
            }

        });
        // First load; each later load is triggered by onAdClosed.
        requestNewInterstitial();
    }


    /**
     * Needs loadInterestrial to have set mInterstitialAd first, or it throws.
     */
    public static void requestNewInterstitial() {
        Log.d(TAG, "requestNewInterstitial: ");
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * Returns null if called before onCreate has run.
     */
    public static AppPreferences getAppPreferences() {
        return sAppPreferences;
    }
}
