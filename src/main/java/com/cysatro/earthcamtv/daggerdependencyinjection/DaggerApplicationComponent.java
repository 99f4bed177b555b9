/*
 * Builds and holds the app's dependency graph with Dagger: a nested Builder collects module
 * instances, and a private implementation wires providers for the network, database, preference,
 * billing, playback and view-model objects that screens and workers need. Construction runs in a
 * fixed order: the builder fills in default modules, the constructor keeps the modules it still
 * needs later, and the two initialize methods assign each provider only after the providers it
 * reads. Providers wrapped in DoubleCheck hand out one shared instance per component, while
 * unwrapped ones and the helper methods build a new object on every call. Each inject method fills
 * an Android class's fields from these providers.
 */
package com.cysatro.earthcamtv.daggerdependencyinjection;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.cysatro.earthcamtv.CC8Api;
import com.cysatro.earthcamtv.ECTVFlowApi;
import com.cysatro.earthcamtv.billing.EntitlementRepository;
import com.cysatro.earthcamtv.billing.EntitlementRepository_Factory;
import com.cysatro.earthcamtv.browsecategories.BrowseContract;
import com.cysatro.earthcamtv.browsecategories.activities.BrowseActivity;
import com.cysatro.earthcamtv.browsecategories.activities.BrowseActivity_MembersInjector;
import com.cysatro.earthcamtv.browsecategories.activities.PlaybackActivity;
import com.cysatro.earthcamtv.browsecategories.activities.PlaybackActivity_MembersInjector;
import com.cysatro.earthcamtv.browsecategories.categorycameradetails.VideoDetailsApi;
import com.cysatro.earthcamtv.browsecategories.categorycameradetails.VideoDetailsContract;
import com.cysatro.earthcamtv.browsecategories.categorycameradetails.VideoDetailsFragment;
import com.cysatro.earthcamtv.browsecategories.categorycameradetails.VideoDetailsFragment_MembersInjector;
import com.cysatro.earthcamtv.browsecategories.categorycameradetails.VideoDetailsRepositoryImpl;
import com.cysatro.earthcamtv.browsecategories.categorycameradetails.VideoDetailsViewModel;
import com.cysatro.earthcamtv.browsecategories.fragments.BrowseFragment;
import com.cysatro.earthcamtv.browsecategories.fragments.BrowseFragment_MembersInjector;
import com.cysatro.earthcamtv.browsecategories.fragments.PlaybackVideoFragment;
import com.cysatro.earthcamtv.browsecategories.fragments.PlaybackVideoFragment_MembersInjector;
import com.cysatro.earthcamtv.browsecategories.fragments.VXGPlayerActivity;
import com.cysatro.earthcamtv.browsecategories.fragments.VXGPlayerActivity_MembersInjector;
import com.cysatro.earthcamtv.browsecategories.fragments.YouTubePlayerActivity;
import com.cysatro.earthcamtv.browsecategories.fragments.YouTubePlayerActivity_MembersInjector;
import com.cysatro.earthcamtv.browsecategories.network.BrowsingCameracategoriesApi;
import com.cysatro.earthcamtv.browsecategories.players.PlayerContract;
import com.cysatro.earthcamtv.browsecategories.repos.BrowseRepositoryImpl;
import com.cysatro.earthcamtv.browsecategories.search.MySearchContract;
import com.cysatro.earthcamtv.browsecategories.search.MySearchFragment;
import com.cysatro.earthcamtv.browsecategories.search.MySearchFragment_MembersInjector;
import com.cysatro.earthcamtv.browsecategories.viewmodels.BrowseViewModel;
import com.cysatro.earthcamtv.cameradetails.data.CameraDetailsApi;
import com.cysatro.earthcamtv.cameradetails.data.CameraDetailsRepository;
import com.cysatro.earthcamtv.cameradetails.presentation.CameraDetailsFragment;
import com.cysatro.earthcamtv.cameradetails.presentation.CameraDetailsFragment_MembersInjector;
import com.cysatro.earthcamtv.cameradetails.presentation.CameraDetailsViewModel;
import com.cysatro.earthcamtv.cameradetails.presentation.CameraDetailsViewModel_Factory;
import com.cysatro.earthcamtv.config.ConfigRepoImpl;
import com.cysatro.earthcamtv.config.ConfigRepoImpl_Factory;
import com.cysatro.earthcamtv.config.ConfigViewModel;
import com.cysatro.earthcamtv.faq.FAQActivity;
import com.cysatro.earthcamtv.faq.FAQActivity_MembersInjector;
import com.cysatro.earthcamtv.faq.FAQRepoImpl;
import com.cysatro.earthcamtv.faq.FAQRepoImpl_Factory;
import com.cysatro.earthcamtv.faq.FAQViewModel;
import com.cysatro.earthcamtv.home.HomeActivity;
import com.cysatro.earthcamtv.home.HomeActivity_MembersInjector;
import com.cysatro.earthcamtv.media.spotify.SpotifyLogInActivity;
import com.cysatro.earthcamtv.memorymanagement.internaldatabase.AppDataBase;
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.IAPPreferences;
import com.cysatro.earthcamtv.memorymanagement.sharedpreferences.UsersSharedPref;
import com.cysatro.earthcamtv.notification.workmanagernotifications.NotificationWorker;
import com.cysatro.earthcamtv.notification.workmanagernotifications.NotificationWorker_MembersInjector;
import com.cysatro.earthcamtv.notification_center.data.NotificationsRepository;
import com.cysatro.earthcamtv.notification_center.domain.NotificationsApi;
import com.cysatro.earthcamtv.notification_center.presentation.NotificationCenterActivity;
import com.cysatro.earthcamtv.notification_center.presentation.NotificationCenterActivity_MembersInjector;
import com.cysatro.earthcamtv.notification_center.presentation.NotificationCenterViewModel;
import com.cysatro.earthcamtv.notification_center.presentation.NotificationCenterViewModel_Factory;
import com.cysatro.earthcamtv.playback.AppPlayer;
import com.cysatro.earthcamtv.playback.AppPlayer_Factory;
import com.cysatro.earthcamtv.playback.PlaybackCoordinator;
import com.cysatro.earthcamtv.playback.PlaybackCoordinator_Factory;
import com.cysatro.earthcamtv.settings.SettingsActivity;
import com.cysatro.earthcamtv.settings.SettingsActivity_MembersInjector;
import com.cysatro.earthcamtv.utilities.Util;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings("ALL")
public final class DaggerApplicationComponent {
  private DaggerApplicationComponent() {
  }

