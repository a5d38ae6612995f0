/*
 * Lets DiffUtil compare two snapshots of message list items. Two items are the same message when
 * both message id and conversation id match. Matched items are unchanged only when several
 * displayed fields also match, so the adapter can issue minimal updates.
 */
package com.lanvino.common.controller.im.refactoring.dataprovider

import android.support.v7.util.DiffUtil
import com.lanvino.common.uireusable.datatypes.MessageListItemData

class InstantMessageDiffUtils(private val mOldData: List<MessageListItemData>, private val mNewData: List<MessageListItemData>) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return mOldData.size
    }

    override fun getNewListSize(): Int {
        return mNewData.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old : MessageListItemData = mOldData[oldItemPosition]
        val new : MessageListItemData = mNewData[newItemPosition]
        return old.id == new.id && old.conversationId == new.conversationId
    }


    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old : MessageListItemData = mOldData[oldItemPosition]
        val new : MessageListItemData = mNewData[newItemPosition]

        // Repeats the identity check, then compares article presence, buddy visibility, selection,
        // error, status and transfer progress, so any change in one of these is reported as a
        // content change.
        return old.conversationId == new.conversationId && old.id == new.id
                && old.containsArticle() == new.containsArticle()  && old.buddyVisible == new.buddyVisible
                && old.selected == new.selected && old.error == new.error
                && old.status == new.status && old.fileTransferProgress == new.fileTransferProgress

    }
}
