/*
 * Styles an EditText from the element's fields. A static helper hides the field when no element
 * exists, or shows it and delegates to the instance method. The instance method applies background
 * color, alpha, font, text and hint color, and an HTML prompt as the hint, all inside one
 * UI-thread runnable. Two applyBackground overloads load the element's asset asynchronously and
 * place its drawable either as an ImageView image or as an EditText background. The applyLayout
 * and applyBackground calls are separate, so callers choose which ones to run.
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

public class TextFieldElement extends ElementBase {
    public boolean IsRequired;
    public MobileAppTextFont Font;
    public String PromptText;
    public MobileAppTextFont PromptFont;

    /**
     * Package-private, unlike LabelElement's public helpers, so only classes in this package can
     * call it.
     */
    static void applyLayout(Activity activity, final EditText target, TextFieldElement element) {
        if(element == null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    target.setVisibility(View.GONE);
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    target.setVisibility(View.VISIBLE);
                }
            });
            // The visibility runnable is handed to runOnUiThread before the styling runnable.
            element.applyLayout(activity, target);
        }
    }

    public void applyLayout(final Activity activity, final EditText target) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Set the background color
                if(!TextUtils.isEmpty(BackColor)) {
                    target.setBackgroundColor(Color.parseColor(BackColor));
                }

                // An Alpha of 0 or less leaves the field's alpha unchanged.
                if(Alpha>0){
                    target.setAlpha(Alpha);
                }

                MobileAppTextFont textFieldFont = Font;
                // Unlike LabelElement, there is no Arial fallback: a failed load logs an error and
                // leaves typeface null, so only the style is applied to the default family.
                if(Font != null) {
                    Typeface typeface = null;
                    if (!TextUtils.isEmpty(textFieldFont.TypeFace)) {
                        try {
                            typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/" + textFieldFont.TypeFace);
                        } catch (Exception e) {
                            Logger.logError(e);
                        }
                    }

                    // Apply size
                    if (textFieldFont.PointSize > 0) {
                        // PointSize is passed as scaled pixels (sp).
                        target.setTextSize(textFieldFont.PointSize);
                    }

                    // Apply bold/italic
                    if (textFieldFont.IsBold) {
                        if (textFieldFont.IsItalic) {
                            target.setTypeface(typeface, Typeface.BOLD_ITALIC);
                        } else {
                            target.setTypeface(typeface, Typeface.BOLD);
                        }
                    } else if (textFieldFont.IsItalic) {
                        target.setTypeface(typeface, Typeface.ITALIC);
                    } else {
                        target.setTypeface(typeface);
                    }

                    // Set the color
                    if (!TextUtils.isEmpty(textFieldFont.Color)) {
                        target.setTextColor(Color.parseColor(textFieldFont.Color));
                        // Typed text and hint share the same color.
                        target.setHintTextColor(Color.parseColor(textFieldFont.Color));
                    }
                }

                // Set the prompt
                if(!TextUtils.isEmpty(PromptText)) {
                    // The prompt is wrapped in small and italic markup and parsed as HTML, so any
                    // markup inside PromptText also takes effect.
                    target.setHint(Html.fromHtml("<small><i>" + PromptText + "<small><i>"));
                }
            }
        });
    }

    /**
     * Puts the asset drawable into the ImageView's image, not its background; nothing happens
     * without an asset.
     */
    public void applyBackground(Activity activity, final ImageView target) {
        // Get the content for this section
        final Asset asset = this.Asset;
        if (asset == null) {
            return;
        }

        // Get the bitmap
        AssetRepository.getAssetContentAsync(activity, asset, new TzCompletionStatusNotifier() {
            @Override
            public void onSuccess() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        target.setImageDrawable(asset.getDrawableContent());
                    }
                });
            }

            @Override
            public void onFailure(String errorMessage) {
                Logger.logError("Failed to load asset content for " + asset.URL);
            }
        });
    }

    /**
     * Same loading as the ImageView overload, but the drawable becomes the EditText background and
     * replaces any BackColor set in applyLayout.
     */
    public void applyBackground(Activity activity, final EditText target) {
        // Get the content for this section
        final Asset asset = this.Asset;
        if (asset == null) {
            return;
        }

        // Get the bitmap
        AssetRepository.getAssetContentAsync(activity, asset, new TzCompletionStatusNotifier() {
            @Override
            public void onSuccess() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        target.setBackground(asset.getDrawableContent());
                    }
                });
            }

            @Override
            public void onFailure(String errorMessage) {
                // A failure is only logged; the field keeps its current background.
                Logger.logError("Failed to load asset content for " + asset.URL);
            }
        });
    }
}
