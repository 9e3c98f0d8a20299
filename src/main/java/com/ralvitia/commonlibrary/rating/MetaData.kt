package com.ralvitia.commonlibrary.rating

/**
 * App and device part of a feedback request (UserFeedbackFragment fills appId and appKey, the
 * third and fifth arguments). The key names are those of app.talritia.ApplicationMeta, which
 * describes the same app to the same Talritia server.
 */
class MetaData(
    val deviceId: String?,
    val device: String?,
    val appId: String?,
    @com.google.gson.annotations.SerializedName("package") val packageName: String?,
    val appKey: String?,
    val deviceModel: String?,
    val osVersion: String?,
    val platform: String?,
    val appVersion: String?,
    val versionCode: String?,
    val timeZone: String?
)