  /**
   * Returns a fresh Builder each time, so module choices made on one builder never leak into
   * another component.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects optional module overrides before the component is created; a builder can be reused,
   * but each build() creates a separate graph with its own singletons.
   */
  public static final class Builder {
    /**
     * Required: build() refuses to proceed without it, because the Context and the
     * shared-preference providers come from this module.
     */
    private ApplicationModule applicationModule;

    /**
     * The remaining module fields start as null and are replaced by a default instance in build()
     * when no override was supplied.
     */
    private BrowseModule browseModule;

    private VideoDetailsModule videoDetailsModule;

    private CameraDetailsModule cameraDetailsModule;

    private SearchModule searchModule;

    private PlayerModule playerModule;

    private NetworkModule networkModule;

    private DatabaseModule databaseModule;

    private FAQModule fAQModule;

    private NotificationModule notificationModule;

    private NotificationsModule notificationsModule;

    private ConfigApiModule configApiModule;

    private Builder() {
    }

    /**
     * Each setter rejects null through checkNotNull, which throws a NullPointerException at once
     * instead of failing later inside the graph, and returns this so calls can be chained.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder browseModule(BrowseModule browseModule) {
      this.browseModule = Preconditions.checkNotNull(browseModule);
      return this;
    }

    public Builder videoDetailsModule(VideoDetailsModule videoDetailsModule) {
      this.videoDetailsModule = Preconditions.checkNotNull(videoDetailsModule);
      return this;
    }

    public Builder cameraDetailsModule(CameraDetailsModule cameraDetailsModule) {
      this.cameraDetailsModule = Preconditions.checkNotNull(cameraDetailsModule);
      return this;
    }

    public Builder searchModule(SearchModule searchModule) {
      this.searchModule = Preconditions.checkNotNull(searchModule);
      return this;
    }

    public Builder playerModule(PlayerModule playerModule) {
      this.playerModule = Preconditions.checkNotNull(playerModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    public Builder fAQModule(FAQModule fAQModule) {
      this.fAQModule = Preconditions.checkNotNull(fAQModule);
      return this;
    }

    public Builder notificationModule(NotificationModule notificationModule) {
      this.notificationModule = Preconditions.checkNotNull(notificationModule);
      return this;
    }

    public Builder notificationsModule(NotificationsModule notificationsModule) {
      this.notificationsModule = Preconditions.checkNotNull(notificationsModule);
      return this;
    }

    public Builder configApiModule(ConfigApiModule configApiModule) {
      this.configApiModule = Preconditions.checkNotNull(configApiModule);
      return this;
    }

    /**
     * Validates the required module, defaults every optional one, then hands all twelve to the
     * implementation, whose constructor wires every provider immediately.
     */
    public ApplicationComponent build() {
      // Throws an IllegalStateException naming ApplicationModule if applicationModule(...) was
      // never called; there is no default because the module needs an application to supply a
      // Context.
      Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
      // A default module is created only when none was set, so an override passed earlier is kept,
      // for example a NetworkModule substituted in tests.
      if (browseModule == null) {
        this.browseModule = new BrowseModule();
      }
      if (videoDetailsModule == null) {
        this.videoDetailsModule = new VideoDetailsModule();
      }
      if (cameraDetailsModule == null) {
        this.cameraDetailsModule = new CameraDetailsModule();
      }
      if (searchModule == null) {
        this.searchModule = new SearchModule();
      }
      if (playerModule == null) {
        this.playerModule = new PlayerModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (fAQModule == null) {
        this.fAQModule = new FAQModule();
      }
      if (notificationModule == null) {
        this.notificationModule = new NotificationModule();
      }
      if (notificationsModule == null) {
        this.notificationsModule = new NotificationsModule();
      }
      if (configApiModule == null) {
        this.configApiModule = new ConfigApiModule();
      }
      // The argument order must match the constructor's parameter order, since several parameters
      // share supertypes only by convention and are passed positionally.
      return new ApplicationComponentImpl(applicationModule, browseModule, videoDetailsModule, cameraDetailsModule, searchModule, playerModule, networkModule, databaseModule, fAQModule, notificationModule, notificationsModule, configApiModule);
    }
  }

