/*
 * Binds the generic module view model to a new SplashRepository instance.
 */
package com.pelvalia.splash.module

import com.pelvalia.core.module.BaseModuleViewModel

class SplashViewModel : BaseModuleViewModel<SplashModel>() {
    override fun instantiateRepository(): SplashRepository
        = SplashRepository()
}
