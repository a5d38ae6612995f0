/*
 * Answers "snapshot basic" and "snapshot advanced" by gathering a fixed sequence of diagnostic
 * sections into one text and sending it as a single response. The pattern guarantees a second
 * token, which execute switches on. Most sections come from RemoteDebugUtils helpers that return
 * strings. The version and add-on sections are built here from the settings controller, and both
 * fall back to a notice when that controller is unavailable.
 */
package com.lanvino.common.controller.remotedebug.command;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.R;
import com.lanvino.common.controller.IController;
import com.lanvino.common.controller.license.LicenseUtil;
import com.lanvino.common.controller.remotedebug.IRemoteDebugCtrlActions;
import com.lanvino.common.controller.remotedebug.RemoteDebugException;
import com.lanvino.common.controller.remotedebug.RemoteDebugUtils;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.ISettingsCtrlActions;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Utils;

public class SnapshotCommand extends RemoteDebugCommand {
    private static final String BASIC_COMMAND = "basic";
    private static final String ADVANCED_COMMAND = "advanced";

    public SnapshotCommand(IController controller, Context context,
                            IRemoteDebugCtrlActions hdaController) {
        super(controller, context, hdaController);
    }

    @Override
    protected void providePattern() {
        // Yields "snapshot\\s+(basic|advanced)". With whole-string matching, "snapshot basic"
        // splits into ["snapshot", "basic"], so index 1 always exists after a successful check.
        mPattern = "snapshot\\s+(" + BASIC_COMMAND + "|" + ADVANCED_COMMAND + ")";
    }

    @Override
    public void execute() throws RemoteDebugException {
        StringBuilder output = new StringBuilder();
        String command = mCommandToExecute[1];
        switch (command) {
            case BASIC_COMMAND:
                // No separators are added between sections, so line breaks come from each
                // section's own text, as the two builders below show. The context is read from a
                // weak reference and may be null once released.
                output.append(getVersionString(mContextRef.get()));

                output.append(getFeatureListString());

                output.append(RemoteDebugUtils.getAppPurchasesString(mController));

                output.append(RemoteDebugUtils.getAccountString(mController));

                output.append(RemoteDebugUtils.getProvisioningString(mController));

                output.append(RemoteDebugUtils.getLicenseInfoString(mContextRef.get(), mController));

                output.append(RemoteDebugUtils.getPlatformInfoString(mContextRef.get()));

                output.append(RemoteDebugUtils.getConnectionTypeString(mContextRef.get()));

                output.append(RemoteDebugUtils.getQualityOfServiceString(mController));

                output.append(RemoteDebugUtils.getAudioOutputString(mController, mContextRef.get()));

                output.append(RemoteDebugUtils.getNetworkInterfacesString());

                output.append(RemoteDebugUtils.getWifiNetworkParametersString(mContextRef.get()));

                output.append(RemoteDebugUtils.getProvisioningUpdateString(mController));

                output.append(RemoteDebugUtils.getCallAudioPropertiesString(mController));

                output.append(RemoteDebugUtils.getLastCallString(mController));

                break;

            case ADVANCED_COMMAND:
                output.append(RemoteDebugUtils.getCpuLoadString());

                output.append(RemoteDebugUtils.getMemoryInfoString(mContextRef.get()));

                output.append(RemoteDebugUtils.getNetworksInfoString(mController, mContextRef.get()));

                output.append(RemoteDebugUtils.listOfRunningProcessesString());

                output.append(RemoteDebugUtils.callHistoryString(mController));

                output.append(RemoteDebugUtils.listOfRecordedCallsString(mContextRef.get()));

                // Platform info appears in both the basic and the advanced snapshot.
                output.append(RemoteDebugUtils.getPlatformInfoString(mContextRef.get()));

                output.append(RemoteDebugUtils.getAccountsFailedRegistrationsString(mController));

                break;

            default:
                Log.e(LOG_TAG, "Wrong command: " + mCommandToExecute[1]);
                break;
        }
        // Sent even when the output is empty, for example after the default branch. This differs
        // from SystemCommand, which sends nothing in that case.
        mRemoteDebugController.sendResponse(output.toString());
    }

    /**
     * With both flags off, the block reads: a newline, "Version info:", the app name, and
     * "(<license type> version)". Next comes one line with the localized version label, the full
     * version and the debug/release label, then a last line with the built-on label, the build
     * date and " (SDK <platform>)". The parameter supplies the string resources and the license
     * type; the other values read the weak context.
     */
    public String getVersionString(@NonNull Context context) {
        ISettingsCtrlActions settingsCtrl =
                mController.getSettingsCtrl().getEvents();
        // Returned in place of the block, so the snapshot still completes without a settings
        // controller.
        if (settingsCtrl == null) {
            return "\nThe settings controller is unavailable. Please report this to the developers.";
        }
        StringBuilder version = new StringBuilder();
        version.append("\n");
        version.append("Version info:");
        version.append("\n");
        version.append(Utils.Build.getApplicationName(mContextRef.get()));
        version.append("\n");

        boolean hideLicense = settingsCtrl.getBool(ESetting.FeatureHideLicenseType);
        if (!hideLicense) {
            version.append(String.format("(%s version)", LicenseUtil.getAppBaseLicenseType(context).getLicenseTypeString()));
            version.append("\n");
        }

        String version_ = context.getString(R.string.tVersion);
        version.append(version_);
        version.append(" ");
        version.append(Utils.Build.getFullVersion(mContextRef.get()));

        String builtOn = context.getString(R.string.tBuiltOn);
        String type = context.getString(Utils.Build.isDebug(mContextRef.get()) ? R.string.tDebug : R.string.tRelease);
        // Simple version info stops after the version number and leaves out the build type, build
        // date and SDK.
        if (!settingsCtrl.getBool(ESetting.FeatureSimpleVersionInfo)) {
            version.append(" ");
            version.append(type);
            version.append("\n");
            version.append(builtOn);
            version.append(" ");
            version.append(Utils.Build.getBuildDate(mContextRef.get()));
            version.append(String.format(" (SDK %s)", Utils.Build.getBuildPlatform(mContextRef.get())));
        }

        return version.toString();
    }

    /**
     * Lists every ESetting whose name contains "Feature" and whose boolean value is true,
     * comma-separated after an "Add-ons:" heading.
     */
    public String getFeatureListString() {
        ISettingsCtrlActions settingsCtrl =
                mController.getSettingsCtrl().getEvents();
        if (settingsCtrl == null) {
            return "\nThe settings controller is unavailable. Please report this to the developers.";
        }
        StringBuilder featuresEnabled = new StringBuilder();
        featuresEnabled.append("\n\nAdd-ons:\n");
        for (ESetting setting : ESetting.values()) {

            // Add features if feature is enabled
            if (setting.name().contains("Feature") && settingsCtrl.getBool(setting)) {
                featuresEnabled.append(setting.name()).append(", ");
            }
        }
        // Replace the last comma with "."
        featuresEnabled.replace(featuresEnabled.length() - 2,
                featuresEnabled.length() - 1, ".");
        featuresEnabled.append("\n");
        return featuresEnabled.toString();
    }
}
