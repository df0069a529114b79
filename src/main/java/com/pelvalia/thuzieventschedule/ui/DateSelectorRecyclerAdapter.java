/*
 * Shows a list of date view models in a RecyclerView, inflating one date selector layout per row
 * and handing each row its view model through data binding.
 */
package com.pelvalia.thuzieventschedule.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.telrenia.module.eventappmodule.R;
import com.telrenia.module.eventappmodule.databinding.DateSelectorLayoutBinding;
import com.pelvalia.thuzieventschedule.viewmodels.EventDateViewModel;

import java.util.List;

class DateSelectorRecyclerAdapter extends RecyclerView.Adapter<DateSelectorRecyclerAdapter.BindingHolder> {

    /**
     * Kept by reference, so changes to the caller's list appear only after the adapter is
     * notified.
     */
    private final List<EventDateViewModel> _eventDates;

    DateSelectorRecyclerAdapter(List<EventDateViewModel> eventDates) {
        this._eventDates = eventDates;
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.date_selector_layout, viewGroup, false);
        return new BindingHolder(v);
    }

    @Override
    public void onBindViewHolder(BindingHolder bindingHolder, int position) {
        bindingHolder.getBinding().setEventDate(_eventDates.get(position));
        // Applies the new binding immediately so a recycled row never draws the previous date for
        // a frame.
        bindingHolder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return _eventDates.size();
    }

    class BindingHolder extends RecyclerView.ViewHolder {
        private final DateSelectorLayoutBinding binding;

        BindingHolder(View v) {
            super(v);
            // Attaches the binding to the inflated view once, so later rebinds reuse it.
            binding = DataBindingUtil.bind(v);

        }

        public DateSelectorLayoutBinding getBinding() {
            return binding;
        }
    }
}
