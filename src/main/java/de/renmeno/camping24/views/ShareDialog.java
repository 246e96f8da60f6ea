/*
 * A dialog listing three share options for a place. A tap reads the place data from the fragment
 * arguments and then either sends a plain-text message through ACTION_SEND, opens a prefilled new
 * contact, or starts navigation; the dialog dismisses itself after any tap. The arguments carry
 * string keys such as "extra share name", "extra share phone" and "extra pos lat", and onItemClick
 * and showNaviDialogIfInstalled each read the keys they need.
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.snackbar.Snackbar;

import de.renmeno.camping24.AdacApp;
import de.renmeno.camping24.R;
import de.renmeno.camping24.helper.NavigationHelper;

import java.util.ArrayList;

public class ShareDialog extends DialogFragment implements AdapterView.OnItemClickListener
{
	private String[] shareTargets = null;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		
		// The array order sets the row order, but onItemClick matches rows by their text, not by
		// position.
		shareTargets = new String[] { getString(R.string.dialog_share_via_message),
									  getString(R.string.dialog_share_via_contact),
									  getString(R.string.dialog_share_via_navi)};

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View view = inflater.inflate(R.layout.layout_share_dialog, null);
		ListView list = (ListView) view.findViewById(R.id.list);
		// onItemClick casts each row view to TextView, so row_dialog's root view has to be a
		// TextView.
		list.setAdapter(new ArrayAdapter<String>(AdacApp.getContext(), R.layout.row_dialog, shareTargets));
		list.setOnItemClickListener(this);
	
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom);
		// A null listener means Cancel just closes the dialog.
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.setView(view);
		builder.setTitle(R.string.dialog_share_title);
		builder.setCancelable(true);
		return builder.create();
	}

	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The branch is chosen by comparing the row's text with the same string resources used to
		// build the list.
		String selected = ((TextView) view).getText().toString();
		if (selected.equals(getString(R.string.dialog_share_via_message)))
		{
			try
			{
				// Get share data from bundle
				Bundle extras = getArguments();
				// The message starts with the name, and each optional field adds its own line only
				// when its key is present. For example, a name and a phone of 123 give the name, a
				// newline, then "Tel.: 123". Any exception in this block, such as missing
				// arguments or no app to handle the send, ends in the snackbar.
				String name = extras.getString("extra share name");
				String msg = name;
				if (extras.containsKey("type"))
					msg += "\n" + extras.getString("type");
				
				if (extras.containsKey("extra share address"))
					msg += "\n" + extras.getString("extra share address");
				if (extras.containsKey("extra share phone"))
					msg += "\nTel.: " + extras.getString("extra share phone");
				if (extras.containsKey("extra share email"))
					msg += "\nEmail: " + extras.getString("extra share email");
				if (extras.containsKey("extra share deeplink"))
				{
					String link = extras.getString("extra share deeplink");
					// A deeplink key holding null or an empty string adds no Web line.
					if (link != null && !link.equals(""))
						msg += "\nWeb: " + extras.getString("extra share deeplink");
				}
				if (extras.containsKey("gps"))
					msg += "\nGPS:" + extras.getString("gps"); 

				// Prepare share intent
				Intent smsIntent = new Intent(Intent.ACTION_SEND);
				// The name goes in as the subject and the full text as the body, so mail apps get
				// both and messaging apps use the body.
				smsIntent.setType("text/plain");
				smsIntent.putExtra("android.intent.extra.SUBJECT", name);
				smsIntent.putExtra("android.intent.extra.TEXT", msg);
				startActivity(smsIntent);
			}
			catch (Exception e)
			{
				Snackbar.make(getActivity().findViewById(android.R.id.content), R.string.err_no_suitable_app, Snackbar.LENGTH_SHORT).show();
			}
		}
		else if (selected.equals(getString(R.string.dialog_share_via_navi)))
		{
			showNaviDialogIfInstalled();
		}
		else if (selected.equals(getString(R.string.dialog_share_via_contact)))
		{
			// get data to share from bundle
			Bundle bundle = getArguments();
			
			// build intent to insert data into contacts
			Intent intent = new Intent(Intent.ACTION_INSERT);
			// Absent keys put null extras, and the contact editor then simply leaves those fields
			// empty.
			intent.setType(android.provider.ContactsContract.Contacts.CONTENT_TYPE);
			intent.putExtra(android.provider.ContactsContract.Intents.Insert.NAME, bundle.getString("extra share name"));
			intent.putExtra(android.provider.ContactsContract.Intents.Insert.PHONE, bundle.getString("extra share phone"));
			intent.putExtra(android.provider.ContactsContract.Intents.Insert.EMAIL, bundle.getString("extra share email"));
			intent.putExtra(android.provider.ContactsContract.Intents.Insert.POSTAL, bundle.getString("extra share address"));
			
			try
			{
				// Uses request code 100; a failure to start the contacts app shows a snackbar
				// instead.
				startActivityForResult(intent, 100);
			}
			catch (Exception e)
			{
				Snackbar.make(getActivity().findViewById(android.R.id.content), "Fehler beim Zugriff auf Kontakte", Snackbar.LENGTH_SHORT).show();
			}
		}		
		
		// Runs after every branch, so the dialog closes whether or not an app was launched.
		dismiss();
	}

	/**
	 * Copies coordinates and name into a fresh bundle. With no navigation app it shows a toast;
	 * with exactly one it launches that app's intent directly in a new task; with several it opens
	 * a NaviDialog with the same bundle so the user can choose.
	 */
	private void showNaviDialogIfInstalled()
	{
		Bundle extras = new Bundle();
		extras.putString("extra pos lat", getArguments().getString("extra pos lat"));
		extras.putString("extra pos lng", getArguments().getString("extra pos lng"));
		extras.putString("extra share name", getArguments().getString("extra share name"));

		ArrayList<String> detectedApps = NavigationHelper.getInstalledNavigationApps(getActivity().getPackageManager(), getResources());

		if (detectedApps.size() == 0)
		{
			Toast.makeText(getActivity(), R.string.err_no_navi_app, Toast.LENGTH_SHORT).show();
		}
		else if (detectedApps.size() == 1)
		{
			Intent intent = NavigationHelper.getNavigationIntent(detectedApps.get(0), getResources(), extras);
			if (intent != null)
			{
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try
				{
					startActivity(intent);
				}
				catch (ActivityNotFoundException anfe)
				{
					AdacApp.ERROR(getClass().getSimpleName(), anfe.toString());
				}
			}
		}
		else
		{
			NaviDialog dialog = new NaviDialog();
			dialog.setArguments(extras);
			dialog.show(getActivity().getSupportFragmentManager(), "");
		}
	}
}
