/*
 * Styles a CheckBox from element data: background color, background alpha, and title text and
 * font, all in one runOnUiThread call. Unlike the button helpers, the text is set before the font
 * and the point size is used without a scaling factor.
 */
package com.pelvalia.thuzicore.models.elements;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.CheckBox;

public class CheckboxElement extends ElementBase {

    public MobileAppText Title;
    public Asset SelectedAsset;
    public Asset DeselectedAsset;

    public void applyLayout(final Activity context, final CheckBox target) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (!TextUtils.isEmpty(BackColor)) {
                    target.setBackgroundColor(Color.parseColor(BackColor));
                }


                // Alpha becomes a 0..255 background alpha, e.g. 0.25 gives 63; zero or less leaves
                // it as it is.
                if (Alpha > 0.0f) {
                    target.getBackground().setAlpha((int) (Alpha * 255.0));
                }
                CheckboxElement.applyTitle(context, Title, target);

            }
        });

    }

    public static void applyTitle(Context context, MobileAppText title, CheckBox target){

        if(title == null){
            return;
        }

        target.setText(title.Text);

        //region Apply Font
        MobileAppTextFont font = title.Font;
        // With no font, the text set above stays and the default styling is kept.
        if(font == null){
            return;
        }

        Typeface typeface = null;

        if(!TextUtils.isEmpty(font.TypeFace)) {
            // There is no try/catch here, so an exception from loading the font file is thrown out
            // of applyLayout's UI-thread runnable.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + font.TypeFace);
        }

        if(font.PointSize > 0){
            // PointSize goes straight to setTextSize in sp, e.g. 14 gives 14 sp.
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
        }

        //endregion
    }
}
