package de.renmeno.camping24.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

import de.renmeno.camping24.AdacApp;
import de.renmeno.camping24.R;

/**
 * A small class, serving as extension of the RadioButton,
 * which is used to center the button within the container!
 * 
 *
 */
public class RadioButtonCenter extends RadioButton
{
	/**
	 * The actual drawable to display.
	 */
	Drawable buttonDrawable;

	/**
	 * Create a new instance by your own needs.
	 *
	 * @param context the context used	 
	 * @param attrs the attributes to use
	 */
	public RadioButtonCenter(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		// Index 1 of the CompoundButton styleable is read as the button drawable, which onDraw
		// then draws centered.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CompoundButton, 0, 0);
		this.buttonDrawable = a.getDrawable(1);

		// Transparent, so the superclass draws nothing at the usual button position and only the
		// centered copy is visible.
		setButtonDrawable(android.R.color.transparent);

		// The typed array is recycled only after the drawable has been read.
		a.recycle();
	}

	/* (non-Javadoc)
	 * @see android.widget.TextView#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if (this.buttonDrawable != null)
		{
			this.buttonDrawable.setState(getDrawableState());
			// Top and any other vertical gravity keep y at 0. Example: height 100 with a 40 px
			// drawable gives y 60 for BOTTOM and 30 for CENTER_VERTICAL.
			int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
			int height = this.buttonDrawable.getIntrinsicHeight();

			int y = 0;

			switch (verticalGravity)
			{
			case Gravity.BOTTOM:
				y = getHeight() - height;
				break;
			case Gravity.CENTER_VERTICAL:
				y = (getHeight() - height) / 2;
				break;
			}

			int width = this.buttonDrawable.getIntrinsicWidth();
			// Always centered horizontally, regardless of gravity. Example: width 200 with a 40 px
			// drawable gives x = 80.
			int x = (getWidth() - width) / 2;

			this.buttonDrawable.setBounds(x, y, x + width, y + height);
			this.buttonDrawable.draw(canvas);
		}
		else
		{
			// Logged on every draw while no drawable is set.
			AdacApp.ERROR(getClass().getSimpleName(), "buttonDrawable == null");
		}
	}

}
