/*
 * Supplies the API key, endpoint URLs and default place type.
 */
package com.welmelio.findmodule.config;

public interface FindConfig {
    String getApiKey();

    String getPlacesUrl();

    String getGeocodeUrl();

    String getBaseUrl();

    String getDefaultPlaceType();
}
