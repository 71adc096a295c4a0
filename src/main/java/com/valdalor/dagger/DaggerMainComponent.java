/*
 * Wires the app's dependencies into screens, list adapters, a file dialog, a messaging service and
 * two helper classes. Builder hands a MainModule (a default one if none was set) to the
 * constructor, which runs initialize to wrap the module's Context, Gson, NavigationHelper and
 * DateHelper factories in DoubleCheck, so each is made once per component and then shared. Each
 * public inject overload forwards to a private inject helper that writes fields through the
 * matching MembersInjector static setters. LocalPreference and NetworkMonitor are not cached:
 * every helper that needs one builds a fresh one, filled from the cached Context and Gson.
 */
package com.valdalor.dagger;

import android.content.Context;

import com.google.gson.Gson;
import com.valdalor.BaseActivity;
import com.valdalor.BaseActivity_MembersInjector;
import com.valdalor.MainApplication;
import com.valdalor.activity.AddNewMemberActivity;
import com.valdalor.activity.AddNewMemberToCompanyActivity;
import com.valdalor.activity.CreateTaskActivity;
import com.valdalor.activity.DashBoardActivity;
import com.valdalor.activity.EditTaskActivity;
import com.valdalor.activity.LoginActivity;
import com.valdalor.activity.LoginActivity_MembersInjector;
import com.valdalor.activity.MonitorAllocationActivity;
import com.valdalor.activity.MyAllTaskActivity;
import com.valdalor.activity.MyProfieActivity;
import com.valdalor.activity.NotificationListActivity;
import com.valdalor.activity.ProjectDetailsActivity;
import com.valdalor.activity.ReopenOrIssuesActivity;
import com.valdalor.activity.SignUpActivity;
import com.valdalor.activity.SignUpActivity_MembersInjector;
import com.valdalor.activity.SplashScreenActivity;
import com.valdalor.activity.SplashScreenActivity_MembersInjector;
import com.valdalor.activity.TaskDetailsActivity;
import com.valdalor.activity.TaskGroupDetailsActivity;
import com.valdalor.adapter.AllMyTaskIndividualTaskListAdapter;
import com.valdalor.adapter.AllMyTaskIndividualTaskListAdapter_MembersInjector;
import com.valdalor.adapter.AllocationAdapter;
import com.valdalor.adapter.AllocationTaskListAdapter;
import com.valdalor.adapter.AllocationTaskListAdapter_MembersInjector;
import com.valdalor.adapter.AttachmentListAdapter;
import com.valdalor.adapter.AttachmentListAdapter_MembersInjector;
import com.valdalor.adapter.FileListAdapter;
import com.valdalor.adapter.IndividualTaskListAdapter;
import com.valdalor.adapter.IndividualTaskListAdapter_MembersInjector;
import com.valdalor.adapter.NotificationListAdapter;
import com.valdalor.adapter.ProjectListAdapter;
import com.valdalor.adapter.SearchProjectListAdapter;
import com.valdalor.adapter.TaskGroupDetailsTaskListAdapter;
import com.valdalor.adapter.TaskGroupDetailsTaskListAdapter_MembersInjector;
import com.valdalor.api.NetworkMonitor;
import com.valdalor.api.NetworkMonitor_Factory;
import com.valdalor.api.NetworkMonitor_MembersInjector;
import com.valdalor.dialog.FileChooserDialog;
import com.valdalor.dialog.FileChooserDialog_MembersInjector;
import com.valdalor.fragments.AllFragment;
import com.valdalor.fragments.AllocatedFragment;
import com.valdalor.fragments.DashBoardFragment;
import com.valdalor.fragments.MyTaskFragment;
import com.valdalor.fragments.OverdueFragment;
import com.valdalor.fragments.PendingTaskFragment;
import com.valdalor.fragments.TeamMembersFragment;
import com.valdalor.helper.DateHelper;
import com.valdalor.helper.NavigationHelper;
import com.valdalor.service.MyFirebaseMessagingService;
import com.valdalor.service.MyFirebaseMessagingService_MembersInjector;
import com.valdalor.util.LocalPreference;
import com.valdalor.util.LocalPreference_Factory;
import com.valdalor.util.LocalPreference_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each component holds its own four DoubleCheck caches, so two components built separately never
 * share a Gson or NavigationHelper, even when both were built from the same MainModule object.
 */
