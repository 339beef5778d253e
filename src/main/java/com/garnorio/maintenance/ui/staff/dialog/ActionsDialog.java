package com.garnorio.maintenance.ui.staff.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnorio.maintenance.R;
import com.garnorio.maintenance.data.building.model.ActionApi;

import util.AppUtil;

import java.util.List;

/**
 * Dialog that lists actions through an ActionAdapter, with the language taken from AppUtil. When a
 * row is tapped it passes that action's index in the list to its listener and closes. The close
 * icon dismisses it as well. The window has a transparent background and is sized in onStart to
 * part of the screen.
 */
public class ActionsDialog extends Dialog {

    @BindView(R.id.rv_actions)
    public RecyclerView rvActions;

    /**
     * The given list is handed to the adapter in onCreate, which copies its elements.
     */
    public List<ActionApi> actions;
    public OnActionSelectedListener listener;
    public Context context;
    public boolean showRelease;

    public ActionsDialog(Context context, List<ActionApi> data, boolean showRelease) {
        super(context);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.actions = data;
        this.context = context;
        this.showRelease = showRelease;
    }

    public void setListener(OnActionSelectedListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.iv_close)
    public void close() {
        this.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must come before setContentView, as Android requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list_actions);
        ButterKnife.bind(this);

        String lang = AppUtil.getLanguage();
        ActionAdapter actionAdapter = new ActionAdapter(lang, context, showRelease);
        actionAdapter.setActions(actions);
        actionAdapter.setItemClickListener(new ActionAdapter.OnActionClickListener() {
            @Override
            public void onActionClick(int position) {
                // If no listener is set, a tap does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onActionSelected(position);
                    dismiss();
                }
            }
        });
        rvActions.setAdapter(actionAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics metrics = this.getContext().getResources().getDisplayMetrics();
        // The window is sized to 90% of the screen width and 60% of its height, so a 1080x1920
        // screen gives a 972x1152 window.
        this.getWindow().setLayout((int) (metrics.widthPixels * 0.9), (int) (metrics.heightPixels * 0.6));
    }


    public interface OnActionSelectedListener {
        void onActionSelected(int position);
    }
}
