package com.pelvalia.thuzicore.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

public class UIHelper {

    /**
     * The activity a view lives in, found by unwrapping its context; null when there is none.
     */
    public static Activity getActivity(View view) {
        Context context = view.getContext();
        // Unwraps wrappers such as themed contexts until an Activity appears; reaching a
        // non-wrapper context ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
