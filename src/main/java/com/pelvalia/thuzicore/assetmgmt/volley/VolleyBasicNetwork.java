package com.pelvalia.thuzicore.assetmgmt.volley;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;

/**
 * The network of the asset request queue: Volley's BasicNetwork over HttpURLConnection.
 */
public class VolleyBasicNetwork extends BasicNetwork {

    /**
     * Requests of this network are performed through the given HurlStack.
     */
    public VolleyBasicNetwork(HurlStack httpStack) {
        super(httpStack);
    }
}
