/*
 * Writes the repository straight into the view model's public field, replacing any earlier value.
 */
package com.welmelio.mycity.myservicerequest;

public  final class MyServiceRequestViewModelInjector {

    public static final void injectRepository(MyServiceRequestViewModel instance, MyServiceRequestRepository repo) {
        instance.myServiceRequestRepository = repo;
    }
}
