/*
 * Stand-in for the event listener of the Google VR panorama widget (com.google.vr:sdk-panowidget),
 * which no registry here serves. Only the callback the app overrides; it does nothing by default.
 */
package com.google.vr.sdk.widgets.pano;

public class VrPanoramaEventListener {
    public VrPanoramaEventListener() {
    }

    /** Called by VrPanoramaView when its display mode changes (1 embedded, 2 fullscreen mono). */
    public void onDisplayModeChanged(int newDisplayMode) {
    }
}
