/*
 * Builds the app's dependency graph with Dagger and hands it out to activities and fragments. The
 * constructor creates one memoized provider for each shared service: Gson, SharedPreferences, the
 * two interceptors, the OkHttp client, BoxApi, the database, its TaskListView DAO and TimeUtils.
 * The expected call order is builder(), then context(...), then build(), then
 * inject(TimeBoxApplication); that last call stores the graph on the application and installs a
 * DispatchingAndroidInjector keyed by five activity classes. When an activity is injected, its
 * seeded builder creates a subcomponent that makes its own UserPreferences and LocalDataSource
 * over the shared providers and fills the activity's fields, including a ViewModelFactory keyed by
 * four view-model classes. The Home, AddBoxDialog and EditBox subcomponents also carry injector
 * builders for TimeRangeDialogFragment and SettingsSheet, which receive the same shared
 * preferences and DAO.
 */
package app.di.component;

import android.accounts.Account;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.gson.Gson;
import com.elrivio.timebox.R;
import api.box.BoxApi;
import app.box.db.dao.TaskListView;
import app.di.module.AddBoxDialogActivitySubcomponent;
import app.di.module.ApiModule;
import app.di.module.ApiServiceFactory;
import app.di.module.AppDatabaseFactory;
import app.di.module.AuthorizationInterceptorFactory;
import app.di.module.DefaultConfigFactory;
import app.di.module.EditBoxActivitySubcomponent;
import app.di.module.GsonFactory;
import app.di.module.HomeActivitySubcomponent;
import app.di.module.HttpModule;
import app.di.module.LoginActivitySubcomponent;
import app.di.module.OkHttpClientFactory;
import app.di.module.PreferencesStoreFactory;
import app.di.module.SettingsSheetSubcomponent;
import app.di.module.SharedPreferencesFactory;
import app.di.module.TimeBoxDaoFactory;
import app.di.module.TimeRangeDialogFragmentSubcomponent;
import app.di.module.ViewBoxActivitySubcomponent;
import app.timebox.helper.SessionInterceptor;
import app.timebox.helper.TimeUtils;
import com.elrivio.timebox.app.repository.LocalDataSource;
import com.elrivio.timebox.app.repository.UserPreferences;
import app.ui.timepicker.SettingsSheet;
import app.ui.timepicker.TimeRangeDialogFragment;
import app.viewmodel.AddBoxViewModel;
import com.elrivio.timebox.app.viewmodel.AddBoxViewModelProvider;
import app.viewmodel.BoxViewModel;
import com.elrivio.timebox.app.viewmodel.BoxViewModelProvider;
import app.viewmodel.LoginViewModel;
import com.elrivio.timebox.app.viewmodel.LoginViewModelProvider;
import app.viewmodel.TaskListViewModel;
import com.elrivio.timebox.app.viewmodel.TaskListViewModelProvider;
import app.viewmodel.ViewModelFactory;
import com.elrivio.timebox.TimeBoxApplication;
import com.elrivio.timebox.db.AppDatabase;
import com.elrivio.timebox.ui.LoginActivity;
import com.elrivio.timebox.ui.activity.AddBoxDialogActivity;
import com.elrivio.timebox.ui.activity.EditBoxActivity;
import com.elrivio.timebox.ui.activity.HomeActivity;
import com.elrivio.timebox.ui.activity.ViewBoxActivity;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Every subcomponent below is a non-static inner class, so it reads these providers through
 * AppComponent.this and sees the singletons of the component that created it. The fields are
 * assigned only in the constructor.
 */
public final class AppComponent  {

   /**
    * Same Application object that the application provider wraps; getGoogleSignInClient reads it
    * directly.
    */
   public Application context;
   /**
    * Memoized, so the whole component uses one database; boxDao is built from this provider.
    */
   public Provider<AppDatabase> appDatabase;
   public Provider<SharedPreferences> sharedPreferences;
   public Provider<Gson> gsonProvider;
   public Provider<TaskListView> boxDao;
   public Provider<Application> application;
   public Provider<Interceptor> authInterceptor;
   public Provider<SessionInterceptor> sessionInterceptor;
   public Provider<OkHttpClient> okHttpClient;
   public Provider<BoxApi> apiService;
   /**
    * Kept on the component because DefaultConfigFactory takes the module itself, not a provider.
    */
   public HttpModule httpModule;
   public Provider<TimeUtils> timeUtils;
   /**
    * These five builder providers become the values of the activity injector map built in
    * inject(TimeBoxApplication).
    */
   public Provider<LoginActivitySubcomponent.Builder> loginBuilder;
   public Provider<HomeActivitySubcomponent.Builder> homeBuilder;
   public Provider<ViewBoxActivitySubcomponent.Builder> viewBoxBuilder;
   public Provider<AddBoxDialogActivitySubcomponent.Builder> addBoxBuilder;
   public Provider<EditBoxActivitySubcomponent.Builder> editBoxBuilder;

