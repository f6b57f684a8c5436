/*
 * Offers two actions: reopening the ads consent dialog and buying the remove_ads product. The
 * billing client is built once in onCreate from the ids in eu_consent_Helper and is reused on
 * every tap. The purchase result arrives in a listener, which either saves the flag or shows a
 * toast.
 */
package com.solsavo.pack.traveltracker.nb;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;

import billing.StoreBilling;

/**
 * Settings opened by the gear on home: the ads consent choice and the "Remove Ads" purchase.
 */
public class SettingsActivity extends AppCompatActivity {

    RelativeLayout rel_ads_consent, rel_remove_ads;
    StoreBilling store_billing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // One client per activity, shared by every tap on the remove-ads row.
        store_billing = new StoreBilling(this, eu_consent_Helper.MERCHANT_ID, eu_consent_Helper.Inapp_PublicKey);

        rel_ads_consent = (RelativeLayout) findViewById(R.id.rel_ads_consent);
        rel_remove_ads = (RelativeLayout) findViewById(R.id.rel_remove_ads);

        rel_ads_consent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both arguments are this activity. The dialog saves the new choice, and the other
                // screens read it on their next resume.
                eu_consent_Class.DoConsentProcess(SettingsActivity.this, SettingsActivity.this);
            }
        });

        // REMOVE_ADS, which every screen reads, is saved only when the store answers paid.
        rel_remove_ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                store_billing.purchase(SettingsActivity.this, "remove_ads", new StoreBilling.PurchaseListener() {
                    @Override
                    public void onPurchaseResult(String productId, boolean paid) {
                        if (paid) {
                            FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                            Toast.makeText(SettingsActivity.this, "Ads removed", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SettingsActivity.this, "Purchase not completed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }
}
