package de.renmeno.camping24.voting;

import android.content.Context;

/**
 * Puts the empty voting database in place when the app has none yet.
 */
public class VotingHelper {
    private final Context mContext;

    public VotingHelper(Context context) {
        mContext = context;
    }

    public void moveEmptyDB() {
        if (mContext.getDatabasePath(VotingDBAdapter.DB_NAME).exists())
            return;
        VotingDBAdapter adapter = new VotingDBAdapter(mContext);
        adapter.open();
        adapter.close();
    }
}
