/*
 * A compound view that inflates its own layout and shows an overall star image plus three buttons,
 * each drawn as two side-by-side vertical bars built from a pair of sub-scores. setBars stores the
 * ten sub-scores and renders the button bitmaps, and setStars picks one of eleven star drawables.
 * The click listeners share currentBar: a tap slides an arrow from the previous bar's position to
 * the tapped one, briefly zooms the tapped view, then swaps the title and description text.
 * setBars and setStars rely on the child views that init looks up, and every constructor calls
 * init.
 */
package de.renmeno.camping24.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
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

public class RatingViewStell extends RelativeLayout 
{
	/**
	 * Divisor for bar heights, so a rating of 5 fills the whole bar height and 2.5 fills half of
	 * it.
	 */
	private final float MAX_RATING = 5;
	
	/**
	 * Only buttons 0 to 2 are looked up in init and given bar images in setBars.
	 */
	private ImageButton imgBtn0, imgBtn1, imgBtn2, imgBtn3, imgBtn4;
	private ImageView imgStars, imgArrow;
	private TextView mDescription;
	private TextView mDescriptionTitle;
	
	/**
	 * Last tapped target; its pos is the start coordinate for the next arrow slide, so it must
	 * still hold the old value when a listener computes the slide.
	 */
	private Bar currentBar = Bar.NONE; 
	
	
	/**
	 * Stored by setBars so the click handler can log the pair of values belonging to the tapped
	 * button.
	 */
	private float mSaniQuant,mSaniQuali,mStandPl, mOeffPl,mEinkaufen,mEssenTrinken,mFreizeitEinr,mFreizeitAnim,mBadenNatuerl,mBadenKuenstl;
	/**
	 * Overall rating times ten, truncated, as set by setStars and logged on a star tap.
	 */
	private int mStarCount;
	
	public RatingViewStell(Context context)
	{
		super(context);
		init(context);
	}
	
