/*
 * Constructs the repositories the component hands to view models, along with the Android and Gson
 * objects some of them need. Every repository method builds a fresh repository with fresh data
 * sources on each call. Caching, where it exists, happens in the component's DoubleCheck
 * providers, not here. Four methods take inputs: the home and template repositories need an asset
 * manager, Gson and preferences, and the preferences and asset manager are taken from the
 * application. The class holds no instance state, so any DataModule instance behaves the same.
 */
package com.welmelio.mycity.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welmelio.mycity.MyCityApplication;
import com.welmelio.mycity.cep.datasource.ConfigurationApi;
import com.welmelio.mycity.cep.repository.CepConfigurationRepository;
import com.welmelio.mycity.changepassword.ChangePasswordRemoteDataSource;
import com.welmelio.mycity.changepassword.ChangePasswordRepository;
import com.welmelio.mycity.download.DownloadRepository;
import com.welmelio.mycity.download.RemoteDataSource;
import com.welmelio.mycity.duplicate.DuplicateSearchRemoteDataSource;
import com.welmelio.mycity.duplicate.DuplicateSearchRepository;
import com.welmelio.mycity.home.HomeItemType;
import com.welmelio.mycity.home.HomeItemTypeDeserializer;
import com.welmelio.mycity.home.HomeItemTypeSerializer;
import com.welmelio.mycity.home.HomeLocalDataSource;
import com.welmelio.mycity.home.HomeRepository;
import com.welmelio.mycity.home.search2.CaseDetailsApi;
import com.welmelio.mycity.home.search2.HomeSearchApi;
import com.welmelio.mycity.home.repository.SearchRepository;
import com.welmelio.mycity.home.repository.SrNoDetailsRepository;
import com.welmelio.mycity.mynotifications.MyNotificationsLocalDataSource;
import com.welmelio.mycity.mynotifications.MyNotificationsRepository;
import com.welmelio.mycity.myprofile.UpdateProfileRemoteDataSource;
import com.welmelio.mycity.myprofile.UserProfileRepository;
import com.welmelio.mycity.myservicerequest.MyServiceRequestDetailsRemoteDataSource;
import com.welmelio.mycity.myservicerequest.MyServiceRequestDetailsRepository;
import com.welmelio.mycity.myservicerequest.MyServiceRequestRemoteDataSource;
import com.welmelio.mycity.myservicerequest.MyServiceRequestRepository;
import com.welmelio.mycity.notificationsettings.NotificationSettingsRemoteDataSource;
import com.welmelio.mycity.notificationsettings.NotificationSettingsRepository;
import com.welmelio.mycity.servicerequest.location.AddressGeocoder;
import com.welmelio.mycity.servicerequest.location.LocationRepository;
import com.welmelio.mycity.signout.SignOutDataRepository;
import com.welmelio.mycity.signout.SignOutRemoteDataSource;
import com.welmelio.mycity.repository.SubmitRepository;
import com.welmelio.mycity.model.repository.ContactInfoRepository;
import com.welmelio.mycity.model.repository.ServiceRequestRepository;
import com.welmelio.mycity.srdirectory.SrDirectoryRemoteDataSource;
import com.welmelio.mycity.srdirectory.SrDirectoryRepository;
import com.welmelio.mycity.srtemplatedetails.data.LocalDataSource;
import com.welmelio.mycity.srtemplatedetails.data.TemplateRepository;

public final class DataModule {
    /**
     * A shared instance. Since the class has no instance fields, it is interchangeable with the
     * new DataModule that the component builder creates by default.
     */
    public static final DataModule INSTANCE = new DataModule();

    /**
     * The same three inputs feed the template repository's local data source. With the component's
     * cached Gson and preferences, both repositories therefore read through one Gson and one
     * preferences object.
     */
    public HomeRepository provideHomeRepository(
        AssetManager assetManager, Gson gson, SharedPreferences preferences) {
        return new HomeRepository(
            new HomeLocalDataSource(assetManager, gson, preferences)
        );
    }

    /**
     * Pairs a local data source with a remote one. The remote type is written fully qualified
     * because the RemoteDataSource imported here belongs to the download package.
     */
    public TemplateRepository provideSrTemplateRepository(
        AssetManager assetManager, Gson gson, SharedPreferences preferences) {
        return new TemplateRepository(
                new LocalDataSource(assetManager, gson, preferences),
                new com.welmelio.mycity.srtemplatedetails.data.RemoteDataSource()
        );
    }

