/*
 * Exposes an OverlayList template's layout values to data binding for the overlay list, and keeps
 * a column count that survives recreation. The count comes from the saved Bundle when one is
 * given, and otherwise from the template default. onSaveIntanceState writes the count back under
 * the same key.
 */
package com.pelvalia.thuzifancam.ui_capture;

import android.os.Bundle;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzifancam.models.OverlayList;

public class OverlaySelectorViewModel extends BaseObservable
{
	private static final String INSTANCE_STATE_COLUMN_COUNT = "overlay-list-view-model-column-count";
	
	private final OverlayList _template;
	private int _columnCount;
	
	OverlaySelectorViewModel(Bundle savedInstanceState, OverlayList template)
	{
		_template = template;
		if(savedInstanceState == null)
		{
			_columnCount = _template.DefaultOverlayColumnCount;
		}
		else
		{
			// If the bundle lacks the key, the template default is used, just as when there is no
			// bundle.
			_columnCount = savedInstanceState.getInt(INSTANCE_STATE_COLUMN_COUNT, _template.DefaultOverlayColumnCount);
		}
	}
	
	@Bindable
	int getColumnCount()
	{
		return _columnCount;
	}
	
	public int getOverlayColumnSpacing()
	{
		return _template.OverlayColumnSpacing;
	}
	
	public GraphicElement getBackground()
	{
		return _template.Background;
	}
	
	public GraphicElement getHeader()
	{
		return _template.Header;
	}
	
	public GraphicElement getOverlayItemBackground()
	{
		return _template.OverlayItemBackground;
	}
	
	void onSaveIntanceState(Bundle outState)
	{
		outState.putInt(INSTANCE_STATE_COLUMN_COUNT, _columnCount);
	}
}
