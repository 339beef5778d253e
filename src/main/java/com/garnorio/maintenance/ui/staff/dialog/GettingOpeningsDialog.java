package com.garnorio.maintenance.ui.staff.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorio.maintenance.R;

/**
 * Progress dialog that shows a count as a percentage. The caller sets the total, and each
 * incrementProgress call adds one and updates both the bar (maximum 100) and the percent label.
 * The bound views only exist after onCreate, so incrementProgress must not be called before the
 * dialog is shown.
 */
public class GettingOpeningsDialog extends Dialog {

    @BindView(R.id.tv_openings_count)
    public TextView tvOpeningsCount;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;

    public int current = 0;
    /**
     * This is the divisor in updatePercent, so it must be positive before the first increment, or
     * the integer division throws ArithmeticException.
     */
    public int total;

    public GettingOpeningsDialog(Context context) {
        super(context);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.total = 0;
    }

    public void incrementProgress() {
        current++;
        progressBar.setProgress(updatePercent());
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public final int updatePercent() {
        // The integer division rounds down, so current 3 and total 8 give 300 / 8 = 37, shown as
        // "37%".
        int percent = (current * 100) / total;
        Log.i("PERCENT", "PARTIAL: " + current + " TOTAL: " + total);
        // Above 100% the label keeps its last value, but the percent is still passed to the bar.
        if (percent <= 100) {
            tvOpeningsCount.setText(percent + "%");
        }
        return percent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_getting_openings_layout);
        ButterKnife.bind(this);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        tvOpeningsCount.setText("0%");
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = this.getContext().getResources().getDisplayMetrics();
        // The window width is 90% of the screen, so 1080 pixels gives 972, and the height wraps
        // the content.
        this.getWindow().setLayout((int) (metrics.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