   /**
    * Builds the providers in dependency order, because each factory receives the current value of
    * the fields it depends on, and a field read before it is assigned would be passed as null. For
    * example, sharedPreferences must exist before authInterceptor; authInterceptor and
    * sessionInterceptor must exist before okHttpClient; gsonProvider and okHttpClient must exist
    * before apiService. The activity builder providers come first and are constructed with this
    * alone.
    */
   public AppComponent (AppComponent.AppComponentBuilder builder, LoginBuilderProvider unused) {
      super();
      this.loginBuilder = new LoginBuilderProvider(this);
      this.homeBuilder = new HomeBuilderProvider(this);
      this.viewBoxBuilder = new ViewBoxBuilderProvider(this);
      this.addBoxBuilder = new AddBoxBuilderProvider(this);
      this.editBoxBuilder = new EditBoxBuilderProvider(this);
      // InstanceFactory wraps the given Application so every get() returns that same object, and
      // Dagger rejects a null instance here. This is why context(...) must have been called on the
      // builder.
      this.application = InstanceFactory.create(builder.application);
      // DoubleCheck.provider memoizes the factory: the first get() creates the instance, and every
      // later get() returns it, from any subcomponent. This makes each of these providers a single
      // instance per AppComponent.
      this.gsonProvider = DoubleCheck.provider(new GsonFactory(builder.httpModule));
      this.sharedPreferences = DoubleCheck.provider(new SharedPreferencesFactory(builder.httpModule, this.application));
      // authInterceptor is filled by PreferencesStoreFactory from the shared preferences and the
      // application; it and sessionInterceptor are the two interceptors handed to the OkHttp
      // client below.
      this.authInterceptor = DoubleCheck.provider(new PreferencesStoreFactory(builder.httpModule, this.sharedPreferences, this.application));
      this.sessionInterceptor = DoubleCheck.provider(new AuthorizationInterceptorFactory(builder.httpModule, this.application));
      this.okHttpClient = DoubleCheck.provider(new OkHttpClientFactory(builder.httpModule, this.authInterceptor, this.sessionInterceptor));
      this.apiService = DoubleCheck.provider(new ApiServiceFactory(builder.httpModule, this.gsonProvider, this.okHttpClient));
      // The database and DAO come from apiModule, while everything above comes from httpModule.
      // TimeBoxDaoFactory receives the memoized database provider, not a new database.
      this.appDatabase = DoubleCheck.provider(new AppDatabaseFactory(builder.apiModule, this.application));
      this.boxDao = DoubleCheck.provider(new TimeBoxDaoFactory(builder.apiModule, this.appDatabase));
      // httpModule is passed by value to the factory two lines down, so it has to be set before
      // that factory is created.
      this.httpModule = builder.httpModule;
      // context holds the same object as the application provider, so the raw field and the
      // provider never differ.
      this.context = builder.application;
      this.timeUtils = DoubleCheck.provider(new DefaultConfigFactory(this.httpModule));
   }

   // Builds a Google sign-in client configured with the app's web client id.
   public static GoogleSignInClient getGoogleSignInClient(AppComponent component) {
      Application application = component.context;
      GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
      String clientId = application.getString(R.string.default_web_client_id);
      builder.requestIdToken(clientId);
      builder.requestEmail().requestProfile();
      GoogleSignInOptions options = builder.build();
      Context applicationContext = application.getApplicationContext();
      GoogleSignInClient client = GoogleSignIn.getClient(applicationContext, options);
      Preconditions.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
      return client;
   }

   /**
    * Returns an empty builder; the null argument fills the marker parameter, which no constructor
    * here reads. Callers must set the application with context(...) before build().
    */
   public static AppComponentBuilder builder() {
      return new AppComponentBuilder(null);
   }

   /**
    * Gives the application this graph (BootReceiver reads its DAO) and the injector factories of
    * the five activities.
    */
   public void inject(TimeBoxApplication instance) {
      instance.component = this;
      // Capacity 7 leaves room for the five entries without a resize. The unmodifiable wrapper
      // below means the injector's map cannot be changed after this call.
      HashMap map = new LinkedHashMap<>(7);
      map.put(LoginActivity.class, this.loginBuilder);
      map.put(HomeActivity.class, this.homeBuilder);
      map.put(ViewBoxActivity.class, this.viewBoxBuilder);
      map.put(AddBoxDialogActivity.class, this.addBoxBuilder);
      map.put(EditBoxActivity.class, this.editBoxBuilder);
      // Only activity classes are keyed, and the second, string-keyed map is empty. An activity
      // class missing from the five puts above therefore finds no factory in this
      // application-level injector.
      instance.dispatchingAndroidInjector = DispatchingAndroidInjector_Factory.newInstance(Collections.unmodifiableMap(map), Collections.emptyMap());
   }

