/*
 * Shows an overall star image, five buttons each drawn as two bottom-aligned columns, and a title
 * and description that change when one of them is tapped. Callers pass ten column values to
 * setBars and an overall value to setStars. Both methods store these values in fields that the
 * click handlers only write to the log. Tapping a button slides an arrow under it and briefly
 * zooms it, and tapping the stars slides the arrow away and hides it. The handlers share
 * currentBar: each subclass animates from the old target's position before the base handler stores
 * the new one.
 */
package de.renmeno.camping24.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.renmeno.camping24.AdacApp;
import de.renmeno.camping24.R;
import de.renmeno.camping24.helper.DisplayUtils;

public class RatingView extends RelativeLayout {

	/**
	 * Tap targets, each with the arrow offset it maps to, counted in arrow widths. The five
	 * buttons take 0 to 4, NONE and GESAMT lie to the left of that span, and OUT lies to the
	 * right.
	 */
	enum Bar {
		NONE(-2), GESAMT(-1), SANITAER(0), PLATZ(1), VERSORGUNG(2), FREIZEIT(3), BADEN(4), OUT(5);

		public final int	pos;

		private Bar(int pos) {
			this.pos = pos;
		}
	}

	/**
	 * Last tapped target; starting at NONE makes the first button tap slide the arrow in from an
	 * offset of minus two arrow widths.
	 */
	private Bar					currentBar		= Bar.NONE;

	private ImageView			imgStars;

	private ImageView			imgArrow;

	private ImageButton			imgBtn0;
	private ImageButton			imgBtn1;
	private ImageButton			imgBtn2;
	private ImageButton			imgBtn3;
	private ImageButton			imgBtn4;

	private TextView			mDescriptionTitle;
	private TextView			mDescription;

	/**
	 * Overall value times ten as set by setStars; read only by the log line in the click handler.
	 */
	private int					mStarCount;

	/**
	 * Left and right column values for each button, kept from setBars; the click handler only logs
	 * them.
	 */
	private float				mSaniQuant;
	private float				mSaniQuali;
	private float				mStandPl;
	private float				mOeffPl;
	private float				mEinkaufen;
	private float				mEssenTrinken;
	private float				mFreizeitEinr;
	private float				mFreizeitAnim;
	private float				mBadenNatuerl;
	private float				mBadenKuenstl;

	/**
	 * Most recent animation sets; each call to animSlideArrow or animZoomView replaces the one
	 * stored before.
	 */
	private AnimationSet		slide;
	private AnimationSet		zoom;

	/**
	 * Top of the value scale; a value equal to it fills the whole column height.
	 */
	private final float			MAX_RATING		= 5f;

	public RatingView(Context context) {
		super(context);
		init(context);
	}

	public RatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RatingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Called by all three constructors: inflates the layout into this view, then ties each tap
	 * target to a listener carrying its Bar.
	 */
	private void init(Context context) {
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (li != null) {
			li.inflate(R.layout.rating_view, this);
		}

		imgStars = (ImageView) findViewById(R.id.img_stars);
		imgStars.setOnClickListener(new StarClickListener(imgStars, Bar.GESAMT));

		imgArrow = (ImageView) findViewById(R.id.img_arrow);

		// btn_0 to btn_4 get the five bars in Bar order, so each button's pos (0 to 4) matches its
		// place in the row.
		imgBtn0 = (ImageButton) findViewById(R.id.btn_0);
		imgBtn0.setOnClickListener(new BarClickListener(imgBtn0, Bar.SANITAER));

		imgBtn1 = (ImageButton) findViewById(R.id.btn_1);
		imgBtn1.setOnClickListener(new BarClickListener(imgBtn1, Bar.PLATZ));

		imgBtn2 = (ImageButton) findViewById(R.id.btn_2);
		imgBtn2.setOnClickListener(new BarClickListener(imgBtn2, Bar.VERSORGUNG));

		imgBtn3 = (ImageButton) findViewById(R.id.btn_3);
		imgBtn3.setOnClickListener(new BarClickListener(imgBtn3, Bar.FREIZEIT));

		imgBtn4 = (ImageButton) findViewById(R.id.btn_4);
		imgBtn4.setOnClickListener(new BarClickListener(imgBtn4, Bar.BADEN));

		mDescriptionTitle = (TextView) findViewById(R.id.txt_description_title);
		mDescription = (TextView) findViewById(R.id.txt_description);
		//initial
		mDescription.setText(R.string.detail_rating_help);
	}

