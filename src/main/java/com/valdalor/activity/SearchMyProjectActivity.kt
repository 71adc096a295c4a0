/*
 * Shows a searchable, paged list of the current company's projects and lets the user delete or
 * restore a project after confirming. Typing in the search box is debounced through a Handler,
 * which clears the list, resets paging and fetches page one with the search term. The adapter's
 * end-of-list callback fetches further pages while infiniteScrollAll stays true. Every page is
 * appended to mProjectModels, which the adapter, the visibility logic and the delete and restore
 * calls all index into. All three network calls share one error path: it shows the server's
 * message, or on a session error shows a notice and forces logout after a delay.
 */
package com.valdalor.activity

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.androidnetworking.error.ANError
import com.rxandroidnetworking.RxAndroidNetworking
import com.valdalor.BaseActivity
import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.adapter.SearchProjectListAdapter
import com.valdalor.api.CustomFastNetworking
import com.valdalor.api.EndPoints
import com.valdalor.apimodels.responsemodel.DeletedProjectModel
import com.valdalor.apimodels.responsemodel.ProjectModel
import com.valdalor.apimodels.responsemodel.RestoreDeletedItems
import com.valdalor.dialog.ConfirmationDialog
import com.valdalor.interfaces.DisplayDialog
import com.valdalor.interfaces.OnConfirmationDone
import com.valdalor.util.CommonMethods
import com.valdalor.util.Constant
import com.valdalor.util.PreferenceKeys
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

/**
 * displayDialog comes from DisplayDialog and records which row to act on.
 * OnConfirmationSuccessFullyDone comes from OnConfirmationDone and acts on that row once the
 * dialog is confirmed.
 */
class SearchMyProjectActivity : BaseActivity(), OnConfirmationDone, DisplayDialog {
    lateinit var mConfirmationDialog: ConfirmationDialog
    /**
     * Set by displayDialog before the dialog opens, and read as an index into mProjectModels by
     * the delete and restore calls, so it must still point at the chosen row when confirmation
     * arrives.
     */
    var deletedPosition: Int = -999
    lateinit var viewHolders: ViewHolder
    internal lateinit var mProjectListAdapter: SearchProjectListAdapter
    /**
     * Sent URL-encoded as the search query parameter; while it is empty the list request carries
     * no search term.
     */
    var searchString: String = ""
    /**
     * Stays true while more pages may exist. An empty page sets it to false, which stops
     * endReached from asking for more, and each new search or clear sets it back to true.
     */
    var infiniteScrollAll = true
    /**
     * Message code for the debounce. Pending messages with this code are removed before a new one
     * is posted, so only the last keystroke within the delay window triggers a search.
     */
    var TRIGGER_AUTO_COMPLETE_FOLLOWER = 100
    /**
     * Debounce delay in milliseconds.
     */
    var AUTO_COMPLETE_DELAY_FOLLOWER = 500
    lateinit var handler_follower: Handler

    /**
     * Stores the position before showing the dialog, because the confirmation callback reads
     * deletedPosition rather than receiving the row.
     */
    override fun displayDialog(position: Int) {
        this.deletedPosition = position
        showConfirmationDialog()
    }

