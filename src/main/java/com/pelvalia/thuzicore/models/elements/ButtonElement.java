/*
 * Binds button data to Android Button and ImageButton views. The static entry points hide the view
 * when no element is given; otherwise they make it visible and enabled and call the instance
 * applyLayout. That method sets color, alpha and title on the UI thread, routes clicks through
 * AppRouter by RouteKey, and starts an image load for the inherited Asset through VolleyAssetMgr.
 * The applyTitle helpers change views directly and do not switch threads, so they must run on the
 * UI thread.
 */
package com.pelvalia.thuzicore.models.elements;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzicore.api.AppRouter;
import com.pelvalia.thuzicore.assetmgmt.volley.VolleyAssetMgr;
import com.pelvalia.thuzicore.ui.UIHelper;

import logging.Logger;

public class ButtonElement extends ElementBase {

    public MobileAppText Title;
    public float CornerRadius;
    public String BorderColor;
    public String RouteKey;

    public ButtonElementDecoration LeftSideDecoration;
    public ButtonElementDecoration RightSideDecoration;

    // region Layout Applications
    public static void applyLayout(final Activity activity, final Button target, final ButtonElement element){
        // A null element leaves the button hidden with GONE, which also frees its layout space,
        // and it is not styled. The visibility runnable goes to runOnUiThread before delegation,
        // so it reaches the UI thread ahead of the styling runnable.
        if(element == null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    target.setVisibility(View.GONE);
                }
            });
        }
        else{
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    target.setVisibility(View.VISIBLE);
                    target.setEnabled(true);
                }
            });

            element.applyLayout(activity, target);
        }
    }

