/*
 * Holds a service request that the user builds step by step, and exposes LiveData flags that
 * screens observe for loading, completion, submission and errors. The live request wrapper is the
 * shared state: the step setters and checks reread it with getValue on each access, syncCurrentSR
 * mirrors it into the repository as a stored request, and loadCurrentWrapper restores it.
 * selectSRType starts a fresh wrapper, and submitServiceRequest sends the live wrapper.
 * submitAndNotify sends the stored wrapper and posts a system notification. Network work goes
 * through RxSingleKt.subscribeWithHandlers, which takes a fetch lambda, a no-op callback, and
 * success and error handlers that update the LiveData.
 */
package com.welmelio.mycity.contact;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.welmelio.mycity.MyCityApplication;
import com.welmelio.mycity.home.HomeActivity;
import com.welmelio.mycity.model.data.ContactInfo;
import com.welmelio.mycity.model.data.ContactInfoRequirements;
import com.welmelio.mycity.model.data.ContactType;
import com.welmelio.findmodule.pojo.GISData;
import com.welmelio.mycity.model.data.Location2;
import com.welmelio.mycity.model.data.ServiceRequest;
import com.welmelio.mycity.model.data.ServiceRequestWrapper;
import com.welmelio.mycity.model.data.SubmitSRRequest;
import com.welmelio.mycity.model.repository.ServiceRequestRepository;
import com.welmelio.mycity.servicerequest.response.CreateSRResponse;
import com.welmelio.mycity.servicerequest.response.SRDataResponse;
import com.welmelio.mycity.qa.R;
import com.welmelio.mycity.config2.AppConfigResponse;
import com.welmelio.mycity.remoteupdate.RemoteUpdateManager;
import com.welmelio.mycity.servicerequest.entities.NamedCount;
import com.welmelio.mycity.servicerequest.entities.ServiceRequestText;
import com.welmelio.mycity.servicerequest.entities.SRTypeEntity;
import com.welmelio.mycity.servicerequest.entities.TopSRTypeEntity;
import com.ralvitia.commonlibrary.notification.NotificationBuilder;
import com.ralvitia.networklib.network.ApiError;
import com.ralvitia.networklib.network.rx.RxSingleKt;
import com.ralvitia.networklib.remoteupdate.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * LiveData.setValue works only on the main thread, so every method that sets a flag must run
 * there. This includes the success and error handlers given to RxSingleKt by loadContactInfo and
 * submitServiceRequest.
 */
public final class ServiceRequestViewModel extends AndroidViewModel {

    /**
     * The constructor fills this through the application component's injectServiceRequest call.
     * Every stored-request, request-type and category read or write in this class goes through it.
     */
    @Inject
    public ServiceRequestRepository srDataRepository;
    /**
     * activityLoading, activityCompleted and activityError serve loadContactInfo when
     * isFromActivity is true. loading, completed and completionError serve the other case, and
     * submitServiceRequest also drives loading.
     */
    private MutableLiveData<Boolean> activityLoading;
    private MutableLiveData<Boolean> loading;
    private MutableLiveData<Boolean> submitted;
    private MutableLiveData<Boolean> resetFlag;
    /**
     * Receives the ApiError status when submitServiceRequest fails.
     */
    private MutableLiveData<Message> errorMessage;
    private MutableLiveData<Boolean> loaded;
    private MutableLiveData<Boolean> activityCompleted;
    private MutableLiveData<Message> activityError;
    /**
     * Reached only through peekNavigationReady. It is set true after a successful load on the path
     * where isFromActivity is false.
     */
    private MutableLiveData<Boolean> completed;
    private MutableLiveData<Message> completionError;
    /**
     * The request being edited. It stays null until selectSRType or loadCurrentWrapper sets one,
     * and syncCurrentSR sets it back to null when it drops a request with no step marked added.
     */
    private MutableLiveData<ServiceRequestWrapper> serviceRequestWrapper;

    private ServiceRequestWrapper draftWrapper;

    public final MutableLiveData<Boolean> getActivityLoading() {
        return this.activityLoading;
    }

    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    public final MutableLiveData<Boolean> getSubmitted() {
        return this.submitted;
    }

    public final MutableLiveData<Message> getErrorMessage() {
        return this.errorMessage;
    }

    public final MutableLiveData<Boolean> getLoaded() {
        return this.loaded;
    }

    public final MutableLiveData<Boolean> getActivityCompleted() {
        return this.activityCompleted;
    }

    public final MutableLiveData<Message> getActivityError() {
        return this.activityError;
    }

    public final ServiceRequestRepository getSrDataRepository() {
        return this.srDataRepository;
    }

    public final MutableLiveData<ServiceRequestWrapper> getServiceRequestWrapper() {
        return this.serviceRequestWrapper;
    }

    public final void setDraftWrapper(ServiceRequestWrapper draftWrapper) {
        this.draftWrapper = draftWrapper;
    }

    public final ServiceRequestWrapper getDraftWrapper() {
        return this.draftWrapper;
    }

    /**
     * Calls the private clearDraft, which asks the repository's clearDraftServiceRequest to run.
     * Both handlers in submitAndNotify use it once the stored request has been sent or has failed.
     */
    public static final void clearDraftFromCallback(ServiceRequestViewModel viewModel) {
        viewModel.clearDraft();
    }

