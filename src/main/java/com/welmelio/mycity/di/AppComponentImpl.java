/*
 * Builds the app's object graph and pushes dependencies into the application and its view models.
 * The Builder collects an AppModule and an optional DataModule. The private constructor runs
 * initialize, which links the providers in dependency order. Each public inject method then calls
 * a static setter on the matching injector class, passing an object from those providers. Most
 * repositories sit behind DoubleCheck, so the first request creates one and later requests reuse
 * it for as long as this component lives. The profile, change-password, notification-settings and
 * location repositories are instead fetched from the module on every injection, and the lifecycle
 * observer is new on each injectApplication.
 */
package com.welmelio.mycity.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.gson.Gson;
import com.welmelio.mycity.AppInjector;
import com.welmelio.mycity.AppLifecycleObserver;
import com.welmelio.mycity.MyCityApplication;
import com.welmelio.mycity.cep.repository.CepConfigurationRepository;
import com.welmelio.mycity.cep.viewmodel.CepViewModel;
import com.welmelio.mycity.cep.viewmodel.CepViewModelInjector;
import com.welmelio.mycity.changepassword.ChangePasswordViewModel;
import com.welmelio.mycity.changepassword.ChangePasswordViewModelInjector;
import com.welmelio.mycity.download.DownloadRepository;
import com.welmelio.mycity.download.DownloadRepositoryInjector;
import com.welmelio.mycity.download.DownloadViewModel;
import com.welmelio.mycity.duplicate.DuplicateSRViewModel;
import com.welmelio.mycity.duplicate.DuplicateSRViewModelInjector;
import com.welmelio.mycity.duplicate.DuplicateSearchRepository;
import com.welmelio.mycity.home.HomeRepository;
import com.welmelio.mycity.home.HomeViewModel;
import com.welmelio.mycity.home.HomeViewModelInjector;
import com.welmelio.mycity.home.repository.SearchRepository;
import com.welmelio.mycity.home.repository.SrNoDetailsRepository;
import com.welmelio.mycity.home.viewmodel.HomeSearchViewModel;
import com.welmelio.mycity.home.viewmodel.HomeSearchViewModelInjector;
import com.welmelio.mycity.home.viewmodel.SearchCountViewModel;
import com.welmelio.mycity.home.viewmodel.SearchCountViewModelInjector;
import com.welmelio.mycity.home.viewmodel.SrNoDetailsViewModel;
import com.welmelio.mycity.home.viewmodel.SrNoDetailsViewModelInjector;
import com.welmelio.mycity.mynotifications.MyNotificationsRepository;
import com.welmelio.mycity.mynotifications.MyNotificationsViewModel;
import com.welmelio.mycity.mynotifications.MyNotificationsViewModelInjector;
import com.welmelio.mycity.myprofile.UpdateProfileViewModel;
import com.welmelio.mycity.myprofile.UserProfileInjector;
import com.welmelio.mycity.myservicerequest.MyServiceRequestDetailsRepository;
import com.welmelio.mycity.myservicerequest.MyServiceRequestDetailsViewModel;
import com.welmelio.mycity.myservicerequest.MyServiceRequestDetailsViewModelInjector;
import com.welmelio.mycity.myservicerequest.MyServiceRequestRepository;
import com.welmelio.mycity.myservicerequest.MyServiceRequestViewModel;
import com.welmelio.mycity.myservicerequest.MyServiceRequestViewModelInjector;
import com.welmelio.mycity.notificationsettings.NotificationSettingsInjector;
import com.welmelio.mycity.notificationsettings.NotificationSettingsViewModel;
import com.welmelio.mycity.servicerequest.location.LocationViewModel;
import com.welmelio.mycity.servicerequest.location.LocationViewModelInjector;
import com.welmelio.mycity.signout.SignOutDataRepository;
import com.welmelio.mycity.signout.SignOutViewModel;
import com.welmelio.mycity.signout.SignOutViewModelInjector;
import com.welmelio.mycity.model.repository.ContactInfoRepository;
import com.welmelio.mycity.model.repository.ServiceRequestRepository;
import com.welmelio.mycity.contact.ContactViewModel;
import com.welmelio.mycity.contact.ContactViewModelInjector;
import com.welmelio.mycity.contact.ServiceRequestViewModel;
import com.welmelio.mycity.contact.SrDataViewModelInjector;
import com.welmelio.mycity.srdirectory.SrDirectoryRepository;
import com.welmelio.mycity.srdirectory.SrDirectoryViewModel;
import com.welmelio.mycity.srdirectory.SrDirectoryViewModelInjector;
import com.welmelio.mycity.srtemplatedetails.data.TemplateDetailsViewModel;
import com.welmelio.mycity.srtemplatedetails.data.TemplateRepository;
import com.welmelio.mycity.srtemplatedetails.data.ViewModelInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppComponentImpl implements AppComponent {
  /**
   * Kept only for the four injection methods that call module-backed static providers directly.
   * Every other dependency reaches the module through a provider built in initialize.
   */
  private final DataModule dataModule;

  /**
   * Provider fields are assigned in initialize rather than at declaration, so they stay null until
   * the constructor returns; nothing may call get() on them before then.
   */
  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<MyCityApplication> applicationProvider;

  private Provider<Context> contextProvider;

  /**
   * Left unwrapped, so each get() goes back to DataModule.provideAssetManager, which asks the
   * application for its assets again instead of returning a stored object.
   */
  private Provider<AssetManager> assetManagerProvider;

  /**
   * One Gson per component. It is handed to both the home and the template repository factories,
   * so both parse HomeItemType through the same registered adapters.
   */
  private Provider<Gson> gsonProvider;

  private Provider<HomeRepository> homeRepositoryProvider;

  private Provider<SrDirectoryRepository> srDirectoryRepositoryProvider;

  private Provider<SignOutDataRepository> signOutRepositoryProvider;

  private Provider<ServiceRequestRepository> srDataRepositoryProvider;

  private Provider<MyNotificationsRepository> myNotificationsRepositoryProvider;

  private Provider<MyServiceRequestRepository> myServiceRequestRepositoryProvider;

  /**
   * Read by both the search-count and the home-search injections, so those two view models receive
   * one and the same SearchRepository; anything it holds is visible to both.
   */
  private Provider<SearchRepository> homeSearchRepositoryProvider;

  private Provider<MyServiceRequestDetailsRepository> myServiceRequestDetailsRepositoryProvider;

  private Provider<ContactInfoRepository> srContactRepositoryProvider;

  private Provider<DownloadRepository> fileRepositoryProvider;

  private Provider<DuplicateSearchRepository> duplicateSearchRepositoryProvider;

  private Provider<SrNoDetailsRepository> homeSearchDetailsRepositoryProvider;

  private Provider<CepConfigurationRepository> cepConfigRepositoryProvider;

  private Provider<TemplateRepository> srTemplateRepositoryProvider;

  /**
   * Private, so the only way in is Builder.build, which guarantees a non-null AppModule and
   * supplies a default DataModule before this runs.
   */
  private AppComponentImpl(
      AppModule androidModuleParam,
      DataModule dataModuleParam) {
    this.dataModule = dataModuleParam;
    initialize(androidModuleParam, dataModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates a new observer on every call; only the Context it receives comes from a cached
   * provider.
   */
  private AppLifecycleObserver appLifecycleObserver() {
    return new AppLifecycleObserver(contextProvider.get());
  }

  /**
   * Order matters because each factory receives provider objects by reference when it is created.
   * A provider used as an argument must already be assigned, or the factory keeps a null and fails
   * on its first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppModule androidModuleParam,
      final DataModule dataModuleParam) {
    // Assigned first because the preferences and asset manager factories below take it.
    // AssetManagerFactory stores whatever reference it gets, so a null here would only surface as
    // a NullPointerException when assets are first requested.
    this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(androidModuleParam));
    this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(dataModuleParam, applicationProvider));
    this.contextProvider = DoubleCheck.provider(ContextProvider.create(androidModuleParam));
    // Not cached; the home repository still reads it only once, because its own provider is
    // cached.
    this.assetManagerProvider = AssetManagerFactory.create(dataModuleParam, applicationProvider);
    this.gsonProvider = DoubleCheck.provider(GsonFactory.create(dataModuleParam));
    // Needs the asset manager, Gson and preferences providers assigned above. Nothing is built
    // yet: DoubleCheck defers HomeRepositoryFactory.get() until the first injectHome, which then
    // reads all three.
    this.homeRepositoryProvider = DoubleCheck.provider(HomeRepositoryFactory.create(dataModuleParam, assetManagerProvider, gsonProvider, sharedPreferencesProvider));
    this.srDirectoryRepositoryProvider = DoubleCheck.provider(SrDirectoryFactory.create(dataModuleParam));
    this.signOutRepositoryProvider = DoubleCheck.provider(CityInfoFactory.create(dataModuleParam));
    this.srDataRepositoryProvider = DoubleCheck.provider(ReportServiceFactory.create(dataModuleParam));
    this.myNotificationsRepositoryProvider = DoubleCheck.provider(NotificationsFactory.create(dataModuleParam));
    this.myServiceRequestRepositoryProvider = DoubleCheck.provider(ServiceRequestServiceFactory.create(dataModuleParam));
    this.homeSearchRepositoryProvider = DoubleCheck.provider(HomeSearchFactory.create(dataModuleParam));
    this.myServiceRequestDetailsRepositoryProvider = DoubleCheck.provider(ServiceRequestRepositoryFactory.create(dataModuleParam));
    this.srContactRepositoryProvider = DoubleCheck.provider(ReportRepositoryFactory.create(dataModuleParam));
    this.fileRepositoryProvider = DoubleCheck.provider(FileRepositoryFactory.create(dataModuleParam));
    this.duplicateSearchRepositoryProvider = DoubleCheck.provider(DuplicateSearchFactory.create(dataModuleParam));
    this.homeSearchDetailsRepositoryProvider = DoubleCheck.provider(HomeCardFactory.create(dataModuleParam));
    this.cepConfigRepositoryProvider = DoubleCheck.provider(CepConfigFactory.create(dataModuleParam));
    // Takes the same three providers as the home repository, so both share the cached Gson and
    // SharedPreferences instances.
    this.srTemplateRepositoryProvider = DoubleCheck.provider(SrTemplateDetailsFactory.create(dataModuleParam, assetManagerProvider, gsonProvider, sharedPreferencesProvider));
  }

  @Override
  public void injectApplication(MyCityApplication application) {
    injectMyCityApplicationInstance(application);
  }

  @Override
  public void injectHome(HomeViewModel homeItemViewModel) {
    injectHomeItemViewModelInstance(homeItemViewModel);
  }

  @Override
  public void injectSrDirectory(SrDirectoryViewModel srSrDirectoryViewModel) {
    injectSrDirectoryViewModelInstance(srSrDirectoryViewModel);
  }

  @Override
  public void injectMyProfile(UpdateProfileViewModel updateUserProfileViewModel) {
    injectUpdateProfileViewModelInstance(updateUserProfileViewModel);
  }

  @Override
  public void injectChangePassword(ChangePasswordViewModel changePasswordViewModel) {
    injectChangePasswordViewModelInstance(changePasswordViewModel);
  }

  @Override
  public void injectNotificationSettings(
      NotificationSettingsViewModel notificationSettingsViewModel) {
    injectNotificationSettingsViewModelInstance(notificationSettingsViewModel);
  }

  @Override
  public void injectLocation(LocationViewModel locationViewModel) {
    injectLocationViewModelInstance(locationViewModel);
  }

  @Override
  public void injectSignOut(SignOutViewModel signOutViewModel) {
    injectSignOutViewModelInstance(signOutViewModel);
  }

  @Override
  public void injectServiceRequest(ServiceRequestViewModel srDataViewModel) {
    injectSrDataViewModelInstance(srDataViewModel);
  }

  @Override
  public void injectMyNotifications(MyNotificationsViewModel myNotificationsViewModel) {
    injectMyNotificationsViewModelInstance(myNotificationsViewModel);
  }

  @Override
  public void injectMyServiceRequest(MyServiceRequestViewModel myServiceRequestViewModel) {
    injectMyServiceRequestViewModelInstance(myServiceRequestViewModel);
  }

  @Override
  public void injectSearchCount(SearchCountViewModel homeSearchViewModel) {
    injectSearchCountViewModelInstance(homeSearchViewModel);
  }

  @Override
  public void injectHomeSearch(HomeSearchViewModel homeSearchDetailsViewModel) {
    injectHomeSearchViewModelInstance(homeSearchDetailsViewModel);
  }

  @Override
  public void injectMyServiceRequestDetails(
      MyServiceRequestDetailsViewModel myServiceRequestDetailsViewModel) {
    injectMyServiceRequestDetailsViewModelInstance(myServiceRequestDetailsViewModel);
  }

  @Override
  public void injectContact(ContactViewModel srContactViewModel) {
    injectContactViewModelInstance(srContactViewModel);
  }

  @Override
  public void injectDownload(DownloadViewModel fileViewModel) {
    injectFileViewModelInstance(fileViewModel);
  }

  @Override
  public void injectDuplicate(DuplicateSRViewModel duplicateSearchViewModel) {
    injectDuplicateSearchViewModelInstance(duplicateSearchViewModel);
  }

  @Override
  public void injectSrNoDetails(SrNoDetailsViewModel mySrNoDetailsViewModel) {
    injectSrNoDetailsViewModelInstance(mySrNoDetailsViewModel);
  }

  @Override
  public void injectCep(CepViewModel cepConfigurationViewModel) {
    injectCepConfigurationViewModelInstance(cepConfigurationViewModel);
  }

  @Override
  public void injectTemplateDetails(TemplateDetailsViewModel srTemplateViewModel) {
    injectSrTemplateViewModelInstance(srTemplateViewModel);
  }

  @CanIgnoreReturnValue
  private MyCityApplication injectMyCityApplicationInstance(MyCityApplication instance) {
    // The preferences come from the cached provider, so the application receives the same
    // SharedPreferences object that the home and template repositories are built with.
    AppInjector.setPrefs(instance, sharedPreferencesProvider.get());
    AppInjector.setLifecycleObserver(instance, appLifecycleObserver());
    return instance;
  }

  @CanIgnoreReturnValue
  private HomeViewModel injectHomeItemViewModelInstance(HomeViewModel instance) {
    // The first call builds the HomeRepository; later HomeViewModel injections receive that same
    // repository.
    HomeViewModelInjector.injectRepository(instance, homeRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private SrDirectoryViewModel injectSrDirectoryViewModelInstance(SrDirectoryViewModel instance) {
    SrDirectoryViewModelInjector.injectSrDirectoryRepository(instance, srDirectoryRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private UpdateProfileViewModel injectUpdateProfileViewModelInstance(
      UpdateProfileViewModel instance) {
    // There is no provider field here: the module is asked on every call and this component caches
    // nothing. Whether two view models share a repository depends entirely on what that call
    // returns.
    UserProfileInjector.injectUserProfileRepository(instance, MyProfileProvider.provideMyProfile(dataModule));
    return instance;
  }

  @CanIgnoreReturnValue
  private ChangePasswordViewModel injectChangePasswordViewModelInstance(
      ChangePasswordViewModel instance) {
    // ChangePasswordFactory forwards to DataModule.provideChangePasswordRepository, which builds a
    // new repository and remote data source each time, so every ChangePasswordViewModel gets its
    // own.
    ChangePasswordViewModelInjector.injectChangePasswordDataRepository(instance, ChangePasswordFactory.provideChangePasswordRepository(dataModule));
    return instance;
  }

  @CanIgnoreReturnValue
  private NotificationSettingsViewModel injectNotificationSettingsViewModelInstance(
      NotificationSettingsViewModel instance) {
    // As with the profile, this is resolved from the module on each injection, with no caching in
    // the component.
    NotificationSettingsInjector.injectRepository(instance, NotificationSettingsFactory.provideNotificationSettingsStore(dataModule));
    return instance;
  }

  @CanIgnoreReturnValue
  private LocationViewModel injectLocationViewModelInstance(LocationViewModel instance) {
    // Reaches DataModule.provideLocationRepository through ServiceRequestLocationFactory. Each
    // LocationViewModel therefore gets a new LocationRepository with its own AddressGeocoder.
    LocationViewModelInjector.injectLocationRepository(instance, ServiceRequestLocationFactory.provideLocationRepository(dataModule));
    return instance;
  }

  @CanIgnoreReturnValue
  private SignOutViewModel injectSignOutViewModelInstance(SignOutViewModel instance) {
    SignOutViewModelInjector.injectSignOutDataRepository(instance, signOutRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private ServiceRequestViewModel injectSrDataViewModelInstance(ServiceRequestViewModel instance) {
    SrDataViewModelInjector.injectSrDataRepository(instance, srDataRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MyNotificationsViewModel injectMyNotificationsViewModelInstance(
      MyNotificationsViewModel instance) {
    MyNotificationsViewModelInjector.injectRepository(instance, myNotificationsRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MyServiceRequestViewModel injectMyServiceRequestViewModelInstance(
      MyServiceRequestViewModel instance) {
    MyServiceRequestViewModelInjector.injectRepository(instance, myServiceRequestRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private SearchCountViewModel injectSearchCountViewModelInstance(SearchCountViewModel instance) {
    // Uses the same cached SearchRepository as injectHomeSearchViewModelInstance, so both view
    // models work on one repository.
    SearchCountViewModelInjector.injectRepository(instance, homeSearchRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private HomeSearchViewModel injectHomeSearchViewModelInstance(HomeSearchViewModel instance) {
    HomeSearchViewModelInjector.setRepository(instance, homeSearchRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MyServiceRequestDetailsViewModel injectMyServiceRequestDetailsViewModelInstance(
      MyServiceRequestDetailsViewModel instance) {
    MyServiceRequestDetailsViewModelInjector.injectRepository(instance, myServiceRequestDetailsRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private ContactViewModel injectContactViewModelInstance(ContactViewModel instance) {
    ContactViewModelInjector.injectSrContactRepository(instance, srContactRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private DownloadViewModel injectFileViewModelInstance(DownloadViewModel instance) {
    DownloadRepositoryInjector.injectRepository(instance, fileRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private DuplicateSRViewModel injectDuplicateSearchViewModelInstance(
      DuplicateSRViewModel instance) {
    DuplicateSRViewModelInjector.injectRepository(instance, duplicateSearchRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private SrNoDetailsViewModel injectSrNoDetailsViewModelInstance(SrNoDetailsViewModel instance) {
    // The field named for home search details holds the SrNoDetailsRepository. It is separate from
    // the SearchRepository used by the two search view models.
    SrNoDetailsViewModelInjector.injectRepository(instance, homeSearchDetailsRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private CepViewModel injectCepConfigurationViewModelInstance(CepViewModel instance) {
    CepViewModelInjector.injectRepository(instance, cepConfigRepositoryProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private TemplateDetailsViewModel injectSrTemplateViewModelInstance(
      TemplateDetailsViewModel instance) {
    ViewModelInjector.injectRepository(instance, srTemplateRepositoryProvider.get());
    return instance;
  }

  /**
   * Collects modules before the component exists; androidModule is required, and dataModule may be
   * left unset.
   */
  public static final class Builder {
    private AppModule androidModule;

    private DataModule dataModule;

    private Builder() {
    }

    /**
     * checkNotNull throws NullPointerException immediately, so a null module is reported at the
     * setter rather than later in build.
     */
    public Builder setAndroidModule(AppModule androidModule) {
      this.androidModule = Preconditions.checkNotNull(androidModule);
      return this;
    }

    @Deprecated
    public Builder setNetworkModule(ModuleHolder networkModule) {
      Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder setDataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public AppComponent build() {
      // Throws IllegalStateException if setAndroidModule was never called, since the application
      // and context providers are created from that module.
      Preconditions.checkBuilderRequirement(androidModule, AppModule.class);
      if (dataModule == null) {
        // The default is stored in the builder, so calling build() again reuses this same
        // DataModule. The class has no instance fields, so a fresh one behaves like any other.
        this.dataModule = new DataModule();
      }
      return new AppComponentImpl(androidModule, dataModule);
    }
  }
}
