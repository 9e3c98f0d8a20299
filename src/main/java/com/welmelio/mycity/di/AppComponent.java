/*
 * Declares one injection entry point for the application object and one for each of nineteen view
 * model types, grouped under a single interface. Every method takes the object to be filled and
 * returns nothing, so any effect must land on the passed instance itself. The interface carries no
 * annotations or implementation here, so what each call supplies depends entirely on whatever
 * class implements it.
 */
package com.welmelio.mycity.di;

import com.welmelio.mycity.MyCityApplication;
import com.welmelio.mycity.changepassword.ChangePasswordViewModel;
import com.welmelio.mycity.duplicate.DuplicateSRViewModel;
import com.welmelio.mycity.home.HomeViewModel;
import com.welmelio.mycity.home.viewmodel.HomeSearchViewModel;
import com.welmelio.mycity.home.viewmodel.SearchCountViewModel;
import com.welmelio.mycity.home.viewmodel.SrNoDetailsViewModel;
import com.welmelio.mycity.download.DownloadViewModel;
import com.welmelio.mycity.cep.viewmodel.CepViewModel;
import com.welmelio.mycity.contact.ContactViewModel;
import com.welmelio.mycity.contact.ServiceRequestViewModel;
import com.welmelio.mycity.mynotifications.MyNotificationsViewModel;
import com.welmelio.mycity.myprofile.UpdateProfileViewModel;
import com.welmelio.mycity.myservicerequest.MyServiceRequestDetailsViewModel;
import com.welmelio.mycity.myservicerequest.MyServiceRequestViewModel;
import com.welmelio.mycity.notificationsettings.NotificationSettingsViewModel;
import com.welmelio.mycity.signout.SignOutViewModel;
import com.welmelio.mycity.servicerequest.location.LocationViewModel;
import com.welmelio.mycity.srdirectory.SrDirectoryViewModel;
import com.welmelio.mycity.srtemplatedetails.data.TemplateDetailsViewModel;

/**
 * Adding a new view model that needs dependencies means adding a matching method here, because
 * each method accepts only its own concrete type.
 */
public interface AppComponent {
    /**
     * The application is the only non-view-model target, and it accepts the application object
     * itself.
     */
    void injectApplication(MyCityApplication application);
    void injectChangePassword(ChangePasswordViewModel changePasswordViewModel);
    void injectDuplicate(DuplicateSRViewModel duplicateSrViewModel);
    void injectHome(HomeViewModel homeViewModel);
    void injectHomeSearch(HomeSearchViewModel homeSearchViewModel);
    void injectSearchCount(SearchCountViewModel searchCountViewModel);
    void injectSrNoDetails(SrNoDetailsViewModel srNoDetailsViewModel);
    void injectDownload(DownloadViewModel downloadViewModel);
    void injectCep(CepViewModel cepViewModel);
    void injectContact(ContactViewModel contactViewModel);
    void injectServiceRequest(ServiceRequestViewModel serviceRequestViewModel);
    void injectMyNotifications(MyNotificationsViewModel myNotificationsViewModel);
    void injectMyProfile(UpdateProfileViewModel updateProfileViewModel);
    void injectMyServiceRequestDetails(MyServiceRequestDetailsViewModel myServiceRequestDetailsViewModel);
    void injectMyServiceRequest(MyServiceRequestViewModel myServiceRequestViewModel);
    void injectNotificationSettings(NotificationSettingsViewModel notificationSettingsViewModel);
    void injectSignOut(SignOutViewModel signOutViewModel);
    void injectLocation(LocationViewModel locationViewModel);
    void injectSrDirectory(SrDirectoryViewModel srDirectoryViewModel);
    void injectTemplateDetails(TemplateDetailsViewModel templateDetailsViewModel);
}
