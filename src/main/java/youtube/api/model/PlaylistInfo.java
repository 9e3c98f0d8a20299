/*
 * Adds a playlist's item count, name and token string to BaseInfo; the count starts at 0 and the
 * strings start empty.
 */
package youtube.api.model;

public final class PlaylistInfo extends BaseInfo {
    /**
     * A boxed Integer, so setCount(null) is accepted and getCount may then return null.
     */
    private Integer count = 0;
    private String name = "";
    private String token = "";

    public final void setCount(Integer count) {
        this.count = count;
    }

    public final Integer getCount() {
        return this.count;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    public final String getToken() {
        return this.token;
    }
}
