/*
 * Shows a list of possible duplicate service requests that arrive as a JSON string in the fragment
 * arguments. onViewCreated gets the activity-scoped ServiceRequestViewModel, parses the JSON with
 * Gson, builds the RecyclerView and its adapter, then fills and refreshes the adapter. Tapping an
 * item navigates to a details destination carrying that request's number, and the continue button
 * runs the activity's back handling. The screen title comes from the request type held in the
 * shared view model. Views are looked up through a per-view cache that onDestroyView clears.
 */
package com.welmelio.mycity.duplicate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welmelio.mycity.ViewIds;
import com.welmelio.mycity.model.data.ServiceRequestWrapper;
import com.welmelio.mycity.contact.ServiceRequestViewModel;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.servicerequest.entities.SRTypeEntity;
import com.ralvitia.commonlibrary.BaseFragment;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

public final class DuplicateSRListFragment extends BaseFragment {
    static {
        // Instantiates the companion once at class load; nothing from it is kept.
        new Companion(null);
    }

    private DuplicateSRAdapter adapter;
    private ServiceRequestViewModel viewModel;
    private HashMap cachedViews;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_duplicate_sr_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        // getScreenTitle returns null until this has run while an activity is attached.
        obtainSRDataViewModel();
        List<DuplicateServiceRequest> duplicateRequests;
        Bundle arguments = getArguments();
        if (arguments != null) {
            duplicateRequests = this.parseDuplicateRequests(arguments);
        } else {
            duplicateRequests = null;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        // This must run before setItems because it creates the adapter. Before then this.adapter
        // is null, and the parsed list would be skipped without any error.
        this.setupRecyclerView(layoutManager);
        if (duplicateRequests != null) {
            DuplicateSRAdapter currentAdapter = this.adapter;
            if (currentAdapter != null) {
                currentAdapter.setItems(duplicateRequests);
            }
        }

        DuplicateSRAdapter adapterToRefresh = this.adapter;
        if (adapterToRefresh != null) {
            adapterToRefresh.notifyDataSetChanged();
        }

        Button continueButton = (Button) this._$_findCachedViewById(ViewIds.btnContinue);
        if (continueButton != null) {
            // Continue leaves this screen through the activity's back handling rather than
            // navigating forward.
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ComponentActivity activity = DuplicateSRListFragment.this.getActivity();
                    if (activity != null) {
                        activity.onBackPressed();
                    }

                }
            });
        }

    }

    private final void setupRecyclerView(LinearLayoutManager layoutManager) {
        RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(ViewIds.recyclerDuplicateSR);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }

        recyclerView = (RecyclerView) this._$_findCachedViewById(ViewIds.recyclerDuplicateSR);
        if (recyclerView != null) {
            // 1 is the vertical orientation constant of DividerItemDecoration, which matches the
            // vertical default of the LinearLayoutManager built from a context alone.
            recyclerView.addItemDecoration(new DividerItemDecoration(this.getActivity(), 1));
        }

        // Forwards item clicks from the adapter to the details screen
        final class ItemClickHandler extends Lambda implements Function1 {
            ItemClickHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object item) {
                this.onItemClick((DuplicateServiceRequest) item);
                return Unit.INSTANCE;
            }

            public final void onItemClick(DuplicateServiceRequest it) {
                DuplicateSRListFragment.this.openDuplicateDetails(it);
            }
        }
        // Each call replaces the adapter, so items set on an earlier adapter are not carried over.
        this.adapter = new DuplicateSRAdapter(new ItemClickHandler());
        recyclerView = (RecyclerView) this._$_findCachedViewById(ViewIds.recyclerDuplicateSR);
        if (recyclerView != null) {
            recyclerView.setAdapter(this.adapter);
        }

    }

    private final void openDuplicateDetails(DuplicateServiceRequest duplicateServiceRequest) {
        Bundle argsToPass = new Bundle();
        // A null item still navigates, with a null value stored under the key.
        argsToPass.putString("com.welmelio.extra.ServiceRequestNo",
                duplicateServiceRequest != null ? duplicateServiceRequest.getSrNumber() : null);
        androidx.navigation.fragment.NavHostFragment.findNavController(this)
                .navigate(R.id.action_duplicateSRListFragment_to_duplicateSrDetailsFragment, argsToPass);
    }

    private final List<DuplicateServiceRequest> parseDuplicateRequests(Bundle arguments) {
        String duplicateSrJson = arguments.getString("com.app.extras.DuplicateServiceRequests");
        // Gson returns null for a null or empty string, so a missing extra gives a null list and
        // the adapter keeps its initial content. Malformed JSON throws JsonSyntaxException.
        DuplicateSRResponse content = new Gson().fromJson(duplicateSrJson, DuplicateSRResponse.class);
        return content != null ? content.getServiceRequests() : null;
    }

    private final void obtainSRDataViewModel() {
        // Resolves only once. The provider is scoped to the activity, so this fragment shares the
        // instance with the activity's other owners. With no activity the field stays null, and a
        // later call tries again.
        if (this.viewModel == null) {
            FragmentActivity activity = this.getActivity();
            this.viewModel = activity != null
                    ? new ViewModelProvider(activity).get(ServiceRequestViewModel.class)
                    : null;
        }

    }

    @Override
    public String getScreenTitle() {
        // Walks from the view model to the LiveData value, then the wrapper, then the request
        // type. It returns null at the first missing link, for example before any wrapper is
        // posted.
        ServiceRequestViewModel currentViewModel = this.viewModel;
        if (currentViewModel != null) {
            LiveData wrapperData = currentViewModel.getServiceRequestWrapper();
            if (wrapperData != null) {
                ServiceRequestWrapper wrapper = (ServiceRequestWrapper) wrapperData.getValue();
                if (wrapper != null) {
                    SRTypeEntity requestType = wrapper.getServiceRequestType();
                    if (requestType != null) {
                        return requestType.getType();
                    }
                }
            }
        }

        return null;
    }

    // Looks up views once and caches them by id
    @Override
    public View _$_findCachedViewById(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View cachedView = (View) this.cachedViews.get(Integer.valueOf(id));
        if (cachedView == null) {
            View rootView = this.getView();
            // With no root view, such as after the view is destroyed, nothing is cached and null
            // is returned.
            if (rootView == null) {
                return null;
            }

            View foundView = rootView.findViewById(id);
            // A null lookup result is stored too. Because the cache check tests for null, that id
            // is searched again on the next call.
            this.cachedViews.put(Integer.valueOf(id), foundView);
            cachedView = foundView;
        }

        return cachedView;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops references to the old view hierarchy, so a recreated view is not served
        // stale children.
        this._$_clearFindViewByIdCache();
    }

    /**
     * Static entry point that forwards to the private openDuplicateDetails.
     */
    public static final void dispatchItemClick(DuplicateSRListFragment duplicateSRListFragment, DuplicateServiceRequest duplicateServiceRequest) {
        duplicateSRListFragment.openDuplicateDetails(duplicateServiceRequest);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
