package com.rendator.engine;

import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Xmppfiletransfer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the SDK's native engine (see Engine): XMPP file transfers between the
 * XMPP accounts of ChatEngine's server. A transfer its sender starts reaches the recipient's
 * connected account as an incoming transfer that offers the files; when the recipient accepts the
 * transfer, each file it accepted is copied to where it said, and both ends are told each file's
 * progress and end, then the transfer's end. Like the rest of the stand-in it has no network: the
 * files are read and written on this machine.
 */
final class FileTransferEngine {

    /* The type of an incoming transfer; file end reasons, as FileTransferApi reads them */
    private static final int INCOMING = 1200;
    private static final int COMPLETED = 1300;
    private static final int FAILED = 1320;
    private static final int LOCAL_CANCEL = 1330;
    private static final int REMOTE_CANCEL = 1340;

    private static final class Transfer {
        final int handle;
        final int account;
        String target = "";
        final List<Item> items = new ArrayList<>();

        Transfer(int handle, int account) {
            this.handle = handle;
            this.account = account;
        }
    }

    /** A file of a transfer: the sender's file, or where the recipient keeps it once accepted. */
    private static final class Item {
        final int handle;
        final Transfer transfer;
        File file;
        Item peer;
        boolean accepted;

        Item(int handle, Transfer transfer, File file) {
            this.handle = handle;
            this.transfer = transfer;
            this.file = file;
        }
    }

    private final Engine engine;
    private final ChatEngine chat;
    private final Map<Integer, Transfer> transfers = new HashMap<>();
    private final Map<Integer, Item> items = new HashMap<>();

    FileTransferEngine(Engine engine, ChatEngine chat) {
        this.engine = engine;
        this.chat = chat;
    }

    /** Handles the file transfer requests; false for any other request. */
    boolean handle(Message.Api api, Message.Result result) {
        Xmppfiletransfer.XmppFileTransferApi request = api.xmppFileTransfer;
        if (request == null) {
            return false;
        }
        if (request.createFileTransfer != null) {
            Transfer transfer = new Transfer(engine.newHandle(), request.createFileTransfer.accountHandle);
            transfers.put(transfer.handle, transfer);
            result.handle = transfer.handle;
        } else if (request.createFileTransferItem != null) {
            Transfer transfer = transfers.get(request.createFileTransferItem.fileTransferHandle);
            if (transfer != null) {
                Item item = new Item(engine.newHandle(), transfer, new File(request.createFileTransferItem.localfilePath,
                        request.createFileTransferItem.localfileName));
                transfer.items.add(item);
                items.put(item.handle, item);
                result.handle = item.handle;
            }
        } else if (request.addParticipant != null) {
            Transfer transfer = transfers.get(request.addParticipant.fileTransferHandle);
            if (transfer != null) {
                transfer.target = request.addParticipant.targetAddress;
            }
        } else if (request.start != null) {
            Transfer transfer = transfers.get(request.start.fileTransferHandle);
            if (transfer != null) {
                start(transfer);
            }
        } else if (request.acceptItem != null) {
            Item item = items.get(request.acceptItem.fileTransferItemHandle);
            if (item != null && item.peer != null) {
                item.file = new File(request.acceptItem.localfilePath, request.acceptItem.localfileName);
                item.accepted = true;
            }
        } else if (request.rejectItem != null) {
            Item item = items.get(request.rejectItem.fileTransferItemHandle);
            if (item != null) {
                item.accepted = false;
            }
        } else if (request.accept != null || request.reject != null) {
            Transfer transfer = transfers.get(request.accept != null ? request.accept.fileTransferHandle : request.reject.fileTransferHandle);
            if (transfer != null) {
                finish(transfer, request.accept != null);
            }
        }
        return true;
    }

