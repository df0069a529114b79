package com.telrenia.module.ptbadges.ui.ptbadge;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.telrenia.module.ptbadges.R;
import com.telrenia.module.ptbadges.types.PTBadge;
import com.telrenia.module.ptcore.imaging.PTImgLoader;
import com.telrenia.module.ptcore.imaging.Target;
import com.telrenia.module.ptcore.models.PTText;

/**
 * Class used to configure and display a dialog with details about a badge
 */
public class BadgeDetailDialog {

    /**
     * The main method that configures and displays the dialog.
     *
     * @param activity - The context in which to show the dialog
     * @param loader - An image loader.
     * @param badge - The badge that the dialog will show details about.
     * @param titleColor - The color for the title view of the dialog.
     * @param descriptionColor - The color for the description view of the dialog.
     * @param backgroundColor - The color for the dialog's background
     * @param buttonText - The text for the dialog's button.
     * @param buttonTextColor - the color of the dialog's button text
     * @param buttonBackgroundColor - The color of the dialog's button background.
     */
    public void showDialog(Activity activity,
                           PTImgLoader loader,
                           final PTBadge badge,
                           @ColorInt Integer titleColor,
                           @ColorInt Integer descriptionColor,
                           @ColorInt Integer backgroundColor,
                           PTText buttonText,
                           @ColorInt Integer buttonTextColor,
                           @ColorInt Integer buttonBackgroundColor) {
        final Dialog dialog = new Dialog(activity);

        // This must come before setContentView. Android rejects window feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back press and outside taps do not close the dialog; only the button does.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.ptbadge_details_dialog);

        RelativeLayout layout = dialog.findViewById(R.id.cidLayout);

        // A null color keeps the layout's own styling. The button is the exception: it falls back
        // to black text on light gray.
        if (backgroundColor != null) {
            layout.setBackgroundColor(backgroundColor);
        }

        ImageView image = dialog.findViewById(R.id.cdimageView);

        // Earned badges show the unlocked image; all others show the locked image.
        if (badge.getEarned()) {
            loader.load(badge.getUnlockedBadge(), new Target.Into(image), null, null, null).asDrawable();
        } else {
            loader.load(badge.getLockedBadge(), new Target.Into(image), null, null, null).asDrawable();
        }

        TextView title = dialog.findViewById(R.id.text_title);
        title.setText(badge.getName());

        if (titleColor != null) {
            title.setTextColor(titleColor);
        }

        TextView sub = dialog.findViewById(R.id.text_dialog);
        sub.setText(badge.getDescription());

        if (descriptionColor != null) {
            sub.setTextColor(descriptionColor);
        }

        Button btnDismiss = dialog.findViewById(R.id.btn_dialog);
        // badge, buttonText and loader are dereferenced without a check, so callers must pass
        // non-null values.
        btnDismiss.setText(buttonText.getText(activity));

        if (buttonTextColor != null) {
            btnDismiss.setTextColor(buttonTextColor);
        } else {
            btnDismiss.setTextColor(Color.BLACK);
        }

        if (buttonBackgroundColor != null) {
            btnDismiss.setBackgroundColor(buttonBackgroundColor);
        } else {
            btnDismiss.setBackgroundColor(Color.LTGRAY);
        }

        // This listener is the only way to close the dialog, because it is not cancelable.
        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