public final class DaggerMainComponent implements MainComponent {
  /**
   * Cached Context from the module. Both getLocalPreference and getNetworkMonitor read it, so
   * every LocalPreference and NetworkMonitor built by this component holds the one same Context
   * object.
   */
  private Provider<Context> provideContext$app_releaseProvider;

  /**
   * Cached Gson, read only by injectLocalPreference; every LocalPreference filled by this
   * component shares it.
   */
  private Provider<Gson> providesGson$app_releaseProvider;

  /**
   * Cached NavigationHelper shared by every screen helper that sets one (the BaseActivity group,
   * splash, login and sign-up) and by five adapters, which receive it through injectNav_helper.
   */
  private Provider<NavigationHelper> provideNavigationHelper$app_releaseProvider;

  /**
   * Cached DateHelper; only the BaseActivity setters pass it on, so splash, login, sign-up, the
   * adapters, the dialog and the service never receive one.
   */
  private Provider<DateHelper> provideDateHelperHelper$app_releaseProvider;

  /**
   * Reached only from Builder.build, which always passes a non-null module, so initialize never
   * sees null.
   */
  private DaggerMainComponent(MainModule mainModuleParam) {
    initialize(mainModuleParam);
  }

  /**
   * Use this path to supply a MainModule of one's own before calling build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Equivalent to builder().build() with no module set, so build substitutes a new default
   * MainModule.
   */
  public static MainComponent create() {
    return new Builder().build();
  }

  /**
   * Makes a NetworkMonitor through NetworkMonitor_Factory and fills its context field. Nothing
   * here caches the result: every inject helper that calls this gets its own NetworkMonitor, so
   * injecting three screens yields three of them.
   */
  private NetworkMonitor getNetworkMonitor() {
    return injectNetworkMonitor(NetworkMonitor_Factory.newInstance());
  }

  /**
   * Same pattern for LocalPreference: a new object per call, with mContext and gson set from the
   * shared providers, so many LocalPreference objects may exist while all point at one Context and
   * one Gson.
   */
  private LocalPreference getLocalPreference() {
    return injectLocalPreference(LocalPreference_Factory.newInstance());
  }

  /**
   * DoubleCheck.provider memoizes: the first get() runs the module's factory, later get() calls
   * return that same object, with locking so concurrent first calls still yield one instance.
   * Every inject helper reads these four fields, so initialize has to finish before any inject
   * call; running it from the constructor ensures that. The fields are assigned only here.
   */
  private void initialize(final MainModule mainModuleParam) {
    this.provideContext$app_releaseProvider =
        DoubleCheck.provider(MainModule_ProvideContext$app_releaseFactory.create(mainModuleParam));
    this.providesGson$app_releaseProvider =
        DoubleCheck.provider(MainModule_ProvidesGson$app_releaseFactory.create(mainModuleParam));
    this.provideNavigationHelper$app_releaseProvider =
        DoubleCheck.provider(
            MainModule_ProvideNavigationHelper$app_releaseFactory.create(mainModuleParam));
    this.provideDateHelperHelper$app_releaseProvider =
        DoubleCheck.provider(
            MainModule_ProvideDateHelperHelper$app_releaseFactory.create(mainModuleParam));
  }

  /**
   * Empty body: MainApplication gets no fields from this component, so the call leaves the app
   * object as it was.
   */
  @Override
  public void inject(MainApplication app) {}

  /**
   * Fills an existing LocalPreference, for instance one the caller built itself, with the shared
   * Context and Gson; unlike getLocalPreference it creates nothing and only overwrites mContext
   * and gson.
   */
  @Override
  public void inject(LocalPreference localPreference) {
    injectLocalPreference(localPreference);
  }

  /**
   * Likewise overwrites only the context field of a caller's NetworkMonitor with the cached
   * Context.
   */
  @Override
  public void inject(NetworkMonitor networkMonitor) {
    injectNetworkMonitor(networkMonitor);
  }