   /**
    * One instance is created per AddBoxDialogActivity injection. Its constructor makes a fresh
    * UserPreferences and LocalDataSource that its four view-model providers share, while the
    * services beneath them are the parent's singletons.
    */
   public final class AddBoxDialogSubcomponent implements AddBoxDialogActivitySubcomponent {
      public Provider<TimeRangeDialogFragmentSubcomponent.Builder> timeRangeBuilderProvider;
      public Provider<SettingsSheetSubcomponent.Builder> settingsSheetBuilderProvider;
      public BoxViewModelProvider boxViewModelProvider;
      public TaskListViewModelProvider taskListViewModelProvider;
      public AddBoxViewModelProvider addBoxViewModelProvider;
      public LocalDataSource localDataSource;
      public UserPreferences userPreferences;
      public LoginViewModelProvider loginViewModelProvider;

      @Override
      public void inject(AddBoxDialogActivity instance) {
         HashMap map = new LinkedHashMap<>(3);
         map.put(TimeRangeDialogFragment.class, this.timeRangeBuilderProvider);
         map.put(SettingsSheet.class, this.settingsSheetBuilderProvider);
         // Two entries were just put, so the unmodifiable branch is the one taken; the empty-map
         // branch would apply only if no fragment builders were registered.
         Map injectorFactories = map.size() != 0 ? Collections.unmodifiableMap(map) : Collections.emptyMap();
         instance.dispatchingAndroidInjector = DispatchingAndroidInjector_Factory.newInstance(injectorFactories, Collections.emptyMap());
         // get() on the memoized providers returns the same TimeUtils and SharedPreferences
         // objects that every other activity and fragment injected by this component receives.
         instance.timeUtils = AppComponent.this.timeUtils.get();
         instance.preferences = AppComponent.this.sharedPreferences.get();
         // (int)(4 / 0.75F + 1.0F) = (int)6.33 = 6; HashMap rounds this to a table of 8 with
         // threshold 6, so the four puts below never trigger a resize.
         HashMap viewModelMap = new LinkedHashMap<>((int) (4 / 0.75F + 1.0F));
         // These keys decide which provider backs each class.
         viewModelMap.put(LoginViewModel.class, this.loginViewModelProvider);
         viewModelMap.put(BoxViewModel.class, this.boxViewModelProvider);
         viewModelMap.put(TaskListViewModel.class, this.taskListViewModelProvider);
         viewModelMap.put(AddBoxViewModel.class, this.addBoxViewModelProvider);
         Map viewModelProviders = viewModelMap.size() != 0 ? Collections.unmodifiableMap(viewModelMap) : Collections.emptyMap();
         instance.viewModelFactory = new ViewModelFactory(viewModelProviders);
      }

      /**
       * Order matters here too: userPreferences must be assigned before loginViewModelProvider,
       * and localDataSource before the three providers that take it, because each constructor
       * receives the field's current value.
       */
      public AddBoxDialogSubcomponent(AddBoxDialogSubcomponentBuilder builder, LoginBuilderProvider unused) {
         super();
         // Both fragment builder providers receive this subcomponent instance rather than the
         // parent.
         this.timeRangeBuilderProvider = new AddBoxTimeRangeBuilderProvider(this);
         this.settingsSheetBuilderProvider = new AddBoxSettingsSheetBuilderProvider(this);
         // UserPreferences gets the parent's apiService and sharedPreferences providers, not
         // instances, so nothing is created until those providers are first read.
         this.userPreferences = new UserPreferences(AppComponent.this.apiService, AppComponent.this.sharedPreferences);
         this.loginViewModelProvider = new LoginViewModelProvider(AppComponent.this.application, this.userPreferences);
         this.localDataSource = new LocalDataSource(AppComponent.this.apiService, AppComponent.this.boxDao);
         this.boxViewModelProvider = new BoxViewModelProvider(this.localDataSource, AppComponent.this.application);
         this.taskListViewModelProvider = new TaskListViewModelProvider(this.localDataSource, AppComponent.this.application);
         this.addBoxViewModelProvider = new AddBoxViewModelProvider(this.localDataSource, AppComponent.this.application);
      }

      /**
       * Under dagger.android's builder contract, create(instance) calls seedInstance and then
       * build. The check in build therefore fails only when build is called without seeding first.
       */
      public final class AddBoxActivityBuilder extends TimeRangeDialogFragmentSubcomponent.Builder {
         public TimeRangeDialogFragment timeRangeDialogFragment;

         public AddBoxActivityBuilder(LoginBuilderProvider unused) {
            super();
         }

         @Override
         public AndroidInjector build() {
            if (timeRangeDialogFragment == null) {
               throw new IllegalStateException(TimeRangeDialogFragment.class.getCanonicalName() + " must be set");
            } else {
               return new AddBoxFragmentInjector(this);
            }
         }

