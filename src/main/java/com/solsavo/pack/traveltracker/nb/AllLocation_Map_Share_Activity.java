/*
 * Displays a map bitmap captured earlier and, when the share row is tapped, offers
 * Pictures/map.png to other apps through the system chooser. The image on screen comes from a
 * static field read once in onCreate. The shared file is read from disk by the receiving app, so
 * the two are separate sources.
 */
package com.solsavo.pack.traveltracker.nb;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Shows the map snapshot that AllLocation_Map_Activity left in AppHelper.map_img and shares the
 * saved Pictures/map.png.
 */
public class AllLocation_Map_Share_Activity extends AppCompatActivity {

    ImageView map_img;
    RelativeLayout rel_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_location_map_share);

        map_img = (ImageView) findViewById(R.id.map_img);
        rel_share = (RelativeLayout) findViewById(R.id.rel_share);

        map_img.setImageBitmap(AppHelper.map_img);

        rel_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareMap();
            }
        });
    }

    private void ShareMap() {
        // The content URI is built from the authority given here. FileProvider throws
        // IllegalArgumentException unless a provider with this authority declares a path that
        // covers this file.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "map.png");
        Uri uri = FileProvider.getUriForFile(AllLocation_Map_Share_Activity.this, "com.solsavo.pack.traveltracker.nb", file);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this grant the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.send_to)));
    }
}
