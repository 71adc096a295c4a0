/*
 * Lets the user pick files, checks each one by MIME type or extension and by size, uploads
 * accepted files as multipart requests to the project's upload endpoint, and lists the uploaded
 * entries. The caller builds it with the secondary constructor, passing its activity, a title, the
 * list of files already uploaded and a callback. Uploads append to that same list object. The
 * system chooser is started on the caller's activity, so a picked file only reaches this dialog
 * when updateFileDataToList is called with its path. During an upload a loader blocks touches, and
 * rejections and errors appear in a snack bar that slides away after two seconds.
 */
package com.valdalor.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.andexert.library.RippleView
import com.androidnetworking.error.ANError
import com.androidnetworking.utils.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.rxandroidnetworking.RxAndroidNetworking
import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.adapter.FileListAdapter
import com.valdalor.api.EndPoints
import com.valdalor.api.ErrorResponse
import com.valdalor.apimodels.responsemodel.ImageResponse
import com.valdalor.interfaces.OnFileSelectionDone
import com.valdalor.util.CommonMethods
import com.valdalor.util.Constant
import com.valdalor.util.LocalPreference
import com.valdalor.util.PreferenceKeys
import java.io.File
import javax.inject.Inject
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Suppressed because the activity, title, list and callback arrive through the secondary
 * constructor rather than arguments; the system makes the dialog anew with the no-argument one.
 */
@SuppressLint("ValidFragment")
class FileChooserDialog() : DialogFragment() {
    /**
     * Set only by the secondary constructor. It is told when the user saves and when the server
     * reports an expired session.
     */
    internal lateinit var onFileSelectionDone: OnFileSelectionDone
    lateinit var fileListAdapter: FileListAdapter

    @Inject
    lateinit var localPreference: LocalPreference

    @BindView(R.id.snack_container)
    lateinit var snack_container: LinearLayout

    @BindView(R.id.loader)
    lateinit var loader: ImageView

    @BindView(R.id.file_container)
    lateinit var file_container: RecyclerView

    @BindView(R.id.progress_dialog)
    lateinit var progress_dialog: FrameLayout

    @BindView(R.id.imgvw_cross)
    lateinit var imgvw_cross: ImageView

    @BindView(R.id.tv_file_title)
    lateinit var tv_file_title: TextView

    @BindView(R.id.show_snack_txt)
    lateinit var show_snack_txt: TextView

    @BindView(R.id.tv_save_ripple)
    lateinit var tv_save_ripple: RippleView

