/*
 * Reports to the caller either a loaded list of video entities or an error message.
 */
package youtube.videos.callback;

import app.youtube.data.VideoEntity;

import java.util.ArrayList;

public interface VideosCallback {
    void onVideosLoaded(ArrayList<VideoEntity> youtubeVideoEntityArrayList);

    void onError(String message);
}
