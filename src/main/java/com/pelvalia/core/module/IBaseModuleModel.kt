/*
 * Fields that module config models expose, set by the repository after loading.
 */
package com.pelvalia.core.module

interface IBaseModuleModel {
    var mobileAppId: String?
    var eventId: String?
    var id: String?
    var firstTimeOnly: Boolean?
    var onCompletionRoute: String?
}