  @Override
  public void inject(SplashScreenActivity splashScreenActivity) {
    injectSplashScreenActivity(splashScreenActivity);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  /**
   * Sets the four base fields; the activities routed through BaseActivity_MembersInjector below
   * receive exactly these four.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  @Override
  public void inject(DashBoardActivity dashBoardActivity) {
    injectDashBoardActivity(dashBoardActivity);
  }

  @Override
  public void inject(SignUpActivity signUpActivity) {
    injectSignUpActivity(signUpActivity);
  }

  @Override
  public void inject(ProjectDetailsActivity projectDetailsActivity) {
    injectProjectDetailsActivity(projectDetailsActivity);
  }

  @Override
  public void inject(IndividualTaskListAdapter individualTaskListAdapter) {
    injectIndividualTaskListAdapter(individualTaskListAdapter);
  }

  @Override
  public void inject(TaskGroupDetailsTaskListAdapter taskGroupDetailsTaskListAdapter) {
    injectTaskGroupDetailsTaskListAdapter(taskGroupDetailsTaskListAdapter);
  }

  @Override
  public void inject(CreateTaskActivity createTaskActivity) {
    injectCreateTaskActivity(createTaskActivity);
  }

  @Override
  public void inject(TaskDetailsActivity taskDetailsActivity) {
    injectTaskDetailsActivity(taskDetailsActivity);
  }

  @Override
  public void inject(EditTaskActivity editTaskActivity) {
    injectEditTaskActivity(editTaskActivity);
  }

  @Override
  public void inject(TaskGroupDetailsActivity taskGroupDetailsActivity) {
    injectTaskGroupDetailsActivity(taskGroupDetailsActivity);
  }

  /**
   * Empty body, like the other overloads with empty braces: the adapter keeps whatever fields it
   * already had.
   */
  @Override
  public void inject(AllocationAdapter allocationAdapter) {}

  @Override
  public void inject(FileChooserDialog fileChooserDialog) {
    injectFileChooserDialog(fileChooserDialog);
  }

  @Override
  public void inject(AttachmentListAdapter attachmentListAdapter) {
    injectAttachmentListAdapter(attachmentListAdapter);
  }

  @Override
  public void inject(MyFirebaseMessagingService myFirebaseMessagingService) {
    injectMyFirebaseMessagingService(myFirebaseMessagingService);
  }

  @Override
  public void inject(MyAllTaskActivity myAllTaskActivity) {
    injectMyAllTaskActivity(myAllTaskActivity);
  }

  @Override
  public void inject(MyProfieActivity myProfieActivity) {
    injectMyProfieActivity(myProfieActivity);
  }

  @Override
  public void inject(MonitorAllocationActivity monitorAllocationActivity) {
    injectMonitorAllocationActivity(monitorAllocationActivity);
  }

  @Override
  public void inject(AddNewMemberActivity addNewMemberActivity) {
    injectAddNewMemberActivity(addNewMemberActivity);
  }

  @Override
  public void inject(ReopenOrIssuesActivity reopenOrIssuesActivity) {
    injectReopenOrIssuesActivity(reopenOrIssuesActivity);
  }

  @Override
  public void inject(AllMyTaskIndividualTaskListAdapter allMyTaskIndividualTaskListAdapter) {
    injectAllMyTaskIndividualTaskListAdapter(allMyTaskIndividualTaskListAdapter);
  }

  @Override
  public void inject(NotificationListAdapter notificationListAdapter) {}

  @Override
  public void inject(AddNewMemberToCompanyActivity addNewMemberToCompanyActivity) {
    injectAddNewMemberToCompanyActivity(addNewMemberToCompanyActivity);
  }

  @Override
  public void inject(NotificationListActivity notificationListActivity) {
    injectNotificationListActivity(notificationListActivity);
  }

  @Override
  public void inject(AllocationTaskListAdapter allocationTaskListAdapter) {
    injectAllocationTaskListAdapter(allocationTaskListAdapter);
  }

  /**
   * This and the fragment and adapter overloads after it do nothing, so none of those objects gets
   * a LocalPreference or helper from here.
   */
  @Override
  public void inject(AllFragment allFragment) {}

  @Override
  public void inject(SearchProjectListAdapter searchProjectListAdapter) {}

  @Override
  public void inject(OverdueFragment overdueFragment) {}

  @Override
  public void inject(MyTaskFragment myTaskFragment) {}

  @Override
  public void inject(AllocatedFragment allocatedFragment) {}

  @Override
  public void inject(DashBoardFragment dashBoardFragment) {}

  @Override
  public void inject(PendingTaskFragment pendingTaskFragment) {}

  @Override
  public void inject(FileListAdapter fileListAdapter) {}

  @Override
  public void inject(ProjectListAdapter projectListAdapter) {}

  @Override
  public void inject(TeamMembersFragment teamMembersFragment) {}

  /**
   * Writes mContext before gson and returns the same instance so getLocalPreference can chain it.
   * Because both values come from DoubleCheck providers, calling this twice on one object sets the
   * same Context and Gson again rather than new ones.
   */
  private LocalPreference injectLocalPreference(LocalPreference instance) {
    LocalPreference_MembersInjector.injectMContext(
        instance, provideContext$app_releaseProvider.get());
    LocalPreference_MembersInjector.injectGson(instance, providesGson$app_releaseProvider.get());
    return instance;
  }

  /**
   * Writes only context and returns the instance for chaining in getNetworkMonitor.
   */
  private NetworkMonitor injectNetworkMonitor(NetworkMonitor instance) {
    NetworkMonitor_MembersInjector.injectContext(instance, provideContext$app_releaseProvider.get());
    return instance;
  }

  /**
   * Splash gets a fresh NetworkMonitor and LocalPreference plus the shared NavigationHelper, but
   * no DateHelper, since it goes through SplashScreenActivity_MembersInjector rather than the
   * BaseActivity setters.
   */
  private SplashScreenActivity injectSplashScreenActivity(SplashScreenActivity instance) {
    SplashScreenActivity_MembersInjector.injectNetworkMonitor(instance, getNetworkMonitor());
    SplashScreenActivity_MembersInjector.injectLocalPreference(instance, getLocalPreference());
    SplashScreenActivity_MembersInjector.injectNavigationHelper(
        instance, provideNavigationHelper$app_releaseProvider.get());
    return instance;
  }

  /**
   * Login gets the same three kinds of field as splash and no DateHelper; its LocalPreference and
   * NetworkMonitor are new objects made for this call.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.injectNavigationHelper(
        instance, provideNavigationHelper$app_releaseProvider.get());
    LoginActivity_MembersInjector.injectLocalPreference(instance, getLocalPreference());
    LoginActivity_MembersInjector.injectNetworkMonitor(instance, getNetworkMonitor());
    return instance;
  }

  /**
   * Four setters: LocalPreference, NetworkMonitor, NavigationHelper, DateHelper. Each activity
   * helper below that uses BaseActivity_MembersInjector repeats these same four calls and adds
   * none of its own.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectLocalPreference(instance, getLocalPreference());
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, getNetworkMonitor());
    BaseActivity_MembersInjector.injectNavigationHelper(
        instance, provideNavigationHelper$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectDateHelper(
        instance, provideDateHelperHelper$app_releaseProvider.get());
    return instance;
  }

  /**
   * Worked case: injecting DashBoardActivity and then ProjectDetailsActivity from one component
   * builds two LocalPreference and two NetworkMonitor objects, yet both screens hold the same
   * NavigationHelper and DateHelper, since those come from the DoubleCheck caches.
   */
  private DashBoardActivity injectDashBoardActivity(DashBoardActivity instance) {
    BaseActivity_MembersInjector.injectLocalPreference(instance, getLocalPreference());
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, getNetworkMonitor());
    BaseActivity_MembersInjector.injectNavigationHelper(
        instance, provideNavigationHelper$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectDateHelper(
        instance, provideDateHelperHelper$app_releaseProvider.get());
    return instance;
  }

  /**
   * Sign-up mirrors login: shared NavigationHelper, fresh LocalPreference and NetworkMonitor, no
   * DateHelper.
   */
  private SignUpActivity injectSignUpActivity(SignUpActivity instance) {
    SignUpActivity_MembersInjector.injectNavigationHelper(
        instance, provideNavigationHelper$app_releaseProvider.get());
    SignUpActivity_MembersInjector.injectLocalPreference(instance, getLocalPreference());
    SignUpActivity_MembersInjector.injectNetworkMonitor(instance, getNetworkMonitor());
    return instance;
  }

  private ProjectDetailsActivity injectProjectDetailsActivity(ProjectDetailsActivity instance) {
    BaseActivity_MembersInjector.injectLocalPreference(instance, getLocalPreference());
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, getNetworkMonitor());
    BaseActivity_MembersInjector.injectNavigationHelper(
        instance, provideNavigationHelper$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectDateHelper(
        instance, provideDateHelperHelper$app_releaseProvider.get());
    return instance;
  }

  /**
   * Only injectNav_helper is called, so this adapter gets the shared NavigationHelper and no
   * LocalPreference or NetworkMonitor is built for it; the other adapters using injectNav_helper
   * alone work the same way.
   */
  private IndividualTaskListAdapter injectIndividualTaskListAdapter(
      IndividualTaskListAdapter instance) {
    IndividualTaskListAdapter_MembersInjector.injectNav_helper(
        instance, provideNavigationHelper$app_releaseProvider.get());
    return instance;
  }

  private TaskGroupDetailsTaskListAdapter injectTaskGroupDetailsTaskListAdapter(
      TaskGroupDetailsTaskListAdapter instance) {
    TaskGroupDetailsTaskListAdapter_MembersInjector.injectNav_helper(
        instance, provideNavigationHelper$app_releaseProvider.get());
    return instance;
  }

  private CreateTaskActivity injectCreateTaskActivity(CreateTaskActivity instance) {
    BaseActivity_MembersInjector.injectLocalPreference(instance, getLocalPreference());
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, getNetworkMonitor());
    BaseActivity_MembersInjector.injectNavigationHelper(
        instance, provideNavigationHelper$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectDateHelper(
        instance, provideDateHelperHelper$app_releaseProvider.get());
    return instance;
  }

  private TaskDetailsActivity injectTaskDetailsActivity(TaskDetailsActivity instance) {
    BaseActivity_MembersInjector.injectLocalPreference(instance, getLocalPreference());
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, getNetworkMonitor());
    BaseActivity_MembersInjector.injectNavigationHelper(
        instance, provideNavigationHelper$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectDateHelper(
        instance, provideDateHelperHelper$app_releaseProvider.get());
    return instance;
  }

  private EditTaskActivity injectEditTaskActivity(EditTaskActivity instance) {
    BaseActivity_MembersInjector.injectLocalPreference(instance, getLocalPreference());
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, getNetworkMonitor());
    BaseActivity_MembersInjector.injectNavigationHelper(
        instance, provideNavigationHelper$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectDateHelper(
        instance, provideDateHelperHelper$app_releaseProvider.get());
    return instance;
  }

  private TaskGroupDetailsActivity injectTaskGroupDetailsActivity(
      TaskGroupDetailsActivity instance) {
    BaseActivity_MembersInjector.injectLocalPreference(instance, getLocalPreference());
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, getNetworkMonitor());
    BaseActivity_MembersInjector.injectNavigationHelper(
        instance, provideNavigationHelper$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectDateHelper(
        instance, provideDateHelperHelper$app_releaseProvider.get());
    return instance;
  }

  /**
   * The dialog gets only a LocalPreference, newly built on each injection, so two dialogs hold two
   * separate LocalPreference objects over the same Context and Gson.
   */
  private FileChooserDialog injectFileChooserDialog(FileChooserDialog instance) {
    FileChooserDialog_MembersInjector.injectLocalPreference(instance, getLocalPreference());
    return instance;
  }

  /**
   * The only adapter that also receives a LocalPreference; that one is built fresh each time,
   * while the NavigationHelper is the shared one.
   */
  private AttachmentListAdapter injectAttachmentListAdapter(AttachmentListAdapter instance) {
    AttachmentListAdapter_MembersInjector.injectNav_helper(
        instance, provideNavigationHelper$app_releaseProvider.get());
    AttachmentListAdapter_MembersInjector.injectLocalPreference(instance, getLocalPreference());
    return instance;
  }

  /**
   * The messaging service gets only a fresh LocalPreference; no NavigationHelper, DateHelper or
   * NetworkMonitor.
   */
  private MyFirebaseMessagingService injectMyFirebaseMessagingService(
      MyFirebaseMessagingService instance) {
    MyFirebaseMessagingService_MembersInjector.injectLocalPreference(
        instance, getLocalPreference());
    return instance;
  }

  private MyAllTaskActivity injectMyAllTaskActivity(MyAllTaskActivity instance) {
    BaseActivity_MembersInjector.injectLocalPreference(instance, getLocalPreference());
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, getNetworkMonitor());
    BaseActivity_MembersInjector.injectNavigationHelper(
        instance, provideNavigationHelper$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectDateHelper(
        instance, provideDateHelperHelper$app_releaseProvider.get());
    return instance;
  }

  private MyProfieActivity injectMyProfieActivity(MyProfieActivity instance) {
    BaseActivity_MembersInjector.injectLocalPreference(instance, getLocalPreference());
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, getNetworkMonitor());
    BaseActivity_MembersInjector.injectNavigationHelper(
        instance, provideNavigationHelper$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectDateHelper(
        instance, provideDateHelperHelper$app_releaseProvider.get());
    return instance;
  }

  private MonitorAllocationActivity injectMonitorAllocationActivity(
      MonitorAllocationActivity instance) {
    BaseActivity_MembersInjector.injectLocalPreference(instance, getLocalPreference());
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, getNetworkMonitor());
    BaseActivity_MembersInjector.injectNavigationHelper(
        instance, provideNavigationHelper$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectDateHelper(
        instance, provideDateHelperHelper$app_releaseProvider.get());
    return instance;
  }

  private AddNewMemberActivity injectAddNewMemberActivity(AddNewMemberActivity instance) {
    BaseActivity_MembersInjector.injectLocalPreference(instance, getLocalPreference());
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, getNetworkMonitor());
    BaseActivity_MembersInjector.injectNavigationHelper(
        instance, provideNavigationHelper$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectDateHelper(
        instance, provideDateHelperHelper$app_releaseProvider.get());
    return instance;
  }

  private ReopenOrIssuesActivity injectReopenOrIssuesActivity(ReopenOrIssuesActivity instance) {
    BaseActivity_MembersInjector.injectLocalPreference(instance, getLocalPreference());
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, getNetworkMonitor());
    BaseActivity_MembersInjector.injectNavigationHelper(
        instance, provideNavigationHelper$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectDateHelper(
        instance, provideDateHelperHelper$app_releaseProvider.get());
    return instance;
  }

  private AllMyTaskIndividualTaskListAdapter injectAllMyTaskIndividualTaskListAdapter(
      AllMyTaskIndividualTaskListAdapter instance) {
    AllMyTaskIndividualTaskListAdapter_MembersInjector.injectNav_helper(
        instance, provideNavigationHelper$app_releaseProvider.get());
    return instance;
  }

  private AddNewMemberToCompanyActivity injectAddNewMemberToCompanyActivity(
      AddNewMemberToCompanyActivity instance) {
    BaseActivity_MembersInjector.injectLocalPreference(instance, getLocalPreference());
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, getNetworkMonitor());
    BaseActivity_MembersInjector.injectNavigationHelper(
        instance, provideNavigationHelper$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectDateHelper(
        instance, provideDateHelperHelper$app_releaseProvider.get());
    return instance;
  }

  private NotificationListActivity injectNotificationListActivity(
      NotificationListActivity instance) {
    BaseActivity_MembersInjector.injectLocalPreference(instance, getLocalPreference());
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, getNetworkMonitor());
    BaseActivity_MembersInjector.injectNavigationHelper(
        instance, provideNavigationHelper$app_releaseProvider.get());
    BaseActivity_MembersInjector.injectDateHelper(
        instance, provideDateHelperHelper$app_releaseProvider.get());
    return instance;
  }

  private AllocationTaskListAdapter injectAllocationTaskListAdapter(
      AllocationTaskListAdapter instance) {
    AllocationTaskListAdapter_MembersInjector.injectNav_helper(
        instance, provideNavigationHelper$app_releaseProvider.get());
    return instance;
  }

  /**
   * Holds at most one MainModule until build; a Builder is only reachable through builder() or
   * create(), since its constructor is private.
   */
  public static final class Builder {
    private MainModule mainModule;

    private Builder() {}

    /**
     * Preconditions.checkNotNull throws NullPointerException on null, so a null module is rejected
     * here rather than in build; a second call replaces the first module.
     */
    public Builder mainModule(MainModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }

    /**
     * With no module set, build stores a new MainModule and uses it; a second build() on the same
     * Builder reuses that stored module but still makes a new component with its own fresh caches,
     * so the two components do not share Gson or helpers.
     */
    public MainComponent build() {
      if (mainModule == null) {
        this.mainModule = new MainModule();
      }
      return new DaggerMainComponent(mainModule);
    }
  }
}
