/*
 * Shows a popup row of image buttons from which the user picks a value for the view that opened
 * it; the chosen value goes to the search-criteria activity's onDismissRatingPopup and the popup
 * closes. The constructor picks the range from the target's type. A RatingBar gets eleven star
 * images for 0 to 5 in half steps, and a Button gets four square images for 0 to 3. onCreate reads
 * the target and the range fields, so the constructor sets them before calling it. Any other
 * target type leaves the range at zero and the row without buttons.
 */
package de.renmeno.camping24.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import de.renmeno.camping24.AdacApp;
import de.renmeno.camping24.R;
import de.renmeno.camping24.SuchkriterienActivity;

public class RatingPopupWindow extends BetterPopupWindow {

	/**
	 * Callback shape: the view that opened the popup and the value picked for it.
	 */
	public interface RatingPopupDismissListener {
		public void onDismissRatingPopup(View arrow, float rating);
	}

	private final SuchkriterienActivity	listener;
	private final View					target;

	/**
	 * Bounds and step set per target type in the constructor; onCreate loops over them.
	 */
	private int							MIN_RATING;
	private int							MAX_RATING;
	private float						RATING_STEP;

	public RatingPopupWindow(SuchkriterienActivity listener, View target, Context context) {
		super(context);
		this.listener = listener;
		this.target = target;

		if (target instanceof RatingBar) {
			MIN_RATING = 0;
			MAX_RATING = 5;
			RATING_STEP = 0.5f;

		} else if (target instanceof Button) {
			MIN_RATING = 0;
			MAX_RATING = 3;
			RATING_STEP = 1;
		}

		// Runs last because building the buttons reads target and the range fields set above.
		onCreate();
	}

	@Override
	protected void onCreate() {
		super.onCreate();

		// inflate layout
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.popup_rating, null);
		LinearLayout layoutRating = (LinearLayout) layout.findViewById(R.id.lay_rating);
		// Drops any children the layout file declares so the row holds only the buttons built
		// below.
		layoutRating.removeAllViews();

		if (target instanceof RatingBar) {
			// The bound is (5 - 0) / 0.5 = 10, so i runs from 0 to 10 and makes eleven buttons.
			for (int i = MIN_RATING; i <= (MAX_RATING - MIN_RATING) / RATING_STEP; i++) {
				// Each step is half a star: i = 7 gives a rating of 3.5 and, through 5 * i, the
				// image stars_35.
				final float rating = (float) (i / 2.0);
				final ImageButton imgButton = new ImageButton(context);

				// star image names carry the rating times ten (stars_0, stars_5, ..., stars_50)
				String ratingImageName = "stars_" + (MAX_RATING * i);
				imgButton.setImageResource(AdacApp.getContext().getResources().getIdentifier(ratingImageName, "drawable", AdacApp.getContext().getPackageName()));

				imgButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.background_rating_image));

				imgButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The target is passed along with the value, so one handler can serve
						// several controls.
						listener.onDismissRatingPopup(target, rating);
						dismiss();
					}
				});

				layoutRating.addView(imgButton);
			}

		} else if (target instanceof Button) {
			// Whole steps from 0 to 3 give four buttons, each image named by its own value, for
			// example squares_2.
			for (int i = MIN_RATING; i <= MAX_RATING; i++) {
				final ImageButton imgButton = new ImageButton(context);

				String ratingImageName = "squares_" + i;
				imgButton.setImageResource(AdacApp.getContext().getResources().getIdentifier(ratingImageName, "drawable", AdacApp.getContext().getPackageName()));

				imgButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.background_rating_image));

				// Copied into a final local so the click handler below captures this iteration's
				// value.
				final int rating = i;

				imgButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.onDismissRatingPopup(target, rating);
						dismiss();
					}
				});

				layoutRating.addView(imgButton);
			}
		}

		setContentView(layout);
	}
}
