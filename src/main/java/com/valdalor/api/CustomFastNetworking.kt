/*
 * Builds GET, POST and PUT requests for the API with RxAndroidNetworking, logging each call to
 * Firebase Analytics before building it. Every method joins EndPoints.baseUrl with apiUrl, sends
 * the device's default time-zone ID in a header, and returns the built request to the caller. A
 * session token, a content type or a JSON body is added only when it is non-empty or non-null, so
 * callers pass an empty string or null to leave one out.
 */
package com.valdalor.api

import com.rxandroidnetworking.RxANRequest
import com.rxandroidnetworking.RxAndroidNetworking
import com.valdalor.MainApplication
import com.valdalor.util.CommonMethods
import com.valdalor.util.Constant
import org.json.JSONObject
import java.util.TimeZone

/**
 * Builds requests against EndPoints.baseUrl. apiUrl is appended as-is, so endpoint strings must
 * not start with a slash.
 */
object CustomFastNetworking {

    fun callgetApi(sessionToken: String, apiUrl: String): RxANRequest {
        // The event name is the relative endpoint, while the bundle gets the full URL.
        MainApplication.instance.firebaseAnalytics.logEvent(apiUrl, CommonMethods!!.prepareBundle(EndPoints.baseUrl + apiUrl))
        // An empty token sends the request without an authorization header; only the time zone is
        // set.
        return if (sessionToken == "") {
            RxAndroidNetworking.get(EndPoints.baseUrl + apiUrl)
                    .addHeaders(Constant.timeZone, TimeZone.getDefault().id)
                    .build()
        } else {
            RxAndroidNetworking.get(EndPoints.baseUrl + apiUrl)
                    .addHeaders(Constant.authorization, sessionToken)
                    .addHeaders(Constant.timeZone, TimeZone.getDefault().id)
                    .build()
        }
    }

    fun callPostApi(sessionToken: String, contentType: String, apiUrl: String, jsonObject: JSONObject?): RxANRequest {
        MainApplication.instance.firebaseAnalytics.logEvent(apiUrl, CommonMethods!!.prepareBundle(EndPoints.baseUrl + apiUrl))
        val postRequestBuilder = RxAndroidNetworking.post(EndPoints.baseUrl + apiUrl)
        postRequestBuilder.addHeaders(Constant.timeZone, TimeZone.getDefault().id)
        if (sessionToken != "") {
            postRequestBuilder.addHeaders(Constant.authorization, sessionToken)
        }
        // An empty content type adds no content-type header of its own.
        if (contentType != "") {
            postRequestBuilder.addHeaders(Constant.contentTypeHeader, contentType)
        }
        if (jsonObject != null)
            postRequestBuilder.addJSONObjectBody(jsonObject)
        return postRequestBuilder.build()
    }

    fun callPutApi(sessionToken: String, contentType: String, apiUrl: String, jsonObject: JSONObject?): RxANRequest {
        MainApplication.instance.firebaseAnalytics.logEvent(apiUrl, CommonMethods!!.prepareBundle(EndPoints.baseUrl + apiUrl))
        val putRequestBuilder = RxAndroidNetworking.put(EndPoints.baseUrl + apiUrl)
        putRequestBuilder.addHeaders(Constant.timeZone, TimeZone.getDefault().id)
        if (sessionToken != "") {
            putRequestBuilder.addHeaders(Constant.authorization, sessionToken)
        }
        if (contentType != "") {
            putRequestBuilder.addHeaders(Constant.contentTypeHeader, contentType)
        }
        if (jsonObject != null)
            putRequestBuilder.addJSONObjectBody(jsonObject)

        return putRequestBuilder.build()

    }
}
