/*
 * Turns a mixed list of Entry objects into list rows, choosing a layout and filling its views in
 * getView by checking each entry's concrete class. Section entries become headers, while query,
 * preview, Umkreis, LandRegionOrt, NameVorschlag and UseSuchkrit entries each get their own row
 * layout or a variant of row_suche_preview. The list given to the constructor is held as mItems:
 * getView reads it, getElementCount counts it, and removeItemAt edits it, prunes headers left
 * empty and then refreshes the list. isFavoriten (set through setFavoriten) and the Stell
 * preference only change which header layout is used, and getRoundedCornerBitmap rounds the
 * thumbnails of preview rows.
 */
package de.renmeno.camping24.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.renmeno.camping24.R;
import de.renmeno.camping24.entries.Entry;
import de.renmeno.camping24.entries.LandRegionOrtEntry;
import de.renmeno.camping24.entries.NameVorschlagEntry;
import de.renmeno.camping24.entries.PreviewEntry;
import de.renmeno.camping24.entries.QueryEntry;
import de.renmeno.camping24.entries.SectionEntry;
import de.renmeno.camping24.entries.UmkreisEntry;
import de.renmeno.camping24.entries.UseSuchkritEntry;
import de.renmeno.camping24.helper.DisplayUtils;
import de.renmeno.camping24.helper.Preferences;
import de.renmeno.camping24.sqlite.AdacDBAdapter;

import java.util.ArrayList;

public class QueryAdapter extends ArrayAdapter<Entry> {

	/**
	 * Text filled into the search_show_all string for the "_all_" row; it is null when the
	 * two-argument constructor is used.
	 */
	private String mNextPosition = null;
	/**
	 * When true, section headers use the favourites layout whatever the Stell preference says;
	 * rows built before a change keep their old layout until they are built again.
	 */
	private boolean isFavoriten = false;

	private final Context mContext;
	/**
	 * Same list object handed to super; removeItemAt edits it in place before calling
	 * notifyDataSetChanged.
	 */
	private final ArrayList<Entry> mItems;

// ----------------------------------------------------------------------------
// Group: LifeCycle
	public QueryAdapter(Context context, ArrayList<Entry> items) {
		// Resource id 0 works here because getView inflates its own layout for every entry type
		// and never uses ArrayAdapter's default row.
		super(context, 0, items);
		this.mContext = context;
		this.mItems = items;
	}
	
	public QueryAdapter(Context context, ArrayList<Entry> items, String nextPosition) {
		super(context, 0, items);
		this.mContext = context;
		this.mItems = items;
		this.mNextPosition = nextPosition;
	}

// ----------------------------------------------------------------------------
// Group: Override Methods
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = null;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The entry's concrete class alone decides which layout is inflated and which fields are
		// shown.
		Entry entry = mItems.get(position);
		
