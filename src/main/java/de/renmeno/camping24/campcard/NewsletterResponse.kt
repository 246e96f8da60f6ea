/*
 * Gson fills this from a JSON reply's status and message; either may be null.
 */
package de.renmeno.camping24.campcard

import com.google.gson.annotations.SerializedName

data class NewsletterResponse(
    @SerializedName("status") val status: String?,
    @SerializedName("message") val message: String?
)
