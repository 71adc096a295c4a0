/*
 * Shows and edits the signed-in user's name, email, phone and profile photo. onCreate inflates the
 * layout, binds its views through ViewHolder, wires the clicks, loads the stored user from
 * localPreference and fills the fields. Saving sends a PATCH with the trimmed text. Tapping the
 * photo runs a permission check on API 23+, then a chooser dialog, then the camera or gallery, and
 * onActivityResult passes a file path and bitmap to uploadProileImageToServer. Both requests run
 * on the io scheduler and call back on the main thread, and their success handlers store the
 * returned user with setUser. Their failure handlers show the server message, or log out after a
 * session error.
 */
package com.valdalor.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife

import com.andexert.library.RippleView
import com.androidnetworking.error.ANError
import com.google.android.material.snackbar.Snackbar
import com.rxandroidnetworking.RxAndroidNetworking
import com.valdalor.BaseActivity
import com.valdalor.MainApplication
import com.valdalor.R
import com.valdalor.api.EndPoints
import com.valdalor.apimodels.responsemodel.ProfileImageResponse
import com.valdalor.apimodels.responsemodel.ProfileResponseModel
import com.valdalor.apimodels.responsemodel.UserDetails
import com.valdalor.dialog.ChangePasswordDialog
import com.valdalor.util.CommonMethods
import com.valdalor.util.Constant
import com.valdalor.util.GlideApp
import com.valdalor.util.JsonObjectCreator
import com.valdalor.util.PreferenceKeys
import com.valdalor.util.RealFilePath
import com.valdalor.util.setUser

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

/**
 * Members used here but not declared here, such as localPreference, showSnack, isSnackShowing,
 * showLoading, errorResponse, forceLogOut and navigationHelper, come from BaseActivity.
 */
class MyProfieActivity : BaseActivity() {

    /**
     * A new dialog is assigned every time showChangePasswordDialog runs. Reading this before the
     * first open throws, because the property is lateinit.
     */
    lateinit var mChangePasswordDialog: ChangePasswordDialog

    /**
     * Loaded from preferences in onCreate and reloaded after each successful photo upload.
     * setUserProfile dereferences it with !!, so a missing stored user throws there.
     */
    internal var user: UserDetails? = null

    /**
     * Assigned in initView. Anything that touches it before initView has run throws.
     */
    lateinit var viewHolderProfile: ViewHolder

    /**
     * Request codes for the permission request and the two activity results. They must stay
     * distinct so the callbacks can tell the replies apart.
     */
    val PERMISSIONS_MULTIPLE_REQUEST = 123
    val REQUEST_CAMERA = 124
    val SELECT_FILE = 125

    /**
     * Holds the label of the last dialog item chosen in selectImage.
     */
    var userChoosenTask: String = ""
    /**
     * Local file path of the image most recently passed to the upload.
     */
    var imagePath: String = ""

    /**
     * Required by BaseActivity. This screen does nothing with push data.
     */
    override fun notificationPushData() {

    }

    /**
     * Required by BaseActivity. This screen reloads nothing when the company changes.
     */
    override fun getDataOnCompanyChanged() {

    }

    /**
     * The order matters: injection comes first, the view holder is built before the clicks that
     * use it, and user is loaded before setUserProfile reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mainComponent = MainApplication.instance.mainComponent
        // The !! throws if the application has not built its component yet.
        mainComponent!!.inject(this)

        initView()

        initProfileClicks()

        disableDrawerDrag()
        user = localPreference.initiateUser()

        // These calls set up the base activity's header for this screen: no profile badge, a back
        // arrow, and the profile title.
        hideProfile()
        setNavigationIcon(R.drawable.ic_arrow_home_back_white)
        setNavOnClick(View.OnClickListener { onBackPressed() })
        val txtHeader = resources.getString(R.string.profile_header)
        setWelcomeText(txtHeader)
        setUserProfile()
    }

    /**
     * Each click only registers a ripple-complete listener. The action itself runs from that
     * listener, not directly from the click.
     */
    private fun initProfileClicks() {
        viewHolderProfile.update_btn.setOnClickListener(View.OnClickListener {
            viewHolderProfile.update_btn.setOnRippleCompleteListener(RippleView.OnRippleCompleteListener {
                validateAndProceed()
            })
        })

        viewHolderProfile.change_password_btn.setOnClickListener(View.OnClickListener {
            viewHolderProfile.change_password_btn.setOnRippleCompleteListener(RippleView.OnRippleCompleteListener {
                showChangePasswordDialog()
            })
        })

        viewHolderProfile.user_profile_image.setOnClickListener(View.OnClickListener {
            checkVersion()
        })
    }

