/*
 * Renders a multiple-choice survey question as a labelled group of checkboxes styled from a
 * MultipleChoiceElement template, and keeps the form model's value for this field as a set of the
 * chosen option strings. createView builds the label, the error line and the container, and embeds
 * the field view. That field view's checkboxes get template fonts, extra padding and a state
 * drawable that is filled in once both the selected and deselected images have loaded
 * asynchronously. Each checkbox's listener rebuilds the set from the model and writes it back; in
 * single-select mode, checking one box unchecks the others and an empty selection is stored as
 * null. errorView and container exist only after createView, so setError, setNextField and
 * getField depend on it having run.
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
import com.pelvalia.thuzicore.models.elements.MultipleChoiceElement;
import com.pelvalia.thuzicore.models.elements.TextFieldElement;
import com.pelvalia.thuzicore.repositories.AssetRepository;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import logging.Logger;

public class CustomMultipleChoiceController extends CheckBoxController
{

	public CustomMultipleChoiceController(
			TextFieldElement errorTemplate,
			MultipleChoiceElement cbxTemplate,
			Activity ctx,
			String name,
			String label, 
			boolean required, 
			ArrayList<String> checkboxQuestions,
			boolean showMultiple,
			boolean singleSelect)
	{
		super(ctx, name, label, required, checkboxQuestions, showMultiple);
		_errorTemplate = errorTemplate;
		_cbxTemplate = cbxTemplate;
		_ctx = ctx;
		_checkboxQuestions = checkboxQuestions;
		_singleSelect = singleSelect;
	}
	
	@Override
	protected View createView()
	{
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.custom_form_labeled_element, null);
		
		errorView = (TextView)view.findViewById(R.id.field_error);
		TextView labelView = (TextView) view.findViewById(R.id.field_label);
		
		// The label colour comes from the template's title font; a missing or unparsable colour
		// falls back to light gray and is logged, so the view is still built.
		try
		{
			labelView.setTextColor(Color.parseColor(_cbxTemplate.TitleFont.Color));
		}
		catch(Exception e)
		{
			labelView.setTextColor(Color.LTGRAY);
			Logger.logError(e);
		}
		
		if (getLabel() == null)
			labelView.setVisibility(View.GONE);
		else
			labelView.setText(getLabel());
		
		container = (FrameLayout) view.findViewById(R.id.field_container);
		container.addView(getFieldView());
		
		return view;
	}
	
	/**
	 * Sets which view gets focus after this field's container; container is assigned in
	 * createView, so this must be called after it.
	 */
	public void setNextField(int id)
	{
		container.setNextFocusForwardId(id);
	}

	public int getField()
	{
		return this.container.getId();
	}
	
	@Override
	protected View createFieldView()
	{
		// Starts from the base class's checkbox group and restyles each CheckBox child in place;
		// children that are not checkboxes are left untouched.
		ViewGroup v = (ViewGroup)super.createFieldView();
		
		int cChildCount = v.getChildCount();
		for (int i = 0; i < cChildCount; i++)
		{
			View child = v.getChildAt(i);
			if (child instanceof CheckBox)
			{
				CheckBox cb = (CheckBox)child;
				
				try
				{
					((CheckBox)child).setTextColor(Color.parseColor(_cbxTemplate.TitleFont.Color));
				}
				catch(Exception e)
				{
					((CheckBox)child).setTextColor(Color.LTGRAY);
					Logger.logError(e);
				}
				
				// A failed text size is only logged, so the checkbox keeps its default size.
				try
				{
					((CheckBox)child).setTextSize(_cbxTemplate.TitleFont.PointSize);
				}
				catch(Exception e)
				{
					Logger.logError(e);
				}
				
				// One drawable per checkbox, shared by both asset callbacks; it stays empty until
				// setCheckboxImages fills it after both images are available.
				final StateListDrawable _cboxStates = new StateListDrawable();
				
				// The selected and deselected images load independently and may finish in either
				// order, so each success calls setCheckboxImages, which acts only once both
				// drawables are present; a failure leaves the empty drawable in place.
				AssetRepository.getAssetContentAsync(
						_ctx,
						_cbxTemplate.SelectedAsset,
						new TzCompletionStatusNotifier()
						{
							@Override
							public void onSuccess()
							{
								setCheckboxImages(_cboxStates);
							}

							@Override
							public void onFailure(String message)
							{
								
							}
						});
				AssetRepository.getAssetContentAsync(
						_ctx,
						_cbxTemplate.DeselectedAsset,
						new TzCompletionStatusNotifier()
						{
							@Override
							public void onSuccess()
							{
								setCheckboxImages(_cboxStates);
							}
	
							@Override
							public void onFailure(String message)
							{
								
							}
						});
				cb.setButtonDrawable(_cboxStates);
				
				// Converts 10 dp to pixels with rounding: at density 2.0, (int)(10 * 2.0 + 0.5) =
				// 20 px, added to the left, top and bottom padding.
				final float scale = _ctx.getResources().getDisplayMetrics().density;
				cb.setPadding(
						cb.getPaddingLeft() + (int)(10.0f * scale+0.5f), 
						cb.getPaddingTop() + (int)(10.0f * scale+0.5f),
						cb.getPaddingRight(), 
						cb.getPaddingBottom() + (int)(10.0f * scale+0.5f));
					
				cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						// Finds the tapped box's position among the children and uses it as the
						// index into _checkboxQuestions, so the children must line up one-to-one
						// with that list; the index stays 0 if the box is not found.
						int checkedChildIndex = 0;
						
						ViewGroup v = (ViewGroup)getFieldView();
						
						int cChildCount = v.getChildCount();
						
						for (int i = 0; i < cChildCount; i++)
						{
							View child = v.getChildAt(i);
							if (child instanceof CheckBox)
							{
								if (child == buttonView)
								{
									checkedChildIndex = i;
									break;
								}
							}
						}
						
						// Works on a copy of the model's set, so the stored value changes only
						// through setValue.
						Set<String> delta = new HashSet<String>(retrieveModelValues());
						if (isChecked)
						{
							if (_singleSelect)
							{
								// setChecked(false) on another box fires that box's own listener,
								// which also writes the model, but the outer setValue below runs
								// last, so this delta wins; each unchecked box's option is removed
								// by its child index.
								for (int i = 0; i < cChildCount; i++)
								{
									View child = v.getChildAt(i);
									if (child instanceof CheckBox)
									{
										if (child != buttonView)
										{
											((CheckBox) child).setChecked(false);
											
											delta.remove(_checkboxQuestions.get(i));
				                        }
			                        }
		                        }
	                        }
							
							delta.add(_checkboxQuestions.get(checkedChildIndex));
							getModel().setValue(getName(), delta);						}
						else
						{
			                delta.remove(_checkboxQuestions.get(checkedChildIndex));
			                
			                // Unchecking the last box stores null in single-select mode but an
			                // empty set otherwise; for example, with {"A"} and A unchecked,
			                // single-select stores null and multi-select stores {}.
			                if (delta.size() == 0)
			                {
				                if (_singleSelect)
				                {
					                getModel().setValue(getName(), null);
				                }
				                else
				                {
					                getModel().setValue(getName(), delta);
				                }
			                }
			                else
			                {
				                getModel().setValue(getName(), delta);
			                }
		                }
					}
				});
			}
		}
		
		return v;
	}

	@SuppressWarnings("unchecked")
	private Set<String> retrieveModelValues()
	{
		// A null model value becomes an empty set, so callers can always copy the result; the cast
		// assumes any stored value is a Set of strings.
		Set<String> modelValues = (Set<String>) getModel().getValue(getName());
		if (modelValues == null)
		{
			modelValues = new HashSet<String>();
		}
		return modelValues;
	}
	
	@Override
	public void refresh()
	{
		// After the base refresh, invalidates each checkbox so that a state drawable filled in
		// after creation is redrawn.
		super.refresh();
		
		ViewGroup v = (ViewGroup)getView().findViewById(R.id.form_checkbox_container);
		
		int cChildCount = v.getChildCount();
		
		for (int i = 0; i < cChildCount; i++)
		{
			View child = v.getChildAt(i);
			if (child instanceof CheckBox)
			{
				((CheckBox)child).invalidate();
			}
		}
	}

	@Override
	public void setError(String error)
	{
		// A null error hides the message; otherwise the message is shown in the error template's
		// font colour.
		if (error == null)
		{
			errorView.setVisibility(View.GONE);
		}
		else
		{	
			errorView.setText(error);
			errorView.setVisibility(View.VISIBLE);
			errorView.setTextColor(Color.parseColor(_errorTemplate.Font.Color));
		}
	}

	private boolean _singleSelect;
	private TextView errorView;
	private FrameLayout container;
	/**
	 * Option strings, indexed by checkbox child position in the listener.
	 */
	private ArrayList<String> _checkboxQuestions;

	/**
	 * Adds the checked image before the empty state set because StateListDrawable uses the first
	 * entry that matches, and an empty set matches every state. The additions are posted with
	 * runOnUiThread, so the drawable and views change on the UI thread whichever thread runs the
	 * callback; refresh then redraws the boxes.
	 */
	private void setCheckboxImages(final StateListDrawable _cboxStates)
	{
		if ((_cbxTemplate.SelectedAsset.getDrawableContent() != null) &&
			(_cbxTemplate.DeselectedAsset.getDrawableContent() != null))
		{
			_ctx.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					_cboxStates.addState(new int[]{android.R.attr.state_checked}, 
				         _cbxTemplate.SelectedAsset.getDrawableContent());

					_cboxStates.addState(new int[0], 
				         _cbxTemplate.DeselectedAsset.getDrawableContent());
					
					refresh();
				}
			});
		}
	}

	private MultipleChoiceElement _cbxTemplate;
	private Activity _ctx;
	private TextFieldElement _errorTemplate;
}
