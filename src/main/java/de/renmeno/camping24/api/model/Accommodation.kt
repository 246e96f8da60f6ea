/*
 * Holds one accommodation's rates, which getBestPrice scans for the lowest daily price.
 */
package de.renmeno.camping24.api.model

class Accommodation(
    var rates: MutableList<Rate>? = null
)
