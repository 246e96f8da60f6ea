package de.renmeno.camping24.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Base of the rating popups. Subclasses set their own fields first, then call onCreate(), which
 * builds the content and hands it to setContentView.
 */
public class BetterPopupWindow
{
	protected final Context context;
	private final PopupWindow window;

	public BetterPopupWindow(Context context)
	{
		this.context = context;
		this.window = new PopupWindow(context);
	}

	/**
	 * Window settings shared by all popups: wrap content, focusable, closed by a touch outside.
	 */
	protected void onCreate()
	{
		window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		window.setTouchable(true);
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (android.graphics.Bitmap) null));
	}

	public void setContentView(View root)
	{
		window.setContentView(root);
	}

	/**
	 * Shows the popup in the middle of the anchor's window.
	 */
	public void showLikeQuickAction(View anchor)
	{
		window.showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}

	public void dismiss()
	{
		window.dismiss();
	}
}
