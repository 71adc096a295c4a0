/*
 * Screen for managing a project's members: it lists current members and pending invitations, and
 * lets the user gather emails to invite and send them. onCreate inflates the layout into the base
 * screen and binds ViewHolder, then wires adapters and listeners; every setup step reads
 * viewHolderAddMember. Typed text is debounced through handler_follower into a search request, and
 * its results feed the suggestion dropdown. Picked suggestions and manually typed emails collect
 * in folowerModels, which backs the pending list. Member and invitation lists live in shared
 * Constant fields; each server reply replaces or edits them and rebuilds the affected adapter.
 */
package com.valdalor.activity

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.androidnetworking.error.ANError
import com.valdalor.BaseActivity
import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.adapter.AutoSuggestAdapter
import com.valdalor.adapter.FollowersListAdapter
import com.valdalor.adapter.MemberListDetailsAdapter
import com.valdalor.api.CustomFastNetworking
import com.valdalor.apimodels.responsemodel.ProjectMembersUpdatedData
import com.valdalor.apimodels.responsemodel.ProjectUsersItem
import com.valdalor.apimodels.responsemodel.Status
import com.valdalor.apimodels.responsemodel.UserDetails
import com.valdalor.dialog.ConfirmationDialog
import com.valdalor.interfaces.OnConfirmationDone
import com.valdalor.interfaces.OnFollowerDeleted
import com.valdalor.interfaces.OnMembersDeleted
import com.valdalor.util.CommonMethods
import com.valdalor.util.Constant
import com.valdalor.util.JsonObjectCreator
import com.valdalor.util.PreferenceKeys

import java.net.URLEncoder

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

class AddNewMemberActivity : BaseActivity(), OnFollowerDeleted {

    /**
     * Adapter for the pending invitees in folowerModels. Its delete callback comes back to
     * onFollowerDeleted.
     */
    lateinit var followersListAdapter: FollowersListAdapter

    /**
     * Feeds the dropdown of tv_user_name_email with the names from the latest search.
     */
    lateinit var autoSuggestAdapter: AutoSuggestAdapter

    internal lateinit var memberListDetailsAdapter: MemberListDetailsAdapter

    /**
     * Debounce handler. It is assigned in initMultiAutocompleteListeners, after the text watcher
     * that posts to it has been attached.
     */
    lateinit var handler_follower: Handler
    /**
     * Scratch flag for the duplicate check in the suggestion click handler. It is reset to false
     * after each check.
     */
    var isAlreadyAddedFollower: Boolean = false
    lateinit var viewHolderAddMember: ViewHolder
    /**
     * Results of the latest search, in the same order as the names given to autoSuggestAdapter, so
     * a dropdown position indexes into it. It stays unset until the first search returns.
     */
    lateinit var userModels: List<ProjectUsersItem>
    /**
     * True while the current invite call is a single resend. The onNext of callInviteMemberApi
     * uses it to choose how to report success.
     */
    var isResendInvitation: Boolean = false
    /**
     * Delay in milliseconds between the last keystroke and the search request.
     */
    var AUTO_COMPLETE_DELAY_FOLLOWER = 500
    /**
     * what-code of the debounce message. It is only compared and carries no data.
     */
    var TRIGGER_AUTO_COMPLETE_FOLLOWER = 100
    /**
     * Pending invitees that have not been sent yet. The list is passed by reference to the
     * followers adapter and to callInviteMemberApi.
     */
    internal var folowerModels = ArrayList<ProjectUsersItem>()
    internal var user: UserDetails? = null

    /**
     * Adapter over Constant.invitedMembersData. initInvitedMemberAdapter rebuilds it from scratch.
     */
    internal lateinit var invitedmemberListDetailsAdapter: MemberListDetailsAdapter


