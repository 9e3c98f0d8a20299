/*
 * Listener with two no-argument hooks, one called for submit and one for reset.
 */
package com.welmelio.mycity.srtemplatedetails;

public interface TemplateCallback {

    public void onSubmit();

    public void onReset();

}
