package com.rendator.sdk.pb;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrappers of the SIP file transfer module's messages.
 */
public interface Filetransfer {

    public interface FileTransferEvents {

        public static class NewFileTransferEvent {
            private com.rendator.sdk.pb.nano.Filetransfer.FileTransferEvents.NewFileTransferEvent nano;

            public NewFileTransferEvent(com.rendator.sdk.pb.nano.Filetransfer.FileTransferEvents.NewFileTransferEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Filetransfer.FileTransferEvents.NewFileTransferEvent getNano() {
                return nano;
            }
        }

        public static class FileTransferConfiguredEvent {
            private com.rendator.sdk.pb.nano.Filetransfer.FileTransferEvents.FileTransferConfiguredEvent nano;

            public FileTransferConfiguredEvent(com.rendator.sdk.pb.nano.Filetransfer.FileTransferEvents.FileTransferConfiguredEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Filetransfer.FileTransferEvents.FileTransferConfiguredEvent getNano() {
                return nano;
            }
        }

        public static class FileTransferEndedEvent {
            private com.rendator.sdk.pb.nano.Filetransfer.FileTransferEvents.FileTransferEndedEvent nano;

            public FileTransferEndedEvent(com.rendator.sdk.pb.nano.Filetransfer.FileTransferEvents.FileTransferEndedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Filetransfer.FileTransferEvents.FileTransferEndedEvent getNano() {
                return nano;
            }
        }

        public static class FileTransferItemEndedEvent {
            private com.rendator.sdk.pb.nano.Filetransfer.FileTransferEvents.FileTransferItemEndedEvent nano;

            public FileTransferItemEndedEvent(com.rendator.sdk.pb.nano.Filetransfer.FileTransferEvents.FileTransferItemEndedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Filetransfer.FileTransferEvents.FileTransferItemEndedEvent getNano() {
                return nano;
            }
        }

        public static class FileTransferItemProgressEvent {
            private com.rendator.sdk.pb.nano.Filetransfer.FileTransferEvents.FileTransferItemProgressEvent nano;

            public FileTransferItemProgressEvent(com.rendator.sdk.pb.nano.Filetransfer.FileTransferEvents.FileTransferItemProgressEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Filetransfer.FileTransferEvents.FileTransferItemProgressEvent getNano() {
                return nano;
            }
        }
    }

    public static class SipFileTransferItemDetail {
        private com.rendator.sdk.pb.nano.Filetransfer.SipFileTransferItemDetail nano;

        public SipFileTransferItemDetail(com.rendator.sdk.pb.nano.Filetransfer.SipFileTransferItemDetail nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Filetransfer.SipFileTransferItemDetail getNano() {
            return nano;
        }

        public int getFileTransferItemHandle() {
            return nano.fileTransferItemHandle;
        }
    }

    public static class SipFileTransferState {
        private com.rendator.sdk.pb.nano.Filetransfer.SipFileTransferState nano;

        public SipFileTransferState(com.rendator.sdk.pb.nano.Filetransfer.SipFileTransferState nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Filetransfer.SipFileTransferState getNano() {
            return nano;
        }

        public List<SipFileTransferItemDetail> getFileItemsList() {
            List<SipFileTransferItemDetail> list = new ArrayList<>();
            for (com.rendator.sdk.pb.nano.Filetransfer.SipFileTransferItemDetail element : nano.fileItems) {
                list.add(new SipFileTransferItemDetail(element));
            }
            return list;
        }
    }
}
