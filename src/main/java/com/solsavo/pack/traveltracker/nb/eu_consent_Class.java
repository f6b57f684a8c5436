package com.solsavo.pack.traveltracker.nb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Network check, the EEA ads consent question and the exit dialog, shared by every screen.
 */
public class eu_consent_Class {

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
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
