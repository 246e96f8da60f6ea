package de.renmeno.camping24.api.model

/**
 * One image of a place; the app only counts them (PlaceDetails.images).
 */
class PincampImages
