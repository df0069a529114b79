/*
 * Shows each TimeObject as one text row in the time bar, coloring the text with the object's
 * selected or deselected color string. The adapter holds the caller's list itself rather than a
 * copy, so later changes to that list show once this adapter is notified.
 */
package com.pelvalia.thuzieventschedule.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzieventschedule.models.TimeObject;

import java.util.List;

    public class TimeRecyclerAdapter extends RecyclerView.Adapter<TimeRecyclerAdapter.TimeViewHolder> {

        private List<TimeObject> timeList;

        public class TimeViewHolder extends RecyclerView.ViewHolder {
            public TextView time;

            public TimeViewHolder(View view) {
                super(view);
                // The label is looked up once per holder, and every later bind reuses it.
                time = (TextView) view.findViewById(R.id.timeTextView);
            }
        }
        public TimeRecyclerAdapter(List<TimeObject> timeList) {
            this.timeList = timeList;
        }

        @Override
        public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.time_layout, parent, false);

            return new TimeViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(TimeViewHolder holder, int position) {
            // Each bind rereads the item, so flipping its selected flag and notifying redraws the
            // row in the other color. Color.parseColor throws IllegalArgumentException on a color
            // string it cannot read.
            String model = timeList.get(position).timeString;
            holder.time.setText(model);
            if (timeList.get(position).selected == true) {
                holder.time.setTextColor(Color.parseColor(timeList.get(position).selectedColor));
            } else {
                holder.time.setTextColor(Color.parseColor(timeList.get(position).deselectedColor));
            }
        }

        @Override
        public int getItemCount() {
            return timeList.size();
        }
    }
