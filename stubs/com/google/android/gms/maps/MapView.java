// Stand-in for com.google.android.gms.maps.MapView (Google Maps SDK renderer): a blank map view that hands out one GoogleMap.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a plain background (no tiles: there is no map service). As with the SDK, the map exists
 * only after {@link #onCreate(Bundle)}: callbacks given to {@link #getMapAsync} before then wait
 * for it, and after {@link #onDestroy()} none is called. onMapReady is posted on the main looper.
 */
public class MapView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;
    private boolean destroyed;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFFE8E6E1);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (map != null || destroyed) return;
        map = new GoogleMap(this);
        for (OnMapReadyCallback callback : waiting) deliver(callback);
        waiting.clear();
    }

    /** Nothing to start: there is no renderer. */
    public void onResume() {
    }

    /** Nothing to stop: there is no renderer. */
    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
        waiting.clear();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (destroyed) return;
        if (map == null) waiting.add(callback);
        else deliver(callback);
    }

    private void deliver(OnMapReadyCallback callback) {
        mainHandler.post(() -> {
            if (!destroyed) callback.onMapReady(map);
        });
    }
}
