package de.renmeno.camping24.helper.prn_mapping

/**
 * One entry of assets/mapping.json: the Pincamp reference (prn) of the camping place whose evaid
 * is adac_ref.
 */
class PrnMap(val prn: String?, val adac_ref: String?)
