package com.welmelio.mycity.config;

import com.welmelio.findmodule.config.FindConfig;

/**
 * Find module settings: the maps web service addresses (RestConstants.mapsBaseUrl) and the key the
 * requests carry.
 */
public final class MapsApiKeys implements FindConfig {
    @Override
    public String getApiKey() {
        return System.getProperty("mycity.mapsKey", "mycity-maps-key");
    }

    @Override
    public String getPlacesUrl() {
        return RestConstants.getMapsBaseUrl();
    }

    @Override
    public String getGeocodeUrl() {
        return RestConstants.getMapsBaseUrl() + "maps/api/";
    }

    @Override
    public String getBaseUrl() {
        return RestConstants.getMapsBaseUrl();
    }

    @Override
    public String getDefaultPlaceType() {
        return "police";
    }
}
