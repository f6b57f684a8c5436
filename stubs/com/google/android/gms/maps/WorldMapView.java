// Stand-in for the Google Maps SDK, which needs Google Play services and does not run here:
// the view of SupportMapFragment. It draws the whole world in equirectangular projection (longitude
// and latitude mapped linearly to x and y): sea colour, a 30-degree grid, and each marker of its
// GoogleMap as a filled dot. A tap is reported to the GoogleMap as a map click.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

class WorldMapView extends View {

    static final int SEA_COLOR = Color.rgb(170, 211, 223);
    static final int GRID_COLOR = Color.rgb(210, 230, 238);
    static final int MARKER_COLOR = Color.rgb(219, 68, 55);

    GoogleMap map;
    private final Paint gridPaint = new Paint();
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float markerRadius;

    WorldMapView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        markerRadius = 5 * density;
        gridPaint.setColor(GRID_COLOR);
        gridPaint.setStrokeWidth(Math.max(1, density));
        markerPaint.setColor(MARKER_COLOR);
        markerPaint.setStyle(Paint.Style.FILL);
    }

    float toX(double longitude) {
        return (float) ((longitude + 180) / 360 * getWidth());
    }

    float toY(double latitude) {
        return (float) ((90 - latitude) / 180 * getHeight());
    }

    LatLng toLatLng(float x, float y) {
        double longitude = x / getWidth() * 360 - 180;
        double latitude = 90 - y / getHeight() * 180;
        return new LatLng(latitude, longitude);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(SEA_COLOR);
        for (int longitude = -150; longitude < 180; longitude += 30) {
            canvas.drawLine(toX(longitude), 0, toX(longitude), getHeight(), gridPaint);
        }
        for (int latitude = -60; latitude < 90; latitude += 30) {
            canvas.drawLine(0, toY(latitude), getWidth(), toY(latitude), gridPaint);
        }
        if (map != null) {
            for (Marker marker : map.markers) {
                LatLng position = marker.getPosition();
                canvas.drawCircle(toX(position.longitude), toY(position.latitude), markerRadius, markerPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
            if (map != null) {
                map.onTap(event.getX(), event.getY());
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
