/*
 * Shows a NavView as a header, a background and a RecyclerView of options. newInstance stores the
 * id, item layout and padding as arguments, and onCreate reads them back. onCreateView inflates
 * the layout and starts an asynchronous load through NavViewDAO, with this fragment as the
 * listener. onDataLoaded runs on the loading thread, so it posts the layout manager and adapter
 * changes to the UI thread and then starts asset downloads for every option and its decorations.
 * Each downloaded asset triggers notifyDataSetChanged, so the rows rebind with their images.
 */
package com.pelvalia.thuzinavview.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzicore.interfaces.TzCompletionStatusNotifier;
import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.repositories.AssetRepository;
import com.pelvalia.thuzinavview.adapters.NavViewOptionRecyclerViewAdapter;
import com.pelvalia.thuzinavview.models.NavView;

public class NavViewFragment extends Fragment implements NavViewDAO.NavViewDAOListener {

    private static final String ARG_NAV_VIEW_ID = "nav-view-id";
    private static final String ARG_ITEM_LAYOUT_RESOURCE = "item-layout-resource";
    /**
     * Padding in pixels, applied to all four sides of the list.
     */
    private static final String ARG_PADDING = "padding";

    private String _navViewId;
    private int _itemLayoutResource;
    private int _padding;

    private View _rootView;
    private RecyclerView _navViewOptionList;
    private NavViewDAO _dao;

    private RecyclerViewHeader recyclerHeader;

    public static NavViewFragment newInstance(String navViewId, int itemLayoutResource, int padding) {
        NavViewFragment fragment = new NavViewFragment();

        Bundle args = new Bundle();
        args.putString(ARG_NAV_VIEW_ID, navViewId);
        args.putInt(ARG_ITEM_LAYOUT_RESOURCE, itemLayoutResource);
        args.putInt(ARG_PADDING, padding);
        fragment.setArguments(args);

        return fragment;
    }

    public NavViewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments is non-null only when the fragment was built through newInstance or
        // restored with those arguments; a bare constructor call makes these reads throw.
        _navViewId = getArguments().getString(ARG_NAV_VIEW_ID);
        _itemLayoutResource = getArguments().getInt(ARG_ITEM_LAYOUT_RESOURCE);
        _padding = getArguments().getInt(ARG_PADDING);

        _dao = new NavViewDAO();
        _dao.setNavViewDAOListener(this);
    }

    /**
     * Protected so a subclass can supply its own root layout; loadNavViewOptionListRecyclerView
     * expects that layout to contain navViewOptionList and header.
     */
    protected View loadNavViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_navview, container, false);
    }

    protected RecyclerView loadNavViewOptionListRecyclerView() {
        RecyclerView navViewOptionList = _rootView.findViewById(R.id.navViewOptionList);
        navViewOptionList.setPadding(_padding, _padding, _padding, _padding);
        return navViewOptionList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        _rootView = loadNavViewLayout(inflater, container);

        _navViewOptionList = loadNavViewOptionListRecyclerView();
        // The nav view is requested again every time the view is recreated.
        loadNavView(_navViewId);
        // A linear manager is set before attachTo, and the header is attached again in
        // onDataLoaded after the manager is replaced.
        _navViewOptionList.setLayoutManager(new LinearLayoutManager(_navViewOptionList.getContext()));
        recyclerHeader = _rootView.findViewById(R.id.header);
        recyclerHeader.attachTo(_navViewOptionList);
        return _rootView;
    }

    @Override
    public void onDataLoaded(final NavView navView) {
        // Results that arrive before onCreateView has set up the list are dropped.
        if (_navViewOptionList == null)
            return;

        // Results for a different id, or no nav view (an empty config item), are ignored, since
        // _navViewId may have changed since the request. A null Id throws here.
        if (navView == null || !navView.Id.equalsIgnoreCase(_navViewId))
            return;

        // getActivity returns null once the fragment is detached; the later steps check it again
        // because it can become null between steps.
        if(getActivity()==null){
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A ColumnCount of 0 or 1 gives a vertical list, and 0 includes a count left unset
                // in the JSON. A count of 3 gives a three-column grid.
                if(navView.ColumnCount<=1) {
                    _navViewOptionList.setLayoutManager(new LinearLayoutManager(_navViewOptionList.getContext()));
                }
                else{
                    _navViewOptionList.setLayoutManager(new GridLayoutManager(_navViewOptionList.getContext(), navView.ColumnCount));
                }
                recyclerHeader.attachTo(_navViewOptionList);
            }
        });

        // The adapter is built on the loading thread, where its constructor filters the options;
        // only setAdapter is posted. The two posted runnables run in order, so the layout manager
        // is in place before the adapter.
        final RecyclerView.Adapter adapter = createNavViewOptionRecyclerViewAdapter(navView);
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    _navViewOptionList.setAdapter(adapter);
                }
            });
        }

        if (getActivity() != null) {
            GraphicElement.applyLayoutKeepEmpty(getActivity(), _rootView, R.id.navView, navView.Background);
            GraphicElement.applyLayout(getActivity(), _rootView, R.id.navViewHeader, navView.Header);
        }

        // One notifier is shared by every asset request below, so each successful load triggers
        // one full rebind of the list. Failures are ignored and leave that row without the image.
        TzCompletionStatusNotifier refreshUiNotifier = new TzCompletionStatusNotifier() {
            @Override
            public void onSuccess() {
                final Activity activity = getActivity();
                if (activity == null)
                    return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RecyclerView.Adapter adapter = _navViewOptionList.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onFailure(String message) {

            }
        };

        // Each option makes up to three requests: its own asset and the assets of any left and
        // right decoration. navView.Content is the list the adapter's constructor already
        // filtered, because the two share it.
        for (ButtonElement navViewOption : navView.Content) {
            AssetRepository.getAssetContentAsync(getActivity(), navViewOption.Asset, refreshUiNotifier);

            if (navViewOption.LeftSideDecoration != null)
                AssetRepository.getAssetContentAsync(getActivity(), navViewOption.LeftSideDecoration.Asset, refreshUiNotifier);

            if (navViewOption.RightSideDecoration != null)
                AssetRepository.getAssetContentAsync(getActivity(), navViewOption.RightSideDecoration.Asset, refreshUiNotifier);
        }
    }

    /**
     * A failed load leaves the list empty; the NavView passed in is not used.
     */
    @Override
    public void onDataLoadedFailed(NavView navView) {
    }

    /**
     * _navViewId is updated before the request so that the id check in onDataLoaded compares
     * results against the latest request.
     */
    protected void loadNavView(String navViewId) {
        _navViewId = navViewId;
        _dao.getData(NavView.class, navViewId);
    }

    @NonNull
    protected RecyclerView.Adapter createNavViewOptionRecyclerViewAdapter(NavView navView) {
        return new NavViewOptionRecyclerViewAdapter(navView, _itemLayoutResource);
    }
}
