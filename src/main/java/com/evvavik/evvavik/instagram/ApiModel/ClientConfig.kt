/*
 * Carries nullable, mutable client settings such as language, version code, country code and user
 * id.
 */
package com.evvavik.evvavik.instagram.ApiModel

class ClientConfig (
    var lang: String?,
    var versionCode: Int?,
    var bundleId: String?,
    var idfa: String?,
    var countryCode: String?,
    var adjustUserId: String?,
    var adjustTrackerName: String?,
    var userId: String?
)
