/*
 * Wraps a list of PlaceDetails tiles; the list itself may be null.
 */
package de.renmeno.camping24.api.model

class PlaceModel(
    var tiles: MutableList<PlaceDetails>? = null
)
