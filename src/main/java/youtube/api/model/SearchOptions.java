/*
 * Carries search parameters on top of BaseInfo, keeping the query, order and page token as mutable
 * strings that start empty.
 */
package youtube.api.model;

public final class SearchOptions extends BaseInfo {
    private String query = "";
    private String order = "";
    /**
     * Starts empty; setPageToken stores whatever string it is given, null included.
     */
    private String pageToken = "";

    public final void setMaxResults(Integer maxResults) {
    }

    public final void setQuery(String query) {
        this.query = query;
    }

    public final String getQuery() {
        return this.query;
    }

    public final void setOrder(String order) {
        this.order = order;
    }

    public final String getOrder() {
        return this.order;
    }

    public final String getPageToken() {
        return this.pageToken;
    }

    public final void setPageToken(String pageToken) {
        this.pageToken = pageToken;
    }

    public final void setRegion(String region) {
    }

    public final void setLanguage(String language) {
    }
}
