/*
 * Turns the button elements of a NavView into RecyclerView rows, each built from an item layout
 * the caller supplies. The constructor filters the list once. It drops options that route to a
 * Logout module while CurrentUser has no platform event. The filtered list then drives
 * getItemCount and onBindViewHolder. Binding copies each element's image, background color, alpha,
 * title and optional left and right decorations onto the views cached in ViewHolder, then attaches
 * a click listener that passes the element's RouteKey to AppRouter.
 */
package com.pelvalia.thuzinavview.adapters;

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
import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.ui.UIHelper;
import com.pelvalia.thuzinavview.models.NavView;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class NavViewOptionRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the same list object as the NavView's Content, not a copy, so the removals in the
     * constructor also shrink that NavView's list. A null Content makes the constructor throw.
     */
    private final List<ButtonElement> _navViewOptions;

    /**
     * Layout resource id, inflated once for each view holder.
     */
    private final int _itemLayoutResource;

    public NavViewOptionRecyclerViewAdapter(NavView navView, int itemLayoutResource) {
        _navViewOptions = navView.Content;

        // Matches are gathered first and removed in a second loop, because removing inside the
        // for-each over the same list would throw ConcurrentModificationException.
        List<ButtonElement> optionsToRemove = new ArrayList<>();
        for (ButtonElement navViewOption : _navViewOptions) {
            Route route = AppRouter.getRoute(navViewOption.RouteKey);
            // A RouteKey with no registered route gives null, and the option is kept. A Logout
            // option is dropped only while there is no current platform event.
            if (route != null && "Logout".equalsIgnoreCase(route.MobileModuleTypeKey)) {
                if (CurrentUser.getCurrentPlatformEvent() == null) {
                    optionsToRemove.add(navViewOption);
                }
            }
        }

        for (ButtonElement navViewOption : optionsToRemove) {
            _navViewOptions.remove(navViewOption);
        }

        _itemLayoutResource = itemLayoutResource;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed so
        // the layout params from the item XML are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(_itemLayoutResource, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final Activity activity = UIHelper.getActivity(viewHolder.View);
        final ButtonElement navViewOption = _navViewOptions.get(position);

        // A drawable may still be loading and be null, which leaves the image unset here; the
        // fragment calls notifyDataSetChanged as assets arrive, so this binding runs again.
        if (navViewOption.Asset != null
                && navViewOption.Asset.getDrawableContent() != null) {
            viewHolder.CenterImage.setImageDrawable(navViewOption.Asset.getDrawableContent());
        }
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException for a string it cannot parse.
        if (!TextUtils.isEmpty(navViewOption.BackColor)) {
            viewHolder.View.setBackgroundColor(Color.parseColor(navViewOption.BackColor));
        }
        // Alpha is treated as a 0 to 1 fraction and scaled to the drawable's 0 to 255 range, so
        // 0.5 gives (int) 127.5 = 127. An Alpha of 0 or below skips this step rather than making
        // the row transparent.
        if (viewHolder.View.getBackground() != null && navViewOption.Alpha > 0) {
            viewHolder.View.getBackground().setAlpha((int) (navViewOption.Alpha * 255));
        }
        ButtonElement.applyTitle(activity, navViewOption.Title, viewHolder.CenterText);

        // A decoration is shown only when the element defines it and is set to GONE otherwise, so
        // a recycled row that last showed an item with decorations does not keep them visible.
        if (navViewOption.LeftSideDecoration != null) {
            viewHolder.LeftDecoration.setVisibility(View.VISIBLE);
            if (navViewOption.LeftSideDecoration.Asset != null
                    && navViewOption.LeftSideDecoration.Asset.getDrawableContent() != null) {
                viewHolder.LeftDecoration.setBackground(navViewOption.LeftSideDecoration.Asset.getDrawableContent());
            }
            ButtonElement.applyTitle(activity, navViewOption.LeftSideDecoration.Title, viewHolder.LeftDecoration);
        } else
            viewHolder.LeftDecoration.setVisibility(View.GONE);

        if (navViewOption.RightSideDecoration != null) {
            viewHolder.RightDecoration.setVisibility(View.VISIBLE);
            if (navViewOption.RightSideDecoration.Asset != null
                    && navViewOption.RightSideDecoration.Asset.getDrawableContent() != null) {
                viewHolder.RightDecoration.setBackground(navViewOption.RightSideDecoration.Asset.getDrawableContent());
            }
            ButtonElement.applyTitle(activity, navViewOption.RightSideDecoration.Title, viewHolder.RightDecoration);
        } else
            viewHolder.RightDecoration.setVisibility(View.GONE);

        // Every bind sets a new listener, replacing the one left from the row's previous item; it
        // captures the element at this position.
        viewHolder.View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty RouteKey is only logged; routeTo is still called with it.
                if (TextUtils.isEmpty(navViewOption.RouteKey)) {
                    Logger.logError("NavViewOption without RouteKey set.");
                }
                AppRouter.routeTo(UIHelper.getActivity(view), navViewOption.RouteKey);
            }
        });
    }

    @Override
    public int getItemCount() {
        return _navViewOptions.size();
    }

    /**
     * Caches the row's child views once per inflation so binding does not repeat findViewById; the
     * four ids are looked up in whatever layout _itemLayoutResource names.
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
