package com.valdalor.apimodels.responsemodel

/**
 * This is a plain holder, not a JSON mapping. Both drawable ints start at 0 and filetype starts
 * empty until set.
 */
class ImageModel {

    fun getImageDrawable(): Int {
        return imageDrawable
    }

    fun setImageDrawable(imageDrawable: Int) {
        this.imageDrawable = imageDrawable
    }
    fun getSmallimageDrawable(): Int {
        return smallimageDrawable
    }

    fun setSmallimageDrawable(smallimageDrawable: Int) {
        this.smallimageDrawable = smallimageDrawable
    }

    private var imageDrawable:Int = 0
    private var smallimageDrawable:Int = 0
    var filetype:String=""
}
