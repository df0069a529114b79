/*
 * Builds the header view for a form section from a MobileAppText title, choosing one of three
 * layouts by the title text.
 */
package com.pelvalia.thuzisurvey;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.github.dkharrat.nexusdialog.controllers.FormSectionController;
import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzicore.models.elements.MobileAppText;

public class CustomFormSectionController extends FormSectionController {
    private Activity _ctx;
    private MobileAppText _title;
    public CustomFormSectionController(Activity context, MobileAppText title) {
        super(context, title.Text);
        _ctx = context;
        _title = title;
    }

    @Override
    protected View createView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view;
        // When the title passed to the base class is empty, a separator is used; a title of
        // exactly one space gives an empty layout; any other title is shown as a centered header.
        if (!TextUtils.isEmpty(getTitle())) {
            if(_title.Text.equalsIgnoreCase(" ")) {
                view = inflater.inflate(R.layout.empty_layout,null);
                // No click or long-click handler is attached, and long clicks are turned off.
                view.setOnClickListener(null);
                view.setOnLongClickListener(null);
                view.setLongClickable(false);
            }
            else {
                view = inflater.inflate(R.layout.form_section, null);
                view.setOnClickListener(null);
                view.setOnLongClickListener(null);
                view.setLongClickable(false);

                TextView item_textView = (TextView) view.findViewById(R.id.list_item_section_text);
                // The title text is parsed as HTML; API 24 and up use the flag-taking overload,
                // older versions the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    item_textView.setText(Html.fromHtml(_title.Text, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    item_textView.setText(Html.fromHtml(_title.Text));
                }
                item_textView.setGravity(Gravity.CENTER);
                // Color and point size apply only when the title has a font; the text is also kept
                // out of all caps there.
                if (_title.Font != null) {
                    item_textView.setTextColor(Color.parseColor(_title.Font.Color));
                    item_textView.setTextSize(_title.Font.PointSize);
                    item_textView.setAllCaps(false);
                }
            }
        } else {
            view = inflater.inflate(R.layout.separator, null);
        }

        return view;
    }
}