  /**
   * Holds the wired providers; one instance is one dependency graph, so the DoubleCheck singletons
   * live exactly as long as this object.
   */
  private static final class ApplicationComponentImpl implements ApplicationComponent {
    /**
     * Only modules whose methods are called again after construction are kept as fields; the
     * others are used just inside initialize and initialize2.
     */
    private final NotificationModule notificationModule;

    private final BrowseModule browseModule;

    private final VideoDetailsModule videoDetailsModule;

    private final SearchModule searchModule;

    private final PlayerModule playerModule;

    private final NotificationsModule notificationsModule;

    private final ApplicationComponentImpl applicationComponentImpl = this;

    /**
     * Provider fields are assigned once during construction and then only read, so inject methods
     * and accessors must not run before the constructor returns.
     */
    Provider<IAPPreferences> providesIAPPrefProvider;

    Provider<Context> providesContextProvider;

    Provider<EntitlementRepository> entitlementRepositoryProvider;

    Provider<PlaybackCoordinator> playbackCoordinatorProvider;

    Provider<AppPlayer> appPlayerProvider;

    /**
     * One client, memoized, is shared by both Retrofit instances, so connection pools and
     * interceptors are common to the two base URLs.
     */
    Provider<OkHttpClient> provideOkHttpClientProvider;

    /**
     * Not memoized, but it is read only when provideRetrofitProvider first builds its memoized
     * Retrofit, so in practice the URL is fetched once.
     */
    Provider<String> provideDotComUrlProvider;

    /**
     * Retrofit bound to the URL from provideDotComUrlProvider; the browse-categories,
     * notifications, camera-details, video-details and ECTVFlowApi services are all created from
     * this one.
     */
    Provider<Retrofit> provideRetrofitProvider;

    Provider<BrowsingCameracategoriesApi> provideBrowseCategoriesServiceProvider;

    Provider<String> provideDotNetUrlProvider;

    /**
     * Second Retrofit, built from the same client but with the URL from provideDotNetUrlProvider;
     * only the CC8Api service is created from it.
     */
    Provider<Retrofit> provideCC8RetrofitProvider;

    Provider<CC8Api> provideDotNetServiceProvider;

    Provider<AppDataBase> providesAppDatabaseProvider;

    Provider<NotificationsApi> provideNotificationsServiceProvider;

    Provider<NotificationsRepository> provideRepositoryProvider;

    /**
     * Unwrapped, so every get() constructs a new NotificationCenterViewModel over a new
     * NotificationsRepository.
     */
    Provider<NotificationCenterViewModel> notificationCenterViewModelProvider;

