package com.rendator.sdk.pb;

/**
 * Wrappers of the dialog event package's messages (calls on a monitored line).
 */
public interface Dialogevent {

    public static class DialogInfo {
        private com.rendator.sdk.pb.nano.Dialogevent.DialogInfo nano;

        public DialogInfo(com.rendator.sdk.pb.nano.Dialogevent.DialogInfo nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Dialogevent.DialogInfo getNano() {
            return nano;
        }

        public DialogStateInfo getStateInfo() {
            if (nano.stateInfo == null) {
                nano.stateInfo = new com.rendator.sdk.pb.nano.Dialogevent.DialogStateInfo();
            }
            return new DialogStateInfo(nano.stateInfo);
        }

        public boolean getExclusive() {
            return nano.exclusive;
        }

        public int getDirection() {
            return nano.direction;
        }

        public int getAppearance() {
            return nano.appearance;
        }

        public String getId() {
            return nano.id;
        }

        public DialogId getDialogId() {
            if (nano.dialogId == null) {
                nano.dialogId = new com.rendator.sdk.pb.nano.Dialogevent.DialogId();
            }
            return new DialogId(nano.dialogId);
        }

        public DialogId getReplaces() {
            if (nano.replaces == null) {
                nano.replaces = new com.rendator.sdk.pb.nano.Dialogevent.DialogId();
            }
            return new DialogId(nano.replaces);
        }

        public ParticipantInfo getLocalParticipant() {
            if (nano.localParticipant == null) {
                nano.localParticipant = new com.rendator.sdk.pb.nano.Dialogevent.ParticipantInfo();
            }
            return new ParticipantInfo(nano.localParticipant);
        }

        public ParticipantInfo getRemoteParticipant() {
            if (nano.remoteParticipant == null) {
                nano.remoteParticipant = new com.rendator.sdk.pb.nano.Dialogevent.ParticipantInfo();
            }
            return new ParticipantInfo(nano.remoteParticipant);
        }
    }

    public static class DialogId {
        private com.rendator.sdk.pb.nano.Dialogevent.DialogId nano;

        public DialogId(com.rendator.sdk.pb.nano.Dialogevent.DialogId nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Dialogevent.DialogId getNano() {
            return nano;
        }

        public String getCallId() {
            return nano.callId;
        }
    }

    public static class ParticipantInfo {
        private com.rendator.sdk.pb.nano.Dialogevent.ParticipantInfo nano;

        public ParticipantInfo(com.rendator.sdk.pb.nano.Dialogevent.ParticipantInfo nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Dialogevent.ParticipantInfo getNano() {
            return nano;
        }

        public Phone.NameAddress getIdentity() {
            if (nano.identity == null) {
                nano.identity = new com.rendator.sdk.pb.nano.Phone.NameAddress();
            }
            return new Phone.NameAddress(nano.identity);
        }
    }

    public static class DialogStateInfo {
        private com.rendator.sdk.pb.nano.Dialogevent.DialogStateInfo nano;

        public DialogStateInfo(com.rendator.sdk.pb.nano.Dialogevent.DialogStateInfo nano) {
            this.nano = nano;
        }

        public com.rendator.sdk.pb.nano.Dialogevent.DialogStateInfo getNano() {
            return nano;
        }

        public int getState() {
            return nano.state;
        }
    }
}