    @BindView(R.id.txt_header)
    lateinit var tv_title: TextView
    /**
     * Replaced by the caller's list in the secondary constructor. onNext appends each uploaded
     * file's response to it.
     */
    var fileModels = ArrayList<ImageResponse>()
    internal var errorResponse: ErrorResponse? = null
    lateinit var title: String
    /**
     * Set to true by showSnack and back to false only when the hide animation ends. Upload errors
     * check it so that a second message does not replace one still on screen.
     */
    internal var isSnackShowing = false
    /**
     * The caller's activity. It is used for the adapter, Glide, the animations and
     * startActivityForResult, so it must be set before the dialog is created.
     */
    internal lateinit var mContext: AppCompatActivity
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity!!)
        val inflater: LayoutInflater = activity!!.layoutInflater
        val dialogView: View = inflater.inflate(R.layout.file_chooser_dialog, null)
        // Injection must run before any upload, because the upload reads the session token from
        // localPreference.
        MainApplication.getInstance().mainComponent!!.inject(this)
        // Binding must come before the listener and adapter setup below, since the bound views are
        // lateinit and would throw if read unbound.
        ButterKnife.bind(this, dialogView)
        builder.setView(dialogView)
        imgvw_cross.setOnClickListener(View.OnClickListener { dismiss() })
        initFileAdapter()
        tv_title.setText(title)
        // The selection is reported once the ripple animation has finished
        tv_save_ripple.setOnClickListener(View.OnClickListener {
            // The dialog is dismissed before the callback runs.
            tv_save_ripple.setOnRippleCompleteListener {
                dismiss()
                onFileSelectionDone.OnFileSelectionDone()
            }
        })
        tv_file_title.setOnClickListener(View.OnClickListener {
            // Any type may be picked here. The chosen file is only filtered later by
            // updateFileDataToList, and the result goes to mContext with Constant.fileSelectCode.
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            mContext.startActivityForResult(intent, Constant.fileSelectCode)
        })
        // The caller's list may already hold files from earlier uploads, so they are shown at
        // once.
        if (fileModels.size > 0) {
            fileListAdapter!!.refreshList(fileModels)
        }
        return builder.create()
    }

    private fun initFileAdapter() {
        fileListAdapter = FileListAdapter(mContext, fileModels)
        file_container.adapter = fileListAdapter
    }

    /**
     * Takes a picked file's path, which must not be null, and decides whether to upload it. The
     * check uses an exact match against Constant.fileTypes, or against Constant.extensions when no
     * MIME type is found. For example, "/docs/Report.PDF" with no MIME type gives "pdf" for the
     * extension lookup.
     */
    fun updateFileDataToList(path: String?) {
        val fileType = Utils.getMimeType(path)
        var isAllowedType = false
        if (fileType != null && fileType != "") {
            for (i in Constant.fileTypes!!.indices) {
                if (fileType == Constant.fileTypes!!.get(i)) isAllowedType = true
            }
        } else {
            var ext = getExt(path!!)
            if (ext != null && ext != "") {
                for (i in Constant.extensions!!.indices) {
                    if (ext == Constant.extensions!!.get(i)) isAllowedType = true
                }
            }
        }
        // Both divisions round down, so the limit is really below 26 MB. A file of 26,214,401
        // bytes gives 25,600 KB and 25 MB, and passes. A file of 27,262,976 bytes gives 26 MB and
        // is refused.
        val file = File(path!!)
        val length = file.length()
        val fileSizeInKB = length / 1024
        val fileSizeInMB = fileSizeInKB / 1024
        if (isAllowedType) {
            // A file counts as a duplicate when the last segment of its path equals the
            // originalName of a listed response. A duplicate is skipped without any message.
            if (fileModels.size > 0) {
                var isExist = false
                run {
                    var i = 0
                    while (i < fileModels.size) {
                        var listedName = fileModels.get(i).originalName
                        val pickedName = path.substring(path.lastIndexOf('/') + 1)
                        if (listedName == pickedName) {
                            isExist = true
                        }
                        i++
                    }
                }
                if (!isExist) {
                    if (fileSizeInMB <= 25) {
                        uploadFileToServer(fileType, path)
                    } else {
                        showSnack(R.string.filesize, true)
                    }
                }
            } else {
                if (fileSizeInMB <= 25) {
                    uploadFileToServer(fileType, path)
                } else {
                    showSnack(R.string.filesize, true)
                }
            }
        } else {
            showSnack(R.string.filetype, true)
        }
        // This refresh runs before any upload finishes, so a new file only appears when onNext
        // adds it.
        fileListAdapter!!.refreshList(fileModels)
    }

    /**
     * Sends the file as the "file" part, with the session token in the authorization header. The
     * request runs on the IO scheduler, and its callbacks are delivered on the main thread so they
     * can change views.
     */
    private fun uploadFileToServer(fileType: String, path: String) {
        val file = File(path)
        showLoading()
        RxAndroidNetworking.upload(EndPoints.baseUrl + "tasks/project/" + Constant.projectId + "/uploadfile")
                .addHeaders(Constant.authorization, localPreference.getString(PreferenceKeys.sessionToken))
                .addMultipartParameter(Constant.contentTypeHeader, "multipart/form-data")
                .addMultipartFile("file", file)
                .build()
                .getObjectObservable(ImageResponse::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ImageResponse> {
                    override fun onCompleted() {}
                    // Always hides the loader. Exceptions thrown while parsing the error or
                    // casting it are caught and printed, which leaves the dialog open. On a
                    // session error, OnSessionExpired fires after 2100 ms, just after the snack's
                    // 2000 ms hide timer.
                    override fun onError(e: Throwable) {
                        Log.i("Err", e.message)
                        hideLoading()
                        try {
                            errorResponse = CommonMethods.parseError(e)
                            if (errorResponse != null && errorResponse!!.message != null) {
                                if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message)) {
                                    if (!isSnackShowing) showSnack(R.string.session_expired, true)
                                    Handler().postDelayed({ onFileSelectionDone.OnSessionExpired() }, 2100)
                                } else if (!isSnackShowing) showSnack(errorResponse!!.message!!, true)
                            }
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }

                    // The originalName of the appended response is what later duplicate checks
                    // compare against.
                    override fun onNext(imageResponse: ImageResponse) {
                        hideLoading()
                        fileModels.add(imageResponse)
                        fileListAdapter!!.refreshList(fileModels)
                    }
                })
    }

    /**
     * The touch listener returns true, so the overlay swallows every touch and the list and
     * buttons beneath it cannot be used during an upload.
     */
    fun showLoading() {
        progress_dialog.visibility = View.VISIBLE
        val gifBuilder: RequestBuilder<GifDrawable> = Glide.with(mContext)
                .asGif()
                .load(R.drawable.loader_transparent)
        gifBuilder.into(loader)
        progress_dialog.setOnTouchListener { v, event -> true }
    }

    fun hideLoading() {
        progress_dialog.visibility = View.GONE
    }

    /**
     * Returns the lowercased text after the last dot, or null when there is no dot or the only dot
     * is at index 0. For example, "/a/B.TXT" gives "txt", but "/a.b/file" gives "b/file".
     */
    fun getExt(filePath: String): String? {
        val extensionPosition = filePath.lastIndexOf(".")
        var extension: String? = null
        if (extensionPosition > 0) {
            extension = filePath.substring(extensionPosition + 1)
            extension = extension.lowercase()
        }
        return extension
    }

    /**
     * Shows server messages given as text, while the Int overload below shows string resources.
     * Each call schedules its own 2000 ms hide, so a second call made soon after is hidden by the
     * first call's timer.
     */
    fun showSnack(message: String, isError: Boolean) {
        isSnackShowing = true
        if (isError) show_snack_txt.setBackgroundColor(resources.getColor(R.color.snack_red)) else show_snack_txt.setBackgroundColor(resources.getColor(R.color.snack_green))
        snack_container?.setVisibility(View.VISIBLE)
        show_snack_txt.setText(message)
        val slide_down: Animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_down)
        snack_container.startAnimation(slide_down)
        Handler().postDelayed({ hideSnack() }, 2000)
    }

    fun showSnack(message: Int, isError: Boolean) {
        isSnackShowing = true
        if (isError) show_snack_txt.setBackgroundColor(resources.getColor(R.color.snack_red)) else show_snack_txt.setBackgroundColor(resources.getColor(R.color.snack_green))
        snack_container?.setVisibility(View.VISIBLE)
        show_snack_txt.setText(message)
        val slide_down: Animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_down)
        snack_container.startAnimation(slide_down)
        Handler().postDelayed({ hideSnack() }, 2000)
    }

    /**
     * The view is set to GONE before the slide-up starts, and isSnackShowing is only cleared when
     * that animation ends.
     */
    private fun hideSnack() {
        snack_container?.setVisibility(View.GONE)
        val slide_up: Animation = AnimationUtils.loadAnimation(mContext, R.anim.slide_up_snack)
        snack_container.startAnimation(slide_up)
        slide_up.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                isSnackShowing = false
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    /**
     * This is the only path that sets the callback, activity, title and list. Creating the dialog
     * without it leaves those lateinit properties unset.
     */
    constructor(_mContext: AppCompatActivity, _title: String, _fileModels: ArrayList<ImageResponse>,
                onFileSelectionDone: OnFileSelectionDone) : this() {
        this.onFileSelectionDone = onFileSelectionDone
        mContext = _mContext
        title = _title
        fileModels = _fileModels
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made anew by the system (a rotation, a restored process), the dialog has lost its
        // caller's callback, so it closes instead of showing.
        if (savedInstanceState != null) { showsDialog = false; dismiss() }
    }
}
