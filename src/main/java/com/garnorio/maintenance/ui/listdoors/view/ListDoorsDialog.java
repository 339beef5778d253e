/*
 * Dialog listing doors from a BuildingRegistry, one row per building carrying its group name,
 * building name and device id, under a header labelled floor and door. A SearchView filters the
 * adapter as the user types, and tapping a row hands the row's id to an OnDoorSelectedListener and
 * closes the dialog. The registry is read once in onCreate through buildItems, while the listener
 * is read at tap time. onStart sizes the window to nine tenths of the screen.
 */
package com.garnorio.maintenance.ui.listdoors.view;

import adapters.DoorsAdapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import items.DoorHeader;
import items.DoorItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garnorio.maintenance.R;

import model.Building;
import model.BuildingGroup;
import model.BuildingRegistry;

import java.util.ArrayList;
import java.util.List;

public class ListDoorsDialog extends Dialog {

    @BindView(R.id.et_filter) public SearchView etFilter;
    @BindView(R.id.rv_doors) public RecyclerView rvDoors;
    public BuildingRegistry registry;
    public OnDoorSelectedListener listener;
    public DoorsAdapter adapter;

    public Context context;

    public ListDoorsDialog(Context context, BuildingRegistry registry) {
        super(context);
        this.context = context;
        this.registry = registry;
        // A transparent window background leaves only the layout's own background visible.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public final DoorHeader createHeader() {
        return new DoorHeader(context.getString(R.string.floor), context.getString(R.string.door));
    }

    /**
     * No id is given here; the binding class attaches this method to the iv_close view.
     */
    @OnClick
    public void close() {
        dismiss();
    }

    public final List<DoorItem> buildItems() {
        List<DoorItem> items = new ArrayList<>();

        // A null registry gives an empty list rather than an exception.
        if (registry != null)
            for (BuildingGroup group : registry.getGroups()) {
                for (Building building : group.getBuildings())
                    items.add(new DoorItem(group.getName(), building.getName(), building.getDeviceId()));
        }
        return items;
    }

    public void setListener(OnDoorSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list_doors);
        ButterKnife.bind(this);

        rvDoors.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DoorsAdapter(createHeader(), buildItems(), context);
        adapter.setOnItemClickListener(new DoorsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String id) {
                // With no listener set, a tap neither reports the id nor closes the dialog.
                if (listener != null) {
                    listener.onDoorSelected(id);
                    dismiss();
                }
            }
        });
        rvDoors.setAdapter(adapter);

       etFilter.requestFocus();
        etFilter.setFocusable(true);
        etFilter.requestFocusFromTouch();
        // Expands the search field so it takes input at once without a tap on the search icon.
        etFilter.setIconified(false);
        etFilter.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                // Returning false leaves the SearchView's default handling in place; submit and
                // change apply the same filter.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return false;
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Done once the window exists; on a 1080 by 1920 display the dialog becomes 972 by 1728
        // pixels.
        int width = (int)(displayMetrics.widthPixels * 0.9);
        int height = (int)(displayMetrics.heightPixels * 0.9);
        getWindow().setLayout(width, height);
    }


    public interface OnDoorSelectedListener {
        void onDoorSelected(String building);
    }
}
