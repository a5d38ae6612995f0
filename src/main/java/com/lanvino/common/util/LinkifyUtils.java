/*
 * Turns calling-scheme matches, web URLs, phone numbers and email addresses in a TextView into
 * links, and decides whether a message type may show links. For web matches, transformUrl gives
 * each URL a canonical scheme prefix.
 */
package com.lanvino.common.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.util.Linkify;
import android.util.Patterns;
import android.widget.TextView;

import com.lanvino.common.controller.im.InstantMessage;
import com.lanvino.common.mdm.MdmUtils;

import java.util.regex.Matcher;

public class LinkifyUtils {

    private static final String TAG = LinkifyUtils.class.getSimpleName();

    // Defaults
    public static final String[] DefaultPrefixes = {
            "http://",  // WEB links
            "https://", // WEB links with Security(SSL/TLS support)
            "rtsp://",  // Real streaming
    };

    // Transform filter that adds default web prefix
    private static final Linkify.TransformFilter mWebUrlTransformFilter =
            new Linkify.TransformFilter() {
                @Override
                public final String transformUrl(final Matcher match, String url) {
                    return LinkifyUtils.transformUrl(url);
                }
            };

    public static String transformUrl(final String url) {
        return transformUrl(url, DefaultPrefixes);
    }

    public static String transformUrl(final String url, final String[] prefixes) {
        boolean hasPrefix = false;

        for (final String prefix : prefixes) {
            if (url.regionMatches(true, 0, prefix, 0, prefix.length())) {
                hasPrefix = true;

                // Replace the prefix with the canonical one for cases like HTTP://
                if (!url.regionMatches(false, 0, prefix, 0, prefix.length())) {
                    final String suffix = url.substring(prefix.length());
                    return prefix + suffix;
                } else {
                    return url;
                }
            }
        }

        if (!hasPrefix && prefixes.length > 0) {
            return prefixes[0] + url;
        }

        return url;
    }

    /**
     * Returns false for Local and TimeStamp messages. Every type is refused when
     * isGoodDynamicsBuild and isDataLeakagePolicyEnforced are both true.
     */
    public static boolean isLinksSupportedFor(@NonNull Context context, @NonNull InstantMessage.EInstantMessageType messageType) {
        boolean linksSupported = messageType != InstantMessage.EInstantMessageType.Local;
        linksSupported = linksSupported && messageType != InstantMessage.EInstantMessageType.TimeStamp;
        linksSupported = linksSupported &&
                !(Utils.Build.isGoodDynamicsBuild(context) && MdmUtils.isDataLeakagePolicyEnforced());

        return linksSupported;
    }

    /**
     * Applies the same policy check, but the int overload excludes only type 3.
     */
    public static boolean isLinksSupportedFor(@NonNull Context context, int  messageType) {
        boolean linksSupported = messageType != 3;
        linksSupported = linksSupported &&
                !(Utils.Build.isGoodDynamicsBuild(context) && MdmUtils.isDataLeakagePolicyEnforced());

        return linksSupported;
    }

    /**
     * Runs the calling-scheme pass first, then web URLs, phone numbers with tel: and email with
     * mailto:. A null scheme pattern is logged and skipped, and the other passes still run.
     */
    public static void addLinks(@NonNull TextView target) {
        // CPC
        if (Validator.PATTERN_CPC_CALLING_SCHEMES != null) {
            Linkify.addLinks(target, Validator.PATTERN_CPC_CALLING_SCHEMES, null);
        } else {
            Log.e(TAG, "Validator.cpcCallingSchemesPattern is null!");
        }

        // WEB with default prefix
        Linkify.addLinks(target, Patterns.WEB_URL, null, Linkify.sUrlMatchFilter, mWebUrlTransformFilter);
        // PHONE
        Linkify.addLinks(target, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter);
        // Email
        Linkify.addLinks(target, Patterns.EMAIL_ADDRESS, "mailto:");
    }

}
