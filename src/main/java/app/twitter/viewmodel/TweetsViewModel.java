/*
 * Holds the tweets screen's state as LiveData: the loading flag, the tweet list, the error text
 * and the pull-to-refresh flag. A fetch creates a repository that reports back through this
 * object's TweetsCallback methods, and both callbacks end the loading state. The refresh flag
 * decides which indicator is used: refresh sets it before fetching, so showLoading leaves the
 * loading flag alone and hideLoading clears the refresh flag instead. Because every update goes
 * through LiveData.setValue, the methods and callbacks must run on the main thread.
 */
package app.twitter.viewmodel;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.ralvitia.commonlibrary.DisposableViewModel;

import app.feed.repo.SocialFeedRepository;
import app.twitter.callbacks.TweetsCallback;
import app.twitter.database.TweetEntity;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class TweetsViewModel extends DisposableViewModel implements TweetsCallback {

    private SocialFeedRepository fetcher;
    private MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();
    private MutableLiveData<ArrayList<TweetEntity>> tweetsLiveData = new MutableLiveData<>();
    private MutableLiveData<String> errorLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> refreshLiveData = new MutableLiveData<>();

    public final MutableLiveData<Boolean> getLoading() {
        return this.loadingLiveData;
    }

    public final MutableLiveData<ArrayList<TweetEntity>> getTweets() {
        return this.tweetsLiveData;
    }

    public final MutableLiveData<String> getError() {
        return this.errorLiveData;
    }

    public final MutableLiveData<Boolean> getRefresh() {
        return this.refreshLiveData;
    }

    /**
     * Restores the initial state: the tweet list becomes an empty list rather than null, and the
     * other three values become null.
     */
    public final void reset() {
        this.loadingLiveData.setValue(null);
        this.tweetsLiveData.setValue(new ArrayList<>());
        this.errorLiveData.setValue((String) null);
        this.refreshLiveData.setValue(null);
        this.fetcher = null;
    }

    public final void fetchTweets(boolean isFetchDataFromServer) {
        this.showLoading();
        // When not fetching from the server, the indicator just shown is hidden again immediately,
        // so no loading state is left running.
        if (isFetchDataFromServer) {
            Application application = this.getApplication();
            Intrinsics.checkExpressionValueIsNotNull(application, "getApplication()");
            SocialFeedRepository repo = new SocialFeedRepository(application);
            this.fetcher = repo;
            // The repository's callbacks arrive here in onTweetsFetched or onError.
            if (repo != null) {
                repo.loadTwitterFeed(this);
            }

        } else {
            this.hideLoading();
        }
    }

    @Override
    public void onTweetsFetched(ArrayList<TweetEntity> twitterPostEntity) {
        Intrinsics.checkParameterIsNotNull(twitterPostEntity, "twitterPostEntity");
        this.tweetsLiveData.setValue(twitterPostEntity);
        this.hideLoading();
    }

    @Override
    public void onError(String errorMessage) {
        Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
        // Normalises the error text: "N/A", any casing of "null" such as "NULL", and the empty
        // string all become "N/A".
        if (Intrinsics.areEqual(errorMessage, "N/A") | StringsKt.equals(errorMessage, "null", true) | errorMessage.length() == 0) {
            errorMessage = "N/A";
        }

        this.errorLiveData.setValue(errorMessage);
        this.hideLoading();
    }

    public TweetsViewModel(Application application) {
        super(application);
        Intrinsics.checkParameterIsNotNull(application, "application");
        // Called in the constructor so every LiveData starts from a known value.
        this.reset();
    }

    public final void refresh(boolean isFetchDataFromServer) {
        // Must be set before fetching so showLoading sees an active refresh; for example,
        // refresh(true) leaves loading untouched, and on the result hideLoading sets refresh to
        // false.
        this.refreshLiveData.setValue(true);
        this.fetchTweets(isFetchDataFromServer);
    }

    // The loading indicator is only shown when no pull-to-refresh is running.
    private final void showLoading() {
        Boolean refreshing = this.refreshLiveData.getValue();
        boolean notRefreshing;
        // A refresh value that was never set, or was reset to null, counts as not refreshing.
        if (!(refreshing == null ? false : refreshing)) {
            notRefreshing = true;
        } else {
            notRefreshing = false;
        }

        if (notRefreshing) {
            this.loadingLiveData.setValue(true);
        }

    }

    private final void hideLoading() {
        // Only a true refresh flag is cleared; for null or false, the plain loading flag is turned
        // off.
        if (Intrinsics.areEqual((Boolean) this.refreshLiveData.getValue(), true)) {
            this.refreshLiveData.setValue(false);
        } else {
            this.loadingLiveData.setValue(false);
        }

    }
}
