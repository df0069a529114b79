/*
 * Describes a remote asset by URL and metadata, and keeps what was loaded for it: a drawable in a
 * transient field, which Gson and Java serialization skip, and a video path.
 */
package com.pelvalia.thuzicore.models.elements;

import android.graphics.drawable.Drawable;

import com.pelvalia.thuzicore.api.MobileConfigApi;

import logging.Logger;

public class Asset {

    public String URL;
    public String Container;
    public String Description;
    public String Name;
    public String HashKey;
    public String HashKeyFileName;
    public String ContentType;

    private transient Drawable _drawableContent;
    private String _videoPath;

    public void setDrawableContent(Drawable drawable){
        if(_drawableContent != null && drawable != null){
            Logger.logDebug("Pelvalia",String.format("Resetting content for %s.", Name));
        }
        _drawableContent = drawable;
    }
    public Drawable getDrawableContent(){
        return _drawableContent;
    }

    public void setVideoPath(String videoPath){
        _videoPath = videoPath;
    }
    public String getVideoPath() { return  _videoPath; }

    public String getFixedUrl(){
        // Replaces every {MobileAppId} in the URL with the current app id; a null URL gives null.
        return (URL != null) ? URL.replace("{MobileAppId}", MobileConfigApi.getMobileAppId()) : null;
    }
}
