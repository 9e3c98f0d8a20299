/*
 * Holds one cached post as five strings that FacebookPostDaoImpl writes to and reads from the
 * facebook_posts columns post_id, post_from, post, thumbnail_url and created_date. Each setter
 * stores its argument as given, null included.
 */
package social.facebook.database;

import java.io.Serializable;

/**
 * Will store information in offline storage
 */
public final class FacebookPost implements Serializable {

    public final String getPostId() {
        return postId;
    }

    public final void setPostId(String postId) {
        this.postId = postId;
    }

    private String postFrom;

    private String post;

    private String thumbnailUrl;

    private String createdDate;

    /**
     * Starts as "NA", while the other four fields start as null; getAll calls setPostId with the
     * column value, so a stored NULL replaces this default with null.
     */
    private String postId = "NA";

    public final void setPostFrom(String postFrom) {
        this.postFrom = postFrom;
    }

    public final String getPostFrom() {
        return this.postFrom;
    }

    public final String getPost() {
        return this.post;
    }

    public final void setPost(String post) {
        this.post = post;
    }

    public final void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public final String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public final String getCreatedDate() {
        return this.createdDate;
    }

    public final void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

}
