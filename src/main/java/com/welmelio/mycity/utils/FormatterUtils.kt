package com.welmelio.mycity.utils

import android.text.TextUtils

/**
 * escapes a non-digit character from phone number.
 * e.g. if input parameter is (123) 456-7890
 * then method will replaces all non-digit characters and returns 1234567890
 */
fun String.extractPhoneNumber(): String = this.replace("\\D".toRegex(), "")

/**
 * formats input phone number to specific US phone number format
 * @param phoneNumber
 * @return (###) ###-####
 */
fun String.formatPhoneNumber(): String {
    val formattedPhoneNumber = StringBuilder(this)

    // Expects digits only. "1234567890" gives "(1234567890", then "(123) 4567890", then "(123)
    // 456-7890". Short input stays partial: "12" gives "(12".
    if (formattedPhoneNumber.isNotEmpty()) formattedPhoneNumber.insert(0, "(")
    if (formattedPhoneNumber.length > 4) formattedPhoneNumber.insert(4, ") ")
    if (formattedPhoneNumber.length > 9) formattedPhoneNumber.insert(9, "-")

    return formattedPhoneNumber.toString()
}

/**
 * this method select default string value incase of input string value is null or empty
 * @param inputValue input string value
 * @param defaultValue default string to apply
 * @return same input string value or default value
 */
fun getString(inputValue: String?, defaultValue: String) = if (inputValue.isNullOrEmpty()) defaultValue else inputValue

/**
 * this method parse coordinates from string
 * e.g. parse the coordinates 3.333,1.256 to [3.333 , 1.256]
 * @return Array of coordinates
 */
fun parseCoordinates(coordinates: String): Array<Double> {
    // Fewer than two parts throws IndexOutOfBoundsException, and non-numeric parts throw
    // NumberFormatException. Parts after the second are ignored.
    val split = coordinates.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    return arrayOf(split[0].toDouble(), split[1].toDouble())
}

/**
 * this method parses coordinates from string
 * e.g. parse the coordinates (3.333,1.256) to [3.333 , 1.256]
 * @return Array of coordinates
 */
fun parseCoordinates2(coordinates: String): Array<Double> {
    // All parentheses are removed, not only the outer pair. Parsing then follows parseCoordinates.
    val coords = coordinates.replace("(", "").replace(")", "")
    val split = coords.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    return arrayOf(split[0].toDouble(), split[1].toDouble())
}

/**
 * this method formats coordinates to string
 * e.g. formats the coordinates [3.333 , 1.256] to "3.333,1.256"
 * @return string value of coordinates separated by comma
 */
fun formatCoordinates(latitude: Double, longitude: Double): String = TextUtils.join(",", arrayOf(latitude.toString(), longitude.toString()))
