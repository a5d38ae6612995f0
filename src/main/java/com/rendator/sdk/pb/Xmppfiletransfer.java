package com.rendator.sdk.pb;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrappers of the XMPP file transfer module's messages.
 */
public interface Xmppfiletransfer {

    public static class XmppFileTransferItemDetail {
        private com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferItemDetail nano;

        public XmppFileTransferItemDetail(com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferItemDetail nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferItemDetail getNano() {
            return nano;
        }

        public int getFileTransferItemHandle() {
            return nano.fileTransferItemHandle;
        }

        public String getRemotefileName() {
            return nano.remotefileName;
        }

        public long getFileSizeBytes() {
            return nano.fileSizeBytes;
        }
    }

    public interface XmppFileTransferEvents {

        public static class NewFileTransferEvent {
            private com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferEvents.NewFileTransferEvent nano;

            public NewFileTransferEvent(com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferEvents.NewFileTransferEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferEvents.NewFileTransferEvent getNano() {
                return nano;
            }

            public String getRemoteAddress() {
                return nano.remoteAddress;
            }

            public String getRemoteDisplayName() {
                return nano.remoteDisplayName;
            }

            public int getFileTransferType() {
                return nano.fileTransferType;
            }

            public List<XmppFileTransferItemDetail> getFileItemsList() {
                List<XmppFileTransferItemDetail> list = new ArrayList<>();
                for (com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferItemDetail element : nano.fileItems) {
                    list.add(new XmppFileTransferItemDetail(element));
                }
                return list;
            }
        }

        public static class FileTransferEndedEvent {
            private com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferEvents.FileTransferEndedEvent nano;

            public FileTransferEndedEvent(com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferEvents.FileTransferEndedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferEvents.FileTransferEndedEvent getNano() {
                return nano;
            }
        }

        public static class FileTransferItemEndedEvent {
            private com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferEvents.FileTransferItemEndedEvent nano;

            public FileTransferItemEndedEvent(com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferEvents.FileTransferItemEndedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferEvents.FileTransferItemEndedEvent getNano() {
                return nano;
            }

            public int getFileTransferItemHandle() {
                return nano.fileTransferItemHandle;
            }

            public int getEndReason() {
                return nano.endReason;
            }
        }

        public static class FileTransferItemProgressEvent {
            private com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferEvents.FileTransferItemProgressEvent nano;

            public FileTransferItemProgressEvent(com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferEvents.FileTransferItemProgressEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferEvents.FileTransferItemProgressEvent getNano() {
                return nano;
            }

            public int getFileTransferItemHandle() {
                return nano.fileTransferItemHandle;
            }

            public int getPercent() {
                return nano.percent;
            }
        }

        public static class ErrorEvent {
            private com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferEvents.ErrorEvent nano;

            public ErrorEvent(com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferEvents.ErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppfiletransfer.XmppFileTransferEvents.ErrorEvent getNano() {
                return nano;
            }

            public String getErrorText() {
                return nano.errorText;
            }
        }
    }
}
