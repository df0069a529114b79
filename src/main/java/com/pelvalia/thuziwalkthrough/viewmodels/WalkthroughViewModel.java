/*
 * Drives a multi-page walkthrough screen: the constructor asks a WalkthroughActivityDAO to load
 * the walkthrough by id, and onDataLoaded either reports it as already completed or pushes the
 * page list and button layouts to listeners and bindings. The current page index is shared between
 * the ViewPager callbacks and the Previous, Next and Skip actions, which move it and tell the
 * page-list listener which page to show. Finishing or skipping calls the finished listener and
 * stores a per-walkthrough completion flag in default shared preferences, which later loads check
 * when the route marks the walkthrough as first-time only.
 */
package com.pelvalia.thuziwalkthrough.viewmodels;

import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.viewpager.widget.ViewPager;

import com.telrenia.module.eventappmodule.BR;
import com.pelvalia.thuzicore.PelvaliaApplication;
import com.pelvalia.thuzicore.api.AppRouter;
import com.pelvalia.thuzicore.models.Route;
import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;
import com.pelvalia.thuziwalkthrough.models.Walkthrough;
import com.pelvalia.thuziwalkthrough.models.WalkthroughPage;
import com.pelvalia.thuziwalkthrough.ui.WalkthroughActivityDAO;

import java.util.HashMap;
import java.util.List;

import logging.Logger;

public class WalkthroughViewModel extends BaseObservable implements ViewPager.OnPageChangeListener, WalkthroughActivityDAO.WalkthroughActivityDAOListener {
    /**
     * Completion flags are stored under this prefix followed by the walkthrough id, so id intro
     * gives the key walkthroughCompletedintro.
     */
    private static final String SINGLE_TIME_PREFIX = "walkthroughCompleted";

    private final String _walkthroughId;
    private Route _route;
    private WalkthroughActivityDAO _dao;
    private Walkthrough _walkthrough;

    /**
     * Zero-based index of the page shown; getOnFirstPage derives the Previous button state from
     * it.
     */
    private int _currentPageIndex;

    private OnWalkthroughFinishedListener _onWalkthroughFinishedListener;
    private OnPageListChangedListener _onPageListChangedListener;

