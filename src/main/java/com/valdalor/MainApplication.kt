/*
 * Sets up app-wide state when the process starts. It publishes itself as a static instance,
 * initializes Firebase, builds and injects the Dagger component, sets a default Calligraphy font,
 * and configures AndroidNetworking to parse with Jackson. It then fills three lookup tables and
 * hands them to Constant: accepted MIME types, accepted extensions, and icon pairs per file
 * category. The tables are built once in onCreate, and Firebase Analytics is obtained last.
 */
package com.valdalor

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.androidnetworking.AndroidNetworking
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.jacksonandroidnetworking.JacksonParserFactory
import com.valdalor.apimodels.responsemodel.ImageModel
import com.valdalor.dagger.DaggerMainComponent
import com.valdalor.dagger.MainComponent
import com.valdalor.util.Constant
import uk.co.chrisjenx.calligraphy.CalligraphyConfig

class MainApplication : Application() {

    /**
     * instance is lateinit, so reading it before onCreate assigns it throws
     * UninitializedPropertyAccessException. The JvmName on its getter avoids a JVM signature clash
     * with the explicit getInstance() function.
     */
    companion object {
        @get:JvmName("instanceProperty") lateinit var instance: MainApplication
            internal set
        fun getInstance(): MainApplication = instance
    }
    /**
     * Filled by prepareAvailableFileTypes with 26 MIME types; extenstions receives 25 bare
     * extensions without dots.
     */
    var fileTypes = ArrayList<String>()
    var extenstions = ArrayList<String>()
    var mainComponent: MainComponent? = null
    /**
     * Each entry pairs a filetype category string with a large and a small drawable resource id.
     */
    var imageModels : ArrayList<ImageModel> = ArrayList()
    /**
     * Assigned only at the end of onCreate, so reading it earlier in startup throws.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics
        private set

    override fun onCreate() {
        // Assigned before super.onCreate and the rest of setup, so anything triggered later in
        // startup can already reach getInstance().
        MainApplication.instance = this
        super.onCreate()
        FirebaseApp.initializeApp(this)
        // The component must exist before inject(this) fills this object's injected members; the
        // !! relies on the assignment just above.
        mainComponent = DaggerMainComponent.builder().build()
        mainComponent!!.inject(this)

        CalligraphyConfig.initDefault(
            CalligraphyConfig.Builder()
                .setDefaultFontPath("Ubuntu-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()
        )
        // The library is initialized before its parser factory is set; responses are then parsed
        // with Jackson.
        AndroidNetworking.initialize(applicationContext)
        AndroidNetworking.setParserFactory(JacksonParserFactory())
        prepareAvailableFileTypes()
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    /**
     * attachBaseContext runs before onCreate, so MultiDex is installed before onCreate touches
     * classes that may live in secondary dex files.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    /**
     * Lists are only appended to and never cleared, so a second call would add every entry again.
     */
    private fun prepareAvailableFileTypes() {
        fileTypes.add("image/jpeg")
        fileTypes.add("image/bmp")
        fileTypes.add("image/png")
        fileTypes.add("image/gif")
        fileTypes.add("video/mp4")
        fileTypes.add("application/mp4")
        fileTypes.add("video/3gpp")
        fileTypes.add("video/webm")
        fileTypes.add("application/msword")
        fileTypes.add("application/docx")
        fileTypes.add("application/pdf")
        fileTypes.add("application/vnd.openxmlformats-officedocument.wordprocessingml.document")
        fileTypes.add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
        fileTypes.add("application/vnd.oasis.opendocument.spreadsheet")
        fileTypes.add("application/vnd.oasis.opendocument.text")
        fileTypes.add("text/plain")
        fileTypes.add("application/vnd.openxmlformats-officedocument.presentationml.presentation")
        fileTypes.add("application/vnd.ms-powerpoint")
        fileTypes.add("application/vnd.ms-excel")
        fileTypes.add("text/csv")
        fileTypes.add("application/octet-stream")
        fileTypes.add("application/rtf")
        fileTypes.add("image/vnd.adobe.photoshop")
        fileTypes.add("application/postscript")
        fileTypes.add("application/zip")
        fileTypes.add("application/x-zip-compressed")

        // Constant.fileTypes receives this property's list, so the type table is filled before the
        // Constant field is set.
        Constant.fileTypes = fileTypes

        extenstions.add("png")
        extenstions.add("jpeg")
        extenstions.add("jpg")
        extenstions.add("gif")
        extenstions.add("ai")
        extenstions.add("psd")
        extenstions.add("ps")
        extenstions.add("svg")
        extenstions.add("3gp")
        extenstions.add("mp4")
        extenstions.add("webm")
        extenstions.add("doc")
        extenstions.add("docx")
        extenstions.add("odt")
        extenstions.add("rtf")
        extenstions.add("pdf")
        extenstions.add("xls")
        extenstions.add("xlsx")
        extenstions.add("ods")
        extenstions.add("csv")
        extenstions.add("xlr")
        extenstions.add("ppt")
        extenstions.add("pptx")
        extenstions.add("txt")
        extenstions.add("zip")


        Constant.extensions = extenstions

        // The same variable is reassigned to a fresh ImageModel for each category, so every list
        // entry is a distinct object. Eight categories are added in order: application, doc, xls,
        // pdf, zip, image, video, text.
        var imageModel = ImageModel()
        imageModel.filetype = "application"
        imageModel.imageDrawable = R.drawable.word
        imageModel.smallimageDrawable = R.drawable.ic_word_small
        imageModels.add(imageModel)

        // Both "application" and "doc" map to the word drawables.
        imageModel = ImageModel()
        imageModel.filetype = "doc"
        imageModel.imageDrawable = R.drawable.word
        imageModel.smallimageDrawable = R.drawable.ic_word_small
        imageModels.add(imageModel)

        imageModel = ImageModel()
        imageModel.filetype = "xls"
        imageModel.imageDrawable = R.drawable.excel
        imageModel.smallimageDrawable = R.drawable.ic_excel_small
        imageModels.add(imageModel)

        imageModel = ImageModel()
        imageModel.filetype = "pdf"
        imageModel.imageDrawable = R.drawable.pdf
        imageModel.smallimageDrawable = R.drawable.ic_pdf_small
        imageModels.add(imageModel)

        imageModel = ImageModel()
        imageModel.filetype = "zip"
        imageModel.imageDrawable = R.drawable.zip
        imageModel.smallimageDrawable = R.drawable.ic_zip_small
        imageModels.add(imageModel)

        imageModel = ImageModel()
        imageModel.filetype = "image"
        imageModel.imageDrawable = R.drawable.image
        imageModel.smallimageDrawable = R.drawable.ic_image_small
        imageModels.add(imageModel)

        imageModel = ImageModel()
        imageModel.filetype = "video"
        imageModel.imageDrawable = R.drawable.video
        imageModel.smallimageDrawable = R.drawable.ic_video_small
        imageModels.add(imageModel)

        imageModel = ImageModel()
        imageModel.filetype = "text"
        imageModel.imageDrawable = R.drawable.text
        imageModel.smallimageDrawable = R.drawable.ic_text_small
        imageModels.add(imageModel)

        // The finished list of eight models is handed to Constant only after all entries are
        // added.
        Constant.imagModel = imageModels
    }
}
