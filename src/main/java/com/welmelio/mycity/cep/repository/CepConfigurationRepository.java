/*
 * Forwards configuration requests to a remote data source: it keeps the ConfigurationApi given at
 * construction and passes each parameter map to it unchanged.
 */
package com.welmelio.mycity.cep.repository;

import com.welmelio.mycity.cep.datasource.ConfigurationApi;
import com.welmelio.mycity.cep.model.ConfigurationResponse;

import java.util.HashMap;

public final class CepConfigurationRepository {

    private final ConfigurationApi dataSource;

    /**
     * @param cepConfigurationApi - remote data source of the configuration
     */
    public CepConfigurationRepository(final ConfigurationApi cepConfigurationApi) {
        this.dataSource = cepConfigurationApi;
    }

    /**
     * @param hashMap - request parameters
     *
     * @return - ConfigurationResponse
     */
    public final ConfigurationResponse fetchConfiguration(HashMap<String, String> hashMap) {
        // Runs on the calling thread and returns the data source's response as is; exceptions from
        // the data source reach the caller.
        return dataSource.fetchConfiguration(hashMap);
    }


}
