package com.ralvitia.commonlibrary.rating

/** The user a feedback is sent for (UserFeedbackFragment's userName/userId arguments). */
class UserInfo(val userName: String?, val userId: String?)
