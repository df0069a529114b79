/*
 * Holds a name and a base URL string, both passed to the constructor.
 */
package com.pelvalia.thuzicore.models;

public class ApiHost {
    public String Name;
    public String BaseUrl;

    public ApiHost(String name, String baseUrl) {
        Name = name;
        BaseUrl = baseUrl;
    }
}