    /**
     * initView must run before setVisibility and prepareAdapTer because both use viewHolders.
     * prepareAdapTer must precede the first fetch because the fetch's onNext calls
     * mProjectListAdapter.refreshList, which would fail on an uninitialised lateinit.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        hideStatusBar()
        super.onCreate(savedInstanceState)
        MainApplication.instance.mainComponent!!.inject(this)
        initView()
        disableDrawerDrag()
        hideProfile()
        setNavigationIcon(R.drawable.ic_arrow_home_back_white)

        setNavOnClick(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        setWelcomeText(getResources().getString(R.string.search_project))
        setVisibility()
        prepareAdapTer()
        // When offline, only a snack is shown; the list stays empty, and setVisibility has already
        // left the placeholder text visible.
        if (networkMonitor.isConnected) {
            getProjectListData(pageCountAll.toString())
        } else {
            showSnack(R.string.no_internet, true)
        }
        // The debounce Handler is created inside initTextWatcher, so searching works only after
        // this call.
        initTextWatcher()
        initClickListenerSearch()
    }

    private fun initClickListenerSearch() {
        viewHolders.comment_clear.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // When the box held text, setText("") runs the watcher's empty-text branch
                // synchronously, which clears mProjectModels and reloads page one. The refresh
                // below therefore shows the emptied list until that reload answers.
                viewHolders.edit_text_search.setText("")
                mProjectListAdapter.refreshList(mProjectModels)
            }
        })
    }

    private fun initTextWatcher() {
        viewHolders.edit_text_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // At least three characters are needed to schedule a search: "ab" schedules
                // nothing, but "abc" does. Shortening the text to one or two characters schedules
                // nothing and keeps the current results.
                if (s!!.length > 2) {
                    handler_follower.removeMessages(TRIGGER_AUTO_COMPLETE_FOLLOWER)
                    handler_follower.sendEmptyMessageDelayed(
                            TRIGGER_AUTO_COMPLETE_FOLLOWER,
                            AUTO_COMPLETE_DELAY_FOLLOWER.toLong()
                    )
                }
                // Clearing the box reloads page one without a search term immediately, with no
                // debounce.
                if (s.toString().equals("")) {
                    CommonMethods.hideSoftKeyboard(this@SearchMyProjectActivity)
                    infiniteScrollAll = true
                    mProjectModels.clear()
                    pageCountAll = 1
                    searchString = ""
                    getProjectListData(pageCountAll.toString())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Runs the search once typing has paused for the debounce delay
        handler_follower = object : Handler() {
            // Runs on the thread that created the Handler, the main thread here, so it can read
            // the EditText and start the request directly.
            override fun handleMessage(msg: Message) {
                if (msg.what == TRIGGER_AUTO_COMPLETE_FOLLOWER) {
                    // A message posted before the box was emptied can still arrive. It is ignored
                    // here because the empty-text branch has already reloaded the unfiltered list.
                    if (!TextUtils.isEmpty(viewHolders.edit_text_search.text)) {
                        CommonMethods.hideSoftKeyboard(this@SearchMyProjectActivity)
                        infiniteScrollAll = true
                        // The list is cleared and paging reset before the fetch, so results of the
                        // new search are not appended to those of the old one.
                        mProjectModels.clear()
                        pageCountAll = 1
                        searchString = viewHolders.edit_text_search.text.toString()
                        getProjectListData(pageCountAll.toString())
                    }
                }
            }
        }
    }


    /**
     * At start-up mProjectModels is empty, so this shows the placeholder text and hides the list.
     */
    private fun setVisibility() {
        if (mProjectModels.size > 0) {
            viewHolders.tv_search_my_project.setVisibility(View.GONE)
            viewHolders.recycler_search_my_project.setVisibility(View.VISIBLE)
        } else {
            viewHolders.tv_search_my_project.setVisibility(View.VISIBLE)
            viewHolders.recycler_search_my_project.setVisibility(View.GONE)
        }
    }

    private fun initView() {
        // Inflated without a parent and handed to inflateContentView. ViewHolder then binds its
        // fields from this view.
        val view = LayoutInflater.from(this).inflate(R.layout.activity_search_my_project, null, false)
        inflateContentView(view)
        viewHolders = ViewHolder(view)
    }

    private fun prepareAdapTer() {
        mProjectListAdapter =
                SearchProjectListAdapter(this, mProjectModels, object : SearchProjectListAdapter.onPageEndReached {
                    // The page number is raised before the request. If the request fails, onError
                    // lowers it again so the same page is retried on the next scroll to the end.
                    override fun endReached() {
                        if (infiniteScrollAll) {
                            pageCountAll += 1
                            getProjectListData(pageCountAll.toString())
                        }
                    }
                }, this)
        viewHolders.recycler_search_my_project.adapter = mProjectListAdapter
    }

    /**
     * Calls navigationHelper.finish in addition to the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        navigationHelper.finish(this@SearchMyProjectActivity)
    }


    /**
     * Wraps the base context with Calligraphy so its font handling applies to this activity's
     * views.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    /**
     * An item whose status equals the lowercased Constant.active is deleted; any other status
     * leads to a restore. Both paths remove the row at deletedPosition when they succeed.
     */
    override fun OnConfirmationSuccessFullyDone() {
        if (mProjectModels.get(deletedPosition).status.equals(Constant.active.lowercase())) {
            deleteProjectItem()
        } else {
            restoreProjectItem()
        }
    }

    var temp = ArrayList<ProjectModel>()
    /**
     * One-based page number. It also decides which loader is shown: the full loader for page 1,
     * the pagination loader for later pages.
     */
    var pageCountAll = 1
    /**
     * Holds every page loaded so far for the current search. The adapter receives this same list
     * through refreshList.
     */
    internal var mProjectModels = ArrayList<ProjectModel>()
    // Counts the list requests; only the answer to the latest one is shown.
    private var projectListRequest = 0

