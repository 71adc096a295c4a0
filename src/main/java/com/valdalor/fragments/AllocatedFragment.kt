/*
 * Displays allocated detail items in a RecyclerView, or an empty-state text when it is given no
 * items. The host activity reference comes from init or from onAttach, which Android calls before
 * onCreateView. onCreateView then binds the views with ButterKnife, runs Dagger injection and
 * builds the adapter from that host and an initially empty list. Later calls to
 * updateAllocatedList push new data into that adapter, so they need onCreateView to have run
 * first, since the adapter and both bound views are lateinit.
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

class AllocatedFragment : Fragment() {

    lateinit var userAllocationDetailsActivity: UserAllocationDetailsActivity

    @BindView(R.id.recycler_allocated_list_list)
    lateinit var recycler_allocated_list_list: RecyclerView

    @BindView(R.id.no_member_allocated_view)
    lateinit var no_member_allocated_view: TextView

    /**
     * Assigned only in prepareAdapTer, so calling updateAllocatedList before onCreateView throws
     * UninitializedPropertyAccessException on this field.
     */
    internal lateinit var mAllocationTaskListAdapter: AllocationTaskListAdapter

    internal var mAllocatedDetailsModels: ArrayList<AllocatedDetailsItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val rootView: View = inflater.inflate(R.layout.fragment_allocated, container, false)
        // Binding has to come before prepareAdapTer, which sets the adapter on the bound
        // RecyclerView field.
        ButterKnife.bind(this,rootView)
        // The !! throws NullPointerException if the application has no component yet.
        val mainComponent: MainComponent = MainApplication.getInstance().mainComponent!!
        mainComponent.inject(this)
        prepareAdapTer()
        return rootView
    }

    /**
     * The host hands itself in here; onAttach takes it again, as prepareAdapTer reads this lateinit
     * field and throws if it is unset.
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

    private fun prepareAdapTer() {
        mAllocationTaskListAdapter = AllocationTaskListAdapter(userAllocationDetailsActivity, mAllocatedDetailsModels)
        recycler_allocated_list_list.adapter = mAllocationTaskListAdapter;
    }

    fun updateAllocatedList(mAllocatedDetailsModels: ArrayList<AllocatedDetailsItem>) {
        // An empty list leaves the adapter's previous items in place and only swaps visibility.
        // For example, size 0 shows the text and hides the list, while size 3 refreshes the
        // adapter and shows the list.
        if (mAllocatedDetailsModels.size > 0) {
            mAllocationTaskListAdapter.refreshList(mAllocatedDetailsModels);
            no_member_allocated_view.setVisibility(View.GONE);
            recycler_allocated_list_list.setVisibility(View.VISIBLE);
        } else {
            no_member_allocated_view.setVisibility(View.VISIBLE);
            recycler_allocated_list_list.setVisibility(View.GONE);
        }
    }
}
