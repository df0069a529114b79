/*
 * Data binding adapters that apply element models to views. Each attribute name connects a layout
 * attribute to one element type, and where two methods share a name, the overload is picked by the
 * class of the bound view. Label, text field and graphic adapters ignore a null element and leave
 * the view as it is, while the button adapters hide the view on null and show it otherwise before
 * applying layout. Every adapter resolves the hosting Activity from the view and hands it to the
 * element.
 */
package com.pelvalia.thuzicore.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.GraphicLayeredAnimationElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;
import com.pelvalia.thuzicore.models.elements.TextFieldElement;
import com.pelvalia.thuzicore.ui.UIHelper;

public class ElementBindingAdapters {

    @BindingAdapter("graphicLayeredAnimationElement")
    public static void bindGraphicLayeredAnimationElement(View view, GraphicLayeredAnimationElement element) {
        if (element == null) {
            return;
        }

        Activity activity = UIHelper.getActivity(view);
        element.applyLayout(activity, view);
    }

    @BindingAdapter("graphicElement")
    public static void bindGraphicElement(View view, GraphicElement element) {
        if (element == null) {
            return;
        }

        Activity activity = UIHelper.getActivity(view);
        element.applyLayout(activity, view);
    }

    @BindingAdapter("buttonElement")
    public static void bindButtonElement(final Button view, final ButtonElement element) {
        // The activity is resolved before the null check because both branches post their
        // visibility change through it.
        Activity activity = UIHelper.getActivity(view);
        if (element == null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            });

            return;
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.VISIBLE);
                }
            });
        }

        element.applyLayout(activity, view);
    }
    /**
     * Same behaviour as the Button overload, chosen when the bound view is an ImageButton.
     */
    @BindingAdapter("buttonElement")
    public static void bindButtonElement(final ImageButton view, final ButtonElement element) {
        Activity activity = UIHelper.getActivity(view);
        if (element == null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.GONE);
                }
            });

            return;
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.VISIBLE);
                }
            });
        }

        element.applyLayout(activity, view);
    }

    @BindingAdapter("labelElement")
    public static void bindLabelElement(TextView view, LabelElement element) {
        if (element == null) {
            return;
        }

        Activity activity = UIHelper.getActivity(view);
        element.applyLayout(activity, view);
    }

    @BindingAdapter("textFieldElement")
    public static void bindTextFieldElement(EditText view, TextFieldElement element) {
        if (element == null) {
            return;
        }

        Activity activity = UIHelper.getActivity(view);
        element.applyLayout(activity, view);
    }

    /**
     * For an ImageView only the element's background is applied, not its full layout.
     */
    @BindingAdapter("textFieldElement")
    public static void bindTextFieldElement(ImageView view, TextFieldElement element) {
        if (element == null) {
            return;
        }

        Activity activity = UIHelper.getActivity(view);
        element.applyBackground(activity, view);
    }

}
