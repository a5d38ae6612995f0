package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * vCards of XMPP contacts.
 */
public interface Xmppvcard {

  final class XmppVCardApi extends MessageNano {
    public int phoneHandle;
    public int accountHandle;
    public Create create;
    public FetchVCard fetchVCard;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (this.accountHandle != 0) output.writeInt32(2, accountHandle);
      if (create != null) output.writeMessage(3, create);
      if (fetchVCard != null) output.writeMessage(4, fetchVCard);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
      if (create != null) size += CodedOutputByteBufferNano.computeMessageSize(3, create);
      if (fetchVCard != null) size += CodedOutputByteBufferNano.computeMessageSize(4, fetchVCard);
      return size;
    }

    @Override
    public XmppVCardApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x10: accountHandle = input.readInt32(); break;
          case 0x1a: if (create == null) create = new Create(); input.readMessage(create); break;
          case 0x22: if (fetchVCard == null) fetchVCard = new FetchVCard(); input.readMessage(fetchVCard); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class Create extends MessageNano {
      public int xmppAccountHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.xmppAccountHandle != 0) output.writeInt32(1, xmppAccountHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.xmppAccountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, xmppAccountHandle);
        return size;
      }

      @Override
      public Create mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: xmppAccountHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class FetchVCard extends MessageNano {
      public int vcardHandle;
      public String jid = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.vcardHandle != 0) output.writeInt32(1, vcardHandle);
        if (!this.jid.equals("")) output.writeString(2, jid);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.vcardHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, vcardHandle);
        if (!this.jid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, jid);
        return size;
      }

      @Override
      public FetchVCard mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: vcardHandle = input.readInt32(); break;
            case 0x12: jid = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }

  final class XmppVCardDetail extends MessageNano {
    public String formattedname = "";
    public Name name;
    public Organization organization;
    public Photo photo;
    public String url = "";
    public Email[] emailList = new Email[0];
    public Telephone[] telephoneList = new Telephone[0];

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.formattedname.equals("")) output.writeString(1, formattedname);
      if (name != null) output.writeMessage(2, name);
      if (organization != null) output.writeMessage(3, organization);
      if (photo != null) output.writeMessage(4, photo);
      if (!this.url.equals("")) output.writeString(5, url);
      for (Email element : emailList) if (element != null) output.writeMessage(6, element);
      for (Telephone element : telephoneList) if (element != null) output.writeMessage(7, element);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.formattedname.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, formattedname);
      if (name != null) size += CodedOutputByteBufferNano.computeMessageSize(2, name);
      if (organization != null) size += CodedOutputByteBufferNano.computeMessageSize(3, organization);
      if (photo != null) size += CodedOutputByteBufferNano.computeMessageSize(4, photo);
      if (!this.url.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, url);
      for (Email element : emailList) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(6, element);
      for (Telephone element : telephoneList) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(7, element);
      return size;
    }

    @Override
    public XmppVCardDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: formattedname = input.readString(); break;
          case 0x12: if (name == null) name = new Name(); input.readMessage(name); break;
          case 0x1a: if (organization == null) organization = new Organization(); input.readMessage(organization); break;
          case 0x22: if (photo == null) photo = new Photo(); input.readMessage(photo); break;
          case 0x2a: url = input.readString(); break;
          case 0x32: emailList = java.util.Arrays.copyOf(emailList, emailList.length + 1); input.readMessage(emailList[emailList.length - 1] = new Email()); break;
          case 0x3a: telephoneList = java.util.Arrays.copyOf(telephoneList, telephoneList.length + 1); input.readMessage(telephoneList[telephoneList.length - 1] = new Telephone()); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class Email extends MessageNano {
      public String userid = "";
      public boolean home;
      public boolean work;
      public boolean internet;
      public boolean pref;
      public boolean x400;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.userid.equals("")) output.writeString(1, userid);
        if (this.home) output.writeBool(2, home);
        if (this.work) output.writeBool(3, work);
        if (this.internet) output.writeBool(4, internet);
        if (this.pref) output.writeBool(5, pref);
        if (this.x400) output.writeBool(6, x400);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.userid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, userid);
        if (this.home) size += CodedOutputByteBufferNano.computeBoolSize(2, home);
        if (this.work) size += CodedOutputByteBufferNano.computeBoolSize(3, work);
        if (this.internet) size += CodedOutputByteBufferNano.computeBoolSize(4, internet);
        if (this.pref) size += CodedOutputByteBufferNano.computeBoolSize(5, pref);
        if (this.x400) size += CodedOutputByteBufferNano.computeBoolSize(6, x400);
        return size;
      }

      @Override
      public Email mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: userid = input.readString(); break;
            case 0x10: home = input.readBool(); break;
            case 0x18: work = input.readBool(); break;
            case 0x20: internet = input.readBool(); break;
            case 0x28: pref = input.readBool(); break;
            case 0x30: x400 = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Telephone extends MessageNano {
      public String number = "";
      public boolean home;
      public boolean work;
      public boolean voice;
      public boolean fax;
      public boolean pager;
      public boolean cell;
      public boolean video;
      public boolean bbs;
      public boolean modem;
      public boolean isdn;
      public boolean pcs;
      public boolean pref;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.number.equals("")) output.writeString(1, number);
        if (this.home) output.writeBool(2, home);
        if (this.work) output.writeBool(3, work);
        if (this.voice) output.writeBool(4, voice);
        if (this.fax) output.writeBool(5, fax);
        if (this.pager) output.writeBool(6, pager);
        if (this.cell) output.writeBool(7, cell);
        if (this.video) output.writeBool(8, video);
        if (this.bbs) output.writeBool(9, bbs);
        if (this.modem) output.writeBool(10, modem);
        if (this.isdn) output.writeBool(11, isdn);
        if (this.pcs) output.writeBool(12, pcs);
        if (this.pref) output.writeBool(13, pref);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.number.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, number);
        if (this.home) size += CodedOutputByteBufferNano.computeBoolSize(2, home);
        if (this.work) size += CodedOutputByteBufferNano.computeBoolSize(3, work);
        if (this.voice) size += CodedOutputByteBufferNano.computeBoolSize(4, voice);
        if (this.fax) size += CodedOutputByteBufferNano.computeBoolSize(5, fax);
        if (this.pager) size += CodedOutputByteBufferNano.computeBoolSize(6, pager);
        if (this.cell) size += CodedOutputByteBufferNano.computeBoolSize(7, cell);
        if (this.video) size += CodedOutputByteBufferNano.computeBoolSize(8, video);
        if (this.bbs) size += CodedOutputByteBufferNano.computeBoolSize(9, bbs);
        if (this.modem) size += CodedOutputByteBufferNano.computeBoolSize(10, modem);
        if (this.isdn) size += CodedOutputByteBufferNano.computeBoolSize(11, isdn);
        if (this.pcs) size += CodedOutputByteBufferNano.computeBoolSize(12, pcs);
        if (this.pref) size += CodedOutputByteBufferNano.computeBoolSize(13, pref);
        return size;
      }

      @Override
      public Telephone mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: number = input.readString(); break;
            case 0x10: home = input.readBool(); break;
            case 0x18: work = input.readBool(); break;
            case 0x20: voice = input.readBool(); break;
            case 0x28: fax = input.readBool(); break;
            case 0x30: pager = input.readBool(); break;
            case 0x38: cell = input.readBool(); break;
            case 0x40: video = input.readBool(); break;
            case 0x48: bbs = input.readBool(); break;
            case 0x50: modem = input.readBool(); break;
            case 0x58: isdn = input.readBool(); break;
            case 0x60: pcs = input.readBool(); break;
            case 0x68: pref = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Name extends MessageNano {
      public String family = "";
      public String given = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.family.equals("")) output.writeString(1, family);
        if (!this.given.equals("")) output.writeString(2, given);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.family.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, family);
        if (!this.given.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, given);
        return size;
      }

      @Override
      public Name mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: family = input.readString(); break;
            case 0x12: given = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Organization extends MessageNano {
      public String name = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.name.equals("")) output.writeString(1, name);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, name);
        return size;
      }

      @Override
      public Organization mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: name = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Photo extends MessageNano {
      public byte[] binval = WireFormatNano.EMPTY_BYTES;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!java.util.Arrays.equals(this.binval, WireFormatNano.EMPTY_BYTES)) output.writeBytes(1, binval);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!java.util.Arrays.equals(this.binval, WireFormatNano.EMPTY_BYTES)) size += CodedOutputByteBufferNano.computeBytesSize(1, binval);
        return size;
      }

      @Override
      public Photo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: binval = input.readBytes(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }

  /** The vCard events the engine raises for one vCard object of an account of a phone. */
  final class XmppVCardEvents extends MessageNano {
    public int phoneHandle;
    public int accountHandle;
    public int vcardHandle;
    public VCardFetchedEvent vcardFetched;
    public VCardOperationResultEvent operationResult;
    public ErrorEvent error;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (this.accountHandle != 0) output.writeInt32(2, accountHandle);
      if (this.vcardHandle != 0) output.writeInt32(3, vcardHandle);
      if (vcardFetched != null) output.writeMessage(4, vcardFetched);
      if (operationResult != null) output.writeMessage(5, operationResult);
      if (error != null) output.writeMessage(6, error);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
      if (this.vcardHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, vcardHandle);
      if (vcardFetched != null) size += CodedOutputByteBufferNano.computeMessageSize(4, vcardFetched);
      if (operationResult != null) size += CodedOutputByteBufferNano.computeMessageSize(5, operationResult);
      if (error != null) size += CodedOutputByteBufferNano.computeMessageSize(6, error);
      return size;
    }

    @Override
    public XmppVCardEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x10: accountHandle = input.readInt32(); break;
          case 0x18: vcardHandle = input.readInt32(); break;
          case 0x22: if (vcardFetched == null) vcardFetched = new VCardFetchedEvent(); input.readMessage(vcardFetched); break;
          case 0x2a: if (operationResult == null) operationResult = new VCardOperationResultEvent(); input.readMessage(operationResult); break;
          case 0x32: if (error == null) error = new ErrorEvent(); input.readMessage(error); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class VCardFetchedEvent extends MessageNano {
      public String jid = "";
      public XmppVCardDetail detail;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.jid.equals("")) output.writeString(1, jid);
        if (detail != null) output.writeMessage(2, detail);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.jid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, jid);
        if (detail != null) size += CodedOutputByteBufferNano.computeMessageSize(2, detail);
        return size;
      }

      @Override
      public VCardFetchedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: jid = input.readString(); break;
            case 0x12: if (detail == null) detail = new XmppVCardDetail(); input.readMessage(detail); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class VCardOperationResultEvent extends MessageNano {

      @Override
      public VCardOperationResultEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ErrorEvent extends MessageNano {

      @Override
      public ErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }
}