public static void applyLayout(final Activity activity, final View view, final int viewId , final ButtonElement element){

    // Looks the button up under the given parent view; if the id is not found, nothing is hidden,
    // shown or styled.
    final Button targetView = view.findViewById(viewId);

    if(targetView == null){
        return;
    }

    if(element == null){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                targetView.setVisibility(View.GONE);
            }
        });
    }
    else{
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                targetView.setVisibility(View.VISIBLE);
                targetView.setEnabled(true);
            }
        });

        element.applyLayout(activity, targetView);
    }
}

    /**
     * Visual changes go through runOnUiThread, while the click listener and the image request are
     * set up on the calling thread.
     */
    public void applyLayout(final Activity context, final Button target) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (!TextUtils.isEmpty(BackColor)) {
                    target.setBackgroundColor(Color.parseColor(BackColor));
                }


                // Alpha is a 0..1 fraction scaled to the 0..255 drawable range and truncated, e.g.
                // 0.5 gives 127; zero or less leaves the current alpha. It runs after the color,
                // so it acts on the drawable that BackColor just set.
                if (Alpha > 0.0f) {
                    target.getBackground().setAlpha((int) (Alpha * 255.0));
                }
                ButtonElement.applyTitle(context, Title, target);

            }
        });

        // The click looks up its activity from the clicked view at click time, not from the
        // captured context; with no RouteKey any existing listener stays.
        if(!TextUtils.isEmpty(RouteKey)) {
            target.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppRouter.routeTo(UIHelper.getActivity(view), RouteKey);
                }
            });
        }

       // Asset is inherited from ElementBase; without it the color, alpha and title set above are
       // the final look.
       if(Asset == null){
            return;
        }

        VolleyAssetMgr.getInstance().loadAssetContent(context, target, Asset, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(final ImageLoader.ImageContainer container, boolean b) {

                // A response with no bitmap is skipped, so only a real image changes the button.
                if (container.getBitmap() == null) {
                    return;
                }

                if (target instanceof Button) {
                    // Putting the bitmap in as the background discards the BackColor drawable and
                    // the alpha set on it earlier.
                    target.setBackground(new BitmapDrawable(context.getResources(), container.getBitmap()) );
                }
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                Logger.logDebug("DEBUG", "failed to load images");
            }
        });
    }

    /**
     * Same flow as the Button overload, except that no title is applied and the loaded bitmap
     * becomes the image content, so the background color and alpha stay.
     */
    public void applyLayout(final Activity context, final ImageButton target) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (!TextUtils.isEmpty(BackColor)) {
                    target.setBackgroundColor(Color.parseColor(BackColor));
                }


                if (Alpha > 0.0f) {
                    target.getBackground().setAlpha((int) (Alpha * 255.0));
                }

            }
        });


        if(!TextUtils.isEmpty(RouteKey)) {
            target.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppRouter.routeTo(UIHelper.getActivity(view), RouteKey);
                }
            });
        }

        if(Asset == null){
            return;
        }

        VolleyAssetMgr.getInstance().loadAssetContent(context, target, Asset, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(final ImageLoader.ImageContainer container, boolean b) {

                if (container.getBitmap() == null){
                    return;
                }

                if (target instanceof ImageButton) {
                    target.setImageDrawable(new BitmapDrawable(context.getResources(), container.getBitmap()) );
                }
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                Logger.logDebug("DEBUG", "failed to load images");
            }
        });
    }
    // endregion

    // region General Applications
    public static void applyTitle(Context context, MobileAppText title, Button target){

        // The instance applyLayout calls this from a UI-thread runnable; any other caller must
        // also be on the UI thread. A null title leaves the button unchanged.
        if(title == null){
            return;
        }

        //region Apply Font
        MobileAppTextFont font = title.Font;
        if(font != null){
            Typeface typeface = null;

            if(!TextUtils.isEmpty(font.TypeFace)) {
                try{
                    // Fonts come from the app's assets/fonts folder. On failure the error is
                    // logged and typeface stays null, so the calls below use the default family
                    // with the requested style.
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + font.TypeFace);
                }catch(Exception e){
                    Logger.logError(e);
                }
            }

            if(font.PointSize > 0){

                // The point size is scaled by a percentage read from a string resource. For
                // example, "80" with PointSize 20 gives 0.8 × 20 = 16 sp. If the resource is not a
                // number, Float.valueOf throws.
                String percentage = context.getResources().getString(R.string.sidenav_font_factor_percentage);

                float textSizeFactor = Float.valueOf(percentage);

                float ratio = textSizeFactor/100;
                target.setTextSize(ratio * font.PointSize);
            }

            if(font.IsBold){
                if(font.IsItalic) {
                    target.setTypeface(typeface, Typeface.BOLD_ITALIC);
                }
                else{
                    target.setTypeface(typeface, Typeface.BOLD);
                }
            }
            else if(font.IsItalic) {
                target.setTypeface(typeface, Typeface.ITALIC);
            }
            else {
                target.setTypeface(typeface);
            }

            if(!TextUtils.isEmpty(font.Color)){
                // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
                // IllegalArgumentException on text it cannot parse.
                target.setTextColor(Color.parseColor(font.Color));
            }
        }
        //endregion

        //region Display Text
        target.setText(title.Text);
        //endregion
    }
    /**
     * Same steps as the Button overload, for any TextView, but a font that fails to load is logged
     * as a warning. A Button argument still binds to the more specific overload above.
     */
    public static void applyTitle(Context context, MobileAppText title, TextView target){

        if(title == null){
            return;
        }

        //region Apply Font
        MobileAppTextFont font = title.Font;
        if(font != null){
            Typeface typeface = null;

            if(!TextUtils.isEmpty(font.TypeFace)) {
                try{
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + font.TypeFace);
                }catch(Exception e){
                    Logger.logWarn(e);
                }
            }

            if(font.PointSize > 0){

                String percentage = context.getResources().getString(R.string.sidenav_font_factor_percentage);

                float textSizeFactor = Float.valueOf(percentage);

                float ratio = textSizeFactor/100;
                target.setTextSize(ratio * font.PointSize);
            }

            if(font.IsBold){
                if(font.IsItalic) {
                    target.setTypeface(typeface, Typeface.BOLD_ITALIC);
                }
                else{
                    target.setTypeface(typeface, Typeface.BOLD);
                }
            }
            else if(font.IsItalic) {
                target.setTypeface(typeface, Typeface.ITALIC);
            }
            else {
                target.setTypeface(typeface);
            }

            if(!TextUtils.isEmpty(font.Color)){
                target.setTextColor(Color.parseColor(font.Color));
            }
        }
        //endregion

        //region Display Text
        target.setText(title.Text);
        //endregion
    }

    // endregion
}
