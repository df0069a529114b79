/*
 * Hosts the walkthrough pager. On the first resume it builds a WalkthroughViewModel from the Route
 * in the activity's intent; the view model's page-list callback installs the adapter and dot
 * indicator, and its page-change callback moves the pager and handles permissions. Permissions run
 * one page behind: the keys of the page on screen are turned into Android permission names in
 * permArray with _askPermissison set, and they are requested when the user leaves that page or
 * when the walkthrough is skipped or completed. If that final request is made, routing waits for
 * WalkthroughActivity's result handler; otherwise the fragment routes to the completion key and
 * finishes the activity.
 */
package com.pelvalia.thuziwalkthrough.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telrenia.module.eventappmodule.R;
import com.telrenia.module.eventappmodule.databinding.FragmentWalkthroughLayoutBinding;
import com.pelvalia.thuzicore.api.AppRouter;
import com.pelvalia.thuzicore.models.Route;
import com.pelvalia.thuzicore.models.elements.LabelElement;
import com.pelvalia.thuziwalkthrough.models.WalkthroughPage;
import com.pelvalia.thuziwalkthrough.viewmodels.WalkthroughViewModel;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import logging.Logger;

public class WalkthroughFragment extends Fragment implements WalkthroughViewModel.OnWalkthroughFinishedListener {
    FragmentWalkthroughLayoutBinding _binding;
    private WalkthroughViewModel _viewModel;
    /**
     * Last page list delivered; stays null until the first onPageListChanged, which the
     * page-change handler checks before indexing it.
     */
    private List<WalkthroughPage> WT_pages;
    /**
     * Android permission names for the page now shown; rebuilt on page changes and cleared
     * whenever a new page list arrives.
     */
    private ArrayList<String> permArray = new ArrayList<>();
    /**
     * Static, so the pending flag is shared by every instance of this fragment in the process; it
     * is true only while permArray holds names for the page on screen.
     */
    private static boolean _askPermissison;
    private View _root;

    /**
     * Null or empty color strings are skipped; BackColor sets the unselected dots, HighlightColor
     * the selected dot and the title font color the stroke. Color.parseColor throws
     * IllegalArgumentException on a malformed string.
     */
    @BindingAdapter("pageSelectorLayout")
    public static void applyPageSelectorLayout(CirclePageIndicator pageSelector, LabelElement element) {
        if (element == null) {
            // No element was provided.
            return;
        }

        if (!TextUtils.isEmpty(element.BackColor)) {
            pageSelector.setPageColor(Color.parseColor(element.BackColor));
        }

        if (!TextUtils.isEmpty(element.HighlightColor)) {
            pageSelector.setFillColor(Color.parseColor(element.HighlightColor));
        }

        if (element.Title != null && element.Title.Font != null) {
            if (!TextUtils.isEmpty(element.Title.Font.Color)) {
                pageSelector.setStrokeColor(Color.parseColor(element.Title.Font.Color));
            }
        }
    }

