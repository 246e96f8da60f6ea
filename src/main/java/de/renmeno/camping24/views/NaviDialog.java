/*
 * Lets the user pick one of the installed navigation apps and hands the fragment's arguments to
 * the chosen one. onCreateDialog fills a list with the app names from NavigationHelper.
 * onItemClick takes the tapped row's text as the app name, and startNavigationIntent asks
 * NavigationHelper for the matching intent and starts it.
 */
package de.renmeno.camping24.views;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import de.renmeno.camping24.AdacApp;
import de.renmeno.camping24.R;
import de.renmeno.camping24.helper.NavigationHelper;

import java.util.ArrayList;

public class NaviDialog extends DialogFragment implements AdapterView.OnItemClickListener {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = getContext();
        ArrayList<String> navis = NavigationHelper.getInstalledNavigationApps(getActivity().getPackageManager(), getResources());
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom);

        // onItemClick casts each row view to TextView, so row_dialog has to be a single TextView,
        // which this ArrayAdapter constructor also expects.
        ArrayAdapter<String> naviAdapter = new ArrayAdapter<String>(
                context,
                R.layout.row_dialog,
                navis);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_share_dialog, null);

        ListView naviList = (ListView) view.findViewById(R.id.list);

        naviList.setBackgroundColor(getResources().getColor(R.color.dialog_background));
        naviList.setAdapter(naviAdapter);
        naviList.setOnItemClickListener(this);

        // With a null listener the cancel button only closes the dialog.
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.setCancelable(true);
        builder.setView(view);
        builder.setTitle(R.string.dialog_share_select_navi);

        return builder.create();
    }


    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startNavigationIntent(((TextView) view).getText().toString());
        // The dialog is dismissed after the launch attempt, whether or not an intent was found or
        // started.
        dismiss();
    }

    private void startNavigationIntent(String naviName) {
        // The tapped name and the fragment's arguments decide the intent. A null result starts
        // nothing, and a missing target activity is logged instead of being thrown.
        Intent shareIntent = NavigationHelper.getNavigationIntent(naviName, getResources(), getArguments());
        if (shareIntent != null) {
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException e) {
                AdacApp.ERROR(getClass().getSimpleName(), e.toString());
            }
        }
    }
}
