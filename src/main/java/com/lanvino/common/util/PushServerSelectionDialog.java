/*
 * Modal dialog for choosing the push server and two push flags, read from and written back to the
 * shared settings controller. The constructor loads the current values into the checkboxes and
 * spinner and matches the stored URL against the spinner entries. It wires OK to save everything
 * and dismiss, and Cancel to dismiss without saving.
 */
package com.lanvino.common.util;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.customelements.internal.SpinnerUtils;

public class PushServerSelectionDialog extends Dialog
{
	public PushServerSelectionDialog( @NonNull Context context)
	{
		super(context);
		setContentView(R.layout.push_server_selection_dialog);

		final CheckBox checkBoxAlertPushActivity = findViewById(R.id.pps_alert_all_push_activity);
		checkBoxAlertPushActivity.setChecked(Controllers.get().settings.getBool(ESetting.AlertAllPushActivity));

		final CheckBox checkBoxEnableTcpTlsTransport = findViewById(R.id.pps_enable_tcp_tls);
		checkBoxEnableTcpTlsTransport.setChecked(Controllers.get().settings.getBool(ESetting.EnableTcpTlsTransport));

		final Spinner spinner = findViewById(R.id.push_server_selection_spinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.push_server_selection_array,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);

		TextView tv = findViewById(R.id.pps_current_push_server);
		final ISettingsCtrlActions s = Controllers.get().settings;
		tv.setText(s.getStr(ESetting.PushServerUrl));

		TextView tvOk = findViewById(R.id.pps_dialog_ok_button);
		TextView tvCancel = findViewById(R.id.pps_dev_dialog_cancel_button);
		final EditText edtCustomPush = findViewById(R.id.pps_custom_selection);

		// Finds the spinner entry equal to the stored URL and the position of the "add custom"
		// entry. An exact match wins, so a URL that appears in the list is never placed in the
		// custom field.
		String currentUrl = s.getStr(ESetting.PushServerUrl);
		int currentPos = -1;
		int customPos = -1;
		for (int i = 0; i < adapter.getCount(); i++)
		{
			String item = adapter.getItem(i).toString();
			if (item.equals(currentUrl))
			{
				currentPos = i;
			}
			else if (item.equals("add custom"))
			{
				customPos = i;
			}
		}
		// A stored URL that is absent from the list is shown as the custom entry, with the URL
		// prefilled. If the list has no custom entry, the spinner keeps its default first
		// position.
		if (currentPos < 0 && customPos >= 0)
		{
			currentPos = customPos;
			edtCustomPush.setText(currentUrl);
		}
		if (currentPos >= 0)
		{
			spinner.setSelection(currentPos);
		}

		spinner.setOnItemSelectedListener(new SpinnerUtils.OnItemSelectedAdapter()
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
			{
				// The custom field's enabled state, not just its visibility, is what OK later
				// checks to decide which URL to save.
				if (parent.getItemAtPosition(position).toString().equals("add custom"))
				{
					edtCustomPush.setVisibility(View.VISIBLE);
					edtCustomPush.setEnabled(true);
				}
				else
				{
					edtCustomPush.setVisibility(View.GONE);
					edtCustomPush.setEnabled(false);
				}
			}
		});

		tvOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				s.set(ESetting.AlertAllPushActivity, checkBoxAlertPushActivity.isChecked());
				s.set(ESetting.EnableTcpTlsTransport, checkBoxEnableTcpTlsTransport.isChecked());
				String selected = spinner.getSelectedItem().toString();
				// When the custom field is enabled, its text is saved as typed, even if empty;
				// otherwise the selected list entry itself becomes the URL.
				if (edtCustomPush.isEnabled())
				{
					s.set(ESetting.PushServerUrl, edtCustomPush.getText().toString());
				}
				else
				{
					s.set(ESetting.PushServerUrl, selected);
				}

				dismiss();
			}

		});
		tvCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dismiss();
			}
		});

	}

}
