package de.renmeno.camping24.helper;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Google accounts on the device, for the Drive sync of favourites and settings. The caller holds
 * the GET_ACCOUNTS permission.
 */
public class AccountHelper {

    private static Account[] getAccounts(Context context) {
        return AccountManager.get(context).getAccountsByType(Constants.DRIVE_SYNC_ACCOUNT_TYPE);
    }

    /**
     * Whether a Google account with this name is still on the device.
     */
    public static boolean isAccountActive(String name, Context context) {
        for (Account account : getAccounts(context)) {
            if (account.name.equals(name))
                return true;
        }
        return false;
    }

    /**
     * The first Google account on the device, or null when there is none.
     */
    public static Account getActiveAccount(Context context) {
        Account[] accounts = getAccounts(context);
        return accounts.length > 0 ? accounts[0] : null;
    }
}
