package de.renmeno.camping24.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import de.renmeno.camping24.entries.Entry;
import de.renmeno.camping24.entries.LandRegionOrtEntry;
import de.renmeno.camping24.entries.SectionEntry;
import de.renmeno.camping24.helper.Constants;

import java.util.ArrayList;

/**
 * RecyclerView list of search entries. Each row is drawn by QueryAdapter, so it looks exactly like
 * the rows of the ListView screens; this adapter adds the clicks. Section headers do not click, an
 * "_all_" row reports onShowAllClicked, every other row onSearchResultClicked.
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
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		FrameLayout row = new FrameLayout(parent.getContext());
		row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return new RecyclerView.ViewHolder(row) { };
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		FrameLayout row = (FrameLayout) holder.itemView;
		row.removeAllViews();
		row.addView(mRows.getView(position, null, row));
		if (mItems.get(position) instanceof SectionEntry) {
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
}
