package com.welmelio.mycity.config;

import com.ralvitia.networklib.network.NetworkConfig;

/** Names the network library's database file. */
public final class DatabaseConfig implements NetworkConfig.DatabaseConfigProvider {
    @Override
    public String getDatabaseName() {
        return "mycity-network.db";
    }
}
