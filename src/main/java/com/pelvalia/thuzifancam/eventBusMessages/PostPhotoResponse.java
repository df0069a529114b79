/*
 * Plain holder pairing a photo's file path with its photo id.
 */
package com.pelvalia.thuzifancam.eventBusMessages;

public class PostPhotoResponse {
    public String FilePath;
    public String PhotoId;
}
