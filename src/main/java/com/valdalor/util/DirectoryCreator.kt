package com.valdalor.util

import android.content.Context
import android.os.Environment

import java.io.File

/**
 * Builds a path of the form root/subFolder/fileName. Only the folders are created; the file itself
 * is neither created nor opened.
 */
class DirectoryCreator
/**
 * constructor initializing the context instance
 *
 * @param context Caller context of the class
 */
    (
        /// <summary>
        /// Context instance of caller
        /// </summary>
        private val context: Context) {

    /**
     * the root directory name for creating new directory into external or internal storage
     * default value is Valdalor
     */
    var directoryName = "Valdalor"

    /**
     * subfolder created under root directory
     */
    var subFolder = "downloads"

    /**
     * name of the file which will be created under root directory or sub folder,
     * like cadActivity.csv for csv file or image.jpeg for a image file
     */
    var fileName = ""

    /**
     * set this value true if you want to create a folder in external  Environment.getExternalStorageDirectory(). default value is false
     *
     */
    var external: Boolean = false

    /**
     * create a file in internal or external storage
     *
     * @return `File` instance in which the data will be written
     */
    fun createFile(): File {

        var directory: File

        if (external) {

            val mCombinedPath = "$directoryName/$subFolder/"
            // mkdirs creates the root and the subfolder in one call.
            directory = File(Environment.getExternalStorageDirectory().toString(), mCombinedPath)

            if (!directory.exists()) {
                directory.mkdirs()
            }
        } else {
            // getDir creates an app-private directory if it is absent, so the mkdir below only
            // acts if it has since been removed.
            directory = context.getDir(directoryName, Context.MODE_PRIVATE)
            //Creating directory path
            if (!directory.exists()) {
                directory.mkdir()
            }

            //Creating sub folder path to the root directory
            directory = File(directory, subFolder)
            if (!directory.exists()) {
                // mkdir creates one level, which works because the parent was ensured above.
                directory.mkdir()
            }
        }

        //Finally creating the file path
        return File(directory, fileName)

    }


}
