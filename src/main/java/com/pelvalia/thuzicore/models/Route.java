/*
 * Describes one navigation destination as public fields: the module instance it opens, event and
 * registration prerequisites, required permissions, LiveWave switches, nav button flags and string
 * NavArgs.
 */
package com.pelvalia.thuzicore.models;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * A destination in the app: which module instance opens, with what requirements and nav arguments.
 */
public class Route {
    public String RouteKey;
    public String ModuleInstanceKey;
    public String MobileModuleTypeKey;
    public String MobileModuleConfigId;
    public String NavTarget;
    public String RequiredEventId;
    public boolean IsEventSelectionRequired;
    public boolean IsRegistrationRequired;
    public String CustomRegRouteKey;
    public String[] PermissionsRequired;
    public boolean TurnOnLiveWave;
    public boolean TurnOffLiveWave;
    public boolean LeftNavEnabled;
    public boolean RightNavEnabled;
    public boolean BackNavAllowed;
    public HashMap<String, String> NavArgs;

    /**
     * Deep copy through a Gson JSON round trip, so NavArgs and PermissionsRequired come back as
     * new objects and editing the copy leaves this route unchanged.
     */
    public Route copy() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(this), Route.class);
    }

    public boolean isBackNavAllowed() {
        return BackNavAllowed;
    }
}
