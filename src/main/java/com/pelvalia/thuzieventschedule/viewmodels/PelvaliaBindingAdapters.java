/*
 * Adds an onItemClick data-binding attribute for ListView: the binding sets a click listener that
 * passes only the tapped row's position to the given OnItemSelectListener, dropping the parent
 * view and the row id.
 */
package com.pelvalia.thuzieventschedule.viewmodels;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.databinding.BindingAdapter;

public class PelvaliaBindingAdapters {

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    @BindingAdapter("onItemClick")
    public static void setOnItemClickListener(ListView view, final OnItemSelectListener listener) {
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelect(position);
            }
        });
    }
}
