/*
 * Reads the user profile item for an id through the config API and parses it with Gson.
 */
package com.pelvalia.thuziuserprofile.repositories;

import com.google.gson.Gson;
import com.pelvalia.thuzicore.api.MobileConfigApi;
import com.pelvalia.thuziuserprofile.models.UserProfile;

import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Loads user profile configuration through the mobile config API.
 */
public class UserProfileRepository {
    public static UserProfile getUserProfile(String userProfileId) throws IOException {
        // For id 5 this asks for item UserProfile/5 with file name userprofile_5.json; an
        // IOException from the read goes to the caller.
        InputStreamReader reader = MobileConfigApi.getItemReader("UserProfile/" + userProfileId,
                "userprofile_" + userProfileId + ".json");
        UserProfile userProfile = new Gson().fromJson(reader, UserProfile.class);
        reader.close();
        return userProfile;
    }
}
