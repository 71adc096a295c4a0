/*
 * Parses a JSON response body with Jackson into model, reading the top-level data field unless
 * wrappedInData is false; a new ObjectMapper is made on each call.
 */
package com.valdalor.api

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.IOException

class ResponseObject<T> {
    var model: T? = null
        private set

    @JvmOverloads
    @Throws(IOException::class)
    fun parseApiData(responseBody: String, classType: Class<T>, wrappedInData: Boolean = true) {
        val mapper = ObjectMapper()
        // Lets an empty array stand for a missing object, giving null.
        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT)
        if (wrappedInData)
            model = mapper.treeToValue(mapper.readTree(responseBody).get("data"), classType)
        else
            model = mapper.treeToValue(mapper.readTree(responseBody), classType)

    }
}
