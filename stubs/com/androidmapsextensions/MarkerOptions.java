package com.androidmapsextensions;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for com.androidmapsextensions.MarkerOptions of android-maps-extensions, whose map needs
 * Google's map renderer (not served in working form here): what a marker shows (position, title,
 * snippet) and the data object the app attaches to it.
 */
public class MarkerOptions {
    LatLng position;
    String title;
    String snippet;
    Object data;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions data(Object data) {
        this.data = data;
        return this;
    }
}
