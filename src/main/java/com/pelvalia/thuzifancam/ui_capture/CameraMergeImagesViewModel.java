/*
 * Adapter for data binding: each getter returns one element of the Merge template given at
 * construction, with no copying or defaults. The constructor is package-private, so only code in
 * this package can create it.
 */
package com.pelvalia.thuzifancam.ui_capture;

import androidx.databinding.BaseObservable;

import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;
import com.pelvalia.thuzifancam.models.Merge;

/**
 * Exposes the Merge template's elements to data binding. Every getter dereferences the template,
 * so it must not be null.
 */
public class CameraMergeImagesViewModel extends BaseObservable {
    private final Merge _template;

    /**
     * Nothing here calls notifyChange or notifyPropertyChanged, so bindings read these values once
     * and are not told of later template changes.
     */
    CameraMergeImagesViewModel(Merge template) {
        super();
        _template = template;
    }

    public GraphicElement getBackground() {
        return _template.Background;
    }

    public GraphicElement getButtonBar() {
        return _template.ButtonBar;
    }

    public ButtonElement getDoneButton() {
        return _template.DoneButton;
    }

    public LabelElement getChangeOverlayCaption() {
        return _template.ChangeOverlayCaption;
    }

    public GraphicElement getInstructionalOverlay() {
        return _template.InstructionalOverlay;
    }

    public ButtonElement getPreviousOverlayButton() {
        return _template.PreviousOverlayButton;
    }

    public ButtonElement getNextOverlayButton() {
        return _template.NextOverlayButton;
    }
}
