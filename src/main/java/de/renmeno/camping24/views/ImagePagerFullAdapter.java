/*
 * Shows the numbered images of one entry full-size in a ViewPager, one page per image, each read
 * from the app assets. The constructor normalizes the key and stores the page count.
 * instantiateItem inflates a page, loads the bitmap for its position through getBitmapFromAsset
 * and adds the page to the container, and destroyItem removes it again. Each page view doubles as
 * its own page key, and no pager state is saved.
 */
package de.renmeno.camping24.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class ImagePagerFullAdapter extends PagerAdapter {
    private final int imgCount;
    private final String suchnummer;
    private final String imgFolder = "img/";

    public ImagePagerFullAdapter(String searchnumber, int images) {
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
        // If this count exceeds the number of asset files, the extra pages stay blank because
        // their load returns null.
        return this.imgCount;
    }

    @Override
    public void startUpdate(ViewGroup container) {

    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_image_fling, null);

        ImageView img_view = (ImageView) view.findViewById(R.id.img_prev);

        // A missing or undecodable asset gives null here, and the page is still added, only
        // without a bitmap.
        Bitmap bmp = this.getBitmapFromAsset(position, context);
        if (bmp != null) {
            img_view.setImageBitmap(bmp);
            img_view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        container.addView(view, 0);

        return view;
    }

    private Bitmap getBitmapFromAsset(final int index, final Context context) {
        // The path is the upper-cased key plus the 1-based image number: key "abc" at position 0
        // gives "img/ABC_1.jpg". Locale.GERMAN keeps the case mapping the same on every device.
        String dynName = this.suchnummer.toUpperCase(Locale.GERMAN) + "_" + (index + 1) + ".jpg";
        String strName = this.imgFolder + dynName;
        Bitmap bitmap = null;
        InputStream istr = null;

        try {
            // Opens through the application context from AdacApp; the context parameter is not
            // used. An IOException, such as a missing file, is logged and returns null at once.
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
                // The wrapper keeps skip() going until the full count or EOF. A decode exception
                // shows a low-memory toast, is logged and leaves bitmap null.
                bitmap = BitmapFactory.decodeStream(new ImagePagerPreviewAdapter.FlushedInputStream(istr));
            } catch (Exception e) {
                Toast.makeText(AdacApp.getContext(), R.string.exc_not_enough_memory, Toast.LENGTH_LONG).show();
                AdacApp.ERROR(getClass().getSimpleName(), getClass().getSimpleName()
                        + ".getBitmapFromAsset(): "
                        + e.toString());
            }
        }

        try {
            // When istr is null the resulting NullPointerException is caught and logged like any
            // other close error.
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
                bitmap = BitmapFactory.decodeStream(new ImagePagerPreviewAdapter.FlushedInputStream(istr));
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
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    @Override
    public Parcelable saveState() {
        // Null means nothing is saved, which is why restoreState ignores its input.
        return null;
    }
}
