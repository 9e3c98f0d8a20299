/*
 * Exposes the Facebook feed to the UI as four LiveData values and serves as the callback that
 * SocialFeedRepository reports to. loadPosts and refresh mark work as started, then hand this
 * object to the repository's loadFacebookFeed. onPostsLoaded and onError publish the outcome and
 * clear the marker. isRefreshing decides which indicator moves: a refresh toggles isRefreshing,
 * while an ordinary load toggles isLoading.
 */
package social.facebook.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.feed.repo.SocialFeedRepository;

import com.ralvitia.commonlibrary.DisposableViewModel;

import social.facebook.callback.FacebookPostsCallback;
import social.facebook.database.FacebookPost;

import java.util.ArrayList;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FacebookPostsViewModel extends DisposableViewModel implements FacebookPostsCallback {

    public final MutableLiveData<Boolean> getIsLoading() {
        return this.isLoading;
    }

    public final MutableLiveData<ArrayList<FacebookPost>> getPosts() {
        return this.posts;
    }

    public final MutableLiveData<String> getErrorMessage() {
        return this.errorMessage;
    }

    public final MutableLiveData<Boolean> getIsRefreshing() {
        return this.isRefreshing;
    }

    /**
     * posts becomes an empty list rather than null, so observers see an empty feed. The flags
     * become null, which showLoading and hideLoading treat like false because areEqual(null, true)
     * is false.
     */
    public final void resetState() {
        this.isLoading.setValue(null);
        this.posts.setValue(new ArrayList<>());
        this.errorMessage.setValue(null);
        this.isRefreshing.setValue(null);
        this.fetcher = null;
    }

    /**
     * With false, no repository is created and hideLoading runs at once; posts keep their last
     * value. For example, refresh(false) sets isRefreshing to true, showLoading leaves isLoading
     * alone, and hideLoading sets isRefreshing back to false.
     */
    public final void loadPosts(boolean isFetchDataFromServer) {
        showLoading();
        if (isFetchDataFromServer) {
            final Application application = this.getApplication();
            // A new repository is built on every server load, replacing any earlier fetcher.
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
        this.posts.setValue(posts);
        hideLoading();
    }

    @Override
    public void onError(String errorMessage2) {
        // "N/A", "null" in any letter case, and the empty string all become "N/A". For example,
        // "NULL" turns into "N/A", while "timeout" passes through unchanged.
        if (Intrinsics.areEqual(errorMessage2, "N/A") | StringsKt.equals(errorMessage2, "null", true) | errorMessage2.length() == 0) {
            errorMessage2 = "N/A";
        }
        this.errorMessage.setValue(errorMessage2);
        hideLoading();
    }

    public final void refresh(boolean isFetchDataFromServer) {
        // Set before loadPosts so that showLoading sees a refresh in progress and skips isLoading.
        isRefreshing.setValue(true);
        loadPosts(isFetchDataFromServer);
    }

    // The full-screen loading indicator is only shown when no refresh is in progress.
    private final void showLoading() {
        final MutableLiveData<Boolean> refreshingLiveData = this.isRefreshing;
        if (!Intrinsics.areEqual(refreshingLiveData.getValue(), true)) {
            this.isLoading.setValue(true);
        }
    }

    /**
     * Clears only the indicator that was raised: after a refresh, isRefreshing goes from true to
     * false and isLoading is untouched.
     */
    private final void hideLoading() {
        final MutableLiveData<Boolean> refreshingLiveData = this.isRefreshing;
        if (Intrinsics.areEqual((Boolean) refreshingLiveData.getValue(), true)) {
            this.isRefreshing.setValue(false);
        } else {
            this.isLoading.setValue(false);
        }
    }



    private MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    private MutableLiveData<ArrayList<FacebookPost>> posts = new MutableLiveData<>();
    private MutableLiveData<String> errorMessage = new MutableLiveData<>();
    private MutableLiveData<Boolean> isRefreshing = new MutableLiveData<>();

    private SocialFeedRepository fetcher;

    /**
     * resetState runs here so every LiveData holds a value before any observer attaches.
     */
    public FacebookPostsViewModel(Application application) {
        super(application);
        resetState();
    }

}
