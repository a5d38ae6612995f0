package com.lanvino.common.uireusable.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;

/**
 * Shows a message to the user about DND permissions and can send him to the
 * specific system activity.
 * <p>
 * The "don't ask again" check box value is stored in
 * {@link com.lanvino.common.controller.settings.ESetting#DoNotDisturbDialogShow}.
 */

public class DoNotDisturbPermissionDialog extends Dialog implements OnClickListener
{

    private TextView mtvOk;
    private TextView mtvCancel;
    private CheckBox mDontAskAgain;

    public DoNotDisturbPermissionDialog(@NonNull Context context)
    {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or Android throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dnd_permission_dialog);
        mtvOk = (TextView) findViewById(R.id.btn_ok);
        mtvCancel = (TextView) findViewById(R.id.btn_cancel);
        mDontAskAgain = (CheckBox) findViewById(R.id.dont_ask_again);
        mtvOk.setOnClickListener(this);
        mtvCancel.setOnClickListener(this);
        mDontAskAgain.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id ==  R.id.btn_ok)
        {
            dismiss();

            // We start the intent that will send the user to the specific activity from his device for managing DND access
            Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            // Dismissing first keeps the dialog from lingering over the settings screen when the
            // user returns.
            getContext().startActivity(intent);
        }
        else if (id == R.id.btn_cancel)
        {
            dismiss();
        }
        else if (id == R.id.dont_ask_again)
        {
            // Written on every toggle, so the setting always matches the check box even if the
            // dialog is cancelled.
            boolean doNotShowAgain = mDontAskAgain.isChecked();
            Controllers.get().settings.set(ESetting.DoNotDisturbDialogShow, doNotShowAgain);
        }
    }
}