    public static WalkthroughFragment newInstance() {
        return new WalkthroughFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and without attaching; the fragment manager adds the returned
        // root to the container.
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_walkthrough_layout, null, false);
        _root = _binding.getRoot();
        return _root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binds once: a later resume (such as after a permission dialog) keeps the view model and its
        // page-change listener.
        if (_viewModel == null) {
            // getActivity() must be non-null here, which holds during onResume.
            bindViewModel(getActivity().getIntent());
        }
    }

    @Override
    public void onWalkthroughSkipped() {
        finishWalkthroughActivity();
    }

    @Override
    public void onWalkthroughCompleted() {
        finishWalkthroughActivity();
    }

    @Override
    public void onDestroy() {
        if (_viewModel != null) {
            // Released before super.onDestroy; clearing the field keeps a second release from
            // reaching the view model.
            _viewModel.onDestroy();
            _viewModel = null;
        }

        super.onDestroy();
    }

    private void bindViewModel(Intent intent) {
        Route route = AppRouter.unpackRoute(getActivity(), intent);
        // Returning leaves _viewModel null, so the next onResume tries to bind again.
        if (route == null) {
            Logger.logError("WalkthroughActivity launched without a Route.");
            return;
        }

        // The cast requires the host activity to be a WalkthroughActivity.
        _viewModel = new WalkthroughViewModel(((WalkthroughActivity)getActivity()).getModuleInstanceKey(), route, this);
        final ViewPager viewPager = (ViewPager) _root.findViewById(R.id.viewpager);
        _viewModel.setOnPageListChangedListener(new WalkthroughViewModel.OnPageListChangedListener() {
            @Override
            public void onPageListChanged(final List<WalkthroughPage> pages) {

                if (getActivity() == null) {
                    Logger.logWarn("WalkthroughFragment","Detected change on detached fragment");
                    return;
                }

                // This listener might be called on a non-UI thread, so
                // move all the view work to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        WT_pages = pages;

                        // A fresh adapter is built for every new list, so the pager and indicator
                        // restart from the new pages.
                        PagerAdapter adapter = new WalkthroughPagerAdapter(pages);
                        viewPager.setAdapter(adapter);
                        CirclePageIndicator indicator = (CirclePageIndicator) _root.findViewById(R.id.circles);
                        indicator.setViewPager(viewPager);

                        // Clearing the pending state first keeps a previous list's permissions
                        // from being requested for the new one.
                        _askPermissison = false;
                        permArray.clear();

                        // Arms the first page's permissions, since it is on screen as soon as the
                        // adapter is set; a null or empty list, or a first page without keys,
                        // leaves nothing pending.
                        if (pages == null || pages.isEmpty() || pages.get(0).PermissionsRequired == null) return;

                        // For example ["camera", "album"] gives CAMERA, READ_EXTERNAL_STORAGE and
                        // WRITE_EXTERNAL_STORAGE; "pushNotification" and unknown keys add nothing,
                        // and a repeated key adds its names again.
                        for (String perm : pages.get(0).PermissionsRequired) {
                            switch (perm){
                                case "pushNotification" :
                                    break;

                                case "camera" :
                                    permArray.add(Manifest.permission.CAMERA);
                                    break;

                                case "contacts" :
                                    permArray.add(Manifest.permission.READ_CONTACTS);
                                    break;

                                case "album" :
                                    permArray.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                                    permArray.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    break;

                                case "microphone" :
                                    permArray.add(Manifest.permission.RECORD_AUDIO);
                                    break;
                            }
                        }

                        if (permArray.size() > 0) {

                            _askPermissison = true;

                        }

                    }
                });
            }

            @Override
            public void onCurrentPageChanged(int currentPageNumber) {

                if (_askPermissison) {
                    // Cleared before checking so a pending set is asked at most once, even when
                    // every permission turns out to be granted.
                    _askPermissison = false;

                    if (permArray.size() > 0) {

                        boolean needToAsk = false;

                        // If any one name is not granted the whole list is requested, already
                        // granted names included.
                        for (int i = 0; i < permArray.size(); i++) {
                            String perm = permArray.get(i);

                            int permissionStatus = ContextCompat.checkSelfPermission(getActivity(),perm);
                            if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                                // Not permitted, so ask for permission.
                                needToAsk = true;
                            }
                        }

                        if (needToAsk) {
                            // The result reaches WalkthroughActivity.onRequestPermissionsResult,
                            // which routes only when ended is set, so this mid-walkthrough request
                            // does not leave the walkthrough.
                            ActivityCompat.requestPermissions(getActivity(), permArray.toArray(new String[0]), AppRouter.PERMISSION_REQUEST);
                        }

                    }
                }

                // A page with null PermissionsRequired leaves permArray as it was but the flag
                // stays cleared, so those old names are not asked again; a page whose keys all map
                // to nothing clears the list.
                if (WT_pages != null && WT_pages.get(currentPageNumber).PermissionsRequired != null) {
                    permArray.clear();
                    for (String perm : WT_pages.get(currentPageNumber).PermissionsRequired) {
                        switch (perm){
                            case "pushNotification" :
                                break;

                            case "camera" :
                                permArray.add(Manifest.permission.CAMERA);
                                break;

                            case "contacts" :
                                permArray.add(Manifest.permission.READ_CONTACTS);
                                break;

                            case "album" :
                                permArray.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                                permArray.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                break;

                            case "microphone" :
                                permArray.add(Manifest.permission.RECORD_AUDIO);
                                break;
                        }
                    }

                    if (permArray.size() > 0) {
                        _askPermissison = true;
                    }


                }

                // Moves the pager, animated, to the page number reported by the view model.
                viewPager.setCurrentItem(currentPageNumber, true);
            }
        });
        // The view model also listens for the pager's own page changes through the listener added
        // below.
        _binding.setWalkthrough(_viewModel);

        // The view model listens for page changes on the view pager.
        viewPager.addOnPageChangeListener(_viewModel);
    }

    /**
     * With permissions pending, this only requests them and leaves routing to the activity's
     * result handler; otherwise it routes at once.
     */
    private void finishWalkthroughActivity() {
        // Same check as on a page change, but a request here ends the fragment's part: routing is
        // left to the activity's permission result.
        if (_askPermissison) {
            _askPermissison = false;

            if (permArray.size() > 0) {

                boolean needToAsk = false;

                for (int i = 0; i < permArray.size(); i++) {
                    String perm = permArray.get(i);

                    int permissionStatus = ContextCompat.checkSelfPermission(getActivity(),perm);
                    if (permissionStatus != PackageManager.PERMISSION_GRANTED) {
                        // Not permitted, so ask for permission.
                        needToAsk = true;
                    }
                }

                if (needToAsk) {
                    ((WalkthroughActivity) getActivity()).ended = true;
                    ActivityCompat.requestPermissions(getActivity(), permArray.toArray(new String[0]), AppRouter.PERMISSION_REQUEST);
                    return;
                }

            }
        }
        // Reached when nothing was pending or every pending permission was already granted.
        AppRouter.routeTo(getActivity(), ((WalkthroughActivity)getActivity()).getOnCompletionRouteKey());
        getActivity().finish();
    }
}
