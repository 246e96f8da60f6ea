/*
 * Opens a swipeable pager of a place's pictures, built from the search number and picture count in
 * the intent extras, and starts it at the index given as the current picture.
 */
package de.renmeno.camping24.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import de.renmeno.camping24.R;
import de.renmeno.camping24.helper.Constants;
import de.renmeno.camping24.views.ImagePagerFullAdapter;

/**
 * Full-screen swipe gallery of a place's pictures, opened at the tapped picture.
 */
public class ImageGalleryActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_gallery);
		Bundle extras = getIntent().getExtras();
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new ImagePagerFullAdapter(extras.getString(Constants.EXTRA_SUCHNUMMER), extras.getInt(Constants.EXTRA_IMG_COUNT)));
		// This runs after the adapter is set, so it can select the tapped picture; a missing extra
		// reads as 0, the first picture.
		pager.setCurrentItem(extras.getInt(Constants.EXTRA_CURRENT_IMG));
	}
}
