package social.facebook.viewmodel;

import android.app.Application;

import androidx.lifecycle.u;

import app.feed.repo.SocialFeedRepository;

import com.ralvitia.commonlibrary.DisposableViewModel;

import social.facebook.callback.FacebookPostsCallback;
import social.facebook.database.FacebookPost;

import java.util.ArrayList;

import k.f0.g_2;
import kotlin.jvm.internal.Intrinsics;

public final class FacebookPostsViewModel extends DisposableViewModel implements FacebookPostsCallback {

    public final u<Boolean> getIsLoading() {
        return this.isLoading;
    }

    public final u<ArrayList<FacebookPost>> getPosts() {
        return this.posts;
    }

    public final u<String> getErrorMessage() {
        return this.errorMessage;
    }

    public final u<Boolean> getIsRefreshing() {
        return this.isRefreshing;
    }

    /**
     * Returns every field to its starting value and drops the repository. The constructor calls
     * this, so a new instance starts in the same state, with posts as an empty list rather than
     * null.
     */
    public final void resetState() {
        this.isLoading.b(null);
        this.posts.b(new ArrayList<>());
        this.errorMessage.b(null);
        this.isRefreshing.b(null);
        this.fetcher = null;
    }

    /**
     * When isFetchDataFromServer is false, only the loading flags are cleared and posts stay as
     * they were.
     */
    public final void loadPosts(boolean isFetchDataFromServer) {
        showLoading();
        if (isFetchDataFromServer) {
            final Application application = this.c();
            // Kept in a field so the repository outlives this call. This view model is passed to
            // it as the callback.
            this.fetcher = new SocialFeedRepository(application);
            SocialFeedRepository repository = this.fetcher;
            if (repository != null) {
                repository.loadFacebookFeed(this);
            }
        } else {
            hideLoading();
        }
    }

    @Override
    public void onPostsLoaded(ArrayList<FacebookPost> posts) {
        this.posts.b(posts);
        hideLoading();
    }

    @Override
    public void onError(String errorMessage2) {
        // Empty and "N/A" messages both end up as "N/A", so observers see a single placeholder.
        if (Intrinsics.areEqual(errorMessage2, "N/A") | g_2.b(errorMessage2, "null", true) | errorMessage2.length() == 0) {
            errorMessage2 = "N/A";
        }
        this.errorMessage.b(errorMessage2);
        hideLoading();
    }

    public final void refresh(boolean isFetchDataFromServer) {
        // Set before loadPosts so that showLoading sees a refresh in progress and leaves isLoading
        // alone.
        isRefreshing.b(true);
        loadPosts(isFetchDataFromServer);
    }

    // The full-screen loading indicator is only shown when no refresh is in progress.
    private final void showLoading() {
        final u<Boolean> refreshingLiveData = this.isRefreshing;
        if (!Intrinsics.areEqual(refreshingLiveData.a(), true)) {
            this.isLoading.b(true);
        }
    }

    /**
     * Clears whichever flag the load started with: isRefreshing after a refresh, otherwise
     * isLoading.
     */
    private final void hideLoading() {
        final u<Boolean> refreshingLiveData = this.isRefreshing;
        if (Intrinsics.areEqual((Boolean) refreshingLiveData.a(), true)) {
            this.isRefreshing.b(false);
        } else {
            this.isLoading.b(false);
        }
    }



    private u<Boolean> isLoading = new u<>();
    private u<ArrayList<FacebookPost>> posts = new u<>();
    private u<String> errorMessage = new u<>();
    private u<Boolean> isRefreshing = new u<>();

    private SocialFeedRepository fetcher;

    public FacebookPostsViewModel(Application application) {
        super(application);
        resetState();
    }

}
