package de.renmeno.camping24;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import de.renmeno.camping24.helper.MyLocation;

/**
 * Developer menu (drawer row 11): sets or removes a mock GPS position through MyLocation. Setting
 * one needs the app to be the device's mock location app.
 */
public class DevSettingsActivity extends AppCompatActivity {

	private final MyLocation mLocation = new MyLocation();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dev_settings);
		EditText lat = (EditText) findViewById(R.id.input_mock_lat);
		EditText lng = (EditText) findViewById(R.id.input_mock_lng);

		findViewById(R.id.btn_mock_set).setOnClickListener(v -> {
			try {
				mLocation.setMockLocation(this, Double.parseDouble(lat.getText().toString()), Double.parseDouble(lng.getText().toString()));
				Toast.makeText(this, R.string.dev_mock_gesetzt, Toast.LENGTH_SHORT).show();
			} catch (RuntimeException e) {
				// bad numbers, or the app is not allowed to mock locations
				Toast.makeText(this, getString(R.string.dev_mock_fehler, e.getMessage()), Toast.LENGTH_LONG).show();
			}
		});
		findViewById(R.id.btn_mock_remove).setOnClickListener(v -> {
			mLocation.removeMockLocation(this);
			Toast.makeText(this, R.string.dev_mock_entfernt, Toast.LENGTH_SHORT).show();
		});
	}
}
