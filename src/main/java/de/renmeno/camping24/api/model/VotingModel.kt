package de.renmeno.camping24.api.model

/**
 * One review of a place. uuid identifies it for hiding and reporting; inserted is the UTC time
 * "yyyy-MM-dd'T'HH:mm:ss".
 */
class VotingModel(
    var uuid: String = "",
    var inserted: String? = null,
    var body: VotingBody? = null
)
