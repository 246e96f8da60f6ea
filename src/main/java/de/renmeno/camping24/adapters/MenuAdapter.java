/*
 * Feeds a RecyclerView with the fixed rows of the app menu. Each row gets a hard-coded title and
 * icon picked by its position. The row background and separator colour depend on whether camping
 * is selected. A click reports its position to an optional OnMenuClickListener.
 */
package de.renmeno.camping24.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import de.renmeno.camping24.R;
import de.renmeno.camping24.helper.Preferences;
import de.renmeno.camping24.helper.Prefs;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mInflater;
    private Activity mActivity;
    /**
     * May be null; each click checks it at that moment, so a listener set after binding is still
     * used.
     */
    private OnMenuClickListener mListener;

    public MenuAdapter(Activity context) {
        mActivity = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, so each row is inflated from view_menu_item and bound as
        // a ViewHolder.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates view_menu_hinweis; any other unknown type falls back to the plain menu
        // item layout.
        switch (viewType) {
            case 0:
                return new ViewHolder(mInflater.inflate(R.layout.view_menu_item, parent, false));

            case 1:
                return new AnzeigeViewHolder(mInflater.inflate(R.layout.view_menu_hinweis, parent, false));
        }
        return new ViewHolder(mInflater.inflate(R.layout.view_menu_item, parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the same type getItemViewType returns, so the cast matches the holder built
        // in onCreateViewHolder.
        switch (getItemViewType(position)) {
            case 0:
                bindViewHolder((ViewHolder) holder, position);
                break;
            case 1:
                bindHinweisViewHolder((AnzeigeViewHolder)holder, position);
        }
    }

    protected void bindViewHolder(ViewHolder holder, int position) {
        if (Preferences.isCampingSelected()) {
            // Camping selected gives listitem_bg; otherwise listitem_bg_stell.
            holder.itemView.setBackgroundResource(R.drawable.listitem_bg);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.listitem_bg_stell);
        }

        // The badge and the newsletter dot are reset on every bind because holders are recycled
        // across positions.
        holder.badge.setVisibility(View.GONE);
        // Holders are recycled across positions, so both indicators are hidden first; only the
        // newsletter row turns its dot back on.
        holder.notification.setVisibility(View.GONE);

        // The position alone picks the text and icon, e.g. position 2 shows "PiNCAMP Newsletter"
        // with ic_newsletter.
        switch (position) {
            case 0:
                holder.title.setText("Startseite");
                holder.image.setImageResource(R.drawable.ic_home_black_24dp);
                break;
            case 1:
                holder.title.setText("ADAC Campcard");
                holder.image.setImageResource(R.drawable.ic_credit_card_black_24dp);
                break;
            case 2:
                holder.title.setText("PiNCAMP Newsletter");
                // The dot is shown when Prefs reports that a newsletter notification is needed for
                // this context.
                if (Prefs.INSTANCE.isNotificationNewsletterNeeded(holder.itemView.getContext())) {
                    holder.notification.setVisibility(View.VISIBLE);
                } else {
                    holder.notification.setVisibility(View.GONE);
                }
                holder.image.setImageResource(R.drawable.ic_newsletter);
                break;
            case 3:
                holder.title.setText("Reisetipps und Hilfe");
                holder.image.setImageResource(R.drawable.ic_help_outline_black_24dp);
                break;
            case 4:
                holder.title.setText("Feedback und Support");
                holder.image.setImageResource(R.drawable.ic_mail_outline_black_24dp);
                break;
            case 5:
                holder.title.setText("Webseite des ADAC");
                holder.image.setImageResource(R.drawable.ic_web_black_24dp);
                break;
            case 6:
                holder.title.setText("Impressum");
                holder.image.setImageResource(R.drawable.ic_info_outline_black_24dp);
                break;
            case 7:
                holder.title.setText("Datenschutz");
                holder.image.setImageResource(R.drawable.ic_info_outline_black_24dp);
                break;
            case 8:
                holder.title.setText("App bewerten");
                holder.image.setImageResource(R.drawable.ic_star_border_black_24dp);
                break;
            case 9:
                holder.title.setText("Neuen Platz melden");
                holder.image.setImageResource(R.drawable.ic_add_location);
                break;
            case 10:
                holder.title.setText("powered by ADAC");
                holder.image.setImageResource(R.drawable.ic_pincamp_logo);
                break;
            case 11:
                holder.title.setText("Developer Menu");
                holder.image.setImageResource(R.drawable.ic_settings_black_24dp);
                break;
            // Any position without its own case shows the Impressum row.
            default:
                holder.title.setText("Impressum");
                holder.image.setImageResource(R.drawable.ic_info_outline_black_24dp);
        }

        // The lambda captures this bind's position, so a recycled holder reports its newest
        // position after rebinding.
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) mListener.onMenuItemClicked(position);
        });
    }

    /**
     * Colours the separator with a fixed blue when camping is selected, and with
     * R.color.stellplatz otherwise.
     */
    protected void bindHinweisViewHolder(AnzeigeViewHolder holder, int position) {
        if (Preferences.isCampingSelected()) {
            holder.menuSeparator.setBackgroundColor(Color.parseColor("#4282C9"));
        } else {
            holder.menuSeparator.setBackgroundColor(mActivity.getResources().getColor(R.color.stellplatz));
        }

        holder.itemView.setOnClickListener(v -> {
            // This row always reports position 8 to the listener, whatever its own position.
            if (mListener != null) mListener.onMenuItemClicked(8);
        });
    }

    @Override
    public int getItemCount() {
        // The menu has 11 rows, at positions 0 through 10.
        return 11;
    }

    /**
     * Views are filled by MenuAdapter$ViewHolder$$ViewInjector when ButterKnife.inject runs in the
     * constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        TextView badge;

        TextView title;

        ImageView notification;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public static class AnzeigeViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set by MenuAdapter$AnzeigeViewHolder$$ViewInjector during inject.
         */
        RelativeLayout menuSeparator;

        public AnzeigeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Receives the menu position of a clicked row, or 8 from a hint row.
     */
    public interface OnMenuClickListener {
        void onMenuItemClicked(int position);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mListener = listener;
    }

}
