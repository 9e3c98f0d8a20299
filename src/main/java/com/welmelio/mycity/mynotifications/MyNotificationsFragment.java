/*
 * Shows the signed-in user's stored notifications in a swipe-to-refresh list. After the view is
 * built, onViewCreated configures the RecyclerView, obtains the view model and calls
 * loadNotifications. That method takes the user id from the first user-info row, asks the view
 * model for that user's notifications, and then either shows an empty-state message or installs a
 * NotificationsAdapter. onRefresh reruns the same load synchronously, bracketed by progress and
 * refresh indicators. Views are reached through an id-keyed cache that is cleared when the view is
 * destroyed.
 */
package com.welmelio.mycity.mynotifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.db.ServiceRequestEntity;
import com.welmelio.mycity.notification.model.NotificationItem;
import com.welmelio.mycity.oldauthdb.AuthDatabaseHolder;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.viewtype.ViewTypes;
import com.welmelio.mycity.utils.FirebaseAnalyticsUtilsKt;
import com.ralvitia.commonlibrary.BaseFragment;
import com.ralvitia.commonlibrary.image.ViewUtils;
import com.ralvitia.networklib.remoteupdate.model2.RemoteAppMessage;
import com.ralvitia.networklib.remoteupdate.provider.AppMessageProvider;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MyNotificationsFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    private MyNotificationsViewModel viewModel;
    private NotificationsAdapter notificationsAdapter;
    /**
     * Holds the last result of loadNotifications. It is null when no user id or view model was
     * available, and in that case it is still handed to the adapter.
     */
    private List<NotificationItem> notifications;

    @Override
    public String getScreenTitle() {
        String title = getResources().getString(R.string.screentitle_mynotifications);
        Intrinsics.checkExpressionValueIsNotNull(title, "resources.getString(R.st\u2026eentitle_mynotifications)");
        return title;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_my_notifications, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedState);
        ((SwipeRefreshLayout) _$_findCachedViewById(ViewIds.swipeRefreshMyNotification))
                .setOnRefreshListener(this);
        ((RecyclerView) _$_findCachedViewById(ViewIds.recyclerMyNotification)).addItemDecoration(
                new DividerItemDecoration(getActivity(), 1));
        ((RecyclerView) _$_findCachedViewById(ViewIds.recyclerMyNotification)).setHasFixedSize(true);
        RecyclerView recyclerMyNotification = (RecyclerView) _$_findCachedViewById(ViewIds.recyclerMyNotification);
        if (recyclerMyNotification != null) {
            recyclerMyNotification.setLayoutManager(new LinearLayoutManager(getActivity()));
        }
        RecyclerView recyclerMyNotification2 = (RecyclerView) _$_findCachedViewById(ViewIds.recyclerMyNotification);
        Intrinsics.checkExpressionValueIsNotNull(recyclerMyNotification2, "recyclerMyNotification");
        recyclerMyNotification2.setItemAnimator(new DefaultItemAnimator());
        // initViewModel must run before loadNotifications, which reads viewModel; without it the
        // list comes back null and the adapter shows no items.
        initViewModel();
        loadNotifications();
    }

    private final void loadNotifications() {
        // The user id is read from the status field of the first row returned by
        // getUserInfoDao().getAll(), so at least one stored row is assumed.
        String userId = ((ServiceRequestEntity)AuthDatabaseHolder.INSTANCE
                .getUserInfoDao()
                .getAll()
                .get(0))
                .getStatus();
        // A null user id or a null view model leaves notifications null. That case falls to the
        // else branch below and produces an adapter with zero items rather than the empty-state
        // message.
        notifications = null == userId
                ? null
                : null == viewModel ? null : viewModel.getNotifications(userId);
        // Only a non-null, empty list shows the empty-state text. Its content is the title of the
        // remote app message for the empty view type, or no text when no such message is
        // available.
        if (null != notifications && notifications.size() == 0) {
            TextView textErrorMessage = (TextView) _$_findCachedViewById(ViewIds.textErrorMessage);
            Intrinsics.checkExpressionValueIsNotNull(textErrorMessage, "textErrorMessage");
            ViewUtils.setVisible(textErrorMessage, false, 1, (Object) null);
            AppMessageProvider messageProvider = new AppMessageProvider();
            RemoteAppMessage appMessage = messageProvider.getAppMessage(ViewTypes.Companion.getViewTypeEmpty());
            TextView textErrorMessage2 = (TextView) _$_findCachedViewById(ViewIds.textErrorMessage);
            Intrinsics.checkExpressionValueIsNotNull(textErrorMessage2, "textErrorMessage");
            String str = null == appMessage ? null : appMessage.getTitle();
            textErrorMessage2.setText(str);
            ((TextView) _$_findCachedViewById(ViewIds.textErrorMessage)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Tapping the empty-state text reruns the whole refresh cycle.
                    onRefresh();
                }
            });
        } else {
            // Covers both a null list and a non-empty one: the message is hidden and a fresh
            // adapter replaces any previous one.
            TextView textErrorMessage3 = (TextView) _$_findCachedViewById(ViewIds.textErrorMessage);
            Intrinsics.checkExpressionValueIsNotNull(textErrorMessage3, "textErrorMessage");
            ViewUtils.setGone(textErrorMessage3);
            NotificationsAdapter adapter = null;
            // Without an attached activity the adapter stays null, and the RecyclerView is given
            // no adapter.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                Intrinsics.checkExpressionValueIsNotNull(activity, "it");
                adapter = new NotificationsAdapter(activity, notifications);
            }
            notificationsAdapter = adapter;
            RecyclerView recyclerMyNotification2 = (RecyclerView)
                    _$_findCachedViewById(ViewIds.recyclerMyNotification);
            if (recyclerMyNotification2 != null) {
                recyclerMyNotification2.setAdapter(notificationsAdapter);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Everything here runs on the calling thread. The progress bar and refresh spinner are
        // switched on and the list hidden, then loadNotifications runs, then the indicators are
        // switched off and the list shown again, all before the method returns.
        ProgressBar progressBarMyNotification = (ProgressBar) _$_findCachedViewById(ViewIds.progressBarMyNotification);
        Intrinsics.checkExpressionValueIsNotNull(progressBarMyNotification, "progressBarMyNotification");
        ViewUtils.setVisible(progressBarMyNotification, false, 1, (Object) null);
        SwipeRefreshLayout swipeRefreshMyNotification = (SwipeRefreshLayout) _$_findCachedViewById(ViewIds.swipeRefreshMyNotification);
        if (swipeRefreshMyNotification != null) {
            swipeRefreshMyNotification.setRefreshing(true);
        }

        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.recyclerMyNotification);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerMyNotification");
        ViewUtils.setGone(recyclerView);
        loadNotifications();
        ProgressBar progressBarMyNotification2 = (ProgressBar) _$_findCachedViewById(ViewIds.progressBarMyNotification);
        Intrinsics.checkExpressionValueIsNotNull(progressBarMyNotification2, "progressBarMyNotification");
        ViewUtils.setGone(progressBarMyNotification2);
        SwipeRefreshLayout swipeRefreshMyNotification2 = (SwipeRefreshLayout)
                _$_findCachedViewById(ViewIds.swipeRefreshMyNotification);
        if (swipeRefreshMyNotification2 != null) {
            swipeRefreshMyNotification2.setRefreshing(false);
        }
        recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.recyclerMyNotification);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerMyNotification");
        ViewUtils.setVisible(recyclerView, false, 1, (Object) null);
        // The toast with the no-more-notifications string is shown after every refresh, whatever
        // loadNotifications found; 0 is Toast.LENGTH_SHORT.
        Toast.makeText(getActivity(), R.string.mynotififaction_error_nomorenotification, 0).show();
    }


    private final void initViewModel() {
        // A ViewModelProvider scoped to this fragment returns the same instance across
        // configuration changes. The null check only skips the lookup when the field is already
        // set.
        if (null == viewModel) {
            viewModel = (MyNotificationsViewModel)
                    new ViewModelProvider(this).get(MyNotificationsViewModel.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view each time the fragment resumes, not only on first creation.
        FirebaseAnalyticsUtilsKt.trackFirebaseAnalytics(this, "My Notifications Screen");
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int viewId) {
        // The map is created on the first lookup and then reused.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(new Integer(viewId));
        if (view == null) {
            View view2 = getView();
            // Before onCreateView or after the view is destroyed there is no root view, so callers
            // get null and nothing is cached.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(viewId);
            // A null result is stored too, but because get returns null for it, the lookup is
            // simply repeated next time.
            this._$_findViewCache.put(new Integer(viewId), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops references to the destroyed view hierarchy, so a later view is not served
        // stale widgets.
        _$_clearFindViewByIdCache();
    }
    private HashMap _$_findViewCache;
}
