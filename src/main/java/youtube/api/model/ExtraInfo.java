/*
 * Adds to BaseInfo one mutable value string, which starts null rather than empty.
 */
package youtube.api.model;

public final class ExtraInfo extends BaseInfo {
    private String value;

    public final void setValue(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
