package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  vCards of XMPP contacts.
 */
@SuppressWarnings("hiding")
public interface Xmppvcard {

  @SuppressWarnings("hiding")
  final class XmppVCardApi extends MessageNano {
    private static volatile XmppVCardApi[] _emptyArray;
    public static XmppVCardApi[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XmppVCardApi[0];
          }
        }
      }
      return _emptyArray;
    }

    public int phoneHandle;
    public int accountHandle;
    public Create create;
    public FetchVCard fetchVCard;

    public XmppVCardApi() {
      clear();
    }

    public XmppVCardApi clear() {
      phoneHandle = 0;
      accountHandle = 0;
      create = null;
      fetchVCard = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) {
        output.writeInt32(1, this.phoneHandle);
      }
      if (this.accountHandle != 0) {
        output.writeInt32(2, this.accountHandle);
      }
      if (this.create != null) {
        output.writeMessage(3, this.create);
      }
      if (this.fetchVCard != null) {
        output.writeMessage(4, this.fetchVCard);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.phoneHandle);
      }
      if (this.accountHandle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.accountHandle);
      }
      if (this.create != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.create);
      }
      if (this.fetchVCard != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.fetchVCard);
      }
      return size;
    }

    @Override
    public XmppVCardApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 0x8:
            this.phoneHandle = input.readInt32();
            break;
          case 0x10:
            this.accountHandle = input.readInt32();
            break;
          case 0x1a:
            if (this.create == null) {
              this.create = new Create();
            }
            input.readMessage(this.create);
            break;
          case 0x22:
            if (this.fetchVCard == null) {
              this.fetchVCard = new FetchVCard();
            }
            input.readMessage(this.fetchVCard);
            break;
        }
      }
    }

    public static XmppVCardApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XmppVCardApi(), data);
    }

    public static XmppVCardApi parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new XmppVCardApi().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class Create extends MessageNano {
      private static volatile Create[] _emptyArray;
      public static Create[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Create[0];
            }
          }
        }
        return _emptyArray;
      }

      public int xmppAccountHandle;

      public Create() {
        clear();
      }

      public Create clear() {
        xmppAccountHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.xmppAccountHandle != 0) {
          output.writeInt32(1, this.xmppAccountHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.xmppAccountHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.xmppAccountHandle);
        }
        return size;
      }

      @Override
      public Create mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            case 0x8:
              this.xmppAccountHandle = input.readInt32();
              break;
          }
        }
      }

      public static Create parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Create(), data);
      }

      public static Create parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Create().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class FetchVCard extends MessageNano {
      private static volatile FetchVCard[] _emptyArray;
      public static FetchVCard[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new FetchVCard[0];
            }
          }
        }
        return _emptyArray;
      }

      public int vcardHandle;
      public String jid;

      public FetchVCard() {
        clear();
      }

      public FetchVCard clear() {
        vcardHandle = 0;
        jid = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.vcardHandle != 0) {
          output.writeInt32(1, this.vcardHandle);
        }
        if (!this.jid.equals("")) {
          output.writeString(2, this.jid);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.vcardHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.vcardHandle);
        }
        if (!this.jid.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.jid);
        }
        return size;
      }

      @Override
      public FetchVCard mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            case 0x8:
              this.vcardHandle = input.readInt32();
              break;
            case 0x12:
              this.jid = input.readString();
              break;
          }
        }
      }

      public static FetchVCard parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FetchVCard(), data);
      }

      public static FetchVCard parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FetchVCard().mergeFrom(input);
      }
    }
  }

  @SuppressWarnings("hiding")
  final class XmppVCardDetail extends MessageNano {
    private static volatile XmppVCardDetail[] _emptyArray;
    public static XmppVCardDetail[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XmppVCardDetail[0];
          }
        }
      }
      return _emptyArray;
    }

    public String formattedname;
    public Name name;
    public Organization organization;
    public Photo photo;
    public String url;
    public Email[] emailList;
    public Telephone[] telephoneList;

    public XmppVCardDetail() {
      clear();
    }

    public XmppVCardDetail clear() {
      formattedname = "";
      name = null;
      organization = null;
      photo = null;
      url = "";
      emailList = Email.emptyArray();
      telephoneList = Telephone.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.formattedname.equals("")) {
        output.writeString(1, this.formattedname);
      }
      if (this.name != null) {
        output.writeMessage(2, this.name);
      }
      if (this.organization != null) {
        output.writeMessage(3, this.organization);
      }
      if (this.photo != null) {
        output.writeMessage(4, this.photo);
      }
      if (!this.url.equals("")) {
        output.writeString(5, this.url);
      }
      if (this.emailList != null && this.emailList.length > 0) {
        for (Email element : this.emailList) {
          if (element != null) output.writeMessage(6, element);
        }
      }
      if (this.telephoneList != null && this.telephoneList.length > 0) {
        for (Telephone element : this.telephoneList) {
          if (element != null) output.writeMessage(7, element);
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.formattedname.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.formattedname);
      }
      if (this.name != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.name);
      }
      if (this.organization != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.organization);
      }
      if (this.photo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.photo);
      }
      if (!this.url.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.url);
      }
      if (this.emailList != null) {
        for (Email element : this.emailList) {
          if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(6, element);
        }
      }
      if (this.telephoneList != null) {
        for (Telephone element : this.telephoneList) {
          if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(7, element);
        }
      }
      return size;
    }

    @Override
    public XmppVCardDetail mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          case 0xa:
            this.formattedname = input.readString();
            break;
          case 0x12:
            if (this.name == null) {
              this.name = new Name();
            }
            input.readMessage(this.name);
            break;
          case 0x1a:
            if (this.organization == null) {
              this.organization = new Organization();
            }
            input.readMessage(this.organization);
            break;
          case 0x22:
            if (this.photo == null) {
              this.photo = new Photo();
            }
            input.readMessage(this.photo);
            break;
          case 0x2a:
            this.url = input.readString();
            break;
          case 0x32: {
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x32);
            int i = this.emailList == null ? 0 : this.emailList.length;
            Email[] newArray = new Email[i + count];
            if (i != 0) System.arraycopy(this.emailList, 0, newArray, 0, i);
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Email();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new Email();
            input.readMessage(newArray[i]);
            this.emailList = newArray;
            break;
          }
          case 0x3a: {
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x3a);
            int i = this.telephoneList == null ? 0 : this.telephoneList.length;
            Telephone[] newArray = new Telephone[i + count];
            if (i != 0) System.arraycopy(this.telephoneList, 0, newArray, 0, i);
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Telephone();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new Telephone();
            input.readMessage(newArray[i]);
            this.telephoneList = newArray;
            break;
          }
        }
      }
    }

    public static XmppVCardDetail parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XmppVCardDetail(), data);
    }

    public static XmppVCardDetail parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new XmppVCardDetail().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class Email extends MessageNano {
      private static volatile Email[] _emptyArray;
      public static Email[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Email[0];
            }
          }
        }
        return _emptyArray;
      }

      public String userid;
      public boolean home;
      public boolean work;
      public boolean internet;
      public boolean pref;
      public boolean x400;

      public Email() {
        clear();
      }

      public Email clear() {
        userid = "";
        home = false;
        work = false;
        internet = false;
        pref = false;
        x400 = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.userid.equals("")) {
          output.writeString(1, this.userid);
        }
        if (this.home) {
          output.writeBool(2, this.home);
        }
        if (this.work) {
          output.writeBool(3, this.work);
        }
        if (this.internet) {
          output.writeBool(4, this.internet);
        }
        if (this.pref) {
          output.writeBool(5, this.pref);
        }
        if (this.x400) {
          output.writeBool(6, this.x400);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.userid.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.userid);
        }
        if (this.home) {
          size += CodedOutputByteBufferNano.computeBoolSize(2, this.home);
        }
        if (this.work) {
          size += CodedOutputByteBufferNano.computeBoolSize(3, this.work);
        }
        if (this.internet) {
          size += CodedOutputByteBufferNano.computeBoolSize(4, this.internet);
        }
        if (this.pref) {
          size += CodedOutputByteBufferNano.computeBoolSize(5, this.pref);
        }
        if (this.x400) {
          size += CodedOutputByteBufferNano.computeBoolSize(6, this.x400);
        }
        return size;
      }

      @Override
      public Email mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            case 0xa:
              this.userid = input.readString();
              break;
            case 0x10:
              this.home = input.readBool();
              break;
            case 0x18:
              this.work = input.readBool();
              break;
            case 0x20:
              this.internet = input.readBool();
              break;
            case 0x28:
              this.pref = input.readBool();
              break;
            case 0x30:
              this.x400 = input.readBool();
              break;
          }
        }
      }

      public static Email parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Email(), data);
      }

      public static Email parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Email().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class Telephone extends MessageNano {
      private static volatile Telephone[] _emptyArray;
      public static Telephone[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Telephone[0];
            }
          }
        }
        return _emptyArray;
      }

      public String number;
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

      public Telephone() {
        clear();
      }

      public Telephone clear() {
        number = "";
        home = false;
        work = false;
        voice = false;
        fax = false;
        pager = false;
        cell = false;
        video = false;
        bbs = false;
        modem = false;
        isdn = false;
        pcs = false;
        pref = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.number.equals("")) {
          output.writeString(1, this.number);
        }
        if (this.home) {
          output.writeBool(2, this.home);
        }
        if (this.work) {
          output.writeBool(3, this.work);
        }
        if (this.voice) {
          output.writeBool(4, this.voice);
        }
        if (this.fax) {
          output.writeBool(5, this.fax);
        }
        if (this.pager) {
          output.writeBool(6, this.pager);
        }
        if (this.cell) {
          output.writeBool(7, this.cell);
        }
        if (this.video) {
          output.writeBool(8, this.video);
        }
        if (this.bbs) {
          output.writeBool(9, this.bbs);
        }
        if (this.modem) {
          output.writeBool(10, this.modem);
        }
        if (this.isdn) {
          output.writeBool(11, this.isdn);
        }
        if (this.pcs) {
          output.writeBool(12, this.pcs);
        }
        if (this.pref) {
          output.writeBool(13, this.pref);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.number.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.number);
        }
        if (this.home) {
          size += CodedOutputByteBufferNano.computeBoolSize(2, this.home);
        }
        if (this.work) {
          size += CodedOutputByteBufferNano.computeBoolSize(3, this.work);
        }
        if (this.voice) {
          size += CodedOutputByteBufferNano.computeBoolSize(4, this.voice);
        }
        if (this.fax) {
          size += CodedOutputByteBufferNano.computeBoolSize(5, this.fax);
        }
        if (this.pager) {
          size += CodedOutputByteBufferNano.computeBoolSize(6, this.pager);
        }
        if (this.cell) {
          size += CodedOutputByteBufferNano.computeBoolSize(7, this.cell);
        }
        if (this.video) {
          size += CodedOutputByteBufferNano.computeBoolSize(8, this.video);
        }
        if (this.bbs) {
          size += CodedOutputByteBufferNano.computeBoolSize(9, this.bbs);
        }
        if (this.modem) {
          size += CodedOutputByteBufferNano.computeBoolSize(10, this.modem);
        }
        if (this.isdn) {
          size += CodedOutputByteBufferNano.computeBoolSize(11, this.isdn);
        }
        if (this.pcs) {
          size += CodedOutputByteBufferNano.computeBoolSize(12, this.pcs);
        }
        if (this.pref) {
          size += CodedOutputByteBufferNano.computeBoolSize(13, this.pref);
        }
        return size;
      }

      @Override
      public Telephone mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            case 0xa:
              this.number = input.readString();
              break;
            case 0x10:
              this.home = input.readBool();
              break;
            case 0x18:
              this.work = input.readBool();
              break;
            case 0x20:
              this.voice = input.readBool();
              break;
            case 0x28:
              this.fax = input.readBool();
              break;
            case 0x30:
              this.pager = input.readBool();
              break;
            case 0x38:
              this.cell = input.readBool();
              break;
            case 0x40:
              this.video = input.readBool();
              break;
            case 0x48:
              this.bbs = input.readBool();
              break;
            case 0x50:
              this.modem = input.readBool();
              break;
            case 0x58:
              this.isdn = input.readBool();
              break;
            case 0x60:
              this.pcs = input.readBool();
              break;
            case 0x68:
              this.pref = input.readBool();
              break;
          }
        }
      }

      public static Telephone parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Telephone(), data);
      }

      public static Telephone parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Telephone().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class Name extends MessageNano {
      private static volatile Name[] _emptyArray;
      public static Name[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Name[0];
            }
          }
        }
        return _emptyArray;
      }

      public String family;
      public String given;

      public Name() {
        clear();
      }

      public Name clear() {
        family = "";
        given = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.family.equals("")) {
          output.writeString(1, this.family);
        }
        if (!this.given.equals("")) {
          output.writeString(2, this.given);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.family.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.family);
        }
        if (!this.given.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.given);
        }
        return size;
      }

      @Override
      public Name mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            case 0xa:
              this.family = input.readString();
              break;
            case 0x12:
              this.given = input.readString();
              break;
          }
        }
      }

      public static Name parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Name(), data);
      }

      public static Name parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Name().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class Organization extends MessageNano {
      private static volatile Organization[] _emptyArray;
      public static Organization[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Organization[0];
            }
          }
        }
        return _emptyArray;
      }

      public String name;

      public Organization() {
        clear();
      }

      public Organization clear() {
        name = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.name.equals("")) {
          output.writeString(1, this.name);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.name.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
        }
        return size;
      }

      @Override
      public Organization mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            case 0xa:
              this.name = input.readString();
              break;
          }
        }
      }

      public static Organization parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Organization(), data);
      }

      public static Organization parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Organization().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class Photo extends MessageNano {
      private static volatile Photo[] _emptyArray;
      public static Photo[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Photo[0];
            }
          }
        }
        return _emptyArray;
      }

      public byte[] binval;

      public Photo() {
        clear();
      }

      public Photo clear() {
        binval = WireFormatNano.EMPTY_BYTES;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!java.util.Arrays.equals(this.binval, WireFormatNano.EMPTY_BYTES)) {
          output.writeBytes(1, this.binval);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!java.util.Arrays.equals(this.binval, WireFormatNano.EMPTY_BYTES)) {
          size += CodedOutputByteBufferNano.computeBytesSize(1, this.binval);
        }
        return size;
      }

      @Override
      public Photo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            case 0xa:
              this.binval = input.readBytes();
              break;
          }
        }
      }

      public static Photo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Photo(), data);
      }

      public static Photo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Photo().mergeFrom(input);
      }
    }
  }

  @SuppressWarnings("hiding")
  final class XmppVCardEvents extends MessageNano {
    private static volatile XmppVCardEvents[] _emptyArray;
    public static XmppVCardEvents[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XmppVCardEvents[0];
          }
        }
      }
      return _emptyArray;
    }


    public XmppVCardEvents() {
      clear();
    }

    public XmppVCardEvents clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      return size;
    }

    @Override
    public XmppVCardEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static XmppVCardEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XmppVCardEvents(), data);
    }

    public static XmppVCardEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new XmppVCardEvents().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class VCardFetchedEvent extends MessageNano {
      private static volatile VCardFetchedEvent[] _emptyArray;
      public static VCardFetchedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new VCardFetchedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String jid;
      public XmppVCardDetail detail;

      public VCardFetchedEvent() {
        clear();
      }

      public VCardFetchedEvent clear() {
        jid = "";
        detail = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.jid.equals("")) {
          output.writeString(1, this.jid);
        }
        if (this.detail != null) {
          output.writeMessage(2, this.detail);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.jid.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.jid);
        }
        if (this.detail != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.detail);
        }
        return size;
      }

      @Override
      public VCardFetchedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
            case 0xa:
              this.jid = input.readString();
              break;
            case 0x12:
              if (this.detail == null) {
                this.detail = new XmppVCardDetail();
              }
              input.readMessage(this.detail);
              break;
          }
        }
      }

      public static VCardFetchedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VCardFetchedEvent(), data);
      }

      public static VCardFetchedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new VCardFetchedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class VCardOperationResultEvent extends MessageNano {
      private static volatile VCardOperationResultEvent[] _emptyArray;
      public static VCardOperationResultEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new VCardOperationResultEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public VCardOperationResultEvent() {
        clear();
      }

      public VCardOperationResultEvent clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public VCardOperationResultEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static VCardOperationResultEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new VCardOperationResultEvent(), data);
      }

      public static VCardOperationResultEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new VCardOperationResultEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ErrorEvent extends MessageNano {
      private static volatile ErrorEvent[] _emptyArray;
      public static ErrorEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ErrorEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public ErrorEvent() {
        clear();
      }

      public ErrorEvent clear() {
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
      }

      @Override
      public ErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              break;
          }
        }
      }

      public static ErrorEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ErrorEvent(), data);
      }

      public static ErrorEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ErrorEvent().mergeFrom(input);
      }
    }
  }
}
