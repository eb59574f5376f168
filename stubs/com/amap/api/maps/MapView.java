// Stand-in for the AMap map SDK's com.amap.api.maps.MapView (not usable here: its map needs
// native libraries and map data). A layout view that draws a plain placeholder (a grid, a cross
// at the camera centre and the my-location marker) for the AMap it keeps; the map reports itself
// loaded once the view is attached, and the camera is saved with the instance state.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("amap.camera")) {
            double[] camera = savedInstanceState.getDoubleArray("amap.camera");
            map.target = new LatLng(camera[0], camera[1]);
            map.zoom = (float) camera[2];
        }
        post(map::loaded);
    }

    public AMap getMap() {
        return map;
    }

    /** Nothing renders in the background, so there is nothing to resume or pause. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putDoubleArray("amap.camera", new double[]{map.target.latitude, map.target.longitude, map.zoom});
    }

    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        canvas.drawColor(0xFFEAF0E4);
        paint.setColor(0xFFD5DDCC);
        float step = 48 * getResources().getDisplayMetrics().density;
        for (float x = (w / 2f) % step; x < w; x += step) {
            canvas.drawLine(x, 0, x, h, paint);
        }
        for (float y = (h / 2f) % step; y < h; y += step) {
            canvas.drawLine(0, y, w, y, paint);
        }
        paint.setColor(0xFF666666);
        canvas.drawLine(w / 2f - 12, h / 2f, w / 2f + 12, h / 2f, paint);
        canvas.drawLine(w / 2f, h / 2f - 12, w / 2f, h / 2f + 12, paint);
        if (map.myLocation != null) {
            double degreesPerPixel = map.degreesPerPixel();
            float x = (float) (w / 2.0 + (map.myLocation.longitude - map.target.longitude) / degreesPerPixel);
            float y = (float) (h / 2.0 - (map.myLocation.latitude - map.target.latitude) / degreesPerPixel);
            paint.setColor(0xFF2F80ED);
            canvas.drawCircle(x, y, 10, paint);
        }
    }
}
