/*
 * Jackson maps a JSON object's "status" and "data" keys onto these fields; a missing key leaves
 * its getter returning null.
 */
package com.valdalor.apimodels.responsemodel;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProfileImageResponse {

    @JsonProperty("status")
    private Boolean status;

    @JsonProperty("data")
    private ProfileImageData profileImageData;


    public ProfileImageData getProfileImageData() {
        return profileImageData;
    }

    public Boolean getStatus() {
        return status;
    }
}
