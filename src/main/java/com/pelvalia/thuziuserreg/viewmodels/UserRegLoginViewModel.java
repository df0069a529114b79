/*
 * Exposes the pieces of a UserRegLogin template (background, header, two title lines, subtitle and
 * four buttons) as getters for a login screen layout. Each getter returns the template field as it
 * stands, null included, and the class is not observable, so a binding sees no change
 * notifications from it.
 */
package com.pelvalia.thuziuserreg.viewmodels;

import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;
import com.pelvalia.thuziuserreg.models.UserRegLogin;

public class UserRegLoginViewModel {
    private final UserRegLogin _template;

    public UserRegLoginViewModel(UserRegLogin template) {
        _template = template;
    }

    public GraphicElement getBackground() {
        return _template.Background;
    }

    public GraphicElement getHeader() {
        return _template.Header;
    }

    public LabelElement getTitleLine1() {
        return _template.TitleLine1;
    }

    public LabelElement getTitleLine2() {
        return _template.TitleLine2;
    }

    public LabelElement getSubTitle() {
        return _template.SubTitle;
    }

    public ButtonElement getFacebookButton() {
        return _template.FacebookButton;
    }

    public ButtonElement getTwitterButton() {
        return _template.TwitterButton;
    }

    public ButtonElement getEmailButton() {
        return _template.EmailButton;
    }

    public ButtonElement getFooterButton() {
        return _template.FooterButton;
    }
}
