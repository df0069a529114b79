/*
 * Exposes the elements of a FinalImage template to data binding in the final image layout. It
 * holds no state beyond that template and reads the template's fields on each call.
 */
package com.pelvalia.thuzifancam.ui_capture;

import androidx.databinding.BaseObservable;

import com.pelvalia.thuzicore.models.elements.ButtonElement;
import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;
import com.pelvalia.thuzifancam.models.FinalImage;

public class CameraFinalImageViewModel extends BaseObservable {
    private final FinalImage _template;

    /**
     * The template must be non-null, because every getter reads a field of it.
     */
    CameraFinalImageViewModel(FinalImage template) {
        super();
        _template = template;
    }

    public GraphicElement getBackground() {
        return _template.Background;
    }

    public ButtonElement getShareInGalleryButton() {
        return _template.ShareInGalleryButton;
    }

    public LabelElement getShareInGalleryPrompt() {
        return _template.ShareInGalleryPrompt;
    }

    public ButtonElement getDoneButton() {
        return _template.DoneButton;
    }
}
