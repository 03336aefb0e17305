/*
 * Wires the app's object graph for dagger.android. The Builder takes the MyApplication instance,
 * and AppComponentImpl turns six modules and that instance into providers for the database, HTTP
 * client, Retrofit services, repositories, use cases and the Omniture tracker. One subcomponent
 * class per injected Activity, Fragment or messaging service reads those providers. Providers
 * wrapped in DoubleCheck hand out one instance per component, and the others build a new object on
 * each get(). Each screen subcomponent builds twelve view-model providers and gives its target a
 * ViewModelFactory over them. Callers run builder(), seedInstance, build() and then
 * inject(MyApplication); later screens are resolved through the injector set on the application.
 */
package app.di;

import android.content.Context;
import android.content.res.Resources;
import androidx.lifecycle.MutableLiveData;

import app.alerts2.AlertsFragment;
import app.alerts2.NotificationsViewModel;
import app.alerts2.NotificationsViewModelProvider;
import app.alerts2.AlertsFragmentInjector;

import injection.alerts.AlertsConfigViewModelProvider;
import injection.alerts.FirstAlertsConfigInjector;

import app.analytics.ComscoreParams;
import app.analytics.OmnitureTracker;

import com.velrilix.lasexta.MyApplication;
import com.velrilix.lasexta.data.comm.AlertsService;
import com.velrilix.lasexta.data.database.AppDatabase;
import com.velrilix.lasexta.messaging.MyFirebaseMessagingService;
import com.velrilix.lasexta.ui.alertsconfig.AlertsConfigViewModel;
import com.velrilix.lasexta.ui.alertsconfig.FirstAlertsConfigActivity;
import com.velrilix.lasexta.ui.alertsconfig.questions.AlertsConfigQuestionFragment;
import com.velrilix.lasexta.ui.deeplink.DeepLinkActivity;
import com.velrilix.lasexta.ui.detail.NewsDetailActivity;
import com.velrilix.lasexta.ui.detail.NewsDetailPresenter;
import com.velrilix.lasexta.util.analytics.NewsTracker;
import com.devbrackets.android.exomedia.plugins.comscore.ComscoreManager;
import com.velrilix.lasexta.ui.error.ErrorActivity;
import com.velrilix.lasexta.ui.main.MainActivity;
import com.velrilix.lasexta.ui.main.MainViewModel;
import com.velrilix.lasexta.ui.main.tabs.innertab.InnerTabFragment;
import com.velrilix.lasexta.ui.main.tabs.miniplayer.MiniPlayerFragment;
import com.velrilix.lasexta.ui.splash.SplashActivity;
import com.velrilix.lasexta.ui.splash.SplashViewModel;
import com.velrilix.lasexta.ui.update.UpdateActivity;

import app.hms.HmsCrashServices;

import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import R.DeepLinkActivityInjector;
import R.NewsWebViewModelProvider;
import R.NewsWebViewModel;

import directaudio.DirectAudioFragment;
import directaudio.TrackingViewModel;

import injection.error.ProfileFragmentInjector;
import injection.error.ErrorActivityInjector;
import injection.error.ProfileFragment;

import app.hms.HmsServices;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.injection.MainActivityMembersInjector;
import app.injection.MainViewModelProvider;
import app.injection.DirectAudioViewModel;
import app.injection.DirectAudioViewModelProvider;

import com.velrilix.lasexta.ui.main.tabs.miniplayer.PlayerPresenter;

import app.network.CacheModule;
import app.network.InterceptorModule;
import app.network.NetworkModule;
import com.velrilix.lasexta.data.comm.ConfigService;
import com.velrilix.lasexta.data.comm.MenuListService;
import com.velrilix.lasexta.data.comm.NewsService;
import com.velrilix.lasexta.data.comm.PlayerService;
import com.velrilix.lasexta.data.comm.VersionControlService;
import com.velrilix.lasexta.data.comm.VideoConfigService;
import com.velrilix.lasexta.shared.entity.FreeWheelConfigData;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import app.alerts.AlertsConfigQuestionInjector;
import app.alerts.AlertsViewModel;
import app.alerts.AlertsViewModelProvider;

import app.repository.AdvertisingIdRepository;
import app.repository.AdvertisingIdSource;
import app.repository.AlertsRepository;
import app.repository.AlertsSource;
import app.repository.ConfigRepository;
import app.repository.KeyValueRepository;
import app.repository.KeyValueSource;
import app.repository.MenuRepository;
import app.repository.MenuSource;
import app.repository.PlayerRepository;
import app.repository.PlayerSource;
import app.repository.VersionControlRepository;
import app.repository.VersionControlSource;
import app.repository.VideoConfigRepository;
import app.repository.VideoConfigSource;

import settings.SettingsFragment;
import settings.SettingsViewModel;

import app.di2.IsTabletProvider;
import app.di2.TabletModule;

import tracking.viewmodel.WebFragment;
import tracking.viewmodel.WebTabViewModel;

import app.config.AlertsUseCase;
import app.config.AlertsUseCaseImpl;
import app.config.ConfigLoader;
import app.config.FreeWheelConfigUseCase;
import app.config.GoogleAdvertisingIdProvider;
import app.config.InitialConfigUseCase;
import app.config.InitialConfigUseCaseImpl;
import app.config.MenuSectionUseCase;
import app.config.NewUserTracker;
import app.config.AdvertisingIdProvider;
import app.config.PlayerUseCaseImpl;
import app.config.VideoConfigUseCase;

import java.util.Map;

/**
 * The only public way in is builder(). Everything else here is private, so other code sees the
 * graph only through AppComponent and the Android injectors that the application injection
 * installs.
 */
public final class DaggerAppComponent {
  private DaggerAppComponent() {}

  /**
   * Each call returns a fresh Builder, and each build() makes an independent component with its
   * own DoubleCheck instances. Building twice, for example, gives two AppDatabase objects and two
   * OkHttpClient objects, one per component, because the memoized providers live in the
   * AppComponentImpl instance rather than in static state.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * The splash view model over the providers of its use cases and of the shared ads
   * configuration.
   */
  private static Provider splashViewModel(
          Provider initialConfig, Provider alerts, Provider videoConfig, Provider freeWheelConfig) {
    // The returned provider keeps no state of its own: every get() calls all four providers again
    // and builds a new SplashViewModel. All fifteen screen subcomponents pass
    // freeWheelConfigUseCaseProvider as the third argument and splashConfigProvider as the fourth.
    // Only the fourth is memoized, so two splash view models receive different use-case objects
    // but the same live-data object.
    return () -> new SplashViewModel(
            (InitialConfigUseCase) initialConfig.get(),
            (AlertsUseCase) alerts.get(),
            (VideoConfigUseCase) videoConfig.get(),
            (MutableLiveData<FreeWheelConfigData>) freeWheelConfig.get());
  }

  /**
   * Holds the application until build() runs. It keeps no modules, since build() creates all six
   * itself.
   */
  private static final class Builder extends AppComponent.Builder {
    /**
     * Null until seedInstance is called. build() reads it once and passes it to the component,
     * which keeps it for the component's lifetime.
     */
    private MyApplication seedInstance;

    @Override
    public AppComponent build() {
      // Throws IllegalStateException when seedInstance was never called, so seedInstance must come
      // before build(). Nothing else is created until this check passes.
      Preconditions.checkBuilderRequirement(seedInstance, MyApplication.class);
      // The six modules are new no-argument instances on every build, so no module object is ever
      // shared between two components. Their order here must match the parameter order of the
      // AppComponentImpl constructor, with the application last.
      return new AppComponentImpl(
              new AppModule(),
              new NetworkModule(),
              new CacheModule(),
              new InterceptorModule(),
              new DataModule(),
              new TabletModule(),
              seedInstance);
    }

    @Override
    public void seedInstance(MyApplication application) {
      // checkNotNull throws NullPointerException on null, so a null application fails here rather
      // than at build(). A second call replaces the first value, and only the last one reaches the
      // component.
      this.seedInstance = (MyApplication) Preconditions.checkNotNull(application);
    }
  }

  /**
   * Holds every app-wide provider plus the sixteen injector factory providers. Subcomponents
   * receive this object and read its provider fields directly, so changing how a field here is
   * built or scoped changes what every screen receives.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * The sixteen fields from here to messagingServiceSubcomponentFactoryProvider are read only by
     * the injector map. Each one builds a factory for exactly one Android class.
     */
    private Provider deepLinkActivitySubcomponentFactoryProvider;

    private Provider splashActivitySubcomponentFactoryProvider;

    private Provider updateActivitySubcomponentFactoryProvider;

    private Provider mainActivitySubcomponentFactoryProvider;

    private Provider firstAlertsConfigActivitySubcomponentFactoryProvider;

    private Provider errorActivitySubcomponentFactoryProvider;

    private Provider newsDetailActivitySubcomponentFactoryProvider;

    private Provider alertsFragmentSubcomponentFactoryProvider;

    private Provider miniPlayerFragmentSubcomponentFactoryProvider;

    private Provider innerTabFragmentSubcomponentFactoryProvider;

    private Provider directAudioFragmentSubcomponentFactoryProvider;

    private Provider webFragmentSubcomponentFactoryProvider;

    private Provider profileFragmentSubcomponentFactoryProvider;

    private Provider alertsConfigQuestionFragmentSubcomponentFactoryProvider;

    private Provider settingsFragmentSubcomponentFactoryProvider;

    private Provider messagingServiceSubcomponentFactoryProvider;

    /**
     * Wraps the seed application, and get() returns that same instance every time. contextProvider
     * and resourcesProvider both read it.
     */
    private Provider applicationProvider;

    /**
     * Not memoized: each get() calls AppModule.provideContext again. The database, the advertising
     * id repository, the alerts repository, MainViewModelProvider and every SettingsViewModel read
     * the context through this field.
     */
    private Provider contextProvider;

    /**
     * One database per component. KeyValueRepository and AlertsRepository instances are created
     * freely, but every one of them wraps this single AppDatabase.
     */
    private Provider appDatabaseProvider;

    private Provider hmsCrashServicesProvider;

    private Provider hmsServicesProvider;

    private Provider keyValueRepositoryProvider;

    private Provider newUserTrackerProvider;

    private Provider advertisingIdRepositoryProvider;

    private Provider advertisingIdProviderProvider;

    private Provider omnitureTrackerProvider;

    private Provider unsafeBuilderProvider;

    private Provider cacheInterceptorProvider;

    private Provider mockInterceptorProvider;

    private Provider certificatePinnerProvider;

    /**
     * The single OkHttpClient per component; retrofitProvider is its only reader.
     */
    private Provider clientProvider;

    /**
     * One Retrofit instance backs all seven service providers: menu list, version control, alerts,
     * video config, player, config and news. The first get() of any of those services builds the
     * client and Retrofit, and later services reuse both.
     */
    private Provider retrofitProvider;

    private Provider menuListServiceProvider;

    private Provider menuRepositoryProvider;

    private Provider versionControlServiceProvider;

    private Provider versionControlRepositoryProvider;

    private Provider resourcesProvider;

    private Provider isTabletProvider;

    /**
     * Unscoped, like the other use-case providers below: each view model that asks for an initial
     * configuration gets its own InitialConfigUseCaseImpl.
     */
    private Provider initialConfigUseCaseProvider;

    private Provider alertsServiceProvider;

    private Provider alertsRepositoryProvider;

    private Provider alertsUseCaseProvider;

    private Provider videoConfigServiceProvider;

    private Provider videoConfigRepositoryProvider;

    private Provider freeWheelConfigUseCaseProvider;

    /**
     * Memoized. splashViewModel receives it as its fourth argument, so every splash view model in
     * every subcomponent shares this one object.
     */
    private Provider splashConfigProvider;

    private Provider menuSectionUseCaseProvider;

    private Provider playerServiceProvider;

    private Provider playerRepositoryProvider;

    private Provider playerUseCaseProvider;

    private Provider configServiceProvider;

    private Provider comscoreParamsProvider;

    private Provider newsServiceProvider;

    /**
     * Every view-model map in the fifteen screen subcomponents points at this same provider
     * object, and each get() builds a new presenter.
     */
    private Provider newsDetailPresenterProvider;

    /**
     * The anonymous factory providers in initialize pass this reference to each factory, which
     * hands it to every subcomponent it creates.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Kept so getContext can call provideContext without going through contextProvider.
     */
    private final AppModule appModule;

    private final MyApplication application;

    private AppComponentImpl(
            AppModule appModuleParam,
            NetworkModule networkModuleParam,
            CacheModule cacheModuleParam,
            InterceptorModule interceptorModuleParam,
            DataModule dataModuleParam,
            TabletModule tabletModuleParam,
            MyApplication applicationParam) {

      // Both fields are set before any provider is built; getContext reads both of them.
      this.appModule = appModuleParam;
      this.application = applicationParam;
      // initialize must run before initializeRepositories. The second reads applicationProvider,
      // contextProvider, appDatabaseProvider, keyValueRepositoryProvider, advertisingIdProviderProvider
      // and unsafeBuilderProvider, and only the first assigns them. Swapping the two calls would
      // pass null into those factory create calls.
      initialize(
              appModuleParam,
              networkModuleParam,
              cacheModuleParam,
              interceptorModuleParam,
              dataModuleParam,
              tabletModuleParam,
              applicationParam);
      initializeRepositories(
              appModuleParam,
              networkModuleParam,
              cacheModuleParam,
              interceptorModuleParam,
              dataModuleParam,
              tabletModuleParam,
              applicationParam);
    }

