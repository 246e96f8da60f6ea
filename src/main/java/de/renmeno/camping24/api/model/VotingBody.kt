/*
 * Carries a rating with text, author fields, terms acceptance and travel date; every field
 * defaults to null.
 */
package de.renmeno.camping24.api.model

class VotingBody(
    var rating: Double? = null,
    var content: String? = null,
    var headline: String? = null,
    var nickname: String? = null,
    var email_digest: String? = null,
    var termsAccepted : Boolean? = null,
    var travelDateYear : Int? = null,
    var travelDateMonth : String? = null
)
