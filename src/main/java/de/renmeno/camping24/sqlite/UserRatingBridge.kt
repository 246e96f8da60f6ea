/*
 * Declares UserRatingBridge, an empty class with no members or behaviour.
 */
package de.renmeno.camping24.sqlite

class UserRatingBridge {

}
