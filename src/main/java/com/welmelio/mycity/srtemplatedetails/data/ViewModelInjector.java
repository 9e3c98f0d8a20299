/*
 * Sets a TemplateDetailsViewModel's repository field directly from outside that class.
 */
package com.welmelio.mycity.srtemplatedetails.data;

public final class ViewModelInjector {
    public static final void injectRepository(TemplateDetailsViewModel instance, TemplateRepository repository) {
        instance.repository = repository;
    }

}
