package com.ralvitia.commonlibrary.notification

/** Lock-screen visibility of a notification: HIDDEN shows it without its content, SECRET not at all. */
enum class Visibility {
    HIDDEN, SECRET, PUBLIC
}