	public RatingViewStell(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public RatingViewStell(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * Inflates rating_view_stell with this view as parent, so the findViewById calls below search
	 * the freshly added children. Each clickable view gets a listener tagged with its Bar, and the
	 * description shows help text until the first tap replaces it.
	 */
	private void init(Context context)
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		if (inflater != null)
			inflater.inflate(R.layout.rating_view_stell, this);
		
		imgStars = (ImageView) findViewById(R.id.img_stars);
		imgStars.setOnClickListener(new StarClickListener(imgStars, RatingViewStell.Bar.GESAMT));
		
		imgArrow = (ImageView) findViewById(R.id.img_arrow);
		
		imgBtn0 = (ImageButton) findViewById(R.id.btn_0);
		imgBtn0.setOnClickListener(new BarClickListener(imgBtn0, RatingViewStell.Bar.SANITAER));
		imgBtn1 = (ImageButton) findViewById(R.id.btn_1);
		imgBtn1.setOnClickListener(new BarClickListener(imgBtn1, RatingViewStell.Bar.PLATZ));
		imgBtn2 = (ImageButton) findViewById(R.id.btn_2);
		imgBtn2.setOnClickListener(new BarClickListener(imgBtn2, RatingViewStell.Bar.VERSORGUNG));
		
		mDescriptionTitle = (TextView) findViewById(R.id.txt_description_title);
		mDescription = (TextView) findViewById(R.id.txt_description);
		mDescription.setText(R.string.detail_rating_help);
	}
	
	public void setBars(float saniQuant,float  saniQuali,float  standPl,float  oeffPl,float  einkaufen,float  essenTrinken,float  freizeitEinr,float  freizeitAnim,float  badenNatuerl,float  badenKuenstl)
	{
		mSaniQuant=saniQuant;
		mSaniQuali=saniQuali;
		mStandPl=standPl;
		mOeffPl=oeffPl;
		mEinkaufen=einkaufen;
		mEssenTrinken=essenTrinken;
		mFreizeitEinr=freizeitEinr;
		mFreizeitAnim=freizeitAnim;
		mBadenNatuerl=badenNatuerl;
		mBadenKuenstl=badenKuenstl;
		
		
		// Each button image is BARW by BARH pixels, and OFFSET is half the width so two bars fit
		// side by side; for example, a BARW of 42 px gives two 21 px bars.
		int BARW = DisplayUtils.convertDpToPixel(21);
		int BARH = DisplayUtils.convertDpToPixel(65);
		int OFFSET = (int) (BARW * 0.5f);
		
		int h = 0;
		Bitmap bmp = null;
	
		// Rating scaled to pixels with truncation; for example, with BARH at 130 px a rating of 3
		// gives (3/5)*130 = 78 px.
		int[] startHeights = new int[5];
		startHeights[0] = (int)((mSaniQuant / MAX_RATING) * BARH);
		startHeights[1] = (int)((mSaniQuali / MAX_RATING) * BARH);
		startHeights[2] = (int)((mStandPl / MAX_RATING) * BARH);
		startHeights[3] = (int)((mOeffPl / MAX_RATING) * BARH);
		startHeights[4] = (int)((mEinkaufen / MAX_RATING) * BARH);
		
		// The transparent bar stands in for empty ratings, green is used for the first bar of each
		// pair and yellow for the second.
		Bitmap first = BitmapFactory.decodeResource(getResources(), R.drawable.transparent_bar);
		Bitmap second = BitmapFactory.decodeResource(getResources(), R.drawable.green_bar);
		Bitmap third = BitmapFactory.decodeResource(getResources(), R.drawable.yellow_bar);
		
		// each button shows two bars side by side; an empty rating gets a 1px transparent bar
		h = startHeights[0];
		Bitmap a2;
		if (h <= 0) 
			a2 = Bitmap.createScaledBitmap(first, OFFSET, 1, false);
		else
			a2 = Bitmap.createScaledBitmap(second, OFFSET, h, false);
		h = startHeights[1];
		Bitmap a3;
		if (h <= 0)
			a3 = Bitmap.createScaledBitmap(first, OFFSET, 1, false);
		else
			a3 = Bitmap.createScaledBitmap(third, OFFSET, h, false);
		// combineBitmaps bottom-aligns both bars, so they grow upward from a shared baseline.
		bmp = combineBitmaps(BARW, BARH, a2, a3);
		imgBtn0.setImageBitmap(bmp);
				
		
		h = startHeights[2];
		if (h <= 0)
			a2 = Bitmap.createScaledBitmap(first, OFFSET, 1, false);
		else
			a2 = Bitmap.createScaledBitmap(second, OFFSET, h, false);
		h = startHeights[3];
		if (h <= 0)
			a3 = Bitmap.createScaledBitmap(first, OFFSET, 1, false);
		else
			a3 = Bitmap.createScaledBitmap(third, OFFSET, h, false);
		bmp = combineBitmaps(BARW, BARH, a2, a3);
		imgBtn1.setImageBitmap(bmp);
		
		
		h = startHeights[4];
		if (h <= 0)
			a2 = Bitmap.createScaledBitmap(first, OFFSET, 1, false);
		else
			a2 = Bitmap.createScaledBitmap(second, OFFSET, h, false);
		// The sixth value is computed inline because startHeights only holds five entries.
		h = (int)((mEssenTrinken / MAX_RATING) * BARH);
		if (h <= 0)
			a3 = Bitmap.createScaledBitmap(first, OFFSET, 1, false);
		else
			a3 = Bitmap.createScaledBitmap(third, OFFSET, h, false);
		bmp = combineBitmaps(BARW, BARH, a2, a3);
		imgBtn2.setImageBitmap(bmp);
	}
	
	/**
	 * Slides the arrow by 1.7 arrow widths per Bar.pos step. For a 20 px arrow moving from
	 * SANITAER (0) to VERSORGUNG (2), it goes from 0 to 68 px; from NONE (-2) it starts at -68 px.
	 * super.onClick runs last because it overwrites currentBar, which the slide reads as its
	 * start.
	 */
	class BarClickListener extends RatingClickListener
	{
		public BarClickListener(ImageView view, Bar bar)
		{
			super(view, bar);
		}

		@Override
		public void onClick(View v)
		{		
			imgArrow.setVisibility(View.VISIBLE);
			animSlideArrow(imgArrow, imgArrow.getWidth() * currentBar.pos * 1.7f, imgArrow.getWidth() * bar.pos * 1.7f);
			animZoomView(view, view.getWidth()/2, view.getHeight()/2);
			super.onClick(v);
		}		
	}
	
	/**
	 * When the arrow is on one of the bars, a star tap slides it out to the OUT position (5) and
	 * hides it; the star image is zoomed either way.
	 */
	class StarClickListener extends RatingClickListener
	{
		public StarClickListener(ImageView view, Bar bar)
		{
			super(view, bar);
		}

		@Override
		public void onClick(View v)
		{
			if (currentBar != RatingViewStell.Bar.GESAMT && currentBar != RatingViewStell.Bar.NONE)
			{			
				animSlideArrow(imgArrow, imgArrow.getWidth() * currentBar.pos * 1.7f, imgArrow.getWidth() * Bar.OUT.pos * 1.7f);
				imgArrow.setVisibility(INVISIBLE);
			}
			
			animZoomView(view, view.getWidth() / 2, view.getHeight() / 2);
			super.onClick(v);
		}		
	}

	/**
	 * Shared base that remembers which view and Bar it serves. onClick records that Bar as
	 * currentBar and shows the title and description strings belonging to it.
	 */
	abstract class RatingClickListener implements OnClickListener
	{
		protected final ImageView view;
		protected final Bar bar;
		
		public RatingClickListener(ImageView view, Bar bar)
		{
			this.view = view;
			this.bar = bar;			
		}
		
		@Override
		public void onClick(View v)
		{			
			currentBar = bar;
			AdacApp.LOG("currentBar = " + currentBar.toString());
			switch (bar)
			{
				case GESAMT:
					AdacApp.LOG("gesamt: " + mStarCount);	
					mDescriptionTitle.setText(R.string.detail_rating_gesamt_title);
					mDescription.setText(R.string.detail_rating_gesamt);
				break;
				
				case SANITAER:
					AdacApp.LOG("sanitaer: " + mSaniQuant + " | " + mSaniQuali);
					mDescriptionTitle.setText(R.string.detail_rating_gel_title);
					mDescription.setText(R.string.detail_rating_gel);
				break;
				
				case PLATZ:
					AdacApp.LOG("platz: " + mStandPl + " | " + mOeffPl);
					mDescriptionTitle.setText(R.string.detail_rating_strwas_title);
					mDescription.setText(R.string.detail_rating_strwas);
				break;
				
				case VERSORGUNG:
					AdacApp.LOG("versorgung: " + mEinkaufen + " | " + mEssenTrinken);
					mDescriptionTitle.setText(R.string.detail_rating_srvc_title);
					mDescription.setText(R.string.detail_rating_srvc);
				break;					
					
				case FREIZEIT:
					AdacApp.LOG("freizeit: " + mFreizeitEinr + " | " + mFreizeitAnim);
					mDescriptionTitle.setText(R.string.detail_rating_freizeit_title);
					mDescription.setText(R.string.detail_rating_freizeit);
				break;
						
				case BADEN:
					AdacApp.LOG("baden: " + mBadenNatuerl + " | " + mBadenKuenstl);
					mDescriptionTitle.setText(R.string.detail_rating_baden_title);
					mDescription.setText(R.string.detail_rating_baden);
				break;
					
				// Reached for NONE and OUT, which init gives to no listener.
				default:
					AdacApp.ERROR(getClass().getSimpleName(), "no matching case in RatingClickListener - onClick()");
			}
		}
	}

	
	/**
	 * Works in tenths with thresholds at .3 and .8 to round to the nearest half star. For example,
	 * 2.7 gives 27, which is below 28 and picks stars_25, while 2.8 gives 28 and picks stars_30.
	 * Anything under 0.3 shows stars_0, and 4.8 or more shows stars_50.
	 */
	public void setStars(float stars)
	{		
		mStarCount = (int)(stars * 10);
  		Bitmap bmp = null;
		if (mStarCount < 3) 
			bmp = BitmapFactory.decodeResource(getResources(),R.drawable.stars_0);
		else if (mStarCount < 8) 
			bmp = BitmapFactory.decodeResource(getResources(),R.drawable.stars_5);
		else if (mStarCount < 13) 
			bmp = BitmapFactory.decodeResource(getResources(),R.drawable.stars_10);
		else if (mStarCount < 18)
			bmp = BitmapFactory.decodeResource(getResources(),R.drawable.stars_15);
		else if (mStarCount < 23) 
			bmp = BitmapFactory.decodeResource(getResources(),R.drawable.stars_20);
		else if (mStarCount < 28) 
			bmp = BitmapFactory.decodeResource(getResources(),R.drawable.stars_25);
		else if (mStarCount < 33) 
			bmp = BitmapFactory.decodeResource(getResources(),R.drawable.stars_30);
		else if (mStarCount < 38) 
			bmp = BitmapFactory.decodeResource(getResources(),R.drawable.stars_35);
		else if (mStarCount < 43) 
			bmp = BitmapFactory.decodeResource(getResources(),R.drawable.stars_40);
		else if (mStarCount < 48)
			bmp = BitmapFactory.decodeResource(getResources(),R.drawable.stars_45);
		else 
			bmp = BitmapFactory.decodeResource(getResources(),R.drawable.stars_50);

		imgStars.setImageBitmap(bmp);
	}	
	
	/**
	 * Draws b1 at x = 0 and b2 directly to its right on a transparent ARGB canvas. Each bar's top
	 * is the canvas height minus its own height, so the bottoms line up; for example, a 78 px bar
	 * on a 130 px canvas is drawn at y = 52.
	 */
	public Bitmap combineBitmaps(int width, int height, Bitmap b1, Bitmap b2)
	{
		Bitmap combined = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(combined);
		int offset1=0;
		int offset2=b1.getWidth();
		c.drawBitmap(b1, offset1, combined.getHeight() - b1.getHeight(), null);
		c.drawBitmap(b2, offset2, combined.getHeight() - b2.getHeight(), null);
		return combined;
	}
	
	/**
	 * fillAfter is true so the arrow stays at the end offset after the 500 ms slide. The ABSOLUTE
	 * from/to values are pixel offsets from the view's layout position, on the x axis only.
	 */
	private AnimationSet slide;
	public void animSlideArrow(ImageView view, float from, float to)
	{
		slide = new AnimationSet(false);
		slide.setFillAfter(true);
		
		short TIME = 500;
		
		Log.i("MOVE ARROW", "MOVETO:" + to);
		TranslateAnimation slideAnimation = new TranslateAnimation(Animation.ABSOLUTE, from,Animation.ABSOLUTE, to,
																   Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);
		slideAnimation.setDuration(TIME);// set the slide animation duration to 500ms
		slide.addAnimation(slideAnimation);
		view.startAnimation(slide);
	}
	
	/**
	 * fillAfter is false so the view snaps back to normal size after growing to 1.3 times its
	 * width and 1.5 times its height around the given pivot, which is in the view's own
	 * coordinates.
	 */
	private AnimationSet zoom;
	public void animZoomView(ImageView view, int pivotX, int pivotY)
	{
		zoom = new AnimationSet(false);
		zoom.setFillAfter(false);

		short TIME = 500;
		float SIZE = 1.3f;
		float SIZE2 = 1.5f;
		
		ScaleAnimation zoomAnim = new ScaleAnimation(1f, SIZE, 1f, SIZE2,pivotX,pivotY);
		zoomAnim.setDuration(TIME);
		zoom.addAnimation(zoomAnim);
		view.startAnimation(zoom);
	}
	
	/**
	 * pos is the arrow column multiplier. SANITAER to BADEN are columns 0 to 4, and the negative
	 * values and OUT (5) mark positions with no bar column.
	 */
	enum Bar
	{
		NONE(-2),
		GESAMT(-1),
		SANITAER(0),
		PLATZ(1),
		VERSORGUNG(2),
		FREIZEIT(3),
		BADEN(4),
		OUT(5);
		
		public final int pos;
		
		Bar(int pos)
		{
			this.pos = pos;		
		}
	}
}