         @Override
         public void seedInstance(TimeRangeDialogFragment instance) {
            // A null fragment is rejected at seeding with NullPointerException. The null check in
            // build then only catches a missing seedInstance call.
            if (instance == null) {
               throw new NullPointerException();
            }
            timeRangeDialogFragment = instance;
         }
      }

      /**
       * Injects a TimeRangeDialogFragment with nothing but the parent's shared SharedPreferences.
       */
      public final class AddBoxFragmentInjector implements TimeRangeDialogFragmentSubcomponent {
         @Override
         public void inject(TimeRangeDialogFragment instance) {
            instance.sharedPreferences = AppComponent.this.sharedPreferences.get();
         }

         public AddBoxFragmentInjector(AddBoxActivityBuilder builder) {
            super();
         }
      }

      /**
       * Same seed-then-build contract as the TimeRangeDialogFragment builder above, but for
       * SettingsSheet.
       */
      public final class AddBoxFragmentBuilder extends SettingsSheetSubcomponent.Builder {
         public SettingsSheet settingsSheet;

         public AddBoxFragmentBuilder(LoginBuilderProvider unused) {
            super();
         }

         @Override
         public AndroidInjector build() {
            if (settingsSheet == null) {
               throw new IllegalStateException(SettingsSheet.class.getCanonicalName() + " must be set");
            } else {
               return new AddBoxFragmentSubcomponent(this);
            }
         }

         @Override
         public void seedInstance(SettingsSheet instance) {
            if (instance == null) {
               throw new NullPointerException();
            }
            settingsSheet = instance;
         }
      }

      /**
       * SettingsSheet receives the DAO from the same memoized provider that LocalDataSource wraps,
       * so the sheet and the activity's data source work with one DAO instance.
       */
      public final class AddBoxFragmentSubcomponent implements SettingsSheetSubcomponent {
         @Override
         public void inject(SettingsSheet instance) {
            instance.preferences = AppComponent.this.sharedPreferences.get();
            instance.boxDao = AppComponent.this.boxDao.get();
         }

         public AddBoxFragmentSubcomponent(AddBoxFragmentBuilder builder) {
            super();
         }
      }
   }

   /**
    * Each build() returns a new AddBoxDialogSubcomponent, so the UserPreferences and
    * LocalDataSource it creates are not shared between two injections of the activity.
    */
   public final class AddBoxDialogSubcomponentBuilder extends AddBoxDialogActivitySubcomponent.Builder {
      public AddBoxDialogActivity activity;

      public AddBoxDialogSubcomponentBuilder(LoginBuilderProvider unused) {
         super();
      }

      @Override
      public AndroidInjector build() {
         if (activity == null) {
            throw new IllegalStateException(AddBoxDialogActivity.class.getCanonicalName() + " must be set");
         } else {
            return new AddBoxDialogSubcomponent(this, null);
         }
      }

      @Override
      public void seedInstance(AddBoxDialogActivity instance) {
         // Null is rejected at seeding, so build's check only detects that seedInstance was never
         // called.
         if (instance == null) {
            throw new NullPointerException();
         }
         activity = instance;
      }
   }

   /**
    * Mirrors AddBoxDialogSubcomponent: one instance per EditBoxActivity injection, with a fresh
    * UserPreferences and LocalDataSource over the parent's singleton providers.
    */
   public final class EditBoxSubcomponent implements EditBoxActivitySubcomponent {
      public Provider<TimeRangeDialogFragmentSubcomponent.Builder> timeRangeBuilderProvider;
      public Provider<SettingsSheetSubcomponent.Builder> settingsSheetBuilderProvider;
      public BoxViewModelProvider boxViewModelProvider;
      public TaskListViewModelProvider taskListViewModelProvider;
      public AddBoxViewModelProvider addBoxViewModelProvider;
      public LocalDataSource localDataSource;
      public UserPreferences userPreferences;
      public LoginViewModelProvider loginViewModelProvider;

      @Override
      public void inject(EditBoxActivity instance) {
         HashMap map = new LinkedHashMap<>(3);
         map.put(TimeRangeDialogFragment.class, this.timeRangeBuilderProvider);
         map.put(SettingsSheet.class, this.settingsSheetBuilderProvider);
         Map injectorFactories = map.size() != 0 ? Collections.unmodifiableMap(map) : Collections.emptyMap();
         instance.dispatchingAndroidInjector = DispatchingAndroidInjector_Factory.newInstance(injectorFactories, Collections.emptyMap());
         // Capacity (int)(4 / 0.75F + 1.0F) = 6, enough for the four view-model keys without a
         // resize.
         HashMap viewModelMap = new LinkedHashMap<>((int) (4 / 0.75F + 1.0F));
         viewModelMap.put(LoginViewModel.class, this.loginViewModelProvider);
         viewModelMap.put(BoxViewModel.class, this.boxViewModelProvider);
         viewModelMap.put(TaskListViewModel.class, this.taskListViewModelProvider);
         viewModelMap.put(AddBoxViewModel.class, this.addBoxViewModelProvider);
         Map viewModelProviders = viewModelMap.size() != 0 ? Collections.unmodifiableMap(viewModelMap) : Collections.emptyMap();
         instance.viewModelFactory = new ViewModelFactory(viewModelProviders);
         // Both values come from memoized providers, so this activity holds the same objects as
         // the other activities.
         instance.injectedTimeUtils = AppComponent.this.timeUtils.get();
         instance.injectedPreferences = AppComponent.this.sharedPreferences.get();
      }

