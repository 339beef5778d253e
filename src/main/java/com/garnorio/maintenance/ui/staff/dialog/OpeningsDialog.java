/*
 * Lists door openings in a RecyclerView and resizes itself to 90 percent of the screen each time
 * it starts. The adapter exists from construction, so setOpenings can be called before the dialog
 * is shown; onCreate binds the views and attaches the adapter.
 */
package com.garnorio.maintenance.ui.staff.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnorio.maintenance.R;

import history.HistoryItem;

import java.util.List;

/**
 * Lists the openings read from a door, one row per item.
 */
public class OpeningsDialog extends Dialog {

    @BindView(R.id.cl_main)
    public ConstraintLayout clMain;
    @BindView(R.id.rv_openings)
    public RecyclerView rvOpenings;

    /**
     * Created with the dialog rather than in onCreate, so openings set before show() are kept and
     * appear once the views are built.
     */
    public final OpeningAdapter adapter = new OpeningAdapter();

    public OpeningsDialog(Context context) {
        super(context);
        // Clears the default window background so only the inflated layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @OnClick(R.id.tv_dialog_close)
    public void cancelDialog() {
        dismiss();
    }

    public void setOpenings(List<HistoryItem> openings) {
        adapter.setItems(openings);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_openings);
        ButterKnife.bind(this);
        rvOpenings.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Applied on every start; for example, on a 1080x1920 screen the dialog becomes 972x1728.
        getWindow().setLayout((int) (metrics.widthPixels * 0.9), (int) (metrics.heightPixels * 0.9));
    }
}
