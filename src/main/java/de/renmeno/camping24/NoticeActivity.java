package de.renmeno.camping24;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import de.renmeno.camping24.helper.FavInfo2;
import de.renmeno.camping24.helper.FavoriteHelper;
import de.renmeno.camping24.helper.ToolbarHelper;

/**
 * Edits the user's note on one place (extra "extra notice title" = its evaid, "isCamping"). The note
 * lives in the place's favourite entry in "prefs favoriten new", so saving it keeps or makes the
 * place a favourite, with the bookkeeping of every favourite change.
 */
public class NoticeActivity extends AppCompatActivity {
    private EditText mNotice;
    private String evaid;
    private boolean isCamping;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        evaid = getIntent().getStringExtra("extra notice title");
        isCamping = getIntent().getBooleanExtra("isCamping", true);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        new ToolbarHelper().setToolbarColor(isCamping, toolbar, getWindow(), getResources());

        mNotice = findViewById(R.id.edit_notice);
        FavInfo2 favorit = new FavoriteHelper(this).getFavorit(evaid, this);
        if (favorit != null && favorit.getNotiz() != null) {
            mNotice.setText(favorit.getNotiz());
        }
        findViewById(R.id.btn_save_notice).setOnClickListener(v -> {
            saveNotice(mNotice.getText().toString());
            finish();
        });
    }

    /** Stores the note in the favourite entry, keeping its sort position. */
    private void saveNotice(String notiz) {
        int id = Integer.parseInt(evaid);
        int position = new FavoriteHelper(this).getFavoritePosition(id);
        SharedPreferences favPrefs = getSharedPreferences("prefs favoriten new", MODE_PRIVATE);
        favPrefs.edit().putString(evaid, new Gson().toJson(new FavInfo2(id, isCamping, notiz, position))).commit();
        new FavoriteHelper(this).favoritesChanged();
    }
}
