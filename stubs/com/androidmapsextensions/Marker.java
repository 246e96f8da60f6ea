package com.androidmapsextensions;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for com.androidmapsextensions.Marker of android-maps-extensions, whose map needs Google's
 * map renderer (not served in working form here): one marker on the stand-in GoogleMap.
 */
public class Marker {
    private final MarkerOptions options;

    Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) options.data;
    }
}
