/*
 * Checked-change listener that captures the price-range widgets of SuchkriterienActivity and
 * forwards them, with the toggled button and its new state, to activity.onPreisspanneChecked.
 */
package de.renmeno.camping24;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import io.apptik.widget.MultiSlider;

public final class SuchkriterienActivityPreisspanneListener implements CompoundButton.OnCheckedChangeListener {
    public final SuchkriterienActivity activity;
    public final LinearLayout layout;
    public final MultiSlider slider;
    public final CheckBox checkBox;
    public final RelativeLayout relativeLayout;

    public SuchkriterienActivityPreisspanneListener(SuchkriterienActivity activity, LinearLayout layout, MultiSlider slider, CheckBox checkBox, RelativeLayout relativeLayout) {
        this.activity = activity;
        this.layout = layout;
        this.slider = slider;
        this.checkBox = checkBox;
        this.relativeLayout = relativeLayout;
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkboxView, boolean isChecked) {
        // Arguments go in the fixed order layout, slider, checkBox, relativeLayout, then the
        // event's button and state, matching onPreisspanneChecked by position.
        this.activity.onPreisspanneChecked(this.layout, this.slider, this.checkBox, this.relativeLayout, checkboxView, isChecked);
    }
}
