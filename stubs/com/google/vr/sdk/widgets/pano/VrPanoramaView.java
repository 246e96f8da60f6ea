/*
 * Stand-in for the Google VR panorama widget (com.google.vr:sdk-panowidget), which no registry here
 * serves and which renders through native VR libraries. This view shows the bitmap it is given in a
 * plain ImageView child, keeps the settings the app makes, and reports display-mode changes to its
 * listener. Only the members the app calls (PanoramicActivity).
 */
package com.google.vr.sdk.widgets.pano;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class VrPanoramaView extends FrameLayout {
    /** Display mode of a view embedded in its layout, the mode it starts in. */
    private static final int DISPLAY_MODE_EMBEDDED = 1;

    private final ImageView imageView;
    private VrPanoramaEventListener eventListener;
    private int displayMode = DISPLAY_MODE_EMBEDDED;
    private boolean infoButtonEnabled = true;
    private boolean fullscreenButtonEnabled = true;
    private boolean stereoModeButtonEnabled = true;
    private boolean pureTouchTracking = false;

    public VrPanoramaView(Context context) {
        this(context, null);
    }

    public VrPanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Options of an image load; the app passes none (null). */
    public static class Options {
    }

    public void setEventListener(VrPanoramaEventListener listener) {
        eventListener = listener;
    }

    public void setInfoButtonEnabled(boolean enabled) {
        infoButtonEnabled = enabled;
    }

    public void setFullscreenButtonEnabled(boolean enabled) {
        fullscreenButtonEnabled = enabled;
    }

    public void setStereoModeButtonEnabled(boolean enabled) {
        stereoModeButtonEnabled = enabled;
    }

    public void setPureTouchTracking(boolean enabled) {
        pureTouchTracking = enabled;
    }

    /** Switches the display mode and tells the listener when the mode changed. */
    public void setDisplayMode(int mode) {
        if (mode == displayMode) {
            return;
        }
        displayMode = mode;
        if (eventListener != null) {
            eventListener.onDisplayModeChanged(mode);
        }
    }

    /** Shows the bitmap; a new one replaces the one shown. */
    public void loadImageFromBitmap(Bitmap bitmap, Options options) {
        imageView.setImageBitmap(bitmap);
    }
}
