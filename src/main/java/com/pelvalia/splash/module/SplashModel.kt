/*
 * Holds the splash settings parsed by Gson: optional header, background and video elements, plus
 * DisplayDuration in milliseconds, where 0 selects a default.
 */
package com.pelvalia.splash.module

import com.pelvalia.core.module.BaseModuleModel
import com.pelvalia.thuzicore.models.elements.GraphicElement

class SplashModel : BaseModuleModel() {
    var Header: GraphicElement? = null
    var Background: GraphicElement? = null
    var SplashVideo: GraphicElement? = null
    var DisplayDuration: Int = 0
}
