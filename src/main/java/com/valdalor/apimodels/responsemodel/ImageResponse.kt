/*
 * Describes a file returned in JSON by its type, location, original name and size.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class ImageResponse {

    @JsonProperty("file_type")
    var fileType: String? = null

    @JsonProperty("location")
    var location: String? = null

    @JsonProperty("original_name")
    var originalName: String? = null

    /**
     * Size is read as Int, so a JSON number beyond the Int range fails the read.
     */
    @JsonProperty("size")
    var size: Int? = null
}
