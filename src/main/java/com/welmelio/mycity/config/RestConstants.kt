package com.welmelio.mycity.config

/**
 * Server addresses and remote-update category ids (also imported as RESTConstants). baseUrl is
 * the backend the relative REST paths go to: the system property mycity.baseUrl or, by default,
 * this machine.
 */
object RestConstants {
    @JvmStatic
    var baseUrl: String = System.getProperty("mycity.baseUrl", "http://localhost:8080/")

    /** Host of the maps web services (places, geocoding): mycity.mapsUrl or this machine. */
    @JvmStatic
    var mapsBaseUrl: String = System.getProperty("mycity.mapsUrl", "http://localhost:8080/")

    @JvmStatic
    val categoryIdHome = "HOME_SCREEN"

    @JvmStatic
    val categoryIdAppConfig = "APP_CONFIG"

    @JvmStatic
    fun getUrlTalritia(): String = baseUrl + "talritia"

    @JvmStatic
    fun getUrlSrDetailsTemplate(): String = baseUrl + "srdetails/template"
}