    // Injector factories for every Android class that the app injects.
    private Map getMapOfClassOfAndProviderOfFactoryOf() {
      // Sixteen entries, matching the 16 passed first; keep both counts equal when the list
      // changes. Dagger's dispatching injector fails for a class with no entry here. An injected
      // Activity, Fragment or service therefore needs three things: a factory provider field, its
      // assignment in initialize, and an entry in this map. The map is rebuilt on every call.
      return com.google.common.collect.ImmutableMap
              .builderWithExpectedSize(16)
              .put(DeepLinkActivity.class, deepLinkActivitySubcomponentFactoryProvider)
              .put(SplashActivity.class, splashActivitySubcomponentFactoryProvider)
              .put(UpdateActivity.class, updateActivitySubcomponentFactoryProvider)
              .put(MainActivity.class, mainActivitySubcomponentFactoryProvider)
              .put(FirstAlertsConfigActivity.class, firstAlertsConfigActivitySubcomponentFactoryProvider)
              .put(ErrorActivity.class, errorActivitySubcomponentFactoryProvider)
              .put(NewsDetailActivity.class, newsDetailActivitySubcomponentFactoryProvider)
              .put(AlertsFragment.class, alertsFragmentSubcomponentFactoryProvider)
              .put(MiniPlayerFragment.class, miniPlayerFragmentSubcomponentFactoryProvider)
              .put(InnerTabFragment.class, innerTabFragmentSubcomponentFactoryProvider)
              .put(DirectAudioFragment.class, directAudioFragmentSubcomponentFactoryProvider)
              .put(WebFragment.class, webFragmentSubcomponentFactoryProvider)
              .put(ProfileFragment.class, profileFragmentSubcomponentFactoryProvider)
              .put(AlertsConfigQuestionFragment.class, alertsConfigQuestionFragmentSubcomponentFactoryProvider)
              .put(SettingsFragment.class, settingsFragmentSubcomponentFactoryProvider)
              .put(MyFirebaseMessagingService.class, messagingServiceSubcomponentFactoryProvider)
              .build();
    }

    /**
     * Builds the repository directly instead of through alertsRepositoryProvider, with the same
     * three inputs: the memoized AlertsService, a fresh context lookup and the single database.
     * Every call returns a new repository. injectMyApplication and getAlertsUseCase each call it
     * once per injection.
     */
    private AlertsRepository getAlertsRepository() {
      return new AlertsRepository(
              (AlertsService) alertsServiceProvider.get(),
              getContext(),
              (AppDatabase) appDatabaseProvider.get());
    }

    /**
     * A new use case over a new repository per call. Each MyFirebaseMessagingService injection
     * therefore holds its own AlertsUseCaseImpl, while the AlertsService and database beneath it
     * stay shared.
     */
    private AlertsUseCase getAlertsUseCase() {
      return new AlertsUseCaseImpl(getAlertsRepository());
    }

    /**
     * Makes the same call that contextProvider makes. appModule and application are final, so
     * every call goes to the same module with the same application.
     */
    private Context getContext() {
      return appModule.provideContext(application);
    }

    /**
     * Creates a NewUserTracker over a new KeyValueRepository that wraps the single database. The
     * tracker set on MyApplication is therefore a different object from the one held inside the
     * OmnitureTracker, though both read the same database.
     */
    private NewUserTracker getNewUserTracker() {
      return new NewUserTracker(getKeyValueRepository());
    }

    /**
     * Builds a new dispatching injector and a new map on every call. Every injection in this file
     * calls it once, so each injected object holds its own injector. All of those injectors
     * resolve through the same sixteen factory providers.
     */
    private DispatchingAndroidInjector getDispatchingAndroidInjectorOfObject() {
      // The first map resolves injectors by class. The second, keyed by class name, is empty, so a
      // class missing from the first map has no other route. Example: injecting MainActivity looks
      // up MainActivity.class, calls get() on mainActivitySubcomponentFactoryProvider, creates a
      // MainActivitySubcomponentImpl for that activity and runs its inject.
      return DispatchingAndroidInjector_Factory.newInstance(
              getMapOfClassOfAndProviderOfFactoryOf(),
              com.google.common.collect.ImmutableMap.of());
    }