	/**
	 * Stores the ten values as five left/right pairs in argument order for imgBtn0 to imgBtn4. For
	 * each button it scales two source images to column heights and merges them into the one
	 * bitmap that button shows.
	 */
	public void setBars(float eval_Sani_Quant, float eval_Sani_Quali, float eval_Stand_Pl, float eval_Oeff_Pl, float eval_Einkaufen, float eval_EssenTrinken, float eval_Freizeit_Einr,
			float eval_Freizeit_Anim, float eval_Baden_Natuerl, float eval_Baden_Kuenstl) {
		// 0 - 5

		mSaniQuant = eval_Sani_Quant;
		mSaniQuali = eval_Sani_Quali;
		mStandPl = eval_Stand_Pl;
		mOeffPl = eval_Oeff_Pl;
		mEinkaufen = eval_Einkaufen;
		mEssenTrinken = eval_EssenTrinken;
		mFreizeitEinr = eval_Freizeit_Einr;
		mFreizeitAnim = eval_Freizeit_Anim;
		mBadenNatuerl = eval_Baden_Natuerl;
		mBadenKuenstl = eval_Baden_Kuenstl;

		Bitmap scaledResult;

		// Canvas size per button, converted from dp; for example, if these come out as 42 by 130
		// pixels, each column is 21 wide.
		final int totalWidth = DisplayUtils.convertDpToPixel(21);
		final int totalHeight = DisplayUtils.convertDpToPixel(65);

		// Each column gets half the width; the cast drops an odd leftover pixel.
		int partWidth = (int) (totalWidth * 0.5f);
		int partHeight;

		// Source images that are stretched to each column's size below.
		Bitmap transBar = BitmapFactory.decodeResource(getResources(), R.drawable.transparent_bar);
		Bitmap leftBar = BitmapFactory.decodeResource(getResources(), R.drawable.blue_bar);
		Bitmap rightBar = BitmapFactory.decodeResource(getResources(), R.drawable.yellow_bar);

		Bitmap bar0Left;
		Bitmap bar0Right;

		// Height is the value's share of the scale times the full height, truncated: with a
		// 130-pixel canvas a value of 2.5 gives (int)(2.5 / 5 * 130) = 65. A value above 5 makes a
		// column taller than the canvas, and its top is cut off when drawn.
		partHeight = (int) (eval_Sani_Quant / MAX_RATING * totalHeight);
		// A height of zero or less (a value of 0, a negative value, or one too small to reach a
		// pixel) is replaced by a one-pixel transparent strip, since createScaledBitmap rejects
		// sizes below one. Every column below follows the same rule.
		bar0Left = partHeight <= 0 ? Bitmap.createScaledBitmap(transBar, partWidth, 1, false) : Bitmap.createScaledBitmap(leftBar, partWidth, partHeight, false);
		partHeight = (int) (eval_Sani_Quali / MAX_RATING * totalHeight);
		bar0Right = partHeight <= 0 ? Bitmap.createScaledBitmap(transBar, partWidth, 1, false) : Bitmap.createScaledBitmap(rightBar, partWidth, partHeight, false);
		// The first value's column goes on the left and the second value's on the right, both
		// standing on the bottom edge.
		scaledResult = combineBitmaps(totalWidth, totalHeight, bar0Left, bar0Right);

		imgBtn0.setImageBitmap(scaledResult);

		Bitmap bar1Left;
		Bitmap bar1Right;

		partHeight = (int) (eval_Stand_Pl / MAX_RATING * totalHeight);
		bar1Left = partHeight <= 0 ? Bitmap.createScaledBitmap(transBar, partWidth, 1, false) : Bitmap.createScaledBitmap(leftBar, partWidth, partHeight, false);
		partHeight = (int) (eval_Oeff_Pl / MAX_RATING * totalHeight);
		bar1Right = partHeight <= 0 ? Bitmap.createScaledBitmap(transBar, partWidth, 1, false) : Bitmap.createScaledBitmap(rightBar, partWidth, partHeight, false);
		scaledResult = combineBitmaps(totalWidth, totalHeight, bar1Left, bar1Right);

		imgBtn1.setImageBitmap(scaledResult);

		Bitmap bar2Left;
		Bitmap bar2Right;

		partHeight = (int) (eval_Einkaufen / MAX_RATING * totalHeight);
		bar2Left = partHeight <= 0 ? Bitmap.createScaledBitmap(transBar, partWidth, 1, false) : Bitmap.createScaledBitmap(leftBar, partWidth, partHeight, false);
		partHeight = (int) (eval_EssenTrinken / MAX_RATING * totalHeight);
		bar2Right = partHeight <= 0 ? Bitmap.createScaledBitmap(transBar, partWidth, 1, false) : Bitmap.createScaledBitmap(rightBar, partWidth, partHeight, false);
		scaledResult = combineBitmaps(totalWidth, totalHeight, bar2Left, bar2Right);

		imgBtn2.setImageBitmap(scaledResult);

		Bitmap bar3Left;
		Bitmap bar3Right;

		partHeight = (int) (eval_Freizeit_Einr / MAX_RATING * totalHeight);
		bar3Left = partHeight <= 0 ? Bitmap.createScaledBitmap(transBar, partWidth, 1, false) : Bitmap.createScaledBitmap(leftBar, partWidth, partHeight, false);
		partHeight = (int) (eval_Freizeit_Anim / MAX_RATING * totalHeight);
		bar3Right = partHeight <= 0 ? Bitmap.createScaledBitmap(transBar, partWidth, 1, false) : Bitmap.createScaledBitmap(rightBar, partWidth, partHeight, false);
		scaledResult = combineBitmaps(totalWidth, totalHeight, bar3Left, bar3Right);

		imgBtn3.setImageBitmap(scaledResult);

		Bitmap bar4Left;
		Bitmap bar4Right;

		partHeight = (int) (eval_Baden_Natuerl / MAX_RATING * totalHeight);
		bar4Left = partHeight <= 0 ? Bitmap.createScaledBitmap(transBar, partWidth, 1, false) : Bitmap.createScaledBitmap(leftBar, partWidth, partHeight, false);
		partHeight = (int) (eval_Baden_Kuenstl / MAX_RATING * totalHeight);
		bar4Right = partHeight <= 0 ? Bitmap.createScaledBitmap(transBar, partWidth, 1, false) : Bitmap.createScaledBitmap(rightBar, partWidth, partHeight, false);
		scaledResult = combineBitmaps(totalWidth, totalHeight, bar4Left, bar4Right);

		imgBtn4.setImageBitmap(scaledResult);
	}

