/*
 * Shows a task's comments as RecyclerView rows: each row gets the author's initials and name,
 * HTML-rendered text, an optional nested attachment list, a reordered date and edit/delete icons
 * that are visible only to the comment's author. While binding, the adapter reads the host
 * activity's dateHelper and localPreference. Icon taps are forwarded to the listener with the
 * bound position. refreshList swaps in a new list and redraws every row, and getList hands back
 * the list currently held.
 */
package com.valdalor.adapter

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valdalor.R
import com.valdalor.activity.TaskDetailsActivity
import com.valdalor.apimodels.responsemodel.CommentsItem
import com.valdalor.apimodels.responsemodel.ImageResponse
import com.valdalor.interfaces.OnTaskEditOrDeleteListener

import java.util.Locale

class TaskCommentListAdapter(
    private val mActivity: TaskDetailsActivity,
    private var onTaskEditOrDeleteListener: OnTaskEditOrDeleteListener,
    private var mTaskCommentModels: ArrayList<CommentsItem>?
) : RecyclerView.Adapter<TaskCommentListAdapter.ViewHolder>() {
    /**
     * Replaced by a fresh copy on each bind that has attachments, so it only holds the most
     * recently bound row's attachments; attachmentListAdapter likewise points at the last nested
     * adapter created and stays uninitialised until such a row is bound.
     */
    private var attchmentModel: ArrayList<ImageResponse> = ArrayList()
    internal lateinit var attachmentListAdapter: AttachmentListAdapter

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var commented_by_button: TextView = itemView.findViewById(R.id.commented_by_button)
        var tv_comment_text: TextView = itemView.findViewById(R.id.tv_comment_text)
        var editor_cotainer: LinearLayout = itemView.findViewById(R.id.editor_cotainer)
        var attachment_container: LinearLayout = itemView.findViewById(R.id.attachment_container)

        var img_task_edit: ImageView = itemView.findViewById(R.id.img_task_edit)
        var img_task_delete: ImageView = itemView.findViewById(R.id.img_task_delete)

        var tv_commented_by_userName: TextView = itemView.findViewById(R.id.tv_commented_by_userName)
        var tv_comment_date_text: TextView = itemView.findViewById(R.id.tv_comment_date_text)
        var recycler_attachment: RecyclerView = itemView.findViewById(R.id.recycler_attachment)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.task_comment_row, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Trims the name and splits it on runs of whitespace, so "  Ana   Ruiz " becomes ["Ana",
        // "Ruiz"] and yields "AR"; a null name throws here.
        val authorNameWords = mTaskCommentModels!![position].name!!.trim().split("\\s+".toRegex())
            .toTypedArray()
        // Only the first two words count, and substring needs both to be non-empty. A lone word
        // uses take(1), so an empty name gives "" instead of throwing.
        if (authorNameWords.size > 1) {
            holder.commented_by_button.text =
                authorNameWords[0].substring(0, 1).uppercase(Locale.getDefault()) + authorNameWords[1].substring(0, 1).uppercase(Locale.getDefault())
        } else {
            holder.commented_by_button.text =
                authorNameWords[0].take(1).uppercase(Locale.getDefault())
        }
        holder.tv_commented_by_userName.text = mTaskCommentModels!![position].name
        // On API 24+ these flags separate paragraphs, divs, lists, list items, headings and
        // blockquotes with single line breaks; older devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.tv_comment_text.text = Html.fromHtml(
                mTaskCommentModels!![position].text,
                Html.FROM_HTML_MODE_LEGACY or Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE
                    or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
                    or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM
                    or Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH
            )
        } else {
            holder.tv_comment_text.text = Html.fromHtml(mTaskCommentModels!![position].text)
        }

        // Visibility is set in both branches because rows are recycled, and a state left from an
        // earlier row would otherwise persist.
        if (mTaskCommentModels!![position].attachments != null && mTaskCommentModels!![position].attachments!!.size > 0) {
            holder.attachment_container.visibility = View.VISIBLE
            attchmentModel = ArrayList()
            attchmentModel.addAll(mTaskCommentModels!![position].attachments!!)

            attachmentListAdapter = AttachmentListAdapter(mActivity, attchmentModel)
            holder.recycler_attachment.adapter = attachmentListAdapter
        } else {
            holder.attachment_container.visibility = View.GONE
        }

        if (mTaskCommentModels!![position].commentDatetime != null) {
            holder.tv_comment_date_text.visibility = View.VISIBLE
            val mDate = StringBuilder()
            // Only the text before the first space of commentDatetime is parsed. The formatted
            // result must have at least three '-'-separated parts, or the indexing below throws.
            val commentDate: String = mActivity.dateHelper.getFormattedDateYYMMMDD(
                mActivity.dateHelper
                    .parseDateYYYYMMDD(mTaskCommentModels!![position].commentDatetime!!.split(' ').toTypedArray()[0])
            )
            // Reorders the formatted date parts into "month day, year"
            mDate.append(commentDate.split('-').toTypedArray()[1])
                .append(" ")
            mDate.append(commentDate.split('-').toTypedArray()[2])
                .append(", ")
            mDate.append(commentDate.split('-').toTypedArray()[0])
            // Formatted parts A-B-C become the label "B C, A".
            holder.tv_comment_date_text.text = mDate.toString()
        } else {
            holder.tv_comment_date_text.visibility = View.GONE
        }

        // Edit and delete icons appear only when the comment's userId matches the stored user; a
        // null initiateUser() result throws here.
        if (mTaskCommentModels!![position].userId == mActivity.localPreference.initiateUser()!!.userId) {
            holder.editor_cotainer.visibility = View.VISIBLE
        } else {
            holder.editor_cotainer.visibility = View.GONE
        }

        //on task deletion
        holder.img_task_delete.setOnClickListener {
            // Passes the position captured when this row was bound; refreshList rebinds all rows,
            // which renews it.
            onTaskEditOrDeleteListener.onTaskDeleted(
                position
            )
        }

        //on task edit
        holder.img_task_edit.setOnClickListener {
            onTaskEditOrDeleteListener.onTaskEdited(
                position
            )
        }
    }

    override fun getItemCount(): Int {
        // Throws if the adapter was built with a null list and refreshList has not been called
        // since.
        return mTaskCommentModels!!.size
    }

    fun getList(): ArrayList<CommentsItem> {
        // Returns the held list itself, so changes made through it are shown only after a notify
        // call such as the one in refreshList.
        return mTaskCommentModels!!
    }

    fun refreshList(_mTaskCommentModels: ArrayList<CommentsItem>) {
        // notifyDataSetChanged redraws all rows without item animations, whatever changed.
        mTaskCommentModels = _mTaskCommentModels
        notifyDataSetChanged()
    }
}
