package com.telrenia.module.ptcore.api.types.raw

/**
 * A configured element: optional text with its font, an asset and a background colour ("#RRGGBB").
 */
data class Style(val title: Title?, val asset: Asset?, val backColor: String?) {
    /**
     * Both the text and the font may be absent.
     */
    data class Title(val text: String?, val font: Font?)
}
