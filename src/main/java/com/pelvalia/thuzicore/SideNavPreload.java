/*
 * Preloads the app's side menu. makeTasks reads the side menu config through MobileConfigApi and
 * makes one download task for each button asset and each left or right decoration asset present.
 * AbsVolleyPreload then runs the tasks, counts them and records any that fail. There is no route,
 * so the module key is the class name.
 */
package com.pelvalia.thuzicore;

import com.google.gson.Gson;
import com.pelvalia.preload.AbsVolleyPreload;
import com.pelvalia.preload.PreloadTask;
import com.pelvalia.thuzicore.api.MobileConfigApi;
import com.pelvalia.thuzicore.assetmgmt.volley.VolleyAssetMgr;
import com.pelvalia.thuzicore.models.Route;
import com.pelvalia.thuzicore.models.SideNavView;
import com.pelvalia.thuzicore.models.elements.Asset;
import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.ButtonElementDecoration;
import com.pelvalia.thuzicore.repositories.MobileAppRepository;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Caches the side menu config and downloads its buttons' images and decorations.
 */
public class SideNavPreload extends AbsVolleyPreload {

    public SideNavPreload() {
        // With a null route, getModuleKey falls back to the class name and makeTasks ignores its
        // argument.
        super(null);
    }

    @Override
    public List<PreloadTask> makeTasks(Route route) throws Exception {
        List<PreloadTask> tasks = new ArrayList<>();
        String sideNavId = MobileAppRepository.getSideNavId();
        // An app without a side menu has nothing to preload.
        if (sideNavId == null) {
            return tasks;
        }
        SideNavView sideNavView = getSideNavView(sideNavId);
        // A missing config or one without buttons gives an empty list, so taskCount becomes 0 and
        // nothing is recorded as failed.
        if (sideNavView == null || sideNavView.Content == null) {
            return tasks;
        }
        for (ButtonElement button : sideNavView.Content) {
            addAssetTask(tasks, button.Asset);
            addDecorationTask(tasks, button.LeftSideDecoration);
            addDecorationTask(tasks, button.RightSideDecoration);
        }
        return tasks;
    }

    /**
     * The side menu config, from the cache or the server.
     */
    public static SideNavView getSideNavView(String sideNavId) throws IOException {
        // For example, id 7 asks for item SideNav/7 with file name sidenav_7.json.
        InputStreamReader reader = MobileConfigApi.getItemReader("SideNav/" + sideNavId, "sidenav_" + sideNavId + ".json");
        SideNavView sideNavView = new Gson().fromJson(reader, SideNavView.class);
        reader.close();
        return sideNavView;
    }

    private static void addDecorationTask(List<PreloadTask> tasks, ButtonElementDecoration decoration) {
        if (decoration != null) {
            addAssetTask(tasks, decoration.Asset);
        }
    }

    private static void addAssetTask(List<PreloadTask> tasks, Asset asset) {
        if (asset != null) {
            // Null assets are skipped, so a button without an image adds no task.
            tasks.add(VolleyAssetMgr.downloadFileToCache(asset));
        }
    }
}
