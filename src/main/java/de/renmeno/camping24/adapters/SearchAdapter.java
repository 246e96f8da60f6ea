package de.renmeno.camping24.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import de.renmeno.camping24.AdacApp;
import de.renmeno.camping24.R;
import de.renmeno.camping24.entries.Entry;
import de.renmeno.camping24.entries.LandRegionOrtEntry;
import de.renmeno.camping24.entries.PreviewEntry;
import de.renmeno.camping24.entries.SectionEntry;
import de.renmeno.camping24.entries.UmkreisEntry;
import de.renmeno.camping24.helper.Constants;
import de.renmeno.camping24.helper.FavInfo1;
import de.renmeno.camping24.helper.FavInfo2;
import de.renmeno.camping24.helper.FavoriteHelper;

import java.util.ArrayList;

/**
 * RecyclerView list of search entries. Each row is drawn by QueryAdapter, so it looks exactly like
 * the rows of the ListView screens; this adapter adds the clicks. Section headers do not click, an
 * "_all_" row reports onShowAllClicked, every other row onSearchResultClicked. Rows that open a place
 * also get a favourite button, which adds or removes the favourite and reports onFavoritClicked.
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public interface OnSearchResultClickListener {
		/**
		 * tag is the entry's sort key, listPos its position in this adapter, currentStep the step
		 * the list was built for.
		 */
		void onSearchResultClicked(String tag, int listPos, Constants.Steps currentStep, View sender);

		void onFavoritClicked(boolean isFav);

		void onShowAllClicked(int listPos);
	}

	private final ArrayList<Entry> mItems;
	private final QueryAdapter mRows;
	private final Constants.Steps mStep;
	private OnSearchResultClickListener mListener;
	/** Rows follow favourite changes made elsewhere too. Kept in a field: SharedPreferences holds its listeners weakly. */
	private final SharedPreferences.OnSharedPreferenceChangeListener mFavoritesListener = (prefs, key) -> notifyDataSetChanged();

	public SearchAdapter(Context context, ArrayList<Entry> items) {
		this(context, items, null, Constants.Steps.SEARCH_RESULTS);
	}

	/**
	 * nextPosition is the name the "_all_" row offers to show in full (a country or region).
	 */
	public SearchAdapter(Context context, ArrayList<Entry> items, String nextPosition, Constants.Steps step) {
		this.mItems = items;
		this.mRows = new QueryAdapter(context, items, nextPosition);
		this.mStep = step;
	}

	public void setOnSearchResultClickListener(OnSearchResultClickListener listener) {
		this.mListener = listener;
	}

	public Entry getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public int getItemCount() {
		return mItems.size();
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		recyclerView.getContext().getSharedPreferences("prefs favoriten new", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(mFavoritesListener);
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		recyclerView.getContext().getSharedPreferences("prefs favoriten new", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(mFavoritesListener);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_search_result, parent, false);
		return new RecyclerView.ViewHolder(row) { };
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		View row = holder.itemView;
		ViewGroup content = row.findViewById(R.id.row_content);
		content.removeAllViews();
		content.addView(mRows.getView(position, null, content));
		ImageButton btnFav = row.findViewById(R.id.btn_row_favorite);
		btnFav.setVisibility(View.GONE);
		Entry entry = mItems.get(position);
		if (entry instanceof PreviewEntry) {
			bindFavorite(btnFav, ((PreviewEntry) entry).evaid, ((PreviewEntry) entry).isCampingPlatz);
		} else if (entry instanceof UmkreisEntry) {
			bindFavorite(btnFav, ((UmkreisEntry) entry).evaid, ((UmkreisEntry) entry).isCampingPlatz);
		}
		if (entry instanceof SectionEntry) {
			row.setOnClickListener(null);
			row.setClickable(false);
			return;
		}
		row.setOnClickListener(v -> {
			int pos = holder.getAdapterPosition();
			if (mListener == null || pos == RecyclerView.NO_POSITION) {
				return;
			}
			Entry item = mItems.get(pos);
			if (item instanceof LandRegionOrtEntry && Constants.ALL.equals(((LandRegionOrtEntry) item).text)) {
				mListener.onShowAllClicked(pos);
			} else {
				mListener.onSearchResultClicked(item.sort, pos, mStep, v);
			}
		});
	}

	private void bindFavorite(ImageButton button, int evaid, boolean isCamping) {
		button.setVisibility(View.VISIBLE);
		showFavorite(button, new FavoriteHelper(button.getContext()).isFavorite(evaid));
		button.setOnClickListener(v -> toggleFavorite(button, evaid, isCamping));
	}

	private static void showFavorite(ImageButton button, boolean isFav) {
		button.setImageResource(isFav ? R.drawable.favoriten_row_on : R.drawable.favoriten_row_off);
	}

	/**
	 * Adds or removes the favourite in "prefs favoriten new" as the detail screens' favourite button
	 * does; removing one that has a note asks first, with their texts.
	 */
	private void toggleFavorite(ImageButton button, int evaid, boolean isCamping) {
		Context context = button.getContext();
		SharedPreferences favPrefs = context.getSharedPreferences("prefs favoriten new", Context.MODE_PRIVATE);
		String key = Integer.toString(evaid);
		if (!favPrefs.contains(key)) {
			favPrefs.edit().putString(key, new Gson().toJson(new FavInfo1(evaid, isCamping))).commit();
			AdacApp.LOG("favorite " + evaid + " added", Log.INFO);
			favoriteChanged(context, favPrefs, button, true);
			return;
		}
		Runnable remove = () -> {
			favPrefs.edit().remove(key).commit();
			AdacApp.LOG("favorite " + evaid + " removed", Log.INFO);
			favoriteChanged(context, favPrefs, button, false);
		};
		FavInfo2 favorit = new FavoriteHelper(context).getFavorit(key, context);
		if (favorit != null && favorit.getNotiz() != null && !favorit.getNotiz().equals("")) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogCustom);
			builder.setMessage("Favorit entfernen? Ihre Notiz wird dadurch ebenfalls entfernt.");
			builder.setTitle("Hinweis");
			builder.setPositiveButton("Entfernen", (dialog, which) -> remove.run());
			builder.setNegativeButton("Abbrechen", null);
			builder.setCancelable(true);
			builder.create().show();
		} else {
			remove.run();
		}
	}

	/** The bookkeeping of every favourite change (empty marker, then FavoriteHelper.favoritesChanged), then the listener. */
	private void favoriteChanged(Context context, SharedPreferences favPrefs, ImageButton button, boolean isFav) {
		if (favPrefs.getAll().isEmpty() || (favPrefs.getAll().size() == 1 && favPrefs.contains("prefs favoriten sync empty"))) {
			AdacApp.LOG("'empty' inserted into 'prefs favoriten new'");
			favPrefs.edit().putBoolean("prefs favoriten sync empty", true).commit();
		}
		showFavorite(button, isFav);
		new FavoriteHelper(context).favoritesChanged();
		if (mListener != null) {
			mListener.onFavoritClicked(isFav);
		}
	}
}
