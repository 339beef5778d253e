/*
 * Connects StaffActivity to its layout. It fills the four annotated view fields and wires nine
 * views to the activity's click handlers, setting the ids that the activity's @OnClick methods
 * name none of. Each clicked view is kept in its own field so that unbind can later detach its
 * listener. Every lookup is required: a missing id fails at once with the field or method
 * description given as the third argument.
 */
package com.garnorio.maintenance.ui.staff.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnorio.maintenance.R;
import com.garnorio.maintenance.ui.custom.view.EditTextClearText;
import com.garnorio.maintenance.ui.custom.view.NumberKeyBoard;

public class StaffActivity_ViewBinding implements Unbinder {
    /**
     * Set back to null by unbind, which is how a second unbind call is detected.
     */
    public StaffActivity target;

    public View openView;

    public View batteryView;

    public View hourView;

    public View openingsView;

    public View resetView;

    public View searchView;

    public View debugView;

    public View programCardView;

    public View configDeviceView;

    public StaffActivity_ViewBinding(final StaffActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType also checks the view's class, so a layout that used another
        // widget type for one of these ids would fail here.
        target.ivProfile = Utils.findRequiredViewAsType(source, R.id.iv_image_profile, "field 'ivProfile'", ImageView.class);
        target.keyBoard = Utils.findRequiredViewAsType(source, R.id.kb_keyboard, "field 'keyBoard'", NumberKeyBoard.class);
        target.roomName = Utils.findRequiredViewAsType(source, R.id.et_programmer_room_number, "field 'roomName'", EditTextClearText.class);
        target.clMain = Utils.findRequiredViewAsType(source, R.id.cl_main, "field 'clMain'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_open, "method 'openDoor'");
        openView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not send
        // the same device command twice. The anonymous listener captures the constructor's target
        // parameter, not the field.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openDoor();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_battery, "method 'battery'");
        batteryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.battery();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_hour, "method 'hour'");
        hourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hour();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_openings, "method 'openings'");
        openingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openings();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_reset, "method 'reset'");
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reset();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'searchDoor'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.searchDoor();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_debug, "method 'debug'");
        debugView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.debug();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_program_card, "method 'programCard'");
        programCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.programCard();
            }
        });
        // The view with id tvConfigDevice calls assignDevice, and its reference is stored as
        // configDeviceView.
        view = Utils.findRequiredView(source, R.id.tvConfigDevice, "method 'assignDevice'");
        configDeviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.assignDevice();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StaffActivity target = this.target;
        // Throws IllegalStateException on a second call, because the first call nulls target
        // below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so an unbind that fails partway through still counts as done.
        this.target = null;

        target.ivProfile = null;
        target.keyBoard = null;
        target.roomName = null;
        target.clMain = null;

        // The listeners hold the activity through the captured constructor parameter, so they must
        // be removed from the views as well. Clearing this.target alone would not release the
        // activity.
        openView.setOnClickListener(null);
        openView = null;
        batteryView.setOnClickListener(null);
        batteryView = null;
        hourView.setOnClickListener(null);
        hourView = null;
        openingsView.setOnClickListener(null);
        openingsView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        debugView.setOnClickListener(null);
        debugView = null;
        programCardView.setOnClickListener(null);
        programCardView = null;
        configDeviceView.setOnClickListener(null);
        configDeviceView = null;
    }
}
