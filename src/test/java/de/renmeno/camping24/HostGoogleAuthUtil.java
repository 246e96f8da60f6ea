package de.renmeno.camping24;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import de.renmeno.camping24.stubs.DriveStubServer;

/**
 * The host's Play Services sign-in, which Robolectric's device lacks: GoogleAuthUtil.getToken (what
 * GoogleAccountCredential calls) hands out the Drive replacement's token for the account, or, while
 * the account still needs the user's consent, a UserRecoverableAuthException whose intent opens the
 * sign-in screen (an intent with action ACTION_CONSENT).
 */
@Implements(GoogleAuthUtil.class)
public class HostGoogleAuthUtil {

    public static final String ACTION_CONSENT = "host.signin.CONSENT";

    /** Accounts whose sign-in needs the user's consent first. */
    public static final Set<String> needConsent = Collections.synchronizedSet(new HashSet<>());

    @Implementation
    protected static String getToken(Context context, String accountName, String scope) throws UserRecoverableAuthException {
        if (needConsent.contains(accountName)) {
            throw new UserRecoverableAuthException("NeedPermission", new Intent(ACTION_CONSENT).putExtra("authAccount", accountName));
        }
        return DriveStubServer.tokenFor(accountName);
    }
}