    Provider<CameraDetailsApi> providesCameraDetailsApiProvider;

    Provider<CameraDetailsRepository> providesCameraDetailsRepositoryProvider;

    Provider<UsersSharedPref> providesSharedPrefProvider;

    Provider<CameraDetailsViewModel> cameraDetailsViewModelProvider;

    /**
     * Raw type because the map holds providers of different ViewModel subclasses; it feeds
     * ViewModelFactory with the view-model classes it can create.
     */
    Provider mapOfClassOfAndProviderOfViewModelProvider;

    Provider<ViewModelFactory> viewModelFactoryProvider;

    Provider<VideoDetailsApi> provideVideoDetailsServiceProvider;

    Provider<FAQRepoImpl> fAQRepoImplProvider;

    Provider<ECTVFlowApi> provideDotComServiceProvider;

    Provider<FAQViewModel> providesFAQViewModelProvider;

    Provider<ConfigRepoImpl> configRepoImplProvider;

    Provider<ConfigViewModel> provideConfigViewModelProvider;

    /**
     * Stores the modules needed later, then runs both initialize steps, so the graph is fully
     * wired before the component is returned from build().
     */
    ApplicationComponentImpl(ApplicationModule applicationModuleParam,
        BrowseModule browseModuleParam, VideoDetailsModule videoDetailsModuleParam,
        CameraDetailsModule cameraDetailsModuleParam, SearchModule searchModuleParam,
        PlayerModule playerModuleParam, NetworkModule networkModuleParam,
        DatabaseModule databaseModuleParam, FAQModule fAQModuleParam,
        NotificationModule notificationModuleParam,
        NotificationsModule notificationsModuleParam, ConfigApiModule configApiModuleParam) {
      this.notificationModule = notificationModuleParam;
      this.browseModule = browseModuleParam;
      this.videoDetailsModule = videoDetailsModuleParam;
      this.searchModule = searchModuleParam;
      this.playerModule = playerModuleParam;
      this.notificationsModule = notificationsModuleParam;

      // Must run before initialize2, which reads fAQRepoImplProvider and
      // provideDotComServiceProvider assigned here; reversing the two calls would pass null
      // providers to the factories.
      initialize(applicationModuleParam, browseModuleParam, videoDetailsModuleParam, cameraDetailsModuleParam, searchModuleParam, playerModuleParam, networkModuleParam, databaseModuleParam, fAQModuleParam, notificationModuleParam, notificationsModuleParam, configApiModuleParam);
      initialize2(applicationModuleParam, browseModuleParam, videoDetailsModuleParam, cameraDetailsModuleParam, searchModuleParam, playerModuleParam, networkModuleParam, databaseModuleParam, fAQModuleParam, notificationModuleParam, notificationsModuleParam, configApiModuleParam);

    }

    /**
     * Builds a new repository per call, but its three dependencies are memoized, so every
     * repository shares one browse service, one CC8Api and one database.
     */
    BrowseRepositoryImpl browseRepositoryImpl() {
      return new BrowseRepositoryImpl(provideBrowseCategoriesServiceProvider.get(), provideDotNetServiceProvider.get(), providesAppDatabaseProvider.get());
    }

    VideoDetailsRepositoryImpl videoDetailsRepositoryImpl() {
      return new VideoDetailsRepositoryImpl(provideVideoDetailsServiceProvider.get());
    }

    /**
     * Calls the module method directly with the memoized notifications service, giving a new
     * repository per call rather than going through provideRepositoryProvider.
     */
    NotificationsRepository notificationsRepository() {
      return NotificationsModule_ProvideRepositoryFactory.provideRepository(notificationsModule, provideNotificationsServiceProvider.get());
    }

    /**
     * Produces the map of ViewModel class to provider used by ViewModelFactory; it reads the two
     * view-model provider fields, so it must be called only after both are assigned.
     */
    MapProviderFactory<Class<? extends ViewModel>, ViewModel> mapOfClassOfAndProviderOfViewModelBuilder(
        ApplicationModule applicationModuleParam, BrowseModule browseModuleParam,
        VideoDetailsModule videoDetailsModuleParam, CameraDetailsModule cameraDetailsModuleParam,
        SearchModule searchModuleParam, PlayerModule playerModuleParam,
        NetworkModule networkModuleParam, DatabaseModule databaseModuleParam,
        FAQModule fAQModuleParam, NotificationModule notificationModuleParam,
        NotificationsModule notificationsModuleParam, ConfigApiModule configApiModuleParam) {
      // The capacity of 2 matches the two entries put: NotificationCenterViewModel and
      // CameraDetailsViewModel. A view model missing from this map cannot be built through
      // viewModelFactoryProvider.
      return MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2).put(NotificationCenterViewModel.class, (Provider) notificationCenterViewModelProvider).put(CameraDetailsViewModel.class, (Provider) cameraDetailsViewModelProvider).build();
    }

