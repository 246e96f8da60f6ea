/*
 * One price offer; only daily is read, by PlaceDetails.getBestPrice.
 */
package de.renmeno.camping24.api.model

class Rate(
    var total: Double? = null,
    var daily: Double? = null
)
