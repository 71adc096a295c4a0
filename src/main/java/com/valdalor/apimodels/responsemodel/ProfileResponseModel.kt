/*
 * Holds a status flag plus the user's details, which arrive under the JSON data key.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonProperty

class ProfileResponseModel {

    @field:JsonProperty("status")
    var status: Boolean? = null

    @field:JsonProperty("data")
    var user: UserDetails? = null
}
