/*
 * ButterKnife binding for one row of the openings list. It stores the type, time and card UID
 * TextViews in the holder. If any id is missing, the constructor throws and names the field.
 * unbind can run only once, because target is cleared first, and it then nulls all three fields so
 * the holder no longer refers to the views.
 */
package com.garnorio.maintenance.ui.staff.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garnorio.maintenance.R;

public class OpeningAdapter$OpeningViewHolder_ViewBinding implements Unbinder {
    public OpeningAdapter.OpeningViewHolder target;

    public OpeningAdapter$OpeningViewHolder_ViewBinding(OpeningAdapter.OpeningViewHolder target, View source) {
        this.target = target;

        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvUidCard = Utils.findRequiredViewAsType(source, R.id.tv_uid_card, "field 'tvUidCard'", TextView.class);
    }

    @Override
    public void unbind() {
        OpeningAdapter.OpeningViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvType = null;
        target.tvTime = null;
        target.tvUidCard = null;
    }
}