    /**
     * hideStatusBar runs before super.onCreate. initView has to set viewHolderAddMember before any
     * init call below touches it, and the adapters are attached here before any listener can fire.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        hideStatusBar()
        super.onCreate(savedInstanceState)

        //Magically initialize all fields and methods annotated with @Inject
        val mainComponent = MainApplication.getInstance().mainComponent
        mainComponent!!.inject(this)
        initView()

        disableDrawerDrag()
        // Loaded from local preferences once per creation of the screen.
        user = localPreference.initiateUser()

        hideProfile()
        setNavigationIcon(R.drawable.ic_arrow_home_back_white)
        setNavOnClick(View.OnClickListener { onBackPressed() })
        val toolbarText = resources.getString(R.string.profile)
        setWelcomeText(toolbarText)
        initAdapter()
        initClicks()
        initMultiAutocompleteListeners()
        initExistingMemberAdapter()
        initInvitedMemberAdapter()
        initFollowersAdapter()
    }

    private fun initClicks() {
        // Clearing the field only empties the input. Entries already in folowerModels stay.
        viewHolderAddMember.tv_user_name_email_clear.setOnClickListener { viewHolderAddMember.tv_user_name_email.setText("") }

        viewHolderAddMember.set_member_manually_button.setOnClickListener {
            if (!TextUtils.isEmpty(viewHolderAddMember.tv_user_name_email.text.toString())) {
                if (!CommonMethods.isValidEmail(viewHolderAddMember.tv_user_name_email.text.toString().trim { it <= ' ' })) {
                    // isSnackShowing keeps a second snack from stacking over one that is already
                    // visible.
                    if (!isSnackShowing) {
                        showSnack(R.string.invalid_email, true)
                    }
                    return@setOnClickListener
                }
                val user = ProjectUsersItem()
                user.email = viewHolderAddMember.tv_user_name_email.text.toString().trim { it <= ' ' }
                user.name = "Unknown"
                folowerModels.add(user)
                viewHolderAddMember.tv_user_name_email.setText("")
                followersListAdapter.refreshList(folowerModels)
                // The list has just gained an entry, so this branch always shows the pending
                // container.
                if (folowerModels.size > 0) {
                    viewHolderAddMember.ll_user_name_email_container.visibility = View.VISIBLE
                } else {
                    viewHolderAddMember.ll_user_name_email_container.visibility = View.GONE
                }
            } else {
                if (!isSnackShowing) {
                    showSnack(R.string.blank_email, true)
                }
            }
        }

        // Sends only when online and when at least one invitee is pending. An empty list does
        // nothing and shows no message. isResendInvitation is reset so the success path treats
        // this as a fresh invite.
        viewHolderAddMember.btn_add_invite_members.setOnClickListener {
            if (networkMonitor.isConnected()) {
                if (folowerModels.size > 0) {
                    isResendInvitation = false
                    callInviteMemberApi()
                }
            } else {
                showSnack(R.string.no_internet, true)
            }
        }
    }

    /**
     * Posts every entry in users, by default folowerModels. The request runs on the io scheduler,
     * and the callbacks run on the main thread.
     */
    private fun callInviteMemberApi(users: ArrayList<ProjectUsersItem> = folowerModels) {
        showLoading()
        // The session token is read with !!, so a missing token throws before any request is made.
        val token = localPreference.getString(PreferenceKeys.sessionToken)!!
        // The path is built from Constant.projectId, and the body from users by JsonObjectCreator.
        CustomFastNetworking.callPostApi(token, "", "projects/" + Constant.projectId + "/invite-by-emails", JsonObjectCreator.prepareInviteJsonObject(users))
                .getObjectObservable(ProjectMembersUpdatedData::class.java).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ProjectMembersUpdatedData> {
                    override fun onCompleted() {
                    }

                    // Shows the session_expired snack and logs out after 2100 ms when
                    // checkSessionError accepts the ANError code and message. Any other parsed
                    // message is shown as is. The cast to ANError and the parsing run inside the
                    // try, so an error of another kind is only printed. hideLoading has already
                    // run in every case.
                    override fun onError(e: Throwable) {
                        hideLoading()
                        try {
                            errorResponse = CommonMethods.parseError(e)
                            if (errorResponse != null) {
                                if (errorResponse!!.message != null) {
                                    if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message)) {
                                        if (!isSnackShowing) {
                                            showSnack(R.string.session_expired, true)
                                        }
                                        Handler().postDelayed({ forceLogOut() }, 2100)
                                    } else {
                                        if (!isSnackShowing) {
                                            showSnack(errorResponse!!.message!!, true)
                                        }
                                    }
                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                    }

                    // The server returns both full lists. They replace the shared Constant lists,
                    // and both adapters are rebuilt from them, so the screen shows the server's
                    // state.
                    override fun onNext(projectMembersData: ProjectMembersUpdatedData) {
                        hideLoading()
                        CommonMethods.hideSoftKeyboard(this@AddNewMemberActivity)
                        Constant.projectMembersData = projectMembersData.projectUsers!!
                        Constant.invitedMembersData = projectMembersData.invitedUsers!!
                        // Sent entries are cleared only on success. On error they stay, so
                        // pressing invite again resends them.
                        users.clear()
                        // For a resend, users is a one-item list, so folowerModels may still hold
                        // entries and the pending section then stays visible.
                        if (folowerModels.size == 0)
                            viewHolderAddMember.ll_user_name_email_container.visibility = View.GONE
                        initExistingMemberAdapter()
                        initInvitedMemberAdapter()

                        // A resend shows a confirmation snack and sets updateMemberList to false.
                        // A fresh invite shows no snack and sets it to true.
                        if (isResendInvitation) {
                            Constant.updateMemberList = false
                            showSnack(R.string.invitation_send, false)
                        } else {
                            Constant.updateMemberList = true
                        }
                    }
                })
    }

