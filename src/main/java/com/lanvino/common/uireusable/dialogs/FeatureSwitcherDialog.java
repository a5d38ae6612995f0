/*
 * Builds, at construction, a dialog that lists every boolean setting whose enum name begins with
 * "feature" (in any case), plus the video FPS setting. Each setting gets a row with a label and a
 * toggle button. Rows are sorted by enum name, labelled from that name, and coloured and faded by
 * the value read from the settings controller. Each button's tag holds its row label and setting,
 * so one click handler can write the new value, read it back and restyle that row. Rows are
 * attached through Handler posts rather than directly.
 */
package com.lanvino.common.uireusable.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvino.common.R;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Dialog that allows developers to enable/disable dev(or any) features for testing in runtime
 */
public class FeatureSwitcherDialog extends AppCompatDialog implements OnClickListener
{
    private static final int COLOR_GREEN = 0xFF388E3C;
    private static final int COLOR_ORANGE = 0xFFE65100;
    private static final float FADED_ALPHA = 0.5f;

    /**
     * The parent for all rows, found in the inflated layout. It is assigned in init before any
     * Runnable that uses it is posted.
     */
    private ViewGroup mContainer;

    public FeatureSwitcherDialog(Context context)
    {
        super(context);
        init(context);
    }

    public FeatureSwitcherDialog(Context context, int theme)
    {
        super(context, theme);
        init(context);
    }

    protected FeatureSwitcherDialog(Context context, boolean cancelable,
                                    DialogInterface.OnCancelListener cancelListener)
    {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Each constructor calls this once after super, so every instance builds its own rows as soon
     * as it is constructed.
     */
    private void init(final Context context)
    {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setTitle(R.string.dev_features_title);

        // get feature names and set-ups
        final List<ESetting> featureSettings = new ArrayList<ESetting>();
        final SettingType booleanType = SettingType.Boolean();
        final Handler uiHandler = new Handler();

        for (final ESetting setting : ESetting.values())
        {
            // Lowercasing first means any capitalisation of the "feature" prefix matches. Only the
            // start of the name is checked.
            boolean hasFeatureWord = setting.name().toLowerCase(Locale.getDefault()).startsWith("feature");
            boolean isBoolean = booleanType.equals(setting.getType());
            if (hasFeatureWord && isBoolean)
            {
                featureSettings.add(setting);
            }
        }

        // add current video show fps setting because its name does not match "Feature%" conversion
        featureSettings.add(ESetting.VideoShowFps);

        // sort
        Collections.sort(featureSettings, new Comparator<ESetting>()
        {
            @Override
            public int compare(ESetting s1, ESetting s2)
            {
                // String.compareTo is case-sensitive, so rows follow the character codes of the
                // exact enum names.
                return s1.name().compareTo(s2.name());
            }
        });

        // create human labels
        final List<String> names = new ArrayList<String>();
        for (final ESetting setting : featureSettings)
        {
            // replaceAll drops every occurrence of "Feature", not only the prefix: a constant
            // FeatureAudioFeatureTest would become AudioTest before the camel-case split. The
            // names list stays index-aligned with featureSettings, and the row loop below relies
            // on that.
            final String splitted = Utils.Text.splitCamelCase(setting.name().replaceAll("Feature", ""));
            names.add(splitted);
        }

        // ok, iterate over all and create a UI in dialog
        final ViewGroup mainLayout = (ViewGroup) View.inflate(context, R.layout.dev_features, null);
        setContentView(mainLayout);
        mContainer = (ViewGroup) mainLayout.findViewById(R.id.dev_features_container);

        for (int i = 0; i < names.size(); ++i)
        {
            final ViewGroup item = (ViewGroup) View.inflate(context, R.layout.dev_feature_item, null);
            final TextView label = (TextView) item.findViewById(R.id.dev_feature_item_label);
            final TextView button = (TextView) item.findViewById(R.id.dev_feature_item_button);

            // The stored value sets each row's starting look. Enabled gives full alpha,
            // COLOR_GREEN and the disable caption; disabled gives FADED_ALPHA, COLOR_ORANGE and
            // the enable caption.
            final boolean isEnabled = Controllers.get().settings.getBool(featureSettings.get(i));

            label.setText(names.get(i));
            label.setAlpha(isEnabled ? 1f : FADED_ALPHA);
            label.setTextColor(isEnabled ? COLOR_GREEN : COLOR_ORANGE);
            button.setText(isEnabled ? R.string.dev_feature_disable : R.string.dev_feature_enable);
            button.setOnClickListener(this);
            // onClick casts this tag back to Pair<TextView, ESetting>, so the types here must
            // match the cast there.
            button.setTag(new Pair<TextView, ESetting>(label, featureSettings.get(i)));

            // A Handler made with no arguments binds to the constructing thread's looper. Each
            // addView therefore runs in a later message on that thread, after init returns, in the
            // order the rows were posted.
            uiHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    mContainer.addView(item);
                }
            });
        }
    }

    @Override
    public void onClick(final View v)
    {
        @SuppressWarnings("unchecked")
        final Pair<TextView, ESetting> tagPair = (Pair<TextView, ESetting>) v.getTag();
        final TextView label = tagPair.first;
        final ESetting feature = tagPair.second;

        // The new value comes from the button's current caption. If it equals the enable string,
        // ignoring case, the setting is turned on; otherwise it is turned off.
        final boolean enable = ((TextView) v).getText().toString().equalsIgnoreCase(getContext().getString(R.string.dev_feature_enable));

        Controllers.get().settings.set(feature, enable);

        // The label and caption are refreshed from the value read back after the write, not from
        // enable, so they show what the settings controller actually holds.
        final boolean isEnabled = Controllers.get().settings.getBool(feature);
        label.setAlpha(isEnabled ? 1f : FADED_ALPHA);
        label.setTextColor(isEnabled ? COLOR_GREEN : COLOR_ORANGE);
        ((TextView) v).setText(isEnabled ? R.string.dev_feature_disable : R.string.dev_feature_enable);
    }
}
