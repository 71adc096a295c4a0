/*
 * Plain holder for two integer image values and a file type, which start at zero and empty.
 */
package com.valdalor.apimodels.responsemodel

class ImageModel {

    var imageDrawable:Int = 0
    var smallimageDrawable:Int = 0
    var filetype:String=""
}