    /**
     * Cancels one invitation by email. position is the row in Constant.invitedMembersData, and
     * that entry is removed locally once the server accepts.
     */
    private fun callCancelInviteMemberApi(email: String, position: Int) {
        showLoading()

        val token = localPreference.getString(PreferenceKeys.sessionToken)!!
        CustomFastNetworking.callPostApi(token, "", "projects/" + Constant.projectId + "/cancel-invite-by-email", JsonObjectCreator.prepareCancelInviteJsonObject(email))
                .getObjectListObservable(ProjectUsersItem::class.java).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<ProjectUsersItem>> {
                    override fun onCompleted() {

                    }

                    // Same error handling as in callInviteMemberApi.
                    override fun onError(e: Throwable) {
                        hideLoading()
                        try {
                            errorResponse = CommonMethods.parseError(e)
                            if (errorResponse != null) {
                                if (errorResponse!!.message != null) {
                                    if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message)) {
                                        if (!isSnackShowing) {
                                            showSnack(R.string.session_expired, true)
                                        }
                                        Handler().postDelayed({ forceLogOut() }, 2100)
                                    } else {
                                        if (!isSnackShowing) {
                                            showSnack(errorResponse!!.message!!, true)
                                        }
                                    }
                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                    }

                    // The returned list is not used. The local list is edited by position instead,
                    // so the index must still point to the row that was tapped.
                    override fun onNext(projectMembersUpdatedData: List<ProjectUsersItem>) {
                        hideLoading()
                        Constant.invitedMembersData.removeAt(position)
                        initInvitedMemberAdapter()
                        showSnack(R.string.invitation_cancelled, false)
                    }
                })
    }

    /**
     * The adapter receives folowerModels itself, and this activity as its OnFollowerDeleted
     * listener.
     */
    private fun initFollowersAdapter() {
        followersListAdapter = FollowersListAdapter(this, true, folowerModels, this)
        viewHolderAddMember.user_name_email_recycler.setAdapter(followersListAdapter)
    }

    /**
     * position indexes folowerModels. The pending container hides once the list is empty; for
     * example, deleting the only entry leaves size 0 and sets it to GONE.
     */
    override fun onFollowerDeleted(position: Int) {
        folowerModels.removeAt(position)
        followersListAdapter.notifyDataSetChanged()

        if (folowerModels.size > 0) {
            viewHolderAddMember.ll_user_name_email_container.visibility = View.VISIBLE
        } else {
            viewHolderAddMember.ll_user_name_email_container.visibility = View.GONE
        }
    }

