/*
 * Exposes one walkthrough page's layout elements to data binding. Each bindable getter reads one
 * field of the WalkthroughPage passed to the constructor, so a layout can bind the background,
 * header, footer, title and body text directly.
 */
package com.pelvalia.thuziwalkthrough.viewmodels;

import androidx.annotation.NonNull;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.pelvalia.thuzicore.models.elements.GraphicElement;
import com.pelvalia.thuzicore.models.elements.LabelElement;
import com.pelvalia.thuziwalkthrough.models.WalkthroughPage;

public class WalkthroughPageViewModel extends BaseObservable {
    private WalkthroughPage _template;

    public WalkthroughPageViewModel(@NonNull WalkthroughPage template) {
        _template = template;
    }

    @SuppressWarnings("unused")
    @Bindable
    public GraphicElement getBackground() {
        // Like every getter here, this returns null rather than throwing when no template is held.
        // The constructor's @NonNull is only an annotation and does not stop a null argument.
        if (_template == null)
            return null;

        return _template.Background;
    }

    @SuppressWarnings("unused")
    @Bindable
    public GraphicElement getHeader() {
        if (_template == null)
            return null;

        return _template.Header;
    }

    @SuppressWarnings("unused")
    @Bindable
    public GraphicElement getFooter() {
        if (_template == null)
            return null;

        return _template.Footer;
    }

    @SuppressWarnings("unused")
    @Bindable
    public LabelElement getTitleLayout() {
        if (_template == null)
            return null;

        return _template.Title;
    }

    @SuppressWarnings("unused")
    @Bindable
    public LabelElement getBodyTextLayout() {
        if (_template == null)
            return null;

        return _template.BodyText;
    }
}
