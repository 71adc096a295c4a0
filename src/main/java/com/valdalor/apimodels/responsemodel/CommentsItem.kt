/*
 * Binds one comment: text, author name, email and user id, comment id, status, a timestamp and
 * attached ImageResponse entries. Unknown keys are ignored and absent ones leave null.
 */
package com.valdalor.apimodels.responsemodel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class CommentsItem{

	@JsonProperty(value = "text")
	val text: String? = null

	/**
	 * The list may be null.
	 */
	@JsonProperty(value = "attachments")
	val attachments: List<ImageResponse>? = null

	@JsonProperty(value = "email")
	val email: String? = null

	@JsonProperty(value = "comment_id")
	val commentId: String? = null

	@JsonProperty(value = "name")
	val name: String? = null

	@JsonProperty(value = "status")
	val status: String? = null

	@JsonProperty(value = "user_id")
	val userId: Int? = null

	/**
	 * The datetime stays an unparsed string; any parsing is left to callers.
	 */
	@JsonProperty(value = "comment_datetime")
	val commentDatetime: String? = null

}
