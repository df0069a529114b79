// Stand-in for Firebase Dynamic Links (needs Google Play services): a pending link's data; none is pending here.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public abstract class PendingDynamicLinkData {
    public abstract Uri getLink();
}
