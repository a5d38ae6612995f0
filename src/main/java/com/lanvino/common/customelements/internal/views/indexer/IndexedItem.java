package com.lanvino.common.customelements.internal.views.indexer;

/** A list item filed under an index letter (see IndexLettersView). */
public interface IndexedItem {

    char getIndexLetter();
}
