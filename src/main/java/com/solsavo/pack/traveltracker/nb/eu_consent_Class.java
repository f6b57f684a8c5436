package com.solsavo.pack.traveltracker.nb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.appizona.yehiahd.fastsave.FastSave;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Network check, the EEA check, the EEA ads consent question and the exit dialog, shared by every
 * screen.
 */
public class eu_consent_Class {

    // The 27 EU members, Iceland, Liechtenstein and Norway, as ISO 3166 country codes.
    private static final List<String> EEA_COUNTRIES = Arrays.asList("at", "be", "bg", "hr", "cy",
            "cz", "dk", "ee", "fi", "fr", "de", "gr", "hu", "ie", "it", "lv", "lt", "lu", "mt", "nl",
            "pl", "pt", "ro", "sk", "si", "es", "se", "is", "li", "no");

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * True if the country the device reports is in the EEA: the network's, else the SIM's, else
     * the default locale's.
     */
    public static boolean isEEAUser(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm.getNetworkCountryIso();
        if (country == null || country.isEmpty()) {
            country = tm.getSimCountryIso();
        }
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        return EEA_COUNTRIES.contains(country.toLowerCase(Locale.US));
    }

    /**
     * Asks an EEA user whether ads may be personalised. Either answer sets ADS_CONSENT_SET, and
     * "no" sets SHOW_NON_PERSONALIZE_ADS, so the screens load ads accordingly on their next resume.
     */
    public static void DoConsentProcess(Context context, Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Ads consent")
                .setMessage("May we show you ads that are personalised to your interests?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SaveConsent(false);
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SaveConsent(true);
                    }
                })
                .show();
    }

    private static void SaveConsent(boolean non_personalized) {
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", non_personalized);
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
    }

    /**
     * Asks whether to leave; "Yes" finishes the activity, "No" only closes the dialog.
     */
    public static void ExitDialog(Context context, final Activity activity) {
        new AlertDialog.Builder(context)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
