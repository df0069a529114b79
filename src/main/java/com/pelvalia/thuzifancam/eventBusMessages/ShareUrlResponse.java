/*
 * Plain holder of a photo id, its share platform and URL.
 */
package com.pelvalia.thuzifancam.eventBusMessages;

public class ShareUrlResponse {
    public String Platform;
    public String PhotoId;
    public String ShareUrl;
}
