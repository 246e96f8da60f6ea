package de.renmeno.camping24.onboarding;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;

import de.renmeno.camping24.HomeActivity;
import de.renmeno.camping24.R;

/**
 * First-start onboarding on Home (a dialog on tablets, a full-screen fragment on phones), in two
 * pages: the location, then the Google account for syncing the favourites. Each page asks for its
 * permission; the answers come back from HomeActivity through PermissionsListener. A granted
 * account permission leads to Home's Drive question, whose account choice arrives as
 * onContactSelected.
 */
public class OnboardingDialog extends DialogFragment implements PermissionsListener {

	private TextView mTitle;
	private TextView mText;
	private boolean mAccountPage = false;

	public static OnboardingDialog newInstance() {
		return new OnboardingDialog();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_onboarding, container, false);
		mTitle = (TextView) view.findViewById(R.id.txt_onboarding_title);
		mText = (TextView) view.findViewById(R.id.txt_onboarding_text);
		view.findViewById(R.id.btn_onboarding_weiter).setOnClickListener(v -> askPermission());
		view.findViewById(R.id.btn_onboarding_spaeter).setOnClickListener(v -> nextPage());
		return view;
	}

	private void askPermission() {
		String[] permissions = mAccountPage
				? new String[]{Manifest.permission.GET_ACCOUNTS}
				: new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
		ActivityCompat.requestPermissions(requireActivity(), permissions, HomeActivity.REQUEST_PERMISSIONS);
	}

	private void nextPage() {
		if (mAccountPage) {
			close();
			return;
		}
		mAccountPage = true;
		mTitle.setText(R.string.onboarding_konto_titel);
		mText.setText(R.string.onboarding_konto_text);
	}

	@Override
	public void onGPSGranted() {
		nextPage();
	}

	@Override
	public void onGPSDenied() {
		nextPage();
	}

	@Override
	public void onContactsGranted() {
		close();
	}

	@Override
	public void onContactsDenied() {
		close();
	}

	@Override
	public void onContactSelected() {
		close();
	}

	private void close() {
		if (!isAdded()) {
			return;
		}
		if (getShowsDialog()) {
			dismissAllowingStateLoss();
		}
		((HomeActivity) requireActivity()).hideOnBoarding();
	}
}
