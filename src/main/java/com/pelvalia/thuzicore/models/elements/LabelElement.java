/*
 * Applies label styling to a TextView. Two static helpers hide the view when no element is given,
 * or show it and delegate to the instance method. The instance method sets background color,
 * alpha, title font, text color and HTML text on the UI thread, then loads the element's asset
 * asynchronously as the view background. Font files are looked up under "fonts/" in the app
 * assets, with Arial.ttf as a fallback when the named file fails to load.
 */
package com.pelvalia.thuzicore.models.elements;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelvalia.thuzicore.interfaces.TzCompletionStatusNotifier;
import com.pelvalia.thuzicore.repositories.AssetRepository;

import logging.Logger;

public class LabelElement extends ElementBase {
    // Label Properties
    public MobileAppText Title;

    /**
     * Looks up the TextView by resource id inside view.
     */
    public static void applyLayout(Activity activity, View view, int elementResourceId, LabelElement element) {
        final TextView targetView = view.findViewById(elementResourceId);
        // If the child is absent, nothing changes, not even visibility.
        if(targetView == null) {
            return;
        }

        if(element == null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    targetView.setVisibility(View.GONE);
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    targetView.setVisibility(View.VISIBLE);
                }
            });
            // The visibility runnable is handed to runOnUiThread before the styling runnable, so
            // the view is made visible before it is styled.
            element.applyLayout(activity, targetView);
        }
    }

    /**
     * Same as the overload above, but with the TextView supplied directly instead of looked up.
     */
    public static void applyLayout(Activity activity, final TextView view, LabelElement element) {
        if(element == null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            });
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.VISIBLE);
                }
            });
            element.applyLayout(activity, view);
        }
    }

    /**
     * Styling is posted to the UI thread, and asset loading starts right after without waiting for
     * it.
     */
    public void applyLayout(final Activity activity, final TextView target) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Set the background color
                if(!TextUtils.isEmpty(BackColor)) {
                    target.setBackgroundColor(Color.parseColor(BackColor));
                }

                // An Alpha of 0 or less leaves the view's alpha unchanged.
                if(Alpha > 0) {
                    target.setAlpha(Alpha);
                }

                // From the MobileAppText entry for the title
                if(Title != null){
                    // MobileAppTextFont entry for the title
                    MobileAppTextFont labelFont = Title.Font;
                    if(labelFont != null) {
                        // If no typeface loads, null is passed to setTypeface, so the TextView
                        // keeps its default family while still applying the style.
                        Typeface typeface = null;
                        if (!TextUtils.isEmpty(labelFont.TypeFace)) {
                            try {
                                typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/" + labelFont.TypeFace);
                            } catch (Exception ex) {
                                Logger.logWarn(ex);
                                // The Arial fallback runs only after a named typeface fails; an
                                // empty TypeFace skips both loads.
                                try {
                                    typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Arial.ttf");
                                } catch (Exception ex2) {
                                    Logger.logError(ex2);
                                }
                            }
                        }

                        // Apply size
                        if (labelFont.PointSize > 0) {
                            // The one-argument setTextSize uses scaled pixels, so PointSize is
                            // treated as sp.
                            target.setTextSize(labelFont.PointSize);
                        }

                        // Apply bold/italic
                        if (labelFont.IsBold) {
                            // Example: IsBold and IsItalic both true give BOLD_ITALIC; both false
                            // set the typeface with no explicit style.
                            if (labelFont.IsItalic) {
                                target.setTypeface(typeface, Typeface.BOLD_ITALIC);
                            } else {
                                target.setTypeface(typeface, Typeface.BOLD);
                            }
                        } else if (labelFont.IsItalic) {
                            target.setTypeface(typeface, Typeface.ITALIC);
                        } else {
                            target.setTypeface(typeface);
                        }

                        // Set the color
                        if (!TextUtils.isEmpty(labelFont.Color)) {
                            // Color.parseColor throws IllegalArgumentException for a string it
                            // cannot parse.
                            target.setTextColor(Color.parseColor(labelFont.Color));
                        }
                    }

                    // Use the text from Title
                    if(!TextUtils.isEmpty(Title.Text)) {
                        // From API 24, the flagged fromHtml is used with FROM_HTML_MODE_LEGACY;
                        // older devices use the single-argument form.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            target.setText(Html.fromHtml(Title.Text, Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            target.setText(Html.fromHtml(Title.Text));
                        }
                    }
                }
            }
        });

        // Get the content for this section
        final Asset asset = this.Asset;
        // Without an asset, only the styling above applies.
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
                        // setBackground replaces any BackColor background set by the styling
                        // runnable.
                        target.setBackground(asset.getDrawableContent());
                    }
                });
            }

            @Override
            public void onFailure(String errorMessage) {
                // Only the asset URL is logged; errorMessage is not included.
                Logger.logError("Failed to load asset content for " + asset.URL);
            }
        });
    }
}
