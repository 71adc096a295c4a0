/*
 * Declares the Dagger component that wires MainModule's providers into the app's activities,
 * fragments, adapters, dialogs, service and helpers. Dagger generates its implementation. Each
 * inject overload fills the @Inject fields of the object passed in, so a class must call the
 * matching method on itself before it reads any of those fields. The component is @Singleton, so
 * every @Singleton provider in MainModule hands out one shared instance for as long as the same
 * component object is kept. All the classes listed therefore share the same Context, Gson and
 * helpers.
 */
package com.valdalor.dagger

import com.valdalor.BaseActivity
import com.valdalor.MainApplication
import com.valdalor.activity.AddNewMemberActivity
import com.valdalor.activity.AddNewMemberToCompanyActivity
import com.valdalor.activity.CreateTaskActivity
import com.valdalor.activity.DashBoardActivity
import com.valdalor.activity.EditTaskActivity
import com.valdalor.activity.LoginActivity
import com.valdalor.activity.MonitorAllocationActivity
import com.valdalor.activity.MyAllTaskActivity
import com.valdalor.activity.MyProfieActivity
import com.valdalor.activity.NotificationListActivity
import com.valdalor.activity.ProjectDetailsActivity
import com.valdalor.activity.ReopenOrIssuesActivity
import com.valdalor.activity.SignUpActivity
import com.valdalor.activity.SplashScreenActivity
import com.valdalor.activity.TaskDetailsActivity
import com.valdalor.activity.TaskGroupDetailsActivity
import com.valdalor.adapter.AllMyTaskIndividualTaskListAdapter
import com.valdalor.adapter.AllocationAdapter
import com.valdalor.adapter.AllocationTaskListAdapter
import com.valdalor.adapter.AttachmentListAdapter
import com.valdalor.adapter.FileListAdapter
import com.valdalor.adapter.IndividualTaskListAdapter
import com.valdalor.adapter.NotificationListAdapter
import com.valdalor.adapter.ProjectListAdapter
import com.valdalor.adapter.SearchProjectListAdapter
import com.valdalor.adapter.TaskGroupDetailsTaskListAdapter
import com.valdalor.api.NetworkMonitor
import com.valdalor.dialog.FileChooserDialog
import com.valdalor.fragments.AllFragment
import com.valdalor.fragments.AllocatedFragment
import com.valdalor.fragments.DashBoardFragment
import com.valdalor.fragments.MyTaskFragment
import com.valdalor.fragments.OverdueFragment
import com.valdalor.fragments.PendingTaskFragment
import com.valdalor.fragments.TeamMembersFragment
import com.valdalor.service.MyFirebaseMessagingService
import com.valdalor.util.LocalPreference

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = arrayOf(MainModule::class))

interface MainComponent{

    fun inject(baseActivity: BaseActivity)
    fun inject(mainApplication: MainApplication)

    fun inject(addNewMemberActivity: AddNewMemberActivity)
    fun inject(addNewMemberToCompanyActivity: AddNewMemberToCompanyActivity)
    fun inject(createTaskActivity: CreateTaskActivity)
    fun inject(dashBoardActivity: DashBoardActivity)
    fun inject(editTaskActivity: EditTaskActivity)
    fun inject(loginActivity: LoginActivity)
    fun inject(monitorAllocationActivity: MonitorAllocationActivity)
    fun inject(myAllTaskActivity: MyAllTaskActivity)
    fun inject(myProfieActivity: MyProfieActivity)
    fun inject(notificationListActivity: NotificationListActivity)
    fun inject(projectDetailsActivity: ProjectDetailsActivity)
    fun inject(reopenOrIssuesActivity: ReopenOrIssuesActivity)
    fun inject(signUpActivity: SignUpActivity)
    fun inject(splashScreenActivity: SplashScreenActivity)
    fun inject(taskDetailsActivity: TaskDetailsActivity)
    fun inject(taskGroupDetailsActivity: TaskGroupDetailsActivity)

    fun inject(allMyTaskIndividualTaskListAdapter: AllMyTaskIndividualTaskListAdapter)
    fun inject(allocationAdapter: AllocationAdapter)
    fun inject(allocationTaskListAdapter: AllocationTaskListAdapter)
    fun inject(attachmentListAdapter: AttachmentListAdapter)
    fun inject(fileListAdapter: FileListAdapter)
    fun inject(individualTaskListAdapter: IndividualTaskListAdapter)
    fun inject(notificationListAdapter: NotificationListAdapter)
    fun inject(projectListAdapter: ProjectListAdapter)
    fun inject(searchProjectListAdapter: SearchProjectListAdapter)
    fun inject(taskGroupDetailsTaskListAdapter: TaskGroupDetailsTaskListAdapter)

    /**
     * Non-UI classes such as this monitor and LocalPreference get their fields the same way: each
     * must call inject with itself, since nothing in this component creates them.
     */
    fun inject(networkMonitor: NetworkMonitor)

    fun inject(fileChooserDialog: FileChooserDialog)

    fun inject(allFragment: AllFragment)
    fun inject(allocatedFragment: AllocatedFragment)
    fun inject(dashBoardFragment: DashBoardFragment)
    fun inject(myTaskFragment: MyTaskFragment)
    fun inject(overdueFragment: OverdueFragment)
    fun inject(pendingTaskFragment: PendingTaskFragment)
    fun inject(teamMembersFragment: TeamMembersFragment)

    fun inject(myFirebaseMessagingService: MyFirebaseMessagingService)

    fun inject(localPreference: LocalPreference)

}
