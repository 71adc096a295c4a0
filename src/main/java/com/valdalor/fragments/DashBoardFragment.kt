/*
 * Shows a dashboard with a carousel of task statistics, a subscription summary and a paged project
 * list that switches between active and archived projects. Data comes from the server through
 * RxJava observables that run on the IO scheduler and deliver to the main thread. Loading the
 * statistics always starts a fresh load of page 1 of the active list. Page-end callbacks from
 * ProjectListAdapter fetch further pages. The counters, flags and the shared mProjectModels list
 * decide which page is requested next and which responses are kept. Add, delete and restore
 * requests change the local list in place and do not fetch it again.
 */
package com.valdalor.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.androidnetworking.error.ANError
import com.rxandroidnetworking.RxAndroidNetworking
import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.activity.DashBoardActivity
import com.valdalor.activity.SearchMyProjectActivity
import com.valdalor.adapter.ProjectListAdapter
import com.valdalor.adapter.TaskCarouselAdapter
import com.valdalor.api.CustomFastNetworking
import com.valdalor.api.EndPoints
import com.valdalor.api.ErrorResponse
import com.valdalor.apimodels.responsemodel.AddProjectResponseModel
import com.valdalor.apimodels.responsemodel.DeletedProjectModel
import com.valdalor.apimodels.responsemodel.ProjectModel
import com.valdalor.apimodels.responsemodel.ProjectUsersItem
import com.valdalor.apimodels.responsemodel.RestoreDeletedItems
import com.valdalor.apimodels.responsemodel.TaskModel
import com.valdalor.apimodels.responsemodel.TaskParentModel
import com.valdalor.dialog.AddProjectDialog
import com.valdalor.dialog.ConfirmationDialog
import com.valdalor.dialog.DropDownDialog
import com.valdalor.interfaces.DisplayDialog
import com.valdalor.interfaces.OnConfirmationDone
import com.valdalor.interfaces.OnProjectNameSet
import com.valdalor.util.CommonMethods
import com.valdalor.util.Constant
import com.valdalor.util.JsonObjectCreator
import com.valdalor.util.PreferenceKeys
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.transform.Pivot
import com.yarolegovich.discretescrollview.transform.ScaleTransformer
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The fragment is the callback target for three parties: AddProjectDialog reports a new name
 * through OnProjectNameSet, ConfirmationDialog reports a confirmed action through
 * OnConfirmationDone, and ProjectListAdapter asks for a confirmation through DisplayDialog.
 */
@SuppressLint("ValidFragment")
class DashBoardFragment : Fragment(), OnProjectNameSet, OnConfirmationDone, DisplayDialog {
    /**
     * The host activity. Every request reads the session token and company id from its
     * localPreference, and all loader, snackbar and logout handling goes through it.
     */
    lateinit var dashBoardActivity: DashBoardActivity

    /**
     * Carousel that shows one card per TaskModel from the statistics response.
     */
    @BindView(R.id.task_details)
    lateinit var task_details: DiscreteScrollView

    @BindView(R.id.tv_home_no_item)
    lateinit var tv_home_no_item: TextView

    @BindView(R.id.recycler_view_projectList)
    lateinit var recycler_view_projectList: RecyclerView


    @BindView(R.id.btn_add_new_project)
    lateinit var btn_add_new_project: TextView

    @BindView(R.id.tv_project_no_item)
    lateinit var tv_project_no_item: TextView

    @BindView(R.id.btn_search_project)
    lateinit var btn_search_project: TextView


    @BindView(R.id.project_filter)
    lateinit var project_filter: TextView

    /**
     * A new dialog is built on every click of the add button, so this holds only the most recent
     * one.
     */
    lateinit var mAddProjectDialog: AddProjectDialog

    internal lateinit var mProjectListAdapter: ProjectListAdapter

    /**
     * Filter labels. Index 0 is the active label and index 1 the archive label, and the dropdown's
     * selected position indexes straight into this list.
     */
    internal var mFilterType = ArrayList<String>()

    /**
     * The last parsed error from any request. Each failing request overwrites it.
     */
    internal var errorResponse: ErrorResponse? = null

    /**
     * 1-based page number for the archive list. A page-end callback advances it before the
     * request, and onError steps it back.
     */
    internal var pageCountArchiveList = 1


