/*
 * Layout template for the registration form screen, read by FormFragment and its view model.
 * FormFragment only validates a text field when its element is non-null, and a null OptInCheckbox
 * hides the opt-in box and forces opt-in to false.
 */
package com.pelvalia.thuziuserreg.models;

import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.CheckboxElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;
import com.pelvalia.thuzicore.models.elements.TextFieldElement;

public class UserRegForm {
    public GraphicElement Header;
    public GraphicElement Background;

    public LabelElement Title;

    public TextFieldElement FirstName;
    public TextFieldElement LastName;
    public TextFieldElement Email;
    public TextFieldElement Phone;
    public TextFieldElement ZipCode;
    public ButtonElement SubmitButton;

    public CheckboxElement OptInCheckbox;

}
