package com.ralvitia.networklib.db;

import com.ralvitia.networklib.network.NetworkConfig;

/**
 * Requests the DAO session when an instance is created.
 */
public final class DatabaseInitializer {

    {
        // Creating an instance only triggers the session request. The result is not kept.
        NetworkConfig.INSTANCE.getDaoSession();

    }
}