    public SearchRepository provideHomeSearchRepository() {
        return new SearchRepository(
                new HomeSearchApi()
        );
    }

    /**
     * Two ServiceRequestRepository types meet here: the imported model.repository one is returned,
     * and it wraps a SubmitRepository plus the other one, which is why that one is written with
     * its full package name.
     */
    public ServiceRequestRepository provideSrDataRepository() {
        return new ServiceRequestRepository(
                new SubmitRepository(),
                new com.welmelio.mycity.repository.ServiceRequestRepository()
        );
    }

    /**
     * Same naming clash as above: the returned ContactInfoRepository wraps a different class with
     * the same simple name.
     */
    public ContactInfoRepository provideSrContactRepository() {
        return new ContactInfoRepository(
                new com.welmelio.mycity.repository.ContactInfoRepository()
        );
    }

    public UserProfileRepository provideMyProfileRepository() {
        return new UserProfileRepository(
                new UpdateProfileRemoteDataSource()
        );
    }

    public ChangePasswordRepository provideChangePasswordRepository() {
        return new ChangePasswordRepository(
                new ChangePasswordRemoteDataSource()
        );
    }

    public NotificationSettingsRepository provideNotificationSettingsRepository() {
        return new NotificationSettingsRepository(
                new NotificationSettingsRemoteDataSource()
        );
    }

    public SrDirectoryRepository provideSrDirectoryRepository() {
        return new SrDirectoryRepository(
                new SrDirectoryRemoteDataSource()
        );
    }

    public SignOutDataRepository provideSignOutRepository() {
        return new SignOutDataRepository(
                new SignOutRemoteDataSource()
        );
    }

    public DuplicateSearchRepository provideDuplicateSearchRepository() {
        return new DuplicateSearchRepository(
                new DuplicateSearchRemoteDataSource()
        );
    }

    public DownloadRepository provideFileRepository() {
        return new DownloadRepository(
                new RemoteDataSource()
        );
    }

    /**
     * Both adapters are registered for HomeItemType on one builder. The component keeps the
     * resulting Gson and passes it to the home and template local data sources, so HomeItemType
     * values there go through these adapters.
     */
    public Gson provideGson() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(HomeItemType.class, new HomeItemTypeDeserializer())
                .registerTypeAdapter(HomeItemType.class, new HomeItemTypeSerializer())
                .create();
        return gson;
    }

    /**
     * Opens the private preferences file named after the application's package plus _preferences;
     * for example, a package a.b gives the file a.b_preferences. This is the name the platform
     * uses for default shared preferences, so values written through either route land in the same
     * file.
     */
    public SharedPreferences provideSharedPreferences(MyCityApplication application) {
        SharedPreferences sharedPreferences = application.getSharedPreferences(
            application.getPackageName() + "_preferences",
            Context.MODE_PRIVATE
        );
        return sharedPreferences;
    }

    /**
     * No null check here; AssetManagerFactory, which wraps this call, rejects a null.
     */
    public AssetManager provideAssetManager(MyCityApplication application) {
        AssetManager assets = application.getAssets();
        return assets;
    }

    /**
     * Called on each LocationViewModel injection via ServiceRequestLocationFactory, so the
     * AddressGeocoder created on each call is held by a single repository.
     */
    public LocationRepository provideLocationRepository() {
        return new LocationRepository(
                new AddressGeocoder()
        );
    }

    /**
     * Built on a local data source, unlike the profile, password, settings, directory and download
     * repositories, which take remote ones.
     */
    public MyNotificationsRepository provideMyNotificationsRepository() {
        return new MyNotificationsRepository(
                new MyNotificationsLocalDataSource()
        );
    }

    public MyServiceRequestDetailsRepository provideMyServiceRequestDetailsRepository() {
        return new MyServiceRequestDetailsRepository(
                new MyServiceRequestDetailsRemoteDataSource()
        );
    }

    public MyServiceRequestRepository provideMyServiceRequestRepository() {
        return new MyServiceRequestRepository(
                new MyServiceRequestRemoteDataSource()
        );
    }

    public SrNoDetailsRepository provideHomeSearchDetailsRepository() {
        return new SrNoDetailsRepository(
                new CaseDetailsApi()
        );
    }

    /**
     * Reached only through CepConfigFactory, whose cached provider in the component means one
     * repository per component.
     */
    public CepConfigurationRepository provideCepConfigRepository() {
        return new CepConfigurationRepository(
                new ConfigurationApi()
        );
    }
}
