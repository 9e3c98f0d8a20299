/*
 * Lets a loader report either the loaded list of posts or an error message.
 */
package social.facebook.callback;

import social.facebook.database.FacebookPost;

import java.util.ArrayList;

public interface FacebookPostsCallback {
    void onPostsLoaded(ArrayList<FacebookPost> facebookPostEntity);

    void onError(String errorMessage);
}
