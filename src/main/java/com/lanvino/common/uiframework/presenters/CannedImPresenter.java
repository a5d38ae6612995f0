/*
 * Supplies the list of canned instant-message texts, built from a fixed, ordered set of string
 * resources.
 */
package com.lanvino.common.uiframework.presenters;

import com.lanvino.common.R;
import com.lanvino.common.uiframework.lists.array.ArrayListItem;

import java.util.Arrays;
import java.util.List;

import rx.Observable;

public class CannedImPresenter extends AbstractPresenter {
    public List<ArrayListItem> getCannedImList() {

        // Each resource id becomes an item carrying its localized text, and blank texts are
        // dropped so that empty translations leave no row. toBlocking builds the list
        // synchronously on the calling thread.
        return Observable.from(Arrays.asList(
                R.string.tCannedIMNewLine,
                R.string.tCannedIM1,
                R.string.tCannedIM2,
                R.string.tCannedIM3,
                R.string.tCannedIM4,
                R.string.tCannedIM5,
                R.string.tCannedIM6,
                R.string.tCannedIM7,
                R.string.tCannedIM8,
                R.string.tCannedIM9,
                R.string.tCannedIM10))
                .map(resId -> new ArrayListItem(resId, getContext().getString(resId), null))
                .filter(item -> (item.primaryText != null && !item.primaryText.trim().isEmpty()))
                .toList()
                .toBlocking()
                .first();
    }
}
