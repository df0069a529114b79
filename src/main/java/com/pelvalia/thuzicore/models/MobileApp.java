package com.pelvalia.thuzicore.models;

import java.util.List;
import java.util.Map;

/**
 * The app configuration: its routes, module instances and defaults.
 */
public class MobileApp {
    public List<Route> Routes;
    public List<PelvaliaModule> Modules;
    /**
     * Module key per default role: "LiveWave", "NavBar", "MediaShare", "SideMenu".
     */
    public Map<String, String> DefaultModules;
    /**
     * Route key per kind: "Standard", "Startup", "EventSelection", "StandardReg".
     */
    public Map<String, String> DefaultRoutes;
    public String DefaultPlatformEventId;
    public String BrandId;

    /**
     * Route key for a kind such as "Startup"; null when no defaults map is set or the kind is
     * missing.
     */
    public String getDefRoute(String kind) {
        return DefaultRoutes == null ? null : DefaultRoutes.get(kind);
    }
}