		if (entry != null) {
			if (entry instanceof SectionEntry) {
				SectionEntry section = (SectionEntry) entry;

				// Favourites mode is checked first; otherwise Preferences.isStellSelected()
				// chooses between the Stell header and the default header.
				if (isFavoriten) {
					rowView = inflater.inflate(R.layout.row_section_item_favoriten, parent, false);
				} else {
					if (Preferences.isStellSelected()) {
						rowView = inflater.inflate(R.layout.row_section_item_stell, parent, false);
					} else {
						rowView = inflater.inflate(R.layout.row_section_item, parent, false);
					}
				}
				
				// Clears any listeners so that a tap or long press on a header starts no action of
				// its own.
				rowView.setOnClickListener(null);
				rowView.setOnLongClickListener(null);
				rowView.setLongClickable(false);

				TextView txt_section = (TextView) rowView.findViewById(R.id.txt_section);
				txt_section.setText(section.text);

			} else if (entry instanceof QueryEntry) {
				QueryEntry query = (QueryEntry) entry;

				rowView = inflater.inflate(R.layout.row_suche, parent, false);
				TextView txt_title = (TextView) rowView.findViewById(R.id.txt_title);
				TextView txt_plz_optional = (TextView) rowView.findViewById(R.id.txt_plz_optional);
				txt_title.setText(query.text);

				// txt_plz_optional keeps the visibility set in its layout when the optional text
				// is empty; only a non-empty value makes it visible.
				String optional = query.optional;
				if (!optional.equals("")) {
					txt_plz_optional.setVisibility(View.VISIBLE);
					txt_plz_optional.setText(optional);
				}

			}
			else if(entry instanceof PreviewEntry) {
				rowView = inflater.inflate(R.layout.row_suche_preview, parent, false);
				TextView txt_above_1 = (TextView) rowView.findViewById(R.id.txt_above_1);
				TextView txt_title = (TextView) rowView.findViewById(R.id.txt_title);
				TextView txt_below_1 = (TextView) rowView.findViewById(R.id.txt_below_1);
				TextView txt_below_2 = (TextView) rowView.findViewById(R.id.txt_below_2);
				ImageView img_thumbnail = (ImageView) rowView.findViewById(R.id.img_thumbnail);
				
				PreviewEntry preview = (PreviewEntry) entry;
				
				// A stored preview image is used only for entries flagged isCampingPlatz, and it
				// is rounded with a 10 px corner radius. Other entries fall back to a bundled
				// drawable.
				if(AdacDBAdapter.getPreviewImage(preview.suchnummer) != null && preview.isCampingPlatz == true) {
					img_thumbnail.setImageBitmap(QueryAdapter.getRoundedCornerBitmap(AdacDBAdapter.getPreviewImage(preview.suchnummer), 10));
				}
				else {					
					if(preview.isCampingPlatz == true) {
						img_thumbnail.setImageResource(R.drawable.camping_search_preview);
					}
					else {
						img_thumbnail.setImageResource(R.drawable.stell_search_preview);
					}
					// The placeholder is drawn at half opacity. The int overload takes 0 to 255,
					// so 127 is about half; the float alpha, available from Honeycomb on, takes
					// 0.0 to 1.0.
					if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						img_thumbnail.setAlpha(127);
					}
					else {						
						img_thumbnail.setAlpha((float) 0.5);
					}
				}
				
				txt_above_1.setText(preview.address);
				txt_title.setText(preview.name);

				// An empty open string selects the "unknown" text; any other value is inserted
				// into search_preview_geoeffnet.
				if (preview.open.equals("")) {
					txt_below_1.setText(mContext.getResources().getString(
							R.string.search_preview_geoeffnet_unbekannt));
				}
				else {
					txt_below_1.setText(mContext.getResources().getString(
							R.string.search_preview_geoeffnet, preview.open));
				}

				// A price counts as present only when it is non-null, non-empty and not "-1". Only
				// present prices reach Float.parseFloat, so any other non-numeric text throws
				// NumberFormatException.
				boolean priceHS = false;
				if (preview.priceHS != null && !preview.priceHS.equals("") && !preview.priceHS.equals("-1"))
					priceHS = true;
				boolean priceNS = false;
				if (preview.priceNS != null && !preview.priceNS.equals("") && !preview.priceNS.equals("-1"))
					priceNS = true;
				

				// The four branches pick a format for both prices, for one of them or for neither.
				// Every comma in the formatted text becomes a point, so a locale that renders 12.5
				// as 12,50 shows 12.50; a comma written into the resource string itself is changed
				// too.
				if (priceHS && priceNS) {
					txt_below_2.setText(mContext.getResources().getString(
							R.string.search_preview_vlg_preis_hs_ns, 
							Float.parseFloat(preview.priceHS), "\u20ac", 
							Float.parseFloat(preview.priceNS), "\u20ac").replace(",", "."));
				}
				else if (priceHS) {
					txt_below_2.setText(mContext.getResources().getString(
							R.string.search_preview_vlg_preis_hs, 
							Float.parseFloat(preview.priceHS), "\u20ac").replace(",", "."));
				}
				else if (priceNS) {
					txt_below_2.setText(mContext.getResources().getString(
							R.string.search_preview_vlg_preis_ns, 
							Float.parseFloat(preview.priceNS), "\u20ac").replace(",", "."));
				}
				else {
					txt_below_2.setText(mContext.getResources().getString(
							R.string.search_preview_vlg_preis_unbekannt));
				}

			} 
			else if(entry instanceof UmkreisEntry) {
				// Uses the same layout as a PreviewEntry row, but the distance goes above the
				// title and the address below it, and the stored image is used whatever
				// isCampingPlatz says.
				rowView = inflater.inflate(R.layout.row_suche_preview, parent, false);
				TextView txt_above_1 = (TextView) rowView.findViewById(R.id.txt_above_1);
				TextView txt_title = (TextView) rowView.findViewById(R.id.txt_title);
				TextView txt_below_1 = (TextView) rowView.findViewById(R.id.txt_below_1);
				TextView txt_below_2 = (TextView) rowView.findViewById(R.id.txt_below_2);
				ImageView img_thumbnail = (ImageView) rowView.findViewById(R.id.img_thumbnail);
				
				UmkreisEntry preview = (UmkreisEntry) entry;
				
				if(AdacDBAdapter.getPreviewImage(preview.suchnummer) != null) {
					img_thumbnail.setImageBitmap(QueryAdapter.getRoundedCornerBitmap(AdacDBAdapter.getPreviewImage(preview.suchnummer), 10));
				}
				else {					
					if(preview.isCampingPlatz == true) {
						img_thumbnail.setImageResource(R.drawable.camping_search_preview);
					}
					else {
						img_thumbnail.setImageResource(R.drawable.stell_search_preview);
					}
					if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
						img_thumbnail.setAlpha(127);
					}
					else {						
						img_thumbnail.setAlpha((float) 0.5);
					}
				}
				