      /**
       * userPreferences and localDataSource are assigned before the providers that take them;
       * moving them later would pass null.
       */
      public EditBoxSubcomponent(EditBoxSubcomponentBuilder builder, LoginBuilderProvider unused) {
         super();
         this.timeRangeBuilderProvider = new EditBoxTimeRangeBuilderProvider(this);
         this.settingsSheetBuilderProvider = new EditBoxSettingsSheetBuilderProvider(this);
         this.userPreferences = new UserPreferences(AppComponent.this.apiService, AppComponent.this.sharedPreferences);
         this.loginViewModelProvider = new LoginViewModelProvider(AppComponent.this.application, this.userPreferences);
         this.localDataSource = new LocalDataSource(AppComponent.this.apiService, AppComponent.this.boxDao);
         this.boxViewModelProvider = new BoxViewModelProvider(this.localDataSource, AppComponent.this.application);
         this.taskListViewModelProvider = new TaskListViewModelProvider(this.localDataSource, AppComponent.this.application);
         this.addBoxViewModelProvider = new AddBoxViewModelProvider(this.localDataSource, AppComponent.this.application);
      }

      /**
       * SettingsSheet builder for fragments of EditBoxActivity; create(instance) seeds and then
       * builds.
       */
      public final class EditBoxFragmentBuilder extends SettingsSheetSubcomponent.Builder {
         public SettingsSheet settingsSheet;

         public EditBoxFragmentBuilder(LoginBuilderProvider unused) {
            super();
         }

         @Override
         public AndroidInjector build() {
            if (settingsSheet == null) {
               throw new IllegalStateException(SettingsSheet.class.getCanonicalName() + " must be set");
            } else {
               return new EditBoxFragmentSubcomponent(this);
            }
         }

         @Override
         public void seedInstance(SettingsSheet instance) {
            if (instance == null) {
               throw new NullPointerException();
            }
            settingsSheet = instance;
         }
      }

      /**
       * Hands the sheet the parent's single SharedPreferences and DAO; nothing here is specific to
       * the edit screen.
       */
      public final class EditBoxFragmentSubcomponent implements SettingsSheetSubcomponent {
         @Override
         public void inject(SettingsSheet instance) {
            instance.preferences = AppComponent.this.sharedPreferences.get();
            instance.boxDao = AppComponent.this.boxDao.get();
         }

         public EditBoxFragmentSubcomponent(EditBoxFragmentBuilder builder) {
            super();
         }
      }

      /**
       * TimeRangeDialogFragment builder for EditBoxActivity; build throws IllegalStateException if
       * seedInstance was skipped.
       */
      public final class EditBoxActivityBuilder extends TimeRangeDialogFragmentSubcomponent.Builder {
         public TimeRangeDialogFragment timeRangeDialogFragment;

         public EditBoxActivityBuilder(LoginBuilderProvider unused) {
            super();
         }

         @Override
         public AndroidInjector build() {
            if (timeRangeDialogFragment == null) {
               throw new IllegalStateException(TimeRangeDialogFragment.class.getCanonicalName() + " must be set");
            } else {
               return new EditBoxFragmentInjector(this);
            }
         }

         @Override
         public void seedInstance(TimeRangeDialogFragment instance) {
            if (instance == null) {
               throw new NullPointerException();
            }
            timeRangeDialogFragment = instance;
         }
      }

      /**
       * Injects only the shared SharedPreferences into the time-range fragment.
       */
      public final class EditBoxFragmentInjector implements TimeRangeDialogFragmentSubcomponent {
         @Override
         public void inject(TimeRangeDialogFragment instance) {
            instance.sharedPreferences = AppComponent.this.sharedPreferences.get();
         }

         public EditBoxFragmentInjector(EditBoxActivityBuilder builder) {
            super();
         }
      }
   }

   /**
    * Each build() creates a new EditBoxSubcomponent, and with it a new LocalDataSource and
    * UserPreferences.
    */
   public final class EditBoxSubcomponentBuilder extends EditBoxActivitySubcomponent.Builder {
      public EditBoxActivity activity;

      public EditBoxSubcomponentBuilder(LoginBuilderProvider unused) {
         super();
      }

