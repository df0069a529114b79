package com.pelvalia.thuzicore.models.elements;

/**
 * Checkbox element with separate fonts for its label and options.
 */
public class MultipleChoiceElement extends CheckboxElement {
	// Label view font
	public MobileAppTextFont TitleFont;

	// Options view font
	public MobileAppTextFont OptionFontFont;
}
