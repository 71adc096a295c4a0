/*
 * Lets the user invite people to the current company and manage invites already sent. On start it
 * fetches the company's invited users into invitedUsers, which AddCompanyMemberAdapter shows. That
 * adapter's resend and cancel callbacks post to the reinvite and cancel endpoints and then patch
 * the list by position. Typed emails collect in folowerModels, a pending list shown by
 * FollowersListAdapter. The invite button posts that whole list, clears it and appends the
 * returned invites. Each request reads the session token and company id from localPreference, runs
 * on the io scheduler and is observed on the main thread, and all four share one error path that
 * can force a logout.
 */
package com.valdalor.activity

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.androidnetworking.error.ANError
import com.valdalor.BaseActivity
import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.adapter.AddCompanyMemberAdapter
import com.valdalor.adapter.FollowersListAdapter
import com.valdalor.api.CustomFastNetworking
import com.valdalor.api.EndPoints
import com.valdalor.apimodels.responsemodel.DataStatus
import com.valdalor.apimodels.responsemodel.InvitedUserItem
import com.valdalor.apimodels.responsemodel.InvitedUserResponse
import com.valdalor.apimodels.responsemodel.ProjectUsersItem
import com.valdalor.apimodels.responsemodel.ReInvitedUserResponse
import com.valdalor.apimodels.responsemodel.UserDetails
import com.valdalor.dialog.ConfirmationDialog
import com.valdalor.interfaces.OnConfirmationDone
import com.valdalor.interfaces.OnFollowerDeleted
import com.valdalor.interfaces.OnResendOrCancelClick
import com.valdalor.util.CommonMethods
import com.valdalor.util.JsonObjectCreator
import com.valdalor.util.PreferenceKeys

import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

class AddNewMemberToCompanyActivity : BaseActivity(), OnFollowerDeleted {

    /**
     * Holds the views bound by ButterKnife. It is assigned in initView, so any method that touches
     * views must run after initView.
     */
    lateinit var viewHolderAddMemberCompany: ViewHolder
    lateinit   var mAddCompanyMemberAdapter: AddCompanyMemberAdapter
    /**
     * Invites already sent, backing mAddCompanyMemberAdapter. Positions from the adapter's
     * callbacks index straight into this list.
     */
    var invitedUsers = arrayListOf<InvitedUserItem>()
    lateinit var followersListAdapter: FollowersListAdapter
    /**
     * Emails entered but not yet sent. The invite request body is built from this list, and the
     * list is cleared once that request succeeds.
     */
    internal var folowerModels = arrayListOf<ProjectUsersItem>()
    internal var user: UserDetails? = null;

    /**
     * This override has no body, so the screen does nothing when it is called.
     */
    override fun getDataOnCompanyChanged() {

    }

