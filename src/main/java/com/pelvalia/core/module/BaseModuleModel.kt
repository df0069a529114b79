/*
 * Shared identity and routing fields for module config models, marked @Transient so Gson leaves
 * them out of JSON.
 */
package com.pelvalia.core.module

abstract class BaseModuleModel : IBaseModuleModel {

    @Transient
    override var mobileAppId: String? = null

    @Transient
    override var eventId: String? = null

    @Transient
    override var id: String? = null

    @Transient
    override var firstTimeOnly: Boolean? = null

    @Transient
    override var onCompletionRoute: String? = null

}
