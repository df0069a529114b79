/*
 * Adapts the side navigation view's list of button elements to RecyclerView rows. The constructor
 * drops options whose route is a Logout module while no platform event is selected. Binding then
 * fills each row's image, colour, transparency, title and optional left and right decorations from
 * its element. A click on a row goes through AppRouter with the option's route key. Rows are
 * inflated from a layout resource given by the caller, which must contain the four view ids read
 * by ViewHolder.
 */
package com.pelvalia.thuzicore.ui.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzicore.api.AppRouter;
import com.pelvalia.thuzicore.api.CurrentUser;
import com.pelvalia.thuzicore.models.Route;
import com.pelvalia.thuzicore.models.SideNavView;
import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.ui.UIHelper;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class SideNavViewOptionRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<ButtonElement> _navViewOptions;
    private final int _itemLayoutResource;

    public SideNavViewOptionRecyclerViewAdapter(SideNavView sideNavView, int layoutRes) {
        // The list object from sideNavView.Content is used directly, so the removals below also
        // change that list.
        _navViewOptions = sideNavView.Content;

        // Items to hide are collected first and removed in a second loop, because removing inside
        // the for-each would throw ConcurrentModificationException.
        List<ButtonElement> navViewOptionsToHide = new ArrayList<>();
        for (ButtonElement navViewOption : _navViewOptions) {
            Route route = AppRouter.getRoute(navViewOption.RouteKey);
            // Options whose RouteKey does not resolve to a route are kept.
            if (route != null &&
                    "Logout".equalsIgnoreCase(route.MobileModuleTypeKey) &&
                    CurrentUser.getCurrentPlatformEvent() == null) {
                navViewOptionsToHide.add(navViewOption);
            }
        }

        for (ButtonElement navViewOption : navViewOptionsToHide) {
            _navViewOptions.remove(navViewOption);
        }

        _itemLayoutResource = layoutRes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(_itemLayoutResource, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final Activity activity = UIHelper.getActivity(viewHolder.View);

        final ButtonElement navViewOption = _navViewOptions.get(position);

        if (navViewOption.Asset != null && navViewOption.Asset.getDrawableContent() != null) {
            viewHolder.CenterImage.setImageDrawable(navViewOption.Asset.getDrawableContent());
        }

        if (!TextUtils.isEmpty(navViewOption.BackColor)) {
            // Color.parseColor throws IllegalArgumentException on text it cannot parse, such as an
            // unknown colour name.
            viewHolder.View.setBackgroundColor(Color.parseColor(navViewOption.BackColor));
        }

        // Alpha is scaled from a fraction to 0–255 and truncated, so 0.5 gives 127. An Alpha of
        // zero or below leaves the background's alpha untouched.
        if (viewHolder.View.getBackground() != null && navViewOption.Alpha > 0) {
            viewHolder.View.getBackground().setAlpha((int) (navViewOption.Alpha * 255));
        }

        ButtonElement.applyTitle(activity, navViewOption.Title, viewHolder.CenterText);

        // A decoration is shown only when defined, and then gets an optional background drawable
        // and its title. Otherwise it is hidden with GONE.
        if (navViewOption.LeftSideDecoration != null) {
            viewHolder.LeftDecoration.setVisibility(View.VISIBLE);
            if (navViewOption.LeftSideDecoration.Asset != null && navViewOption.LeftSideDecoration.Asset.getDrawableContent() != null) {
                viewHolder.LeftDecoration.setBackground(navViewOption.LeftSideDecoration.Asset.getDrawableContent());
            }
            ButtonElement.applyTitle(activity, navViewOption.LeftSideDecoration.Title, viewHolder.LeftDecoration);
        } else {
            viewHolder.LeftDecoration.setVisibility(View.GONE);
        }

        if (navViewOption.RightSideDecoration != null) {
            viewHolder.RightDecoration.setVisibility(View.VISIBLE);
            if (navViewOption.RightSideDecoration.Asset != null && navViewOption.RightSideDecoration.Asset.getDrawableContent() != null) {
                viewHolder.RightDecoration.setBackground(navViewOption.RightSideDecoration.Asset.getDrawableContent());
            }
            ButtonElement.applyTitle(activity, navViewOption.RightSideDecoration.Title, viewHolder.RightDecoration);
        } else {
            viewHolder.RightDecoration.setVisibility(View.GONE);
        }

        viewHolder.View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty RouteKey is only logged, and routeTo is still called with it.
                if (TextUtils.isEmpty(navViewOption.RouteKey)) {
                    Logger.logError("NavViewOption without RouteKey set.");
                }
                AppRouter.routeTo(UIHelper.getActivity(v), navViewOption.RouteKey);
            }
        });
    }

    @Override
    public int getItemCount() {
        return _navViewOptions.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row so binding does not search the view
     * tree again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        final View View;
        final ImageView CenterImage;
        final TextView CenterText;
        final Button LeftDecoration;
        final Button RightDecoration;

        ViewHolder(View view) {
            super(view);
            View = view;
            CenterImage = view.findViewById(R.id.navViewCenterImage);
            CenterText = view.findViewById(R.id.navViewCenterText);
            LeftDecoration = view.findViewById(R.id.navViewLeftDecoration);
            RightDecoration = view.findViewById(R.id.navViewRightDecoration);
        }
    }
}
