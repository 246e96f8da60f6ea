/*
 * Demo screen with a collapsing toolbar: after the layout is inflated and the fields are injected,
 * it sets the title and scrim colours and logs every change of the app bar offset.
 */
package de.renmeno.camping24;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class TestActivity extends AppCompatActivity {

    @InjectView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    @InjectView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdacApp.LOG(getClass().getSimpleName() + ".onCreate()", Log.INFO);
        setContentView(R.layout.activity_test);
        // Must run after setContentView, because the injector looks the views up in the inflated
        // layout.
        ButterKnife.inject(this);

        ViewCompat.setTransitionName(findViewById(R.id.app_bar_layout), "image");

        mCollapsingToolbarLayout.setTitle("Camping 24");
        // A transparent expanded title hides the text while the bar is open, so it only shows once
        // the bar is collapsed.
        mCollapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));
        mCollapsingToolbarLayout.setContentScrimColor(Color.parseColor("#56ff90"));
        mCollapsingToolbarLayout.setStatusBarScrimColor(Color.parseColor("#56ff90"));


        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // i is the vertical offset: 0 when fully expanded and negative as the bar
                // collapses.
                Log.e("OFFSET", "Changed:" + i);
            }
        });
    }
}
