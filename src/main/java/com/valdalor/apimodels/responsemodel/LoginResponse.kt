/*
 * Maps a login reply: an id with its ttl and created time, the user id and details, and the user's
 * companies.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class LoginResponse {

    /**
     * The list and each of its entries may be null, so check each entry before use.
     */
    @field:JsonProperty("companies")
    val companies: List<CompanyResponse?>? = null

    @field:JsonProperty("created")
    val created: String? = null

    @field:JsonProperty("id")
    val id: String? = null

    /**
     * Read as Long.
     */
    @field:JsonProperty("ttl")
    val ttl: Long? = null

    @field:JsonProperty("user")
    val user: UserDetails? = null

    @field:JsonProperty("userId")
    val userId: Int? = null
}
