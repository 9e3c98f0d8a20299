/*
 * Carries a response status or error for the network layer, and moves it between Android
 * components as a Parcelable. The secondary constructor reads the fields in the same order that
 * writeToParcel writes them: three ints, then four strings, then the styled text. The two must
 * therefore change together.
 */
package com.ralvitia.networklib.remoteupdate

import android.os.Parcel
import android.os.Parcelable
import android.text.Spanned
import android.text.TextUtils

data class Message(
    var errorCode: Int = 0,
    var headerCode: Int = 9999,
    var statusCode: Int = 9999,
    val title: String = "",
    var message: String = "",
    var localizedErrorMessage: String = "",
    var talriTiaId: String = "",
    var formattedMessage: Spanned? = null,
    var isDefaultMessage: Boolean? = false
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString()
    ) {
        // Read last because writeToParcel writes the styled text after the four strings. TextUtils
        // keeps the text's spans across the parcel.
        formattedMessage = TextUtils.CHAR_SEQUENCE_CREATOR
            .createFromParcel(parcel) as Spanned?

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(errorCode)
            writeInt(headerCode)
            writeInt(statusCode)
            writeString(title)
            writeString(message)
            writeString(localizedErrorMessage)
            writeString(talriTiaId)
            TextUtils.writeToParcel(formattedMessage, parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it when rebuilding a Message from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Message> {
        override fun createFromParcel(parcel: Parcel): Message {
            return Message(parcel)
        }

        override fun newArray(size: Int): Array<Message?> {
            return arrayOfNulls(size)
        }
    }
}
