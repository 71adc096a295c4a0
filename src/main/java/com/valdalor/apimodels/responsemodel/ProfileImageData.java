package com.valdalor.apimodels.responsemodel;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Profile image data attached to a response
 */
public class ProfileImageData {

    /**
     * Jackson fills this private field from the "profile_image" key, even without a setter. It
     * stays null when the key is absent.
     */
    @JsonProperty("profile_image")
    private String profileImage;

    public String getProfileImage() {
        return profileImage;
    }
}
