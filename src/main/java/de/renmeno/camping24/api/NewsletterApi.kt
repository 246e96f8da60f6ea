/*
 * Retrofit contract that posts a recipient as the JSON body to a path resolved against
 * PincampApi's base URL.
 */
package de.renmeno.camping24.api

import de.renmeno.camping24.campcard.NewsletterRecipient
import de.renmeno.camping24.campcard.NewsletterResponse
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Single

interface NewsletterApi {
  @POST("newsletters/signup")
  fun subscribeNewsletter(@Body recipient: NewsletterRecipient): Single<NewsletterResponse>
}
