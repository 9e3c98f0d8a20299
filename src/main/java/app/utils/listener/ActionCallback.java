/*
 * Declares a callback for two outcomes, success or failure, with no payload.
 */
package app.utils.listener;

public interface ActionCallback {
    void onSuccess();

    void onFailure();
}