    /**
     * Turned off when an archive page comes back empty, so page-end callbacks stop asking for
     * archive pages. Choosing the archive filter turns it back on.
     */
    internal var pageCountArchiveScroll = true

    /**
     * Active-list counterparts of the two archive fields above, used in the same way by
     * getProjectListData and the active page-end callback.
     */
    internal var pageCountActiveList = 1
    internal var pageCountActiveScroll = true

    /**
     * True while the active list is showing. Both list callbacks check it before appending, so a
     * page that arrives after the user switches filters does not mix into the other list.
     */
    internal var activeProjects = true

    /**
     * Set only by the active page-end callback. In getProjectListData it makes onNext hide the
     * loader straight away instead of waiting for the team-members flag.
     */
    internal var pagination = false

    /**
     * True when the active list is loaded from the filter dialog, false when getStatisticsData
     * starts the load. It is passed to getProjectListData, which uses it to choose how to hide the
     * loader.
     */
    internal var filter = true


    /**
     * Rows shown by mProjectListAdapter. A filter change or a statistics load replaces it with a
     * new list, and the next refreshList call hands the new list to the adapter.
     */
    internal var mProjectModels = ArrayList<ProjectModel>()

    internal var mTaskModels = ArrayList<TaskModel>()

    internal lateinit var taskCarouselAdapter: TaskCarouselAdapter


    /**
     * Row chosen in displayDialog. OnConfirmationSuccessFullyDone and the delete or restore
     * callbacks read it, so the list must keep the same order between the dialog and the response.
     */
    var deletedPosition = -999

    lateinit var mConfirmationDialog: ConfirmationDialog

    /**
     * The host hands itself in here; onAttach takes it again, as onCreateView and every handler
     * read dashBoardActivity.
     */
    fun init(dashBoardActivity: DashBoardActivity) {
        this.dashBoardActivity = dashBoardActivity
    }

    /** The host is taken again here, so a fragment the system makes anew after a rotation has it too. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        dashBoardActivity = context as DashBoardActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * ButterKnife binding has to come before prepareAdapTer and prepareFilterList, because both
     * use bound views. No data is requested here; loads start from onResume, updateData or the
     * filter dialog.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_dashboard, container, false)
        ButterKnife.bind(this, view)
        val mainComponent = MainApplication.getInstance().mainComponent
        mainComponent!!.inject(this)
        prepareAdapTer()
        prepareFilterList()
        initClickLiteners()
        return view
    }

    /**
     * After this, the filter label shows the active entry, matching activeProjects being true at
     * start.
     */
    private fun prepareFilterList() {
        mFilterType.add(Constant.active)
        mFilterType.add(Constant.archive)
        project_filter.text = mFilterType[0]
    }

    /**
     * When offline, a no-internet snackbar is shown unless one is already up. When online,
     * statistics are reloaded only while Constant.taskAdded is set; both list callbacks clear that
     * flag after a successful page.
     */
    override fun onResume() {
        super.onResume()
        if (!dashBoardActivity.networkMonitor.isConnected()) {
            if (!dashBoardActivity.isSnackShowing) {
                dashBoardActivity.showSnack(R.string.no_internet, true)
            }
        } else {
            if (Constant.taskAdded)
                getStatisticsData()
        }
    }

