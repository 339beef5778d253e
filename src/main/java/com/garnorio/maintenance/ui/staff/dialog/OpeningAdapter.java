/*
 * RecyclerView adapter that shows history items, one row each, with a type name, a formatted time
 * and a UID column. onCreateViewHolder builds the date format from a string resource, and
 * onBindViewHolder uses it. A view holder is always created before it is bound, so the format
 * exists in time. setItems replaces the contents and redraws the whole list.
 */
package com.garnorio.maintenance.ui.staff.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorio.maintenance.R;

import history.HistoryItem;
import history.HistoryItemType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class OpeningAdapter extends RecyclerView.Adapter<OpeningAdapter.OpeningViewHolder> {

    public List<HistoryItem> items = new ArrayList<>();
    public SimpleDateFormat dateFormat;


    @Override
    public OpeningViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        dateFormat = new SimpleDateFormat(viewGroup.getContext().getString(R.string.format_date_seconds));
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.opening_item, viewGroup, false);
        return new OpeningViewHolder(v);
    }

    @Override
    public void onBindViewHolder(OpeningViewHolder holder, int position) {
        HistoryItem item = items.get(position);
        holder.tvType.setText(item.getTypeName());
        // The timestamp is in seconds. Multiplying by 1000L gives milliseconds in long arithmetic,
        // and that is the value the format expects.
        holder.tvTime.setText(dateFormat.format(item.getTimestamp() * 1000L));
        // Emptiness is tested on the card UID even for mobile items, so a mobile item with an
        // empty card UID shows a blank.
        if (item.getUidCard().isEmpty()) {
            holder.tvUidCard.setText("");
        } else {
            if (item.getItemType() == HistoryItemType.MOBILE) {
                // A mobile UID equal to this fixed marker, in any case, is shown as "-". Any other
                // mobile UID is shown as it is.
                boolean masked = item.getMobileUid().equalsIgnoreCase("ªªªªªªªª");
                holder.tvUidCard.setText(masked ? "-" : item.getMobileUid());
            } else {
                holder.tvUidCard.setText(item.getUidCard());
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<HistoryItem> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public class OpeningViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type)
        public TextView tvType;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.tv_uid_card)
        public TextView tvUidCard;

        public OpeningViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
