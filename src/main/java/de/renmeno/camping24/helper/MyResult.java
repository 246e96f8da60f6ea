/*
 * Pairs a list of entries with a list of marker elements, held as final public references.
 */
package de.renmeno.camping24.helper;

import de.renmeno.camping24.entries.Entry;

import java.util.ArrayList;

public class MyResult {
	public final ArrayList<Entry> plaetze;
	public final ArrayList<MarkerElement> positions;
	public MyResult(ArrayList<Entry> plaetze, ArrayList<MarkerElement> positions) {
		this.plaetze = plaetze;
		this.positions = positions;
	}
}
