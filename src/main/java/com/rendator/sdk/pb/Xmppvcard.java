package com.rendator.sdk.pb;

import java.util.ArrayList;
import java.util.List;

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

        public String getUrl() {
            return nano.url;
        }

        public XmppVCardDetail.Photo getPhoto() {
            if (nano.photo == null) {
                nano.photo = new com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail.Photo();
            }
            return new XmppVCardDetail.Photo(nano.photo);
        }

        public XmppVCardDetail.Organization getOrganization() {
            if (nano.organization == null) {
                nano.organization = new com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail.Organization();
            }
            return new XmppVCardDetail.Organization(nano.organization);
        }

        public XmppVCardDetail.Name getName() {
            if (nano.name == null) {
                nano.name = new com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail.Name();
            }
            return new XmppVCardDetail.Name(nano.name);
        }

        public String getFormattedname() {
            return nano.formattedname;
        }

        public List<XmppVCardDetail.Telephone> getTelephoneListList() {
            List<XmppVCardDetail.Telephone> list = new ArrayList<>();
            for (com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail.Telephone element : nano.telephoneList) {
                list.add(new XmppVCardDetail.Telephone(element));
            }
            return list;
        }

        public List<XmppVCardDetail.Email> getEmailListList() {
            List<XmppVCardDetail.Email> list = new ArrayList<>();
            for (com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail.Email element : nano.emailList) {
                list.add(new XmppVCardDetail.Email(element));
            }
            return list;
        }

        public static class Email {
            private com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail.Email nano;

            public Email(com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail.Email nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail.Email getNano() {
                return nano;
            }

            public boolean getX400() {
                return nano.x400;
            }

            public boolean getWork() {
                return nano.work;
            }

            public String getUserid() {
                return nano.userid;
            }

            public boolean getPref() {
                return nano.pref;
            }

            public boolean getInternet() {
                return nano.internet;
            }

            public boolean getHome() {
                return nano.home;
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

            public boolean getWork() {
                return nano.work;
            }

            public boolean getVoice() {
                return nano.voice;
            }

            public boolean getVideo() {
                return nano.video;
            }

            public boolean getPref() {
                return nano.pref;
            }

            public boolean getPcs() {
                return nano.pcs;
            }

            public boolean getPager() {
                return nano.pager;
            }

            public String getNumber() {
                return nano.number;
            }

            public boolean getModem() {
                return nano.modem;
            }

            public boolean getIsdn() {
                return nano.isdn;
            }

            public boolean getHome() {
                return nano.home;
            }

            public boolean getFax() {
                return nano.fax;
            }

            public boolean getCell() {
                return nano.cell;
            }

            public boolean getBbs() {
                return nano.bbs;
            }
        }

        public static class Name {
            private com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail.Name nano;

            public Name(com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail.Name nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail.Name getNano() {
                return nano;
            }

            public String getGiven() {
                return nano.given;
            }

            public String getFamily() {
                return nano.family;
            }
        }

        public static class Organization {
            private com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail.Organization nano;

            public Organization(com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail.Organization nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail.Organization getNano() {
                return nano;
            }

            public String getName() {
                return nano.name;
            }
        }

        public static class Photo {
            private com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail.Photo nano;

            public Photo(com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail.Photo nano) {
                this.nano = nano;
            }

            public com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail.Photo getNano() {
                return nano;
            }

            public byte[] getBinval() {
                return nano.binval;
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

            public String getJid() {
                return nano.jid;
            }

            public XmppVCardDetail getDetail() {
                if (nano.detail == null) {
                    nano.detail = new com.rendator.sdk.pb.nano.Xmppvcard.XmppVCardDetail();
                }
                return new XmppVCardDetail(nano.detail);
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