    /**
     * Assigns the sixteen factory providers and the first part of the app-wide graph: application,
     * context, database, HMS services, key-value and advertising id repositories, the Omniture
     * tracker and the HTTP builder. Every lambda here reads fields when get() runs, not when it is
     * assigned.
     */
    private void initialize(
            final AppModule appModuleParam,
            final NetworkModule networkModuleParam,
            final CacheModule cacheModuleParam,
            final InterceptorModule interceptorModuleParam,
            final DataModule dataModuleParam,
            final TabletModule tabletModuleParam,
            final MyApplication applicationParam) {

      // Each of these sixteen providers builds a new subcomponent factory on every get(). They
      // read no other field, only appComponentImpl, so their position within initialize does not
      // matter.
      this.deepLinkActivitySubcomponentFactoryProvider = new Provider() {
        @Override
        public DeepLinkActivitySubcomponent.Factory get() {
          // Nothing is cached here. Two injections of DeepLinkActivity get two factories, and each
          // create() on them builds a separate subcomponent with its own ten provider fields.
          return new DeepLinkActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.splashActivitySubcomponentFactoryProvider = new Provider() {
        @Override
        public SplashActivitySubcomponent.Factory get() {
          return new SplashActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.updateActivitySubcomponentFactoryProvider = new Provider() {
        @Override
        public UpdateActivitySubcomponent.Factory get() {
          return new UpdateActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.mainActivitySubcomponentFactoryProvider = new Provider() {
        @Override
        public MainActivitySubcomponent.Factory get() {
          // A MainActivity injection takes this path: map lookup, this get(),
          // MainActivitySubcomponentFactory.create(activity), a new MainActivitySubcomponentImpl
          // whose constructor builds its providers, then injectMainActivity.
          return new MainActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.firstAlertsConfigActivitySubcomponentFactoryProvider = new Provider() {
        @Override
        public FirstAlertsConfigActivitySubcomponent.Factory get() {
          return new FirstAlertsConfigActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.errorActivitySubcomponentFactoryProvider = new Provider() {
        @Override
        public ErrorActivitySubcomponent.Factory get() {
          return new ErrorActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.newsDetailActivitySubcomponentFactoryProvider = new Provider() {
        @Override
        public NewsDetailActivitySubcomponent.Factory get() {
          return new NewsDetailActivitySubcomponentFactory(appComponentImpl);
        }
      };
      this.alertsFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public AlertsFragmentSubcomponent.Factory get() {
          return new AlertsFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.miniPlayerFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public MiniPlayerFragmentSubcomponent.Factory get() {
          return new MiniPlayerFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.innerTabFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public InnerTabFragmentSubcomponent.Factory get() {
          return new InnerTabFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.directAudioFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public DirectAudioFragmentSubcomponent.Factory get() {
          return new DirectAudioFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.webFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public WebFragmentSubcomponent.Factory get() {
          return new WebFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.profileFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public ProfileFragmentSubcomponent.Factory get() {
          return new ProfileFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.alertsConfigQuestionFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public AlertsConfigQuestionFragmentSubcomponent.Factory get() {
          return new AlertsConfigQuestionFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.settingsFragmentSubcomponentFactoryProvider = new Provider() {
        @Override
        public SettingsFragmentSubcomponent.Factory get() {
          return new SettingsFragmentSubcomponentFactory(appComponentImpl);
        }
      };
      this.messagingServiceSubcomponentFactoryProvider = new Provider() {
        @Override
        public MessagingServiceSubcomponent.Factory get() {
          // This is the one factory whose subcomponent builds no view-model providers; its
          // injection writes only the service's alerts use case.
          return new MessagingServiceSubcomponentFactory(appComponentImpl);
        }
      };
      // InstanceFactory keeps the seed and returns it unchanged. The builder has already rejected
      // null, so get() never returns null here.
      this.applicationProvider = InstanceFactory.create(applicationParam);
      // Reads applicationProvider at get() time. Nothing caches the result, so each call asks
      // AppModule again.
      this.contextProvider = () -> appModuleParam.provideContext((MyApplication) applicationProvider.get());
      // DoubleCheck runs the lambda on the first get() only, then returns the stored database.
      // Example: the first KeyValueRepository built triggers provideAppDatabase with the current
      // context, and the second reuses that database without calling the module.
      this.appDatabaseProvider =
              DoubleCheck.provider((Provider) () -> dataModuleParam.provideAppDatabase((Context) contextProvider.get()));
      // Memoized, and read only when MyApplication is injected. If nothing has called get() before
      // that, the crash services object is created at that point rather than at build().
      this.hmsCrashServicesProvider =
              DoubleCheck.provider((Provider) appModuleParam::provideHmsCrashServices);
      // Comes from DataModule, unlike the crash services, which come from AppModule. Both are
      // memoized and both are set on MyApplication.
      this.hmsServicesProvider = DoubleCheck.provider((Provider) dataModuleParam::provideHmsServices);
      // Order matters in this chain. keyValueRepositoryProvider feeds newUserTrackerProvider, and
      // advertisingIdRepositoryProvider feeds advertisingIdProviderProvider. Both results feed the Omniture
      // tracker below. Moving a line above a field it reads passes null to it.
      this.keyValueRepositoryProvider = () -> new KeyValueRepository((AppDatabase) appDatabaseProvider.get());
      this.newUserTrackerProvider = () -> new NewUserTracker((KeyValueRepository) keyValueRepositoryProvider.get());
      // A new repository per get(), built from a fresh context lookup.
      this.advertisingIdRepositoryProvider = () -> new AdvertisingIdRepository((Context) contextProvider.get());
      // Each get() builds a new GoogleAdvertisingIdProvider over a new repository. The Omniture
      // tracker reads it once. MainViewModelProvider receives the provider itself, and
      // newsDetailPresenterProvider calls it once for each presenter it builds.
      this.advertisingIdProviderProvider =
              () -> new GoogleAdvertisingIdProvider((AdvertisingIdSource) advertisingIdRepositoryProvider.get());
      // The tracker is one instance per component, shared by activities, fragments and view
      // models.
      this.omnitureTrackerProvider =
              DoubleCheck.provider(
                      (Provider) () -> appModuleParam.provideOmnitureTracker(
                              (NewUserTracker) newUserTrackerProvider.get(),
                              (GoogleAdvertisingIdProvider) advertisingIdProviderProvider.get()));
      // One OkHttpClient.Builder per component, read only by clientProvider.
      this.unsafeBuilderProvider = DoubleCheck.provider((Provider) networkModuleParam::provideUnsafeBuilder);
    }

    /**
     * Completes the graph: network stack, services, repositories, use cases and the news detail
     * presenter. Its lambdas read fields set by initialize as well as fields set here.
     */
    private void initializeRepositories(
            final AppModule appModuleParam,
            final NetworkModule networkModuleParam,
            final CacheModule cacheModuleParam,
            final InterceptorModule interceptorModuleParam,
            final DataModule dataModuleParam,
            final TabletModule tabletModuleParam,
            final MyApplication applicationParam) {

      // Memoized cache interceptor, passed as the last argument when the client is built.
      this.cacheInterceptorProvider = DoubleCheck.provider((Provider) networkModuleParam::provideCacheInterceptor);
      // The only binding taken from InterceptorModule. It is memoized and read only by
      // clientProvider.
      this.mockInterceptorProvider =
              DoubleCheck.provider((Provider) interceptorModuleParam::provideMockInterceptor);
      this.certificatePinnerProvider =
              DoubleCheck.provider((Provider) networkModuleParam::provideCertificatePinner);
      // The first get() pulls the builder, the mock interceptor and the cache interceptor and
      // hands them to NetworkModule. The result is stored, so every service shares one client.
      this.clientProvider =
              DoubleCheck.provider(
                      (Provider) () -> networkModuleParam.provideUnsafeClient(
                              (OkHttpClient.Builder) unsafeBuilderProvider.get(),
                              null,
                              (Interceptor) mockInterceptorProvider.get(),
                              (Interceptor) cacheInterceptorProvider.get()));
      // Memoized Retrofit over the single client. DoubleCheck stores a value only after the lambda
      // returns, so if building the client throws, the next get() tries again.
      this.retrofitProvider =
              DoubleCheck.provider(
                      (Provider) () -> networkModuleParam.provideUnsafeRetrofit((OkHttpClient) clientProvider.get()));
      // Memoized service from the shared Retrofit. menuRepositoryProvider wraps it in a new
      // MenuRepository on each get().
      this.menuListServiceProvider =
              DoubleCheck.provider(
                      (Provider) () -> networkModuleParam.provideMenuListService((Retrofit) retrofitProvider.get()));
      // Unscoped: initialConfigUseCaseProvider and menuSectionUseCaseProvider each build their own
      // MenuRepository over the one MenuListService.
      this.menuRepositoryProvider = () -> new MenuRepository((MenuListService) menuListServiceProvider.get());
      this.versionControlServiceProvider =
              DoubleCheck.provider(
                      (Provider) () -> networkModuleParam.provideVersionControlService((Retrofit) retrofitProvider.get()));
      // A new VersionControlRepository per get(), and only the initial configuration reads it.
      this.versionControlRepositoryProvider =
              () -> new VersionControlRepository((VersionControlService) versionControlServiceProvider.get());
      // Resources come from the application through AppModule. isTabletProvider reads them
      // here, and every subcomponent also passes them to its config loader.
      this.resourcesProvider = () -> appModuleParam.provideResources((MyApplication) applicationProvider.get());
      this.isTabletProvider = IsTabletProvider.create(tabletModuleParam, resourcesProvider);
      // The initial configuration takes the menu, the version file and the tablet flag.
      this.initialConfigUseCaseProvider =
              () -> new InitialConfigUseCaseImpl(
                      (MenuSource) menuRepositoryProvider.get(),
                      (VersionControlSource) versionControlRepositoryProvider.get(),
                      (KeyValueSource) keyValueRepositoryProvider.get(),
                      (Boolean) isTabletProvider.get());
      this.alertsServiceProvider =
              DoubleCheck.provider(
                      (Provider) () -> networkModuleParam.provideAlertsService((Retrofit) retrofitProvider.get()));
      // Same construction as getAlertsRepository, but reached through providers;
      // alertsUseCaseProvider is its only reader.
      this.alertsRepositoryProvider =
              () -> new AlertsRepository(
                      (AlertsService) alertsServiceProvider.get(),
                      (Context) contextProvider.get(),
                      (AppDatabase) appDatabaseProvider.get());
      // A new use case over a new repository per get(). Every screen subcomponent passes this
      // provider to AlertsViewModelProvider, NotificationsViewModelProvider and splashViewModel.
      this.alertsUseCaseProvider = () -> new AlertsUseCaseImpl((AlertsSource) alertsRepositoryProvider.get());
      this.videoConfigServiceProvider =
              DoubleCheck.provider(
                      (Provider) () -> networkModuleParam.provideVideoConfigService((Retrofit) retrofitProvider.get()));
      // A new VideoConfigRepository per get() over the memoized VideoConfigService.
      this.videoConfigRepositoryProvider = () -> new VideoConfigRepository((VideoConfigService) videoConfigServiceProvider.get());
      // Each get() builds a FreeWheelConfigUseCase over a new video config repository. Every
      // screen subcomponent passes this provider to splashViewModel as its third argument.
      this.freeWheelConfigUseCaseProvider = () -> new FreeWheelConfigUseCase((VideoConfigSource) videoConfigRepositoryProvider.get());
      // A memoized value from AppModule with no inputs. splashViewModel receives it as its fourth
      // argument.
      this.splashConfigProvider = DoubleCheck.provider((Provider) appModuleParam::provideSplashConfig);
      // Shares menuRepositoryProvider and keyValueRepositoryProvider with initialConfigUseCaseProvider.
      this.menuSectionUseCaseProvider =
              () -> new MenuSectionUseCase(
                      (MenuSource) menuRepositoryProvider.get(),
                      (KeyValueRepository) keyValueRepositoryProvider.get());
      this.playerServiceProvider =
              DoubleCheck.provider(
                      (Provider) () -> networkModuleParam.providePlayerService((Retrofit) retrofitProvider.get()));
      // A new PlayerRepository per get() over the one PlayerService.
      this.playerRepositoryProvider = () -> new PlayerRepository((PlayerService) playerServiceProvider.get());
      // Worked chain: one get() builds a PlayerUseCaseImpl and a PlayerRepository, two objects,
      // and the service is built on the first call only. MainViewModelProvider,
      // DirectAudioViewModelProvider and newsDetailPresenterProvider read this provider.
      this.playerUseCaseProvider = () -> new PlayerUseCaseImpl((PlayerSource) playerRepositoryProvider.get());
      // No app-level provider reads this. Each subcomponent builds its own config
      // repository and loader on top of this one shared service.
      this.configServiceProvider =
              DoubleCheck.provider(
                      (Provider) () -> networkModuleParam.provideConfigService((Retrofit) retrofitProvider.get()));
      // Memoized ComscoreParams from AppModule. The DirectAudioFragment and NewsDetailActivity
      // injections read it.
      this.comscoreParamsProvider =
              DoubleCheck.provider((Provider) appModuleParam::provideComscoreParams);
      // The news detail's presenter, in every view-model map: the article and video service, the
      // video mapping, the advertising id and the tablet flag.
      this.newsServiceProvider =
              DoubleCheck.provider(
                      (Provider) () -> networkModuleParam.provideNewsService((Retrofit) retrofitProvider.get()));
      // Unscoped: each get() builds a presenter from the shared NewsService, a new
      // PlayerUseCaseImpl, a new GoogleAdvertisingIdProvider and the tablet flag. Two presenters
      // therefore never share a use-case or advertising-id object.
      this.newsDetailPresenterProvider =
              () -> new NewsDetailPresenter(
                      (NewsService) newsServiceProvider.get(),
                      (PlayerUseCaseImpl) playerUseCaseProvider.get(),
                      (AdvertisingIdProvider) advertisingIdProviderProvider.get(),
                      (Boolean) isTabletProvider.get());
    }

    /**
     * Writes five members in order: the Android injector first, then the new-user tracker, both
     * HMS services and the alerts source. The injector is a fresh dispatching injector over the
     * sixteen-entry map.
     */
    private MyApplication injectMyApplication(MyApplication instance) {
      DaggerApplication_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      // A new NewUserTracker, separate from the one inside the Omniture tracker; see
      // getNewUserTracker.
      instance.newUserTracker = getNewUserTracker();
      // Reads the memoized crash services; if no earlier get() happened, the object is built at
      // this point.
      instance.hmsCrashServices = (HmsCrashServices) hmsCrashServicesProvider.get();
      instance.hmsServices = (HmsServices) hmsServicesProvider.get();
      // Gets a new AlertsRepository itself, not the AlertsUseCaseImpl that the messaging service
      // receives.
      instance.alertsSource = getAlertsRepository();
      return instance;
    }

    private KeyValueRepository getKeyValueRepository() {
      return new KeyValueRepository((AppDatabase) appDatabaseProvider.get());
    }

    /**
     * The component's one injection entry point. Every other injection goes through the
     * subcomponent factories, reached from the injector set here.
     */
    @Override
    public void inject(MyApplication app) {
      injectMyApplication(app);
    }
  }

  /**
   * Serves MyFirebaseMessagingService. Unlike the fifteen screen subcomponents it holds no
   * providers, only the parent, and its injection sets no Android injector.
   */
  private static final class MessagingServiceSubcomponentImpl implements MessagingServiceSubcomponent {
    private final MessagingServiceSubcomponentImpl messagingServiceSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private MessagingServiceSubcomponentImpl(
            AppComponentImpl appComponentImpl, MyFirebaseMessagingService myFirebaseMessagingServiceParam) {
      this.appComponentImpl = appComponentImpl;
    }

    private MyFirebaseMessagingService injectMyFirebaseMessagingService(
            MyFirebaseMessagingService instance) {
      // Each injection gets a new AlertsUseCaseImpl over a new AlertsRepository. The AlertsService
      // and the database under it are the parent's single instances.
      instance.alertsUseCase = appComponentImpl.getAlertsUseCase();
      return instance;
    }

    @Override
    public void inject(MyFirebaseMessagingService service) {
      injectMyFirebaseMessagingService(service);
    }
  }

  /**
   * Serves SettingsFragment. Its ten provider fields are rebuilt for every fragment instance, but
   * each one delegates to the parent's providers, so the memoized objects beneath them stay shared
   * across fragments.
   */
  private static final class SettingsFragmentSubcomponentImpl implements SettingsFragmentSubcomponent {
    private Provider splashViewModelProvider;

    private Provider alertsViewModelProvider;

    private Provider mainViewModelProvider;

    private Provider directAudioViewModelProvider;

    private Provider trackingViewModelProvider;

    private Provider webTabViewModelProvider;

    private Provider notificationsViewModelProvider;

    private Provider configRepositoryProvider;

    private Provider configLoaderProvider;

    private Provider settingsViewModelProvider;

    private final SettingsFragmentSubcomponentImpl settingsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private SettingsFragmentSubcomponentImpl(
            AppComponentImpl appComponentImpl, SettingsFragment settingsFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      // initialize has to finish before inject runs. The view-model map reads the ten fields, and
      // ImmutableMap.Builder rejects null values with a NullPointerException.
      initialize(settingsFragmentParam);
    }

    /**
     * Only the last three assignments depend on order: configRepositoryProvider feeds
     * configLoaderProvider, which feeds settingsViewModelProvider. The rest read only
     * parent fields, all of which are set once the parent constructor returns.
     */
    private void initialize(final SettingsFragment settingsFragmentParam) {
      // The same four parent providers, in the same order, go to splashViewModel in every screen
      // subcomponent. Only the returned lambda is new here; no view model is built until get().
      this.splashViewModelProvider =
              splashViewModel(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.alertsUseCaseProvider,
                      appComponentImpl.freeWheelConfigUseCaseProvider,
                      appComponentImpl.splashConfigProvider);
      // Passes the parent's provider itself, not a use case, so no use case is created while
      // initialize runs.
      this.alertsViewModelProvider = AlertsViewModelProvider.create(appComponentImpl.alertsUseCaseProvider);
      this.mainViewModelProvider =
              MainViewModelProvider.create(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.menuSectionUseCaseProvider,
                      appComponentImpl.playerUseCaseProvider,
                      appComponentImpl.advertisingIdProviderProvider,
                      appComponentImpl.contextProvider);
      this.directAudioViewModelProvider =
              DirectAudioViewModelProvider.create(
                      appComponentImpl.menuSectionUseCaseProvider, appComponentImpl.playerUseCaseProvider);
      // The tracking, web tab and notifications view models all read the same OmnitureTracker
      // through the parent's DoubleCheck provider.
      this.trackingViewModelProvider =
              () -> new TrackingViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.webTabViewModelProvider =
              () -> new WebTabViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.notificationsViewModelProvider =
              NotificationsViewModelProvider.create(
                      appComponentImpl.alertsUseCaseProvider, appComponentImpl.omnitureTrackerProvider);
      // These two providers live here rather than in the parent, so each subcomponent builds its
      // own. The ConfigService beneath them is still the parent's single instance.
      this.configRepositoryProvider =
              () -> new ConfigRepository((ConfigService) appComponentImpl.configServiceProvider.get());
      this.configLoaderProvider =
              () -> new ConfigLoader(
                      (ConfigRepository) configRepositoryProvider.get(),
                      (Resources) appComponentImpl.resourcesProvider.get());
      // Worked path for one get(): contextProvider asks AppModule for the context,
      // configLoaderProvider builds a new ConfigRepository over the shared ConfigService and a new
      // ConfigLoader with the application's resources, then the view model is built. That is three
      // new objects per call once the service exists.
      this.settingsViewModelProvider =
              () -> new SettingsViewModel(
                      (Context) appComponentImpl.contextProvider.get(), (ConfigLoader) configLoaderProvider.get());
    }

    /**
     * Sets the Android injector first, then the view-model factory. Both are new objects for each
     * injected fragment.
     */
    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(
              instance, appComponentImpl.getDispatchingAndroidInjectorOfObject());
      // The factory wraps a twelve-entry map built now. A second injection of the same fragment
      // would replace it with another factory over another map.
      instance.viewModelFactory = getViewModelFactory();
      return instance;
    }

    /**
     * Twelve entries, matching the 12 passed first. The same twelve classes appear in every
     * Activity and Fragment subcomponent, and an entry added to one map reaches only that
     * subcomponent's factory. NewsWebViewModelProvider, AlertsConfigViewModelProvider and
     * PlayerPresenterProvider take no arguments, so they need nothing from the parent; they are
     * created again on each call.
     */
    private Map getMapOfClassOfAndProviderOfFactoryOf() {
      // Example: a lookup of SettingsViewModel.class in this map finds settingsViewModelProvider,
      // whose get() runs the three-step chain set up in initialize. A class that is not one of the
      // twelve keys has no entry here.
      return com.google.common.collect.ImmutableMap
              .builderWithExpectedSize(12)
              .put(SplashViewModel.class, splashViewModelProvider)
              .put(NewsWebViewModel.class, NewsWebViewModelProvider.getInstance())
              .put(AlertsConfigViewModel.class, AlertsConfigViewModelProvider.getInstance())
              .put(AlertsViewModel.class, alertsViewModelProvider)
              .put(MainViewModel.class, mainViewModelProvider)
              .put(DirectAudioViewModel.class, directAudioViewModelProvider)
              .put(TrackingViewModel.class, trackingViewModelProvider)
              .put(PlayerPresenter.class, (Provider) PlayerPresenter::new)
              .put(WebTabViewModel.class, webTabViewModelProvider)
              .put(NotificationsViewModel.class, notificationsViewModelProvider)
              .put(SettingsViewModel.class, settingsViewModelProvider)
              .put(NewsDetailPresenter.class, appComponentImpl.newsDetailPresenterProvider)
              .build();
    }

    /**
     * Called once per injection; each call builds a new map and a new factory.
     */
    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(SettingsFragment fragment) {
      injectSettingsFragment(fragment);
    }
  }

  /**
   * Serves AlertsConfigQuestionFragment, using the same twelve view-model providers as the other
   * screen subcomponents. Each fragment instance gets its own set.
   */
  private static final class AlertsConfigQuestionFragmentSubcomponentImpl
          implements AlertsConfigQuestionFragmentSubcomponent {
    /**
     * The ten provider fields mirror those of SettingsFragmentSubcomponentImpl and are assigned
     * only in initialize.
     */
    private Provider splashViewModelProvider;

    private Provider alertsViewModelProvider;

    private Provider mainViewModelProvider;

    private Provider directAudioViewModelProvider;

    private Provider trackingViewModelProvider;

    private Provider webTabViewModelProvider;

    private Provider notificationsViewModelProvider;

    private Provider configRepositoryProvider;

    private Provider configLoaderProvider;

    private Provider settingsViewModelProvider;

    private final AlertsConfigQuestionFragmentSubcomponentImpl
            alertsConfigQuestionFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private AlertsConfigQuestionFragmentSubcomponentImpl(
            AppComponentImpl appComponentImpl, AlertsConfigQuestionFragment alertsConfigQuestionFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      // initialize builds the providers from the parent alone; the same fragment is passed again
      // to inject.
      initialize(alertsConfigQuestionFragmentParam);
    }

    /**
     * Only two assignments here read fields of this class: configLoaderProvider reads
     * configRepositoryProvider, and settingsViewModelProvider reads configLoaderProvider, both at
     * get() time. The rest read only the parent.
     */
    private void initialize(final AlertsConfigQuestionFragment alertsConfigQuestionFragmentParam) {
      this.splashViewModelProvider =
              splashViewModel(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.alertsUseCaseProvider,
                      appComponentImpl.freeWheelConfigUseCaseProvider,
                      appComponentImpl.splashConfigProvider);
      this.alertsViewModelProvider = AlertsViewModelProvider.create(appComponentImpl.alertsUseCaseProvider);
      this.mainViewModelProvider =
              MainViewModelProvider.create(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.menuSectionUseCaseProvider,
                      appComponentImpl.playerUseCaseProvider,
                      appComponentImpl.advertisingIdProviderProvider,
                      appComponentImpl.contextProvider);
      this.directAudioViewModelProvider =
              DirectAudioViewModelProvider.create(
                      appComponentImpl.menuSectionUseCaseProvider, appComponentImpl.playerUseCaseProvider);
      // Like the web tab provider below, each get() builds a new view model but hands it the
      // parent's one OmnitureTracker.
      this.trackingViewModelProvider =
              () -> new TrackingViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.webTabViewModelProvider =
              () -> new WebTabViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.notificationsViewModelProvider =
              NotificationsViewModelProvider.create(
                      appComponentImpl.alertsUseCaseProvider, appComponentImpl.omnitureTrackerProvider);
      this.configRepositoryProvider =
              () -> new ConfigRepository((ConfigService) appComponentImpl.configServiceProvider.get());
      this.configLoaderProvider =
              () -> new ConfigLoader(
                      (ConfigRepository) configRepositoryProvider.get(),
                      (Resources) appComponentImpl.resourcesProvider.get());
      this.settingsViewModelProvider =
              () -> new SettingsViewModel(
                      (Context) appComponentImpl.contextProvider.get(), (ConfigLoader) configLoaderProvider.get());
    }

    private AlertsConfigQuestionFragment injectAlertsConfigQuestionFragment(
            AlertsConfigQuestionFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(
              instance, appComponentImpl.getDispatchingAndroidInjectorOfObject());
      // The factory goes in through AlertsConfigQuestionInjector rather than by assigning a field,
      // after the Android injector is set.
      AlertsConfigQuestionInjector.injectViewModelFactory(instance, getViewModelFactory());
      return instance;
    }

    /**
     * Same twelve entries and count as in every screen subcomponent; keep them in step across all
     * of them.
     */
    private Map getMapOfClassOfAndProviderOfFactoryOf() {
      return com.google.common.collect.ImmutableMap
              .builderWithExpectedSize(12)
              .put(SplashViewModel.class, splashViewModelProvider)
              .put(NewsWebViewModel.class, NewsWebViewModelProvider.getInstance())
              .put(AlertsConfigViewModel.class, AlertsConfigViewModelProvider.getInstance())
              .put(AlertsViewModel.class, alertsViewModelProvider)
              .put(MainViewModel.class, mainViewModelProvider)
              .put(DirectAudioViewModel.class, directAudioViewModelProvider)
              .put(TrackingViewModel.class, trackingViewModelProvider)
              .put(PlayerPresenter.class, (Provider) PlayerPresenter::new)
              .put(WebTabViewModel.class, webTabViewModelProvider)
              .put(NotificationsViewModel.class, notificationsViewModelProvider)
              .put(SettingsViewModel.class, settingsViewModelProvider)
              .put(NewsDetailPresenter.class, appComponentImpl.newsDetailPresenterProvider)
              .build();
    }

    /**
     * A new map and a new factory on each call; injectAlertsConfigQuestionFragment is the only
     * caller.
     */
    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(AlertsConfigQuestionFragment fragment) {
      injectAlertsConfigQuestionFragment(fragment);
    }
  }

  /**
   * Serves ProfileFragment. Its view model factory is set through ProfileFragmentInjector.
   */
  private static final class ProfileFragmentSubcomponentImpl implements ProfileFragmentSubcomponent {
    private Provider splashViewModelProvider;

    private Provider alertsViewModelProvider;

    private Provider mainViewModelProvider;

    private Provider directAudioViewModelProvider;

    private Provider trackingViewModelProvider;

    private Provider webTabViewModelProvider;

    private Provider notificationsViewModelProvider;

    private Provider configRepositoryProvider;

    private Provider configLoaderProvider;

    private Provider settingsViewModelProvider;

    private final ProfileFragmentSubcomponentImpl profileFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private ProfileFragmentSubcomponentImpl(
            AppComponentImpl appComponentImpl, ProfileFragment profileFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      // Provider setup happens during construction, so the subcomponent is ready for inject as
      // soon as its factory returns it.
      initialize(profileFragmentParam);
    }

    /**
     * Same provider set as the other screen subcomponents. Only the three config and settings
     * providers at the end depend on each other in order.
     */
    private void initialize(final ProfileFragment profileFragmentParam) {
      this.splashViewModelProvider =
              splashViewModel(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.alertsUseCaseProvider,
                      appComponentImpl.freeWheelConfigUseCaseProvider,
                      appComponentImpl.splashConfigProvider);
      this.alertsViewModelProvider = AlertsViewModelProvider.create(appComponentImpl.alertsUseCaseProvider);
      this.mainViewModelProvider =
              MainViewModelProvider.create(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.menuSectionUseCaseProvider,
                      appComponentImpl.playerUseCaseProvider,
                      appComponentImpl.advertisingIdProviderProvider,
                      appComponentImpl.contextProvider);
      this.directAudioViewModelProvider =
              DirectAudioViewModelProvider.create(
                      appComponentImpl.menuSectionUseCaseProvider, appComponentImpl.playerUseCaseProvider);
      this.trackingViewModelProvider =
              () -> new TrackingViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.webTabViewModelProvider =
              () -> new WebTabViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.notificationsViewModelProvider =
              NotificationsViewModelProvider.create(
                      appComponentImpl.alertsUseCaseProvider, appComponentImpl.omnitureTrackerProvider);
      // A provider owned by this subcomponent: two ProfileFragment instances get two of these, but
      // both reach the parent's single ConfigService.
      this.configRepositoryProvider =
              () -> new ConfigRepository((ConfigService) appComponentImpl.configServiceProvider.get());
      this.configLoaderProvider =
              () -> new ConfigLoader(
                      (ConfigRepository) configRepositoryProvider.get(),
                      (Resources) appComponentImpl.resourcesProvider.get());
      this.settingsViewModelProvider =
              () -> new SettingsViewModel(
                      (Context) appComponentImpl.contextProvider.get(), (ConfigLoader) configLoaderProvider.get());
    }

    private ProfileFragment injectProfileFragment(ProfileFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(
              instance, appComponentImpl.getDispatchingAndroidInjectorOfObject());
      // ProfileFragmentInjector sets the factory after the Android injector, and each injection
      // builds a new twelve-entry map behind it.
      ProfileFragmentInjector.injectViewModelFactory(instance, getViewModelFactory());
      return instance;
    }

    /**
     * Same twelve classes and count as the other maps.
     */
    private Map getMapOfClassOfAndProviderOfFactoryOf() {
      return com.google.common.collect.ImmutableMap
              .builderWithExpectedSize(12)
              .put(SplashViewModel.class, splashViewModelProvider)
              .put(NewsWebViewModel.class, NewsWebViewModelProvider.getInstance())
              .put(AlertsConfigViewModel.class, AlertsConfigViewModelProvider.getInstance())
              .put(AlertsViewModel.class, alertsViewModelProvider)
              .put(MainViewModel.class, mainViewModelProvider)
              .put(DirectAudioViewModel.class, directAudioViewModelProvider)
              .put(TrackingViewModel.class, trackingViewModelProvider)
              .put(PlayerPresenter.class, (Provider) PlayerPresenter::new)
              .put(WebTabViewModel.class, webTabViewModelProvider)
              .put(NotificationsViewModel.class, notificationsViewModelProvider)
              .put(SettingsViewModel.class, settingsViewModelProvider)
              .put(NewsDetailPresenter.class, appComponentImpl.newsDetailPresenterProvider)
              .build();
    }

    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(ProfileFragment fragment) {
      injectProfileFragment(fragment);
    }
  }

  /**
   * Serves WebFragment. The web tab view model it is likely to use shares the parent's single
   * OmnitureTracker.
   */
  private static final class WebFragmentSubcomponentImpl implements WebFragmentSubcomponent {
    private Provider splashViewModelProvider;

    private Provider alertsViewModelProvider;

    private Provider mainViewModelProvider;

    private Provider directAudioViewModelProvider;

    private Provider trackingViewModelProvider;

    private Provider webTabViewModelProvider;

    private Provider notificationsViewModelProvider;

    private Provider configRepositoryProvider;

    private Provider configLoaderProvider;

    private Provider settingsViewModelProvider;

    private final WebFragmentSubcomponentImpl webFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    /**
     * The fragment argument goes only to initialize; the subcomponent stores the parent and its
     * own providers.
     */
    private WebFragmentSubcomponentImpl(AppComponentImpl appComponentImpl, WebFragment webFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      initialize(webFragmentParam);
    }

    private void initialize(final WebFragment webFragmentParam) {
      this.splashViewModelProvider =
              splashViewModel(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.alertsUseCaseProvider,
                      appComponentImpl.freeWheelConfigUseCaseProvider,
                      appComponentImpl.splashConfigProvider);
      this.alertsViewModelProvider = AlertsViewModelProvider.create(appComponentImpl.alertsUseCaseProvider);
      this.mainViewModelProvider =
              MainViewModelProvider.create(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.menuSectionUseCaseProvider,
                      appComponentImpl.playerUseCaseProvider,
                      appComponentImpl.advertisingIdProviderProvider,
                      appComponentImpl.contextProvider);
      this.directAudioViewModelProvider =
              DirectAudioViewModelProvider.create(
                      appComponentImpl.menuSectionUseCaseProvider, appComponentImpl.playerUseCaseProvider);
      // TrackingViewModel and WebTabViewModel are built the same way: one new view model per
      // get(), each holding the parent's shared tracker.
      this.trackingViewModelProvider =
              () -> new TrackingViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.webTabViewModelProvider =
              () -> new WebTabViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.notificationsViewModelProvider =
              NotificationsViewModelProvider.create(
                      appComponentImpl.alertsUseCaseProvider, appComponentImpl.omnitureTrackerProvider);
      this.configRepositoryProvider =
              () -> new ConfigRepository((ConfigService) appComponentImpl.configServiceProvider.get());
      this.configLoaderProvider =
              () -> new ConfigLoader(
                      (ConfigRepository) configRepositoryProvider.get(),
                      (Resources) appComponentImpl.resourcesProvider.get());
      this.settingsViewModelProvider =
              () -> new SettingsViewModel(
                      (Context) appComponentImpl.contextProvider.get(), (ConfigLoader) configLoaderProvider.get());
    }

    private WebFragment injectWebFragment(WebFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(
              instance, appComponentImpl.getDispatchingAndroidInjectorOfObject());
      // Assigned directly to the fragment's field; the view-model factory is the only member
      // written besides the Android injector.
      instance.viewModelFactory = getViewModelFactory();
      return instance;
    }

    /**
     * Same twelve classes and count as the other maps.
     */
    private Map getMapOfClassOfAndProviderOfFactoryOf() {
      return com.google.common.collect.ImmutableMap
              .builderWithExpectedSize(12)
              .put(SplashViewModel.class, splashViewModelProvider)
              .put(NewsWebViewModel.class, NewsWebViewModelProvider.getInstance())
              .put(AlertsConfigViewModel.class, AlertsConfigViewModelProvider.getInstance())
              .put(AlertsViewModel.class, alertsViewModelProvider)
              .put(MainViewModel.class, mainViewModelProvider)
              .put(DirectAudioViewModel.class, directAudioViewModelProvider)
              .put(TrackingViewModel.class, trackingViewModelProvider)
              .put(PlayerPresenter.class, (Provider) PlayerPresenter::new)
              .put(WebTabViewModel.class, webTabViewModelProvider)
              .put(NotificationsViewModel.class, notificationsViewModelProvider)
              .put(SettingsViewModel.class, settingsViewModelProvider)
              .put(NewsDetailPresenter.class, appComponentImpl.newsDetailPresenterProvider)
              .build();
    }

    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(WebFragment fragment) {
      injectWebFragment(fragment);
    }
  }

  /**
   * Serves DirectAudioFragment. Besides the view-model factory, its injection writes two analytics
   * members taken from the parent.
   */
  private static final class DirectAudioFragmentSubcomponentImpl implements DirectAudioFragmentSubcomponent {
    private Provider splashViewModelProvider;

    private Provider alertsViewModelProvider;

    private Provider mainViewModelProvider;

    private Provider directAudioViewModelProvider;

    private Provider trackingViewModelProvider;

    private Provider webTabViewModelProvider;

    private Provider notificationsViewModelProvider;

    private Provider configRepositoryProvider;

    private Provider configLoaderProvider;

    private Provider settingsViewModelProvider;

    private final DirectAudioFragmentSubcomponentImpl directAudioFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private DirectAudioFragmentSubcomponentImpl(
            AppComponentImpl appComponentImpl, DirectAudioFragment directAudioFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      initialize(directAudioFragmentParam);
    }

    private void initialize(final DirectAudioFragment directAudioFragmentParam) {
      this.splashViewModelProvider =
              splashViewModel(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.alertsUseCaseProvider,
                      appComponentImpl.freeWheelConfigUseCaseProvider,
                      appComponentImpl.splashConfigProvider);
      this.alertsViewModelProvider = AlertsViewModelProvider.create(appComponentImpl.alertsUseCaseProvider);
      this.mainViewModelProvider =
              MainViewModelProvider.create(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.menuSectionUseCaseProvider,
                      appComponentImpl.playerUseCaseProvider,
                      appComponentImpl.advertisingIdProviderProvider,
                      appComponentImpl.contextProvider);
      // Both providers passed here are the parent's unscoped ones; nothing is built from them
      // while initialize runs.
      this.directAudioViewModelProvider =
              DirectAudioViewModelProvider.create(
                      appComponentImpl.menuSectionUseCaseProvider, appComponentImpl.playerUseCaseProvider);
      this.trackingViewModelProvider =
              () -> new TrackingViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.webTabViewModelProvider =
              () -> new WebTabViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.notificationsViewModelProvider =
              NotificationsViewModelProvider.create(
                      appComponentImpl.alertsUseCaseProvider, appComponentImpl.omnitureTrackerProvider);
      this.configRepositoryProvider =
              () -> new ConfigRepository((ConfigService) appComponentImpl.configServiceProvider.get());
      this.configLoaderProvider =
              () -> new ConfigLoader(
                      (ConfigRepository) configRepositoryProvider.get(),
                      (Resources) appComponentImpl.resourcesProvider.get());
      this.settingsViewModelProvider =
              () -> new SettingsViewModel(
                      (Context) appComponentImpl.contextProvider.get(), (ConfigLoader) configLoaderProvider.get());
    }

    private DirectAudioFragment injectDirectAudioFragment(DirectAudioFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(
              instance, appComponentImpl.getDispatchingAndroidInjectorOfObject());
      // Order: Android injector, view-model factory, then the two analytics members. None of these
      // lines reads a member written by another.
      instance.viewModelFactory = getViewModelFactory();
      // The comscoreMgr field receives the parent's memoized ComscoreParams, the same object
      // NewsDetailActivity receives as adsParams.
      instance.comscoreMgr = (ComscoreParams) appComponentImpl.comscoreParamsProvider.get();
      // The component-wide OmnitureTracker, the same object that the tracking, web tab and
      // notifications view models hold.
      instance.omnitureMgr = (OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get();
      return instance;
    }

    /**
     * Same twelve classes and count as the other maps.
     */
    private Map getMapOfClassOfAndProviderOfFactoryOf() {
      return com.google.common.collect.ImmutableMap
              .builderWithExpectedSize(12)
              .put(SplashViewModel.class, splashViewModelProvider)
              .put(NewsWebViewModel.class, NewsWebViewModelProvider.getInstance())
              .put(AlertsConfigViewModel.class, AlertsConfigViewModelProvider.getInstance())
              .put(AlertsViewModel.class, alertsViewModelProvider)
              .put(MainViewModel.class, mainViewModelProvider)
              .put(DirectAudioViewModel.class, directAudioViewModelProvider)
              .put(TrackingViewModel.class, trackingViewModelProvider)
              .put(PlayerPresenter.class, (Provider) PlayerPresenter::new)
              .put(WebTabViewModel.class, webTabViewModelProvider)
              .put(NotificationsViewModel.class, notificationsViewModelProvider)
              .put(SettingsViewModel.class, settingsViewModelProvider)
              .put(NewsDetailPresenter.class, appComponentImpl.newsDetailPresenterProvider)
              .build();
    }

    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(DirectAudioFragment fragment) {
      injectDirectAudioFragment(fragment);
    }
  }

  /**
   * Serves MiniPlayerFragment with the same twelve view-model providers. Its map method is named
   * without the get prefix but builds the same map.
   */
  private static final class MiniPlayerFragmentSubcomponentImpl
          implements MiniPlayerFragmentSubcomponent {
    /**
     * Same ten provider fields as every screen subcomponent, assigned once in initialize.
     */
    private Provider splashViewModelProvider;

    private Provider alertsViewModelProvider;

    private Provider mainViewModelProvider;

    private Provider directAudioViewModelProvider;

    private Provider trackingViewModelProvider;

    private Provider webTabViewModelProvider;

    private Provider notificationsViewModelProvider;

    private Provider configRepositoryProvider;

    private Provider configLoaderProvider;

    private Provider settingsViewModelProvider;

    private final MiniPlayerFragmentSubcomponentImpl miniPlayerFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private MiniPlayerFragmentSubcomponentImpl(
            AppComponentImpl appComponentImpl, MiniPlayerFragment miniPlayerFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      // The constructor builds every provider before returning, so the factory hands out a ready
      // subcomponent.
      initialize(miniPlayerFragmentParam);
    }

    private void initialize(final MiniPlayerFragment miniPlayerFragmentParam) {
      this.splashViewModelProvider =
              splashViewModel(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.alertsUseCaseProvider,
                      appComponentImpl.freeWheelConfigUseCaseProvider,
                      appComponentImpl.splashConfigProvider);
      this.alertsViewModelProvider = AlertsViewModelProvider.create(appComponentImpl.alertsUseCaseProvider);
      this.mainViewModelProvider =
              MainViewModelProvider.create(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.menuSectionUseCaseProvider,
                      appComponentImpl.playerUseCaseProvider,
                      appComponentImpl.advertisingIdProviderProvider,
                      appComponentImpl.contextProvider);
      this.directAudioViewModelProvider =
              DirectAudioViewModelProvider.create(
                      appComponentImpl.menuSectionUseCaseProvider, appComponentImpl.playerUseCaseProvider);
      this.trackingViewModelProvider =
              () -> new TrackingViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.webTabViewModelProvider =
              () -> new WebTabViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.notificationsViewModelProvider =
              NotificationsViewModelProvider.create(
                      appComponentImpl.alertsUseCaseProvider, appComponentImpl.omnitureTrackerProvider);
      this.configRepositoryProvider =
              () -> new ConfigRepository((ConfigService) appComponentImpl.configServiceProvider.get());
      this.configLoaderProvider =
              () -> new ConfigLoader(
                      (ConfigRepository) configRepositoryProvider.get(),
                      (Resources) appComponentImpl.resourcesProvider.get());
      this.settingsViewModelProvider =
              () -> new SettingsViewModel(
                      (Context) appComponentImpl.contextProvider.get(), (ConfigLoader) configLoaderProvider.get());
    }

    private MiniPlayerFragment injectMiniPlayerFragment(MiniPlayerFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(
              instance, appComponentImpl.getDispatchingAndroidInjectorOfObject());
      // Field assignment, as in WebFragment. The map behind the factory is built by
      // mapOfClassOfAndProviderOfFactoryOf during this call.
      instance.viewModelFactory = getViewModelFactory();
      return instance;
    }

    /**
     * Same twelve classes and count as the other maps.
     */
    private Map mapOfClassOfAndProviderOfFactoryOf() {
      return com.google.common.collect.ImmutableMap
              .builderWithExpectedSize(12)
              .put(SplashViewModel.class, splashViewModelProvider)
              .put(NewsWebViewModel.class, NewsWebViewModelProvider.getInstance())
              .put(AlertsConfigViewModel.class, AlertsConfigViewModelProvider.getInstance())
              .put(AlertsViewModel.class, alertsViewModelProvider)
              .put(MainViewModel.class, mainViewModelProvider)
              .put(DirectAudioViewModel.class, directAudioViewModelProvider)
              .put(TrackingViewModel.class, trackingViewModelProvider)
              .put(PlayerPresenter.class, (Provider) PlayerPresenter::new)
              .put(WebTabViewModel.class, webTabViewModelProvider)
              .put(NotificationsViewModel.class, notificationsViewModelProvider)
              .put(SettingsViewModel.class, settingsViewModelProvider)
              .put(NewsDetailPresenter.class, appComponentImpl.newsDetailPresenterProvider)
              .build();
    }

    private ViewModelFactory getViewModelFactory() {
      // Builds a new map and factory per call; only the injection method calls it.
      return new ViewModelFactory(mapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(MiniPlayerFragment fragment) {
      injectMiniPlayerFragment(fragment);
    }
  }

  /**
   * Serves InnerTabFragment with the same twelve view-model providers; its MainViewModel is the
   * activity's, asked through the activity's store.
   */
  private static final class InnerTabFragmentSubcomponentImpl
          implements InnerTabFragmentSubcomponent {
    /**
     * Same provider set as the other screen subcomponents, rebuilt for each InnerTabFragment
     * instance.
     */
    private Provider splashViewModelProvider;

    private Provider alertsViewModelProvider;

    private Provider mainViewModelProvider;

    private Provider directAudioViewModelProvider;

    private Provider trackingViewModelProvider;

    private Provider webTabViewModelProvider;

    private Provider notificationsViewModelProvider;

    private Provider configRepositoryProvider;

    private Provider configLoaderProvider;

    private Provider settingsViewModelProvider;

    private final InnerTabFragmentSubcomponentImpl innerTabFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private InnerTabFragmentSubcomponentImpl(
            AppComponentImpl appComponentImpl, InnerTabFragment innerTabFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      initialize(innerTabFragmentParam);
    }

    private void initialize(final InnerTabFragment innerTabFragmentParam) {
      this.splashViewModelProvider =
              splashViewModel(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.alertsUseCaseProvider,
                      appComponentImpl.freeWheelConfigUseCaseProvider,
                      appComponentImpl.splashConfigProvider);
      this.alertsViewModelProvider = AlertsViewModelProvider.create(appComponentImpl.alertsUseCaseProvider);
      // MainViewModelProvider gets five parent providers: initial config, menu section, player use
      // case, advertising id provider and context. All are passed as providers, so nothing is
      // built here.
      this.mainViewModelProvider =
              MainViewModelProvider.create(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.menuSectionUseCaseProvider,
                      appComponentImpl.playerUseCaseProvider,
                      appComponentImpl.advertisingIdProviderProvider,
                      appComponentImpl.contextProvider);
      this.directAudioViewModelProvider =
              DirectAudioViewModelProvider.create(
                      appComponentImpl.menuSectionUseCaseProvider, appComponentImpl.playerUseCaseProvider);
      this.trackingViewModelProvider =
              () -> new TrackingViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.webTabViewModelProvider =
              () -> new WebTabViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.notificationsViewModelProvider =
              NotificationsViewModelProvider.create(
                      appComponentImpl.alertsUseCaseProvider, appComponentImpl.omnitureTrackerProvider);
      this.configRepositoryProvider =
              () -> new ConfigRepository((ConfigService) appComponentImpl.configServiceProvider.get());
      this.configLoaderProvider =
              () -> new ConfigLoader(
                      (ConfigRepository) configRepositoryProvider.get(),
                      (Resources) appComponentImpl.resourcesProvider.get());
      this.settingsViewModelProvider =
              () -> new SettingsViewModel(
                      (Context) appComponentImpl.contextProvider.get(), (ConfigLoader) configLoaderProvider.get());
    }

    private InnerTabFragment injectInnerTabFragment(InnerTabFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(
              instance, appComponentImpl.getDispatchingAndroidInjectorOfObject());
      // Only the Android injector and the view-model factory are written to the fragment.
      instance.viewModelFactory = getViewModelFactory();
      return instance;
    }

    /**
     * Same twelve classes and count as the other maps.
     */
    private Map mapOfClassOfAndProviderOfFactoryOf() {
      return com.google.common.collect.ImmutableMap
              .builderWithExpectedSize(12)
              .put(SplashViewModel.class, splashViewModelProvider)
              .put(NewsWebViewModel.class, NewsWebViewModelProvider.getInstance())
              .put(AlertsConfigViewModel.class, AlertsConfigViewModelProvider.getInstance())
              .put(AlertsViewModel.class, alertsViewModelProvider)
              .put(MainViewModel.class, mainViewModelProvider)
              .put(DirectAudioViewModel.class, directAudioViewModelProvider)
              .put(TrackingViewModel.class, trackingViewModelProvider)
              .put(PlayerPresenter.class, (Provider) PlayerPresenter::new)
              .put(WebTabViewModel.class, webTabViewModelProvider)
              .put(NotificationsViewModel.class, notificationsViewModelProvider)
              .put(SettingsViewModel.class, settingsViewModelProvider)
              .put(NewsDetailPresenter.class, appComponentImpl.newsDetailPresenterProvider)
              .build();
    }

    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(mapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(InnerTabFragment fragment) {
      injectInnerTabFragment(fragment);
    }
  }

  /**
   * Serves AlertsFragment; its view-model factory goes in through AlertsFragmentInjector.
   */
  private static final class AlertsFragmentSubcomponentImpl implements AlertsFragmentSubcomponent {
    private Provider splashViewModelProvider;

    private Provider alertsViewModelProvider;

    private Provider mainViewModelProvider;

    private Provider directAudioViewModelProvider;

    private Provider trackingViewModelProvider;

    private Provider webTabViewModelProvider;

    private Provider notificationsViewModelProvider;

    private Provider configRepositoryProvider;

    private Provider configLoaderProvider;

    private Provider settingsViewModelProvider;

    private final AlertsFragmentSubcomponentImpl alertsFragmentSubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private AlertsFragmentSubcomponentImpl(
            AppComponentImpl appComponentImpl, AlertsFragment alertsFragmentParam) {
      this.appComponentImpl = appComponentImpl;
      initialize(alertsFragmentParam);
    }

    private void initialize(final AlertsFragment alertsFragmentParam) {
      this.splashViewModelProvider =
              splashViewModel(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.alertsUseCaseProvider,
                      appComponentImpl.freeWheelConfigUseCaseProvider,
                      appComponentImpl.splashConfigProvider);
      // The parent's alertsUseCaseProvider builds a new AlertsUseCaseImpl and AlertsRepository
      // whenever it is asked, over the shared database and AlertsService.
      this.alertsViewModelProvider = AlertsViewModelProvider.create(appComponentImpl.alertsUseCaseProvider);
      this.mainViewModelProvider =
              MainViewModelProvider.create(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.menuSectionUseCaseProvider,
                      appComponentImpl.playerUseCaseProvider,
                      appComponentImpl.advertisingIdProviderProvider,
                      appComponentImpl.contextProvider);
      this.directAudioViewModelProvider =
              DirectAudioViewModelProvider.create(
                      appComponentImpl.menuSectionUseCaseProvider, appComponentImpl.playerUseCaseProvider);
      this.trackingViewModelProvider =
              () -> new TrackingViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.webTabViewModelProvider =
              () -> new WebTabViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      // Gets both the alerts use-case provider and the memoized tracker provider from the parent.
      this.notificationsViewModelProvider =
              NotificationsViewModelProvider.create(
                      appComponentImpl.alertsUseCaseProvider, appComponentImpl.omnitureTrackerProvider);
      this.configRepositoryProvider =
              () -> new ConfigRepository((ConfigService) appComponentImpl.configServiceProvider.get());
      this.configLoaderProvider =
              () -> new ConfigLoader(
                      (ConfigRepository) configRepositoryProvider.get(),
                      (Resources) appComponentImpl.resourcesProvider.get());
      this.settingsViewModelProvider =
              () -> new SettingsViewModel(
                      (Context) appComponentImpl.contextProvider.get(), (ConfigLoader) configLoaderProvider.get());
    }

    /**
     * Sets the view-model factory through AlertsFragmentInjector after the Android injector.
     */
    private AlertsFragment injectAlertsFragment(AlertsFragment instance) {
      DaggerFragment_MembersInjector.injectAndroidInjector(
              instance, appComponentImpl.getDispatchingAndroidInjectorOfObject());
      AlertsFragmentInjector.injectViewModelFactory(instance, getViewModelFactory());
      return instance;
    }

    /**
     * Same twelve classes and count as the other maps.
     */
    private Map mapOfClassOfAndProviderOfFactoryOf() {
      return com.google.common.collect.ImmutableMap
              .builderWithExpectedSize(12)
              .put(SplashViewModel.class, splashViewModelProvider)
              .put(NewsWebViewModel.class, NewsWebViewModelProvider.getInstance())
              .put(AlertsConfigViewModel.class, AlertsConfigViewModelProvider.getInstance())
              .put(AlertsViewModel.class, alertsViewModelProvider)
              .put(MainViewModel.class, mainViewModelProvider)
              .put(DirectAudioViewModel.class, directAudioViewModelProvider)
              .put(TrackingViewModel.class, trackingViewModelProvider)
              .put(PlayerPresenter.class, (Provider) PlayerPresenter::new)
              .put(WebTabViewModel.class, webTabViewModelProvider)
              .put(NotificationsViewModel.class, notificationsViewModelProvider)
              .put(SettingsViewModel.class, settingsViewModelProvider)
              .put(NewsDetailPresenter.class, appComponentImpl.newsDetailPresenterProvider)
              .build();
    }

    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(mapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(AlertsFragment fragment) {
      injectAlertsFragment(fragment);
    }
  }

  /**
   * Serves ErrorActivity. As an activity, it gets its Android injector through the AppCompat
   * activity injector rather than the fragment one.
   */
  private static final class ErrorActivitySubcomponentImpl implements ErrorActivitySubcomponent {
    private Provider splashViewModelProvider;

    private Provider alertsViewModelProvider;

    private Provider mainViewModelProvider;

    private Provider directAudioViewModelProvider;

    private Provider trackingViewModelProvider;

    private Provider webTabViewModelProvider;

    private Provider notificationsViewModelProvider;

    private Provider configRepositoryProvider;

    private Provider configLoaderProvider;

    private Provider settingsViewModelProvider;

    private final ErrorActivitySubcomponentImpl errorActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private ErrorActivitySubcomponentImpl(
            AppComponentImpl appComponentImpl, ErrorActivity errorActivityParam) {
      this.appComponentImpl = appComponentImpl;
      initialize(errorActivityParam);
    }

    private void initialize(final ErrorActivity errorActivityParam) {
      this.splashViewModelProvider =
              splashViewModel(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.alertsUseCaseProvider,
                      appComponentImpl.freeWheelConfigUseCaseProvider,
                      appComponentImpl.splashConfigProvider);
      this.alertsViewModelProvider = AlertsViewModelProvider.create(appComponentImpl.alertsUseCaseProvider);
      this.mainViewModelProvider =
              MainViewModelProvider.create(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.menuSectionUseCaseProvider,
                      appComponentImpl.playerUseCaseProvider,
                      appComponentImpl.advertisingIdProviderProvider,
                      appComponentImpl.contextProvider);
      this.directAudioViewModelProvider =
              DirectAudioViewModelProvider.create(
                      appComponentImpl.menuSectionUseCaseProvider, appComponentImpl.playerUseCaseProvider);
      this.trackingViewModelProvider =
              () -> new TrackingViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.webTabViewModelProvider =
              () -> new WebTabViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.notificationsViewModelProvider =
              NotificationsViewModelProvider.create(
                      appComponentImpl.alertsUseCaseProvider, appComponentImpl.omnitureTrackerProvider);
      this.configRepositoryProvider =
              () -> new ConfigRepository((ConfigService) appComponentImpl.configServiceProvider.get());
      this.configLoaderProvider =
              () -> new ConfigLoader(
                      (ConfigRepository) configRepositoryProvider.get(),
                      (Resources) appComponentImpl.resourcesProvider.get());
      this.settingsViewModelProvider =
              () -> new SettingsViewModel(
                      (Context) appComponentImpl.contextProvider.get(), (ConfigLoader) configLoaderProvider.get());
    }

    private ErrorActivity injectErrorActivity(ErrorActivity instance) {
      // Builds a new dispatching injector over the sixteen-entry map for this activity.
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
              instance, appComponentImpl.getDispatchingAndroidInjectorOfObject());
      // ErrorActivityInjector sets the factory after the Android injector.
      ErrorActivityInjector.injectViewModelFactory(instance, getViewModelFactory());
      return instance;
    }

    /**
     * Same twelve classes and count as the other maps.
     */
    private Map getMapOfClassOfAndProviderOfFactoryOf() {
      return com.google.common.collect.ImmutableMap
              .builderWithExpectedSize(12)
              .put(SplashViewModel.class, splashViewModelProvider)
              .put(NewsWebViewModel.class, NewsWebViewModelProvider.getInstance())
              .put(AlertsConfigViewModel.class, AlertsConfigViewModelProvider.getInstance())
              .put(AlertsViewModel.class, alertsViewModelProvider)
              .put(MainViewModel.class, mainViewModelProvider)
              .put(DirectAudioViewModel.class, directAudioViewModelProvider)
              .put(TrackingViewModel.class, trackingViewModelProvider)
              .put(PlayerPresenter.class, (Provider) PlayerPresenter::new)
              .put(WebTabViewModel.class, webTabViewModelProvider)
              .put(NotificationsViewModel.class, notificationsViewModelProvider)
              .put(SettingsViewModel.class, settingsViewModelProvider)
              .put(NewsDetailPresenter.class, appComponentImpl.newsDetailPresenterProvider)
              .build();
    }

    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(ErrorActivity activity) {
      injectErrorActivity(activity);
    }
  }

  /**
   * Serves NewsDetailActivity: its view-model factory and its trackers.
   */
  private static final class NewsDetailActivitySubcomponentImpl implements NewsDetailActivitySubcomponent {
    /**
     * Same provider fields as the other screen subcomponents; the detail presenter in its map
     * comes from the parent.
     */
    private Provider splashViewModelProvider;

    private Provider alertsViewModelProvider;

    private Provider mainViewModelProvider;

    private Provider directAudioViewModelProvider;

    private Provider trackingViewModelProvider;

    private Provider webTabViewModelProvider;

    private Provider notificationsViewModelProvider;

    private Provider configRepositoryProvider;

    private Provider configLoaderProvider;

    private Provider settingsViewModelProvider;

    private final NewsDetailActivitySubcomponentImpl newsDetailActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private NewsDetailActivitySubcomponentImpl(
            AppComponentImpl appComponentImpl, NewsDetailActivity newsDetailActivityParam) {
      this.appComponentImpl = appComponentImpl;
      initialize(newsDetailActivityParam);
    }

    private void initialize(final NewsDetailActivity newsDetailActivityParam) {
      this.splashViewModelProvider =
              splashViewModel(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.alertsUseCaseProvider,
                      appComponentImpl.freeWheelConfigUseCaseProvider,
                      appComponentImpl.splashConfigProvider);
      this.alertsViewModelProvider = AlertsViewModelProvider.create(appComponentImpl.alertsUseCaseProvider);
      this.mainViewModelProvider =
              MainViewModelProvider.create(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.menuSectionUseCaseProvider,
                      appComponentImpl.playerUseCaseProvider,
                      appComponentImpl.advertisingIdProviderProvider,
                      appComponentImpl.contextProvider);
      this.directAudioViewModelProvider =
              DirectAudioViewModelProvider.create(
                      appComponentImpl.menuSectionUseCaseProvider, appComponentImpl.playerUseCaseProvider);
      this.trackingViewModelProvider =
              () -> new TrackingViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.webTabViewModelProvider =
              () -> new WebTabViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.notificationsViewModelProvider =
              NotificationsViewModelProvider.create(
                      appComponentImpl.alertsUseCaseProvider, appComponentImpl.omnitureTrackerProvider);
      this.configRepositoryProvider =
              () -> new ConfigRepository((ConfigService) appComponentImpl.configServiceProvider.get());
      this.configLoaderProvider =
              () -> new ConfigLoader(
                      (ConfigRepository) configRepositoryProvider.get(),
                      (Resources) appComponentImpl.resourcesProvider.get());
      this.settingsViewModelProvider =
              () -> new SettingsViewModel(
                      (Context) appComponentImpl.contextProvider.get(), (ConfigLoader) configLoaderProvider.get());
    }

    private NewsDetailActivity injectNewsDetailActivity(NewsDetailActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
              instance, appComponentImpl.getDispatchingAndroidInjectorOfObject());
      instance.viewModelFactory = getViewModelFactory();
      // Not taken from the graph: the field gets ComscoreManager.INSTANCE directly, so it is the
      // same object in every component.
      instance.comscoreMgr = ComscoreManager.INSTANCE;
      // A new NewsTracker per injection, wrapping the component's single OmnitureTracker.
      instance.omnitureMgr = new NewsTracker((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      // The same memoized ComscoreParams that DirectAudioFragment receives in its comscoreMgr
      // field.
      instance.adsParams = (ComscoreParams) appComponentImpl.comscoreParamsProvider.get();
      return instance;
    }

    /**
     * Same twelve classes and count as the other maps.
     */
    private Map getMapOfClassOfAndProviderOfFactoryOf() {
      return com.google.common.collect.ImmutableMap
              .builderWithExpectedSize(12)
              .put(SplashViewModel.class, splashViewModelProvider)
              .put(NewsWebViewModel.class, NewsWebViewModelProvider.getInstance())
              .put(AlertsConfigViewModel.class, AlertsConfigViewModelProvider.getInstance())
              .put(AlertsViewModel.class, alertsViewModelProvider)
              .put(MainViewModel.class, mainViewModelProvider)
              .put(DirectAudioViewModel.class, directAudioViewModelProvider)
              .put(TrackingViewModel.class, trackingViewModelProvider)
              .put(PlayerPresenter.class, (Provider) PlayerPresenter::new)
              .put(WebTabViewModel.class, webTabViewModelProvider)
              .put(NotificationsViewModel.class, notificationsViewModelProvider)
              .put(SettingsViewModel.class, settingsViewModelProvider)
              .put(NewsDetailPresenter.class, appComponentImpl.newsDetailPresenterProvider)
              .build();
    }

    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(NewsDetailActivity activity) {
      injectNewsDetailActivity(activity);
    }
  }

  /**
   * Serves FirstAlertsConfigActivity with the shared set of twelve view-model providers.
   */
  private static final class FirstAlertsConfigActivitySubcomponentImpl
          implements FirstAlertsConfigActivitySubcomponent {
    /**
     * Same ten provider fields, rebuilt for each FirstAlertsConfigActivity instance.
     */
    private Provider splashViewModelProvider;

    private Provider alertsViewModelProvider;

    private Provider mainViewModelProvider;

    private Provider directAudioViewModelProvider;

    private Provider trackingViewModelProvider;

    private Provider webTabViewModelProvider;

    private Provider notificationsViewModelProvider;

    private Provider configRepositoryProvider;

    private Provider configLoaderProvider;

    private Provider settingsViewModelProvider;

    private final FirstAlertsConfigActivitySubcomponentImpl
            firstAlertsConfigActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private FirstAlertsConfigActivitySubcomponentImpl(
            AppComponentImpl appComponentImpl, FirstAlertsConfigActivity firstAlertsConfigActivityParam) {
      this.appComponentImpl = appComponentImpl;
      initialize(firstAlertsConfigActivityParam);
    }

    private void initialize(final FirstAlertsConfigActivity firstAlertsConfigActivityParam) {
      this.splashViewModelProvider =
              splashViewModel(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.alertsUseCaseProvider,
                      appComponentImpl.freeWheelConfigUseCaseProvider,
                      appComponentImpl.splashConfigProvider);
      this.alertsViewModelProvider = AlertsViewModelProvider.create(appComponentImpl.alertsUseCaseProvider);
      this.mainViewModelProvider =
              MainViewModelProvider.create(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.menuSectionUseCaseProvider,
                      appComponentImpl.playerUseCaseProvider,
                      appComponentImpl.advertisingIdProviderProvider,
                      appComponentImpl.contextProvider);
      this.directAudioViewModelProvider =
              DirectAudioViewModelProvider.create(
                      appComponentImpl.menuSectionUseCaseProvider, appComponentImpl.playerUseCaseProvider);
      this.trackingViewModelProvider =
              () -> new TrackingViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.webTabViewModelProvider =
              () -> new WebTabViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.notificationsViewModelProvider =
              NotificationsViewModelProvider.create(
                      appComponentImpl.alertsUseCaseProvider, appComponentImpl.omnitureTrackerProvider);
      this.configRepositoryProvider =
              () -> new ConfigRepository((ConfigService) appComponentImpl.configServiceProvider.get());
      this.configLoaderProvider =
              () -> new ConfigLoader(
                      (ConfigRepository) configRepositoryProvider.get(),
                      (Resources) appComponentImpl.resourcesProvider.get());
      this.settingsViewModelProvider =
              () -> new SettingsViewModel(
                      (Context) appComponentImpl.contextProvider.get(), (ConfigLoader) configLoaderProvider.get());
    }

    private FirstAlertsConfigActivity injectFirstAlertsConfigActivity(
            FirstAlertsConfigActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
              instance, appComponentImpl.getDispatchingAndroidInjectorOfObject());
      // FirstAlertsConfigInjector sets the factory after the Android injector.
      FirstAlertsConfigInjector.injectViewModelFactory(instance, getViewModelFactory());
      return instance;
    }

    /**
     * Same twelve classes and count as the other maps.
     */
    private Map getMapOfClassOfAndProviderOfFactoryOf() {
      return com.google.common.collect.ImmutableMap
              .builderWithExpectedSize(12)
              .put(SplashViewModel.class, splashViewModelProvider)
              .put(NewsWebViewModel.class, NewsWebViewModelProvider.getInstance())
              .put(AlertsConfigViewModel.class, AlertsConfigViewModelProvider.getInstance())
              .put(AlertsViewModel.class, alertsViewModelProvider)
              .put(MainViewModel.class, mainViewModelProvider)
              .put(DirectAudioViewModel.class, directAudioViewModelProvider)
              .put(TrackingViewModel.class, trackingViewModelProvider)
              .put(PlayerPresenter.class, (Provider) PlayerPresenter::new)
              .put(WebTabViewModel.class, webTabViewModelProvider)
              .put(NotificationsViewModel.class, notificationsViewModelProvider)
              .put(SettingsViewModel.class, settingsViewModelProvider)
              .put(NewsDetailPresenter.class, appComponentImpl.newsDetailPresenterProvider)
              .build();
    }

    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(FirstAlertsConfigActivity activity) {
      injectFirstAlertsConfigActivity(activity);
    }
  }

  /**
   * Serves MainActivity. Its injection adds the shared Omniture tracker after the view-model
   * factory.
   */
  private static final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    private Provider splashViewModelProvider;

    private Provider alertsViewModelProvider;

    private Provider mainViewModelProvider;

    private Provider directAudioViewModelProvider;

    private Provider trackingViewModelProvider;

    private Provider webTabViewModelProvider;

    private Provider notificationsViewModelProvider;

    private Provider configRepositoryProvider;

    private Provider configLoaderProvider;

    private Provider settingsViewModelProvider;

    private final MainActivitySubcomponentImpl mainActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private MainActivitySubcomponentImpl(
            AppComponentImpl appComponentImpl, MainActivity mainActivityParam) {
      this.appComponentImpl = appComponentImpl;
      initialize(mainActivityParam);
    }

    private void initialize(final MainActivity mainActivityParam) {
      this.splashViewModelProvider =
              splashViewModel(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.alertsUseCaseProvider,
                      appComponentImpl.freeWheelConfigUseCaseProvider,
                      appComponentImpl.splashConfigProvider);
      this.alertsViewModelProvider = AlertsViewModelProvider.create(appComponentImpl.alertsUseCaseProvider);
      this.mainViewModelProvider =
              MainViewModelProvider.create(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.menuSectionUseCaseProvider,
                      appComponentImpl.playerUseCaseProvider,
                      appComponentImpl.advertisingIdProviderProvider,
                      appComponentImpl.contextProvider);
      this.directAudioViewModelProvider =
              DirectAudioViewModelProvider.create(
                      appComponentImpl.menuSectionUseCaseProvider, appComponentImpl.playerUseCaseProvider);
      this.trackingViewModelProvider =
              () -> new TrackingViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.webTabViewModelProvider =
              () -> new WebTabViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.notificationsViewModelProvider =
              NotificationsViewModelProvider.create(
                      appComponentImpl.alertsUseCaseProvider, appComponentImpl.omnitureTrackerProvider);
      this.configRepositoryProvider =
              () -> new ConfigRepository((ConfigService) appComponentImpl.configServiceProvider.get());
      this.configLoaderProvider =
              () -> new ConfigLoader(
                      (ConfigRepository) configRepositoryProvider.get(),
                      (Resources) appComponentImpl.resourcesProvider.get());
      this.settingsViewModelProvider =
              () -> new SettingsViewModel(
                      (Context) appComponentImpl.contextProvider.get(), (ConfigLoader) configLoaderProvider.get());
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
              instance, appComponentImpl.getDispatchingAndroidInjectorOfObject());
      // MainActivityMembersInjector sets the factory built over a new twelve-entry map.
      MainActivityMembersInjector.injectViewModelFactory(instance, getViewModelFactory());
      // The same OmnitureTracker that every tracking and web tab view model holds.
      MainActivityMembersInjector.injectOmnitureMgr(
              instance, (OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      return instance;
    }

    /**
     * Same twelve classes and count as the other maps.
     */
    private Map mapOfClassOfAndProviderOfFactoryOf() {
      return com.google.common.collect.ImmutableMap
              .builderWithExpectedSize(12)
              .put(SplashViewModel.class, splashViewModelProvider)
              .put(NewsWebViewModel.class, NewsWebViewModelProvider.getInstance())
              .put(AlertsConfigViewModel.class, AlertsConfigViewModelProvider.getInstance())
              .put(AlertsViewModel.class, alertsViewModelProvider)
              .put(MainViewModel.class, mainViewModelProvider)
              .put(DirectAudioViewModel.class, directAudioViewModelProvider)
              .put(TrackingViewModel.class, trackingViewModelProvider)
              .put(PlayerPresenter.class, (Provider) PlayerPresenter::new)
              .put(WebTabViewModel.class, webTabViewModelProvider)
              .put(NotificationsViewModel.class, notificationsViewModelProvider)
              .put(SettingsViewModel.class, settingsViewModelProvider)
              .put(NewsDetailPresenter.class, appComponentImpl.newsDetailPresenterProvider)
              .build();
    }

    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(mapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }
  }

  /**
   * Serves UpdateActivity with the shared set of twelve view-model providers.
   */
  private static final class UpdateActivitySubcomponentImpl implements UpdateActivitySubcomponent {
    /**
     * Same provider fields, rebuilt for each UpdateActivity instance.
     */
    private Provider splashViewModelProvider;

    private Provider alertsViewModelProvider;

    private Provider mainViewModelProvider;

    private Provider directAudioViewModelProvider;

    private Provider trackingViewModelProvider;

    private Provider webTabViewModelProvider;

    private Provider notificationsViewModelProvider;

    private Provider configRepositoryProvider;

    private Provider configLoaderProvider;

    private Provider settingsViewModelProvider;

    private final UpdateActivitySubcomponentImpl updateActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private UpdateActivitySubcomponentImpl(
            AppComponentImpl appComponentImpl, UpdateActivity updateActivityParam) {
      this.appComponentImpl = appComponentImpl;
      initialize(updateActivityParam);
    }

    private void initialize(final UpdateActivity updateActivityParam) {
      this.splashViewModelProvider =
              splashViewModel(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.alertsUseCaseProvider,
                      appComponentImpl.freeWheelConfigUseCaseProvider,
                      appComponentImpl.splashConfigProvider);
      this.alertsViewModelProvider = AlertsViewModelProvider.create(appComponentImpl.alertsUseCaseProvider);
      this.mainViewModelProvider =
              MainViewModelProvider.create(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.menuSectionUseCaseProvider,
                      appComponentImpl.playerUseCaseProvider,
                      appComponentImpl.advertisingIdProviderProvider,
                      appComponentImpl.contextProvider);
      this.directAudioViewModelProvider =
              DirectAudioViewModelProvider.create(
                      appComponentImpl.menuSectionUseCaseProvider, appComponentImpl.playerUseCaseProvider);
      this.trackingViewModelProvider =
              () -> new TrackingViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.webTabViewModelProvider =
              () -> new WebTabViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.notificationsViewModelProvider =
              NotificationsViewModelProvider.create(
                      appComponentImpl.alertsUseCaseProvider, appComponentImpl.omnitureTrackerProvider);
      this.configRepositoryProvider =
              () -> new ConfigRepository((ConfigService) appComponentImpl.configServiceProvider.get());
      this.configLoaderProvider =
              () -> new ConfigLoader(
                      (ConfigRepository) configRepositoryProvider.get(),
                      (Resources) appComponentImpl.resourcesProvider.get());
      this.settingsViewModelProvider =
              () -> new SettingsViewModel(
                      (Context) appComponentImpl.contextProvider.get(), (ConfigLoader) configLoaderProvider.get());
    }

    private UpdateActivity injectUpdateActivity(UpdateActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
              instance, appComponentImpl.getDispatchingAndroidInjectorOfObject());
      // Only the Android injector and the view-model factory are written to the activity.
      instance.viewModelFactory = getViewModelFactory();
      return instance;
    }

    /**
     * Same twelve classes and count as the other maps.
     */
    private Map getMapOfClassOfAndProviderOfFactoryOf() {
      return com.google.common.collect.ImmutableMap
              .builderWithExpectedSize(12)
              .put(SplashViewModel.class, splashViewModelProvider)
              .put(NewsWebViewModel.class, NewsWebViewModelProvider.getInstance())
              .put(AlertsConfigViewModel.class, AlertsConfigViewModelProvider.getInstance())
              .put(AlertsViewModel.class, alertsViewModelProvider)
              .put(MainViewModel.class, mainViewModelProvider)
              .put(DirectAudioViewModel.class, directAudioViewModelProvider)
              .put(TrackingViewModel.class, trackingViewModelProvider)
              .put(PlayerPresenter.class, (Provider) PlayerPresenter::new)
              .put(WebTabViewModel.class, webTabViewModelProvider)
              .put(NotificationsViewModel.class, notificationsViewModelProvider)
              .put(SettingsViewModel.class, settingsViewModelProvider)
              .put(NewsDetailPresenter.class, appComponentImpl.newsDetailPresenterProvider)
              .build();
    }

    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(UpdateActivity activity) {
      injectUpdateActivity(activity);
    }
  }

  /**
   * Serves SplashActivity. The splash view model in its map reads the parent's initial config,
   * alerts and FreeWheel config use cases and the single splash config.
   */
  private static final class SplashActivitySubcomponentImpl implements SplashActivitySubcomponent {
    /**
     * Each SplashActivity instance gets its own subcomponent and its own provider lambdas.
     */
    private Provider splashViewModelProvider;

    private Provider alertsViewModelProvider;

    private Provider mainViewModelProvider;

    private Provider directAudioViewModelProvider;

    private Provider trackingViewModelProvider;

    private Provider webTabViewModelProvider;

    private Provider notificationsViewModelProvider;

    private Provider configRepositoryProvider;

    private Provider configLoaderProvider;

    private Provider settingsViewModelProvider;

    private final SplashActivitySubcomponentImpl splashActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private SplashActivitySubcomponentImpl(
            AppComponentImpl appComponentImpl, SplashActivity splashActivityParam) {
      this.appComponentImpl = appComponentImpl;
      initialize(splashActivityParam);
    }

    private void initialize(final SplashActivity splashActivityParam) {
      // Every get() of this provider builds a new SplashViewModel over new initial config, alerts
      // and FreeWheel use cases plus the shared splash config.
      this.splashViewModelProvider =
              splashViewModel(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.alertsUseCaseProvider,
                      appComponentImpl.freeWheelConfigUseCaseProvider,
                      appComponentImpl.splashConfigProvider);
      this.alertsViewModelProvider = AlertsViewModelProvider.create(appComponentImpl.alertsUseCaseProvider);
      this.mainViewModelProvider =
              MainViewModelProvider.create(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.menuSectionUseCaseProvider,
                      appComponentImpl.playerUseCaseProvider,
                      appComponentImpl.advertisingIdProviderProvider,
                      appComponentImpl.contextProvider);
      this.directAudioViewModelProvider =
              DirectAudioViewModelProvider.create(
                      appComponentImpl.menuSectionUseCaseProvider, appComponentImpl.playerUseCaseProvider);
      this.trackingViewModelProvider =
              () -> new TrackingViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.webTabViewModelProvider =
              () -> new WebTabViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.notificationsViewModelProvider =
              NotificationsViewModelProvider.create(
                      appComponentImpl.alertsUseCaseProvider, appComponentImpl.omnitureTrackerProvider);
      this.configRepositoryProvider =
              () -> new ConfigRepository((ConfigService) appComponentImpl.configServiceProvider.get());
      this.configLoaderProvider =
              () -> new ConfigLoader(
                      (ConfigRepository) configRepositoryProvider.get(),
                      (Resources) appComponentImpl.resourcesProvider.get());
      this.settingsViewModelProvider =
              () -> new SettingsViewModel(
                      (Context) appComponentImpl.contextProvider.get(), (ConfigLoader) configLoaderProvider.get());
    }

    private SplashActivity injectSplashActivity(SplashActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
              instance, appComponentImpl.getDispatchingAndroidInjectorOfObject());
      // Direct field assignment of the factory, after the Android injector.
      instance.viewModelFactory = getViewModelFactory();
      return instance;
    }

    /**
     * Same twelve classes and count as the other maps.
     */
    private Map getMapOfClassOfAndProviderOfFactoryOf() {
      return com.google.common.collect.ImmutableMap
              .builderWithExpectedSize(12)
              .put(SplashViewModel.class, splashViewModelProvider)
              .put(NewsWebViewModel.class, NewsWebViewModelProvider.getInstance())
              .put(AlertsConfigViewModel.class, AlertsConfigViewModelProvider.getInstance())
              .put(AlertsViewModel.class, alertsViewModelProvider)
              .put(MainViewModel.class, mainViewModelProvider)
              .put(DirectAudioViewModel.class, directAudioViewModelProvider)
              .put(TrackingViewModel.class, trackingViewModelProvider)
              .put(PlayerPresenter.class, (Provider) PlayerPresenter::new)
              .put(WebTabViewModel.class, webTabViewModelProvider)
              .put(NotificationsViewModel.class, notificationsViewModelProvider)
              .put(SettingsViewModel.class, settingsViewModelProvider)
              .put(NewsDetailPresenter.class, appComponentImpl.newsDetailPresenterProvider)
              .build();
    }

    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }
  }

  /**
   * Serves DeepLinkActivity; its injection writes the Omniture tracker before the view-model
   * factory.
   */
  private static final class DeepLinkActivitySubcomponentImpl implements DeepLinkActivitySubcomponent {
    private Provider splashViewModelProvider;

    private Provider alertsViewModelProvider;

    private Provider mainViewModelProvider;

    private Provider directAudioViewModelProvider;

    private Provider trackingViewModelProvider;

    private Provider webTabViewModelProvider;

    private Provider notificationsViewModelProvider;

    private Provider configRepositoryProvider;

    private Provider configLoaderProvider;

    private Provider settingsViewModelProvider;

    private final DeepLinkActivitySubcomponentImpl deepLinkActivitySubcomponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private DeepLinkActivitySubcomponentImpl(
            AppComponentImpl appComponentImpl, DeepLinkActivity deepLinkActivityParam) {
      this.appComponentImpl = appComponentImpl;
      initialize(deepLinkActivityParam);
    }

    private void initialize(final DeepLinkActivity deepLinkActivityParam) {
      this.splashViewModelProvider =
              splashViewModel(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.alertsUseCaseProvider,
                      appComponentImpl.freeWheelConfigUseCaseProvider,
                      appComponentImpl.splashConfigProvider);
      this.alertsViewModelProvider = AlertsViewModelProvider.create(appComponentImpl.alertsUseCaseProvider);
      this.mainViewModelProvider =
              MainViewModelProvider.create(
                      appComponentImpl.initialConfigUseCaseProvider,
                      appComponentImpl.menuSectionUseCaseProvider,
                      appComponentImpl.playerUseCaseProvider,
                      appComponentImpl.advertisingIdProviderProvider,
                      appComponentImpl.contextProvider);
      this.directAudioViewModelProvider =
              DirectAudioViewModelProvider.create(
                      appComponentImpl.menuSectionUseCaseProvider, appComponentImpl.playerUseCaseProvider);
      this.trackingViewModelProvider =
              () -> new TrackingViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.webTabViewModelProvider =
              () -> new WebTabViewModel((OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      this.notificationsViewModelProvider =
              NotificationsViewModelProvider.create(
                      appComponentImpl.alertsUseCaseProvider, appComponentImpl.omnitureTrackerProvider);
      this.configRepositoryProvider =
              () -> new ConfigRepository((ConfigService) appComponentImpl.configServiceProvider.get());
      this.configLoaderProvider =
              () -> new ConfigLoader(
                      (ConfigRepository) configRepositoryProvider.get(),
                      (Resources) appComponentImpl.resourcesProvider.get());
      this.settingsViewModelProvider =
              () -> new SettingsViewModel(
                      (Context) appComponentImpl.contextProvider.get(), (ConfigLoader) configLoaderProvider.get());
    }

    private DeepLinkActivity injectDeepLinkActivity(DeepLinkActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(
              instance, appComponentImpl.getDispatchingAndroidInjectorOfObject());
      // DeepLinkActivityInjector receives the component's single OmnitureTracker.
      DeepLinkActivityInjector.injectOmnitureMgr(
              instance, (OmnitureTracker) appComponentImpl.omnitureTrackerProvider.get());
      // The factory wraps a twelve-entry map built during this call.
      DeepLinkActivityInjector.injectViewModelFactory(instance, getViewModelFactory());
      return instance;
    }

    /**
     * Same twelve classes and count as the other maps.
     */
    private Map getMapOfClassOfAndProviderOfFactoryOf() {
      return com.google.common.collect.ImmutableMap
              .builderWithExpectedSize(12)
              .put(SplashViewModel.class, splashViewModelProvider)
              .put(NewsWebViewModel.class, NewsWebViewModelProvider.getInstance())
              .put(AlertsConfigViewModel.class, AlertsConfigViewModelProvider.getInstance())
              .put(AlertsViewModel.class, alertsViewModelProvider)
              .put(MainViewModel.class, mainViewModelProvider)
              .put(DirectAudioViewModel.class, directAudioViewModelProvider)
              .put(TrackingViewModel.class, trackingViewModelProvider)
              .put(PlayerPresenter.class, (Provider) PlayerPresenter::new)
              .put(WebTabViewModel.class, webTabViewModelProvider)
              .put(NotificationsViewModel.class, notificationsViewModelProvider)
              .put(SettingsViewModel.class, settingsViewModelProvider)
              .put(NewsDetailPresenter.class, appComponentImpl.newsDetailPresenterProvider)
              .build();
    }

    private ViewModelFactory getViewModelFactory() {
      return new ViewModelFactory(getMapOfClassOfAndProviderOfFactoryOf());
    }

    @Override
    public void inject(DeepLinkActivity activity) {
      injectDeepLinkActivity(activity);
    }
  }

  /**
   * Holds only the parent. The anonymous provider in initialize builds a new one on each get().
   */
  private static final class MessagingServiceSubcomponentFactory
          implements MessagingServiceSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MessagingServiceSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public MessagingServiceSubcomponent create(MyFirebaseMessagingService seedInstance) {
      // checkNotNull throws NullPointerException for a null service, so no subcomponent is built
      // for it.
      Preconditions.checkNotNull(seedInstance);
      // A new subcomponent per create(); the factory keeps no reference to it.
      return new MessagingServiceSubcomponentImpl(appComponentImpl, seedInstance);
    }
  }

  private static final class SettingsFragmentSubcomponentFactory
          implements SettingsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private SettingsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public SettingsFragmentSubcomponent create(SettingsFragment seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      // Each SettingsFragment passed here gets its own subcomponent, which builds ten providers
      // before returning.
      return new SettingsFragmentSubcomponentImpl(appComponentImpl, seedInstance);
    }
  }

  private static final class AlertsConfigQuestionFragmentSubcomponentFactory
          implements AlertsConfigQuestionFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AlertsConfigQuestionFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AlertsConfigQuestionFragmentSubcomponent create(
            AlertsConfigQuestionFragment seedInstance) {
      // Null is rejected before the subcomponent constructor runs.
      Preconditions.checkNotNull(seedInstance);
      return new AlertsConfigQuestionFragmentSubcomponentImpl(appComponentImpl, seedInstance);
    }
  }

  private static final class ProfileFragmentSubcomponentFactory
          implements ProfileFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ProfileFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ProfileFragmentSubcomponent create(ProfileFragment seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      // One subcomponent per create(); two ProfileFragment instances never share provider fields.
      return new ProfileFragmentSubcomponentImpl(appComponentImpl, seedInstance);
    }
  }

  private static final class WebFragmentSubcomponentFactory implements WebFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private WebFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public WebFragmentSubcomponent create(WebFragment seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      // The new subcomponent reads the same parent, so its providers reach the parent's memoized
      // objects.
      return new WebFragmentSubcomponentImpl(appComponentImpl, seedInstance);
    }
  }

  private static final class DirectAudioFragmentSubcomponentFactory
          implements DirectAudioFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DirectAudioFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public DirectAudioFragmentSubcomponent create(DirectAudioFragment seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      // Builds a DirectAudioFragmentSubcomponentImpl, whose injection also sets the two analytics
      // members.
      return new DirectAudioFragmentSubcomponentImpl(appComponentImpl, seedInstance);
    }
  }

  private static final class MiniPlayerFragmentSubcomponentFactory
          implements MiniPlayerFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MiniPlayerFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public MiniPlayerFragmentSubcomponent create(MiniPlayerFragment seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      // Null is rejected first; otherwise a fresh MiniPlayerFragmentSubcomponentImpl is returned.
      return new MiniPlayerFragmentSubcomponentImpl(appComponentImpl, seedInstance);
    }
  }

  /**
   * Created per get() of innerTabFragmentSubcomponentFactoryProvider.
   */
  private static final class InnerTabFragmentSubcomponentFactory
          implements InnerTabFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private InnerTabFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public InnerTabFragmentSubcomponent create(InnerTabFragment seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      // Each InnerTabFragment gets its own subcomponent with its own ten providers.
      return new InnerTabFragmentSubcomponentImpl(appComponentImpl, seedInstance);
    }
  }

  private static final class AlertsFragmentSubcomponentFactory
          implements AlertsFragmentSubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private AlertsFragmentSubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public AlertsFragmentSubcomponent create(AlertsFragment seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      // The new subcomponent's injection sets the factory through AlertsFragmentInjector.
      return new AlertsFragmentSubcomponentImpl(appComponentImpl, seedInstance);
    }
  }

  private static final class ErrorActivitySubcomponentFactory
          implements ErrorActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private ErrorActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public ErrorActivitySubcomponent create(ErrorActivity seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      // A fresh ErrorActivitySubcomponentImpl per create(), after the null check.
      return new ErrorActivitySubcomponentImpl(appComponentImpl, seedInstance);
    }
  }

  /**
   * Created per get() of newsDetailActivitySubcomponentFactoryProvider.
   */
  private static final class NewsDetailActivitySubcomponentFactory
          implements NewsDetailActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private NewsDetailActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public NewsDetailActivitySubcomponent create(NewsDetailActivity seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      // A new subcomponent per create(); its injection builds a new NewsTracker around the shared
      // tracker.
      return new NewsDetailActivitySubcomponentImpl(appComponentImpl, seedInstance);
    }
  }

  private static final class FirstAlertsConfigActivitySubcomponentFactory
          implements FirstAlertsConfigActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private FirstAlertsConfigActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public FirstAlertsConfigActivitySubcomponent create(FirstAlertsConfigActivity seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      // Null check, then a new subcomponent for this FirstAlertsConfigActivity.
      return new FirstAlertsConfigActivitySubcomponentImpl(appComponentImpl, seedInstance);
    }
  }

  private static final class MainActivitySubcomponentFactory
          implements MainActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private MainActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public MainActivitySubcomponent create(MainActivity seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      // The last factory step in a MainActivity injection: it builds the subcomponent that then
      // injects the activity.
      return new MainActivitySubcomponentImpl(appComponentImpl, seedInstance);
    }
  }

  private static final class UpdateActivitySubcomponentFactory
          implements UpdateActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private UpdateActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public UpdateActivitySubcomponent create(UpdateActivity seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      // Null check, then a new UpdateActivitySubcomponentImpl.
      return new UpdateActivitySubcomponentImpl(appComponentImpl, seedInstance);
    }
  }

  private static final class SplashActivitySubcomponentFactory
          implements SplashActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private SplashActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public SplashActivitySubcomponent create(SplashActivity seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      // Null check, then a new subcomponent whose providers include the splash view model.
      return new SplashActivitySubcomponentImpl(appComponentImpl, seedInstance);
    }
  }

  private static final class DeepLinkActivitySubcomponentFactory
          implements DeepLinkActivitySubcomponent.Factory {
    private final AppComponentImpl appComponentImpl;

    private DeepLinkActivitySubcomponentFactory(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public DeepLinkActivitySubcomponent create(DeepLinkActivity seedInstance) {
      Preconditions.checkNotNull(seedInstance);
      // Null check, then a new DeepLinkActivitySubcomponentImpl tied to the shared parent.
      return new DeepLinkActivitySubcomponentImpl(appComponentImpl, seedInstance);
    }
  }
}
