/*
 * Links the XMPP SDK's file transfers to the IM message store, so that every transferred file
 * appears as a chat message whose status and progress follow the transfer. Outgoing images become
 * one SDK transfer with one message per path. Incoming transfer events get a conversation, created
 * if needed, and one message per item that waits for the user. Each transfer is kept as a
 * FileTransferInfo in the outgoing or incoming list, mapping item handles to messages. SDK
 * callbacks find the record by transfer handle and write status and progress through imData, while
 * acceptMessage and rejectMessage act on items matched by externalId.
 */
package com.lanvino.common.controller.im.refactoring.filetransfer

import android.content.Context

import com.lanvino.common.controller.Controllers
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils
import com.lanvino.common.controller.im.refactoring.ChatApi
import com.lanvino.common.controller.im.refactoring.IImData
import com.lanvino.common.controller.im.refactoring.ImDataObserverAdapter
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData
import com.lanvino.common.controller.im.refactoring.db.entities.ImStatusData
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.mdm.Factories
import com.lanvino.common.util.Log
import com.lanvino.common.util.RecordingUtils
import com.rendator.sdk.XmppAccount
import com.rendator.sdk.XmppApiFileTransfer
import com.rendator.sdk.XmppFileTransfer
import com.rendator.sdk.XmppFileTransferItem
import com.rendator.sdk.handler.XmppFileTransferHandler
import com.rendator.sdk.pb.Xmppfiletransfer

import java.io.File
import java.util.Date
import java.util.LinkedList
import java.util.UUID

