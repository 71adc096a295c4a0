/*
 * Lists files chosen for upload, each row showing the file's original name, a cancel button and an
 * icon. The icon comes from matching the file's type in Constant.imagModel and uses the large
 * imageDrawable. Cancelling edits the backing list in place and redraws all rows, while
 * refreshList swaps in a different list.
 */
package com.valdalor.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.apimodels.responsemodel.ImageResponse
import com.valdalor.util.Constant

import java.util.ArrayList

class FileListAdapter(
    private val mActivity: AppCompatActivity,
    private var mFileName: ArrayList<ImageResponse>
) :
    RecyclerView.Adapter<FileListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.file_item_row, parent, false)
        MainApplication.getInstance().mainComponent!!.inject(this)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.file_name.text = mFileName[position].originalName

        holder.cancel_file.setOnClickListener {
            // Removes from the same list object given to the constructor or refreshList, so the
            // caller's list loses the entry too. The position is the one captured at binding.
            // Redrawing every row rebinds the remaining files with fresh positions: cancelling
            // index 0 of three files leaves two rows bound at 0 and 1.
            mFileName.removeAt(position)
            notifyDataSetChanged()
        }
        // The last matching entry sets the icon. With none, the row shows the layout's default
        // one.
        holder.file_image.setImageResource(R.drawable.text)
        for (i in 0 until Constant.imagModel.size) {
            if (mFileName[position].fileType.equals(Constant.imagModel[i].filetype)) {
                holder.file_image.setImageDrawable(
                    mActivity.resources.getDrawable(
                        Constant.imagModel[i].imageDrawable
                    )
                )
            }
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var file_name: TextView = itemView.findViewById(R.id.file_name)
        var file_image: ImageView = itemView.findViewById(R.id.file_image)
        var cancel_file: ImageView = itemView.findViewById(R.id.cancel_file)
    }

    override fun getItemCount(): Int {
        return mFileName.size
    }

    fun refreshList(_mFileName: ArrayList<ImageResponse>) {
        // Stores the caller's list by reference, so later cancels remove from it directly.
        mFileName = _mFileName
        notifyDataSetChanged()
    }
}
