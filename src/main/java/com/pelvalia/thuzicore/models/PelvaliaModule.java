package com.pelvalia.thuzicore.models;

/**
 * A module instance of the app: its key, its config id and its module type.
 */
public class PelvaliaModule {
    /**
     * Fields stay null until set; nothing here checks them.
     */
    public String Key;
    public String ConfigId;
    public String ModuleType;
}