    /**
     * Rebuilds the existing-member adapter over Constant.projectMembersData, passing false where
     * the invited list passes true. Only deletion is handled here; resend and cancel are left
     * empty. The list or the empty-state text is shown depending on the size.
     */
    internal fun initExistingMemberAdapter() {

        memberListDetailsAdapter = MemberListDetailsAdapter(this, Constant.projectMembersData, false, object : OnMembersDeleted {
            override fun onMembersDeleted(position: Int, isUserOwn: Boolean) {
                // Removal first asks for confirmation, and isUserOwn selects the leave-project
                // wording.
                if (networkMonitor.isConnected()) {
                    showConfirmationDialog(position, isUserOwn)
                } else {
                    showSnack(R.string.no_internet, true)
                }
            }

            override fun onInvitationResend(position: Int) {

            }

            override fun onInvitationCancelled(position: Int) {

            }
        })
        viewHolderAddMember.existing_recycler_list.setAdapter(memberListDetailsAdapter)

        if (Constant.projectMembersData.size > 0) {
            viewHolderAddMember.no_member_view.visibility = View.GONE
            viewHolderAddMember.existing_recycler_list.visibility = View.VISIBLE
        } else {
            viewHolderAddMember.existing_recycler_list.visibility = View.GONE
            viewHolderAddMember.no_member_view.visibility = View.VISIBLE
        }
    }

    /**
     * position indexes Constant.projectMembersData. Its userId is read when the request body is
     * built.
     */
    private fun deleteApiCall(position: Int, userOwn: Boolean) {
        showLoading()

        val token = localPreference.getString(PreferenceKeys.sessionToken)!!
        CustomFastNetworking.callPostApi(token, "", "projects/" + Constant.projectId + "/delete/users", JsonObjectCreator.prepareDeleteMemberJsonObject(Constant.projectMembersData[position].userId))
                .getObjectObservable(Status::class.java).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Status> {
                    override fun onCompleted() {

                    }

                    // Same error handling as in callInviteMemberApi.
                    override fun onError(e: Throwable) {
                        hideLoading()
                        try {
                            errorResponse = CommonMethods.parseError(e)
                            if (errorResponse != null) {
                                if (errorResponse!!.message != null) {
                                    if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message)) {
                                        if (!isSnackShowing) {
                                            showSnack(R.string.session_expired, true)
                                        }
                                        Handler().postDelayed({ forceLogOut() }, 2100)
                                    } else {
                                        if (!isSnackShowing) {
                                            showSnack(errorResponse!!.message!!, true)
                                        }
                                    }
                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                    }

                    // Leaving the project yourself sets Constant.taskAdded and, after 2200 ms,
                    // opens DashBoardActivity with the task stack cleared. Removing someone else
                    // drops that row locally, rebuilds the list and sets updateMemberList.
                    override fun onNext(status: Status) {
                        hideLoading()
                        if (userOwn) {
                            if (!isSnackShowing)
                                showSnack(R.string.no_longer_user, false)
                            Handler().postDelayed({
                                Constant.taskAdded = true
                                navigationHelper.navigateWithClearAllTask(this@AddNewMemberActivity, DashBoardActivity::class.java)
                            }, 2200)
                        } else {
                            if (!isSnackShowing)
                                showSnack(R.string.removed_user, false)
                            Constant.projectMembersData.removeAt(position)
                            initExistingMemberAdapter()
                            Constant.updateMemberList = true
                        }
                    }
                })
    }

    /**
     * Deletion runs only from the dialog's confirm callback, with the position and userOwn values
     * captured when the row was tapped.
     */
    private fun showConfirmationDialog(position: Int, userOwn: Boolean) {

        val fm = supportFragmentManager
        val message: String
        if (userOwn) {
            message = resources.getString(R.string.leaveProject)
        } else {
            message = resources.getString(R.string.revome_member)
        }

        val confirmationDialog = ConfirmationDialog(this@AddNewMemberActivity, message, object : OnConfirmationDone {
            override fun OnConfirmationSuccessFullyDone() {
                deleteApiCall(position, userOwn)
            }
        })
        confirmationDialog.show(fm, "confirm")
    }

