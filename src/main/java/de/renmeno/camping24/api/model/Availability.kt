package de.renmeno.camping24.api.model

/**
 * Bookable offers of one category ("pitch" for a pitch) with their accommodations.
 */
class Availability(
    var category: String? = null,
    var accommodations: MutableList<Accommodation>? = null
)
