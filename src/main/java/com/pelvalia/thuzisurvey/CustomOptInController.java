/*
 * Renders an opt-in question as checkboxes styled from a CheckboxElement template and keeps the
 * form model's value as a single-entry set: the option string of a checked box, or the literal
 * "Not Selected" when unchecked. createFieldView restyles each checkbox and sets its initial state
 * from the constructor's isChecked flag. It then attaches the listener and writes the matching
 * default into the model, because the initial setChecked runs before any listener exists. Checkbox
 * images load asynchronously and are applied by setCheckboxImages once both are present.
 * createView must run before setError, setNextField or getField, which use the views it assigns.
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

public class CustomOptInController extends CheckBoxController
{

	public CustomOptInController(
			TextFieldElement errorTemplate,
			CheckboxElement optTemplate,
			Activity ctx,
			String name,
			String label, 
			boolean required, 
			ArrayList<String> checkboxQuestions,
			boolean showMultiple,
			boolean isChecked)
	{
		super(ctx, name, label, required, checkboxQuestions, showMultiple);
		_errorTemplate = errorTemplate;
		_optTemplate = optTemplate;
		_ctx = ctx;
		_checkboxQuestions = checkboxQuestions;
		_isChecked = isChecked;
	}
	
	@Override
	protected View createView()
	{
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.custom_form_labeled_element, null);
		
		errorView = (TextView)view.findViewById(R.id.field_error);
		TextView labelView = (TextView) view.findViewById(R.id.field_label);
		
		try
		{
			// Falls back to light gray and logs the error if the title font colour is missing or
			// unparsable.
			labelView.setTextColor(Color.parseColor(_optTemplate.Title.Font.Color));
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
					((CheckBox)child).setTextColor(Color.parseColor(_optTemplate.Title.Font.Color));
				}
				catch(Exception e)
				{
					((CheckBox)child).setTextColor(Color.LTGRAY);
					Logger.logError(e);
				}
				
				try
				{
					((CheckBox)child).setTextSize(_optTemplate.Title.Font.PointSize);
				}
				catch(Exception e)
				{
					Logger.logError(e);
				}
				
				// Shared by both asset callbacks and left empty until setCheckboxImages fills it
				// once both images exist; a load failure leaves it empty.
				final StateListDrawable _cboxStates = new StateListDrawable();
				
				AssetRepository.getAssetContentAsync(
						_ctx,
						_optTemplate.SelectedAsset,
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
						_optTemplate.DeselectedAsset,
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
				
				// Sets every checkbox to the constructor's flag before the listener is attached,
				// so this does not write the model; the default is written at the end of the
				// method instead.
				if (_isChecked)
				{
					cb.setChecked(true);
				}
				else
				{
					cb.setChecked(false);
				}
				
				// 10 dp in pixels, rounded: at density 3.0, (int)(30.5) = 30 px extra on the left,
				// top and bottom.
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
						// Uses the tapped box's child position as the index into
						// _checkboxQuestions; the index stays 0 if the box is not among the
						// children.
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
						
						Set<String> delta = new HashSet<String>(retrieveModelValues());
						
						// Clearing the copy makes each write replace the whole value, so the model
						// holds exactly one entry: the checked option or "Not Selected".
						delta.clear();
						if (isChecked)
						{	
							delta.add(_checkboxQuestions.get(checkedChildIndex));
							getModel().setValue(getName(), delta);
						}
						else
						{
			                delta.add("Not Selected");
			                
			                getModel().setValue(getName(), delta);
		                }
					}
				});
			}
		}
		
		//Set the model value to the default setting on initialize.
		Set<String> delta = new HashSet<String>(retrieveModelValues());
		delta.clear();
		if (_isChecked)
		{	
			// Defaults to the first option, so _checkboxQuestions must be non-empty when
			// _isChecked is true; for example, with ["Yes"] and _isChecked true the model starts
			// as {"Yes"}, and otherwise as {"Not Selected"}.
			delta.add(_checkboxQuestions.get(0));
			getModel().setValue(getName(), delta);
		}
		else
		{	
            delta.add("Not Selected");	                
            getModel().setValue(getName(), delta);
		}
		
		return v;
	}

	@SuppressWarnings("unchecked")
	private Set<String> retrieveModelValues()
	{
		// A null model value becomes an empty set; the cast assumes any stored value is a Set of
		// strings.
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
		// Invalidates each checkbox after the base refresh, so images added to the state drawable
		// later are drawn.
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
		// A null error hides the error line; otherwise the message is shown in the error
		// template's colour.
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

	private TextView errorView;
	private FrameLayout container;
	private ArrayList<String> _checkboxQuestions;
	/**
	 * Initial state for every checkbox and for the model value.
	 */
	private boolean _isChecked;

	/**
	 * The checked image is added before the catch-all empty state set because StateListDrawable
	 * picks the first matching entry. The work is posted with runOnUiThread so the drawable and
	 * views change on the UI thread whichever thread runs the callback.
	 */
	private void setCheckboxImages(final StateListDrawable _cboxStates)
	{
		if ((_optTemplate.SelectedAsset.getDrawableContent() != null) &&
			(_optTemplate.DeselectedAsset.getDrawableContent() != null))
		{
			_ctx.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					_cboxStates.addState(new int[]{android.R.attr.state_checked}, 
				         _optTemplate.SelectedAsset.getDrawableContent());

					_cboxStates.addState(new int[0], 
				         _optTemplate.DeselectedAsset.getDrawableContent());
					
					refresh();
				}
			});
		}
	}

	private CheckboxElement _optTemplate;
	private Activity _ctx;
	private TextFieldElement _errorTemplate;
}
