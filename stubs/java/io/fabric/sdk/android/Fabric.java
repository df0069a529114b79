// Stand-in for Fabric (not served on Maven Central): keeps the kits the app starts; nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Fabric {
    private static final Map<Class<?>, Kit> kits = new HashMap<>();

    public static synchronized void with(Context context, Kit... started) {
        for (Kit kit : started) {
            kits.put(kit.getClass(), kit);
        }
    }

    public static synchronized <T extends Kit> T getKit(Class<T> type) {
        // Before with: null; Fabric throws.
        return type.cast(kits.get(type));
    }
}
