package de.renmeno.camping24.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import de.renmeno.camping24.AdacApp;
import de.renmeno.camping24.R;

/**
 * A PopupWindow which is similar to a QuickAction, but used as one time help
 * screen for the user.
 *
 */
public class HelpPopup {
    /**
     * Context used.
     */
    protected Context 			mContext;
    /**
     * The actual popup window displaying our setup.
     */
    private final PopupWindow 		mWindow;
    /**
     * Background of the popup.
     */
    private Drawable 			mBackground = null;
    /**
     * The actual central view.
     */
    private final View 				mRoot;
    /**
     * Shared preferences to have only one/none time showing for the help popup.
     */
    private final SharedPreferences 	mPrefsHelp;

    /**
     * Create a help screen for the user.
     * 
     * @param context
     *            the calling context
     */
    public HelpPopup(@NonNull Context context) {
        mContext = context;
        mWindow = new PopupWindow(context);
        // If this drawable is null, preShow falls back to an empty BitmapDrawable.
        mBackground = context.getResources().getDrawable(R.drawable.help_back);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        /**
         * The actual view from the xml file.
         */
        mRoot = inflater.inflate(R.layout.popup_help, null);
        // The same file and key ("prefs help show") are read in showAtLocation. Once the flag is
        // false, this class never shows the popup again.
        mPrefsHelp = mContext.getSharedPreferences("prefs help", Context.MODE_PRIVATE);
        Button btnClose = (Button) mRoot.findViewById(R.id.btn_close_never_show_again);
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SharedPreferences.Editor edit = mPrefsHelp.edit();
                // commit writes synchronously, so the flag is stored before the popup goes away.
                edit.putBoolean("prefs help show", false);
                edit.commit();
                dismiss();
            }
        });

        // ACTION_OUTSIDE only arrives because preShow sets the window outside-touchable. Returning
        // false for other events leaves them to the window's normal handling.
        mWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Will do all the pre-showing stuff, e.g. put the correct elements on
     * screen.
     */
    private void preShow() {

        if (mBackground == null) {
            mWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            mWindow.setBackgroundDrawable(mBackground);
        }

        mWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        mWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        mWindow.setTouchable(true);
        // Not focusable, so the screen below keeps input focus. Outside-touchable is required for
        // the ACTION_OUTSIDE dismissal above.
        mWindow.setFocusable(false);
        mWindow.setOutsideTouchable(true);

        // The content view and window settings are reapplied before every show.
        mWindow.setContentView(mRoot);
    }

    /**
     * Will dismiss the popup.
     */
    public void dismiss() {
        mWindow.dismiss();
    }

    /**
     * Show the popup at the given location (based on which view).
     * 
     * @param v
     *            the view on which the popup will be laid out
     * @param gravity
     *            the gravity on the specified location, e.g. Gravity.CENTER || Gravity.BOTTOM
     * @param x
     *            the x offset
     * @param y
     *            the y offset
     */
    public void showAtLocation(View v, int gravity, int x, int y) {
        // A missing key defaults to true, so the popup appears until the close button has been
        // used once.
        if(mPrefsHelp.getBoolean("prefs help show", true) == true) {
            preShow();
            // The animation style is set before showAtLocation so it applies to this show.
            mWindow.setAnimationStyle(R.style.Animations_GrowFromTop);
            // Do the showing at last!
            mWindow.showAtLocation(v, gravity, x, y);
            AdacApp.LOG("showing help popup", Log.INFO);
        } else {
            AdacApp.LOG("suppressing help popup due to settings!", Log.INFO);
        }
    }

    /**
     * Used to inform outsiders whether or not this popup is currently
     * displayed or not.
     *
     * @return whether or not this popup is currently displayed
     */
    public boolean isShowing() {
        return mWindow.isShowing();
    }
}
