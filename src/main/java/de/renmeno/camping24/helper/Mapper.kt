/*
 * Lists a place's tile prns, empty for missing ones, null without tiles.
 */
package de.renmeno.camping24.helper

import de.renmeno.camping24.api.model.PlaceModel

object Mapper {
    fun getPrns(place: PlaceModel): List<String>? {
        return place.tiles?.map { it.prn ?: "" }
    }
}
