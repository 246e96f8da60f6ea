/*
 * Sorts entries in place by descending saved favourite position, so unpositioned ones (100000)
 * come first; every item must be a PreviewEntry.
 */
package de.renmeno.camping24.helper

import de.renmeno.camping24.entries.Entry
import de.renmeno.camping24.entries.PreviewEntry

class ListUtils {

    fun sortItems(items: MutableList<Entry>, favoriteHelper: FavoriteHelper) {
        items.sortByDescending {
            favoriteHelper!!.getFavoritePosition(
                (it as PreviewEntry).evaid
            )
        }
    }
}
