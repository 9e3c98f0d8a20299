package com.welmelio.mycity.utils;

/**
 * Holds all App URL's.
 */
public final class AppURLConstants {

    /**
     * Url for COVID 19 Info
     */
    public static final String URL_COVID_INFO = "http://www.city.example/depts/ced/emergency/covid_19/default.asp";

    /** Pay Parking Bill URL**/
    public static final String URL_PARKING_CITATION_BILL = "https://www.pticket.com/scripts/Autobahn.exe/Execute?Application=pTicket&Program=REPORT-query_citation&parmAGENCY_STATE=CA&parmAGENCY_LOC=PICO&DSI=0";

    /** Water Bill URL**/
    public static final String URL_WATER_BILL = "https://ipn.paymentus.com/cp/pcr";

    /** Recreation Guide URL**/
    public static final String URL_REC_GUIDE = "https://en.calameo.com/read/00346091563ef09abdbd7";

    /** Magazine URL**/
    public static final String URL_PICO_RIVERA_MAGAZINE = "https://www.citymagazine.example/contact";

    /** Prime Energy URL **/
    public static final String URL_PRIME_ENERGY = "https://www.poweredbyprime.org/";

    /**
     * Single shared instance. All the URLs are static constants, so it holds no state.
     */
    public static final AppURLConstants INSTANCE = new AppURLConstants();

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private AppURLConstants() {
    }
}