    public WalkthroughViewModel(@NonNull String walkthroughId, @NonNull Route route, @NonNull OnWalkthroughFinishedListener onWalkthroughFinishedListener) {
        _walkthroughId = walkthroughId;
        _route = route;

        _onWalkthroughFinishedListener = onWalkthroughFinishedListener;

        _dao = new WalkthroughActivityDAO();
        _dao.setWalkthroughActivityDAOListener(this);
        // The listener is registered before the load starts, so the DAO reports back through
        // onDataLoaded or onDataLoadedFailed.
        _dao.getData(Walkthrough.class, _walkthroughId);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The buttons set the index before the pager selects the page, so Previous is updated either way.
        _currentPageIndex = position;
        notifyPropertyChanged(BR.onFirstPage);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @SuppressWarnings("unused")
    @Bindable
    public boolean getOnFirstPage() {
        return _currentPageIndex == 0;
    }

    @SuppressWarnings("unused")
    @Bindable
    public GraphicElement getButtonBarLayout() {
        if (_walkthrough == null)
            return null;

        return _walkthrough.ButtonBar;
    }

    @SuppressWarnings("unused")
    @Bindable
    public ButtonElement getSkipButtonLayout() {
        if (_walkthrough == null)
            return null;

        return _walkthrough.SkipButton;
    }

    @SuppressWarnings("unused")
    @Bindable
    public ButtonElement getNextButtonLayout() {
        if (_walkthrough == null)
            return null;

        return _walkthrough.NextButton;
    }

    @SuppressWarnings("unused")
    @Bindable
    public ButtonElement getPreviousButtonLayout() {
        if (_walkthrough == null)
            return null;

        return _walkthrough.PreviousButton;
    }

    @SuppressWarnings("unused")
    @Bindable
    public LabelElement getPageSelectorLayout() {
        if (_walkthrough == null)
            return null;

        return _walkthrough.PageSelector;
    }

    public void showPreviousPage() {
        // The index stays at zero on the first page. The logged index is the one after the move,
        // so pressing Previous on page 0 logs 0.
        if (_currentPageIndex > 0) {
            _currentPageIndex -= 1;

            if (_onPageListChangedListener != null) {
                _onPageListChangedListener.onCurrentPageChanged(_currentPageIndex);
            }
        }

        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("PageIdx", Integer.toString(_currentPageIndex));

        Logger.logEvent("WalkthroughPrevBtnPressed", hashMap);
    }

    public void showNextPage() {
        _currentPageIndex += 1;

        // Moving past the last page finishes the walkthrough. With three pages, Next on index 2
        // makes the index 3, which equals the size and ends the walkthrough, and 3 is what gets
        // logged.
        if (_currentPageIndex >= _walkthrough.Pages.size()) {
            finishWalkthroughActivity();
        } else if (_onPageListChangedListener != null) {
            _onPageListChangedListener.onCurrentPageChanged(_currentPageIndex);
        }

        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("PageIdx", Integer.toString(_currentPageIndex));

        Logger.logEvent("WalkthroughNextBtnPressed", hashMap);
    }

    public void skipWalkthrough() {
        // Skipping stores the same completion flag as finishing, so a first-time-only walkthrough
        // does not show again after a skip either.
        finishWalkthroughActivity();

        HashMap<String, String> hashMap = new HashMap<>();

        hashMap.put("PageIdx", Integer.toString(_currentPageIndex));

        Logger.logEvent("WalkthroughSkipBtnPressed", hashMap);
    }

    public void setOnPageListChangedListener(OnPageListChangedListener listener) { _onPageListChangedListener = listener; }

    /**
     * Drops the finished listener so later finish or skip calls no longer reach the closed screen;
     * the preference write in finishWalkthroughActivity still happens.
     */
    public void onDestroy() { _onWalkthroughFinishedListener = null; }

    @Override
    public void onDataLoaded(Walkthrough data) {
        _walkthrough = data;

        // The first-time-only setting comes from the route registered under this route's key in
        // AppRouter, not from the Route object held here.
        Route route = AppRouter.getRoute(_route.RouteKey);

        // Boolean.valueOf yields true only for the text true in any letter case, so a missing
        // FirstTimeOnly argument means the walkthrough always shows.
        _walkthrough.OneTimeOnly = Boolean.valueOf(route.NavArgs.get("FirstTimeOnly"));

        if(_walkthrough.OneTimeOnly) {
            boolean hasCompleted = PreferenceManager.getDefaultSharedPreferences(PelvaliaApplication.getCurrentApplication()).getBoolean(SINGLE_TIME_PREFIX + _walkthroughId, false);

            // Already completed: report a skip and return before any pages or button layouts are
            // published.
            if (hasCompleted) {
                if (_onWalkthroughFinishedListener != null) {
                    _onWalkthroughFinishedListener.onWalkthroughSkipped();
                }

                return;
            }
        }

        if (_onPageListChangedListener != null) {
            _onPageListChangedListener.onPageListChanged(_walkthrough.Pages);
        }

        // Each button getter read null before the data arrived, so every dependent binding is
        // refreshed now.
        notifyPropertyChanged(BR.buttonBarLayout);
        notifyPropertyChanged(BR.previousButtonLayout);
        notifyPropertyChanged(BR.nextButtonLayout);
        notifyPropertyChanged(BR.skipButtonLayout);
        notifyPropertyChanged(BR.pageSelectorLayout);
    }

    @Override
    public void onDataLoadedFailed(Walkthrough data) {

    }

    private void finishWalkthroughActivity() {
        if (_onWalkthroughFinishedListener != null) {
            _onWalkthroughFinishedListener.onWalkthroughCompleted();
        }

        // apply writes the flag asynchronously. The flag is set even when the walkthrough is not
        // first-time only.
        PreferenceManager.getDefaultSharedPreferences(PelvaliaApplication.getCurrentApplication()).edit().putBoolean(SINGLE_TIME_PREFIX + _walkthroughId, true).apply();
    }

    public interface OnWalkthroughFinishedListener {
        void onWalkthroughSkipped();

        void onWalkthroughCompleted();
    }

    /**
     * Receives the loaded pages once, and each page index chosen by the Previous and Next actions.
     */
    public interface OnPageListChangedListener {
        void onPageListChanged(List<WalkthroughPage> pageList);
        void onCurrentPageChanged(int currentPage);
    }
}
