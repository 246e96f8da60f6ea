/*
 * Click listener that holds a fixed set of SuchkriterienActivity's search-criteria widgets and
 * hands them, together with the clicked view, to activity.onCampingSuchkritClick. The widgets are
 * captured once in the constructor and never replaced, so each click sees the same view instances
 * that existed when the listener was built. It has no logic of its own: all reading of the
 * checkboxes, rating bars and radio group happens in the activity.
 */
package de.renmeno.camping24;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;

import de.renmeno.camping24.views.SegmentedRadioGroup;

public final class SuchkriterienActivityCampingClickListener implements View.OnClickListener {
    /**
     * The activity that receives every click; the listener holds a reference to it for as long as
     * the listener lives.
     */
    public final SuchkriterienActivity activity;
    public final CheckBox checkBox1;
    public final CheckBox checkBox2;
    public final CheckBox checkBox3;
    /**
     * The two rating bars sit between checkBox3 and checkBox4 in both the constructor and the
     * forwarded call. Arguments are passed by position, so this order must match the parameter
     * order of onCampingSuchkritClick.
     */
    public final RatingBar ratingBar1;
    public final RatingBar ratingBar2;
    public final CheckBox checkBox4;
    public final CheckBox checkBox5;
    public final CheckBox checkBox6;
    public final CheckBox checkBox7;
    public final CheckBox checkBox8;
    public final CheckBox checkBox9;
    public final CheckBox checkBox10;
    public final CheckBox checkBox11;
    public final CheckBox checkBox12;
    public final CheckBox checkBox13;
    public final CheckBox checkBox14;
    public final CheckBox checkBox15;
    public final CheckBox checkBox16;
    public final CheckBox checkBox17;
    public final CheckBox checkBox18;
    public final CheckBox checkBox19;
    public final CheckBox checkBox20;
    public final CheckBox checkBox21;
    public final CheckBox checkBox22;
    public final CheckBox checkBox23;
    public final CheckBox checkBox24;
    public final CheckBox checkBox25;
    public final CheckBox checkBox26;
    public final CheckBox checkBox27;
    public final CheckBox checkBox28;
    public final CheckBox checkBox29;
    public final CheckBox checkBox30;
    public final SegmentedRadioGroup group;
    /**
     * Stores each argument as given with no checks; a null widget is passed on to the activity
     * unchanged.
     */
    public SuchkriterienActivityCampingClickListener(SuchkriterienActivity activity, CheckBox checkBox1, CheckBox checkBox2, CheckBox checkBox3, RatingBar ratingBar1, RatingBar ratingBar2, CheckBox checkBox4, CheckBox checkBox5, CheckBox checkBox6, CheckBox checkBox7, CheckBox checkBox8, CheckBox checkBox9, CheckBox checkBox10, CheckBox checkBox11, CheckBox checkBox12, CheckBox checkBox13, CheckBox checkBox14, CheckBox checkBox15, CheckBox checkBox16, CheckBox checkBox17, CheckBox checkBox18, CheckBox checkBox19, CheckBox checkBox20, CheckBox checkBox21, CheckBox checkBox22, CheckBox checkBox23, CheckBox checkBox24, CheckBox checkBox25, CheckBox checkBox26, CheckBox checkBox27, CheckBox checkBox28, CheckBox checkBox29, CheckBox checkBox30, SegmentedRadioGroup group) {
        this.activity = activity;
        this.checkBox1 = checkBox1;
        this.checkBox2 = checkBox2;
        this.checkBox3 = checkBox3;
        this.ratingBar1 = ratingBar1;
        this.ratingBar2 = ratingBar2;
        this.checkBox4 = checkBox4;
        this.checkBox5 = checkBox5;
        this.checkBox6 = checkBox6;
        this.checkBox7 = checkBox7;
        this.checkBox8 = checkBox8;
        this.checkBox9 = checkBox9;
        this.checkBox10 = checkBox10;
        this.checkBox11 = checkBox11;
        this.checkBox12 = checkBox12;
        this.checkBox13 = checkBox13;
        this.checkBox14 = checkBox14;
        this.checkBox15 = checkBox15;
        this.checkBox16 = checkBox16;
        this.checkBox17 = checkBox17;
        this.checkBox18 = checkBox18;
        this.checkBox19 = checkBox19;
        this.checkBox20 = checkBox20;
        this.checkBox21 = checkBox21;
        this.checkBox22 = checkBox22;
        this.checkBox23 = checkBox23;
        this.checkBox24 = checkBox24;
        this.checkBox25 = checkBox25;
        this.checkBox26 = checkBox26;
        this.checkBox27 = checkBox27;
        this.checkBox28 = checkBox28;
        this.checkBox29 = checkBox29;
        this.checkBox30 = checkBox30;
        this.group = group;
    }

    @Override
    public final void onClick(View it) {
        // Passes the 30 checkboxes, 2 rating bars and the group in constructor order, then the
        // clicked view as the last argument.
        this.activity.onCampingSuchkritClick(this.checkBox1, this.checkBox2, this.checkBox3, this.ratingBar1, this.ratingBar2, this.checkBox4, this.checkBox5, this.checkBox6, this.checkBox7, this.checkBox8, this.checkBox9, this.checkBox10, this.checkBox11, this.checkBox12, this.checkBox13, this.checkBox14, this.checkBox15, this.checkBox16, this.checkBox17, this.checkBox18, this.checkBox19, this.checkBox20, this.checkBox21, this.checkBox22, this.checkBox23, this.checkBox24, this.checkBox25, this.checkBox26, this.checkBox27, this.checkBox28, this.checkBox29, this.checkBox30, this.group, it);
    }
}
