/*
 * Assigns a repository directly into the view model's public field, which getRepository then
 * reads.
 */
package com.welmelio.mycity.myservicerequest;

public final class MyServiceRequestDetailsViewModelInjector {

    public static void injectRepository(MyServiceRequestDetailsViewModel instance, MyServiceRequestDetailsRepository mySRDetailsRepository) {
        instance.repository = mySRDetailsRepository;
    }
}