      @Override
      public AndroidInjector build() {
         if (activity == null) {
            throw new IllegalStateException(EditBoxActivity.class.getCanonicalName() + " must be set");
         } else {
            return new EditBoxSubcomponent(this, null);
         }
      }

      @Override
      public void seedInstance(EditBoxActivity instance) {
         if (instance == null) {
            throw new NullPointerException();
         }
         activity = instance;
      }
   }

   /**
    * Per-injection graph for HomeActivity, built the same way as the add and edit subcomponents;
    * inject also gives the activity a Google sign-in client.
    */
   public final class HomeSubcomponent implements HomeActivitySubcomponent {
      public Provider<TimeRangeDialogFragmentSubcomponent.Builder> timeRangeBuilderProvider;
      public Provider<SettingsSheetSubcomponent.Builder> settingsSheetBuilderProvider;
      public BoxViewModelProvider boxViewModelProvider;
      public TaskListViewModelProvider taskListViewModelProvider;
      public AddBoxViewModelProvider addBoxViewModelProvider;
      public LocalDataSource localDataSource;
      public UserPreferences userPreferences;
      public LoginViewModelProvider loginViewModelProvider;

      @Override
      public void inject(HomeActivity instance) {
         // Registers the two fragment types this activity can inject; the map keeps insertion
         // order and is wrapped unmodifiable below.
         HashMap map = new LinkedHashMap<>(3);
         map.put(TimeRangeDialogFragment.class, this.timeRangeBuilderProvider);
         map.put(SettingsSheet.class, this.settingsSheetBuilderProvider);
         Map injectorFactories = map.size() != 0 ? Collections.unmodifiableMap(map) : Collections.emptyMap();
         instance.dispatchingAndroidInjector = DispatchingAndroidInjector_Factory.newInstance(injectorFactories, Collections.emptyMap());
         // (int)(4 / 0.75F + 1.0F) = 6, which holds the four view-model entries under the default
         // 0.75 load factor.
         HashMap viewModelMap = new LinkedHashMap<>((int) (4 / 0.75F + 1.0F));
         viewModelMap.put(LoginViewModel.class, this.loginViewModelProvider);
         viewModelMap.put(BoxViewModel.class, this.boxViewModelProvider);
         viewModelMap.put(TaskListViewModel.class, this.taskListViewModelProvider);
         viewModelMap.put(AddBoxViewModel.class, this.addBoxViewModelProvider);
         Map viewModelProviders = viewModelMap.size() != 0 ? Collections.unmodifiableMap(viewModelMap) : Collections.emptyMap();
         instance.viewModelFactory = new ViewModelFactory(viewModelProviders);
         instance.preferences = AppComponent.this.sharedPreferences.get();
         // Builds a new sign-in client on every HomeActivity injection, since
         // getGoogleSignInClient keeps nothing between calls.
         instance.googleClient = AppComponent.getGoogleSignInClient(AppComponent.this);
      }

      /**
       * Assignment order follows dependencies: userPreferences, then loginViewModelProvider;
       * localDataSource, then the three providers built on it.
       */
      public HomeSubcomponent(HomeSubcomponentBuilder builder, LoginBuilderProvider unused) {
         super();
         this.timeRangeBuilderProvider = new HomeTimeRangeBuilderProvider(this);
         this.settingsSheetBuilderProvider = new HomeSettingsSheetBuilderProvider(this);
         this.userPreferences = new UserPreferences(AppComponent.this.apiService, AppComponent.this.sharedPreferences);
         this.loginViewModelProvider = new LoginViewModelProvider(AppComponent.this.application, this.userPreferences);
         this.localDataSource = new LocalDataSource(AppComponent.this.apiService, AppComponent.this.boxDao);
         this.boxViewModelProvider = new BoxViewModelProvider(this.localDataSource, AppComponent.this.application);
         this.taskListViewModelProvider = new TaskListViewModelProvider(this.localDataSource, AppComponent.this.application);
         this.addBoxViewModelProvider = new AddBoxViewModelProvider(this.localDataSource, AppComponent.this.application);
      }

      /**
       * SettingsSheet builder inside HomeSubcomponent; null seeds throw NullPointerException, and
       * a missing seed makes build throw IllegalStateException.
       */
      public final class FragmentBuilder extends SettingsSheetSubcomponent.Builder {
         public SettingsSheet settingsSheet;

         public FragmentBuilder(LoginBuilderProvider unused) {
            super();
         }

         @Override
         public AndroidInjector build() {
            if (settingsSheet == null) {
               throw new IllegalStateException(SettingsSheet.class.getCanonicalName() + " must be set");
            } else {
               return new FragmentSubcomponent(this);
            }
         }

         @Override
         public void seedInstance(SettingsSheet instance) {
            if (instance == null) {
               throw new NullPointerException();
            }
            settingsSheet = instance;
         }
      }

