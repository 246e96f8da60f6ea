package com.androidmapsextensions;

/**
 * Stand-in for com.androidmapsextensions.OnMapReadyCallback of android-maps-extensions, whose map
 * needs Google's map renderer (not served in working form here).
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