				txt_above_1.setText(mContext.getResources().getString(R.string.search_umkreis_distance, preview.getDistance()));
				txt_below_1.setText(preview.address);
				txt_title.setText(preview.name);

				// Same price rules and formats as in the PreviewEntry branch.
				boolean priceHS = false;
				if (preview.priceHS != null && !preview.priceHS.equals("") && !preview.priceHS.equals("-1"))
					priceHS = true;
				boolean priceNS = false;
				if (preview.priceNS != null && !preview.priceNS.equals("") && !preview.priceNS.equals("-1"))
					priceNS = true;
				

				if (priceHS && priceNS) {
					txt_below_2.setText(mContext.getResources().getString(
							R.string.search_preview_vlg_preis_hs_ns, 
							Float.parseFloat(preview.priceHS), "\u20ac", 
							Float.parseFloat(preview.priceNS), "\u20ac").replace(",", "."));
				}
				else if (priceHS) {
					txt_below_2.setText(mContext.getResources().getString(
							R.string.search_preview_vlg_preis_hs, 
							Float.parseFloat(preview.priceHS), "\u20ac").replace(",", "."));
				}
				else if (priceNS) {
					txt_below_2.setText(mContext.getResources().getString(
							R.string.search_preview_vlg_preis_ns, 
							Float.parseFloat(preview.priceNS), "\u20ac").replace(",", "."));
				}
				else {
					txt_below_2.setText(mContext.getResources().getString(
							R.string.search_preview_vlg_preis_unbekannt));
				}
			}
			else if(entry instanceof LandRegionOrtEntry) {
				LandRegionOrtEntry regOrt = (LandRegionOrtEntry) entry;
				String text = regOrt.text;
				Integer flag = regOrt.countryRes;
				rowView = inflater.inflate(R.layout.row_suche, parent, false);
				TextView txt_title = (TextView) rowView.findViewById(R.id.txt_title);
				ImageView img_flag = (ImageView) rowView.findViewById(R.id.img_flag);

				// "_all_" is a marker text. It is replaced by search_show_all filled with
				// mNextPosition, the title is allowed to wrap, and the row gets the row_show_all
				// background.
				if (text.equals("_all_")) {
					text = mContext.getResources().getString(R.string.search_show_all, mNextPosition);
					txt_title.setSingleLine(false);
					rowView.setBackgroundResource(R.color.row_show_all);
				}

				txt_title.setText(text);

				// The flag is shown only when the entry carries a resource id and the inflated row
				// contains an img_flag view; otherwise that view keeps the visibility set in its
				// layout.
				if (flag != null && img_flag != null) {
					img_flag.setVisibility(View.VISIBLE);
					img_flag.setImageResource(flag.intValue());
				}
			}
			else if(entry instanceof NameVorschlagEntry) {
				rowView = inflater.inflate(R.layout.row_name_vorschlag, parent, false);
				TextView txt_title = (TextView) rowView.findViewById(R.id.txt_title);
				TextView txt_below_1 = (TextView) rowView.findViewById(R.id.txt_below_1);
				TextView txt_below_2 = (TextView) rowView.findViewById(R.id.txt_below_2);
				
				NameVorschlagEntry preview = (NameVorschlagEntry) entry;
				
				txt_title.setText(preview.name);
				txt_below_1.setText(mContext.getResources().getString(R.string.search_preview_suchnummer, preview.suchnummer));
				txt_below_2.setText(preview.address);
				
			}
			else if(entry instanceof UseSuchkritEntry) {
				UseSuchkritEntry useSuchkrit = (UseSuchkritEntry) entry;
				
				// Reuses the preview layout as a single centred text row. The three side texts are
				// hidden, the title fills the row at a minimum height of 80 dp, and the thumbnail
				// shows the redo drawable at the right.
				rowView = inflater.inflate(R.layout.row_suche_preview, parent, false);
				TextView txt_above_1 = (TextView) rowView.findViewById(R.id.txt_above_1);
				TextView txt_below_1 = (TextView) rowView.findViewById(R.id.txt_below_1);
				TextView txt_below_2 = (TextView) rowView.findViewById(R.id.txt_below_2);
				
				txt_above_1.setVisibility(View.GONE);
				txt_below_1.setVisibility(View.GONE);
				txt_below_2.setVisibility(View.GONE);
				
				TextView txt_title = (TextView) rowView.findViewById(R.id.txt_title);
				// The LinearLayout params here and the RelativeLayout params for the thumbnail
				// must match the parent types of these views in row_suche_preview, or layout fails
				// with a ClassCastException.
				txt_title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				txt_title.setSingleLine(false);
				txt_title.setGravity(Gravity.CENTER);
				txt_title.setMinHeight(DisplayUtils.convertDpToPixel(80));
				txt_title.setText(useSuchkrit.text);
				
				ImageView img_thumbnail = (ImageView) rowView.findViewById(R.id.img_thumbnail);
				img_thumbnail.setImageResource(R.drawable.redo);
				RelativeLayout.LayoutParams rparams =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				rparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				rparams.addRule(RelativeLayout.CENTER_VERTICAL);
				// Gives the icon a 10 dp margin on both sides, converted to pixels for the current
				// screen density.
				rparams.setMargins(DisplayUtils.convertDpToPixel(10), 0, DisplayUtils.convertDpToPixel(10), 0);
				img_thumbnail.setLayoutParams(rparams);
				
			}
		}
		return rowView;
	}

	/**
	 * Removes the entry at position, then removes each section header directly followed by another
	 * header, and finally a header left at the end, so no empty section stays on screen. Example:
	 * [S1, A, S2, B] with position 1 becomes [S1, S2, B], then S1 is dropped, leaving [S2, B];
	 * with position 3 it becomes [S1, A, S2], and the trailing S2 is dropped.
	 */
	public void removeItemAt(int position) {
		mItems.remove(position);
		// Walking backwards keeps the indices valid: removing the header at i shifts only later
		// items, and the next step looks at i-1. A position outside the list has already thrown
		// from the first remove.
		for (int i = mItems.size()-2; i >= 0; i--) {
			Entry current = mItems.get(i);
			Entry beneath = mItems.get(i+1);

			if (current instanceof SectionEntry && beneath instanceof SectionEntry) {
				mItems.remove(current);
			}
		}
		// Guards against a list that the removal emptied; when a single header is left, the loop
		// does not run and this step removes it.
		if (!mItems.isEmpty()) {
			Entry current = mItems.get(mItems.size()-1);
			if (current instanceof SectionEntry) {
				mItems.remove(current);
			}
		}
		notifyDataSetChanged();
	}

// ----------------------------------------------------------------------------
// Group: Implementation
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {
		// Draws an opaque rounded rectangle the size of the bitmap on a transparent ARGB_8888
		// canvas, then draws the bitmap with SRC_IN, which keeps source pixels only where the
		// rectangle has alpha. Corners outside the radius stay transparent; pixels is the corner
		// radius, so 10 rounds each corner by 10 px.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
				.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		// Only the full alpha of this colour matters, because SRC_IN takes the colour from the
		// bitmap and the alpha from what is already drawn.
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = pixels;

		paint.setAntiAlias(true);
		// Makes the whole canvas fully transparent before the mask is drawn, so everything outside
		// the rounded rectangle ends up see-through.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}
	
	/**
	 * Counts every held entry, section headers included.
	 */
	public int getElementCount() {
		return mItems.size();
	}
	
	/**
	 * Affects only the layout of section headers, and only for rows built after this call.
	 */
	public void setFavoriten(boolean fav) {
		this.isFavoriten = fav;
	}
}
