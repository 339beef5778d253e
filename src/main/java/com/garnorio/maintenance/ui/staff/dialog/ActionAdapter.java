/*
 * RecyclerView adapter that shows a header row followed by one row per action. Position 0 is the
 * header (view type 0) and position n shows actions[n-1] (type 1), so the count is always one more
 * than the list size. Each row shows the action text in Spanish or English, depending on the
 * language code, and the door action number. The release column is hidden when showRelease is
 * false. A row tap reports the index into the action list to the listener set on the adapter.
 */
package com.garnorio.maintenance.ui.staff.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorio.maintenance.R;
import com.garnorio.maintenance.data.building.model.ActionApi;

import java.util.ArrayList;
import java.util.List;

public class ActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<ActionApi> actions = new ArrayList<>();
    public OnActionClickListener itemClickListener;
    public String language;
    public Context context;
    public boolean showRelease;

    public ActionAdapter(String language, Context context, boolean showRelease) {
        this.language = language;
        this.context = context;
        this.showRelease = showRelease;
    }

    /**
     * For example, positions 0, 1 and 2 give types 0, 1 and 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (this.isHeaderPosition(position)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type numbers here must match those returned by getItemViewType; any other value
        // throws.
        switch (viewType) {
            case 0:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_action_item, parent, false);
                return new VHHeader(v);
            case 1:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.action_item, parent, false);
                return new VHItem(itemView);
            default:
                throw new RuntimeException("there is no type that matches the type "
                        + viewType + " + make sure your using types correctly");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHHeader) {
            VHHeader vh = (VHHeader) holder;
            vh.tvTitleAction.setText(context.getString(R.string.actions));
            // This only hides the release title. The header text is set again on every bind.
            if (!showRelease) vh.tvTitleRele.setVisibility(View.GONE);
        } else if (holder instanceof VHItem) {
            VHItem vhi = (VHItem) holder;
            ActionApi action = getAction(position);

            if (action != null) {
                String text;
                // The code matches "ES" in any case, such as "es", and every other language falls
                // back to English.
                if (language.equalsIgnoreCase("ES")) {
                    text = action.getText().getEs();
                } else {
                    text = action.getText().getEn();
                }
                vhi.tvAction.setText(text);
                // The door action is shown as its decimal text, so 3 becomes "3".
                vhi.tvRele.setText(String.valueOf(action.getDoorAction()));
            }

            if (!showRelease) vhi.tvRele.setVisibility(View.GONE);

            // The position is read when the tap happens, not at bind time. The header offset is
            // removed, so a tap on adapter position 1 reports 0, the first action.
            vhi.clMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null)
                        itemClickListener.onActionClick(holder.getAdapterPosition() - 1);
                }
            });
        }
    }

    // The first position is taken by the header row.
    public final ActionApi getAction(int position) {
        // With three actions, position 3 reads index 2, the last one.
        return actions.get(position - 1);
    }

    public final boolean isHeaderPosition(int position) {
        return position == 0;
    }

    @Override
    public int getItemCount() {
        // An empty list still gives one row, the header alone.
        return actions.size() + 1;
    }

    /**
     * The adapter keeps its own list and copies the given elements into it. Later changes to the
     * caller's list are not seen until setActions runs again.
     */
    public void setActions(List<ActionApi> actions) {
        this.actions.clear();
        this.actions.addAll(actions);
        this.notifyDataSetChanged();
    }

    public void setItemClickListener(OnActionClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Receives the index in the action list, not the adapter position.
     */
    public interface OnActionClickListener {
        void onActionClick(int position);
    }


    public class VHItem extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_main)
        public LinearLayout clMain;
        @BindView(R.id.tv_action)
        public TextView tvAction;
        @BindView(R.id.tv_rele)
        public TextView tvRele;


        public VHItem(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public class VHHeader extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title_action)
        public TextView tvTitleAction;
        @BindView(R.id.tv_title_rele)
        public TextView tvTitleRele;

        public VHHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