    /**
     * Builds a new model and then a presenter around it on every call, so two injected
     * BrowseFragments never share presenter state.
     */
    BrowseContract.BrowsePresenter browsePresenter() {
      return BrowseModule_ProvidesMainPresenterFactory.providesMainPresenter(browseModule, BrowseModule_ProvidesMainModelFactory.providesMainModel(browseModule));
    }

    VideoDetailsContract.VideoDetailsPresenter videoDetailsPresenter() {
      return VideoDetailsModule_ProvidesVideoDetailsPresenterFactory.providesVideoDetailsPresenter(videoDetailsModule, VideoDetailsModule_ProvidesVideoDetailsModelFactory.providesVideoDetailsModel(videoDetailsModule));
    }

    MySearchContract.Presenter presenter() {
      return SearchModule_ProvidesMySearchPresenterFactory.providesMySearchPresenter(searchModule, SearchModule_ProvidesMySearchModelFactory.providesMySearchModel(searchModule));
    }

    /**
     * Called by four inject methods, and each call returns its own presenter and model, so the
     * player screens do not share presenter state.
     */
    PlayerContract.Presenter presenter2() {
      return PlayerModule_ProvidesPlayerPresenterFactory.providesPlayerPresenter(playerModule, PlayerModule_ProvidesPlayerModelFactory.providesPlayerModel(playerModule));
    }

    /**
     * Each call yields a view model over a freshly built BrowseRepositoryImpl, so BrowseFragment
     * and PlaybackVideoFragment receive different BrowseViewModel objects.
     */
    BrowseViewModel browseViewModel() {
      return BrowseModule_ProvidesBrowseViewModelFactory.providesBrowseViewModel(browseModule, browseRepositoryImpl());
    }

    VideoDetailsViewModel videoDetailsViewModel() {
      return VideoDetailsModule_ProvidesVideoDetailsViewModelFactory.providesVideoDetailsViewModel(videoDetailsModule, videoDetailsRepositoryImpl());
    }