	/**
	 * Picks one of eleven star images by the rating times ten: 3.5 gives 35 and stars_35. A value
	 * off the half-step grid, such as 3.25 (which gives 32), falls to the default and leaves the
	 * image unchanged, while mStarCount still takes the new number.
	 */
	public void setStars(float rating) {
		// 0 - 5 in half steps
		mStarCount = (int) (rating * 10f);
		Bitmap ratingResult;

		switch (mStarCount) {
		case 0:
			ratingResult = BitmapFactory.decodeResource(getResources(), R.drawable.stars_0);
			break;
		case 5:
			ratingResult = BitmapFactory.decodeResource(getResources(), R.drawable.stars_5);
			break;
		case 10:
			ratingResult = BitmapFactory.decodeResource(getResources(), R.drawable.stars_10);
			break;
		case 15:
			ratingResult = BitmapFactory.decodeResource(getResources(), R.drawable.stars_15);
			break;
		case 20:
			ratingResult = BitmapFactory.decodeResource(getResources(), R.drawable.stars_20);
			break;
		case 25:
			ratingResult = BitmapFactory.decodeResource(getResources(), R.drawable.stars_25);
			break;
		case 30:
			ratingResult = BitmapFactory.decodeResource(getResources(), R.drawable.stars_30);
			break;
		case 35:
			ratingResult = BitmapFactory.decodeResource(getResources(), R.drawable.stars_35);
			break;
		case 40:
			ratingResult = BitmapFactory.decodeResource(getResources(), R.drawable.stars_40);
			break;
		case 45:
			ratingResult = BitmapFactory.decodeResource(getResources(), R.drawable.stars_45);
			break;
		case 50:
			ratingResult = BitmapFactory.decodeResource(getResources(), R.drawable.stars_50);
			break;

		default:
			return;
		}

		imgStars.setImageBitmap(ratingResult);
	}

	/**
	 * Builds a transparent ARGB_8888 image of the given size and draws the two images side by side
	 * onto it, each with its bottom on the canvas bottom.
	 */
	public Bitmap combineBitmaps(int width, int height, Bitmap bmp1, Bitmap bmp2) {
		Bitmap bmOverlay = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bmOverlay);

		// The top offset is the canvas height minus the image height: with a height of 130, a
		// 65-pixel image is drawn at y = 65. A taller image gets a negative offset and is clipped.
		canvas.drawBitmap(bmp1, 0, bmOverlay.getHeight() - bmp1.getHeight(), null);
		// Starts where the first image ends, so the second column sits directly to its right.
		canvas.drawBitmap(bmp2, bmp1.getWidth(), bmOverlay.getHeight() - bmp2.getHeight(), null);

