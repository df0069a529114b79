/*
 * Picasso Target that shows the loaded bitmap, the placeholder or the error drawable as the
 * wrapped View's background. Picasso holds targets weakly, so the caller must keep a reference
 * until loading ends.
 */
package com.pelvalia.thuzifancam;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ViewBackgroundTarget implements Target {

    private View _targetView;

    public ViewBackgroundTarget(View target){
        _targetView = target;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        Drawable drawable = new BitmapDrawable(_targetView.getContext().getResources(), bitmap);
        _targetView.setBackground(drawable);
    }
    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        _targetView.setBackground(errorDrawable);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        // A null placeholder clears the background.
        _targetView.setBackground(placeHolderDrawable);
    }
}
