/*
 * Shows a toast whose view is white text on a half-transparent red rounded rectangle. Only the
 * static show methods are public; each builds a fresh view and toast through create and shows it
 * at once, with the string resource overloads resolving their text first.
 */
package com.lanvino.common.customelements.internal.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvino.common.R;
import com.lanvino.common.util.AndroidUtils;

public final class ErrorToast extends Toast {

    /**
     * Alpha is out of 255, so 128 is about half opacity.
     */
    private static final int FIFTY_PERCENT = 128;

    /**
     * Construct an empty Toast object.  You must call {@link #setView} before you
     * can call {@link #show}.
     *
     * @param context The context to use.
     */
    private ErrorToast(Context context) {
        super(context);
    }

    @NonNull
    private static ErrorToast create(@NonNull Context context, @NonNull String text, int duration) {
        TextView view = new AppCompatTextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.spacing_small);
        AndroidUtils.setPadding(view, padding);

        GradientDrawable background = (GradientDrawable) AndroidUtils.getDrawable(context, R.drawable.rounded_rectangle);
        // If no drawable is returned, the text is shown without a background.
        if(background != null) {
            background.setColor(Color.RED);
            background.setAlpha(FIFTY_PERCENT);
            AndroidUtils.setBackground(view, background);
        }

        ErrorToast instance = new ErrorToast(context);
        instance.setDuration(duration);
        // The custom view replaces the default toast layout.
        instance.setView(view);
        return instance;
    }

    public static void showLong(@NonNull Context context, @NonNull String text) {
        create(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showLong(@NonNull Context context, @StringRes int text) {
        create(context, context.getString(text), Toast.LENGTH_LONG).show();
    }

    public static void showShort(@NonNull Context context, @NonNull String text) {
        create(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(@NonNull Context context, @StringRes int text) {
        create(context, context.getString(text), Toast.LENGTH_SHORT).show();
    }
}
