/*
 * Wraps a PopupWindow that shows the popup_search_running layout over a parent view. The
 * constructor loads the background and inflates the content once, and showAtLocation applies the
 * window settings through preShow before showing it with a grow-from-bottom animation. The window
 * takes neither touches nor focus, so the screen underneath stays usable while it is up.
 */
package de.renmeno.camping24.views;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import de.renmeno.camping24.R;

public class SearchPopup
{
    protected Context mContext;
    private final PopupWindow mWindow;
    private final View mRoot;
    private Drawable mBackground = null;

    public SearchPopup(Context context)
    {
        mContext = context;
        mWindow = new PopupWindow(context);

        // set background image of the popup
        mBackground = context.getResources().getDrawable(R.drawable.help_back);

        //inflate layout
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the window size comes from the WRAP_CONTENT settings in
        // preShow.
        mRoot = inflater.inflate(R.layout.popup_search_running, null);
    }

    /**
     * Falls back to an empty BitmapDrawable when no background is set. With touch, focus and
     * outside touch all off, taps pass to the views beneath the popup.
     */
    private void preShow()
    {
        if (mBackground == null)
            mWindow.setBackgroundDrawable(new BitmapDrawable());
        else
            mWindow.setBackgroundDrawable(mBackground);

        mWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mWindow.setTouchable(false);
        mWindow.setFocusable(false);
        mWindow.setOutsideTouchable(false);


        mWindow.setContentView(mRoot);
    }

    public void dismiss()
    {
        mWindow.dismiss();
    }

    /**
     * preShow has to run before showing, because that is where the content view is attached.
     */
    public void showAtLocation(View parent, int gravity, int x, int y)
    {
        preShow();
        mWindow.setAnimationStyle(R.style.Animations_GrowFromBottom);
        mWindow.showAtLocation(parent, gravity, x, y);
    }


    public boolean isShowing(){
    	return mWindow.isShowing();
    }
}
