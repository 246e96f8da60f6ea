package de.renmeno.camping24.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * RadioGroup shown as a row of segments (the dog choice of the search criteria). The segment look
 * comes from the buttons' backgrounds in the layout.
 */
public class SegmentedRadioGroup extends RadioGroup
{
	public SegmentedRadioGroup(Context context)
	{
		super(context);
	}

	public SegmentedRadioGroup(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
