/*
 * Shows a task's attached files as a row of icons, picking each icon by matching the file's type
 * against the shared Constant.imagModel table and using its small drawable. Tapping an icon clears
 * the global Constant.upload flag and hands that row's file to
 * TaskDetailsActivity.requestPermissionForDownloadFile. The injected fields are filled while view
 * holders are created, and refreshList replaces the whole backing list and redraws every row.
 */
package com.valdalor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.activity.TaskDetailsActivity
import com.valdalor.apimodels.responsemodel.ImageResponse
import com.valdalor.helper.NavigationHelper
import com.valdalor.util.Constant
import com.valdalor.util.LocalPreference

import javax.inject.Inject

class AttachmentListAdapter(private val mActivity: TaskDetailsActivity, private var mAttachedFiles: ArrayList<ImageResponse>) :
    RecyclerView.Adapter<AttachmentListAdapter.ViewHolder>() {

    @Inject
    lateinit var localPreference: LocalPreference

    @Inject
    lateinit var nav_helper: NavigationHelper

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.attachment_list_row, parent, false)
        // Injection runs on every holder creation, so localPreference and nav_helper stay
        // uninitialised until the first row is created, and reading them earlier throws.
        MainApplication.getInstance().mainComponent!!.inject(this)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every entry is checked, so if two share a filetype the last one wins. With no match, the
        // row shows the layout's default icon.
        holder.attachment_image.setImageResource(R.drawable.ic_text_small)
        for (i in 0 until Constant.imagModel.size) {
            if (mAttachedFiles[position].fileType.equals(Constant.imagModel[i].filetype)) {
                holder.attachment_image.setImageDrawable(
                    mActivity.resources.getDrawable(
                        Constant.imagModel[i].smallimageDrawable
                    )
                )
            }
        }

        holder.attachment_image.setOnClickListener {
            // The flag is reset before the permission request, so the shared state already reads
            // false for whatever the activity does next.
            Constant.upload = false
            mActivity.requestPermissionForDownloadFile(mAttachedFiles[position])
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var attachment_image: ImageView = itemView.findViewById(R.id.attachment_image)
    }

    override fun getItemCount(): Int {
        return mAttachedFiles.size
    }

    fun refreshList(_mAttachedFiles: ArrayList<ImageResponse>) {
        // Keeps the caller's list by reference, not a copy, so later changes the caller makes to
        // it show here after the next notify.
        mAttachedFiles = _mAttachedFiles
        notifyDataSetChanged()
    }
}
