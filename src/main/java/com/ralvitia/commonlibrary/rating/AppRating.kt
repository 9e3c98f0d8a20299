package com.ralvitia.commonlibrary.rating

/** One rating: time stamp, user, stars as text (e.g. "4.0") and comment; the id is given by the server. */
class AppRating(
    val id: String?,
    val timestamp: String?,
    val userInfo: UserInfo?,
    val rating: String?,
    val comment: String?
)