    /**
     * Fetches request-type data and, on success, saves the top types and categories before
     * changing any flag. isLoadProgressbar controls only the start and success flag updates. The
     * error handler always clears a loading flag and posts the status. Example: (true, false) sets
     * loading true; success then sets loading false and completed true, while failure sets loading
     * false and gives completionError the status.
     */
    public final void loadContactInfo(final boolean isLoadProgressbar, final boolean isFromActivity) {
        if (isLoadProgressbar) {
            if (isFromActivity) {
                this.activityLoading.setValue(Boolean.valueOf(true));
            } else {
                this.loading.setValue(Boolean.valueOf(true));
            }
        }

        // Captures isLoadProgressbar and isFromActivity. Java lets local classes read only final
        // or effectively final locals, which is why both parameters are final.
        class SuccessAction extends Lambda implements Function1 {

            @Override
            public Object invoke(Object o) {
                onSuccess((SRDataResponse) o);
                return Unit.INSTANCE;
            }

            /**
             * Both repository saves are called before any flag changes, so the data writes are
             * issued before observers hear of completion.
             */
            public final void onSuccess(SRDataResponse it) {
                getSrDataRepository().saveTopSRTypes(it);
                getSrDataRepository().saveServiceRequestCategories(it);
                if (isLoadProgressbar) {
                    if (isFromActivity) {
                        getActivityLoading().setValue(Boolean.valueOf(false));
                        getActivityCompleted().setValue(Boolean.valueOf(true));
                    } else {
                        getLoading().setValue(Boolean.valueOf(false));
                        // The path where isFromActivity is false signals success through the
                        // private completed field, reached via peekNavigationReady.
                        ServiceRequestViewModel.peekNavigationReady(ServiceRequestViewModel.this).setValue(Boolean.valueOf(true));
                    }
                }
            }

            SuccessAction() {
                super(1);
            }
        }

        // Unlike success, failure ignores isLoadProgressbar. A load that never showed progress
        // still sets a loading flag to false and reports the status.
        class ErrorAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object o) {
                invoke((ApiError) o);
                return Unit.INSTANCE;
            }

            public final void invoke(ApiError it) {
                if (isFromActivity) {
                    getActivityLoading().setValue(Boolean.valueOf(false));
                    getActivityError().setValue(it.getStatus());
                } else {
                    getLoading().setValue(Boolean.valueOf(false));
                    ServiceRequestViewModel.peekFragmentError(ServiceRequestViewModel.this).setValue(it.getStatus());
                }
            }