      /**
       * Gives the sheet the parent's shared preferences and the single DAO instance.
       */
      public final class FragmentSubcomponent implements SettingsSheetSubcomponent {
         @Override
         public void inject(SettingsSheet instance) {
            instance.preferences = AppComponent.this.sharedPreferences.get();
            instance.boxDao = AppComponent.this.boxDao.get();
         }

         public FragmentSubcomponent(FragmentBuilder builder) {
            super();
         }
      }

      /**
       * TimeRangeDialogFragment builder inside HomeSubcomponent, with the same seed-then-build
       * checks.
       */
      public final class ActivityBuilder extends TimeRangeDialogFragmentSubcomponent.Builder {
         public TimeRangeDialogFragment timeRangeDialogFragment;

         public ActivityBuilder(LoginBuilderProvider unused) {
            super();
         }

         @Override
         public AndroidInjector build() {
            if (timeRangeDialogFragment == null) {
               throw new IllegalStateException(TimeRangeDialogFragment.class.getCanonicalName() + " must be set");
            } else {
               return new ActivityInjector(this);
            }
         }

         @Override
         public void seedInstance(TimeRangeDialogFragment instance) {
            if (instance == null) {
               throw new NullPointerException();
            }
            timeRangeDialogFragment = instance;
         }
      }

      /**
       * Injects only the shared SharedPreferences into the time-range fragment.
       */
      public final class ActivityInjector implements TimeRangeDialogFragmentSubcomponent {
         @Override
         public void inject(TimeRangeDialogFragment instance) {
            instance.sharedPreferences = AppComponent.this.sharedPreferences.get();
         }

         public ActivityInjector(ActivityBuilder builder) {
            super();
         }
      }
   }

   /**
    * Each build() yields a new HomeSubcomponent with its own LocalDataSource and UserPreferences.
    */
   public final class HomeSubcomponentBuilder extends HomeActivitySubcomponent.Builder {
      public HomeActivity activity;

      public HomeSubcomponentBuilder(LoginBuilderProvider unused) {
         super();
      }

      @Override
      public AndroidInjector build() {
         if (activity == null) {
            throw new IllegalStateException(HomeActivity.class.getCanonicalName() + " must be set");
         } else {
            return new HomeSubcomponent(this, null);
         }
      }

      @Override
      public void seedInstance(HomeActivity instance) {
         if (instance == null) {
            throw new NullPointerException();
         }
         activity = instance;
      }
   }

   /**
    * Graph for LoginActivity. It has no fragment builders, so this activity gets no
    * DispatchingAndroidInjector from here, only view models, preferences and a sign-in client.
    */
   public final class LoginSubcomponent implements LoginActivitySubcomponent {
      public BoxViewModelProvider boxViewModelProvider;
      public TaskListViewModelProvider taskListViewModelProvider;
      public AddBoxViewModelProvider addBoxViewModelProvider;
      public LocalDataSource localDataSource;
      public UserPreferences userPreferences;
      public LoginViewModelProvider loginViewModelProvider;

      @Override
      public void inject(LoginActivity instance) {
         // Capacity (int)(4 / 0.75F + 1.0F) = 6; the same four view-model classes are registered
         // as in every other subcomponent.
         HashMap viewModelMap = new LinkedHashMap<>((int) (4 / 0.75F + 1.0F));
         viewModelMap.put(LoginViewModel.class, this.loginViewModelProvider);
         viewModelMap.put(BoxViewModel.class, this.boxViewModelProvider);
         viewModelMap.put(TaskListViewModel.class, this.taskListViewModelProvider);
         viewModelMap.put(AddBoxViewModel.class, this.addBoxViewModelProvider);
         Map viewModelProviders = viewModelMap.size() != 0 ? Collections.unmodifiableMap(viewModelMap) : Collections.emptyMap();
         instance.viewModelFactory = new ViewModelFactory(viewModelProviders);
         instance.sharedPreferences = AppComponent.this.sharedPreferences.get();
         // A fresh sign-in client is created on each injection of LoginActivity.
         instance.googleSignInClient = AppComponent.getGoogleSignInClient(AppComponent.this);
      }

      /**
       * userPreferences is assigned before loginViewModelProvider reads it, and localDataSource
       * before the providers that take it.
       */
      public LoginSubcomponent(LoginSubcomponentBuilder builder, LoginBuilderProvider unused) {
         super();
         this.userPreferences = new UserPreferences(AppComponent.this.apiService, AppComponent.this.sharedPreferences);
         this.loginViewModelProvider = new LoginViewModelProvider(AppComponent.this.application, this.userPreferences);
         this.localDataSource = new LocalDataSource(AppComponent.this.apiService, AppComponent.this.boxDao);
         this.boxViewModelProvider = new BoxViewModelProvider(this.localDataSource, AppComponent.this.application);
         this.taskListViewModelProvider = new TaskListViewModelProvider(this.localDataSource, AppComponent.this.application);
         this.addBoxViewModelProvider = new AddBoxViewModelProvider(this.localDataSource, AppComponent.this.application);
      }
   }

