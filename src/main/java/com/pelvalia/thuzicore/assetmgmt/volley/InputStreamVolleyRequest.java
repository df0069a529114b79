/*
 * Volley request that hands the raw response bytes, undecoded, to a listener, optionally sending
 * form parameters. The first constructor takes separate success and error listeners and turns off
 * Volley's cache. The second takes a RequestFuture, which serves as both listener and error
 * listener, so a caller can block on the result.
 */
package com.pelvalia.thuzicore.assetmgmt.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;

import java.util.HashMap;
import java.util.Map;

public class InputStreamVolleyRequest extends Request<byte[]> {
    private final Response.Listener<byte[]> mListener;
    private final Map<String, String> mParams;

    public InputStreamVolleyRequest(int method, String url ,Response.Listener<byte[]> listener,
                                    Response.ErrorListener errorListener, HashMap<String, String> params) {
        super(method, url, errorListener);
        // this request would never use cache.
        setShouldCache(false);
        mListener = listener;
        mParams = params;
    }

    public InputStreamVolleyRequest(int method, String url ,RequestFuture<byte[]> listener,
                                    HashMap<String, String> params) {
        super(method, url, listener);
        mListener = listener;
        mParams = params;
    }
    @Override
    protected Map<String, String> getParams()
    {
        // Volley encodes these into the body for methods that carry one; null means no form body.
        return mParams;
    };

    @Override
    protected void deliverResponse(byte[] response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // Cache metadata is derived from the response headers, while the body bytes pass through
        // as received.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

}
