/*
 * Supplies rows for a list of activity view models. It inflates a data-bound row layout or reuses
 * a recycled one, styles the title and subtitle from the item's layout labels, and then binds the
 * item.
 */
package com.pelvalia.thuzieventschedule.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.telrenia.module.eventappmodule.R;
import com.telrenia.module.eventappmodule.databinding.EventItemLayoutBinding;
import com.pelvalia.thuzieventschedule.viewmodels.EventActivityViewModel;

import logging.Logger;

class EventActivityAdapter extends ArrayAdapter<EventActivityViewModel> {
    private Activity _context;

    EventActivityAdapter(Activity activity) {
        // The -1 resource id is passed because getView is overridden and builds every row itself.
        super(activity, -1);
        _context = activity;
    }

    @NonNull
    @Override
    @SuppressWarnings("ConstantConditions")
    public View getView(int i, View convertView, @NonNull ViewGroup viewGroup) {
        EventItemLayoutBinding binding;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) viewGroup.getContext()
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

            binding = DataBindingUtil.inflate(inflater, R.layout.event_item_layout, viewGroup, false);
            convertView = binding.getRoot();
        } else {
            // A recycled view already carries the binding it got from the inflate call above.
            binding = DataBindingUtil.getBinding(convertView);
        }

        TextView title = convertView.findViewById(R.id.eventItemTitle);
        TextView subtitle = convertView.findViewById(R.id.eventItemSubtitle);
        @SuppressWarnings("UnnecessaryLocalVariable")
        final EventActivityViewModel item = getItem(i);

        // Each label is styled in its own try block, so a failure such as a null layout label only
        // skips that label and is logged.
        try {
            item.getLayout().Title.applyLayout(_context, title);
        } catch (Exception e) {
            Logger.logError(e);
        }

        try {
            item.getLayout().SubTitle.applyLayout(_context, subtitle);

        } catch (Exception e) {
            Logger.logError(e);
        }

        // Binding runs after styling, and executePendingBindings applies it before the row is
        // returned.
        binding.setEventActivity(getItem(i));
        binding.executePendingBindings();
        return convertView;
    }
}
