/*
 * Holds the view id resources of the feed screens as int constants, so feed code can name a view
 * through this class rather than through an R class. Each constant is read from the field of the
 * same name in the R class imported below when this class is initialized, and nothing here changes
 * at run time.
 */
package app.drawable;

import com.welmelio.mycity.qa.R;

/** View ids the feed screens look up; each is the id resource of the same name. */
public final class ViewIds {
    /**
     * The private constructor keeps the class from being instantiated, since it only holds static
     * constants.
     */
    private ViewIds() {
    }

    /**
     * A new constant here needs an id of the same name in the imported R class, or the line will
     * not compile.
     */
    public static final int btnPlayYoutubeVideo = R.id.btnPlayYoutubeVideo;
    public static final int btnViewAll = R.id.btnViewAll;
    public static final int imgThumbnail = R.id.imgThumbnail;
    public static final int imgYoutubeVideoThumb = R.id.imgYoutubeVideoThumb;
    public static final int progressBar = R.id.progressBar;
    public static final int recyclerViewYoutubeVideos = R.id.recyclerViewYoutubeVideos;
    public static final int socialFeedsTabLayout = R.id.socialFeedsTabLayout;
    public static final int socialFeedsViewPager = R.id.socialFeedsViewPager;
    public static final int swipeRefreshYoutubeVideos = R.id.swipeRefreshYoutubeVideos;
    public static final int textCreatedDate = R.id.textCreatedDate;
    public static final int textErrorMessage = R.id.textErrorMessage;
    public static final int textPost = R.id.textPost;
    public static final int textPostFrom = R.id.textPostFrom;
    public static final int textPostUrl = R.id.textPostUrl;
    public static final int textYoutubeVideoAuthor = R.id.textYoutubeVideoAuthor;
    public static final int textYoutubeVideoDesc = R.id.textYoutubeVideoDesc;
    public static final int textYoutubeVideoDuration = R.id.textYoutubeVideoDuration;
    public static final int textYoutubeVideoHeader = R.id.textYoutubeVideoHeader;
    public static final int textYoutubeVideoNoOfViews = R.id.textYoutubeVideoNoOfViews;
    public static final int textYoutubeVideoPublishedDate = R.id.textYoutubeVideoPublishedDate;
    public static final int textYoutubeVideoTitle = R.id.textYoutubeVideoTitle;
    public static final int youtubeVideosItem = R.id.youtubeVideosItem;
}
