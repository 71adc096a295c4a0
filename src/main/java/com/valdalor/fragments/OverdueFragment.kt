/*
 * Shows overdue items in a RecyclerView through the same adapter type as the allocated list,
 * falling back to an empty-state text when it is given none. The host activity is set by init or
 * onAttach before onCreateView. onCreateView then binds the views with ButterKnife, injects
 * through the Dagger component and creates the adapter. updateOverdueList must follow
 * onCreateView, because it touches the lateinit adapter and the bound views.
 */
package com.valdalor.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.activity.UserAllocationDetailsActivity
import com.valdalor.adapter.AllocationTaskListAdapter
import com.valdalor.apimodels.responsemodel.AllocatedDetailsItem
import com.valdalor.dagger.MainComponent

class OverdueFragment : Fragment() {

    lateinit var userAllocationDetailsActivity: UserAllocationDetailsActivity

    @BindView(R.id.no_member_overdue_view)
    lateinit var no_member_overdue_view: TextView

    @BindView(R.id.recycler_overdue_list)
    lateinit var recycler_overdue_list: RecyclerView

    /**
     * The adapter is built around this list. It starts empty, and updateOverdueList does not
     * reassign it, since that method's parameter shadows this name.
     */
    internal var mOverDueModels: ArrayList<AllocatedDetailsItem> = ArrayList()

    internal lateinit var mAllocationTaskListAdapter: AllocationTaskListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val rootView: View = inflater.inflate(R.layout.fragment_overdue, container, false)
        ButterKnife.bind(this,rootView)
        // The !! throws NullPointerException if the application has no component yet.
        val mainComponent: MainComponent = MainApplication.getInstance().mainComponent!!
        mainComponent.inject(this)
        prepareAdapTer()
        return rootView
    }

    private fun prepareAdapTer() {
        // Both the RecyclerView binding and the host must already be set here. The adapter starts
        // out holding the empty mOverDueModels list.
        mAllocationTaskListAdapter = AllocationTaskListAdapter(userAllocationDetailsActivity, mOverDueModels)
        recycler_overdue_list.adapter = mAllocationTaskListAdapter;
    }

    /**
     * The host hands itself in here; onAttach takes it again, or prepareAdapTer would throw on the
     * unset lateinit field.
     */
    fun init(_userAllocationDetailsActivity: UserAllocationDetailsActivity) {
        userAllocationDetailsActivity = _userAllocationDetailsActivity;
    }

    /** The host is taken again here, so a fragment the system makes anew after a rotation has it too. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        userAllocationDetailsActivity = context as UserAllocationDetailsActivity
    }

    fun updateOverdueList(mOverDueModels: ArrayList<AllocatedDetailsItem>) {

        // With size 0 only visibility changes (the text is shown and the list is hidden), and the
        // adapter keeps whatever it last showed. Any positive size is passed to refreshList first.
        if (mOverDueModels.size > 0) {
            mAllocationTaskListAdapter.refreshList(mOverDueModels);
            no_member_overdue_view.setVisibility(View.GONE);
            recycler_overdue_list.setVisibility(View.VISIBLE);
        } else {
            no_member_overdue_view.setVisibility(View.VISIBLE);
            recycler_overdue_list.setVisibility(View.GONE);
        }
    }

}
