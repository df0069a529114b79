/*
 * Hosts a module screen in the activity_base layout and keeps the Route unpacked from the
 * launching intent, replacing it when a new intent arrives. Calling code then picks a nav bar
 * mode. configureNavBar asks NavBarRepository for the bar, which answers through onDataLoaded or
 * onDataLoadedFailed. configureNavBarWithSideNav also loads the side menu on a worker thread and
 * binds it on the UI thread. The stored route decides whether the side menu and right button
 * appear and supplies the NavArgs that getKey reads, while showFragment swaps the content of the
 * container view.
 */
package com.pelvalia.thuzicore.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvalia.thuzicore.SideNavPreload;
import com.pelvalia.thuzicore.api.AppRouter;
import com.pelvalia.thuzicore.models.NavBar;
import com.pelvalia.thuzicore.models.Route;
import com.pelvalia.thuzicore.models.SideNavView;
import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;
import com.pelvalia.thuzicore.repositories.MobileAppRepository;
import com.pelvalia.thuzicore.repositories.NavBarRepository;
import com.pelvalia.thuzicore.ui.adapters.SideNavViewOptionRecyclerViewAdapter;
import com.telrenia.module.eventappmodule.R;

import logging.Logger;

/**
 * Base of the module screens: takes its route from the intent, shows fragments, and the nav bar with the side menu.
 */
public class BaseActivity extends AppCompatActivity implements BaseActivityDAO.BaseActivityDAOListener {
    /**
     * Every reader null-checks this, so a screen launched without a route shows no side menu or
     * right button, and its getters return null.
     */
    private Route _route;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        _route = AppRouter.unpackRoute(this, getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the new route, so later reads of the intent match
        // _route.
        setIntent(intent);
        _route = AppRouter.unpackRoute(this, intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left to the superclass alone.
        if (requestCode == AppRouter.PERMISSION_REQUEST) {
            AppRouter.onRequestPermissionsResult(this, permissions, grantResults);
        }
    }

    public void configureNavBar() {
        findViewById(R.id.base_navbar).setVisibility(View.VISIBLE);
        // The bar is made visible before loading starts; onDataLoadedFailed hides it again if
        // loading fails.
        NavBarRepository.getNavBarAsync(MobileAppRepository.getNavBarId(), this);
    }

    /**
     * The nav bar, plus the side menu behind its left button when the route enables it.
     */
    public void configureNavBarWithSideNav() {
        configureNavBar();
        // Here the side menu is skipped, and the left button stays as the nav bar data sets it.
        if (_route == null || !_route.LeftNavEnabled) {
            return;
        }
        // The id is read on the calling thread; only the preload call runs on the worker.
        final String sideNavId = MobileAppRepository.getSideNavId();
        // SideNavPreload.getSideNavView runs off the UI thread, and views are touched only inside
        // the runOnUiThread callback. Any exception is only logged, so the menu button is then
        // never made visible.
        new Thread(() -> {
            try {
                final SideNavView sideNavView = SideNavPreload.getSideNavView(sideNavId);
                runOnUiThread(() -> showSideNav(sideNavView));
            } catch (Exception e) {
                Logger.logError(e);
            }
        }).start();
    }

    private void showSideNav(SideNavView sideNavView) {
        RecyclerView list = findViewById(R.id.base_sidenav_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new SideNavViewOptionRecyclerViewAdapter(sideNavView, R.layout.layout_sidenav_item));
        View menuButton = findViewById(R.id.navbar_left_button);
        menuButton.setVisibility(View.VISIBLE);
        // The left button becomes the drawer toggle, replacing any earlier click listener on that
        // view.
        menuButton.setOnClickListener(v -> ((DrawerLayout) findViewById(R.id.base_drawer)).openDrawer(Gravity.START));
    }

    public void configureNoNavBar() {
        findViewById(R.id.base_navbar).setVisibility(View.GONE);
    }

    public void showFragment(Fragment fragment, String tag) {
        // replace drops whatever fragment was in the container, and no back stack entry is added,
        // so Back does not return to it.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).commit();
    }

    public String getModuleInstanceKey() {
        return _route == null ? null : _route.ModuleInstanceKey;
    }

    public String getRouteKey() {
        return _route == null ? null : _route.RouteKey;
    }

    /**
     * Reads the OnCompletionRouteKey entry of the route's NavArgs; e.g. NavArgs
     * {OnCompletionRouteKey: "Home"} gives "Home".
     */
    public String getOnCompletionRouteKey() {
        return getKey("OnCompletionRouteKey");
    }

    public String getKey(String key) {
        // Null when there is no route, no NavArgs or no entry for the key.
        return _route == null || _route.NavArgs == null ? null : _route.NavArgs.get(key);
    }

    public View getBaseLayout() {
        return findViewById(R.id.base_layout);
    }

    @Override
    public void onDataLoaded(NavBar navBar) {
        View navBarView = findViewById(R.id.base_navbar);
        GraphicElement.applyLayoutKeepEmpty(this, getBaseLayout(), R.id.base_navbar, navBar.Background);
        LabelElement.applyLayout(this, navBarView, R.id.navbar_title, navBar.Title);
        // LeftButton is optional; without it the left button view keeps its layout state.
        if (navBar.LeftButton != null) {
            navBar.LeftButton.applyLayout(this, (Button) findViewById(R.id.navbar_left_button));
        }
        // The right button gets the nav bar's element only when the route enables it; otherwise
        // null is passed in.
        ButtonElement.applyLayout(this, navBarView, R.id.navbar_right_button, _route != null && _route.RightNavEnabled ? navBar.RightButton : null);
    }

    @Override
    public void onDataLoadedFailed(NavBar navBar) {
        // Hides the bar through runOnUiThread, so this callback may arrive on any thread.
        runOnUiThread(this::configureNoNavBar);
    }
}
