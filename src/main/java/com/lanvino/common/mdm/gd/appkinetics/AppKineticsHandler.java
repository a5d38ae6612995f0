/*
 * Holds constants for service provider types, method names and a nominal service version, along
 * with helpers meant to return dialogs or provider results. Only createNotFoundErrorDialog builds
 * anything: it wraps a localized message in an AlertDialog. Every other method returns null
 * whatever its arguments, so callers receive null from them.
 */
package com.lanvino.common.mdm.gd.appkinetics;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.lanvino.common.R;
import com.lanvino.common.mdm.gd.exceptions.GDServiceException;
import com.lanvino.common.mdm.gd.exceptions.NoGoodServiceAppFoundException;

import java.util.Vector;

public class AppKineticsHandler {

    private static final String LOG_TAG = AppKineticsHandler.class.getSimpleName();

    /**
     * Values taken by the providerType parameter of getServiceProvidersFor.
     */
    public static final int PROVIDER_TYPE_APP = 0;
    public static final int PROVIDER_TYPE_SERVER = 1;

    public static final String METHOD_NAME_SEND_EMAIL = "sendEmail";
    public static final String METHOD_NAME_OPEN = "open";
    public static final String NOMINAL_SERVICE_VERSION = "1.0.0.0";

    public static Vector getServiceProvidersFor(final EGoodServiceIds serviceId, final String version, final int providerType) {
        return null;
    }

    static String sendTo(final String provider, final String serviceName, final String serviceVersion,
                         final String serviceMethod, final Object message, final String[] urls, final GDICCForegroundOptions foregroundOptions) throws GDServiceException {
        return null;
    }

    public static Dialog createDialogForBrowserHandler(final Context context, final String url)
            throws NoGoodServiceAppFoundException {
        return null;
    }

    public static Dialog createDialogForMailHandler(final Context context,
                                                    final GoodMailDescriptor composeEmailObject) throws NoGoodServiceAppFoundException {
        return null;
    }

    private static Dialog createProviderDialog(Context context, Vector intentHandledByIds, DialogInterface.OnClickListener listener) throws NoGoodServiceAppFoundException {
        return null;
    }

    private static String sendOpenUrlRequestTo(final Vector openUrlInBrowserServiceProviders, final int providerIndex, final String url) throws GDServiceException {
        return null;
    }

    private static String sendEmailTo(final Vector sendEmailServiceProviders, final int providerIndex, final GoodMailDescriptor mailObj) throws GDServiceException {
        return null;
    }

    /**
     * The dialog has only the tGoodNoAppKineticsHandlerFound message, with no title or buttons. It
     * is created but not shown, so the caller must call show() on it.
     */
    public static Dialog createNotFoundErrorDialog(Context aContext) {
        return new AlertDialog.Builder(aContext).setMessage(aContext.getString(R.string.tGoodNoAppKineticsHandlerFound)).create();
    }
}