    /**
     * initView must run before initClicks and before both adapter setups, because they all read
     * viewHolderAddMemberCompany.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        hideStatusBar()
        super.onCreate(savedInstanceState)
        val mainComponent = MainApplication.getInstance().mainComponent
        // mainComponent is force-unwrapped, so a null component throws here before any view is
        // built.
        mainComponent!!.inject(this@AddNewMemberToCompanyActivity)
        initView()
        disableDrawerDrag()
        user = localPreference.initiateUser()
        hideProfile()
        initClicks()
        setNavigationIcon(R.drawable.ic_arrow_home_back_white)
        setNavOnClick(View.OnClickListener { onBackPressed() })
        setWelcomeText(resources.getString(R.string.addMembertocompany))

        // The list request starts before initInvitedUserAdapter runs. Its onNext is delivered
        // through the main-thread scheduler after onCreate returns, and by then
        // mAddCompanyMemberAdapter is set.
        getInvitedUserList()
       initInvitedUserAdapter()
        initFollowersAdapter()
    }

    private fun initFollowersAdapter() {
        // The activity is passed twice. It implements OnFollowerDeleted, whose onFollowerDeleted
        // below removes entries from the pending list.
        followersListAdapter = FollowersListAdapter(this, true, folowerModels, this)
        viewHolderAddMemberCompany.user_name_email_recycler.adapter = followersListAdapter
    }
    private fun initClicks() {
        // Setting the text to an empty string also fires the watcher, which disables and dims the
        // add button again.
        viewHolderAddMemberCompany.sendInvitation_email_clear.setOnClickListener {
            viewHolderAddMemberCompany.sendInvitation_email.setText("")
            CommonMethods.hideSoftKeyboard(this)
        }

        // Sends the pending list only when online and non-empty. An empty list does nothing and
        // shows no message.
        viewHolderAddMemberCompany.btn_add_invite_members.setOnClickListener {
            if (networkMonitor.isConnected) {
                if(folowerModels.size>0)
                callInviteMemberApi()
            } else {
                showSnack(R.string.no_internet, true)
            }
        }
        viewHolderAddMemberCompany.sendInvitationButton.setOnClickListener {
            var projectUsersItem =ProjectUsersItem()
            projectUsersItem.email = viewHolderAddMemberCompany.sendInvitation_email.text.toString().trim { it <= ' ' }
            projectUsersItem.name = "Unknown"
            folowerModels.add(projectUsersItem)

            viewHolderAddMemberCompany.sendInvitation_email.setText("")
            followersListAdapter.refreshList(folowerModels)
            // Right after an add the list holds at least one entry, so here this branch always
            // shows the container.
            if (folowerModels.size>0)
                viewHolderAddMemberCompany.ll_user_name_email_container.visibility =View.VISIBLE
            else
                viewHolderAddMemberCompany.ll_user_name_email_container.visibility = View.GONE
            CommonMethods.hideSoftKeyboard(this)

        }

        // Validation runs on every edit. Non-empty text that passes CommonMethods.isValidEmail
        // makes the add button clickable at full alpha; anything else, including empty text, makes
        // it unclickable at 0.5.
        viewHolderAddMemberCompany.sendInvitation_email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s!!.isNotEmpty() && CommonMethods.isValidEmail(s.toString())) {
                    viewHolderAddMemberCompany.sendInvitationButton.isClickable = true
                    viewHolderAddMemberCompany.sendInvitationButton.alpha = 1.0f
                } else {
                    viewHolderAddMemberCompany.sendInvitationButton.isClickable = false
                    viewHolderAddMemberCompany.sendInvitationButton.alpha = 0.5f
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // Nothing typed yet: the add button starts dimmed and unclickable, as the watcher leaves it.
        viewHolderAddMemberCompany.sendInvitationButton.isClickable = false
        viewHolderAddMemberCompany.sendInvitationButton.alpha = 0.5f
    }

    private fun callInviteMemberApi() {
        showLoading()
        // Posts the pending entries, turned into a body by
        // JsonObjectCreator.prepareInviteJsonObject, to companies/{companyId}/invited-users. The
        // session token is force-unwrapped, so a missing token throws before any request is made.
        CustomFastNetworking.callPostApi(localPreference.getString(PreferenceKeys.sessionToken)!!, "", "companies/" + localPreference.getString(PreferenceKeys.companyId) + "/invited-users", JsonObjectCreator.prepareInviteJsonObject(folowerModels)).getObjectObservable(InvitedUserResponse::class.java).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<InvitedUserResponse> {
            override fun onCompleted() {
            }

            // This is the error path shared by all four requests. If the parsed error has a
            // message, it either shows a session-expired snack and logs out, or shows the server
            // message. With no message it shows nothing. Any exception inside, including a failed
            // ANError cast, is only printed.
            override fun onError(e: Throwable) {
                hideLoading()
                try {
                    errorResponse = CommonMethods.parseError(e)
                    if (errorResponse != null) {
                        if (errorResponse!!.message != null) {
                            if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message)) {
                                // The snack is skipped if one is already showing, but the logout
                                // is scheduled either way.
                                if (!isSnackShowing)
                                    showSnack(R.string.session_expired, true)
                                // The Handler is created on the main thread, where onError is
                                // observed, so forceLogOut runs there 2100 ms later.
                                Handler().postDelayed({ forceLogOut() }, 2100L)
                            } else {
                                if (!isSnackShowing)
                                    showSnack(errorResponse!!.message!!, true)
                            }
                        }
                    }
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }

            }

            override fun onNext(invitedUserResponse: InvitedUserResponse) {
                hideLoading()
                // The pending entries were just sent, so they are cleared and their container
                // hidden.
                folowerModels.clear()
                viewHolderAddMemberCompany.ll_user_name_email_container.visibility =View.GONE
                if (invitedUserResponse.invitedUserList != null && invitedUserResponse.invitedUserList!!.size > 0) {
                    // Returned invites are appended rather than replacing the list; 2 existing
                    // plus 3 returned gives 5 rows.
                    invitedUsers.addAll(invitedUserResponse.invitedUserList!!)
                }
                // Shows either the list or the empty-state text, depending on whether any invites
                // exist.
                if (invitedUsers.size > 0) {
                    viewHolderAddMemberCompany.invited_no_company_member_view.visibility = View.GONE
                    viewHolderAddMemberCompany.invited_people_company_recycler_list.visibility = View.VISIBLE
                    mAddCompanyMemberAdapter.refreshList(invitedUsers)
                } else {
                    viewHolderAddMemberCompany.invited_no_company_member_view.visibility = View.VISIBLE
                    viewHolderAddMemberCompany.invited_people_company_recycler_list.visibility = View.GONE
                }
                showSnack(R.string.invitation_send, false)
            }
        })
    }

    private fun getInvitedUserList() {
        showLoading()
        // Loads the invites already sent from companies/{companyId} followed by
        // EndPoints.invitedUsers. The error handling is the same as in callInviteMemberApi.
        CustomFastNetworking.callgetApi(localPreference.getString(PreferenceKeys.sessionToken)!!, "companies/" + localPreference.getString(PreferenceKeys.companyId) + EndPoints.invitedUsers).getObjectObservable(InvitedUserResponse::class.java).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<InvitedUserResponse> {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
                hideLoading()
                try {
                    errorResponse = CommonMethods.parseError(e)
                    if (errorResponse != null) {
                        if (errorResponse!!.message != null) {
                            if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message)) {
                                if (!isSnackShowing)
                                    showSnack(R.string.session_expired, true)
                                Handler().postDelayed({ forceLogOut() }, 2100L)
                            } else {
                                if (!isSnackShowing)
                                    showSnack(errorResponse!!.message!!, true)
                            }
                        }
                    }
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }

            override fun onNext(invitedUserResponse: InvitedUserResponse) {
                hideLoading()
                if (invitedUserResponse.invitedUserList != null && invitedUserResponse.invitedUserList!!.size > 0) {
                    // invitedUsers is empty on a fresh activity, so after this first load it holds
                    // exactly what the server returned.
                    invitedUsers.addAll(invitedUserResponse.invitedUserList!!)
                }
                if (invitedUsers.size > 0) {
                    viewHolderAddMemberCompany.invited_no_company_member_view.visibility = View.GONE
                    viewHolderAddMemberCompany.invited_people_company_recycler_list.visibility = View.VISIBLE
                    mAddCompanyMemberAdapter.refreshList(invitedUsers)
                } else {
                    viewHolderAddMemberCompany.invited_no_company_member_view.visibility = View.VISIBLE
                    viewHolderAddMemberCompany.invited_people_company_recycler_list.visibility = View.GONE
                }
            }
        })
    }

    private fun initInvitedUserAdapter() {
        // Both callbacks take a position in invitedUsers. Resend calls the reinvite request at
        // once; cancel asks for confirmation first.
        mAddCompanyMemberAdapter = AddCompanyMemberAdapter(this@AddNewMemberToCompanyActivity, invitedUsers, object : OnResendOrCancelClick {
            override fun onResendClick(position: Int) {
                // A null email at this position throws at email!! inside callRenviteApi, before
                // any request is made.
                callRenviteApi(invitedUsers[position].email, position)
            }
            override fun onCancelClick(position: Int) {
                showConfirmationDialog(position)
            }
        })
        viewHolderAddMemberCompany.invited_people_company_recycler_list.adapter = mAddCompanyMemberAdapter
    }

    private fun showConfirmationDialog(position: Int) {
        // The position is captured now and used to read invitedUsers only when the user confirms.
        // Dismissing the dialog sends nothing.
        ConfirmationDialog(this@AddNewMemberToCompanyActivity,resources.getString(R.string.cancel_invite),object : OnConfirmationDone{
            override fun OnConfirmationSuccessFullyDone() {
                cancelInviteApi(invitedUsers[position].email, position)
            }

        }).show(supportFragmentManager, "confirm")
    }

    private fun callRenviteApi(email: String?, position: Int) {
        showLoading()
        // Posts the email, built by the same prepareCancelInviteJsonObject that cancelInviteApi
        // uses, to companies/{companyId}/reinvite-user.
        CustomFastNetworking.callPostApi(localPreference.getString(PreferenceKeys.sessionToken)!!, "", "companies/" + localPreference.getString(PreferenceKeys.companyId) + "/reinvite-user", JsonObjectCreator.prepareCancelInviteJsonObject(email!!)).getObjectObservable(ReInvitedUserResponse::class.java).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<ReInvitedUserResponse> {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
                hideLoading()
                try {
                    errorResponse = CommonMethods.parseError(e)
                    if (errorResponse != null) {
                        if (errorResponse!!.message != null) {
                            if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message)) {
                                if (!isSnackShowing)
                                    showSnack(R.string.session_expired, true)
                                Handler().postDelayed({ forceLogOut() }, 2100L)
                            } else {
                                if (!isSnackShowing)
                                    showSnack(errorResponse!!.message!!, true)
                            }
                        }
                    }
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }

            }

            override fun onNext(invitedUserResponse: ReInvitedUserResponse) {
                hideLoading()
                // Swaps the entry in place with the server's copy, so order is kept. For [A, B,
                // C], resending at position 1 yields [A, B', C]. A null invitedUser throws after
                // the old entry is already removed.
                invitedUsers.removeAt(position)
                invitedUsers.add(position, invitedUserResponse.invitedUser!!)
                showSnack(R.string.invitation_send, false)
                mAddCompanyMemberAdapter.refreshList(invitedUsers)
            }
        })
    }

    private fun cancelInviteApi(email: String?, position: Int) {
        showLoading()
        // Posts the email to companies/{companyId}/cancel-invite and expects a DataStatus reply.
        CustomFastNetworking.callPostApi(localPreference.getString(PreferenceKeys.sessionToken)!!, "", "companies/" + localPreference.getString(PreferenceKeys.companyId) + "/cancel-invite", JsonObjectCreator.prepareCancelInviteJsonObject(email!!)).getObjectObservable(DataStatus::class.java).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<DataStatus> {
            override fun onCompleted() {
            }

            override fun onError(e: Throwable) {
                hideLoading()
                try {
                    errorResponse = CommonMethods.parseError(e)
                    if (errorResponse != null) {
                        if (errorResponse!!.message != null) {
                            if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message)) {
                                if (!isSnackShowing)
                                    showSnack(R.string.session_expired, true)
                                Handler().postDelayed({ forceLogOut() }, 2100L)
                            } else {
                                if (!isSnackShowing)
                                    showSnack(errorResponse!!.message!!, true)
                            }
                        }
                    }
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }

            override fun onNext(dataStatus: DataStatus) {
                // status and msg are force-unwrapped, so a reply missing either one throws here
                // with the loader already hidden.
                hideLoading()
                // The server message is shown in green when status is true; a false status keeps
                // the entry and shows the message in red.
                if (dataStatus.status!!)
                    showSnack(dataStatus.msg!!, false)
                else
                    return showSnack(dataStatus.msg!!, true)
                //remove the canceled user from the list
                invitedUsers.removeAt(position)
                // Removing the last invite switches to the empty-state text instead of refreshing
                // an empty list.
                if (invitedUsers.size > 0) {
                    viewHolderAddMemberCompany.invited_no_company_member_view.visibility = View.GONE
                    viewHolderAddMemberCompany.invited_people_company_recycler_list.visibility = View.VISIBLE
                    mAddCompanyMemberAdapter.refreshList(invitedUsers)
                } else {
                    viewHolderAddMemberCompany.invited_no_company_member_view.visibility = View.VISIBLE
                    viewHolderAddMemberCompany.invited_people_company_recycler_list.visibility = View.GONE
                }
            }
        })
    }


    private fun initView() {
        val layoutInflater = LayoutInflater.from(this)
        // The layout is inflated without a parent and handed to inflateContentView before the
        // holder binds to it, so every lookup searches that root.
        val v = layoutInflater.inflate(R.layout.activity_add_team_member_to_company, null, false)
        inflateContentView(v)
        viewHolderAddMemberCompany = ViewHolder(v)

    }

    /**
     * Home goes through BaseActivity's onBackPressed directly, so this class's override and its
     * navigationHelper.finish are not run from here. Every item is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            super.onBackPressed()
        }
        return true
    }

    override fun onBackPressed() {
        // The base back handling runs first, then navigationHelper.finish.
        super.onBackPressed()
        navigationHelper.finish(this)
    }

    /**
     * Fields stay unset until init runs, and reading one before then throws
     * UninitializedPropertyAccessException.
     */
    class ViewHolder(view: View)  {
        @BindView(R.id.invited_people_company_recycler_list)
        lateinit var invited_people_company_recycler_list: RecyclerView
        @BindView(R.id.invited_no_company_member_view)
        lateinit var invited_no_company_member_view: TextView
        @BindView(R.id.btn_add_invite_members)
        lateinit var btn_add_invite_members: TextView
        @BindView(R.id.sendInvitationButton)
        lateinit var sendInvitationButton: ImageView
        @BindView(R.id.sendInvitation_email_clear)
        lateinit var sendInvitation_email_clear: ImageView
        @BindView(R.id.ll_user_name_email_container)
        lateinit var ll_user_name_email_container: LinearLayout
        @BindView(R.id.user_name_email_recycler)
        lateinit var user_name_email_recycler: RecyclerView
        @BindView(R.id.sendInvitation_email)
        lateinit var sendInvitation_email: EditText

       init {
            // ButterKnife.bind locates the generated ViewHolder_ViewBinding and fills every field
            // from view. A missing view throws here.
            ButterKnife.bind(this, view)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Wraps the base context with Calligraphy so that its font handling applies to views
        // inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }

    override fun notificationPushData() {
    }

    /**
     * Removes the pending entry at position and hides the container once none remain; removing the
     * only entry leaves size 0 and hides it.
     */
    override fun onFollowerDeleted(position: Int) {
        folowerModels.removeAt(position)
        followersListAdapter.notifyDataSetChanged()
        if (folowerModels.size>0)
            viewHolderAddMemberCompany.ll_user_name_email_container.visibility =View.VISIBLE
        else
            viewHolderAddMemberCompany.ll_user_name_email_container.visibility = View.GONE
    }


    override fun onResume() {
        super.onResume()
        // Below API 26 the screen is locked to portrait on every resume, and full-screen mode is
        // reapplied to the decor view each time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        CommonMethods.fullScreencall(window.decorView)
    }


}
