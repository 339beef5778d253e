/*
 * Shows a fixed header row followed by the doors in the current filtered list, and passes the
 * clicked door's id to a listener. Adapter positions are offset by one against that list: position
 * 0 is always the header, and position n binds shown.get(n - 1). The filter scans the full items
 * list, then publishResults swaps in the matches and redraws every row, leaving items itself
 * unchanged.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garnorio.maintenance.R;

import items.DoorHeader;
import items.DoorItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The header row at position 0, then the doors that match the filter; a click hands on the door's
 * id.
 */
public class DoorsAdapter extends RecyclerView.Adapter<DoorsAdapter.RowHolder> implements Filterable {

    public final DoorHeader header;
    public final List<DoorItem> items;
    /**
     * Starts as the same list as items, so every door shows until a filter runs; after that it is
     * the new list built by performFiltering.
     */
    public List<DoorItem> shown;
    public final Context context;
    public OnItemClickListener listener;

    public DoorsAdapter(DoorHeader header, List<DoorItem> items, Context context) {
        this.header = header;
        this.items = items;
        this.shown = items;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks the header and type 1 a door row, and onCreateViewHolder picks the layout
        // by this value.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.door_header_item : R.layout.door_item;
        return new RowHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        if (position == 0) {
            holder.tvFloor.setText(header.floorLabel);
            holder.tvDoor.setText(header.doorLabel);
            return;
        }
        // Shifts by one because the header takes position 0; with three shown doors, positions 1
        // to 3 map to indices 0 to 2.
        final DoorItem item = shown.get(position - 1);
        holder.tvFloor.setText(item.groupName);
        holder.tvDoor.setText(item.buildingName);
        // The lambda captures this row's item, so a recycled holder gets a new click target on
        // each bind, and listener is read at click time, so it may be set after binding.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(item.id);
        });
    }

    @Override
    public int getItemCount() {
        // One more than shown for the header, so an empty filter result still gives a count of 1
        // and shows the header row.
        return shown.size() + 1;
    }

    /**
     * Keeps the doors whose floor or name contains the query, ignoring case.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                // A null query becomes "", which every string contains, so clearing the filter
                // brings back all doors.
                String q = query == null ? "" : query.toString().trim().toLowerCase();
                List<DoorItem> found = new ArrayList<>();
                for (DoorItem item : items) {
                    // String.valueOf lets a null name pass without a NullPointerException.
                    if (String.valueOf(item.groupName).toLowerCase().contains(q)
                            || String.valueOf(item.buildingName).toLowerCase().contains(q))
                        found.add(item);
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence query, FilterResults results) {
                // Replaces the reference instead of editing items, so the full list stays intact
                // for the next query.
                shown = (List<DoorItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface OnItemClickListener {
        void onItemClick(String id);
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView tvFloor;
        public final TextView tvDoor;

        public RowHolder(View itemView) {
            super(itemView);
            tvFloor = itemView.findViewById(R.id.tv_floor);
            tvDoor = itemView.findViewById(R.id.tv_door);
        }
    }
}
