package com.lanvino.common.uiframework.helpers;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lanvino.common.uiframework.screens.IScreenEnum;

/**
 * A back stack of screen descriptors that coordinators navigate with, whose state can be saved and
 * restored and which may be converted to another stack type.
 */
public interface ConvertibleScreenStack {

    @NonNull
    IScreenEnum push(@NonNull IScreenEnum screenDescriptor);

    @Nullable
    IScreenEnum pop();

    @Nullable
    IScreenEnum peek();

    /** The screens the user can interact with now (e.g. the top of each page), or null when empty. */
    @Nullable
    IScreenEnum[] peekAllInteractive();

    boolean isEmpty();

    int search(@NonNull Object o) throws UnsupportedOperationException;

    void clear();

    <StackType extends ConvertibleScreenStack> StackType convertTo(@NonNull Class<? extends StackType> type) throws UnsupportedOperationException;

    ConvertibleScreenStackState saveState();

    boolean restoreState(@NonNull ConvertibleScreenStackState savedState);

    /** A saved stack, restorable into a stack of {@link #getStackType()}. */
    interface ConvertibleScreenStackState {
        Class<? extends ConvertibleScreenStack> getStackType();
    }
}
