/*
 * Mutable model of one place whose derived price walks availabilities, then accommodations, then
 * rates.
 */
package de.renmeno.camping24.api.model

import kotlin.math.roundToInt

class PlaceDetails(
    var bookable: Boolean? = false,
    var prn: String? = null,
    var images: MutableList<PincampImages>? = null,
    var adac_prices: AdacPrices? = null,
    var average_user_rating: Double? = null,
    var userRatingCount: Int? = null,
    var name: String? = null,
    var path: String? = null,
    var ctaLink: String? = null,
    var availabilities: MutableList<Availability>? = null
) {
    // Lowest daily rate of the first pitch accommodation; rates without a daily price sort last
    fun getBestPrice(): Int? {
        // Any null link in the chain returns null. For example, dailies 45.5 and null pick 45.5,
        // which is returned as 46, while all-null dailies return null.
        return availabilities
            ?.firstOrNull { it.category == "pitch" }
            ?.accommodations
            ?.firstOrNull()
            ?.rates
            ?.minByOrNull { it.daily ?: 10000000.0 }
            ?.daily
            ?.roundToInt()
    }
}
