/*
 * Renders a checkbox question in a form, styled from a checkbox template, and keeps the form
 * model's value for the field as a set of the selected choice strings. createView wraps the field
 * view in a labeled container with an error line; createFieldView styles each CheckBox, starts
 * loading its checked and unchecked images asynchronously, and installs a listener that rewrites
 * the model's set on each toggle. When single select is on, checking one box unchecks all others,
 * so the set holds at most one choice. Both image callbacks go through setCheckboxImages, which
 * fills the shared state drawable on the UI thread once both images are present.
 */
package com.pelvalia.thuzisurvey;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.dkharrat.nexusdialog.controllers.CheckBoxController;
import com.telrenia.module.eventappmodule.R;
import com.pelvalia.thuzicore.interfaces.TzCompletionStatusNotifier;
import com.pelvalia.thuzicore.models.elements.CheckboxElement;
import com.pelvalia.thuzicore.models.elements.TextFieldElement;
import com.pelvalia.thuzicore.repositories.AssetRepository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import logging.Logger;

/**
 * Controller for the checkbox field.
 * <p>
 * The model value is expected to be a set of string objects representing the selected checkboxes.
 */
public class CustomCheckboxController extends CheckBoxController {
    private Activity _ctx;
    private TextFieldElement _errorTemplate;
    private CheckboxElement _cbxTemplate;
    private boolean _singleSelect;
    /**
     * Choice strings by position: child i of the checkbox container maps to element i here, so the
     * two must stay in the same order.
     */
    private ArrayList<String> _checkboxQuestions;

    public CustomCheckboxController(TextFieldElement errorInfo, CheckboxElement cbInfo, Activity context, String name, String label,
                                    boolean required, ArrayList<String> checkboxQuestions, boolean hasOtherOption, boolean isSingleSelect) {
        // Passes the required flag, the choices and the other-option flag to the base checkbox
        // controller.
        super(context, name, label, required, checkboxQuestions, hasOtherOption);
        _errorTemplate = errorInfo;
        _cbxTemplate = cbInfo;
        _ctx = context;
        _checkboxQuestions = checkboxQuestions;
        _singleSelect = isSingleSelect;

    }

    private FrameLayout container;
    private TextView errorView;

    @Override
    protected View createView() {
        // Inflates the shared labeled-element layout with no parent; the label, error line and
        // field container all come from it.
        View viewRoot = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_form_labeled_element, null);
        errorView = (TextView) viewRoot.findViewById(R.id.field_error);
        TextView labelView = (TextView) viewRoot.findViewById(R.id.field_label);


        try {

            // A missing title font or an unparsable color string falls back to light gray instead
            // of failing the view.
            labelView.setTextColor(Color.parseColor(_cbxTemplate.Title.Font.Color));
        } catch (Exception e) {

            labelView.setTextColor(Color.LTGRAY);
            Logger.logError(e);

        }


