/*
 * Mutable holder for one video's id, title, url, enabled flag and thumbnail string; every field
 * starts null and none has a JSON mapping.
 */
package youtube.api.model;

public final class VideoMetadata {
    private String id;
    private String title;
    private String url;
    /**
     * A boxed Boolean, so it has three states: true, false, and null until setEnabled is called.
     */
    private Boolean enabled;
    /**
     * Holds a single string rather than a Thumbnail object.
     */
    private String thumbnail;

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public final Boolean getEnabled() {
        return this.enabled;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getThumbnail() {
        return this.thumbnail;
    }

    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
