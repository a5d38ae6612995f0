/*
 * Shows the theme colors as a list and opens a picker dialog when a row is tapped. Its
 * ColorPickerPresenter supplies the rows and stores the changes. A menu item opens a confirmation
 * dialog that resets all colors to their defaults. The screen subscribes to the presenter between
 * onStart and onStop, and redraws the list and recolors the status bar when COLORS_CHANGED
 * arrives. Dialogs are told apart by integer ids: createDialog builds them and onDialogDismissed
 * saves a picked color.
 */
package com.lanvino.voip.ui.main.settings.colorpicker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import com.lanvino.common.customelements.colorpicker.BriaColor;
import com.lanvino.common.customelements.colorpicker.ColorPickerDialog;
import com.lanvino.common.uiframework.annotations.Layout;
import com.lanvino.common.uiframework.annotations.Menu;
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener;
import com.lanvino.common.uiframework.presenters.IPresenterEvent;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.voip.R;

@Layout(R.layout.color_picker_screen_v2)
@Menu(R.menu.color_picker_screen_menu)
public class ColorPickerScreen extends AbstractScreen<ColorPickerPresenter> implements OnRecyclerItemClickListener {
    public static final String TAG = ColorPickerScreen.class.getSimpleName();

    /**
     * The dialog ids are the hash codes of fixed strings. They only need to differ from each other
     * and from other ids the base screen handles.
     */
    private static final int COLOR_PICKER_DIALOG = "COLOR_PICKER_DIALOG".hashCode();
    private static final String COLOR_PICKER_DIALOG_INDEX_KEY = "COLOR_PICKER_DIALOG_COLOR_IDX";
    private static final int COLOR_PICKER_CONFIRM_DIALOG = "COLOR_PICKER_CONFIRM_DIALOG".hashCode();

    private ColorPickerListAdapter mAdapter;

    @Override
    @MainThread
    public void onCreate(@Nullable Bundle savedInstanceState) {
        final RecyclerView list = (RecyclerView)mLayout.findViewById(R.id.color_picker_screen_list);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new ColorPickerListAdapter(list);
        // The adapter shares the presenter's provider object, so rebuilding the presenter's list
        // changes what the adapter reads; notifyDataChanged is still needed to redraw.
        mAdapter.setDataProvider(getPresenter().getDataProvider());
        mAdapter.setOnItemClickListener(this);
        list.setAdapter(mAdapter);

        super.onCreate(savedInstanceState);
    }

    @Override
    @MainThread
    public void onStart(@Nullable Bundle savedInstanceState) {
        super.onStart(savedInstanceState);
        getPresenter().subscribe(this);
    }

    @Override
    public void onPresenterEvent(@NonNull IPresenterEvent event) {
        if (event.getType() == ColorPickerPresenter.Events.COLORS_CHANGED) {
            // Redraws all rows from the rebuilt list.
            mAdapter.notifyDataChanged();
            getActivity().recolorStatusBar(R.string.app_name, R.drawable.icon_alert_dialog);
        }
    }

    @Override
    @MainThread
    public void onStop(boolean finishing) {
        super.onStop(finishing);
        getPresenter().unsubscribe();
    }

    @Override
    @NonNull
    public Class<? extends ColorPickerPresenter> getPresenterClass() {
        return ColorPickerPresenter.class;
    }

    @Override
    public String getTitle() {
        return getActivity().getString(R.string.tSelectColors);
    }

    @Override
    @MainThread
    public boolean onMenuItemClick(MenuItem menuItem) {
        boolean result = true;
        if (menuItem.getItemId() == R.id.miResetColors) {
            Bundle data = new Bundle();
            // The confirm dialog needs no arguments, so an empty bundle is passed.
            showDialog(COLOR_PICKER_CONFIRM_DIALOG, data, true);
        } else {
            result = super.onMenuItemClick(menuItem);
        }
        return result;
    }

    @Override
    public void onItemClick(View item, int index) {
        if (mAdapter.getDataProvider() == null) {
            debug("There is no data provider available at #onItemClick()");
        } else {
            Bundle data = new Bundle();
            // Only the row index is stored; createDialog looks the color up by that index when it
            // builds the dialog.
            data.putInt(COLOR_PICKER_DIALOG_INDEX_KEY, index);
            showDialog(COLOR_PICKER_DIALOG, data, true);
        }
    }

    @Override
    public void onDialogDismissed(int which, @Nullable Object data, @NonNull DialogInterface dialog) {
        // Only the picker dialog saves anything, and only when the user confirmed a color. The
        // base handler still runs for every dialog.
        if (which == COLOR_PICKER_DIALOG) {
            ColorPickerDialog colorPickerDialog = (ColorPickerDialog)dialog;
            if (colorPickerDialog != null) {
                if (colorPickerDialog.isColorChosen()) {//There is change that can be saved.
                    BriaColor changedColor = colorPickerDialog.getColor();
                    getPresenter().saveColor(changedColor);
                }
            }
        }
        super.onDialogDismissed(which, data, dialog);
    }

    @Override
    @Nullable
    protected Dialog createDialog(int which, @Nullable Bundle data) {
        final Dialog dialog;
        if (which == COLOR_PICKER_DIALOG) {
            // Bundle.getInt returns 0 if the key is missing, so a missing index would open the
            // first color.
            int idx = data.getInt(COLOR_PICKER_DIALOG_INDEX_KEY);
            BriaColor color = mAdapter.getDataProvider().getItemAt(idx);
            // The picker receives the current brand default and tint colors along with the entry
            // being edited.
            dialog = new ColorPickerDialog(
                getActivity(),
                getPresenter().getBrandDefaultColor(),
                getPresenter().getBrandTintColor(),
                color);
        } else if (which == COLOR_PICKER_CONFIRM_DIALOG) {
            final String title = getString(R.string.tResetColorTitle);
            final String message = getString(R.string.tResetColorMessage);
            dialog = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, (dialogRef, buttonId) -> dismissDialog(COLOR_PICKER_CONFIRM_DIALOG))
                .setPositiveButton(R.string.tOk, (dialogRef, buttonId) -> {
                    // Resetting writes the settings. The settings observer then rebuilds the list
                    // and fires COLORS_CHANGED, which redraws the screen.
                    getPresenter().resetColorsToDefaultValues();
                    dismissDialog(COLOR_PICKER_CONFIRM_DIALOG);
                })
                .setCancelable(true)
                .create();
        } else {
            dialog = super.createDialog(which, data);
        }
        return dialog;
    }
}
