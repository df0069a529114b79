/*
 * Exposes a Capture template's graphics and buttons to data binding for the capture screen, and
 * picks the flash button from an integer flash mode. setFlash stores the mode and signals a change
 * to flashButton, so bound views call getFlashButton again and get the matching button.
 */
package com.pelvalia.thuzifancam.ui_capture;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.telrenia.module.eventappmodule.BR;
import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzifancam.models.Capture;

public class CapturePictureViewModel extends BaseObservable
{
	private final Capture _template;
	
	CapturePictureViewModel(Capture template)
	{
		_template = template;
	}
	
	public GraphicElement getBackground()
	{
		return _template.Background;
	}
	
	public GraphicElement getHeader()
	{
		return _template.Header;
	}
	
	private int _flash;
	public void setFlash(int flash)
	{
		_flash = flash;
		notifyPropertyChanged(BR.flashButton);
	}
	
	public int getFlash()
	{
		return _flash;
	}
	
	@Bindable
	public ButtonElement getFlashButton()
	{
		// Mode 0 gives the off button, 1 the on button and 3 the torch button. Mode 2 and any
		// other value, such as 7, fall through to the auto button.
		switch(_flash)
		{
			case 0:
				return _template.FlashOffButton;
			case 1:
				return _template.FlashOnButton;
			case 3:
				return _template.FlashTorchButton;
			case 2:
			default:
				return _template.FlashAutoButton;
		}
	}
	
	public ButtonElement getCaptureButton()
	{
		return _template.CaptureButton;
	}
	
	public ButtonElement getFlipCameraButton()
	{
		return _template.FlipCameraButton;
	}
}
