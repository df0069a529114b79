package com.pelvalia.thuziuserreg.viewmodels;

import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;
import com.pelvalia.thuziuserreg.models.UserRegWaiver;

/**
 * Read-only view model that exposes the waiver screen's layout elements from its template.
 */
public class WaiverViewModel {
    private final UserRegWaiver _template;

    public WaiverViewModel(UserRegWaiver template) {
        _template = template;
    }

    public GraphicElement getBackground() {
        return _template.Background;
    }

    public GraphicElement getHeader() {
        return _template.Header;
    }

    public LabelElement getTitle() {
        return _template.Title;
    }

    public LabelElement getBodyText() {
        return _template.BodyText;
    }

    public ButtonElement getAcceptButton() {
        return _template.AcceptButton;
    }

    public boolean getSkipWaiver() {
        // If there is no accept button, the screen is display only and
        // the waiver completion can be skipped and assumed.
        return _template.AcceptButton == null;
    }
}
