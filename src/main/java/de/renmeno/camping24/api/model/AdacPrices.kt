package de.renmeno.camping24.api.model

/**
 * The ADAC prices of a place (PlaceDetails.adac_prices); the app reads none of them.
 */
class AdacPrices
