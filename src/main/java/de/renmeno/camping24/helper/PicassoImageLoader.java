/*
 * Wraps a Picasso image load in an RxJava Observable that emits one bitmap and completes, or
 * signals an error if the load fails. Observable.create defers the load until subscription, so
 * each subscriber starts its own load of the URL after ApiHost.rewrite.
 */
package de.renmeno.camping24.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import rx.Observable;

public class PicassoImageLoader {

    /**
     * Picasso keeps only a weak reference to a target, so this field holds the latest one until it
     * fires; a newer subscription replaces it.
     */
    private Target mTarget;

    public Observable<Bitmap> getBitmapLoadingObservable(Context context, String imageUrl) {
        return Observable.create(subscriber -> {
            mTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    subscriber.onNext(bitmap);
                    subscriber.onCompleted();
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    subscriber.onError(new Exception());
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            Picasso picasso = Picasso.get();
            picasso.load(ApiHost.rewrite(imageUrl)).into(mTarget);
        });
    }
}