    /**
     * Counterpart of initExistingMemberAdapter for Constant.invitedMembersData. Only cancel and
     * resend are handled, and member deletion does nothing.
     */
    internal fun initInvitedMemberAdapter() {

        invitedmemberListDetailsAdapter = MemberListDetailsAdapter(this, Constant.invitedMembersData, true, object : OnMembersDeleted {
            override fun onMembersDeleted(position: Int, isUserOwn: Boolean) {
            }

            override fun onInvitationCancelled(position: Int) {
                if (networkMonitor.isConnected()) {
                    // The email is read with !!, so an invited entry without an email throws
                    // before any request.
                    callCancelInviteMemberApi(Constant.invitedMembersData[position].email!!, position)
                } else {
                    showSnack(R.string.no_internet, true)
                }
            }

            // The email goes out on its own, apart from the pending entries in folowerModels.
            override fun onInvitationResend(position: Int) {
                // The resend item holds only the email and the name Unknown, as on the manual-add
                // path.
                val user = ProjectUsersItem()
                user.email = Constant.invitedMembersData[position].email
                user.name = "Unknown"
                // Set before the network check, so it stays true offline until the invite button
                // resets it.
                isResendInvitation = true
                if (networkMonitor.isConnected()) {
                    callInviteMemberApi(arrayListOf(user))
                } else {
                    showSnack(R.string.no_internet, true)
                }
            }
        })
        viewHolderAddMember.invited_people_recycler_list.setAdapter(invitedmemberListDetailsAdapter)

        if (Constant.invitedMembersData.size > 0) {
            viewHolderAddMember.invited_no_member_view.visibility = View.GONE
            viewHolderAddMember.invited_people_recycler_list.visibility = View.VISIBLE
        } else {
            viewHolderAddMember.invited_people_recycler_list.visibility = View.GONE
            viewHolderAddMember.invited_no_member_view.visibility = View.VISIBLE
        }
    }

