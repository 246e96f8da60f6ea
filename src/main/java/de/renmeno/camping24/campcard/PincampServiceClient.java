/*
 * Builds a Retrofit client for the pincamp.de web API and wraps its two endpoints as RxJava
 * Singles. The base URL passes through ApiHost.rewrite, Gson converts bodies to and from JSON, and
 * the RxJava adapter turns calls into Singles. Each public wrapper subscribes on a new thread and
 * observes on the Android main thread, so callers can touch views in their result handlers.
 */
package de.renmeno.camping24.campcard;

import android.content.Context;

import de.renmeno.camping24.helper.ApiHost;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PincampServiceClient {

    private Context context;
    private Retrofit retrofit;
    private PincampService service;

    private static PincampServiceClient SINGLETON;

    /**
     * Lazily creates the cached instance; synchronized so two concurrent first calls cannot build
     * two clients. Later calls ignore their context argument.
     */
    public synchronized static PincampServiceClient getInstance(Context context){
        if(SINGLETON == null){
            SINGLETON = new PincampServiceClient(context);
        }
        return SINGLETON;
    }

    public PincampServiceClient(Context context) {
        context.getApplicationContext();
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiHost.rewrite("https://www.pincamp.de/"))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(PincampService.class);
    }

    public Single<NewsletterResponse> subscribeNewsletter(String mail, String name) {
        // Wraps mail and name in a NewsletterRecipient, which Gson serializes as the POST body.
        return service.subscribeNewsletter(new NewsletterRecipient(mail, name))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Single<ResponseBody> getVotings() {
        return service.getVotingForCampsite()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public interface PincampService {

        @POST("newsletters/signup")
        Single<NewsletterResponse> subscribeNewsletter(@Body NewsletterRecipient recipient);

        /**
         * The campsite is fixed in the path, so getVotings always fetches reviews for that one
         * campsite, returned as an unparsed body.
         */
        @GET("campsites/prn:campsite:ostseecamping-gut-karlsminde/reviews")
        Single<ResponseBody> getVotingForCampsite();
    }
}