    /**
     * Runtime permissions exist only from API 23 (M). Below that they are granted at install, so
     * the chooser dialog opens straight away.
     */
    fun checkVersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            checkPermission()
        else
            selectImage()
    }

    /**
     * Items are matched by their label text, so each label in the array must match its comparison
     * string exactly.
     */
    private fun selectImage() {
        val items = arrayOf<CharSequence>("Take Photo", "Choose from Library", "Cancel")
        val builder = AlertDialog.Builder(this@MyProfieActivity)
        builder.setTitle("Add Photo!")
        builder.setItems(items) { dialog, item ->
            if (items[item] == "Take Photo") {
                userChoosenTask = "Take Photo"
                cameraIntent()
            } else if (items[item] == "Choose from Library") {
                userChoosenTask = "Choose from Library"
                galleryIntent()
            } else if (items[item] == "Cancel") {
                dialog.dismiss()
            }
        }
        builder.show()
    }

    /**
     * The empty check uses the untrimmed text. A name of only spaces passes here, and
     * updateProfile then trims it to an empty string.
     */
    fun validateAndProceed() {
        val edit_name = findViewById<EditText>(R.id.edit_name)
        if (TextUtils.isEmpty(edit_name.text.toString())) {
            // isSnackShowing keeps a second snack from stacking on one that is still shown.
            if (!isSnackShowing)
                showSnack(R.string.blank_name, true)
        } else {
            CommonMethods.hideSoftKeyboard(this@MyProfieActivity)
            updateProfile()
        }

    }

    /**
     * No EXTRA_OUTPUT is given, so the camera app returns only a small bitmap under the "data"
     * extra, which onCaptureImageResult reads.
     */
    private fun cameraIntent() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        startActivityForResult(intent, REQUEST_CAMERA)
    }

    /**
     * The picker returns a content URI in data.data. onSelectFromGalleryResult turns it into a
     * bitmap and a file path.
     */
    private fun galleryIntent() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE)
    }

    /**
     * The session token goes in the authorization header. Each field is trimmed with it <= ' ',
     * which strips spaces and control characters from both ends.
     */
    private fun updateProfile() {
        showLoading()

        val updateProfile = RxAndroidNetworking.patch(EndPoints.baseUrl + "accounts/update-profile")
                .addHeaders(Constant.authorization, localPreference.getString(PreferenceKeys.sessionToken))
                .addJSONObjectBody(JsonObjectCreator.prepareProfileJsonObject(viewHolderProfile.edit_name.text.toString().trim { it <= ' ' },
                        viewHolderProfile.edit_text_email.text!!.toString().trim { it <= ' ' },
                        viewHolderProfile.edit_text_phone.text!!.toString().trim { it <= ' ' }))
                .build()
                .getObjectObservable(ProfileResponseModel::class.java)
        // The network work runs on an io thread, and the callbacks run on the main thread, so they
        // may touch views directly.
        updateProfile.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : rx.Observer<ProfileResponseModel> {

                    override fun onError(e: Throwable) {
                        // The loader is hidden before any parsing, so it is cleared even when
                        // parsing throws.
                        hideLoading()
                        try {
                            // If parseError returns null, or the message is null, the user is
                            // shown nothing.
                            errorResponse = CommonMethods.parseError(e)
                            if (errorResponse != null) {
                                if (errorResponse!!.message != null) {
                                    // The cast assumes the error is an ANError. Any other
                                    // Throwable throws ClassCastException here, which the catch
                                    // below only logs.
                                    if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message)) {
                                        if (!isSnackShowing) {
                                            showSnack(R.string.session_expired, true)
                                        }
                                        // forceLogOut runs 2100 ms after the session-expired snack
                                        // is shown.
                                        Handler().postDelayed({
                                            forceLogOut()
                                        }, 2100)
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

                    override fun onCompleted() {

                    }

                    override fun onNext(response: ProfileResponseModel) {
                        hideLoading()
                        Log.i("response", response.toString())
                        // Only the stored copy is updated here. The in-memory user field keeps its
                        // earlier value until the next photo upload reloads it.
                        setUser(localPreference, response.user!!)
                        showSnack(R.string.profile_updated, false)
                    }
                })
    }

    fun showChangePasswordDialog() {
        val fm = supportFragmentManager
        // Tagged "addProject" in the fragment manager.
        mChangePasswordDialog = ChangePasswordDialog(this@MyProfieActivity)
        mChangePasswordDialog.show(fm, "addProject")
    }

    private fun checkPermission() {
        // Each check returns 0 when granted and -1 when denied, so the sum equals
        // PERMISSION_GRANTED only when all three are granted. For example, read granted, write
        // granted and camera denied gives 0 + 0 + -1 = -1, which requests again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                + ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

            // If no rationale is due for any of the three, the system dialog is requested
            // directly. Otherwise a persistent snackbar asks first, and its ENABLE action sends
            // the same request.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this@MyProfieActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(this@MyProfieActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) && !ActivityCompat.shouldShowRequestPermissionRationale(this@MyProfieActivity, Manifest.permission.CAMERA)) {
                // requestPermissions is an API 23 method, hence the guard.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), PERMISSIONS_MULTIPLE_REQUEST)
                }

                // Returning here means the chooser opens later, from onRequestPermissionsResult,
                // once all three are granted.
                return
            } else {
                Snackbar.make(findViewById<View>(android.R.id.content), "Please Grant Permissions to upload profile photo", Snackbar.LENGTH_INDEFINITE).setAction("ENABLE") {view ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA), PERMISSIONS_MULTIPLE_REQUEST)
                    }
                }.show()
            }
        } else {
            selectImage()
        }
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            // The indices follow the order of the requested array: 0 is read storage, 1 is write
            // storage, 2 is camera. An empty result array, as when the request is interrupted,
            // does nothing.
            PERMISSIONS_MULTIPLE_REQUEST -> if (grantResults.size > 0) {
                val cameraPermission = grantResults[2] == PackageManager.PERMISSION_GRANTED
                val writeExternalFile = grantResults[1] == PackageManager.PERMISSION_GRANTED
                val readExternalFile = grantResults[0] == PackageManager.PERMISSION_GRANTED

                // Only full consent opens the chooser. Any denial brings back the ENABLE snackbar,
                // which repeats the same request.
                if (cameraPermission && readExternalFile && writeExternalFile) {
                    selectImage()
                } else {
                    Snackbar.make(this.findViewById(android.R.id.content), "Please Grant Permissions to upload profile photo",
                            Snackbar.LENGTH_INDEFINITE).setAction("ENABLE"
                    ) { view ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                                    PERMISSIONS_MULTIPLE_REQUEST)
                        }
                    }.show()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored. For OK results, data is dereferenced with !! on
        // both paths.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data!!)
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data!!)
        }
    }

    private fun onSelectFromGalleryResult(data: Intent?) {
        var bm: Bitmap? = null
        if (data != null) {
            try {
                // If decoding fails, bm stays null and the upload still goes ahead. The preview
                // set on success then clears the image view.
                bm = MediaStore.Images.Media.getBitmap(applicationContext.contentResolver, data.data)
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }

        // The upload needs a filesystem path for File, so the content URI returned by the picker
        // is turned into one here; a URI that can't be read uploads nothing.
        imagePath = RealFilePath.getPath(this@MyProfieActivity, data!!.data) ?: return

        uploadProileImageToServer(imagePath, bm)
    }

    /**
     * The image goes up as a multipart part named "file". The view's own loadingPanel is used here
     * instead of showLoading.
     */
    private fun uploadProileImageToServer(path: String, bm: Bitmap?)
    {
        val file = File(path)
        viewHolderProfile.loadingPanel.visibility = View.VISIBLE

        RxAndroidNetworking.upload(EndPoints.baseUrl + "accounts/update-profile-picture")
                .addHeaders(Constant.authorization, localPreference.getString(PreferenceKeys.sessionToken))
                .addMultipartParameter(Constant.contentTypeHeader, "multipart/form-data")
                .addMultipartFile("file", file)
                .build()
                .getObjectObservable(ProfileImageResponse::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : rx.Observer<ProfileImageResponse> {
                    override fun onError(e: Throwable) {
                        Log.i("Err", e.message)
                        // Error handling matches updateProfile: session errors show a snack and
                        // log out after 2100 ms, other messages are shown, and parse or cast
                        // failures are only logged.
                        viewHolderProfile.loadingPanel.visibility = View.GONE
                        try {
                            errorResponse = CommonMethods.parseError(e)
                            if (errorResponse != null) {
                                if (errorResponse!!.message != null) {
                                    if (CommonMethods.checkSessionError((e as ANError).errorCode, errorResponse!!.message)) {
                                        if (!isSnackShowing) {
                                            showSnack(R.string.session_expired, true)
                                        }
                                        Handler().postDelayed({
                                            forceLogOut()
                                        }, 2100)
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

                    override fun onCompleted() {

                    }

                    override fun onNext(response: ProfileImageResponse) {
                        viewHolderProfile.loadingPanel.visibility = View.GONE
                        Log.i("Response", response.profileImageData.profileImage)
                        // The user is re-read from preferences, so the name saved by updateProfile
                        // is kept. Only profile_image is replaced, with the server's value.
                        user = localPreference.getUser()
                        user!!.profile_image = response.profileImageData.profileImage
                        setUser(localPreference, user!!)
                        // The preview shows the local bitmap rather than reloading the image from
                        // the server.
                        viewHolderProfile.user_profile_image.setImageBitmap(bm)
                    }
                })
    }

    private fun onCaptureImageResult(data: Intent) {
        // This is the small thumbnail the camera returns without EXTRA_OUTPUT. A missing extras
        // bundle throws at the !!.
        val thumbnail = data.extras!!.get("data") as Bitmap
        val bytes = ByteArrayOutputStream()
        // The bitmap is compressed to JPEG at quality 90 in memory. It is then written to the
        // external storage root, named by the current time in milliseconds plus ".jpg".
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes)

        val destination = File(Environment.getExternalStorageDirectory(),
                System.currentTimeMillis().toString() + ".jpg")

        var fo: FileOutputStream?
        try {
            destination.createNewFile()
            fo = FileOutputStream(destination)
            // use closes the stream even when the write throws.
            fo.use { it.write(bytes.toByteArray()) }
            // imagePath changes only when the write succeeds. On failure nothing is uploaded.
            imagePath =  destination.absolutePath
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }

        uploadProileImageToServer(imagePath, thumbnail)

        // The preview is set as soon as the upload starts. A successful upload sets the same
        // bitmap again.
        viewHolderProfile.user_profile_image.setImageBitmap(thumbnail)
    }

    private fun setUserProfile() {
        viewHolderProfile.edit_name.setText(user!!.name)
        viewHolderProfile.edit_text_email.setText(user!!.email)
        // The phone field is filled only when mobile is neither null nor empty. Otherwise the
        // field keeps whatever the layout gives it.
        if (user!!.mobile != null) {
            if (!user!!.mobile.equals("")) {
                viewHolderProfile.edit_text_phone.setText(user!!.mobile)
            }
        }

        // The URL is baseUrl + uploads + the stored profile_image file name. The placeholder shows
        // until Glide loads the image. getUser()!! throws if no user is stored.
        GlideApp.with(this)
                .load(EndPoints.baseUrl + Constant.uploads + localPreference.getUser()!!.profile_image)
                .centerCrop()
                .placeholder(R.drawable.user_placeholder)
                .into(viewHolderProfile.user_profile_image)
    }

    private fun initView() {
        // The view is inflated without a parent and handed to the base activity's
        // inflateContentView. ViewHolder binds its ids within that view.
        val myProfileView = LayoutInflater.from(this).inflate(R.layout.activity_my_profile, null, false)
        inflateContentView(myProfileView)
        viewHolderProfile = ViewHolder(myProfileView)
    }

    /**
     * ButterKnife fills the annotated fields in init. Each id must exist in activity_my_profile,
     * or binding fails.
     */
    class ViewHolder(view: View) {
        @BindView(R.id.edit_name)
        lateinit var edit_name: EditText
        @BindView(R.id.edit_text_email)
        lateinit var edit_text_email: EditText
        @BindView(R.id.edit_text_phone)
        lateinit var edit_text_phone: EditText
        @BindView(R.id.update_btn)
        lateinit var update_btn: RippleView
        @BindView(R.id.change_password_btn)
        lateinit var change_password_btn: RippleView
        @BindView(R.id.loadingPanel)
        lateinit var loadingPanel: RelativeLayout
        @BindView(R.id.user_profile_image)
        lateinit var user_profile_image: ImageView

        init {
            ButterKnife.bind(this, view)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home arrow calls super.onBackPressed directly, so navigationHelper.finish in
            // this class's onBackPressed does not run on this path. The method returns true for
            // every item.
            android.R.id.home -> super.onBackPressed()
        }
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after the normal back handling has finished the activity.
        navigationHelper.finish(this@MyProfieActivity)
    }

    override fun attachBaseContext(newBase: Context) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))


    }

    override fun onResume() {
        super.onResume()
        // Portrait is locked only below API 26 (O). The full-screen flags are reapplied on every
        // resume.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        CommonMethods.fullScreencall(this.window.decorView)

    }
}
