/*
 * Shows the login form and passes its input to LoginScreenPresenter, which supplies saved values
 * and visibility settings and reports outcomes back as presenter events. onCreate fills the
 * widgets once from presenter settings. onStart subscribes to the presenter and chooses between
 * the form and the progress view, and onStop unsubscribes, so events are handled only between
 * start and stop. When the presenter masks text, EditTextMasker observers keep the real username
 * and password in fields, and the login click sends those instead of the visible text. Hidden
 * gestures on the login button, eye toggle and logo open a send-log dialog or set an extra login
 * flag.
 */
package com.lanvino.voip.ui.login.authentication;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.provisioning.ProvisioningError;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.customelements.internal.SpinnerUtils;
import com.lanvino.common.customelements.internal.views.buttons.TwoStateImageView;
import com.lanvino.common.mdm.EditTextMasker;
import com.lanvino.common.uiframework.activities.Orion;
import com.lanvino.common.uiframework.annotations.Clickable;
import com.lanvino.common.uiframework.annotations.Inject;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.LongClickable;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.common.uiframework.dialogs.ScreenHolderDialog;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;
import com.lanvino.voip.R;
import com.lanvino.voip.ui.login.misc.ELoginScreenList;
import com.lanvino.voip.ui.main.misc.EPhoneActivityList;
import com.lanvino.voip.ui.main.misc.EScreenList;

import java.util.Observable;
import java.util.Observer;