    /** Offers the files to the recipient's connected account; with nobody there every file fails. */
    private void start(Transfer transfer) {
        Integer recipient = chat.connectedAccount(transfer.target);
        if (recipient == null) {
            for (Item item : transfer.items) {
                itemEnded(item, FAILED);
            }
            ended(transfer);
            return;
        }
        Transfer incoming = new Transfer(engine.newHandle(), recipient);
        incoming.target = chat.jidOf(transfer.account);
        transfers.put(incoming.handle, incoming);
        Message.Events events = events(incoming);
        events.xmppFileTransfer.newFileTransfer = new Xmppfiletransfer.XmppFileTransferEvents.NewFileTransferEvent();
        events.xmppFileTransfer.newFileTransfer.remoteAddress = incoming.target;
        events.xmppFileTransfer.newFileTransfer.fileTransferType = INCOMING;
        List<Xmppfiletransfer.XmppFileTransferItemDetail> offered = new ArrayList<>();
        for (Item item : transfer.items) {
            Item offer = new Item(engine.newHandle(), incoming, null);
            offer.peer = item;
            item.peer = offer;
            incoming.items.add(offer);
            items.put(offer.handle, offer);
            Xmppfiletransfer.XmppFileTransferItemDetail detail = new Xmppfiletransfer.XmppFileTransferItemDetail();
            detail.fileTransferItemHandle = offer.handle;
            detail.remotefileName = item.file.getName();
            detail.fileSizeBytes = item.file.length();
            offered.add(detail);
        }
        events.xmppFileTransfer.newFileTransfer.fileItems = offered.toArray(new Xmppfiletransfer.XmppFileTransferItemDetail[0]);
        engine.queue(chat.phoneOf(recipient), events, false);
    }

    /**
     * The recipient's answer: the files it accepted (when it accepts the transfer) are copied and
     * completed at both ends, the others cancelled; then the transfer ends at both ends.
     */
    private void finish(Transfer incoming, boolean accept) {
        Transfer outgoing = null;
        for (Item item : incoming.items) {
            if (item.peer == null) {
                continue;
            }
            outgoing = item.peer.transfer;
            int reason = REMOTE_CANCEL;
            if (accept && item.accepted) {
                try {
                    Files.copy(item.peer.file.toPath(), item.file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    progress(item.peer);
                    progress(item);
                    reason = COMPLETED;
                } catch (IOException e) {
                    reason = FAILED;
                }
            }
            itemEnded(item.peer, reason);
            itemEnded(item, reason == REMOTE_CANCEL ? LOCAL_CANCEL : reason);
        }
        if (outgoing != null) {
            ended(outgoing);
        }
        ended(incoming);
    }

    private void progress(Item item) {
        Message.Events events = events(item.transfer);
        events.xmppFileTransfer.fileTransferItemProgress = new Xmppfiletransfer.XmppFileTransferEvents.FileTransferItemProgressEvent();
        events.xmppFileTransfer.fileTransferItemProgress.fileTransferItemHandle = item.handle;
        events.xmppFileTransfer.fileTransferItemProgress.percent = 100;
        engine.queue(chat.phoneOf(item.transfer.account), events, false);
    }

    private void itemEnded(Item item, int reason) {
        Message.Events events = events(item.transfer);
        events.xmppFileTransfer.fileTransferItemEnded = new Xmppfiletransfer.XmppFileTransferEvents.FileTransferItemEndedEvent();
        events.xmppFileTransfer.fileTransferItemEnded.fileTransferItemHandle = item.handle;
        events.xmppFileTransfer.fileTransferItemEnded.endReason = reason;
        engine.queue(chat.phoneOf(item.transfer.account), events, false);
    }

    private void ended(Transfer transfer) {
        transfers.remove(transfer.handle);
        for (Item item : transfer.items) {
            items.remove(item.handle);
        }
        Message.Events events = events(transfer);
        events.xmppFileTransfer.fileTransferEnded = new Xmppfiletransfer.XmppFileTransferEvents.FileTransferEndedEvent();
        engine.queue(chat.phoneOf(transfer.account), events, false);
    }

    private Message.Events events(Transfer transfer) {
        Message.Events events = new Message.Events();
        events.xmppFileTransfer = new Xmppfiletransfer.XmppFileTransferEvents();
        events.xmppFileTransfer.phoneHandle = chat.phoneOf(transfer.account);
        events.xmppFileTransfer.accountHandle = transfer.account;
        events.xmppFileTransfer.fileTransferHandle = transfer.handle;
        return events;
    }
}
