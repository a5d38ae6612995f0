/*
 * Holds the mutable state of one file transfer. It keeps the conversation it belongs to, the SDK
 * transfer object, related messages keyed by Int, a state code tagged with the FileTransferState
 * constants, a fixed retry count and an optional full remote address.
 */
package com.lanvino.common.controller.im.refactoring.filetransfer

import android.support.annotation.IntDef
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData
import com.rendator.sdk.XmppFileTransfer

data class FileTransferInfo(var imConversationData: ImConversationData,
                            var fileTransfer: XmppFileTransfer,
                            var messages: MutableMap<Int, InstantMessageData>,
                            @get:FileTransferInfo.Companion.FileTransferState
                            @FileTransferInfo.Companion.FileTransferState
                            var state: Int,
                            val retries: Int,
                            var fullRemoteAddress: String?){


    companion object{
        /**
         * The IntDef has source retention, so only lint checks that state is one of these eight
         * codes; at runtime any Int is accepted.
         */
        @IntDef(PENDING, SENDING, RECEIVING, SENT, FAILED_TO_SENT, RECEIVE, FAILED_TO_RECEIVE, REJECTED)
        @Retention(AnnotationRetention.SOURCE)
        annotation class FileTransferState

        const val PENDING = 0
        const val SENDING = 1
        const val RECEIVING = 2
        const val SENT = 3
        const val FAILED_TO_SENT = 4

        const val RECEIVE = 5
        const val FAILED_TO_RECEIVE = 6

        const val REJECTED = 7
    }
}
