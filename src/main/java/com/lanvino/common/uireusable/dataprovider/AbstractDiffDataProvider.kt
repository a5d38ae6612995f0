/*
 * Keeps a mutable item list and a separate selection list, and publishes lists through a
 * BehaviorProcessor that replays the latest one to new subscribers. Subclasses supply reload, and
 * toggling a selection emits nothing.
 */
package com.lanvino.common.uireusable.dataprovider

import io.reactivex.processors.BehaviorProcessor

abstract class AbstractDiffDataProvider<T> {
     var list: ArrayList<T> = ArrayList()
     var listChangedProcessor: BehaviorProcessor<java.util.ArrayList<T>> = BehaviorProcessor.createDefault(ArrayList())
     val selectedItems: ArrayList<T> = ArrayList()
    
    /**
     * Reload data for the list.
     */
    abstract fun reload()

    private fun cleanData() {
        list.clear()
        listChangedProcessor.onNext(ArrayList<T>())
    }
     fun clearSelection() {
        selectedItems.clear()
        // Re-emits the same list instance so subscribers can redraw without selection marks.
        listChangedProcessor.onNext(list)
    }

    fun isSelected(aT: T): Boolean {
        return selectedItems.contains(aT)
    }

    /**
     * The selection never holds duplicates, because an item is added only when it is absent.
     */
    fun toggleSelection(aT: T) {
        if (selectedItems.contains(aT)) {
            selectedItems.remove(aT)
        } else {
            selectedItems.add(aT)
        }
    }

    fun getSelectedItemsList(): List<T> {
        return selectedItems
    }

    val selectedCount: Int
        get() = selectedItems.size
}