    /**
     * The layout is inflated without a parent and handed to the base class through
     * inflateContentView. ViewHolder binds against this same view, so every id it needs must be in
     * activity_add_team_member.
     */
    private fun initView() {
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.activity_add_team_member, null, false)
        inflateContentView(view)
        viewHolderAddMember = ViewHolder(view)
    }

    /**
     * Home goes back through super.onBackPressed, which skips the navigationHelper.finish call in
     * this class's onBackPressed. Every item is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            super.onBackPressed()
        }
        return true
    }

    private fun initAdapter() {
        autoSuggestAdapter = AutoSuggestAdapter(this, android.R.layout.simple_dropdown_item_1line)
        // With a threshold of 3, the dropdown opens from the third typed character. The search
        // itself is driven by the debounce, not by the threshold.
        viewHolderAddMember.tv_user_name_email.threshold = 3
        viewHolderAddMember.tv_user_name_email.setAdapter(autoSuggestAdapter)
    }

    private fun initMultiAutocompleteListeners() {

        //autocomplete related

        viewHolderAddMember.tv_user_name_email.onItemClickListener = object : AdapterView.OnItemClickListener {

            // position is the dropdown row and is used as an index into userModels. The picked
            // user is added unless its userId is already in folowerModels. For example, with one
            // pending entry of userId 7, picking userId 7 again leaves the list unchanged.
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                viewHolderAddMember.tv_user_name_email.setText("")
                if (folowerModels.size > 0) {
                    for (i in 0 until folowerModels.size) {
                        if (userModels[position].userId == folowerModels[i].userId) {
                            isAlreadyAddedFollower = true
                        }
                    }

                    if (isAlreadyAddedFollower) {
                        isAlreadyAddedFollower = false
                    } else {
                        isAlreadyAddedFollower = false
                        folowerModels.add(userModels[position])
                        followersListAdapter.refreshList(folowerModels)
                    }

                } else {
                    isAlreadyAddedFollower = false
                    folowerModels.add(userModels[position])
                    followersListAdapter.refreshList(folowerModels)
                }

                // Shown on every pick, duplicates included, because the list holds at least one
                // entry in both cases.
                viewHolderAddMember.ll_user_name_email_container.visibility = View.VISIBLE
            }
        }


        viewHolderAddMember.tv_user_name_email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Changes made by the view's own completion are skipped. Otherwise any queued
                // trigger is removed and a new one is posted, so a search fires only after a pause
                // of AUTO_COMPLETE_DELAY_FOLLOWER ms. Typing 'abc' quickly sends one request, for
                // 'abc'.
                if (!viewHolderAddMember.tv_user_name_email.isPerformingCompletion) {
                    handler_follower.removeMessages(TRIGGER_AUTO_COMPLETE_FOLLOWER)
                    handler_follower.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE_FOLLOWER, AUTO_COMPLETE_DELAY_FOLLOWER.toLong())
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })


        // Created on the main thread, so handleMessage runs there. It reads the field's text when
        // the message fires, not when it was posted, and an empty field sends no request.
        handler_follower = object : Handler() {
            override fun handleMessage(msg: Message) {
                if (msg.what == TRIGGER_AUTO_COMPLETE_FOLLOWER &&
                        !TextUtils.isEmpty(viewHolderAddMember.tv_user_name_email.text)) {
                    getProjectUserDetails(viewHolderAddMember.tv_user_name_email.text.toString(), false)
                }
            }
        }
    }


    /**
     * Searches the project's assignable users with the URL-encoded query. No loading indicator is
     * shown, and errors are reported the same way as in the other calls, without hideLoading.
     */
    private fun getProjectUserDetails(search: String, onStartUp: Boolean) {
        val names = mutableListOf<String>()

        val token = localPreference.getString(PreferenceKeys.sessionToken)!!
        CustomFastNetworking.callgetApi(token, "projects/" + Constant.projectId + "/assignable-users?search=" + URLEncoder.encode(search, "UTF-8"))
                .getObjectListObservable(ProjectUsersItem::class.java).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<List<ProjectUsersItem>> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        try {
                            errorResponse = CommonMethods.parseError(e)
                            if (errorResponse != null) {
                                if (errorResponse!!.message != null) {
                                    if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message)) {
                                        if (!isSnackShowing) {
                                            showSnack(R.string.session_expired, true)
                                        }
                                        Handler().postDelayed({ forceLogOut() }, 2100)
                                    } else {
                                        if (!isSnackShowing) {
                                            showSnack(errorResponse!!.message!!, true)
                                        }
                                    }
                                }
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }

                    }

                    // Names and userModels come from the same list in one pass, which keeps
                    // dropdown positions aligned with userModels. A null name throws at the !!.
                    override fun onNext(_userModels: List<ProjectUsersItem>) {

                        for (i in _userModels.indices) {
                            names.add(_userModels[i].name!!)
                        }

                        userModels = _userModels
                        autoSuggestAdapter.setData(names)
                        autoSuggestAdapter.notifyDataSetChanged()
                    }
                })
    }

    override fun getDataOnCompanyChanged() {

    }

    /**
     * Base back handling runs first, then navigationHelper.finish.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        navigationHelper.finish(this)
    }

    class ViewHolder(view: View) {
        @BindView(R.id.invited_no_member_view)
        lateinit var invited_no_member_view: TextView

        @BindView(R.id.no_member_view)
        lateinit var no_member_view: TextView

        @BindView(R.id.existing_recycler_list)
        lateinit var existing_recycler_list: RecyclerView

        @BindView(R.id.invited_people_recycler_list)
        lateinit var invited_people_recycler_list: RecyclerView

        @BindView(R.id.ll_user_name_email_container)
        lateinit var ll_user_name_email_container: LinearLayout

        @BindView(R.id.tv_user_name_email_clear)
        lateinit var tv_user_name_email_clear: ImageView

        @BindView(R.id.set_member_manually_button)
        lateinit var set_member_manually_button: ImageView

        @BindView(R.id.btn_add_invite_members)
        lateinit var btn_add_invite_members: TextView

        @BindView(R.id.user_name_email_recycler)
        lateinit var user_name_email_recycler: RecyclerView

        @BindView(R.id.tv_user_name_email)
        lateinit var tv_user_name_email: AppCompatAutoCompleteTextView

        init {
            ButterKnife.bind(this, view)
        }
    }

    /**
     * Wraps the base context with Calligraphy, so its font handling applies to the views inflated
     * in this activity.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    /**
     * Below Android O, the screen is set to portrait on every resume. On all versions, the decor
     * view is passed to CommonMethods.fullScreencall again.
     */
    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            //here your code for Android versions smaller then Oreo
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        val decorView = window.decorView
        CommonMethods.fullScreencall(decorView)
    }

    override fun notificationPushData() {

    }
}