   /**
    * Seed-then-build builder; each build() returns a new LoginSubcomponent.
    */
   public final class LoginSubcomponentBuilder extends LoginActivitySubcomponent.Builder {
      public LoginActivity activity;

      public LoginSubcomponentBuilder(LoginBuilderProvider unused) {
         super();
      }

      @Override
      public AndroidInjector build() {
         if (activity == null) {
            throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
         } else {
            return new LoginSubcomponent(this, null);
         }
      }

      @Override
      public void seedInstance(LoginActivity instance) {
         if (instance == null) {
            throw new NullPointerException();
         }
         activity = instance;
      }
   }

   /**
    * Static, unlike the subcomponent builders, because it must exist before any AppComponent does.
    */
   public static final class AppComponentBuilder {
      public HttpModule httpModule;
      public ApiModule apiModule;
      public Application application;

      public AppComponentBuilder(LoginBuilderProvider unused) {
         super();
      }

      /**
       * The application is the only value callers must supply; a null passes here unchecked and
       * fails later, when the constructor wraps it with InstanceFactory.
       */
      public AppComponentBuilder context(Application application) {
         this.application = application;
         return this;
      }

      /**
       * Missing modules are replaced with default instances, while a module already assigned to
       * the public field is kept. The application is not checked here.
       */
      public AppComponent build() {
         if (httpModule == null) {
            httpModule = new HttpModule();
         }
         if (apiModule == null) {
            apiModule = new ApiModule();
         }
         return new AppComponent(this, null);
      }
   }

   /**
    * Graph for ViewBoxActivity. It has no fragment builders and injects only the ViewModelFactory,
    * but it still creates its own UserPreferences and LocalDataSource.
    */
   public final class ViewBoxSubcomponent implements ViewBoxActivitySubcomponent {
      public BoxViewModelProvider boxViewModelProvider;
      public TaskListViewModelProvider taskListViewModelProvider;
      public AddBoxViewModelProvider addBoxViewModelProvider;
      public LocalDataSource localDataSource;
      public UserPreferences userPreferences;
      public LoginViewModelProvider loginViewModelProvider;

      /**
       * Capacity (int)(4 / 0.75F + 1.0F) = 6 for four entries; the unmodifiable branch is always
       * taken because four keys were put.
       */
      @Override
      public void inject(ViewBoxActivity instance) {
         HashMap viewModelMap = new LinkedHashMap<>((int) (4 / 0.75F + 1.0F));
         viewModelMap.put(LoginViewModel.class, this.loginViewModelProvider);
         viewModelMap.put(BoxViewModel.class, this.boxViewModelProvider);
         viewModelMap.put(TaskListViewModel.class, this.taskListViewModelProvider);
         viewModelMap.put(AddBoxViewModel.class, this.addBoxViewModelProvider);
         Map viewModelProviders = viewModelMap.size() != 0 ? Collections.unmodifiableMap(viewModelMap) : Collections.emptyMap();
         instance.viewModelFactory = new ViewModelFactory(viewModelProviders);
      }

      /**
       * userPreferences and localDataSource are assigned before the view-model providers that
       * receive them.
       */
      public ViewBoxSubcomponent(ViewBoxSubcomponentBuilder builder, LoginBuilderProvider unused) {
         super();
         this.userPreferences = new UserPreferences(AppComponent.this.apiService, AppComponent.this.sharedPreferences);
         this.loginViewModelProvider = new LoginViewModelProvider(AppComponent.this.application, this.userPreferences);
         this.localDataSource = new LocalDataSource(AppComponent.this.apiService, AppComponent.this.boxDao);
         this.boxViewModelProvider = new BoxViewModelProvider(this.localDataSource, AppComponent.this.application);
         this.taskListViewModelProvider = new TaskListViewModelProvider(this.localDataSource, AppComponent.this.application);
         this.addBoxViewModelProvider = new AddBoxViewModelProvider(this.localDataSource, AppComponent.this.application);
      }
   }

   /**
    * Seed-then-build builder; build throws IllegalStateException if seedInstance was never called,
    * and each build() returns a new ViewBoxSubcomponent.
    */
   public final class ViewBoxSubcomponentBuilder extends ViewBoxActivitySubcomponent.Builder {
      public ViewBoxActivity activity;

      public ViewBoxSubcomponentBuilder(LoginBuilderProvider unused) {
         super();
      }

      @Override
      public AndroidInjector build() {
         if (activity == null) {
            throw new IllegalStateException(ViewBoxActivity.class.getCanonicalName() + " must be set");
         } else {
            return new ViewBoxSubcomponent(this, null);
         }
      }

      @Override
      public void seedInstance(ViewBoxActivity instance) {
         if (instance == null) {
            throw new NullPointerException();
         }
         activity = instance;
      }
   }
}