    /**
     * Assignment order follows dependencies: each factory receives provider fields at create time,
     * so a field must be assigned before any later line passes it, for example
     * providesContextProvider before providesIAPPrefProvider.
     */
    private void initialize(final ApplicationModule applicationModuleParam,
        final BrowseModule browseModuleParam, final VideoDetailsModule videoDetailsModuleParam,
        final CameraDetailsModule cameraDetailsModuleParam, final SearchModule searchModuleParam,
        final PlayerModule playerModuleParam, final NetworkModule networkModuleParam,
        final DatabaseModule databaseModuleParam, final FAQModule fAQModuleParam,
        final NotificationModule notificationModuleParam,
        final NotificationsModule notificationsModuleParam,
        final ConfigApiModule configApiModuleParam) {
      // First assignment because the preference, billing, player, database and camera-details
      // view-model providers all take the Context provider.
      this.providesContextProvider = DoubleCheck.provider(ApplicationModule_ProvidesContextFactory.create(applicationModuleParam));
      this.providesIAPPrefProvider = DoubleCheck.provider(ApplicationModule_ProvidesIAPPrefFactory.create(applicationModuleParam, providesContextProvider));
      this.entitlementRepositoryProvider = DoubleCheck.provider(EntitlementRepository_Factory.create(providesContextProvider, providesIAPPrefProvider));
      // Takes no inputs, so it can be created anywhere before appPlayerProvider, which needs it.
      this.playbackCoordinatorProvider = DoubleCheck.provider(PlaybackCoordinator_Factory.create());
      this.appPlayerProvider = DoubleCheck.provider(AppPlayer_Factory.create(providesContextProvider, playbackCoordinatorProvider));
      this.provideOkHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create(networkModuleParam));
      // Deliberately not memoized; the URL is consumed only inside the memoized Retrofit below.
      this.provideDotComUrlProvider = NetworkModule_ProvideDotComUrlFactory.create(networkModuleParam);
      // Needs both the client and the URL provider assigned above; the first get() builds the
      // Retrofit and later calls reuse it.
      this.provideRetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(networkModuleParam, provideOkHttpClientProvider, provideDotComUrlProvider));
      this.provideBrowseCategoriesServiceProvider = DoubleCheck.provider(NetworkModule_ProvideBrowseCategoriesServiceFactory.create(networkModuleParam, provideRetrofitProvider));
      this.provideDotNetUrlProvider = NetworkModule_ProvideDotNetUrlFactory.create(networkModuleParam);
      // Same client as the first Retrofit but a different URL provider, so CC8Api requests go to
      // the dotNet base URL.
      this.provideCC8RetrofitProvider = DoubleCheck.provider(NetworkModule_ProvideCC8RetrofitFactory.create(networkModuleParam, provideOkHttpClientProvider, provideDotNetUrlProvider));
      this.provideDotNetServiceProvider = DoubleCheck.provider(NetworkModule_ProvideDotNetServiceFactory.create(networkModuleParam, provideCC8RetrofitProvider));
      this.providesAppDatabaseProvider = DoubleCheck.provider(DatabaseModule_ProvidesAppDatabaseFactory.create(databaseModuleParam, providesContextProvider));
      this.provideNotificationsServiceProvider = DoubleCheck.provider(NetworkModule_ProvideNotificationsServiceFactory.create(networkModuleParam, provideRetrofitProvider));
      // Left unmemoized, so each request yields a new repository; only the service beneath it is
      // shared.
      this.provideRepositoryProvider = NotificationsModule_ProvideRepositoryFactory.create(notificationsModuleParam, provideNotificationsServiceProvider);
      // Must follow provideRepositoryProvider; the factory takes the provider itself, not a
      // repository, and calls it when a view model is created.
      this.notificationCenterViewModelProvider = NotificationCenterViewModel_Factory.create(provideRepositoryProvider);
      this.providesCameraDetailsApiProvider = DoubleCheck.provider(CameraDetailsModule_ProvidesCameraDetailsApiFactory.create(cameraDetailsModuleParam, provideRetrofitProvider));
      this.providesCameraDetailsRepositoryProvider = DoubleCheck.provider(CameraDetailsModule_ProvidesCameraDetailsRepositoryFactory.create(cameraDetailsModuleParam, providesCameraDetailsApiProvider, providesAppDatabaseProvider));
      this.providesSharedPrefProvider = DoubleCheck.provider(ApplicationModule_ProvidesSharedPrefFactory.create(applicationModuleParam, providesContextProvider));
      // Takes six providers, so it can be assigned only after all of them; four are memoized,
      // meaning every CameraDetailsViewModel shares one repository, entitlement store, preference
      // store and player.
      this.cameraDetailsViewModelProvider = CameraDetailsViewModel_Factory.create(providesCameraDetailsRepositoryProvider, entitlementRepositoryProvider, providesSharedPrefProvider, providesAppDatabaseProvider, appPlayerProvider, providesContextProvider);
      // Placed after both view-model providers because the map stores the provider references read
      // at this moment.
      this.mapOfClassOfAndProviderOfViewModelProvider = mapOfClassOfAndProviderOfViewModelBuilder(applicationModuleParam, browseModuleParam, videoDetailsModuleParam, cameraDetailsModuleParam, searchModuleParam, playerModuleParam, networkModuleParam, databaseModuleParam, fAQModuleParam, notificationModuleParam, notificationsModuleParam, configApiModuleParam);
      // Memoized, so every screen that asks for a ViewModelFactory gets the same factory backed by
      // the same map.
      this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
      this.provideVideoDetailsServiceProvider = DoubleCheck.provider(NetworkModule_ProvideVideoDetailsServiceFactory.create(networkModuleParam, provideRetrofitProvider));
      this.provideDotComServiceProvider = DoubleCheck.provider(NetworkModule_ProvideDotComServiceFactory.create(networkModuleParam, provideRetrofitProvider));
      // Must follow provideDotComServiceProvider; the FAQ repository itself is not memoized, but
      // the FAQ view model built from it in initialize2 is.
      this.fAQRepoImplProvider = FAQRepoImpl_Factory.create(provideDotComServiceProvider);
    }

    /**
     * Continues the wiring started in initialize and depends on fields assigned there, so it must
     * be called second.
     */
    private void initialize2(final ApplicationModule applicationModuleParam,
        final BrowseModule browseModuleParam, final VideoDetailsModule videoDetailsModuleParam,
        final CameraDetailsModule cameraDetailsModuleParam, final SearchModule searchModuleParam,
        final PlayerModule playerModuleParam, final NetworkModule networkModuleParam,
        final DatabaseModule databaseModuleParam, final FAQModule fAQModuleParam,
        final NotificationModule notificationModuleParam,
        final NotificationsModule notificationsModuleParam,
        final ConfigApiModule configApiModuleParam) {
      // Memoized, so every FAQActivity injected by this component receives the same FAQViewModel
      // and the one repository it was built with.
      this.providesFAQViewModelProvider = DoubleCheck.provider(FAQModule_ProvidesFAQViewModelFactory.create(fAQModuleParam, fAQRepoImplProvider));
      // Shares the memoized ECTVFlowApi with the FAQ repository; both read from the dotCom
      // Retrofit.
      this.configRepoImplProvider = ConfigRepoImpl_Factory.create(provideDotComServiceProvider);
      // Memoized like the FAQ view model, so every SettingsActivity injection receives the same
      // ConfigViewModel.
      this.provideConfigViewModelProvider = DoubleCheck.provider(ConfigApiModule_ProvideConfigViewModelFactory.create(configApiModuleParam, configRepoImplProvider));
    }

    /**
     * The three accessors below return the memoized instances, so code that calls them sees the
     * same objects that inject methods put into screens.
     */
    @Override
    public EntitlementRepository entitlementRepository() {
      return entitlementRepositoryProvider.get();
    }

    @Override
    public AppPlayer appPlayer() {
      return appPlayerProvider.get();
    }

    @Override
    public PlaybackCoordinator playbackCoordinator() {
      return playbackCoordinatorProvider.get();
    }

    @Override
    public void inject(BrowseViewModel browseViewModel) {
    }

    @Override
    public void inject(BrowseActivity browseActivity) {
      injectBrowseActivity(browseActivity);
    }

    @Override
    public void inject(PlaybackActivity playbackActivity) {
      injectPlaybackActivity(playbackActivity);
    }

    @Override
    public void inject(VideoDetailsFragment videoDetailsFragment) {
      injectVideoDetailsFragment(videoDetailsFragment);
    }

    @Override
    public void inject(BrowseFragment browseFragment) {
      injectBrowseFragment(browseFragment);
    }

    @Override
    public void inject(PlaybackVideoFragment playbackVideoFragment) {
      injectPlaybackVideoFragment(playbackVideoFragment);
    }

    @Override
    public void inject(YouTubePlayerActivity youTubePlayerActivity) {
      injectYouTubePlayerActivity(youTubePlayerActivity);
    }

    @Override
    public void inject(VXGPlayerActivity vxgPlayerActivity) {
      injectVXGPlayerActivity(vxgPlayerActivity);
    }

    @Override
    public void inject(MySearchFragment mySearchFragment) {
      injectMySearchFragment(mySearchFragment);
    }

    @Override
    public void inject(Util util) {
    }

    @Override
    public void inject(CameraDetailsFragment cameraDetailsFragment) {
      injectCameraDetailsFragment(cameraDetailsFragment);
    }

    @Override
    public void inject(SpotifyLogInActivity spotifyLogInActivity) {
    }

    @Override
    public void inject(FAQActivity faqActivity) {
      injectFAQActivity(faqActivity);
    }

    @Override
    public void inject(HomeActivity homeActivity) {
      injectHomeActivity(homeActivity);
    }

    @Override
    public void inject(NotificationWorker notificationWorker) {
      injectNotificationWorker(notificationWorker);
    }

    @Override
    public void inject(NotificationCenterActivity notificationCenterActivity) {
      injectNotificationCenterActivity(notificationCenterActivity);
    }

    @Override
    public void inject(SettingsActivity settingsActivity) {
      injectSettingsActivity(settingsActivity);
    }

    /**
     * The Firebase receiver is not cached here: each injection calls the module method again, and
     * whether that yields a new object depends on NotificationModule.
     */
    private BrowseActivity injectBrowseActivity(BrowseActivity instance) {
      BrowseActivity_MembersInjector.injectFirebaseReceiver(instance, NotificationModule_ProvidesFirebaseReceiverFactory.providesFirebaseReceiver(notificationModule));
      return instance;
    }

    /**
     * Receives a presenter built just for this activity by presenter2().
     */
    private PlaybackActivity injectPlaybackActivity(PlaybackActivity instance) {
      PlaybackActivity_MembersInjector.injectPresenter(instance, presenter2());
      return instance;
    }

    private VideoDetailsFragment injectVideoDetailsFragment(VideoDetailsFragment instance) {
      VideoDetailsFragment_MembersInjector.injectVideoDetailsPresenter(instance, videoDetailsPresenter());
      VideoDetailsFragment_MembersInjector.injectVideoDetailsViewModel(instance, videoDetailsViewModel());
      return instance;
    }

    /**
     * Fills four fields in order; the presenter and BrowseViewModel are new per call, while the
     * database and ViewModelFactory are the component-wide instances.
     */
    private BrowseFragment injectBrowseFragment(BrowseFragment instance) {
      BrowseFragment_MembersInjector.injectPresenter(instance, browsePresenter());
      BrowseFragment_MembersInjector.injectBrowseViewModel(instance, browseViewModel());
      // Same AppDataBase instance that the repositories use, so the fragment and its repository
      // read one database.
      BrowseFragment_MembersInjector.injectInjectedDataBase(instance, providesAppDatabaseProvider.get());
      BrowseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * The BrowseViewModel injected here is a separate instance from BrowseFragment's, because
     * browseViewModel() builds a new one on each call.
     */
    private PlaybackVideoFragment injectPlaybackVideoFragment(PlaybackVideoFragment instance) {
      PlaybackVideoFragment_MembersInjector.injectPresenter(instance, presenter2());
      PlaybackVideoFragment_MembersInjector.injectBrowseViewModel(instance, browseViewModel());
      return instance;
    }

    private YouTubePlayerActivity injectYouTubePlayerActivity(YouTubePlayerActivity instance) {
      YouTubePlayerActivity_MembersInjector.injectPresenter(instance, presenter2());
      return instance;
    }

    private VXGPlayerActivity injectVXGPlayerActivity(VXGPlayerActivity instance) {
      VXGPlayerActivity_MembersInjector.injectPlayerPresenter(instance, presenter2());
      return instance;
    }

    private MySearchFragment injectMySearchFragment(MySearchFragment instance) {
      MySearchFragment_MembersInjector.injectPresenter(instance, presenter());
      return instance;
    }

    /**
     * The factory can create only the two view models in the map, which includes
     * CameraDetailsViewModel; the entitlement store is the same one returned by
     * entitlementRepository().
     */
    private CameraDetailsFragment injectCameraDetailsFragment(CameraDetailsFragment instance) {
      CameraDetailsFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      CameraDetailsFragment_MembersInjector.injectEntitlements(instance, entitlementRepositoryProvider.get());
      return instance;
    }

    private FAQActivity injectFAQActivity(FAQActivity instance) {
      FAQActivity_MembersInjector.injectFaqViewModel(instance, providesFAQViewModelProvider.get());
      return instance;
    }

    /**
     * Shares the memoized entitlement store with CameraDetailsFragment, so entitlements read on
     * the home screen and on the camera screen come from one object.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
      HomeActivity_MembersInjector.injectEntitlements(instance, entitlementRepositoryProvider.get());
      HomeActivity_MembersInjector.injectFirebaseReceiver(instance, NotificationModule_ProvidesFirebaseReceiverFactory.providesFirebaseReceiver(notificationModule));
      return instance;
    }

    /**
     * Each worker receives its own NotificationsRepository, all built over the single memoized
     * notifications service.
     */
    private NotificationWorker injectNotificationWorker(NotificationWorker instance) {
      NotificationWorker_MembersInjector.injectRepo(instance, notificationsRepository());
      return instance;
    }

    /**
     * Receives the shared ViewModelFactory, whose map holds NotificationCenterViewModel, so the
     * activity can obtain its view model through it.
     */
    private NotificationCenterActivity injectNotificationCenterActivity(
        NotificationCenterActivity instance) {
      NotificationCenterActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Combines a per-injection Firebase receiver with the single memoized ConfigViewModel.
     */
    private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
      SettingsActivity_MembersInjector.injectFirebaseReceiver(instance, NotificationModule_ProvidesFirebaseReceiverFactory.providesFirebaseReceiver(notificationModule));
      SettingsActivity_MembersInjector.injectConfigViewModel(instance, provideConfigViewModelProvider.get());
      return instance;
    }
  }
}
