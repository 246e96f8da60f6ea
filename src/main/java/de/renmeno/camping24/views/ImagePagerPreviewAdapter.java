/*
 * Shows cropped previews of an entry's numbered asset images in a ViewPager and opens the full
 * gallery when one is tapped. The constructor normalizes the key and stores the page count.
 * instantiateItem loads the bitmap for its position through getBitmapFromAssetPackage and adds a
 * click listener that passes the key, the count and the position to ImageGalleryActivity.
 * FlushedInputStream wraps every asset stream before decoding, here and in ImagePagerFullAdapter.
 * Each page view is its own key, and no pager state is saved.
 */
package de.renmeno.camping24.views;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import de.renmeno.camping24.AdacApp;
import de.renmeno.camping24.R;
import de.renmeno.camping24.activities.ImageGalleryActivity;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class ImagePagerPreviewAdapter extends PagerAdapter {
    private final int imgCount;
    private final String suchnummer;
    private final String imgFolder = "img/";

    /**
     * Same normalization as in ImagePagerFullAdapter; the click listener passes on the normalized
     * value, not the raw argument.
     */
    public ImagePagerPreviewAdapter(String searchnumber, int images) {
        String prepConStr = searchnumber;
        prepConStr = prepConStr.replaceAll("\u00c4", "A");
        prepConStr = prepConStr.replaceAll("\u00d6", "O");
        prepConStr = prepConStr.replaceAll("\u00dc", "U");
        prepConStr = prepConStr.replaceAll("\u0086", "UE");
        prepConStr = prepConStr.replaceAll("\u0085", "OE");
        this.suchnummer = prepConStr;
        this.imgCount = images;
    }

    @Override
    public int getCount() {
        return this.imgCount;
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, final int position) {
        final Context context = container.getContext();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_image_fling, null);

        ImageView img_view = (ImageView) view.findViewById(R.id.img_prev);
        Bitmap bmp = null;
        // Either checked exception from the package-context open is printed and leaves bmp null,
        // so the page is shown without an image.
        try {
            bmp = this.getBitmapFromAssetPackage(position, context);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        if (bmp != null) {
            img_view.setImageBitmap(bmp);
            // CENTER_CROP fills the preview frame and cuts off edges, whereas the full-size
            // adapter uses FIT_CENTER.
            img_view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The gallery receives the key under "extra suchnummer", the count under "img
                // count" and this page's 0-based position under "current img", all captured when
                // the page was created.
                Bundle data = new Bundle();
                data.putString("extra suchnummer", suchnummer);
                data.putInt("img count", imgCount);
                data.putInt("current img", position);

                // The activity is started from the container's context, which the anonymous
                // listener captures.
                Intent intent = new Intent(context, ImageGalleryActivity.class);
                intent.putExtras(data);
                context.startActivity(intent);
            }
        });

        container.addView(view, 0);

        return view;
    }

    /**
     * The path is built as in the other loaders: key "abc" at index 2 gives "img/ABC_3.jpg".
     */
    private Bitmap getBitmapFromAssetPackage(final int index, final Context context) throws PackageManager.NameNotFoundException, IOException {
        String dynName = this.suchnummer.toUpperCase(Locale.GERMAN) + "_" + (index + 1) + ".jpg";
        String strName = this.imgFolder + dynName;
        Bitmap bitmap = null;

        // Opens the asset once through a package context for "de.renmeno.camping24" and closes it
        // at once. If that package or asset cannot be found, the checked exception leaves the
        // method before any decoding, and instantiateItem catches it.
        InputStream istr = AdacApp.getContext().createPackageContext("de.renmeno.camping24", 0).getAssets().open(strName);
        istr.close();

        try {
            // The stream that is decoded comes from the application context's assets; an
            // IOException here is logged and returns null.
            istr = AdacApp.getContext().getAssets().open(strName);
        } catch (IOException e) {
            AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName()
                    + ".getBitmapFromAsset(): "
                    + e.toString());
            return null;
        } catch (Exception e) {
            Log.i("NO INPUT STREAM", "ERROR GETTING INPUT STREAM");
        }

        if (istr != null) {
            try {
                // A decode exception shows a low-memory toast, is logged and leaves bitmap null
                // for the caller.
                bitmap = BitmapFactory.decodeStream(new FlushedInputStream(istr));
            } catch (Exception e) {
                Toast.makeText(AdacApp.getContext(), R.string.exc_not_enough_memory, Toast.LENGTH_LONG).show();
                AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName()
                        + ".getBitmapFromAsset(): "
                        + e.toString());
            }
        }

        try {
            // When istr is null the NullPointerException is caught and logged along with the other
            // close errors.
            istr.close();
        } catch (NullPointerException e) {
            AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName()
                    + ".getBitmapFromAsset(): "
                    + e.toString());
        } catch (IOException e) {
            AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName()
                    + ".getBitmapFromAsset(): "
                    + e.toString());
        } catch (Exception e) {
            AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName()
                    + ".getBitmapFromAsset(): "
                    + e.toString());
        }

        return bitmap;
    }

    private Bitmap getBitmapFromAsset(final int index, final Context context) {
        String dynName = this.suchnummer.toUpperCase(Locale.GERMAN) + "_" + (index + 1) + ".jpg";
        String strName = this.imgFolder + dynName;
        Bitmap bitmap = null;
        InputStream istr = null;

        try {
            istr = AdacApp.getContext().getAssets().open(strName);
        } catch (IOException e) {
            AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName()
                    + ".getBitmapFromAsset(): "
                    + e.toString());
            return null;
        } catch (Exception e) {
            Log.i("NO INPUT STREAM", "ERROR GETTING INPUT STREAM");
        }

        if (istr != null) {
            try {
                bitmap = BitmapFactory.decodeStream(new FlushedInputStream(istr));
            } catch (Exception e) {
                Toast.makeText(AdacApp.getContext(), R.string.exc_not_enough_memory, Toast.LENGTH_LONG).show();
                AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName()
                        + ".getBitmapFromAsset(): "
                        + e.toString());
            }
        }

        try {
            istr.close();
        } catch (NullPointerException e) {
            AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName()
                    + ".getBitmapFromAsset(): "
                    + e.toString());
        } catch (IOException e) {
            AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName()
                    + ".getBitmapFromAsset(): "
                    + e.toString());
        } catch (Exception e) {
            AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName()
                    + ".getBitmapFromAsset(): "
                    + e.toString());
        }

        return bitmap;
    }

    private Bitmap getBitmapFromAsset(int index) {
        String dynName = this.suchnummer + "_" + (index + 1);
        dynName = dynName.toUpperCase(Locale.GERMAN);
        String strName = this.imgFolder + dynName + ".jpg";
        Bitmap bitmap = null;
        InputStream istr = null;

        try {
            istr = AdacApp.getContext().getAssets().open(strName);
        } catch (IOException e) {
            AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName()
                    + ".getBitmapFromAsset(): "
                    + e.toString());

            return null;
        }

        if (istr != null) {
            try {
                bitmap = BitmapFactory.decodeStream(new FlushedInputStream(istr));
            } catch (Exception e) {
                Toast.makeText(AdacApp.getContext(), R.string.exc_not_enough_memory, Toast.LENGTH_LONG).show();
                AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName()
                        + ".getBitmapFromAsset(): "
                        + e.toString());
            }
        }

        try {
            istr.close();
        } catch (NullPointerException e) {
            AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName()
                    + ".getBitmapFromAsset(): "
                    + e.toString());
        } catch (IOException e) {
            AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName()
                    + ".getBitmapFromAsset(): "
                    + e.toString());
        } catch (Exception e) {
            AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName()
                    + ".getBitmapFromAsset(): "
                    + e.toString());
        }

        return bitmap;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view that instantiateItem added and returned as its key.
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because each page view is its own key.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        // Null means the pager keeps no adapter state, and restoreState ignores what it is given.
        return null;
    }

    @Override
    public void startUpdate(ViewGroup container) {

    }

    /**
     * Input stream wrapper passed to BitmapFactory.decodeStream; it changes only skip(), so that a
     * skip is not cut short while data remains.
     */
    static class FlushedInputStream extends FilterInputStream {

        public FlushedInputStream(final InputStream inputStream) {
            super(inputStream);
        }

        @Override
        public long skip(final long n) throws IOException {
            // Loops because the wrapped skip may return 0 before the end of the stream. In that
            // case one byte is read to make progress. With n = 10, a skip of 6, then a skip of 0
            // followed by a successful read, then a skip of 3 gives a total of 10. If read returns
            // -1, the loop stops early and only the bytes actually skipped are counted.
            long totalBytesSkipped = 0L;
            while (totalBytesSkipped < n) {
                long bytesSkipped = this.in.skip(n - totalBytesSkipped);
                if (bytesSkipped == 0L) {
                    int b = this.read();
                    if (b < 0) {
                        break;  // we reached EOF
                    } else {
                        bytesSkipped = 1; // we read one byte
                    }
                }
                totalBytesSkipped += bytesSkipped;
            }
            return totalBytesSkipped;
        }
    }
}
