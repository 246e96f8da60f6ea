package de.renmeno.camping24.onboarding;

/**
 * Results of HomeActivity's permission request and of the Drive account choice, passed on to the
 * onboarding while it is shown.
 */
public interface PermissionsListener {
	void onGPSGranted();

	void onGPSDenied();

	void onContactsGranted();

	void onContactsDenied();

	void onContactSelected();
}
