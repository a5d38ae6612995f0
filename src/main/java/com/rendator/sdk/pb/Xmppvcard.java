package com.rendator.sdk.pb;

/**
 * Wrappers of the XMPP vCard module's messages.
 */
public interface Xmppvcard {

    public static class XmppVCardDetail {
        private com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail nano;

        public XmppVCardDetail(com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail getNano() {
            return nano;
        }

        public static class Email {
            private com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail.Email nano;

            public Email(com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail.Email nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail.Email getNano() {
                return nano;
            }
        }

        public static class Telephone {
            private com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail.Telephone nano;

            public Telephone(com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail.Telephone nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail.Telephone getNano() {
                return nano;
            }
        }
    }

    public interface XmppVCardEvents {

        public static class VCardFetchedEvent {
            private com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents.VCardFetchedEvent nano;

            public VCardFetchedEvent(com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents.VCardFetchedEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents.VCardFetchedEvent getNano() {
                return nano;
            }
        }

        public static class VCardOperationResultEvent {
            private com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents.VCardOperationResultEvent nano;

            public VCardOperationResultEvent(com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents.VCardOperationResultEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents.VCardOperationResultEvent getNano() {
                return nano;
            }
        }

        public static class ErrorEvent {
            private com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents.ErrorEvent nano;

            public ErrorEvent(com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents.ErrorEvent nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardEvents.ErrorEvent getNano() {
                return nano;
            }
        }
    }
}