    /**
     * Wires the add, search and filter controls. The add dialog answers through onProjectNameSet,
     * and the filter dialog answers through displayDropDownDialog's callback.
     */
    private fun initClickLiteners() {
        btn_add_new_project.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val fragmentManager = dashBoardActivity.supportFragmentManager
                mAddProjectDialog = AddProjectDialog(dashBoardActivity, this@DashBoardFragment)
                mAddProjectDialog.show(fragmentManager, "addProject")
            }
        })

        btn_search_project.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dashBoardActivity.navigationHelper.navigateOnly(dashBoardActivity, SearchMyProjectActivity::class.java)
            }
        })

        project_filter.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                displayDropDownDialog()

            }
        })

    }

    /**
     * On each choice, the chosen list's page counter and page-end flag are reset and
     * mProjectModels is replaced, so the chosen list starts again from page 1.
     */
    private fun displayDropDownDialog() {
        DropDownDialog(dashBoardActivity,
                dashBoardActivity.resources.getString(R.string.filter),
                mFilterType, object : DropDownDialog.onSpinClick {
            override fun spinClicked(selectedPosition: Int) {
                project_filter.text = mFilterType[selectedPosition]
                // The active branch shows the loader itself, because getProjectListData does not.
                // It sets filter to true so that onNext hides the loader without checking the
                // other flags.
                if (mFilterType[selectedPosition].equals(Constant.active)) {
                    dashBoardActivity.showLoading()
                    activeProjects = true
                    pageCountActiveList = 1
                    pageCountActiveScroll = true
                    pagination = false
                    mProjectModels = ArrayList<ProjectModel>()
                    filter = true
                    getProjectListData(filter, pageCountActiveList.toString())
                } else {
                  // getArchivedProjectListData shows the loader itself. pagination and filter are
                  // left as they are, since only the active list reads them.
                  activeProjects = false
                    pageCountArchiveList = 1
                    pageCountArchiveScroll = true
                    mProjectModels = ArrayList<ProjectModel>()
                    getArchivedProjectListData(pageCountArchiveList.toString())
                }
            }
        }
        )
    }

    /**
     * Fetches one archive page and appends it to mProjectModels. For example, with company id 7
     * and page 2 the path is "companies/7/dashboard?status=" + Constant.archived +
     * "&page=2&search=".
     */
    private fun getArchivedProjectListData(pageCountArchive: String) {
        dashBoardActivity.showLoading()
        CustomFastNetworking.callgetApi(dashBoardActivity.localPreference.getString(PreferenceKeys.sessionToken)!!,
                "companies/" + dashBoardActivity.localPreference.getString(PreferenceKeys.companyId)
                        + "/dashboard" + "?" + "status" + "=" + Constant.archived
                        + "&" + "page=" + pageCountArchive + "&" + "search=" + "").getObjectListObservable(ProjectModel::class.java)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<ProjectModel>> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        dashBoardActivity.hideLoading()
                        // A later page that failed is asked for again at the next page end
                        if (pageCountArchiveList > 1) pageCountArchiveList -= 1
                        try {
                            errorResponse = CommonMethods.parseError(e)
                            errorResponse?.let {
                                it.message?.let {
                                    // The error is cast to ANError to read its code. If the error
                                    // is of any other type the cast throws, and the catch below
                                    // only prints the trace, with no snackbar.
                                    if (CommonMethods.checkSessionError((e as ANError).errorCode, it)) {
                                        if (!dashBoardActivity.isSnackShowing) {
                                            dashBoardActivity.showSnack(R.string.session_expired, true)
                                        }
                                        // The snackbar is shown first; then, after 2100 ms on the
                                        // main thread, the host logs the user out.
                                        Handler().postDelayed({ dashBoardActivity.forceLogOut() }, 2100)
                                    } else {
                                        if (!dashBoardActivity.isSnackShowing) {
                                            dashBoardActivity.showSnack(it, true)
                                        }
                                    }
                                }

                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }

                    // The parameter has the same name as the field, so the field is reached
                    // through this@DashBoardFragment. The bare name means only this page.
                    override fun onNext(mProjectModels: List<ProjectModel>) {
                        dashBoardActivity.hideLoading()


                        // An empty archive page stops further archive page-end requests. A page that
                        // comes after a switch back to the active list is not added.
                        if (mProjectModels.size > 0) {
                            if (!activeProjects) this@DashBoardFragment.mProjectModels.addAll(mProjectModels)
                        } else {
                            pageCountArchiveScroll = false
                        }

                        if (this@DashBoardFragment.mProjectModels.size > 0) {
                            tv_project_no_item.visibility = View.GONE
                            recycler_view_projectList.visibility = View.VISIBLE
                            mProjectListAdapter.refreshList(this@DashBoardFragment.mProjectModels)
                            // After the list refresh the carousel is moved to position 1.
                            task_details.smoothScrollToPosition(1)
                        } else {
                            tv_project_no_item.visibility = View.VISIBLE
                            recycler_view_projectList.visibility = View.GONE
                        }

                        // Clears the flag that makes onResume reload statistics.
                        Constant.taskAdded = false

                    }

                })

    }

    /**
     * The fragment passes itself as OnConfirmationDone, so confirming the dialog calls
     * OnConfirmationSuccessFullyDone.
     */
    private fun showConfirmationDialog() {
        val fragmentManager = dashBoardActivity.supportFragmentManager
        mConfirmationDialog = ConfirmationDialog(dashBoardActivity, resources.getString(R.string.project_delete), this)
        mConfirmationDialog.show(fragmentManager, "confirm")
    }

    /**
     * Requests the company statistics. A successful response restarts the active project list and
     * fills the carousel and the subscription text on the host.
     */
    private fun getStatisticsData() {
        dashBoardActivity.showLoading()
        CustomFastNetworking.callgetApi(dashBoardActivity.localPreference.getString(PreferenceKeys.sessionToken)!!,
                "companies/" + dashBoardActivity.localPreference.getString(PreferenceKeys.companyId)
                        + "/statistics").getObjectObservable(TaskParentModel::class.java)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<TaskParentModel> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        dashBoardActivity.hideLoading()
                        try {
                            errorResponse = CommonMethods.parseError(e)
                            errorResponse?.let {
                                it.message?.let {
                                    if (CommonMethods.checkSessionError((e as ANError).errorCode, it)) {
                                        if (!dashBoardActivity.isSnackShowing) {
                                            dashBoardActivity.showSnack(R.string.session_expired, true)
                                        }
                                        Handler().postDelayed({ dashBoardActivity.forceLogOut() }, 2100)
                                    } else {
                                        if (!dashBoardActivity.isSnackShowing) {
                                            dashBoardActivity.showSnack(it, true)
                                        }
                                    }
                                }

                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }

                    // The active list is reset to page 1 and requested before the carousel is
                    // filled. With filter false, the list's onNext handles hiding the loader
                    // through the Constant flags.
                    override fun onNext(taskModels: TaskParentModel) {
                filter = false

                activeProjects = true
                pageCountActiveList = 1
                pageCountActiveScroll = true
                mProjectModels = ArrayList<ProjectModel>()

                pagination = false
                getProjectListData(filter, pageCountActiveList.toString())

                        mTaskModels = ArrayList<TaskModel>()
                        // task_statistics is asserted non-null, so a response without it throws
                        // here, after the list request has already started.
                        mTaskModels.addAll(taskModels.task_statistics!!)
                        if (mTaskModels != null && mTaskModels.size > 0) {
                            tv_home_no_item.visibility = View.GONE
                            task_details.visibility = View.VISIBLE
                            taskCarouselAdapter.refreshList(mTaskModels)
                            // For example, projectForCurrentCompany used 3 and limit 10 give "3 /
                            // 10". fileUsage used 120, limit 500 and unit GB give "120 / 500 GB".
                            val usedSub = taskModels.subscription_statistics!!.projectForCurrentCompany!!.used.toString() + " / " + taskModels.subscription_statistics!!.projectForCurrentCompany!!.limit.toString()
                            val mUsedFile = taskModels.subscription_statistics!!.fileUsage!!.used.toString() + " / " + taskModels.subscription_statistics!!.fileUsage!!.limit.toString() + " " + taskModels.subscription_statistics!!.fileUsage!!.unit.toString()
                            dashBoardActivity.setSubsciptionDetails(usedSub, mUsedFile)
                        } else {
                            tv_home_no_item.visibility = View.VISIBLE
                            task_details.visibility = View.GONE
                        }
                    }
                })
    }

    /**
     * Called by AddProjectDialog with the entered name. The project is created only when the
     * network monitor reports a connection; otherwise a no-internet snackbar is shown if none is
     * up.
     */
    override fun onProjectNameSet(projectname: String, isTimelog: Boolean) {
        if (!dashBoardActivity.networkMonitor.isConnected()) {
            if (!dashBoardActivity.isSnackShowing) {
                dashBoardActivity.showSnack(R.string.no_internet, true)
            }
        } else {
            addProjectApiCall(projectname, isTimelog)
        }

    }


    /**
     * Sends a DELETE for the project at deletedPosition, with the session token in the
     * authorization header. On success only the local row is removed; nothing is fetched again.
     */
    private fun deleteProjectItem() {
        dashBoardActivity.showLoading()
        RxAndroidNetworking.delete(EndPoints.baseUrl + "projects/" + mProjectModels.get(deletedPosition).id)
                .addHeaders(Constant.authorization,
                        dashBoardActivity.localPreference.getString(PreferenceKeys.sessionToken))
                .build().getObjectObservable(DeletedProjectModel::class.java).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<DeletedProjectModel> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        dashBoardActivity.hideLoading()
                        try {
                            errorResponse = CommonMethods.parseError(e)
                            errorResponse?.let {
                                it.message?.let {
                                    if (CommonMethods.checkSessionError((e as ANError).errorCode, it)) {
                                        if (!dashBoardActivity.isSnackShowing) {
                                            dashBoardActivity.showSnack(R.string.session_expired, true)
                                        }
                                        Handler().postDelayed({ dashBoardActivity.forceLogOut() }, 2100)
                                    } else {
                                        if (!dashBoardActivity.isSnackShowing) {
                                            dashBoardActivity.showSnack(it, true)
                                        }
                                    }
                                }

                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }

                    override fun onNext(deletedProjectModel: DeletedProjectModel) {
                        dashBoardActivity.hideLoading()
                        // Removes the same index that was confirmed, then shows either the list or
                        // the empty text.
                        mProjectModels.removeAt(deletedPosition)
                        if (mProjectModels.size > 0) {
                            tv_project_no_item.visibility = View.GONE
                            recycler_view_projectList.visibility = View.VISIBLE
                            mProjectListAdapter.refreshList(mProjectModels)
                        } else {
                            tv_project_no_item.visibility = View.VISIBLE
                            recycler_view_projectList.visibility = View.GONE
                        }

                    }

                })

    }

    /**
     * Fetches one page of the project list without a status parameter and appends it when the
     * active view is showing. The filter parameter hides the field of the same name and only
     * controls how the loader is hidden.
     */
    internal fun getProjectListData(filter: Boolean, pgActive: String) {
        CustomFastNetworking.callgetApi(dashBoardActivity.localPreference.getString(PreferenceKeys.sessionToken)!!,
                "companies/" + dashBoardActivity.localPreference.getString(PreferenceKeys.companyId)
                        + "/dashboard" + "?" + "page=" + pgActive + "&" + "search=" + "").getObjectListObservable(ProjectModel::class.java)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<ProjectModel>> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {

                        dashBoardActivity.hideLoading()
                        // A later page that failed is asked for again at the next page end
                        if (pageCountActiveList > 1) pageCountActiveList -= 1
                        try {
                            errorResponse = CommonMethods.parseError(e)
                            errorResponse?.let {
                                it.message?.let {
                                    if (CommonMethods.checkSessionError((e as ANError).errorCode, it)) {
                                        if (!dashBoardActivity.isSnackShowing) {
                                            dashBoardActivity.showSnack(R.string.session_expired, true)
                                        }
                                        Handler().postDelayed({ dashBoardActivity.forceLogOut() }, 2100)
                                    } else {
                                        if (!dashBoardActivity.isSnackShowing) {
                                            dashBoardActivity.showSnack(it, true)
                                        }
                                    }
                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }

                    // The loader is hidden at once for filter loads, for reloads while
                    // Constant.taskAdded is set, and for page-end loads. For the first load after
                    // statistics, it is hidden only if Constant.teamMembersDataLoaded is already
                    // true, and then both shared flags are cleared.
                    override fun onNext(mProjectModels: List<ProjectModel>) {
                        if (filter) {
                            dashBoardActivity.hideLoading()

                        } else {
                            if (Constant.taskAdded) {
                                dashBoardActivity.hideLoading()
                            } else if (pagination) {
                                dashBoardActivity.hideLoading()
                            } else {

                                Constant.projectDataCompleted = true

                                if (Constant.teamMembersDataLoaded && Constant.projectDataCompleted) {
                                    dashBoardActivity.hideLoading()
                                    Constant.projectDataCompleted = false
                                    Constant.teamMembersDataLoaded = false
                                }
                            }

                        }

                        // An empty page turns off further page-end requests. The page counter has
                        // already been advanced, so it stays one past the last page that returned
                        // data. A page that comes after a switch to the archive is not added.
                        if (mProjectModels.size > 0) {
                            if (activeProjects) this@DashBoardFragment.mProjectModels.addAll(mProjectModels)
                        } else {
                            pageCountActiveScroll = false
                        }

                        // Constant.mProjectModels now refers to the same list object as this
                        // fragment, so later in-place changes here show through it.
                        Constant.mProjectModels = this@DashBoardFragment.mProjectModels

                        if (this@DashBoardFragment.mProjectModels.size > 0) {
                            tv_project_no_item.visibility = View.GONE
                            recycler_view_projectList.visibility = View.VISIBLE
                            mProjectListAdapter.refreshList(this@DashBoardFragment.mProjectModels)
                            task_details.smoothScrollToPosition(1)
                        } else {
                            tv_project_no_item.visibility = View.VISIBLE
                            recycler_view_projectList.visibility = View.GONE
                        }

                        Constant.taskAdded = false

                    }

                })


    }


    /**
     * The carousel scales its items between 0.725 and 0.925 around the bottom centre. The project
     * adapter gets the two page-end listeners and this fragment as its DisplayDialog.
     */
    private fun prepareAdapTer() {
        taskCarouselAdapter = TaskCarouselAdapter(dashBoardActivity, mTaskModels)
        task_details.adapter = taskCarouselAdapter
        task_details.setItemTransformer(ScaleTransformer.Builder()
                .setMaxScale(0.925f)
                .setMinScale(0.725f)
                .setPivotX(Pivot.X.CENTER)
                .setPivotY(Pivot.Y.BOTTOM)
                .build())


        // Active page-end handler. It works only while more active pages are expected, and
        // advances the page before the request. pagination is set so the response hides the loader
        // directly.
        var mPageEndReached = object : ProjectListAdapter.onPageEndReached {
            override fun endReached() {

                if (pageCountActiveScroll) {
                    pageCountActiveList += 1
                    dashBoardActivity.showLoading()
                    pagination = true
                    getProjectListData(filter, pageCountActiveList.toString())
                }

            }

        }

        // Archive page-end handler. It shows no loader here because getArchivedProjectListData
        // does that itself.
        var mArchivePageEndReached = object : ProjectListAdapter.onArchivePageEndReached {
            override fun endReached() {

                if (pageCountArchiveScroll) {
                    pageCountArchiveList += 1
                    getArchivedProjectListData(pageCountArchiveList.toString())
                }
            }
        }


        // The adapter is built with the list object that exists now. Later replacements of
        // mProjectModels reach it only through refreshList.
        mProjectListAdapter = ProjectListAdapter(dashBoardActivity, mProjectModels, mPageEndReached, mArchivePageEndReached, this)
        recycler_view_projectList.adapter = mProjectListAdapter

    }


    /**
     * Posts a new project. The company id is stored as a string and parsed to Int for the JSON
     * body, so a value that is not numeric throws before the request is made.
     */
    private fun addProjectApiCall(projectname: String, isTimelog: Boolean) {
        dashBoardActivity.showLoading()
        CustomFastNetworking.callPostApi(dashBoardActivity.localPreference.getString(PreferenceKeys.sessionToken)!!,
                Constant.contentTypeValue,
                "projects", JsonObjectCreator.prepareAddProjectJsonObject(dashBoardActivity.localPreference!!.getString(PreferenceKeys.companyId)!!.toInt(), projectname, isTimelog))
                .getObjectObservable(AddProjectResponseModel::class.java).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<AddProjectResponseModel> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {
                        dashBoardActivity.hideLoading()

                        try {
                            errorResponse = CommonMethods.parseError(e)
                            errorResponse?.let {
                                it.message?.let {
                                    if (CommonMethods.checkSessionError((e as ANError).errorCode, it)) {
                                        if (!dashBoardActivity.isSnackShowing) {
                                            dashBoardActivity.showSnack(R.string.session_expired, true)
                                        }
                                        Handler().postDelayed({ dashBoardActivity.forceLogOut() }, 2100)
                                    } else {
                                        if (!dashBoardActivity.isSnackShowing) {
                                            dashBoardActivity.showSnack(it, true)
                                        }
                                    }
                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                    }

                    // Builds the new row from the response, with the current user's name as its
                    // only member, instead of fetching the list again.
                    override fun onNext(addProjectResponseModel: AddProjectResponseModel) {
                        dashBoardActivity.hideLoading()
                        val projectUsersItem = ProjectUsersItem()
                        projectUsersItem.name = dashBoardActivity.localPreference!!.initiateUser()!!.name!!
                        val projectUsersItemList = ArrayList<ProjectUsersItem>()
                        projectUsersItemList.add(projectUsersItem)

                        val projectModel = ProjectModel()
                        projectModel.id = addProjectResponseModel.id
                        projectModel.title = addProjectResponseModel.title
                        projectModel.userDetails = projectUsersItemList
                        projectModel.timeLog = addProjectResponseModel.timeLog
                        projectModel.status = addProjectResponseModel.status
                        // With rows present, the new project goes to the top only in the active
                        // view. With no rows it is added whichever view is showing, for example
                        // the first project added while an empty archive is shown.
                        if (mProjectModels.size > 0) {
                            if (activeProjects)
                                mProjectModels.add(0, projectModel)
                        } else {
                            mProjectModels.add(projectModel)
                        }


                        if (mProjectModels.size > 0) {

                            tv_project_no_item.visibility = View.GONE
                            recycler_view_projectList.visibility = View.VISIBLE

                            mProjectListAdapter.refreshList(mProjectModels)
                        } else {
                            tv_project_no_item.visibility = View.VISIBLE
                            recycler_view_projectList.visibility = View.GONE
                        }
                    }
                })
    }

    /**
     * The adapter calls this with a row position. The position is stored first, because the
     * confirmation callback and the request callbacks read it later.
     */
    override fun displayDialog(position: Int) {
        deletedPosition = position
        showConfirmationDialog()
    }

     /**
      * Called from outside the fragment. It resets the filter label to active and reloads
      * statistics, and that reload in turn reloads page 1 of the active list. When offline it
      * shows a snackbar instead.
      */
     fun updateData() {
        if (!dashBoardActivity.networkMonitor.isConnected()) {
            if (!dashBoardActivity.isSnackShowing) {
                dashBoardActivity.showSnack(R.string.no_internet, true)
            }
        } else {
            project_filter.text = Constant.active
            getStatisticsData()
        }
    }

    /**
     * The row's status is compared with the lowercased active label. For example, if
     * Constant.active were "Active", a row with status "active" is deleted and any other status is
     * restored.
     */
    override fun OnConfirmationSuccessFullyDone() {
        if (mProjectModels.get(deletedPosition).status.equals(Constant.active.lowercase()))
            deleteProjectItem()
        else
            restoreProjectItem()

    }

    /**
     * Asks the server to restore the project at deletedPosition. On success the row is removed
     * from the list that is currently shown.
     */
    private fun restoreProjectItem() {
        dashBoardActivity.showLoading()
        CustomFastNetworking.callgetApi(dashBoardActivity.localPreference.getString(PreferenceKeys.sessionToken)!!,
                "projects/restore/" + mProjectModels.get(deletedPosition).id).getObjectObservable(RestoreDeletedItems::class.java)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<RestoreDeletedItems> {
                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable) {

                        dashBoardActivity.hideLoading()

                        try {
                            errorResponse = CommonMethods.parseError(e)
                            errorResponse?.let {
                                it.message?.let {
                                    if (CommonMethods.checkSessionError((e as ANError).errorCode, it)) {
                                        if (!dashBoardActivity.isSnackShowing) {
                                            dashBoardActivity.showSnack(R.string.session_expired, true)
                                        }
                                        Handler().postDelayed({ dashBoardActivity.forceLogOut() }, 2100)
                                    } else {
                                        if (!dashBoardActivity.isSnackShowing) {
                                            dashBoardActivity.showSnack(it, true)
                                        }
                                    }
                                }

                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }

                    override fun onNext(restoreDeletedProjectModel: RestoreDeletedItems) {

                        dashBoardActivity.hideLoading()
                        mProjectModels.removeAt(deletedPosition)
                        if (mProjectModels.size > 0) {
                            tv_project_no_item.visibility = View.GONE
                            recycler_view_projectList.visibility = View.VISIBLE
                            mProjectListAdapter.refreshList(mProjectModels)
                        } else {
                            tv_project_no_item.visibility = View.VISIBLE
                            recycler_view_projectList.visibility = View.GONE
                        }

                    }

                })

    }


}