		return bmOverlay;
	}

	/**
	 * Slides the arrow horizontally between two pixel offsets over 500 ms.
	 */
	public void animSlideArrow(ImageView imgArrow, float startX, float endX) {
		slide = new AnimationSet(false);
		// Holds the arrow at endX afterwards, while its laid-out position never moves. The next
		// slide must therefore start from an offset computed from the old target.
		slide.setFillAfter(true);

		Animation slideR = new TranslateAnimation(TranslateAnimation.ABSOLUTE, startX, TranslateAnimation.ABSOLUTE, endX, TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, 0f);
		slideR.setDuration(500);

		slide.addAnimation(slideR);

		imgArrow.startAnimation(slide);
	}

	/**
	 * Enlarges the view to 1.3 times its width and 1.5 times its height around the given pixel
	 * pivot over 500 ms.
	 */
	public void animZoomView(ImageView view, int pivotX, int pivotY) {
		zoom = new AnimationSet(false);
		// Without fill-after the view returns to normal size when the animation ends.
		zoom.setFillAfter(false);

		Animation zoomAnim = new ScaleAnimation(1, 1.3f, 1, 1.5f, pivotX, pivotY);
		zoomAnim.setDuration(500);

		zoom.addAnimation(zoomAnim);
		view.startAnimation(zoom);
	}

	/**
	 * Click handling shared by the button and star listeners: records the tapped target in
	 * currentBar and swaps in that target's title and description texts.
	 */
	abstract class RatingClickListener implements OnClickListener {

		protected final ImageView	view;
		protected final Bar			bar;

		public RatingClickListener(ImageView view, Bar bar) {
			this.view = view;
			this.bar = bar;
		}

		@Override
		public void onClick(View v) {
			// Subclasses run their animations before calling this, so their start point still
			// comes from the previously tapped target.
			currentBar = bar;
			AdacApp.LOG("currentBar = " + currentBar.toString());

			switch (bar) {
			case BADEN:
				AdacApp.LOG("baden: " + mBadenNatuerl + " | " + mBadenKuenstl);
				mDescriptionTitle.setText(R.string.detail_rating_baden_title);
				mDescription.setText(R.string.detail_rating_baden);
				break;

			case FREIZEIT:
				AdacApp.LOG("freizeit: " + mFreizeitEinr + " | " + mFreizeitAnim);
				mDescriptionTitle.setText(R.string.detail_rating_freizeit_title);
				mDescription.setText(R.string.detail_rating_freizeit);
				break;

			case GESAMT:
				AdacApp.LOG("gesamt: " + mStarCount);
				mDescriptionTitle.setText(R.string.detail_rating_gesamt_title);
				mDescription.setText(R.string.detail_rating_gesamt);
				break;

			case PLATZ:
				AdacApp.LOG("platz: " + mStandPl + " | " + mOeffPl);
				mDescriptionTitle.setText(R.string.detail_rating_platz_title);
				mDescription.setText(R.string.detail_rating_platz);
				break;

			case SANITAER:
				AdacApp.LOG("sanitaer: " + mSaniQuant + " | " + mSaniQuali);
				mDescriptionTitle.setText(R.string.detail_rating_sanitaer_title);
				mDescription.setText(R.string.detail_rating_sanitaer);
				break;

			case VERSORGUNG:
				AdacApp.LOG("versorgung: " + mEinkaufen + " | " + mEssenTrinken);
				mDescriptionTitle.setText(R.string.detail_rating_versorgung_title);
				mDescription.setText(R.string.detail_rating_versorgung);
				break;

			// init hands no listener NONE or OUT, so only those values could reach this branch.
			default:
				AdacApp.ERROR(getClass().getSimpleName(), "no matching case in RatingClickListener - onClick()");
				break;
			}
		}
	}

	/**
	 * Button handler: shows the arrow, slides it from the last target's offset to this button's,
	 * and zooms the button.
	 */
	class BarClickListener extends RatingClickListener {

		public BarClickListener(ImageView view, Bar bar) {
			super(view, bar);
		}

		@Override
		public void onClick(View v) {
			imgArrow.setVisibility(View.VISIBLE);
			// Offsets are Bar positions times the arrow width: with a 40-pixel arrow, going from
			// SANITAER (0) to FREIZEIT (3) slides from 0 to 120.
			animSlideArrow(imgArrow, imgArrow.getWidth() * currentBar.pos, imgArrow.getWidth() * bar.pos);
			animZoomView(view, view.getWidth() / 2, view.getHeight() / 2);

			// Comes after the slide, which reads the old currentBar that this call overwrites.
			super.onClick(v);
		}
	}

	/**
	 * Star image handler: moves the arrow away from the buttons and zooms the stars.
	 */
	class StarClickListener extends RatingClickListener {

		public StarClickListener(ImageView view, Bar bar) {
			super(view, bar);
		}

		@Override
		public void onClick(View v) {
			// Acts only when the last target was one of the five buttons; after NONE or GESAMT
			// there is no button under the arrow to leave.
			if (currentBar != Bar.GESAMT && currentBar != Bar.NONE) {
				// Aims the arrow at the OUT offset, five arrow widths along, and then hides it.
				animSlideArrow(imgArrow, imgArrow.getWidth() * currentBar.pos, imgArrow.getWidth() * Bar.OUT.pos);
				imgArrow.setVisibility(View.INVISIBLE);
			}

			animZoomView(view, view.getWidth() / 2, view.getHeight() / 2);

			super.onClick(v);
		}
	}
}
