/*
 * Builds the rows of a list whose first two rows show the camping and stellplatz icons, marking
 * the current choice from Preferences.isCampingSelected(); titles come from the given array by
 * position.
 */
package de.renmeno.camping24.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.renmeno.camping24.R;
import de.renmeno.camping24.helper.Preferences;

public class StartAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final String[] values;
	
	@SuppressWarnings("unused")
	private final int CAMPING_ENTRY = 0;
	private final int STELL_ENTRY = 1;

// ----------------------------------------------------------------------------
// Group: LifeCycle
	public StartAdapter(Context context, String[] values) {
		// row_main is passed to super, but getView inflates it itself on each call.
		super(context, R.layout.row_main, values);
		this.context = context;
		this.values = values;
	}

// ----------------------------------------------------------------------------
// Group: Override Methods
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View rowView = inflater.inflate(R.layout.row_main, parent, false);
		ImageView img_icon = (ImageView) rowView.findViewById(R.id.img_icon);
		TextView txt_title = (TextView) rowView.findViewById(R.id.txt_title);
		ImageView img_checked = (ImageView) rowView
				.findViewById(R.id.img_checked);

		boolean campingSelected = Preferences.isCampingSelected();

		// Exactly one of rows 0 and 1 shows the "on" icon and the checkmark: row 0 when camping is
		// selected, row 1 otherwise. Rows past 1 get only their title, with the icon and checkmark
		// as the layout defines them.
		if (position == 0) {
			if (campingSelected) {
				img_icon.setImageResource(R.drawable.camping_on);
				img_icon.setVisibility(View.VISIBLE);
				img_checked.setVisibility(View.VISIBLE);
			} else {
				img_icon.setImageResource(R.drawable.camping_off);
				img_icon.setVisibility(View.VISIBLE);
				img_checked.setVisibility(View.INVISIBLE);
			}
		} else if (position == 1) {
			if (campingSelected) {
				img_icon.setImageResource(R.drawable.stellplatz_off);
				img_icon.setVisibility(View.VISIBLE);
				img_checked.setVisibility(View.INVISIBLE);
			} else {
				img_icon.setImageResource(R.drawable.stellplatz_on);
				img_icon.setVisibility(View.VISIBLE);
				img_checked.setVisibility(View.VISIBLE);
			}

		}
		// values needs an element for every position the list shows, or this index throws
		// ArrayIndexOutOfBoundsException.
		txt_title.setText(values[position]);
		return rowView;
	}

}
