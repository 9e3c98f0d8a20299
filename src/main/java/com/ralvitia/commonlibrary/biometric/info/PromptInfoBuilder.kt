package com.ralvitia.commonlibrary.biometric.info

/** Builds the prompt texts with the given block (the Kotlin form of PromptInfo.Companion.create). */
fun buildPromptInfo(block: PromptInfo.Builder.() -> Unit): PromptInfo = PromptInfo.Builder().apply(block).build()
