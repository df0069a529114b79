/*
 * Plain holder for an image URL and its companion ImageUrlHash string.
 */
package com.pelvalia.thuzifancam.models;

public class Photo {
    public String ImageUrl;
    public String ImageUrlHash;
}
