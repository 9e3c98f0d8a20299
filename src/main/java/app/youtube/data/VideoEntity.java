/*
 * Holds nine string fields for one stored video, each read and written through a plain getter and
 * setter. VideoDaoImpl copies every field to and from one youtube_videos row. Implementing
 * Serializable lets instances go through Java serialization.
 */
package app.youtube.data;

import java.io.Serializable;

public final class VideoEntity implements Serializable {
    /**
     * Every field except videoId starts null, and a field never set is stored as NULL.
     */
    private String videoTitle;

    private String authorName;

    private String shortDescription;

    private String fullDescription;

    private String videoThumbnailUrl;

    /**
     * The view count is kept as text, so any numeric use needs parsing first.
     */
    private String noOfView;

    /**
     * The published date is kept as an unparsed string, in whatever format the writer stored.
     */
    private String publishedDate;

    private String videoDuration;
    /**
     * Defaults to NA rather than null, so a new entity binds the string NA to videos_id unless
     * setVideoId replaces it.
     */
    private String videoId = "NA";

    public final void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public final String getVideoId() {
        return this.videoId;
    }

    public final void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public final String getVideoTitle() {
        return this.videoTitle;
    }

    public final String getAuthorName() {
        return this.authorName;
    }

    public final void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public final void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public final String getShortDescription() {
        return this.shortDescription;
    }

    public final String getFullDescription() {
        return this.fullDescription;
    }

    public final void setFullDescription(String fullDescription) {
        this.fullDescription = fullDescription;
    }

    public final void setVideoThumbnailUrl(String videoThumbnailUrl) {
        this.videoThumbnailUrl = videoThumbnailUrl;
    }

    public final String getVideoThumbnailUrl() {
        return this.videoThumbnailUrl;
    }

    public final void setNoOfView(String noOfView) {
        this.noOfView = noOfView;
    }

    public final String getNoOfView() {
        return this.noOfView;
    }

    public final void setPublishedDate(String publishedDate) {
        this.publishedDate = publishedDate;
    }

    public final String getPublishedDate() {
        return this.publishedDate;
    }

    public final void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public final String getVideoDuration() {
        return this.videoDuration;
    }
}