        if (getLabel() == null) {
            labelView.setVisibility(View.GONE);
        } else {
            labelView.setText(getLabel());
        }
        // setNextField and getField work through this container, so they need createView to have
        // run first.
        container = (FrameLayout) viewRoot.findViewById(R.id.field_container);
        container.addView(getFieldView());
        return viewRoot;
    }

    public void setNextField(int nextField) {
        container.setNextFocusForwardId(nextField);

    }

    public int getField() {

        return container.getId();

    }

    @Override
    protected View createFieldView() {
        ViewGroup checkboxView = (ViewGroup) super.createFieldView();
        int childCount = checkboxView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = checkboxView.getChildAt(i);
            if (v instanceof CheckBox) {
                try {
                    ((CheckBox) v).setTextColor(Color.parseColor(_cbxTemplate.Title.Font.Color));
                }
                catch (Exception e)
                {
                    ((CheckBox) v).setTextColor(Color.LTGRAY);
                    Logger.logError(e);
                }
                // Without a point size the text keeps its default size; the error is only logged.
                try {
                    ((CheckBox) v).setTextSize(_cbxTemplate.Title.Font.PointSize);
                }
                catch (Exception e)
                {
                    Logger.logError(e);
                }
                // One drawable per checkbox, shared by both asset callbacks; it stays without
                // states until both images have loaded.
                final StateListDrawable cboxStates = new StateListDrawable();
                AssetRepository.getAssetContentAsync(_ctx, _cbxTemplate.SelectedAsset, new TzCompletionStatusNotifier() {
                    @Override
                    public void onSuccess() {
                        setCheckboxImages(cboxStates);
                    }

                    @Override
                    public void onFailure(String error) {

                    }
                });
                AssetRepository.getAssetContentAsync(_ctx, _cbxTemplate.DeselectedAsset, new TzCompletionStatusNotifier() {
                    @Override
                    public void onSuccess() {
                        setCheckboxImages(cboxStates);
                    }

                    @Override
                    public void onFailure(String error) {

                    }
                });


                ((CheckBox) v).setButtonDrawable(cboxStates);
                // add padding to each item
                float scale = _ctx.getResources().getDisplayMetrics().density;
                CheckBox checkBox = (CheckBox) v;
                // Adds 10 dp to the left, top and bottom padding, converted to pixels with
                // rounding; at density 2.0 that is (int) 20.5 = 20 px.
                checkBox.setPadding(checkBox.getPaddingLeft() + (int) (10.0f * scale + 0.5f),
                        checkBox.getPaddingTop() + (int) (10.0f * scale + 0.5f),
                        checkBox.getPaddingRight(),
                        checkBox.getPaddingBottom() + (int) (10.0f * scale + 0.5f));
                ((CheckBox) v).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // find the index of checkbox
                        int index = 0;
                        // Finds this box's child index among the container's children; index stays
                        // 0 if no match is found.
                        ViewGroup checkboxContainer = (ViewGroup) getFieldView();
                        int childCount = checkboxContainer.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View v = checkboxContainer.getChildAt(i);
                            if (v instanceof CheckBox) {
                                if (v == compoundButton) {
                                    index = i;
                                    break;
                                }
                            }
                        }
                        // Works on a copy of the model set, so the stored value is only replaced
                        // through setValue.
                        Set<String> selectedValues = new HashSet<String>(retrieveModelValues());
                        if (isChecked) {
                            // if it's checked, we need to add it to the model's set of values
                            // first remove all other checked values if this is single select
                            if (_singleSelect) {
                                int i = 0;
                                // Calling setChecked(false) on a box that was checked fires that
                                // box's own listener, which writes the model first; this loop then
                                // removes the same choices from its own copy. Example with choices
                                // A, B, C and A checked: checking B unchecks A, removes A and adds
                                // B, leaving {B}.
                                for (i = 0; i < childCount; i++) {
                                    View v = checkboxContainer.getChildAt(i);
                                    if (v instanceof CheckBox) {
                                        if (v != compoundButton) {
                                            ((CheckBox) v).setChecked(false);
                                            String choiceStr = _checkboxQuestions.get(i);
                                            selectedValues.remove(choiceStr);
                                        }
                                    }
                                }
                            }
                            String choiceStr = _checkboxQuestions.get(index);
                            selectedValues.add(choiceStr);
                            getModel().setValue(getName(), selectedValues);
                        } else {
                            // if it's unchecked, remove it from the model's set of values
                            String choiceStr = _checkboxQuestions.get(index);
                            selectedValues.remove(choiceStr);
                            if (selectedValues.size() == 0) {
                                // for single select, clear the value entirely when nothing is selected,
                                // so the validator reports the field as empty
                                if (_singleSelect) {
                                    getModel().setValue(getName(), null);
                                } else {
                                    getModel().setValue(getName(), selectedValues);
                                }
                            } else {
                                getModel().setValue(getName(), selectedValues);
                            }
                        }
                    }
                });
            }
        }
        // After the boxes are set up, the first choice is added to the model's set, so a new field
        // starts with choice 0 in the model before any tap.
        Set<String> selectedValues = new HashSet<String>(retrieveModelValues());
        String choiceStr = _checkboxQuestions.get(0);
        selectedValues.add(choiceStr);
        getModel().setValue(getName(), selectedValues);
        return checkboxView;
    }

    private Set<String> retrieveModelValues() {
        // Unchecked cast: the model entry for this field is assumed to be a Set of String or null;
        // null is replaced by a new empty set, so callers never get null.
        Set<String> values = (Set<String>) getModel().getValue(getName());
        if (values == null) {
            return new HashSet<String>();
        }
        return values;
    }

    @Override
    public void refresh() {
        super.refresh();
        // Invalidates each CheckBox so a button drawable whose states were just filled is redrawn.
        ViewGroup checkboxContainer = (ViewGroup) getView().findViewById(R.id.form_checkbox_container);
        int childCount = checkboxContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = checkboxContainer.getChildAt(i);
            if (v instanceof CheckBox) {
                ((CheckBox) v).invalidate();
            }
        }
    }

    @Override
    public void setError(String error) {
        // A null error hides the error line; otherwise the text is shown in the error template's
        // font color.
        if (error == null) {
            errorView.setVisibility(View.GONE);
        } else {
            errorView.setText(error);
            errorView.setTextColor(Color.parseColor(_errorTemplate.Font.Color));
            errorView.setVisibility(View.VISIBLE);

        }
    }

    private void setCheckboxImages(final StateListDrawable cboxStates) {
        // Each of the two asset callbacks calls this; states are only added once both drawables
        // are available, so the first completion does nothing unless the other image is already
        // loaded.
        if (_cbxTemplate.SelectedAsset.getDrawableContent() != null && _cbxTemplate.DeselectedAsset.getDrawableContent() != null) {

            _ctx.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The checked state is added before the empty state set, because a
                    // StateListDrawable uses the first matching entry and the empty set matches
                    // every state.
                    cboxStates.addState(new int[]{android.R.attr.state_checked}, _cbxTemplate.SelectedAsset.getDrawableContent());
                    cboxStates.addState(new int[]{}, _cbxTemplate.DeselectedAsset.getDrawableContent());
                    refresh();
                }
            });
        }
    }
}