@Layout(R.layout.login_screen)
public class LoginScreen extends AbstractScreen<LoginScreenPresenter>
        implements View.OnTouchListener, Observer {
    private static final String TAG = LoginScreen.class.getSimpleName();
    /**
     * Keys into the saved-state Bundle. onSaveState writes them and onRestoreState reads them
     * back, so both must use the same constants.
     */
    private static final String ERROR_MESSAGE_VISIBILITY_UI_KEY = "error_message_visibility";
    private static final String ERROR_MESSAGE_CONTENT_UI_KEY = "error_message_content";
    private static final String USERNAME_UI_KEY = "username";
    private static final String PASSWORD_UI_KEY = "pass";
    private static final String SHOW_PASSWORD_UI_KEY = "showPassword";
    private static final String REMEMBER_ME_UI_KEY = "rememberMe";
    private static final String SERVER_URL_UI_KEY = "server_url";
    /**
     * Tags handed to each EditTextMasker. update() compares the reporting observable's tag against
     * them to route the unmasked value to mUsername or mPassword.
     */
    private static final String USERNAME_OBSERVABLE_TAG = "username";
    private static final String PASSWORD_OBSERVABLE_TAG = "password";
    /**
     * Dialog id that createDialog maps to the send-log screen. onTouch shows it after a long press
     * on the login button.
     */
    private static final int DIALOG_SEND_LOG = 13631489;
    /**
     * Minimum hold on the login button, in Utils.getTimer() units, that onTouch treats as a long
     * press.
     */
    private static final double LOGIN_BUTTON_ACTION_LONG_PRESS_PERIOD = 5.0;

    @Inject(fore = ESetting.ColorAboutText, id = R.id.login_screen_logo, tag = AbstractCustomizer.Tag.URIS)
    @Clickable
    @LongClickable
    private ImageView mLogo;
    @Inject(R.id.login_screen_progress_layout)
    private View mProgressLayout;
    @Inject(fore = ESetting.ColorBrandTint, id = R.id.login_screen_progress_bar)
    private ProgressBar mProgressBar;
    @Inject(fore = ESetting.ColorAboutText, id = R.id.login_screen_progress_text)
    private TextView mWaitingMessage;
    @Inject(R.id.login_screen_login_layout)
    private View mLoginLayout;
    @Inject(col = false, id = R.id.login_screen_error)
    private TextView mErrorMessage;
    @Inject(col = false, id = R.id.login_screen_spinner_container)
    private View mSpinnerContainer;
    @Inject(col = false, id = R.id.login_screen_url_spinner)
    private Spinner mUrlSpinner;
    @Inject(col = false, id = R.id.login_screen_url)
    private EditText mUrlField;
    @Inject(col = false, id = R.id.login_screen_username)
    private EditText mUsernameField;
    @Inject(col = false, id = R.id.login_screen_password)
    private EditText mPasswordField;
    @Inject(R.id.login_screen_password_eye)
    @Clickable
    private TwoStateImageView mShowPasswordToggle;

    @Inject(id = R.id.login_screen_keep_pass_check)
    @Clickable
    private TwoStateImageView mRememberMeToggle;
    @Inject(fore = ESetting.ColorAboutText, id = R.id.login_screen_keep_pass_label)
    private TextView mRememberMeLabel;

    @Inject(fore = ESetting.ColorAboutText, id = R.id.login_screen_forgot_pass)
    @Clickable
    private TextView mForgottenPasswordLink;

    @Inject(fore = ESetting.ColorAboutText, id = R.id.login_screen_forgot_username)
    @Clickable
    private TextView mForgottenUsernameLink;

    @Inject(fore = ESetting.ColorAboutText, id = R.id.login_screen_create_account)
    @Clickable
    private TextView mCreateAccountLink;

    @Inject(back = ESetting.ColorAboutText, id = R.id.login_screen_skip, tag = AbstractCustomizer.Tag.LBC)
    @Clickable
    private Button mSkipButton;

    @Inject(back = ESetting.ColorBrandTint, id = R.id.login_screen_login, tag = AbstractCustomizer.Tag.LBC)
    @Clickable
    private Button mLoginButton;

    @Inject(fore = ESetting.ColorAboutText, id = R.id.login_screen_build_version)
    @LongClickable
    private TextView mBuildVersion;

    /**
     * Real credentials while masking is on. initiateTextMasking seeds them from the fields, and
     * update() then replaces them as the maskers report edits. onClick sends them only when
     * isTextBeingMasked() is true.
     */
    private String mUsername;
    private String mPassword;
    /**
     * Set only by a logo long press after exactly three eye clicks. It is passed as the last login
     * argument and cleared again in onStart.
     */
    private boolean mBackdoorLogin;
    /**
     * Timer value taken at touch-down on the login button. Zero means no press is being timed.
     */
    private double mLoginButtonTouchDownTime;
    /**
     * Eye-toggle clicks since the last start, login click or failed logo gesture. onLongClick
     * compares it with 3.
     */
    private int mEyeCounter;

    @Override
    @MainThread
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The separate touch listener lets onTouch time presses on the login button. onTouch
        // returns false except on the event where a long press is detected, so ordinary taps still
        // reach onClick.
        updateViews();
        mLoginButton.setOnTouchListener(this);
    }

    @Override
    @MainThread
    public void onStart(@Nullable Bundle savedInstanceState) {
        super.onStart(savedInstanceState);
        // Subscribing before loadState means events raised while this screen is started are
        // delivered to onPresenterEvent.
        getPresenter().subscribe(this);

        // The hidden-gesture state is reset on every start, so a gesture sequence cannot carry
        // across a stop and start. The build version may have been hidden by the logo gesture, so
        // it is shown again here.
        mEyeCounter = 0;
        mBackdoorLogin = false;
        mBuildVersion.setVisibility(View.VISIBLE);

        // If a login is still running when the screen returns, the progress view is shown instead
        // of the form.
        loadState();
    }

    @Override
    @MainThread
    public void onRestoreState(@NonNull Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);

        Parcelable urlFields = savedInstanceState.getParcelable(SERVER_URL_UI_KEY);
        Parcelable usernameField = savedInstanceState.getParcelable(USERNAME_UI_KEY);
        Parcelable passwordField = savedInstanceState.getParcelable(PASSWORD_UI_KEY);
        // Absent keys fall back to false and GONE. The error text is read only when the visibility
        // key says VISIBLE, because onSaveState writes both keys only in that case.
        boolean rememberMe = savedInstanceState.getBoolean(REMEMBER_ME_UI_KEY, false);
        boolean showPassword = savedInstanceState.getBoolean(SHOW_PASSWORD_UI_KEY, false);
        int errorVisibility = savedInstanceState
                .getInt(ERROR_MESSAGE_VISIBILITY_UI_KEY, View.GONE);

        mUrlField.onRestoreInstanceState(urlFields);
        mUsernameField.onRestoreInstanceState(usernameField);
        mPasswordField.onRestoreInstanceState(passwordField);

        mRememberMeToggle.setActive(rememberMe);
        mShowPasswordToggle.setActive(showPassword);
        if (errorVisibility == View.VISIBLE) {
            mErrorMessage.setVisibility(View.VISIBLE);
            mErrorMessage.setText(savedInstanceState.getString(ERROR_MESSAGE_CONTENT_UI_KEY));

        }

        // Rereads the restored eye toggle so that the password field shows plain or hidden text to
        // match it.
        updatePasswordVisibility();
    }


    @Override
    @MainThread
    public void onSaveState(@NonNull Bundle outState) {
        super.onSaveState(outState);

        outState.putParcelable(SERVER_URL_UI_KEY, mUrlField.onSaveInstanceState());
        outState.putParcelable(USERNAME_UI_KEY, mUsernameField.onSaveInstanceState());
        outState.putParcelable(PASSWORD_UI_KEY, mPasswordField.onSaveInstanceState());
        outState.putBoolean(REMEMBER_ME_UI_KEY, mRememberMeToggle.isActive());
        outState.putBoolean(SHOW_PASSWORD_UI_KEY, mShowPasswordToggle.isActive());

        // Nothing is written for a hidden error, so a restore leaves the error view in its default
        // state.
        if (mErrorMessage.getVisibility() == View.VISIBLE) {
            outState.putInt(ERROR_MESSAGE_VISIBILITY_UI_KEY, View.VISIBLE);
            outState.putString(ERROR_MESSAGE_CONTENT_UI_KEY, mErrorMessage.getText().toString());
        }
    }

    @Override
    @MainThread
    public void onStop(boolean finishing) {
        super.onStop(finishing);
        // Pairs with subscribe() in onStart, so no presenter events reach this screen while it is
        // stopped.
        getPresenter().unsubscribe();

        hideKeyboard();
    }

    @Override
    @Nullable
    protected Dialog createDialog(int dialogId, @Nullable Bundle bundle) {
        switch (dialogId) {
            case DIALOG_SEND_LOG:
                return ScreenHolderDialog.builder(getActivity())
                        .screen(EScreenList.SEND_LOG)
                        .style(ScreenHolderDialog.STYLE_DEFAULT)
                        .build();
            default:
                return super.createDialog(dialogId, bundle);
        }
    }

    @NonNull
    @Override
    public Class<? extends LoginScreenPresenter> getPresenterClass() {
        return LoginScreenPresenter.class;
    }

    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent event) {
        // The event type is cast to LoginScreenEvents, so any other event type would throw
        // ClassCastException. Enum values without a case are ignored.
        switch ((LoginScreenPresenter.LoginScreenEvents) event.getType()) {
            case ERROR_NO_USERNAME:
                mErrorMessage.setText(getString(R.string.tPleaseEnterYourName));
                mErrorMessage.setVisibility(View.VISIBLE);
                break;
            case ERROR_NO_PASSWORD:
                mErrorMessage.setText(getString(R.string.tPleaseEnterYourPass));
                mErrorMessage.setVisibility(View.VISIBLE);
                break;
            case ERROR_INCORRECT_USERNAME_OR_PASSWORD:
                mErrorMessage.setText(getString(R.string.tIncorrectUserOrPass));
                mErrorMessage.setVisibility(View.VISIBLE);
                break;
            case ERROR_NO_URL:
                mErrorMessage.setText(R.string.tProvisioningUrlEmptyError);
                mErrorMessage.setVisibility(View.VISIBLE);
                break;
            // Only LOGIN_IN_PROGRESS switches to the progress view, and only
            // ERROR_PROVISIONING_FAILED switches back to the form. The other errors change just
            // the message.
            case LOGIN_IN_PROGRESS:
                displayProgress();
                break;
            case ERROR_PROVISIONING_FAILED:
                // The data must be a ProvisioningError with a non-null message. An exact
                // "Suspended" message also gets a long toast.
                ProvisioningError errorData = (ProvisioningError)event.getData();
                mErrorMessage.setText(errorData.getErrorMsg());
                mErrorMessage.setVisibility(View.VISIBLE);
                dismissProgress();
                if (errorData.getErrorMsg().contentEquals("Suspended"))
                    toastLong(getString(R.string.tSuspendedProvisioningError));

                break;
        }
    }

    @Override
    public String getTitle() {
        return "";
    }

    /**
     * Updates widget states according to provisioning settings and saved user input.
     * <p>
     * Sets proper visibility and color themes to widgets.
     */
    private void updateViews() {
        mBuildVersion.setText(getPresenter().getVersionName());

        // In single-URL mode the editable URL field is shown or hidden by setting, and the spinner
        // is hidden. In multi-URL mode the field is hidden, and the spinner lists the presenter's
        // URLs and reports the picked index to selectProvisioningUrl.
        if (!getPresenter().multiUrlProvisioningSetup()) {
            mUrlField.setText(getPresenter().getSavedProvisioningUrl());
            EGuiVisibility.assignVisibility(mUrlField, getPresenter()
                    .getVisibility("ProvServerUrl"));
            mSpinnerContainer.setVisibility(View.GONE);
        } else {
            mUrlField.setVisibility(View.GONE);
            SpinnerUtils.populateSpinner(mUrlSpinner,
                    ESetting.ColorWhite, ESetting.ColorAboutText,
                    getPresenter().getAvailableProvisioningUrls());
            SpinnerUtils.setSpinnerListener(mUrlSpinner,
                    new SpinnerUtils.OnItemSelectedAdapter() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view,
                                int position, long id) {

                            LoginScreen.this.getPresenter().selectProvisioningUrl(position);
                        }
                    });

            mSpinnerContainer.setVisibility(View.VISIBLE);
            mUrlSpinner.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    mUsernameField.getLayoutParams();
            // With the spinner shown, the username field is anchored below the spinner container
            // instead of its usual position.
            params.addRule(RelativeLayout.BELOW, R.id.login_screen_spinner_container);
        }

        // Read once. The value sets the toggle and also decides whether the saved password is put
        // into the field.
        boolean remember = getPresenter().isRememberMeOn();
        mRememberMeToggle.setActive(remember);
        EGuiVisibility.assignVisibility(mRememberMeToggle, getPresenter()
                .getVisibility("ProvRememberMe"));
        EGuiVisibility.assignVisibility(mRememberMeLabel, getPresenter()
                .getVisibility("ProvRememberMe"));

        mUsernameField.setText(getPresenter().getSavedUsername());

        // Only Hidden affects the eye. INVISIBLE keeps its space in the layout, and any other
        // value leaves it as inflated.
        if(getPresenter().getVisibility("ProvPasswordEye") == EGuiVisibility.Hidden){
            mShowPasswordToggle.setVisibility(View.INVISIBLE);
        }

        if (remember) {
            mPasswordField.setText(getPresenter().getSavedPassword());
        }

        // Masking starts after the fields are filled, so initiateTextMasking picks up the saved
        // username and password as the initial real values.
        if (getPresenter().isTextBeingMasked()) {
            initiateTextMasking();
        }

        EGuiVisibility.assignVisibility(mSkipButton, getPresenter()
                .getVisibility("ProvSkipButton"));

        EGuiVisibility.assignVisibility(mCreateAccountLink, getPresenter()
                .getVisibility("ProvRegisterAcct"));

        EGuiVisibility.assignVisibility(mForgottenUsernameLink, getPresenter()
                .getVisibility("ForgotUsername"));

        EGuiVisibility.assignVisibility(mForgottenPasswordLink, getPresenter()
                .getVisibility("ForgotPassword"));

        // Set "create account" link underline.
        mCreateAccountLink.setPaintFlags(mCreateAccountLink.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);

        // Set "forgot username" link underline.
        mForgottenUsernameLink.setPaintFlags(mForgottenUsernameLink.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);

        // Set "forgot password" link underline.
        mForgottenPasswordLink.setPaintFlags(mForgottenPasswordLink.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
    }

    private void initiateTextMasking() {
        // Only empty values are seeded, so values that update() has already received are kept. The
        // username is trimmed but the password is not.
        if(TextUtils.isEmpty(mUsername)) {
            mUsername = mUsernameField.getText().toString().trim();
        }

        if(TextUtils.isEmpty(mPassword)) {
            mPassword = mPasswordField.getText().toString();
        }

        EditTextMasker usernameMasker = new EditTextMasker(USERNAME_OBSERVABLE_TAG, mUsernameField);
        EditTextMasker passwordMasker = new EditTextMasker(PASSWORD_OBSERVABLE_TAG, mPasswordField);

        // Each masker reports later edits through update(), tagged so that the two fields can be
        // told apart.
        usernameMasker.attachObserver(this);
        passwordMasker.attachObserver(this);
    }

    /**
     * Sets password field visibility according to password "eye" state.
     */
    private void updatePasswordVisibility() {
        // Does nothing while masking is on, so the eye toggle then leaves the field's
        // transformation and input type alone.
        if(!getPresenter().isTextBeingMasked()) {
            if (mShowPasswordToggle.isActive()) {
                mPasswordField
                        .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mPasswordField.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mPasswordField
                        .setTransformationMethod(PasswordTransformationMethod.getInstance());
                mPasswordField.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
    }

    /**
     * Shows the progress layout and hides login UI.
     */
    private void displayProgress() {
        mLoginLayout.setVisibility(View.GONE);
        mProgressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the progress layout and shows login UI.
     */
    private void dismissProgress() {
        mLoginLayout.setVisibility(View.VISIBLE);
        mProgressLayout.setVisibility(View.GONE);
    }

    /**
     * Chooses progress or form from the presenter's isLoggingIn(), not from any view state.
     */
    private void loadState() {
        if (getPresenter().isLoggingIn()) {
            displayProgress();
        } else {
            dismissProgress();
        }
    }

    /**
     * Opens a web link in Internet browser.
     *
     * @param addr absolute address (with protocol).
     */
    private void openLink(String addr) {
        Intent intentForgotPass = new Intent(Intent.ACTION_VIEW);

        debug("Handling web link: " + addr);

        intentForgotPass.setData(Uri.parse(addr));
        // Checking resolveActivity first avoids ActivityNotFoundException when no app handles the
        // URI. In that case the link is only logged.
        if (intentForgotPass.resolveActivity(getActivity().getPackageManager()) == null) {
            Log.w(TAG, "No app found that can open the link.");
        } else {
            getActivity().startActivity(intentForgotPass);
        }
    }

    @Override
    @MainThread
    public void onClick(@NonNull View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.login_screen_login:
                // Clearing the counter means the logo gesture needs three eye clicks made after
                // the latest login attempt.
                mEyeCounter = 0;
                // In multi-URL mode the URL comes from the presenter's saved provisioning URL,
                // because the text field is hidden. Credentials come from the masked copies when
                // masking is on, otherwise from the untrimmed field text.
                getPresenter().login(
                        getPresenter().multiUrlProvisioningSetup()
                                ? getPresenter().getSavedProvisioningUrl()
                                : mUrlField.getText().toString(),
                        getPresenter().isTextBeingMasked() ? mUsername : mUsernameField.getText().toString(),
                        getPresenter().isTextBeingMasked() ? mPassword : mPasswordField.getText().toString(),
                        mRememberMeToggle.isActive(),
                        mBackdoorLogin);
                mErrorMessage.setVisibility(View.GONE);
                break;
            case R.id.login_screen_keep_pass_check:
                getPresenter().rememberPassword(mRememberMeToggle.isActive());
                break;
            case R.id.login_screen_password_eye:
                // Reapplies the visibility for the toggle's current state. The cursor is then
                // moved to the end so it stays after the text once the field's input settings
                // change.
                updatePasswordVisibility();
                mEyeCounter++;
                mPasswordField.setSelection(mPasswordField.length());
                break;
            case R.id.login_screen_forgot_pass:
                openLink(getPresenter().getForgottenPasswordUrl());
                break;
            case R.id.login_screen_forgot_username:
                openLink(getPresenter().getForgottenUsernameUrl());
                break;
            case R.id.login_screen_create_account:
                openLink(getPresenter().getAccountRegistrationUrl());
                break;
            case R.id.login_screen_skip:
                getPresenter().setLoginSkipped();
                Orion.get().showActivity(EPhoneActivityList.MAIN, true);
                break;
            case R.id.login_screen_logo:{
                // The logo stays disabled for 1000 ms, so rapid taps cannot push the about screen
                // more than once before it comes back.
                view.setEnabled(false);
                Bundle bundle = new Bundle();
                bundle.putBoolean("hideToolbar", true);
                getCoordinator().flow(bundle).goTo(ELoginScreenList.LOGIN_ABOUT_SCREEN);
                post(() -> view.setEnabled(true), 1000);
                break;
            }
            default:
                debug("Not handling click on: " + view);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        if (v.getId() == R.id.login_screen_login) {
            boolean isLongPress = false;
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Starts timing the press. Later MOVE and UP events compare against this
                    // value.
                    mLoginButtonTouchDownTime = Utils.getTimer();
                    break;

                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    // A long press fires at most once per press. Example: down at 10.0, a move at
                    // 14.9 gives 4.9, which is below 5.0. A move at 15.2 gives 5.2, which counts
                    // as a long press, and the time is reset to 0, so later moves skip the check.
                    // UP always resets the time.
                    if (mLoginButtonTouchDownTime > 0) {
                        isLongPress = (Utils.getTimer() - mLoginButtonTouchDownTime)
                                >= LOGIN_BUTTON_ACTION_LONG_PRESS_PERIOD;
                        if (isLongPress || action == MotionEvent.ACTION_UP) {
                            mLoginButtonTouchDownTime = 0;
                        }
                    }
                    break;

                default:
                    break;

            }

            if (isLongPress) {
                Log.d(TAG, "onTouch(): Long press gesture detected. Sending log.");
                // If canSendLog() is false a short toast is shown, but the dialog opens in either
                // case.
                if (!getPresenter().canSendLog()) {
                    toastShort(R.string.msgSendingLogFailure);
                }

                showDialog(DIALOG_SEND_LOG);
                handled = true;
            }
        }

        return handled;
    }

    @Override
    @MainThread
    public boolean onLongClick(@NonNull View v) {

        switch (v.getId()) {
            case R.id.login_screen_build_version:
                // Turns off forced SSL ignoring. Returning false leaves the long click unconsumed.
                ClientConfig.get().setForceIgnoreSsl(false);
                return false;

            case R.id.login_screen_logo:
                // Exactly three eye clicks hide the build version and set the login flag. Example:
                // after three clicks the flag is set, but after two or four both the counter and
                // the flag are cleared, so the sequence must start over.
                if (mEyeCounter == 3) {
                    mBuildVersion.setVisibility(View.INVISIBLE);
                    mBackdoorLogin = true;
                } else{
                    mEyeCounter = 0;
                    mBackdoorLogin = false;
                }
                break;

            default:
                return super.onLongClick(v);
        }

        return true;
    }
    @Override
    public void update(Observable observable, Object data) {
        // Only masker observables are handled, and their data is cast to String. A tag matching
        // neither constant is ignored.
        if (observable instanceof EditTextMasker.MaskerObservable){
            EditTextMasker.MaskerObservable maskerObservable = (EditTextMasker.MaskerObservable) observable;
            if (USERNAME_OBSERVABLE_TAG.equals(maskerObservable.getTag())) {
                mUsername = (String) data;
            } else if (PASSWORD_OBSERVABLE_TAG.equals(maskerObservable.getTag())) {
                mPassword = (String) data;
            }
        }
    }
}