            ErrorAction() {
                super(1);
            }
        }

        // Defers the repository fetch into a function with no arguments, so the fetch runs only
        // when subscribeWithHandlers invokes it.
        class FetchAction extends Lambda<SRDataResponse> implements Function0<SRDataResponse> {

            @Override
            public final SRDataResponse invoke() {
                return ServiceRequestViewModel.this.getSrDataRepository().fetchSRResponse();
            }

            FetchAction() {
                super(0);
            }
        }

        // Passes the fetch, the shared no-op callback and the two handlers. The success handler
        // receives an SRDataResponse and the error handler an ApiError.
        RxSingleKt.subscribeWithHandlers(
                new FetchAction(),
                EmptyProgressCallback.INSTANCE,
                new SuccessAction(),
                new ErrorAction()
        );
    }

    /**
     * Static accessor to the private completed field, returned as a raw MutableLiveData.
     * loadContactInfo's success handler uses it on the path where isFromActivity is false.
     */
    public static final MutableLiveData peekNavigationReady(ServiceRequestViewModel viewModel) {
        return viewModel.completed;
    }

    /**
     * Static accessor to completionError, which receives the ApiError status when a load fails on
     * the path where isFromActivity is false.
     */
    public static final MutableLiveData peekFragmentError(ServiceRequestViewModel viewModel) {
        return viewModel.completionError;
    }

    /**
     * Returns false when the category list is null or empty, and true otherwise. The repository is
     * queried twice: once for the null check and once for the emptiness check.
     */
    public final boolean hasSRTypes() {
        List<ServiceRequestText> list = this.getServiceRequestTypes();
        boolean hasTypes = true;
        if (list == null) {
            hasTypes = false;
        } else {
            Collection<ServiceRequestText> collection = this.getServiceRequestTypes();
            if (collection != null && collection.isEmpty()) {
                hasTypes = false;
            }
        }
        return hasTypes;
    }

    public final List<TopSRTypeEntity> getTopSRTypes() {
        return this.srDataRepository.getTopSRTypes();
    }

    public final List<SRTypeEntity> getSRTypesFor(String id) {
        return this.srDataRepository.getSRTypesByCategory(id);
    }

    public final SRTypeEntity getSRTypeById(String srId) {
        return this.srDataRepository.getSRTypeById(srId);
    }

    public final List<ServiceRequestText> getServiceRequestTypes() {
        return this.srDataRepository.getServiceRequestCategories();
    }

    /**
     * Writes the text into the live request's description and marks comments as added. With no
     * live wrapper it publishes null and changes nothing else. Unlike clearComments, it does not
     * call syncCurrentSR, so the stored copy is not updated here.
     */
    public final void setComments(String comments) {
        ServiceRequestWrapper srWrapper = this.serviceRequestWrapper.getValue();
        if (srWrapper != null) {
            ServiceRequest request = srWrapper.getServiceRequest();
            if (request != null) {
                request.setDescription(comments);
            }
        }

        if (srWrapper != null) {
            srWrapper.setCommentsAdded(true);
        }

        // The wrapper was changed in place, and observers hear of a change only when a value is
        // set, so the same object is set again.
        this.serviceRequestWrapper.setValue(srWrapper);
    }

    /**
     * Blanks the description and resets commentsAdded, then syncs with the stored request. If the
     * stored type matches and no other step is marked added, that sync drops the request from both
     * the live data and the repository.
     */
    public final void clearComments() {
        ServiceRequestWrapper srWrapper = this.serviceRequestWrapper.getValue();
        if (srWrapper != null) {
            ServiceRequest request = srWrapper.getServiceRequest();
            if (request != null) {
                request.setDescription("");
            }
        }

        if (srWrapper != null) {
            srWrapper.setCommentsAdded(false);
        }

        this.serviceRequestWrapper.setValue(srWrapper);
        this.syncCurrentSR();
    }

    /**
     * Submits the live wrapper. It syncs the stored copy first, builds the request from the live
     * wrapper, maps the contact type to a preferred contact method and attaches image paths. It
     * then hands the repository call to subscribeWithHandlers. loading stays true until either
     * handler clears it.
     */
    public final void submitServiceRequest() {
        this.loading.setValue(true);
        this.syncCurrentSR();
        SubmitSRRequest submitSRRequest = new SubmitSRRequest(null, 1, null);
        // This read happens after syncCurrentSR, which can set the live wrapper to null when
        // nothing has been entered. In that case the submit request carries no service request.
        ServiceRequestWrapper wrapper = this.serviceRequestWrapper.getValue();
        submitSRRequest.setServiceRequest(wrapper != null ? wrapper.getServiceRequest() : null);
        // Gson turns the request into a JSON tree. The branches below add serviceSpecificData to
        // that tree's serviceRequest object.
        JsonElement serviceRequestJson = (new Gson()).toJsonTree(submitSRRequest);
        wrapper = this.serviceRequestWrapper.getValue();
        SRTypeEntity entity;

        Integer templateId;
        if (wrapper != null) {
            entity = wrapper.getServiceRequestType();
            templateId = entity != null ? entity.getSrTemplateId() : null;
        } else {
            templateId = null;
        }
        // No type, no template id, or a template id of 0 means no template, and the tree gets an
        // empty JSON array. Any other template id parses the wrapper's serviceSpecificData text
        // into JSON and adds that instead. Example: template id 7 adds the parsed data; template
        // id 0 adds [].
        if (templateId != null && templateId.intValue() != 0) {
            Gson gson = new Gson();
            ServiceRequestWrapper current = this.serviceRequestWrapper.getValue();
            // Gson returns null for a null string, and JsonObject.add stores a null value as
            // JsonNull. A wrapper without data therefore adds a JSON null.
            JsonElement detailsArray = gson.fromJson(current != null ? current.getServiceSpecificData() : null, JsonElement.class);
            serviceRequestJson.getAsJsonObject().getAsJsonObject("serviceRequest").add("serviceSpecificData", detailsArray);
            // In both branches the wrapper's raw serviceSpecificData is also copied onto the
            // request object, so the object handed to the repository carries it whatever the
            // template id.
            ServiceRequest request = submitSRRequest.getServiceRequest();
            if (request != null) {
                current = this.serviceRequestWrapper.getValue();
                request.setServiceSpecificData(current != null ? current.getServiceSpecificData() : null);
            }
        } else {
            JsonElement detailsArray = new Gson().fromJson("[]", JsonElement.class);
            serviceRequestJson.getAsJsonObject().getAsJsonObject("serviceRequest").add("serviceSpecificData", detailsArray);
            ServiceRequest request = submitSRRequest.getServiceRequest();
            if (request != null) {
                ServiceRequestWrapper current = this.serviceRequestWrapper.getValue();
                request.setServiceSpecificData(current != null ? current.getServiceSpecificData() : null);
            }
        }

        wrapper = this.serviceRequestWrapper.getValue();
        ContactType contactType = null;
        if (wrapper != null) {
            ContactInfo info = wrapper.getContactInfo();
            if (info != null) {
                contactType = info.getType();
            }
        }

        ServiceRequest request;
        // The null check is needed because a switch on a null enum throws NullPointerException.
        // ACCOUNT maps to MY_CONTACT and OTHER to OTHER_CONTACT. ANONYMOUS, missing contact info
        // and any other value map to ANNONYMOUS.
        if (contactType != null) {
            switch (contactType) {
                case ACCOUNT:
                    request = submitSRRequest.getServiceRequest();
                    if (request != null) {
                        request.setPreferredContactMethod("MY_CONTACT");
                    }
                    break;
                case ANONYMOUS:
                    request = submitSRRequest.getServiceRequest();
                    if (request != null) {
                        request.setPreferredContactMethod("ANNONYMOUS");
                    }
                    break;
                case OTHER:
                    request = submitSRRequest.getServiceRequest();
                    if (request != null) {
                        request.setPreferredContactMethod("OTHER_CONTACT");
                    }
                    break;
                default:
                    request = submitSRRequest.getServiceRequest();
                    if (request != null) {
                        request.setPreferredContactMethod("ANNONYMOUS");
                    }
            }
        } else {
            request = submitSRRequest.getServiceRequest();
            if (request != null) {
                request.setPreferredContactMethod("ANNONYMOUS");
            }
        }

        SubmitSRRequest submitWrapper;
        wrapper = this.serviceRequestWrapper.getValue();
        // Each image path becomes one ("file", path) pair in the multipart list, in list order.
        // With no image list the request is sent without a multibody. Both branches wrap the same
        // service request in a new SubmitSRRequest.
        if ((wrapper != null ? wrapper.getImagesList() : null) != null) {
            submitWrapper = new SubmitSRRequest(submitSRRequest.getServiceRequest());
            ArrayList files = new ArrayList<>();
            int index = 0;
            wrapper = this.serviceRequestWrapper.getValue();
            if (wrapper != null) {
                Iterable images = wrapper.getImagesList();
                if (images != null) {
                    for (Object element : images) {
                        String path = (String) element;
                        files.add(new Pair<>("file", path));
                        index++;
                    }
                }
            }
            submitWrapper.setMultibody(files);
        } else {
            submitWrapper = new SubmitSRRequest(submitSRRequest.getServiceRequest());
        }
        // A final copy, so the local FetchAction class can capture it.
        final SubmitSRRequest submitRequest = submitWrapper;

        class SuccessAction extends Lambda implements Function1 {

            @Override
            public Object invoke(Object o) {
                onSuccess((CreateSRResponse) o);
                return Unit.INSTANCE;
            }

            /**
             * Rereads the live wrapper when the response arrives and stores the CreateSRResponse
             * on it. If the wrapper was replaced in the meantime, the response lands on the new
             * one.
             */
            public final void onSuccess(CreateSRResponse response) {
                ServiceRequestWrapper srWrapper = ServiceRequestViewModel.this.getServiceRequestWrapper().getValue();
                if (srWrapper != null) {
                    srWrapper.setSubmittedSRDetails(response);
                }

                getSubmitted().setValue(Boolean.valueOf(true));
                getLoading().setValue(Boolean.valueOf(false));
            }

            SuccessAction() {
                super(1);
            }
        }

        class ErrorAction extends Lambda implements Function1 {

            @Override
            public Object invoke(Object o) {
                invoke((ApiError) o);
                return Unit.INSTANCE;
            }

            /**
             * Clears loading and publishes the ApiError status on errorMessage; submitted is left
             * unchanged.
             */
            public final void invoke(ApiError it) {
                getLoading().setValue(Boolean.valueOf(false));
                getErrorMessage().setValue(it.getStatus());
            }

            ErrorAction() {
                super(1);
            }
        }

        // Runs the repository submit with the built request only when subscribeWithHandlers calls
        // it.
        class FetchAction extends Lambda<CreateSRResponse> implements Function0<CreateSRResponse> {
            @Override
            public final CreateSRResponse invoke() {
                return ServiceRequestViewModel.this.getSrDataRepository().submitServiceRequest(submitRequest);
            }

            FetchAction() {
                super(0);
            }
        }

        // Uses the shared no-op submit callback. The handlers report the outcome through
        // submitted, loading and errorMessage.
        RxSingleKt.subscribeWithHandlers(
                new FetchAction(),
                EmptySubmitCallback.INSTANCE,
                new SuccessAction(),
                new ErrorAction()
        );
    }

    /**
     * Sends the wrapper from the repository's getSubmittedServiceRequest instead of the live one,
     * and does nothing when that returns null. The request is built the same way as in
     * submitServiceRequest. Either outcome calls clearDraft, and success also shows a notification
     * that opens HomeActivity. No LiveData flag changes here.
     */
    public final void submitAndNotify(final Context context) {
        ServiceRequestWrapper srWrapper = this.readDraftWrapper();
        if (srWrapper != null) {
            // The template and contact lookups below read the stored request; the request being
            // edited on screen stays as it is.
            SubmitSRRequest submitSRRequest = new SubmitSRRequest(null, 1, null);
            submitSRRequest.setServiceRequest(srWrapper.getServiceRequest());
            JsonElement serviceRequestJson = (new Gson()).toJsonTree(submitSRRequest);
            ServiceRequestWrapper wrapper = srWrapper;
            SRTypeEntity entity;

            Integer templateId;
            if (wrapper != null) {
                entity = wrapper.getServiceRequestType();
                templateId = entity != null ? entity.getSrTemplateId() : null;
            } else {
                templateId = null;
            }
            // Same template rule as submitServiceRequest: a nonzero template id adds the parsed
            // stored data to the JSON tree, and otherwise an empty array is added.
            if (templateId != null && templateId.intValue() != 0) {
                Gson gson = new Gson();
                ServiceRequestWrapper current = srWrapper;
                JsonElement detailsArray = gson.fromJson(current != null ? current.getServiceSpecificData() : null, JsonElement.class);
                ServiceRequest request = submitSRRequest.getServiceRequest();
                if (request != null) {
                    current = srWrapper;
                    request.setServiceSpecificData(current != null ? current.getServiceSpecificData() : null);
                }

                serviceRequestJson.getAsJsonObject().getAsJsonObject("serviceRequest").add("serviceSpecificData", detailsArray);
            } else {
                JsonElement detailsArray = new Gson().fromJson("[]", JsonElement.class);
                serviceRequestJson.getAsJsonObject().getAsJsonObject("serviceRequest").add("serviceSpecificData", detailsArray);
                ServiceRequest request = submitSRRequest.getServiceRequest();
                if (request != null) {
                    ServiceRequestWrapper current = srWrapper;
                    request.setServiceSpecificData(current != null ? current.getServiceSpecificData() : null);
                }
            }

            wrapper = srWrapper;
            ContactType contactType = null;
            if (wrapper != null) {
                ContactInfo info = wrapper.getContactInfo();
                if (info != null) {
                    contactType = info.getType();
                }
            }

            ServiceRequest request;
            // Same contact-method mapping as submitServiceRequest. The null check again avoids the
            // NullPointerException that a switch on a null enum throws.
            if (contactType != null) {
                switch (contactType) {
                    case ACCOUNT:
                        request = submitSRRequest.getServiceRequest();
                        if (request != null) {
                            request.setPreferredContactMethod("MY_CONTACT");
                        }
                        break;
                    case ANONYMOUS:
                        request = submitSRRequest.getServiceRequest();
                        if (request != null) {
                            request.setPreferredContactMethod("ANNONYMOUS");
                        }
                        break;
                    case OTHER:
                        request = submitSRRequest.getServiceRequest();
                        if (request != null) {
                            request.setPreferredContactMethod("OTHER_CONTACT");
                        }
                        break;
                    default:
                        request = submitSRRequest.getServiceRequest();
                        if (request != null) {
                            request.setPreferredContactMethod("ANNONYMOUS");
                        }
                }
            } else {
                request = submitSRRequest.getServiceRequest();
                if (request != null) {
                    request.setPreferredContactMethod("ANNONYMOUS");
                }
            }

            SubmitSRRequest submitWrapper;
            // getImagesList is called directly because srWrapper is already known to be non-null
            // inside this block.
            if (srWrapper.getImagesList() != null) {
                submitWrapper = new SubmitSRRequest(submitSRRequest.getServiceRequest());
                ArrayList files = new ArrayList<>();
                int index = 0;
                Iterable images = srWrapper.getImagesList();
                if (images != null) {
                    for (Object element : images) {
                        String path = (String) element;
                        files.add(new Pair<>("file", path));
                        index++;
                    }
                }
                submitWrapper.setMultibody(files);
            } else {
                submitWrapper = new SubmitSRRequest(submitSRRequest.getServiceRequest());
            }
            // Final, so the local FetchAction can capture it.
            final SubmitSRRequest submitRequest = submitWrapper;

            class SuccessAction extends Lambda implements Function1 {
                @Override
                public Object invoke(Object o) {
                    onSuccess((CreateSRResponse) o);
                    return Unit.INSTANCE;
                }

                /**
                 * Clears the draft first, then builds the notification: the app name as title, the
                 * submitted message as body, and an intent to HomeActivity. The channel id passed
                 * to build is the package name followed by GeneralNotifications.
                 */
                public final void onSuccess(CreateSRResponse it) {
                    ServiceRequestViewModel.clearDraftFromCallback(ServiceRequestViewModel.this);
                    String title = context.getString(R.string.app_name);
                    String body = context.getString(R.string.srsubmitted_text_notofication_msg);
                    // The captured context must still be usable when the response arrives, since
                    // the string lookups and the notification build use it at that point.
                    Context applicationContext = context;
                    Intent intent = new Intent(applicationContext, HomeActivity.class);
                    NotificationBuilder builder = new NotificationBuilder(intent, title, body);
                    builder.setColor(R.color.md_light_appbar);
                    builder.setSmallIcon(R.drawable.ic_notification_small_icon);
                    builder.setLargeIconRes(R.drawable.ic_notification_icon);
                    builder.build(context, context.getPackageName() + "GeneralNotifications", false).show();
                }

                SuccessAction() {
                    super(1);
                }
            }

            class ErrorAction extends Lambda implements Function1 {
                @Override
                public Object invoke(Object o) {
                    invoke((ApiError) o);
                    return Unit.INSTANCE;
                }

                /**
                 * A failed send runs the same clearDraft cleanup as success, but shows no
                 * notification and reports no error to any observer.
                 */
                public final void invoke(ApiError it) {
                    ServiceRequestViewModel.clearDraftFromCallback(ServiceRequestViewModel.this);
                }

                ErrorAction() {
                    super(1);
                }
            }

            // Submits the request built from the stored wrapper only when subscribeWithHandlers
            // invokes it.
            class FetchAction extends Lambda<CreateSRResponse> implements Function0<CreateSRResponse> {
                @Override
                public final CreateSRResponse invoke() {
                    return ServiceRequestViewModel.this.getSrDataRepository().submitServiceRequest(submitRequest);
                }

                FetchAction() {
                    super(0);
                }
            }

            // Unused: emptying the live wrapper here lost the request being edited.
            class ClearDraftAction extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    invokeVoid();
                    return Unit.INSTANCE;
                }

                public final void invokeVoid() {
                    getServiceRequestWrapper().postValue((ServiceRequestWrapper) null);
                }

                ClearDraftAction() {
                    super(0);
                }
            }

            // Neither handler here sets a LiveData value. The outcome is visible only through the
            // notification on success and through the cleared draft.
            RxSingleKt.subscribeWithHandlers(
                    new FetchAction(),
                    EmptySubmitCallback.INSTANCE,
                    new SuccessAction(),
                    new ErrorAction()
            );
        }
    }

    /**
     * Starts a new request only when the chosen type's id differs from the live one, compared
     * case-sensitively; two null ids count as equal. Reselecting the same type keeps everything
     * entered. A change replaces the wrapper and discards earlier steps. Example: live type "A"
     * with chosen "B" builds a new wrapper; chosen "A" does nothing.
     */
    public final void selectSRType(SRTypeEntity serviceRequestType) {
        ServiceRequestWrapper wrapper = this.serviceRequestWrapper.getValue();
        SRTypeEntity currentType;
        String currentId;
        if (wrapper != null && (currentType = wrapper.getServiceRequestType()) != null) {
            currentId = currentType.getId();
        } else {
            currentId = null;
        }

        if (!StringsKt.equals(currentId, serviceRequestType != null ? serviceRequestType.getId() : null, false)) {
            ServiceRequestWrapper newWrapper = new ServiceRequestWrapper(null, null, false, false, false, false, false, null, null, null, null, null, null, null, 16383, null);
            newWrapper.setServiceRequestType(serviceRequestType);
            newWrapper.setServiceRequest(new ServiceRequest());
            ServiceRequest request = newWrapper.getServiceRequest();
            if (request != null) {
                // For a null chosen type, String.valueOf stores the text "null" as the request
                // type.
                request.setServiceRequestType(String.valueOf(serviceRequestType != null ? serviceRequestType.getId() : null));
            }

            request = newWrapper.getServiceRequest();
            if (request != null) {
                // A new random intake id is generated on every type change, so switching away and
                // back yields a different id.
                String intakeId = UUID.randomUUID().toString();
                request.setIntakeId(intakeId);
            }

            // The template id is copied only for a non-null type; otherwise the request keeps its
            // default.
            if (serviceRequestType != null) {
                int templateId = serviceRequestType.getSrTemplateId();
                request = newWrapper.getServiceRequest();
                if (request != null) {
                    request.setTemplateId(templateId);
                }
            }

            request = newWrapper.getServiceRequest();
            if (request != null) {
                // The source comes from the remote config. With no config, or no getMyCityConfig
                // value, String.valueOf stores the text "null".
                AppConfigResponse config = RemoteUpdateManager.instance.getConfig();
                request.setSource(String.valueOf(config != null && config.getMyCityConfig() != null ? config.getMyCityConfig().getSource() : null));
            }

            newWrapper.setContactInfoRequirements(this.buildContactRequirements(serviceRequestType));

            // Nothing is written to the repository here; the new wrapper reaches it on the next
            // syncCurrentSR.
            this.serviceRequestWrapper.setValue(newWrapper);
        }
    }

    /**
     * Email is always required, and first name, last name and phone never are, so
     * hasContactRequirement is true for every wrapper built by selectSRType. The three
     * contact-choice flags copy the type's settings and stay null when the type is null.
     */
    private final ContactInfoRequirements buildContactRequirements(SRTypeEntity serviceRequestType) {
        ContactInfoRequirements requirements = new ContactInfoRequirements(null, null, null, null, null, null, null, 127, null);
        requirements.setEmailRequired(Boolean.valueOf(true));
        requirements.setFirstNameRequired(false);
        requirements.setLastNameRequired(false);
        requirements.setPhoneRequired(false);
        requirements.setAnonymousAllowed(serviceRequestType != null ? Boolean.valueOf(serviceRequestType.getAnonymousAllowed()) : null);
        requirements.setOtherContactAllowed(serviceRequestType != null ? Boolean.valueOf(serviceRequestType.getOtherContactAllowed()) : null);
        requirements.setMyContactAllowed(serviceRequestType != null ? Boolean.valueOf(serviceRequestType.getMyContactAllowed()) : null);
        return requirements;
    }

    /**
     * Calls clearCurrentSR first, then stores the Gson-serialized wrapper as the name of a
     * NamedCount whose value is CURRENT.
     */
    private final void saveCurrentWrapper(ServiceRequestWrapper srWrapper) {
        this.clearCurrentSR();
        NamedCount serviceRequestEntity = new NamedCount();
        serviceRequestEntity.setValue("CURRENT");
        serviceRequestEntity.setName(new Gson().toJson(srWrapper));
        this.srDataRepository.saveServiceRequest(serviceRequestEntity);
    }

    /**
     * Publishes the repository's draft wrapper when one exists and returns it. A null result
     * leaves the live wrapper unchanged.
     */
    public final ServiceRequestWrapper loadCurrentWrapper() {
        ServiceRequestWrapper currentSRWrapper = this.srDataRepository.getDraftServiceRequest();
        if (currentSRWrapper != null) {
            this.serviceRequestWrapper.setValue(currentSRWrapper);
        }

        return currentSRWrapper;
    }

    /**
     * Returns the repository's getSubmittedServiceRequest result, which is the wrapper that
     * submitAndNotify sends.
     */
    private final ServiceRequestWrapper readDraftWrapper() {
        return this.srDataRepository.getSubmittedServiceRequest();
    }

    /**
     * Always returns a new Location2. Address, latitude and longitude are each null when the
     * wrapper, request or GIS data is missing, and each field rereads the live wrapper.
     */
    public final Location2 getLocation() {
        Double longitude = null;
        Location2 location = new Location2((String) null, (Double) null, (Double) null, 7, null);
        ServiceRequestWrapper wrapper = this.serviceRequestWrapper.getValue();
        ServiceRequest request;
        GISData gisData;
        String address;
        if (wrapper != null && (request = wrapper.getServiceRequest()) != null && (gisData = request.getGISData()) != null) {
            address = gisData.getSrAddress();
        } else {
            address = null;
        }
        location.setAddress(address);
        wrapper = this.serviceRequestWrapper.getValue();
        Double latitude;
        if (wrapper != null && (request = wrapper.getServiceRequest()) != null && (gisData = request.getGISData()) != null) {
            latitude = gisData.getLatitude();
        } else {
            latitude = null;
        }
        location.setLatitude(latitude);
        wrapper = this.serviceRequestWrapper.getValue();
        if (wrapper != null) {
            request = wrapper.getServiceRequest();
            if (request != null) {
                gisData = request.getGISData();
                if (gisData != null) {
                    longitude = gisData.getLongitude();
                }
            }
        }
        location.setLongitude(longitude);
        return location;
    }

    /**
     * Mirrors the live wrapper into the repository. If a stored request exists with the same type
     * id, it is dropped along with the live one when no step flag is set, and updated otherwise. A
     * different type id clears the store and saves the live wrapper afresh. With nothing stored,
     * the live wrapper is saved if present. Example: stored type 12 with live type 12 and
     * locationAdded true updates the store; live type 15 replaces it.
     */
    public final void syncCurrentSR() {
        ServiceRequestWrapper currentSRWrapper = this.srDataRepository.getDraftServiceRequest();

        if (currentSRWrapper != null) {
            SRTypeEntity storedType = currentSRWrapper.getServiceRequestType();
            String storedId = storedType != null ? storedType.getId() : null;
            ServiceRequestWrapper wrapper = this.serviceRequestWrapper.getValue();
            SRTypeEntity currentType;
            String currentId;
            if (wrapper != null && (currentType = wrapper.getServiceRequestType()) != null) {
                currentId = currentType.getId();
            } else {
                currentId = null;
            }

            if (StringsKt.equals(storedId, currentId, false)) {
                wrapper = this.serviceRequestWrapper.getValue();
                // The clear is reached only with a non-null live wrapper whose location, details,
                // contact info, images and comments flags are all false. A null live wrapper falls
                // through to persistDraft, which then does nothing.
                if (wrapper != null && !wrapper.getLocationAdded()) {
                    wrapper = this.serviceRequestWrapper.getValue();
                    if (wrapper != null && !wrapper.getDetailsAdded()) {
                        wrapper = this.serviceRequestWrapper.getValue();
                        if (wrapper != null && !wrapper.getContactInfoAdded()) {
                            wrapper = this.serviceRequestWrapper.getValue();
                            if (wrapper != null && !wrapper.getImagesAdded()) {
                                wrapper = this.serviceRequestWrapper.getValue();
                                if (wrapper != null && !wrapper.getCommentsAdded()) {
                                    // Nothing has been entered yet, so the stored request is dropped.
                                    this.serviceRequestWrapper.setValue(null);
                                    this.clearCurrentSR();
                                    return;
                                }
                            }
                        }
                    }
                }

                this.persistDraft();
            } else {
                this.clearCurrentSR();
                this.saveCurrentIfPresent();
            }
        } else {
            this.saveCurrentIfPresent();
        }
    }

    /**
     * Updates the stored model from the live wrapper's JSON without clearing anything first,
     * unlike saveCurrentWrapper. It does nothing when the live wrapper is null.
     */
    private final void persistDraft() {
        if (this.serviceRequestWrapper.getValue() != null) {
            String json = new Gson().toJson(this.serviceRequestWrapper.getValue());
            this.srDataRepository.updateServiceRequestModel(json);
        }
    }

    private final void saveCurrentIfPresent() {
        if (this.serviceRequestWrapper.getValue() != null) {
            this.saveCurrentWrapper(this.serviceRequestWrapper.getValue());
        }
    }

    /**
     * Calls the repository's clearSubmittedServiceRequest. saveCurrentWrapper and syncCurrentSR
     * call it before storing a wrapper or when dropping one.
     */
    public final void clearCurrentSR() {
        this.srDataRepository.clearSubmittedServiceRequest();
    }

    private final void clearDraft() {
        this.srDataRepository.clearDraftServiceRequest();
    }

    public final int getStepCount() {
        return this.srDataRepository.getServiceRequestCount();
    }

    /**
     * Fails only when the live type has addressRequired set and locationAdded is false; no wrapper
     * or no type passes. Example: address required with no location yields false.
     */
    public final boolean isAddressRequirementMet() {
        ServiceRequestWrapper wrapper = this.serviceRequestWrapper.getValue();
        if (wrapper != null) {
            SRTypeEntity srType = wrapper.getServiceRequestType();
            if (srType != null && srType.getAddressRequired()) {
                ServiceRequestWrapper current = this.serviceRequestWrapper.getValue();
                return current != null ? current.getLocationAdded() : true;
            }
        }

        return true;
    }

    /**
     * Any template id other than 0 requires the details step, as the submit path treats 0 as
     * no template. Returns false only when a template exists and details are not yet added; no
     * wrapper counts as satisfied.
     */
    public final boolean isContactInfoSatisfied() {
        ServiceRequestWrapper wrapper = this.serviceRequestWrapper.getValue();
        SRTypeEntity srType;
        Integer templateId;
        if (wrapper != null && (srType = wrapper.getServiceRequestType()) != null) {
            templateId = srType.getSrTemplateId();
        } else {
            templateId = null;
        }

        if (templateId != null && templateId.intValue() != 0) {
            ServiceRequestWrapper current = this.serviceRequestWrapper.getValue();
            if (current != null && !current.getDetailsAdded()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Fails only when contact details are required and the live wrapper lacks them. Since
     * selectSRType always marks email required, any wrapper it built needs contactInfoAdded. A
     * null wrapper passes because no requirements are found.
     */
    public final boolean isContactSelectionValid() {
        if (this.hasContactRequirement()) {
            ServiceRequestWrapper wrapper = this.serviceRequestWrapper.getValue();
            if (wrapper != null && !wrapper.getContactInfoAdded()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns an empty ContactInfo unless contact info was added. In that case it copies email,
     * names and phone from the request. Anonymous is true only for the exact, case-sensitive value
     * Y, and the contact type is left unset here.
     */
    public final ContactInfo getContactInfo() {
        ContactInfo contactInfo = new ContactInfo((String) null, (String) null, (String) null, (String) null, (ContactType) null, (Boolean) null, 63, null);
        ServiceRequestWrapper wrapper = this.serviceRequestWrapper.getValue();
        if (wrapper != null && wrapper.getContactInfoAdded()) {
            ServiceRequestWrapper current = this.serviceRequestWrapper.getValue();
            ServiceRequest request = current != null ? current.getServiceRequest() : null;
            contactInfo.setEmail(request != null ? request.getEmailId() : null);
            current = this.serviceRequestWrapper.getValue();
            request = current != null ? current.getServiceRequest() : null;
            contactInfo.setFirstName(request != null ? request.getFirstName() : null);
            current = this.serviceRequestWrapper.getValue();
            request = current != null ? current.getServiceRequest() : null;
            contactInfo.setLastName(request != null ? request.getLastName() : null);
            current = this.serviceRequestWrapper.getValue();
            request = current != null ? current.getServiceRequest() : null;
            contactInfo.setPhoneNumber(request != null ? request.getContactNumber() : null);
            current = this.serviceRequestWrapper.getValue();
            request = current != null ? current.getServiceRequest() : null;
            contactInfo.setAnonymous(Boolean.valueOf(StringsKt.equals(request != null ? request.getAnonymous() : null, "Y", false)));
        }

        return contactInfo;
    }

    /**
     * Intrinsics.areEqual is null-safe. A missing requirements object or a null flag counts as not
     * required, and a null anonymousAllowed does not count as forbidding anonymous reports.
     */
    private final boolean hasContactRequirement() {
        ServiceRequestWrapper wrapper = this.serviceRequestWrapper.getValue();
        ContactInfoRequirements requirements = wrapper != null ? wrapper.getContactInfoRequirements() : null;

        Boolean emailRequired = requirements != null ? requirements.getEmailRequired() : null;
        Boolean firstNameRequired = requirements != null ? requirements.getFirstNameRequired() : null;
        Boolean lastNameRequired = requirements != null ? requirements.getLastNameRequired() : null;
        Boolean phoneRequired = requirements != null ? requirements.getPhoneRequired() : null;
        Boolean anonymousAllowed = requirements != null ? requirements.getAnonymousAllowed() : null;
        // A request type that forbids anonymous reports also needs contact details.
        return Intrinsics.areEqual(emailRequired, Boolean.valueOf(true))
                || Intrinsics.areEqual(firstNameRequired, Boolean.valueOf(true))
                || Intrinsics.areEqual(lastNameRequired, Boolean.valueOf(true))
                || Intrinsics.areEqual(phoneRequired, Boolean.valueOf(true))
                || Intrinsics.areEqual(anonymousAllowed, Boolean.valueOf(false));
    }

    /**
     * Creates every LiveData, seeds the flags with null except loaded, which starts false, and
     * leaves serviceRequestWrapper unset. The application must be a MyCityApplication or the cast
     * throws ClassCastException. Repository-backed methods need the injection at the end to have
     * run.
     */
    public ServiceRequestViewModel(Application application) {
        super(application);
        this.activityLoading = new MutableLiveData<>();
        this.loading = new MutableLiveData<>();
        this.submitted = new MutableLiveData<>();
        this.resetFlag = new MutableLiveData<>();
        this.errorMessage = new MutableLiveData<>();
        this.loaded = new MutableLiveData<>();
        this.activityCompleted = new MutableLiveData<>();
        this.activityError = new MutableLiveData<>();
        this.completed = new MutableLiveData<>();
        this.completionError = new MutableLiveData<>();
        this.serviceRequestWrapper = new MutableLiveData<>();
        this.draftWrapper = new ServiceRequestWrapper(null, null, false, false, false, false, false, null, null, null, null, null, null, null, 16383, null);
        this.activityLoading.setValue(null);
        this.loading.setValue(null);
        this.submitted.setValue(null);
        this.resetFlag.setValue(null);
        this.errorMessage.setValue(null);
        this.loaded.setValue(false);
        this.activityCompleted.setValue(null);
        this.activityError.setValue(null);
        this.completed.setValue(null);
        this.completionError.setValue(null);
        ((MyCityApplication) application).getAppComponent().injectServiceRequest(this);
    }
}