class FileTransferApi(
    private val chatApi: ChatApi,
    private val context: Context
) : XmppFileTransferHandler {

    private val TAG = FileTransferApi::class.java.simpleName

    /**
     * One record per started send. Records stay here until onFileTransferEndedEvent reports the
     * same transfer handle, or until destroy clears the list.
     */
    private val outgoingTransfers = LinkedList<FileTransferInfo>()
    /**
     * One record per incoming transfer that passed the type check in onNewFileTransferEvent.
     * acceptMessage and rejectMessage search these records by message externalId.
     */
    private val incomingTransfers = LinkedList<FileTransferInfo>()

    /**
     * Bundles every path into a single SDK transfer addressed to the conversation's remote
     * participant. Every path yields a stored message, even a missing file, which gets the
     * not-exists status and the size File.length() reports for it (0). Only existing files get an
     * SDK item and a place in sendingMessages, so later progress and end events can reach only
     * those messages. The result is true on every path through the method.
     */
    fun sendImagesAsSingleTransfer(
        selectedImages: Array<String>,
        xmppAccount: XmppAccount,
        imConversationData: ImConversationData
    ): Boolean {
        val objFileTransfer = XmppApiFileTransfer.get(xmppAccount)
        val fileTransfer = objFileTransfer.newXmppFileTransfer()
        fileTransfer.addParticipant(BuddyKeyUtils.getImAdressFromNewBuddyKey(imConversationData.remoteKey))

        var fileItem: XmppFileTransferItem? = null
        val sendingMessages: MutableMap<Int, InstantMessageData> = HashMap()
        for (selectedMedia in selectedImages) {
            val file = File(selectedMedia)
            // Resetting on each pass keeps a missing file from reusing the previous file's item,
            // which would map that item's handle to the wrong message.
            fileItem = null
            if (file.exists()) {
                fileItem = fileTransfer.newXmppFileTransferItem(file)
            }

            val sendTime = Date().time

            // For an existing file the id joins both handles and a random UUID, for example
            // transfer 7 and item 3 give "ID7||3||" followed by the UUID. A missing file has no
            // item handle and gets a bare UUID.
            val externalId = if (fileItem != null) {
                val itemHandle = fileItem.handle()
                val transferHandle = fileTransfer.handle()
                val fileTransferExternalId = getFileTransferExternalId(transferHandle, itemHandle)
                fileTransferExternalId ?: UUID.randomUUID().toString()
            } else {
                UUID.randomUUID().toString()
            }

            val message = InstantMessageData.InstantMessageDataBuilder()
                .setMessage("")
                .setConversationId(imConversationData.id)
                .setFilePath(selectedMedia)
                .setTime(sendTime)
                .setModTime(sendTime)
                .setRemoteAddress(imConversationData.remoteKey)
                .setStatus(if (file.exists()) ImStatusData.OUTGOING_FILE_TRANSFER_PENDING else ImStatusData.OUTGOING_FILE_TRANSFER_NOT_EXISTS)
                .setFileSize(file.length())
                .setExternalId(externalId)
                .createInstantMessageData()

            // Stored one by one inside the loop. The observer's onMessageAdded then copies the id
            // assigned by the store into the tracked message with the same externalId.
            imData.addMessage(message)

            if (fileItem != null) {
                // Keyed by item handle because item progress and item end events identify the file
                // only by fileTransferItemHandle.
                sendingMessages[fileItem.handle()] = message
            }
        }

        // Registered before start() so that any event the SDK raises for this transfer finds the
        // record in the list. The last argument is null here, whereas incoming records pass the
        // event's remote address.
        outgoingTransfers.add(
            FileTransferInfo(imConversationData, fileTransfer, sendingMessages, 0, 0, null)
        )

        fileTransfer.start()

        return true
    }

    fun sendImagesAsMultipleTransfers(
        selectedImages: Array<String>,
        xmppAccount: XmppAccount,
        imConversationData: ImConversationData
    ) {
        TODO("not implemented")
    }

    /**
     * Turns an announced incoming transfer into one waiting message per file item. The
     * conversation is keyed by the local account and the remote address, and is looked up with
     * type 1. The record is listed first and the messages are stored last in one batch.
     */
    override fun onNewFileTransferEvent(
        transfer: XmppFileTransfer,
        msg: Xmppfiletransfer.XmppFileTransferEvents.NewFileTransferEvent
    ) {
        Log.d(TAG, "onNewFileTransferEvent: " + msg.remoteAddress)

        // Any other type returns before a record exists, so later progress and end events for that
        // transfer match nothing in either list and change no message.
        if (msg.fileTransferType != 1200) {
            return
        }

        // The local account id is the username and the domain joined by "@". It is used both in
        // the conversation key and as the account id of a new conversation.
        val account = transfer.api.account.settings.username + "@" +
                transfer.api.account.settings.domain
        val conversationKey = BuddyKeyUtils.getNewBuddyKey(
            EAccountType.Xmpp,
            account,
            ImpsUtils.getRemoteAddress(msg.remoteAddress)
        )

        // If conversation doesn't exist, create one.
        var imConversationData = imData.getConversationByRemoteKeyAndType(
            conversationKey,
            1
        )
        // A conversation built here carries whatever id the builder gives it. The messages below
        // copy imConversationData.id at build time, while the observer's onConversationAdded may
        // later update the id held in the record.
        if (imConversationData == null) {
            imConversationData = ImConversationData.ImConversationDataBuilder()
                .setAccountId(account)
                .setDisplayName(msg.remoteDisplayName)
                .setModTime(Date().time)
                .setRemoteKey(conversationKey)
                .setParticipants(conversationKey)
                .createImConversationData()

            imData.addConversation(imConversationData)
        }

        // The same map instance goes into the record and is filled afterwards, so the record sees
        // every item even though it is listed before the loop.
        val incomingMessages: MutableMap<Int, InstantMessageData> = HashMap()
        incomingTransfers.add(
            FileTransferInfo(
                imConversationData,
                transfer,
                incomingMessages,
                0,
                0,
                msg.remoteAddress
            )
        )

        val fileItems: List<Xmppfiletransfer.XmppFileTransferItemDetail> = msg.fileItemsList
        for (fileItem in fileItems) {
            // Only the last path segment of the remote name is used, so the file stays inside the images folder
            val mediaFile = File(imagesFolder, File(fileItem.remotefileName).name)

            // This path is only the intended target. acceptMessage may pick a numbered name
            // through getUniqueFile and then rewrites filePath.
            val message = InstantMessageData.InstantMessageDataBuilder()
                .setMessage("")
                .setConversationId(imConversationData.id)
                .setFilePath(mediaFile.path)
                .setTime(Date().time)
                .setModTime(Date().time)
                .setRemoteAddress(imConversationData.remoteKey)
                .setStatus(ImStatusData.INCOMING_FILE_TRANSFER_WAITING_FOR_USER_PROMPT)
                .setFileSize(fileItem.fileSizeBytes)
                .setExternalId(
                    getFileTransferExternalId(
                        transfer.handle(),
                        fileItem.fileTransferItemHandle
                    )
                )
                .createInstantMessageData()

            // If an item handle repeats within one event, only the last message for it is kept and
            // stored.
            incomingMessages[fileItem.fileTransferItemHandle] = message
        }

        imData.addMessages(incomingMessages.values.toList())
    }

    /**
     * Forgets every record, in both lists, whose transfer handle matches. No message is updated
     * here, so each message keeps the status its item events last set.
     */
    override fun onFileTransferEndedEvent(
        xmppFileTransfer: XmppFileTransfer,
        msg: Xmppfiletransfer.XmppFileTransferEvents.FileTransferEndedEvent
    ) {
        // Matches are collected first and removed afterwards, because removing from a LinkedList
        // while a for loop iterates it throws ConcurrentModificationException.
        val removeTransferList: MutableList<FileTransferInfo> = ArrayList()
        for (outgoingTransfer in outgoingTransfers) {
            if (outgoingTransfer.fileTransfer.handle() == xmppFileTransfer.handle()) {
                removeTransferList.add(outgoingTransfer)
            }
        }

        for (transfer in removeTransferList) {
            outgoingTransfers.remove(transfer)
        }
        // Emptied so the same list can collect the incoming matches without removing outgoing
        // records a second time.
        removeTransferList.clear()

        for (incomingTransfer in incomingTransfers) {
            if (incomingTransfer.fileTransfer.handle() == xmppFileTransfer.handle()) {
                removeTransferList.add(incomingTransfer)
            }
        }

        for (transfer in removeTransferList) {
            incomingTransfers.remove(transfer)
        }
        removeTransferList.clear()
    }

    /**
     * Maps an item's end reason onto its message, on the outgoing side first and then on the
     * incoming side, each checked on its own. Completion sets fileTransferState to 100, and every
     * other handled reason sets it to 0. Reasons that only log, and reasons not listed, leave the
     * stored message as it was. The record stays listed until the whole transfer ends.
     */
    override fun onFileTransferItemEndedEvent(
        xmppFileTransfer: XmppFileTransfer,
        msg: Xmppfiletransfer.XmppFileTransferEvents.FileTransferItemEndedEvent
    ) {
        Log.d(
            TAG,
            "onFileTransferItemEndedEvent: " + msg.fileTransferItemHandle + " Reason: " + msg.endReason
        )

        // Only the first record with this transfer handle is considered.
        var sendingTransfer = outgoingTransfers.firstOrNull {
            it.fileTransfer.handle() == xmppFileTransfer.handle()
        }
        if (sendingTransfer != null) {
            when (msg.endReason) {
                // On sender side
                1300 -> {
                    Log.d(TAG, "Completed")
                    // The lookup yields null for an item handle the record does not hold, such as
                    // one for a missing file. In that case nothing is stored.
                    val message = sendingTransfer.messages[msg.fileTransferItemHandle]
                    if (message != null) {
                        message.fileTransferState = 100 // Used only to show transfer is completed
                        message.status = ImStatusData.OUTGOING_FILE_TRANSFER_SENT
                        imData.updateMessage(message)
                    }
                }

                1310 -> {
                    Log.d(TAG, "Interrupted")
                    val message = sendingTransfer.messages[msg.fileTransferItemHandle]
                    if (message != null) {
                        message.fileTransferState = 0
                        message.status = ImStatusData.OUTGOING_FILE_TRANSFER_SENT
                        imData.updateMessage(message)
                    }
                }

                // failure due to other reasons
                1320 -> Log.d(TAG, "Failed")

                // If the local client sends a cancel.
                1330 -> {
                    Log.d(TAG, "Local Cancel")
                    val message = sendingTransfer.messages[msg.fileTransferItemHandle]
                    if (message != null) {
                        message.fileTransferState = 0
                        message.status = ImStatusData.OUTGOING_FILE_TRANSFER_LOCAL_CANCEL
                        imData.updateMessage(message)
                    }
                }

                // If the remote client/ server sends a cancel.
                1340 -> {
                    Log.d(TAG, "Remote Cancel")
                    val message = sendingTransfer.messages[msg.fileTransferItemHandle]
                    if (message != null) {
                        message.fileTransferState = 0
                        message.status = ImStatusData.OUTGOING_FILE_TRANSFER_REMOTE_CANCEL
                        imData.updateMessage(message)
                    }
                }

                // Not Found File
                1350 -> {
                    Log.d(TAG, "Bad File")
                    val message = sendingTransfer.messages[msg.fileTransferItemHandle]
                    if (message != null) {
                        message.fileTransferState = 0
                        message.status = ImStatusData.OUTGOING_FILE_TRANSFER_NOT_EXISTS
                        imData.updateMessage(message)
                    }
                }

                // A network level failure.
                1360 -> Log.d(TAG, "Bad Connection")

                // Unknown failure.
                1399 -> {
                    Log.d(TAG, "Unknown")
                    val message = sendingTransfer.messages[msg.fileTransferItemHandle]
                    if (message != null) {
                        message.fileTransferState = 0
                        message.status = ImStatusData.OUTGOING_FILE_TRANSFER_UNKNOWN_ERROR
                        imData.updateMessage(message)
                    }
                }

                else -> {}
            }
        }

        // On the receiving side, reasons 1310, 1320 and 1350 all end in the same failed-to-receive
        // status.
        var receivingTransfer = incomingTransfers.firstOrNull {
            it.fileTransfer.handle() == xmppFileTransfer.handle()
        }
        if (receivingTransfer != null) {
            when (msg.endReason) {
                1300 -> {
                    Log.d(TAG, "Completed")
                    val message = receivingTransfer.messages[msg.fileTransferItemHandle]
                    if (message != null) {
                        message.fileTransferState = 100 // Used only to show transfer is completed
                        message.status = ImStatusData.INCOMING_FILE_TRANSFER_RECEIVED
                        imData.updateMessage(message)
                    }
                }

                1310 -> {
                    Log.d(TAG, "Interrupted")
                    val message = receivingTransfer.messages[msg.fileTransferItemHandle]
                    if (message != null) {
                        message.fileTransferState = 0
                        message.status = ImStatusData.INCOMING_FILE_TRANSFER_FAILED_TO_RECEIVE
                        imData.updateMessage(message)
                    }
                }

                // failure due to other reasons
                1320 -> {
                    Log.d(TAG, "Failed")
                    val message = receivingTransfer.messages[msg.fileTransferItemHandle]
                    if (message != null) {
                        message.fileTransferState = 0
                        message.status = ImStatusData.INCOMING_FILE_TRANSFER_FAILED_TO_RECEIVE
                        imData.updateMessage(message)
                    }
                }

                // If the local client sends a cancel.
                1330 -> {
                    Log.d(TAG, "Local Cancel")
                    val message = receivingTransfer.messages[msg.fileTransferItemHandle]
                    if (message != null) {
                        message.fileTransferState = 0
                        message.status = ImStatusData.INCOMING_FILE_TRANSFER_LOCAL_CANCEL
                        imData.updateMessage(message)
                    }
                }

                // If the remote client/ server sends a cancel.
                1340 -> {
                    Log.d(TAG, "Remote Cancel")
                    val message = receivingTransfer.messages[msg.fileTransferItemHandle]
                    if (message != null) {
                        message.fileTransferState = 0
                        message.status = ImStatusData.INCOMING_FILE_TRANSFER_REMOTE_CANCEL
                        imData.updateMessage(message)
                    }
                }

                // Not Found File
                1350 -> {
                    Log.d(TAG, "Bad File for incomming file ??")
                    val message = receivingTransfer.messages[msg.fileTransferItemHandle]
                    if (message != null) {
                        message.fileTransferState = 0
                        message.status = ImStatusData.INCOMING_FILE_TRANSFER_FAILED_TO_RECEIVE
                        imData.updateMessage(message)
                    }
                }

                // A network level failure.
                1360 -> Log.d(TAG, "Bad Connection")

                // Unknown failure.
                1399 -> {
                    Log.d(TAG, "Unknown")
                    val message = receivingTransfer.messages[msg.fileTransferItemHandle]
                    if (message != null) {
                        message.fileTransferState = 0
                        message.status = ImStatusData.INCOMING_FILE_TRANSFER_UNKNOWN_ERROR
                        imData.updateMessage(message)
                    }
                }

                else -> {}
            }

        }
    }

    /**
     * Copies the SDK percentage into the item's message and stores it. For example, percent 42
     * sets fileTransferState to 42 until an item end event sets 100 or 0.
     */
    override fun onFileTransferItemProgressEvent(
        xmppFileTransfer: XmppFileTransfer,
        msg: Xmppfiletransfer.XmppFileTransferEvents.FileTransferItemProgressEvent
    ) {
        Log.d(
            TAG,
            "onFileTransferItemProgressEvent: " + msg.fileTransferItemHandle + " percent: " + msg.percent
        )

        // Both lists are searched. In each list only the first record with the handle is updated.
        val transfers = arrayOf(incomingTransfers, outgoingTransfers)
        transfers.forEach {
            val sendingTransfer = it.firstOrNull {
                it.fileTransfer.handle() == xmppFileTransfer.handle()
            }
            if (sendingTransfer != null) {
                val message = sendingTransfer.messages[msg.fileTransferItemHandle]
                if (message != null) {
                    message.fileTransferState = msg.percent
                    imData.updateMessage(message)
                }
            }
        }
    }

    override fun onErrorEvent(
        xmppFileTransfer: XmppFileTransfer,
        msg: Xmppfiletransfer.XmppFileTransferEvents.ErrorEvent
    ) {
        // Errors are only logged. No message or record changes.
        Log.d(TAG, "onErrorEvent: " + msg.errorText + " ")
    }

    /**
     * Accepts the incoming item whose message has the same externalId, saving it under a name that
     * does not collide. If storage or the folders cannot be prepared it returns first, so every
     * message keeps its waiting status. Because each externalId contains a random UUID, normally
     * one item matches across all records.
     */
    fun acceptMessage(message: InstantMessageData) {
        if (!prepareFileTransferStorage()) {
            Log.e(TAG, "acceptMessage: storage permisson not accepted")
            return
        }

        Log.d(TAG, "acceptMessage")
        for (transfer in incomingTransfers) {
            val filteredMessages =
                transfer.messages
                    .filter { (_, value) -> value.externalId == message.externalId }

            filteredMessages.forEach { (key, value) ->
                val xmppItem = transfer.fileTransfer.getXmppFileTransferItem(key)
                val messageFilePath = message.filePath
                // The target comes from the passed message's filePath. If "img.jpg" already
                // exists, the item goes to "img(1).jpg", then "img(2).jpg", and so on.
                val uniqueFile = getUniqueFile(messageFilePath)

                xmppItem.acceptItem(uniqueFile)

                // Status and path are stored only while the message still waits, so a repeated
                // accept of the same message calls acceptItem again but does not store it again.
                if (value.status == ImStatusData.INCOMING_FILE_TRANSFER_WAITING_FOR_USER_PROMPT) {
                    value.status = ImStatusData.INCOMING_FILE_TRANSFER_RECEIVING
                    Log.d(TAG, "update message; " + value.filePath)

                    // The stored path follows the numbered name, so the message points where the
                    // item is actually written.
                    value.filePath = uniqueFile.path
                    imData.updateMessage(value)
                }
            }

            // The whole transfer is accepted only after the user has answered every item. For
            // example, one accepted item and two waiting items give false. With one accepted and
            // one rejected item and none waiting, the result is true, so mixed answers go through
            // accept().
            if (shouldAcceptFileTransfer(transfer)) {
                transfer.fileTransfer.accept()
            }
        }
    }

    /**
     * Rejects the matching incoming item. No storage check is needed because nothing is written.
     * The whole transfer is rejected only when every tracked item of a record has been rejected.
     */
    fun rejectMessage(message: InstantMessageData) {
        Log.d(TAG, "rejectMessage")
        for (transfer in incomingTransfers) {
            val filteredMessages =
                transfer.messages
                    .filter { (_, value) -> value.externalId == message.externalId }

            filteredMessages.forEach { (key, value) ->
                val xmppItem = transfer.fileTransfer.getXmppFileTransferItem(key)

                xmppItem.rejectItem()

                if (value.status == ImStatusData.INCOMING_FILE_TRANSFER_WAITING_FOR_USER_PROMPT) {
                    value.status = ImStatusData.INCOMING_FILE_TRANSFER_REJECTED
                    Log.d(TAG, "update message; " + value.filePath)
                    imData.updateMessage(value)
                }
            }

            if (shouldRejectFileTransfer(transfer)) {
                transfer.fileTransfer.reject()
            }
        }
    }

    // Accept only when no item still waits for the user and at least one item was accepted
    private fun shouldAcceptFileTransfer(transfer: FileTransferInfo): Boolean {
        // Breaking on the first waiting item makes its position irrelevant: a waiting item after a
        // receiving one still gives false. An empty map gives false.
        var shouldIAccept = false
        for ((_, value) in transfer.messages) {
            if (value.status == ImStatusData.INCOMING_FILE_TRANSFER_WAITING_FOR_USER_PROMPT) {
                shouldIAccept = false;
                break;
            } else if (value.status == ImStatusData.INCOMING_FILE_TRANSFER_RECEIVING) {
                shouldIAccept = true;
            }
        }
        return shouldIAccept
    }

    private fun shouldRejectFileTransfer(transfer: FileTransferInfo): Boolean {
        // Any status other than rejected, including receiving, returns false at once. An empty map
        // never enters the loop and gives true.
        for ((_, value) in transfer.messages) {
            if (value.status != ImStatusData.INCOMING_FILE_TRANSFER_REJECTED) {
                return false;
            }
        }
        return true;
    }

    private fun allItemsProcessedByUser(transfer: FileTransferInfo): Boolean {
        for ((_, value) in transfer.messages) {
            if (value.status == ImStatusData.INCOMING_FILE_TRANSFER_WAITING_FOR_USER_PROMPT) {
                return false;
            }
        }
        return true;
    }

    /**
     * Probes "name(n).ext" for n = 1, 2, … until a path does not exist, and returns the original
     * path when it is free. Only existence is checked; nothing is created here.
     */
    private fun getUniqueFile(filename: String): File {
        val originalFile = File(filename)
        var file = originalFile
        var counter = 1
        while (file.exists()) {
            file = File(
                originalFile.parent,
                "${originalFile.nameWithoutExtension}(${counter}).${originalFile.extension}"
            )
            counter++
        }

        Log.d(
            TAG, "File " + filename + " exists, creating " + file.name + " "
        );
        return file
    }

    /**
     * Each call adds a fresh random UUID, so two calls with the same handles still give different
     * ids. A null handle gives a plain UUID instead. Callers in this class always pass both
     * handles.
     */
    private fun getFileTransferExternalId(transferHandle: Int?, transferItemHandle: Int?): String {
        return if (transferHandle != null && transferItemHandle != null) {
            "ID${transferHandle}||${transferItemHandle}||${UUID.randomUUID()}"
        } else {
            UUID.randomUUID().toString()
        }
    }

    /**
     * Resolved through Controllers on every access rather than kept in a field.
     */
    private val imData: IImData
        get() = Controllers.get().im.imData

    /**
     * The recording folder, then the separator, then "Images". It is recomputed on each access,
     * and incoming files are placed here.
     */
    private val imagesFolder: String
        get() = RecordingUtils.getRecordingFolder(context) + File.separatorChar + "Images"

    /**
     * Read only by the folder creation below. It is needed so that accepting files requires this
     * folder as well.
     */
    private val filesFolder: String
        get() = RecordingUtils.getRecordingFolder(context) + File.separatorChar + "Files"

    /**
     * Returns false when RecordingUtils reports no storage, without trying to create any folder.
     * Otherwise the result is the folder check below.
     */
    private fun prepareFileTransferStorage(): Boolean {
        return if (RecordingUtils.isStorageAvailable())
            createImageAndFileTransferFolders()
        else {
            Log.e(
                TAG,
                "External storage is not available, File Transfer should be disabled"
            )
            false
        }
    }

    /**
     * Returns true only when the recording folder call succeeds, the Images folder exists or is
     * made, and the Files folder exists or is made. Despite its name, the returned flag ends up
     * holding the Files folder result. Any failure or exception returns false.
     */
    private fun createImageAndFileTransferFolders(): Boolean {
        var isImageFolderSuccessfullyCreated = false
        if (RecordingUtils.createBriaFolder(context)) {
            val imageDir = Factories.getIOFactory().newFile(imagesFolder)
            try { // check the existence/create it
                if (!imageDir.isDirectory) {
                    Log.d(TAG, "Creating folder: " + imageDir.path)
                    if (!imageDir.mkdir()) {
                        return isImageFolderSuccessfullyCreated
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Unable to create folder: " + imageDir.path)
                return isImageFolderSuccessfullyCreated
            }

            val fileDir = Factories.getIOFactory().newFile(filesFolder)
            try { // check the existence/create it
                isImageFolderSuccessfullyCreated = fileDir.isDirectory
                if (!isImageFolderSuccessfullyCreated) {
                    Log.d(TAG, "Creating folder: " + fileDir.path)
                    isImageFolderSuccessfullyCreated = fileDir.mkdir()
                }
            } catch (e: Exception) {
                Log.e(TAG, "Unable to create folder: " + fileDir.path)
                return isImageFolderSuccessfullyCreated
            }
        }
        return isImageFolderSuccessfullyCreated
    }

    /**
     * Keeps the tracked objects in step with the store. Added messages pass their id to tracked
     * messages with the same externalId, and added conversations pass their id to records still
     * holding -1 with a matching remote key. Later updateMessage calls on tracked messages then
     * carry the id the store assigned.
     */
    private val imObserverAdapter: ImDataObserverAdapter = object : ImDataObserverAdapter() {
        override fun onMessageAdded(messageId: Long?, im: InstantMessageData?) {
            val transfers = arrayOf(outgoingTransfers, incomingTransfers)
            transfers.forEach { transfer ->
                transfer.forEach { transferInfo ->
                    val messages = transferInfo.messages
                    val selectedMessages =
                        messages
                            .filter { (_, value) -> value.externalId == im?.externalId }

                    selectedMessages.forEach { (_, value) ->
                        value.id = im?.id
                    }
                }
            }
        }

        override fun onConversationAdded(conversation: ImConversationData) {
            val transfers = arrayOf(outgoingTransfers, incomingTransfers)
            transfers.forEach { transfer ->
                val selectedTransfers =
                    transfer.filter {
                        // Only placeholder ids of -1 are replaced. Records whose conversation
                        // already has a real id are left alone.
                        it.imConversationData.id != null && it.imConversationData.id == -1L
                                && it.imConversationData.remoteKey == conversation.remoteKey
                    }

                selectedTransfers.forEach {
                    it.imConversationData.id = conversation.id
                }
            }
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block must
     * come after imObserverAdapter; placed earlier, it would attach a null observer.
     */
    init {
        imData.attachObserver(imObserverAdapter)
    }

    fun cancelFileTransfers(account: XmppAccount) {
    }

    /**
     * Detaches the same adapter instance that init attached, then forgets all records. It makes no
     * SDK calls, so later events for earlier transfers find no record and change no message.
     */
    fun destroy() {
        imData.detachObserver(imObserverAdapter)
        incomingTransfers.clear()
        outgoingTransfers.clear()
    }
}