    /**
     * For example, page 2 with the search text "a b" requests
     * "companies/<companyId>/dashboard?page=2&search=a%20b", because Uri.encode turns the space
     * into %20.
     */
    private fun getProjectListData(pagevalue: String) {
        // The captured number is compared with the counter in both callbacks.
        val request = ++projectListRequest
        if (pageCountAll > 1) {
            showPaginationLoader()
        } else {
            showLoading()
        }
        CustomFastNetworking.callgetApi(
                localPreference.getString(PreferenceKeys.sessionToken)!!,
                "companies/" + localPreference.getString(PreferenceKeys.companyId) + "/dashboard?page=" + pagevalue + "&search=" + Uri.encode(searchString)
        )
                .getObjectListObservable(ProjectModel::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<ProjectModel>> {
                    override fun onNext(projectModels: List<ProjectModel>) {
                        // A stale answer returns before touching the loader or the list; the newer
                        // request's own callbacks hide the loader.
                        if (request != projectListRequest) return
                        if (pageCountAll > 1) {
                            hidePaginationLoader()
                        } else {
                            hideLoading()
                        }
                        // Non-empty pages are appended. An empty page ends infinite scrolling for
                        // this search but leaves the rows already loaded.
                        if (projectModels.size > 0) {
                            (mProjectModels.addAll(projectModels))
                        } else {
                            infiniteScrollAll = false
                        }
                        // Same rule as setVisibility: the list is shown when it holds any rows,
                        // and the placeholder is shown otherwise.
                        if (mProjectModels.size > 0) {
                            findViewById<TextView>(R.id.tv_search_my_project).visibility = View.GONE
                            findViewById<RecyclerView>(R.id.recycler_search_my_project).visibility = View.VISIBLE
                            mProjectListAdapter.refreshList(mProjectModels)
                        } else {
                            findViewById<TextView>(R.id.tv_search_my_project).visibility = View.VISIBLE
                            findViewById<RecyclerView>(R.id.recycler_search_my_project).visibility = View.GONE
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (request != projectListRequest) return
                        // The loader is chosen from pageCountAll as it is when the answer arrives,
                        // which matches the request only because stale answers are dropped above.
                        if (pageCountAll > 1) {
                            hidePaginationLoader()
                            // the failed page is asked for again at the next scroll to the end
                            pageCountAll -= 1
                        } else {
                            hideLoading()
                        }
                        try {
                            errorResponse = CommonMethods.parseError(e)
                            if (errorResponse != null) {
                                if (errorResponse!!.message != null) {
                                    // If e is not an ANError, the cast throws. The catch below
                                    // swallows it, so no message is shown.
                                    if (CommonMethods.checkSessionError(
                                                    (e as ANError).errorCode,
                                                    errorResponse!!.message
                                            )
                                    ) {
                                        // Skipped while another snack is visible, so messages do
                                        // not stack.
                                        if (!isSnackShowing) {
                                            showSnack(R.string.session_expired, true)
                                        }
                                        // Logout waits 2100 ms, which leaves the session-expired
                                        // notice on screen first.
                                        Handler().postDelayed(object : Runnable {
                                            override fun run() {
                                                forceLogOut()
                                            }
                                        }, 2100)
                                    } else {
                                        if (!isSnackShowing) {
                                            showSnack(errorResponse!!.message!!, true)
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onCompleted() {}
                })

    }


    /**
     * Restores the project at deletedPosition with a GET to projects/restore/<id>, using the
     * session token.
     */
    private fun restoreProjectItem() {
        showLoading()
        CustomFastNetworking.callgetApi(
                localPreference.getString(PreferenceKeys.sessionToken)!!,
                "projects/restore/" + mProjectModels.get(deletedPosition).id
        )
                .getObjectObservable(RestoreDeletedItems::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<RestoreDeletedItems> {
                    override fun onNext(restoreDeletedProjectModel: RestoreDeletedItems) {
                        hideLoading()
                        // The restored row is removed from the current list, and the list or
                        // placeholder is then shown depending on what remains.
                        mProjectModels.removeAt(deletedPosition)

                        if (mProjectModels.size > 0) {
                            findViewById<TextView>(R.id.tv_search_my_project).visibility = View.GONE
                            findViewById<RecyclerView>(R.id.recycler_search_my_project).visibility = View.VISIBLE
                            mProjectListAdapter.refreshList(mProjectModels)

                        } else {
                            findViewById<TextView>(R.id.tv_search_my_project).visibility = View.VISIBLE
                            findViewById<RecyclerView>(R.id.recycler_search_my_project).visibility = View.GONE
                        }
                    }

                    // Same error handling as the list load. No page counter is involved here.
                    override fun onError(e: Throwable) {
                        hideLoading()
                        try {
                            errorResponse = CommonMethods.parseError(e)
                            if (errorResponse != null) {
                                if (errorResponse!!.message != null) {
                                    if (CommonMethods.checkSessionError(
                                                    (e as ANError).errorCode,
                                                    errorResponse!!.message
                                            )
                                    ) {
                                        if (!isSnackShowing) {
                                            showSnack(R.string.session_expired, true)
                                        }
                                        Handler().postDelayed(object : Runnable {
                                            override fun run() {
                                                forceLogOut()
                                            }
                                        }, 2100)
                                    } else {
                                        if (!isSnackShowing) {
                                            showSnack(errorResponse!!.message!!, true)
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onCompleted() {}
                })
    }

    /**
     * Issues an HTTP DELETE through RxAndroidNetworking with the session token in the
     * authorization header, rather than through CustomFastNetworking. The id!! throws if the item
     * has no id.
     */
    private fun deleteProjectItem() {
        showLoading()
        RxAndroidNetworking.delete(
                EndPoints.baseUrl + "projects/" + mProjectModels.get(deletedPosition).id!!
        )
                .addHeaders(Constant.authorization, localPreference.getString(PreferenceKeys.sessionToken))
                .build()
                .getObjectObservable(DeletedProjectModel::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<DeletedProjectModel> {
                    override fun onNext(deletedProjectModel: DeletedProjectModel) {
                        hideLoading()
                        // Sets the shared Constant.taskAdded flag. The restore path does not set
                        // it.
                        Constant.taskAdded = true
                        mProjectModels.removeAt(deletedPosition)

                        if (mProjectModels.size > 0) {
                            findViewById<TextView>(R.id.tv_search_my_project).visibility = View.GONE
                            findViewById<RecyclerView>(R.id.recycler_search_my_project).visibility = View.VISIBLE
                            mProjectListAdapter.refreshList(mProjectModels)
                        } else {
                            findViewById<TextView>(R.id.tv_search_my_project).visibility = View.VISIBLE
                            findViewById<RecyclerView>(R.id.recycler_search_my_project).visibility = View.GONE
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                        try {
                            errorResponse = CommonMethods.parseError(e)
                            if (errorResponse != null) {

                                if (errorResponse!!.message != null) {
                                    if (CommonMethods.checkSessionError(
                                                    (e as ANError).errorCode,
                                                    errorResponse!!.message
                                            )
                                    ) {
                                        if (!isSnackShowing) {
                                            showSnack(R.string.session_expired, true)
                                        }
                                        Handler().postDelayed(object : Runnable {
                                            override fun run() {
                                                forceLogOut()
                                            }
                                        }, 2100)
                                    } else {
                                        if (!isSnackShowing) {
                                            showSnack(errorResponse!!.message!!, true)
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onCompleted() {}
                })
    }

    /**
     * A new ConfirmationDialog is built for each request and shown under the tag "confirm", with
     * this activity as its callback.
     */
    private fun showConfirmationDialog() {
        mConfirmationDialog = ConfirmationDialog(
                this,
                getResources().getString(R.string.project_delete),
                this
        )
        mConfirmationDialog.show(getSupportFragmentManager(), "confirm")
    }

    /**
     * The base class requires these callbacks, but this screen does nothing on a company change or
     * push data.
     */
    override fun getDataOnCompanyChanged() {}
    override fun notificationPushData() {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the full-screen state is applied again after returning to this
        // screen.
        CommonMethods.fullScreencall(window.decorView)
    }

    /**
     * The annotated fields stay uninitialised until ButterKnife.bind runs in init, so each must
     * match an id present in the inflated layout.
     */
    class ViewHolder(view: View) {
        @BindView(R.id.edit_text_search)
        lateinit var edit_text_search: EditText

        @BindView(R.id.recycler_search_my_project)
        lateinit var recycler_search_my_project: RecyclerView

        @BindView(R.id.tv_search_my_project)
        lateinit var tv_search_my_project: TextView

        @BindView(R.id.comment_clear)
        lateinit var comment_clear: ImageView

        init {
            ButterKnife.bind(this, view)
        }
    }
}
