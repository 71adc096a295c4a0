/*
 * Maps a subscription plan: its titles, monthly and yearly prices, status, recommended flag and
 * feature list. All fields are private vars that Jackson sets through their annotations, and
 * unknown keys are ignored.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class PlanDetails {

    @JsonProperty("created_by")
    private var createdBy: Int? = null

    @JsonProperty("created_date")
    private var createdDate: String? = null

    /**
     * Each entry becomes a FeaturesItem with a name, a display name and a value.
     */
    @JsonProperty("features")
    private var features: List<FeaturesItem>? = null

    /**
     * Bound to the key isRecommanded exactly as spelled.
     */
    @JsonProperty("isRecommanded")
    private var isRecommanded: Boolean? = null

    @JsonProperty("plan_name")
    private var planName: String? = null

    @JsonProperty("plan_subtitle")
    private var planSubtitle: String? = null

    @JsonProperty("plan_title")
    private var planTitle: String? = null

    @JsonProperty("price_monthly")
    private var priceMonthly: Int? = null

    @JsonProperty("price_yearly")
    private var priceYearly: Int? = null

    @JsonProperty("status")
    private var status: String? = null

    @JsonProperty("subscription_id")
    private var subscriptionId: Int? = null

}
