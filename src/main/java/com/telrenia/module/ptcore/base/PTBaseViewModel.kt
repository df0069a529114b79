/*
 * Gives view models the PTCore instance, read on each access.
 */
package com.telrenia.module.ptcore.base

import androidx.lifecycle.ViewModel
import com.telrenia.module.ptcore.PTCore

open class PTBaseViewModel : ViewModel() {
    protected val core: PTCore get() = PTCore.core
}
