/*
 * Retrofit service definition for place tiles, reviews and review flags. Each request carries an
 * absolute URL, so Retrofit ignores the base URL. Fixed query parameters written into the URL are
 * kept, and @Query arguments are appended after them.
 */
package de.renmeno.camping24.api

import de.renmeno.camping24.api.model.PlaceModel
import de.renmeno.camping24.api.model.VotingModel
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Single

interface VotingApi {

    /**
     * Same endpoint as getPlacesByUserRating, but as a suspend call returning the raw Response.
     */
    @GET("https://www.pincamp.de/api/tiles/v1/tiles?prn-only&limit=10000")
    suspend fun getPlacesByUserRatingNew(@Query("user-reviews") userReviews: String): Response<PlaceModel>

    @GET("https://www.pincamp.de/api/reviews/{prn}")
    fun getVotingsForCampsite(@Path ("prn") sku: String): Single<List<VotingModel>>

    @get:GET("https://camping360.shared-services.aws.pincamp.io/data/dev/bookable-campsites.json")
    val bookablePlacesOld: Single<PlaceModel>


    @get:GET("https://www.pincamp.de/api/tiles/v1/tiles?prn-only&bookable=1&limit=10000")
    val bookablePlaces:  Single<PlaceModel>

    /**
     * PincampApi passes both dates already converted to yyyy-MM-dd.
     */
    @GET("https://www.pincamp.de/api/tiles/v2/list-tiles?adults=2&category=pitch&prn-only&limit=10000")
    fun getAvailablePlaces(@Query("date_from") anreize_date: String , @Query("date_to") abreize_date: String ): Single<List<PlaceModel>>

    @GET("https://www.pincamp.de/campingplaetze/camp-arena-kazela?children=&adults=2&edited=true")
    fun getBookablePlaces(@Query("date_from") anreize_date: String , @Query("date_to") abreize_date: String ): Single<List<PlaceModel>>

    @GET("https://pincamp.de/v1/tiles/")
    fun getPlaceDetails(@Query("prn") sku: String): Single<PlaceModel>

    @GET("https://www.pincamp.de/api/tiles/v1/tiles?prn-only&limit=10000")
    fun getPlacesByUserRating(@Query("user-reviews") userReviews: String): Single<PlaceModel>

    /**
     * Two overloads share one URL; Kotlin picks between them by argument count, and PincampApi
     * calls the three-argument form.
     */
    @GET("https://www.pincamp.de/api/tiles/v2/list-tiles?adults=2&category=pitch&limit=10000")
    fun getPricesForPlace(@Query("prn") sku: String): Single<List<PlaceModel>>

    @GET("https://www.pincamp.de/api/tiles/v2/list-tiles?adults=2&category=pitch&limit=10000")
    fun getPricesForPlace(@Query("date_from") anreize_date: String , @Query("date_to") abreize_date: String, @Query("prn") sku: String ): Single<List<PlaceModel>>

    // Set a new Flag for a Voting
    @PUT("https://www.pincamp.de/campsites/{prn}/reviews/{uuid}/flag")
     fun putReportVoting(@Path ("prn") placeid: String , @Path("uuid") uuid: String) : Single<Unit>

}
