/*
 * Styles an EditText and loads an asset into an image view or a text field background. The static
 * applyLayout hides the field when no element is given; otherwise it shows the field and calls the
 * instance method, which sets font, color, alpha and a small italic hint on the UI thread.
 * Background loads go through AssetRepository and, on success, apply the drawable stored on the
 * asset.
 */
package com.pelvalia.thuzicore.models.elements;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelvalia.thuzicore.interfaces.TzCompletionStatusNotifier;
import com.pelvalia.thuzicore.repositories.AssetRepository;

import logging.Logger;

public class DatePickerElement extends ElementBase {

    public MobileAppTextFont Font;

    public String PromptText;
    public MobileAppTextFont PromptFont;

    public boolean IsRequired;

    public void applyBackground(final Activity context, final ImageView target) {

        // Without an inherited Asset nothing is loaded and the view keeps its current image.
        if(Asset == null){
            return;
        }

        // Copying the field into a final local makes the callback apply the asset that was
        // requested, even if Asset is reassigned before the load ends.
        final Asset asset = Asset;
        AssetRepository.getAssetContentAsync(context, asset, new TzCompletionStatusNotifier() {
            @Override
            public void onSuccess() {
                // Posting with runOnUiThread keeps the view change on the UI thread, whichever
                // thread calls onSuccess.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the drawable stored on the asset, not a value passed to the
                        // callback; if it is null, the image is cleared.
                        target.setImageDrawable(asset.getDrawableContent());
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                // On failure the view stays as it was, and only the asset URL is logged.
                Logger.logError("Failed to load asset content for " + asset.URL);
            }
        });

    }

    /**
     * Same flow as the ImageView overload, but the drawable replaces the field's background.
     */
    public void applyBackground(final Activity context, final EditText target) {

        if(Asset == null){
            return;
        }

        final Asset asset = Asset;
        AssetRepository.getAssetContentAsync(context, asset, new TzCompletionStatusNotifier() {
            @Override
            public void onSuccess() {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        target.setBackground(asset.getDrawableContent());
                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                Logger.logError("Failed to load asset content for " + asset.URL);
            }
        });

    }

    /**
     * Unlike the button version, this only toggles visibility and never calls setEnabled.
     */
    static void applyLayout(final Activity activity, final EditText target, final DatePickerElement element){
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
                }
            });

            element.applyLayout(activity, target);
        }
    }

    // region Layout Applications
    public void applyLayout(final Activity context, final EditText target) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (!TextUtils.isEmpty(BackColor)) {
                    target.setBackgroundColor(Color.parseColor(BackColor));
                }


                if (Alpha > 0.0f) {
                    // Here Alpha is the view's own 0..1 alpha, so it also fades the text; 0.5
                    // draws the whole field half transparent.
                    target.setAlpha(Alpha);
                }

                MobileAppTextFont font = Font;
                if(font != null){
                    Typeface typeface = null;

                    if(!TextUtils.isEmpty(font.TypeFace)) {
                        try{
                            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + font.TypeFace);
                        }catch(Exception e){
                            Logger.logError(e);
                        }
                    }

                    if(font.PointSize > 0){
                        // PointSize is used unscaled, in sp.
                        target.setTextSize(font.PointSize);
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
                        // The font color is reused for the hint; with no color, the hint keeps its
                        // default color.
                        target.setHintTextColor(Color.parseColor(font.Color));
                    }
                }

                if(!TextUtils.isEmpty(PromptText)) {
                    // The prompt is wrapped in small and italic HTML tags and parsed into styled
                    // text for the hint; an empty PromptText sets no hint.
                    target.setHint(Html.fromHtml("<small><i>"+ PromptText + "<small><i>"));
                }
            }
        });
    }
    //endregion
}
