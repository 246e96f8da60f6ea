/*
 * Builds one shared Retrofit client and exposes place, review and booking requests as Singles that
 * run off the main thread and deliver their results on it. Kotlin initialises the object's
 * properties top to bottom on first access, so the builders, the OkHttp client, Retrofit and then
 * the service proxies are created in that order. Every request method delegates to votingAPI, and
 * the date-based ones first convert day.month.year input into year-month-day.
 */
package de.renmeno.camping24.api

import com.facebook.stetho.okhttp3.StethoInterceptor
import com.localebro.okhttpprofiler.OkHttpProfilerInterceptor
import de.renmeno.camping24.api.model.PlaceModel
import de.renmeno.camping24.api.model.VotingModel
import de.renmeno.camping24.helper.ApiHost
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

object PincampApi {
    public const val BASE_URL = "https://www.pincamp.de/"

    private val retrofitBuilder = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())

    /**
     * Stetho is added at network level, so it sees each request as sent on the wire; the two
     * application interceptors run once per call, in the order added. Reads time out after 30
     * seconds.
     */
    private val httpClientBuilder = OkHttpClient.Builder()
        .readTimeout(30, TimeUnit.SECONDS)
        .addNetworkInterceptor(StethoInterceptor())
        .addInterceptor(OkHttpProfilerInterceptor())
        .addInterceptor(ApiHost.interceptor())

    private val httpClient: OkHttpClient = httpClientBuilder.build()

    private val retrofit: Retrofit = retrofitBuilder.client(httpClient).build()

    /**
     * Most VotingApi endpoints use absolute URLs, which override BASE_URL, so the base only
     * matters for relative paths such as the newsletter signup.
     */
    val votingAPI: VotingApi = retrofit.create(VotingApi::class.java)
    val newsletterPI: NewsletterApi = retrofit.create(NewsletterApi::class.java)

/**
 * No schedulers are applied here, so the calling coroutine's context decides the thread, and a
 * non-2xx status comes back inside the Response instead of as an error.
 */
suspend fun getPlacesByRatingNew(rating: String): Response<PlaceModel> {
   val response = votingAPI.getPlacesByUserRatingNew(rating)
    return response
}

    /**
     * subscribeOn starts a fresh thread for each subscription, and observeOn moves the result to
     * the main thread so subscribers may touch views.
     */
    fun getVotings(prn: String): Single<List<VotingModel>> {
        return votingAPI.getVotingsForCampsite(prn)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getPlaceDetails(prn: String): Single<PlaceModel> {
        return votingAPI.getPlaceDetails(prn)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getPlacesByRating(rating: String): Single<PlaceModel> {
        return votingAPI.getPlacesByUserRating(rating)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getBookablePlaces(): Single<PlaceModel> {
        return votingAPI.bookablePlaces
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

/**
 * Parsing runs immediately on the caller's thread, before the Single is subscribed; input not
 * matching dd.MM.yyyy throws ParseException here rather than erroring the Single.
 */
fun getBookablePlacesVonBis(from: String, to: String): Single<List<PlaceModel>> {
    val formatter = SimpleDateFormat("dd.MM.yyyy")
    val new_format = SimpleDateFormat("yyyy-MM-dd")
    val anreize = formatter.parse(from)
    val abreize = formatter.parse(to)
    return votingAPI.getAvailablePlaces(
        new_format.format(anreize),
        new_format.format(abreize)
    )
        .subscribeOn(Schedulers.newThread())
        .observeOn(AndroidSchedulers.mainThread())
}

    fun getPricesForPlace(from: String, to: String, prn: String): Single<List<PlaceModel>> {

        // Only empty strings skip the date lookup. If either date is missing, the method falls
        // back to plain place details, wrapped in a one-element list so both branches return the
        // same type.
        if (from != "" && to != "") {
                val formatter = SimpleDateFormat("dd.MM.yyyy")
                val new_format = SimpleDateFormat("yyyy-MM-dd")
                val anreize = formatter.parse(from)
                val abreize = formatter.parse(to)
                return votingAPI.getPricesForPlace(
                    new_format.format(anreize),
                    new_format.format(abreize),
                    prn
                )
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())

        } else {
            return votingAPI.getPlaceDetails(prn)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).map {
                    listOf(it)
                }
        }
    }

    fun getBookablePlacesToday(): Single<List<PlaceModel>> {
        val new_format = SimpleDateFormat("yyyy-MM-dd")

        // Both dates use the device's default time zone; adding one to DAY_OF_YEAR rolls over
        // month and year ends, so tomorrow is always the next calendar day.
        val cal = Calendar.getInstance()
        val today = new_format.format(cal.time)
        cal.add(Calendar.DAY_OF_YEAR, 1)
        val tomorrow = new_format.format(cal.time)
        return votingAPI.getAvailablePlaces(
            today,
            tomorrow
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())

    }

    fun reportVoting(prn: String, uuid: String): Single<Unit> {
        return votingAPI.putReportVoting(prn, uuid)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
