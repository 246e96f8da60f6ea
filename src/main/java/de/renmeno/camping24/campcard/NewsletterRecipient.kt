/*
 * Pairs an email recipient with the opt-in source of a newsletter request.
 */
package de.renmeno.camping24.campcard

data class NewsletterRecipient(
    val recipient: String,
    val optin_source: String
)
