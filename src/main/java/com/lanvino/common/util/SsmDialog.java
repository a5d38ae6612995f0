/*
 * Shows a developer dialog for the SSM-related settings. The constructor inflates the layout,
 * fills two check boxes and three text fields from the shared settings controller, and wires the
 * two buttons. OK reads every field and, only when the interval parses as an integer, writes all
 * five settings and closes the dialog. Cancel closes without writing.
 */
package com.lanvino.common.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;

public class SsmDialog extends Dialog {

	public SsmDialog(Context context) {
		super(context);
		setContentView(R.layout.ssm_dev_utils_dialog);
		// The casts assume the layout holds these view types under these ids; a missing id makes
		// findViewById return null, and the calls below then throw NullPointerException.
		final CheckBox checkBoxFeature = (CheckBox) findViewById(R.id.ssm_dev_dialog_feature_ssm);
		final CheckBox checkBoxEnabled = (CheckBox) findViewById(R.id.ssm_dev_dialog_ssm_enabled);
		final EditText editTextQueryUrl = (EditText) findViewById(R.id.ssm_dev_dialog_query_url);
		final EditText editTextBaseUrl = (EditText) findViewById(R.id.ssm_dev_dialog_base_url);
		final EditText editTextInterval = (EditText) findViewById(R.id.ssm_dev_dialog_interval);
		final TextView textViewOkButton = (TextView) findViewById(R.id.ssm_dev_dialog_ok_button);
		final TextView textViewCancelButton = (TextView) findViewById(R.id.ssm_dev_dialog_cancel_button);
		
		checkBoxFeature.setChecked(Controllers.get().settings.getBool(ESetting.FeatureSimplifiedServiceMessages));
		checkBoxEnabled.setChecked(Controllers.get().settings.getBool(ESetting.SsmEnabled));
		editTextQueryUrl.setText(Controllers.get().settings.getStr(ESetting.SsmQueryServerUrl));
		editTextBaseUrl.setText(Controllers.get().settings.getStr(ESetting.SsmBaseServerUrl));
		// The interval is stored as an int and shown as its decimal text, e.g. 300 becomes "300",
		// so an untouched field parses back to the same value on OK.
		editTextInterval.setText(String.valueOf(Controllers.get().settings.getInt(ESetting.SsmCheckInterval)));
		textViewOkButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean feature = checkBoxFeature.isChecked();
				boolean enabled = checkBoxEnabled.isChecked();
				String queryUrl = editTextQueryUrl.getText().toString();
				String baseUrl = editTextBaseUrl.getText().toString();
				// An empty or non-numeric interval makes parseInt throw NumberFormatException, which
				// is caught here so none of the settings below are written and the dialog stays open.
				int interval;
				try {
					interval = Integer.parseInt(editTextInterval.getText().toString());
				} catch (NumberFormatException e) {
					return;
				}
				ISettingsCtrlActions s = Controllers.get().settings;
				// The URLs are saved exactly as typed, including an empty string, with no trimming
				// or validation here.
				s.set(ESetting.FeatureSimplifiedServiceMessages, feature);
				s.set(ESetting.SsmEnabled, enabled);
				s.set(ESetting.SsmBaseServerUrl, baseUrl);
				s.set(ESetting.SsmQueryServerUrl, queryUrl);
				s.set(ESetting.SsmCheckInterval, interval);
				dismiss();
			}
		});
		textViewCancelButton.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Anything typed into the fields is discarded, and no setting is written back.
				dismiss();
			}
		});
	}

}
