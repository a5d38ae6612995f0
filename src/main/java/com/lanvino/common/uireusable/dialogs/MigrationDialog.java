/*
 * Builds a non-cancelable import dialog from a custom layout: an optional title and message, one
 * button per installed migration source app, and a required cancel button. The Builder collects
 * options through chained setters. build() inflates the views, checks that a cancel text and a
 * listener were given, creates the AlertDialog and then fills the button row. Import buttons and
 * the cancel button report to the OnClickListener and then dismiss the dialog. MigrationDialog
 * itself only wraps the created Dialog for show and dismiss.
 */
package com.lanvino.common.uireusable.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.migrate.IMigrateCtrlActions;
import com.lanvino.common.controller.provisioning.EUserType;
import com.lanvino.common.util.LocalString;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class MigrationDialog {
    private Dialog mDialog;

    /**
     * Package-private; build() supplies the wrapped dialog here. show and dismiss use it without a
     * null check.
     */
    void setDialog(Dialog dialog) {
        mDialog = dialog;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private OnClickListener mListener;

        private Context mContext;
        /**
         * -1 marks an unset title, message or theme, and build() checks for it.
         */
        private int mTitleId = -1;
        private int mMessageId = -1;
        private int mThemeId = -1;
        private int mAccentColor = -1;
        private int mButtonsGravity = Gravity.END;
        private boolean mHideOptionButtons;
        private String mCancelButtonText;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(@StringRes int id) {
            mTitleId = id;
            return this;
        }

        public Builder setMessage(@StringRes int id) {
            mMessageId = id;
            return this;
        }

        public Builder setAccentColor(@ColorInt int color) {
            mAccentColor = color;
            return this;
        }

        public Builder hideOptionButtons() {
            mHideOptionButtons = true;
            return this;
        }

        public Builder setButtonsGravity(int gravity) {
            mButtonsGravity = gravity;
            return this;
        }

        public Builder setCancelButtonText(@NonNull String text) {
            mCancelButtonText = text;
            return this;
        }

        public Builder setListener(@NonNull OnClickListener listener) {
            mListener = listener;
            return this;
        }

        public MigrationDialog build() {
            // When no theme id is set, 0 is passed, and AlertDialog.Builder then uses the
            // context's default alert dialog theme.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext, (mThemeId != -1) ? mThemeId : 0);

            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout contentView = (LinearLayout) layoutInflater.inflate(R.layout.data_migration_dialog, null);

            TextView title = (TextView) contentView.findViewById(R.id.data_migration_dialog_title_text_view);
            if (mTitleId != -1) {
                // The accent colour tints the title only when a title is set. createButton also
                // applies it to every button's text.
                title.setTextColor(mAccentColor);
                title.setText(mTitleId);
            } else {
                title.setVisibility(View.GONE);
            }

            TextView message = (TextView) contentView.findViewById(R.id.data_migration_dialog_message_text_view);
            if (mMessageId != -1) {
                // The message resource is resolved to a string and passed through
                // LocalString.getBrandedString before it is shown.
                String text = LocalString.getBrandedString(mContext, mContext.getString(mMessageId));
                message.setText(text);
            } else {
                message.setVisibility(View.GONE);
            }

            // Validation runs here, after the views are inflated. A null or empty cancel text, or
            // a missing listener, throws, so both setCancelButtonText and setListener must be
            // called before build().
            if (TextUtils.isEmpty(mCancelButtonText) || mListener == null) {
                throw new RuntimeException("You must define the cancel button text and listener!");
            }

            dialogBuilder.setView(contentView);
            // Because the dialog is not cancelable, the back key does not close it. It ends only
            // through one of the buttons, each of which notifies the listener first.
            dialogBuilder.setCancelable(false);

            // The dialog is created before the buttons exist so their click lambdas can capture
            // it. The buttons go into contentView, which the dialog already holds, so they still
            // appear.
            AlertDialog dialog = dialogBuilder.create();

            LinearLayout buttonsContainer = (LinearLayout) contentView.findViewById(R.id.data_migration_dialog_buttons_container);
            buttonsContainer.setGravity(mButtonsGravity);

            if (!mHideOptionButtons) {
                // The list from the migrate controller is filtered and sorted in place. Each
                // remaining app then gets one button, labelled with tImportDialogButtonTextFormat
                // and ordered by title.
                List<IMigrateCtrlActions.EMigrateApp> installedApps = Controllers.get().migrate.getInstalledApps();
                sanitizeList(installedApps);
                Collections.sort(installedApps, (lhs, rhs) -> lhs.getTitle().compareTo(rhs.getTitle()));

                for (IMigrateCtrlActions.EMigrateApp item : installedApps) {
                    String text = mContext.getString(R.string.tImportDialogButtonTextFormat, item.getTitle());
                    Button button = createButton(text);

                    button.setTag(item);
                    // The chosen app is read back from the view's tag. The listener runs before
                    // the dialog is dismissed.
                    button.setOnClickListener(v -> {
                        IMigrateCtrlActions.EMigrateApp chosenApp = (IMigrateCtrlActions.EMigrateApp) v.getTag();
                        mListener.onPerformImport(chosenApp);
                        dialog.dismiss();
                    });

                    buttonsContainer.addView(button);
                }
            }

            // The cancel button is added after any import buttons, so it is always last in the
            // row, even when option buttons are hidden.
            Button cancelButton = createButton(mCancelButtonText);
            cancelButton.setOnClickListener(v -> {
                mListener.onCanceled();
                dialog.dismiss();
            });
            buttonsContainer.addView(cancelButton);

            MigrationDialog migrationDialog = new MigrationDialog();
            migrationDialog.setDialog(dialog);

            return migrationDialog;
        }

        /**
         * Only SOLO users are affected: two specific enum values are removed with Iterator.remove,
         * which avoids the ConcurrentModificationException that removing inside a for-each loop
         * would raise. For other user types the list is left unchanged.
         */
        private void sanitizeList(List<IMigrateCtrlActions.EMigrateApp> installedApps) {
            EUserType userType = Controllers.get().provisioning.getUserType();
            if (userType == EUserType.SOLO) {
                Iterator<IMigrateCtrlActions.EMigrateApp> iterator = installedApps.iterator();
                while (iterator.hasNext()) {
                    IMigrateCtrlActions.EMigrateApp migrateApp = iterator.next();
                    if (migrateApp == IMigrateCtrlActions.EMigrateApp.BriaStretto
                            || migrateApp == IMigrateCtrlActions.EMigrateApp.BriaStrettoTablet) {
                        iterator.remove();
                    }
                }
            }
        }

        private Button createButton(String text) {
            Button button = new Button(mContext);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            button.setLayoutParams(params);

            button.setText(text);
            button.setTextColor(mAccentColor);
            button.setSingleLine();
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            button.setEllipsize(TextUtils.TruncateAt.END);
            button.setAllCaps(true);

            // Resolves selectableItemBackground from the context theme. getResourceId falls back
            // to 0, meaning no background, when the attribute is missing, and the TypedArray is
            // recycled after the read.
            TypedArray typedArray = mContext.obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
            button.setBackgroundResource(typedArray.getResourceId(0, 0));
            typedArray.recycle();

            return button;
        }

    }

    /**
     * Callbacks from the dialog's buttons. onPerformImport receives the tapped button's app, and
     * onCanceled comes from the cancel button. The dialog dismisses itself after either one.
     */
    public interface OnClickListener {
        void onPerformImport(IMigrateCtrlActions.EMigrateApp migrateTarget);

        void onCanceled();
    }

}
