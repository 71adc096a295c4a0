/*
 * Every read and write goes through one private preferences file, opened again on each call, so
 * this object caches nothing. Strings are stored as given. The user and the company list pass
 * through gson both ways. clearPreferences wipes both kinds at once.
 */
package com.valdalor.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdalor.apimodels.responsemodel.CompanyResponse;
import com.valdalor.apimodels.responsemodel.UserDetails;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The app's stored values: strings under PreferenceKeys, the signed-in user and the company list,
 * the last two as Gson JSON. mContext and gson are injected after construction, so the
 * SharedPreferences are opened on first use.
 */
public class LocalPreference {
    private static final String PREFERENCES_NAME = "valdalor_preferences";
    private static final String USER = "user";

    @Inject
    Context mContext;

    @Inject
    Gson gson;

    @Inject
    public LocalPreference() {
    }

    private SharedPreferences preferences() {
        // Throws while mContext has not been injected.
        return mContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or null when there is none.
     */
    public String getString(String key) {
        return preferences().getString(key, null);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background; a getString right after still sees the new
        // value.
        preferences().edit().putString(key, value).apply();
    }

    /**
     * A new copy of the stored user on each call, or null before anyone has signed in.
     */
    public UserDetails getUser() {
        // With nothing stored, getString gives null and Gson's fromJson returns null for it.
        return gson.fromJson(getString(USER), UserDetails.class);
    }

    public void setUser(UserDetails user) {
        putString(USER, gson.toJson(user));
    }

    public UserDetails initiateUser() {
        return getUser();
    }

    /**
     * The company list stored under PreferenceKeys.companyDetails; empty when none is stored.
     */
    public List<CompanyResponse> initiateCompanyDetails() {
        // The TypeToken carries the element type, so the items come back as CompanyResponse
        // objects and not as maps.
        List<CompanyResponse> companies = gson.fromJson(getString(PreferenceKeys.companyDetails),
                new TypeToken<List<CompanyResponse>>() {}.getType());
        return companies != null ? companies : new ArrayList<CompanyResponse>();
    }

    public void clearPreferences() {
        // Removes the session token, the user and every other key in this file.
        preferences().edit().clear().apply();
    }
}
