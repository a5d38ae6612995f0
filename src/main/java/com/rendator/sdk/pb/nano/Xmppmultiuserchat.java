package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  XMPP multi-user chat rooms of an XMPP account.
 */
@SuppressWarnings("hiding")
public interface Xmppmultiuserchat {

  @SuppressWarnings("hiding")
  final class XmppMultiUserChatApi extends MessageNano {
    private static volatile XmppMultiUserChatApi[] _emptyArray;
    public static XmppMultiUserChatApi[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XmppMultiUserChatApi[0];
          }
        }
      }
      return _emptyArray;
    }

    public int phoneHandle;
    public int accountHandle;
    public Create create;
    public GetRoomList getRoomList;
    public Join join;
    public Accept accept;
    public GetState getState;
    public Leave leave;
    public Decline decline;
    public SendMessage sendMessage;
    public SetIsComposingMessage setIsComposingMessage;
    public PublishPresence publishPresence;
    public ChangeNickname changeNickname;
    public ChangeSubject changeSubject;
    public Invite invite;
    public Kick kick;
    public Ban ban;
    public ChangeAffiliation changeAffiliation;
    public ChangeRole changeRole;
    public RequestConfigurations requestConfigurations;
    public SetConfigurations setConfigurations;
    public RequestList requestList;
    public SetList setList;

    public XmppMultiUserChatApi() {
      clear();
    }

    public XmppMultiUserChatApi clear() {
      phoneHandle = 0;
      accountHandle = 0;
      create = null;
      getRoomList = null;
      join = null;
      accept = null;
      getState = null;
      leave = null;
      decline = null;
      sendMessage = null;
      setIsComposingMessage = null;
      publishPresence = null;
      changeNickname = null;
      changeSubject = null;
      invite = null;
      kick = null;
      ban = null;
      changeAffiliation = null;
      changeRole = null;
      requestConfigurations = null;
      setConfigurations = null;
      requestList = null;
      setList = null;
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
      if (this.getRoomList != null) {
        output.writeMessage(4, this.getRoomList);
      }
      if (this.join != null) {
        output.writeMessage(5, this.join);
      }
      if (this.accept != null) {
        output.writeMessage(6, this.accept);
      }
      if (this.getState != null) {
        output.writeMessage(7, this.getState);
      }
      if (this.leave != null) {
        output.writeMessage(8, this.leave);
      }
      if (this.decline != null) {
        output.writeMessage(9, this.decline);
      }
      if (this.sendMessage != null) {
        output.writeMessage(10, this.sendMessage);
      }
      if (this.setIsComposingMessage != null) {
        output.writeMessage(11, this.setIsComposingMessage);
      }
      if (this.publishPresence != null) {
        output.writeMessage(12, this.publishPresence);
      }
      if (this.changeNickname != null) {
        output.writeMessage(13, this.changeNickname);
      }
      if (this.changeSubject != null) {
        output.writeMessage(14, this.changeSubject);
      }
      if (this.invite != null) {
        output.writeMessage(15, this.invite);
      }
      if (this.kick != null) {
        output.writeMessage(16, this.kick);
      }
      if (this.ban != null) {
        output.writeMessage(17, this.ban);
      }
      if (this.changeAffiliation != null) {
        output.writeMessage(18, this.changeAffiliation);
      }
      if (this.changeRole != null) {
        output.writeMessage(19, this.changeRole);
      }
      if (this.requestConfigurations != null) {
        output.writeMessage(20, this.requestConfigurations);
      }
      if (this.setConfigurations != null) {
        output.writeMessage(21, this.setConfigurations);
      }
      if (this.requestList != null) {
        output.writeMessage(22, this.requestList);
      }
      if (this.setList != null) {
        output.writeMessage(23, this.setList);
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
      if (this.getRoomList != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.getRoomList);
      }
      if (this.join != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.join);
      }
      if (this.accept != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.accept);
      }
      if (this.getState != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.getState);
      }
      if (this.leave != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.leave);
      }
      if (this.decline != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.decline);
      }
      if (this.sendMessage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.sendMessage);
      }
      if (this.setIsComposingMessage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, this.setIsComposingMessage);
      }
      if (this.publishPresence != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, this.publishPresence);
      }
      if (this.changeNickname != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(13, this.changeNickname);
      }
      if (this.changeSubject != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(14, this.changeSubject);
      }
      if (this.invite != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(15, this.invite);
      }
      if (this.kick != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(16, this.kick);
      }
      if (this.ban != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(17, this.ban);
      }
      if (this.changeAffiliation != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(18, this.changeAffiliation);
      }
      if (this.changeRole != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(19, this.changeRole);
      }
      if (this.requestConfigurations != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(20, this.requestConfigurations);
      }
      if (this.setConfigurations != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(21, this.setConfigurations);
      }
      if (this.requestList != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(22, this.requestList);
      }
      if (this.setList != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(23, this.setList);
      }
      return size;
    }

    @Override
    public XmppMultiUserChatApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            if (this.getRoomList == null) {
              this.getRoomList = new GetRoomList();
            }
            input.readMessage(this.getRoomList);
            break;
          case 0x2a:
            if (this.join == null) {
              this.join = new Join();
            }
            input.readMessage(this.join);
            break;
          case 0x32:
            if (this.accept == null) {
              this.accept = new Accept();
            }
            input.readMessage(this.accept);
            break;
          case 0x3a:
            if (this.getState == null) {
              this.getState = new GetState();
            }
            input.readMessage(this.getState);
            break;
          case 0x42:
            if (this.leave == null) {
              this.leave = new Leave();
            }
            input.readMessage(this.leave);
            break;
          case 0x4a:
            if (this.decline == null) {
              this.decline = new Decline();
            }
            input.readMessage(this.decline);
            break;
          case 0x52:
            if (this.sendMessage == null) {
              this.sendMessage = new SendMessage();
            }
            input.readMessage(this.sendMessage);
            break;
          case 0x5a:
            if (this.setIsComposingMessage == null) {
              this.setIsComposingMessage = new SetIsComposingMessage();
            }
            input.readMessage(this.setIsComposingMessage);
            break;
          case 0x62:
            if (this.publishPresence == null) {
              this.publishPresence = new PublishPresence();
            }
            input.readMessage(this.publishPresence);
            break;
          case 0x6a:
            if (this.changeNickname == null) {
              this.changeNickname = new ChangeNickname();
            }
            input.readMessage(this.changeNickname);
            break;
          case 0x72:
            if (this.changeSubject == null) {
              this.changeSubject = new ChangeSubject();
            }
            input.readMessage(this.changeSubject);
            break;
          case 0x7a:
            if (this.invite == null) {
              this.invite = new Invite();
            }
            input.readMessage(this.invite);
            break;
          case 0x82:
            if (this.kick == null) {
              this.kick = new Kick();
            }
            input.readMessage(this.kick);
            break;
          case 0x8a:
            if (this.ban == null) {
              this.ban = new Ban();
            }
            input.readMessage(this.ban);
            break;
          case 0x92:
            if (this.changeAffiliation == null) {
              this.changeAffiliation = new ChangeAffiliation();
            }
            input.readMessage(this.changeAffiliation);
            break;
          case 0x9a:
            if (this.changeRole == null) {
              this.changeRole = new ChangeRole();
            }
            input.readMessage(this.changeRole);
            break;
          case 0xa2:
            if (this.requestConfigurations == null) {
              this.requestConfigurations = new RequestConfigurations();
            }
            input.readMessage(this.requestConfigurations);
            break;
          case 0xaa:
            if (this.setConfigurations == null) {
              this.setConfigurations = new SetConfigurations();
            }
            input.readMessage(this.setConfigurations);
            break;
          case 0xb2:
            if (this.requestList == null) {
              this.requestList = new RequestList();
            }
            input.readMessage(this.requestList);
            break;
          case 0xba:
            if (this.setList == null) {
              this.setList = new SetList();
            }
            input.readMessage(this.setList);
            break;
        }
      }
    }

    public static XmppMultiUserChatApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XmppMultiUserChatApi(), data);
    }

    public static XmppMultiUserChatApi parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new XmppMultiUserChatApi().mergeFrom(input);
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

      public int account;
      public boolean instantRoom;

      public Create() {
        clear();
      }

      public Create clear() {
        account = 0;
        instantRoom = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.account != 0) {
          output.writeInt32(1, this.account);
        }
        if (this.instantRoom) {
          output.writeBool(2, this.instantRoom);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.account != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.account);
        }
        if (this.instantRoom) {
          size += CodedOutputByteBufferNano.computeBoolSize(2, this.instantRoom);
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
              this.account = input.readInt32();
              break;
            case 0x10:
              this.instantRoom = input.readBool();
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
    public static final class GetRoomList extends MessageNano {
      private static volatile GetRoomList[] _emptyArray;
      public static GetRoomList[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new GetRoomList[0];
            }
          }
        }
        return _emptyArray;
      }

      public int account;

      public GetRoomList() {
        clear();
      }

      public GetRoomList clear() {
        account = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.account != 0) {
          output.writeInt32(1, this.account);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.account != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.account);
        }
        return size;
      }

      @Override
      public GetRoomList mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.account = input.readInt32();
              break;
          }
        }
      }

      public static GetRoomList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetRoomList(), data);
      }

      public static GetRoomList parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetRoomList().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class Join extends MessageNano {
      private static volatile Join[] _emptyArray;
      public static Join[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Join[0];
            }
          }
        }
        return _emptyArray;
      }

      public int handle;
      public String room;
      public String nickname;
      public String password;
      public String historyRequester;
      public XmppMultiUserChatHistoryItem[] historyToAdd;

      public Join() {
        clear();
      }

      public Join clear() {
        handle = 0;
        room = "";
        nickname = "";
        password = "";
        historyRequester = "";
        historyToAdd = XmppMultiUserChatHistoryItem.emptyArray();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) {
          output.writeInt32(1, this.handle);
        }
        if (!this.room.equals("")) {
          output.writeString(2, this.room);
        }
        if (!this.nickname.equals("")) {
          output.writeString(3, this.nickname);
        }
        if (!this.password.equals("")) {
          output.writeString(4, this.password);
        }
        if (!this.historyRequester.equals("")) {
          output.writeString(5, this.historyRequester);
        }
        if (this.historyToAdd != null && this.historyToAdd.length > 0) {
          for (XmppMultiUserChatHistoryItem element : this.historyToAdd) {
            if (element != null) output.writeMessage(6, element);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.handle);
        }
        if (!this.room.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.room);
        }
        if (!this.nickname.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.nickname);
        }
        if (!this.password.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(4, this.password);
        }
        if (!this.historyRequester.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(5, this.historyRequester);
        }
        if (this.historyToAdd != null) {
          for (XmppMultiUserChatHistoryItem element : this.historyToAdd) {
            if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(6, element);
          }
        }
        return size;
      }

      @Override
      public Join mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.handle = input.readInt32();
              break;
            case 0x12:
              this.room = input.readString();
              break;
            case 0x1a:
              this.nickname = input.readString();
              break;
            case 0x22:
              this.password = input.readString();
              break;
            case 0x2a:
              this.historyRequester = input.readString();
              break;
            case 0x32: {
              int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x32);
              int i = this.historyToAdd == null ? 0 : this.historyToAdd.length;
              XmppMultiUserChatHistoryItem[] newArray = new XmppMultiUserChatHistoryItem[i + count];
              if (i != 0) System.arraycopy(this.historyToAdd, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new XmppMultiUserChatHistoryItem();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new XmppMultiUserChatHistoryItem();
              input.readMessage(newArray[i]);
              this.historyToAdd = newArray;
              break;
            }
          }
        }
      }

      public static Join parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Join(), data);
      }

      public static Join parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Join().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class Accept extends MessageNano {
      private static volatile Accept[] _emptyArray;
      public static Accept[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Accept[0];
            }
          }
        }
        return _emptyArray;
      }

      public int handle;
      public String nickname;
      public String historyRequester;
      public XmppMultiUserChatHistoryItem[] historyToAdd;

      public Accept() {
        clear();
      }

      public Accept clear() {
        handle = 0;
        nickname = "";
        historyRequester = "";
        historyToAdd = XmppMultiUserChatHistoryItem.emptyArray();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) {
          output.writeInt32(1, this.handle);
        }
        if (!this.nickname.equals("")) {
          output.writeString(2, this.nickname);
        }
        if (!this.historyRequester.equals("")) {
          output.writeString(3, this.historyRequester);
        }
        if (this.historyToAdd != null && this.historyToAdd.length > 0) {
          for (XmppMultiUserChatHistoryItem element : this.historyToAdd) {
            if (element != null) output.writeMessage(4, element);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.handle);
        }
        if (!this.nickname.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.nickname);
        }
        if (!this.historyRequester.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.historyRequester);
        }
        if (this.historyToAdd != null) {
          for (XmppMultiUserChatHistoryItem element : this.historyToAdd) {
            if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(4, element);
          }
        }
        return size;
      }

      @Override
      public Accept mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.handle = input.readInt32();
              break;
            case 0x12:
              this.nickname = input.readString();
              break;
            case 0x1a:
              this.historyRequester = input.readString();
              break;
            case 0x22: {
              int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x22);
              int i = this.historyToAdd == null ? 0 : this.historyToAdd.length;
              XmppMultiUserChatHistoryItem[] newArray = new XmppMultiUserChatHistoryItem[i + count];
              if (i != 0) System.arraycopy(this.historyToAdd, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new XmppMultiUserChatHistoryItem();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new XmppMultiUserChatHistoryItem();
              input.readMessage(newArray[i]);
              this.historyToAdd = newArray;
              break;
            }
          }
        }
      }

      public static Accept parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Accept(), data);
      }

      public static Accept parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Accept().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class GetState extends MessageNano {
      private static volatile GetState[] _emptyArray;
      public static GetState[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new GetState[0];
            }
          }
        }
        return _emptyArray;
      }

      public int handle;

      public GetState() {
        clear();
      }

      public GetState clear() {
        handle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) {
          output.writeInt32(1, this.handle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.handle);
        }
        return size;
      }

      @Override
      public GetState mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.handle = input.readInt32();
              break;
          }
        }
      }

      public static GetState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetState(), data);
      }

      public static GetState parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetState().mergeFrom(input);
      }

      @SuppressWarnings("hiding")
      public static final class Result extends MessageNano {
        private static volatile Result[] _emptyArray;
        public static Result[] emptyArray() {
          if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
              if (_emptyArray == null) {
                _emptyArray = new Result[0];
              }
            }
          }
          return _emptyArray;
        }

        public XmppMultiUserChatState state;

        public Result() {
          clear();
        }

        public Result clear() {
          state = null;
          cachedSize = -1;
          return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
          if (this.state != null) {
            output.writeMessage(1, this.state);
          }
          super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (this.state != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, this.state);
          }
          return size;
        }

        @Override
        public Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
                if (this.state == null) {
                  this.state = new XmppMultiUserChatState();
                }
                input.readMessage(this.state);
                break;
            }
          }
        }

        public static Result parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
          return MessageNano.mergeFrom(new Result(), data);
        }

        public static Result parseFrom(CodedInputByteBufferNano input) throws IOException {
          return new Result().mergeFrom(input);
        }
      }
    }

    @SuppressWarnings("hiding")
    public static final class Leave extends MessageNano {
      private static volatile Leave[] _emptyArray;
      public static Leave[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Leave[0];
            }
          }
        }
        return _emptyArray;
      }

      public int handle;
      public String reason;

      public Leave() {
        clear();
      }

      public Leave clear() {
        handle = 0;
        reason = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) {
          output.writeInt32(1, this.handle);
        }
        if (!this.reason.equals("")) {
          output.writeString(2, this.reason);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.handle);
        }
        if (!this.reason.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.reason);
        }
        return size;
      }

      @Override
      public Leave mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.handle = input.readInt32();
              break;
            case 0x12:
              this.reason = input.readString();
              break;
          }
        }
      }

      public static Leave parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Leave(), data);
      }

      public static Leave parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Leave().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class Decline extends MessageNano {
      private static volatile Decline[] _emptyArray;
      public static Decline[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Decline[0];
            }
          }
        }
        return _emptyArray;
      }

      public int handle;
      public String reason;

      public Decline() {
        clear();
      }

      public Decline clear() {
        handle = 0;
        reason = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) {
          output.writeInt32(1, this.handle);
        }
        if (!this.reason.equals("")) {
          output.writeString(2, this.reason);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.handle);
        }
        if (!this.reason.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.reason);
        }
        return size;
      }

      @Override
      public Decline mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.handle = input.readInt32();
              break;
            case 0x12:
              this.reason = input.readString();
              break;
          }
        }
      }

      public static Decline parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Decline(), data);
      }

      public static Decline parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Decline().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SendMessage extends MessageNano {
      private static volatile SendMessage[] _emptyArray;
      public static SendMessage[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SendMessage[0];
            }
          }
        }
        return _emptyArray;
      }

      public int handle;
      public String plain;
      public String html;

      public SendMessage() {
        clear();
      }

      public SendMessage clear() {
        handle = 0;
        plain = "";
        html = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) {
          output.writeInt32(1, this.handle);
        }
        if (!this.plain.equals("")) {
          output.writeString(2, this.plain);
        }
        if (!this.html.equals("")) {
          output.writeString(3, this.html);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.handle);
        }
        if (!this.plain.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.plain);
        }
        if (!this.html.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.html);
        }
        return size;
      }

      @Override
      public SendMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.handle = input.readInt32();
              break;
            case 0x12:
              this.plain = input.readString();
              break;
            case 0x1a:
              this.html = input.readString();
              break;
          }
        }
      }

      public static SendMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SendMessage(), data);
      }

      public static SendMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SendMessage().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SetIsComposingMessage extends MessageNano {
      private static volatile SetIsComposingMessage[] _emptyArray;
      public static SetIsComposingMessage[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetIsComposingMessage[0];
            }
          }
        }
        return _emptyArray;
      }

      public int handle;
      public int refreshInterval;
      public int idleInterval;

      public SetIsComposingMessage() {
        clear();
      }

      public SetIsComposingMessage clear() {
        handle = 0;
        refreshInterval = 0;
        idleInterval = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) {
          output.writeInt32(1, this.handle);
        }
        if (this.refreshInterval != 0) {
          output.writeInt32(2, this.refreshInterval);
        }
        if (this.idleInterval != 0) {
          output.writeInt32(3, this.idleInterval);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.handle);
        }
        if (this.refreshInterval != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.refreshInterval);
        }
        if (this.idleInterval != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.idleInterval);
        }
        return size;
      }

      @Override
      public SetIsComposingMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.handle = input.readInt32();
              break;
            case 0x10:
              this.refreshInterval = input.readInt32();
              break;
            case 0x18:
              this.idleInterval = input.readInt32();
              break;
          }
        }
      }

      public static SetIsComposingMessage parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetIsComposingMessage(), data);
      }

      public static SetIsComposingMessage parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetIsComposingMessage().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class PublishPresence extends MessageNano {
      private static volatile PublishPresence[] _emptyArray;
      public static PublishPresence[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new PublishPresence[0];
            }
          }
        }
        return _emptyArray;
      }

      public int handle;
      public int presence;
      public String note;

      public PublishPresence() {
        clear();
      }

      public PublishPresence clear() {
        handle = 0;
        presence = 0;
        note = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) {
          output.writeInt32(1, this.handle);
        }
        if (this.presence != 0) {
          output.writeInt32(2, this.presence);
        }
        if (!this.note.equals("")) {
          output.writeString(3, this.note);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.handle);
        }
        if (this.presence != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.presence);
        }
        if (!this.note.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.note);
        }
        return size;
      }

      @Override
      public PublishPresence mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.handle = input.readInt32();
              break;
            case 0x10:
              this.presence = input.readInt32();
              break;
            case 0x1a:
              this.note = input.readString();
              break;
          }
        }
      }

      public static PublishPresence parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new PublishPresence(), data);
      }

      public static PublishPresence parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new PublishPresence().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ChangeNickname extends MessageNano {
      private static volatile ChangeNickname[] _emptyArray;
      public static ChangeNickname[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ChangeNickname[0];
            }
          }
        }
        return _emptyArray;
      }

      public int handle;
      public String nickname;

      public ChangeNickname() {
        clear();
      }

      public ChangeNickname clear() {
        handle = 0;
        nickname = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) {
          output.writeInt32(1, this.handle);
        }
        if (!this.nickname.equals("")) {
          output.writeString(2, this.nickname);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.handle);
        }
        if (!this.nickname.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.nickname);
        }
        return size;
      }

      @Override
      public ChangeNickname mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.handle = input.readInt32();
              break;
            case 0x12:
              this.nickname = input.readString();
              break;
          }
        }
      }

      public static ChangeNickname parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ChangeNickname(), data);
      }

      public static ChangeNickname parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ChangeNickname().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ChangeSubject extends MessageNano {
      private static volatile ChangeSubject[] _emptyArray;
      public static ChangeSubject[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ChangeSubject[0];
            }
          }
        }
        return _emptyArray;
      }

      public int handle;
      public String subject;

      public ChangeSubject() {
        clear();
      }

      public ChangeSubject clear() {
        handle = 0;
        subject = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) {
          output.writeInt32(1, this.handle);
        }
        if (!this.subject.equals("")) {
          output.writeString(2, this.subject);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.handle);
        }
        if (!this.subject.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.subject);
        }
        return size;
      }

      @Override
      public ChangeSubject mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.handle = input.readInt32();
              break;
            case 0x12:
              this.subject = input.readString();
              break;
          }
        }
      }

      public static ChangeSubject parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ChangeSubject(), data);
      }

      public static ChangeSubject parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ChangeSubject().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class Invite extends MessageNano {
      private static volatile Invite[] _emptyArray;
      public static Invite[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Invite[0];
            }
          }
        }
        return _emptyArray;
      }

      public int handle;
      public String jid;
      public String reason;

      public Invite() {
        clear();
      }

      public Invite clear() {
        handle = 0;
        jid = "";
        reason = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) {
          output.writeInt32(1, this.handle);
        }
        if (!this.jid.equals("")) {
          output.writeString(2, this.jid);
        }
        if (!this.reason.equals("")) {
          output.writeString(3, this.reason);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.handle);
        }
        if (!this.jid.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.jid);
        }
        if (!this.reason.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.reason);
        }
        return size;
      }

      @Override
      public Invite mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.handle = input.readInt32();
              break;
            case 0x12:
              this.jid = input.readString();
              break;
            case 0x1a:
              this.reason = input.readString();
              break;
          }
        }
      }

      public static Invite parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Invite(), data);
      }

      public static Invite parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Invite().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class Kick extends MessageNano {
      private static volatile Kick[] _emptyArray;
      public static Kick[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Kick[0];
            }
          }
        }
        return _emptyArray;
      }

      public int handle;
      public String nickname;
      public String reason;

      public Kick() {
        clear();
      }

      public Kick clear() {
        handle = 0;
        nickname = "";
        reason = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) {
          output.writeInt32(1, this.handle);
        }
        if (!this.nickname.equals("")) {
          output.writeString(2, this.nickname);
        }
        if (!this.reason.equals("")) {
          output.writeString(3, this.reason);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.handle);
        }
        if (!this.nickname.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.nickname);
        }
        if (!this.reason.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.reason);
        }
        return size;
      }

      @Override
      public Kick mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.handle = input.readInt32();
              break;
            case 0x12:
              this.nickname = input.readString();
              break;
            case 0x1a:
              this.reason = input.readString();
              break;
          }
        }
      }

      public static Kick parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Kick(), data);
      }

      public static Kick parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Kick().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class Ban extends MessageNano {
      private static volatile Ban[] _emptyArray;
      public static Ban[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Ban[0];
            }
          }
        }
        return _emptyArray;
      }

      public int handle;
      public String nickname;
      public String reason;

      public Ban() {
        clear();
      }

      public Ban clear() {
        handle = 0;
        nickname = "";
        reason = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) {
          output.writeInt32(1, this.handle);
        }
        if (!this.nickname.equals("")) {
          output.writeString(2, this.nickname);
        }
        if (!this.reason.equals("")) {
          output.writeString(3, this.reason);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.handle);
        }
        if (!this.nickname.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.nickname);
        }
        if (!this.reason.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.reason);
        }
        return size;
      }

      @Override
      public Ban mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.handle = input.readInt32();
              break;
            case 0x12:
              this.nickname = input.readString();
              break;
            case 0x1a:
              this.reason = input.readString();
              break;
          }
        }
      }

      public static Ban parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Ban(), data);
      }

      public static Ban parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Ban().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ChangeAffiliation extends MessageNano {
      private static volatile ChangeAffiliation[] _emptyArray;
      public static ChangeAffiliation[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ChangeAffiliation[0];
            }
          }
        }
        return _emptyArray;
      }

      public int handle;
      public String nickname;
      public int affiliation;
      public String reason;

      public ChangeAffiliation() {
        clear();
      }

      public ChangeAffiliation clear() {
        handle = 0;
        nickname = "";
        affiliation = 0;
        reason = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) {
          output.writeInt32(1, this.handle);
        }
        if (!this.nickname.equals("")) {
          output.writeString(2, this.nickname);
        }
        if (this.affiliation != 0) {
          output.writeInt32(3, this.affiliation);
        }
        if (!this.reason.equals("")) {
          output.writeString(4, this.reason);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.handle);
        }
        if (!this.nickname.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.nickname);
        }
        if (this.affiliation != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.affiliation);
        }
        if (!this.reason.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(4, this.reason);
        }
        return size;
      }

      @Override
      public ChangeAffiliation mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.handle = input.readInt32();
              break;
            case 0x12:
              this.nickname = input.readString();
              break;
            case 0x18:
              this.affiliation = input.readInt32();
              break;
            case 0x22:
              this.reason = input.readString();
              break;
          }
        }
      }

      public static ChangeAffiliation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ChangeAffiliation(), data);
      }

      public static ChangeAffiliation parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ChangeAffiliation().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ChangeRole extends MessageNano {
      private static volatile ChangeRole[] _emptyArray;
      public static ChangeRole[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ChangeRole[0];
            }
          }
        }
        return _emptyArray;
      }

      public int handle;
      public String nickname;
      public int role;
      public String reason;

      public ChangeRole() {
        clear();
      }

      public ChangeRole clear() {
        handle = 0;
        nickname = "";
        role = 0;
        reason = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) {
          output.writeInt32(1, this.handle);
        }
        if (!this.nickname.equals("")) {
          output.writeString(2, this.nickname);
        }
        if (this.role != 0) {
          output.writeInt32(3, this.role);
        }
        if (!this.reason.equals("")) {
          output.writeString(4, this.reason);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.handle);
        }
        if (!this.nickname.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.nickname);
        }
        if (this.role != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(3, this.role);
        }
        if (!this.reason.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(4, this.reason);
        }
        return size;
      }

      @Override
      public ChangeRole mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.handle = input.readInt32();
              break;
            case 0x12:
              this.nickname = input.readString();
              break;
            case 0x18:
              this.role = input.readInt32();
              break;
            case 0x22:
              this.reason = input.readString();
              break;
          }
        }
      }

      public static ChangeRole parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ChangeRole(), data);
      }

      public static ChangeRole parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ChangeRole().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class RequestConfigurations extends MessageNano {
      private static volatile RequestConfigurations[] _emptyArray;
      public static RequestConfigurations[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new RequestConfigurations[0];
            }
          }
        }
        return _emptyArray;
      }

      public int handle;

      public RequestConfigurations() {
        clear();
      }

      public RequestConfigurations clear() {
        handle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) {
          output.writeInt32(1, this.handle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.handle);
        }
        return size;
      }

      @Override
      public RequestConfigurations mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.handle = input.readInt32();
              break;
          }
        }
      }

      public static RequestConfigurations parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RequestConfigurations(), data);
      }

      public static RequestConfigurations parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RequestConfigurations().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SetConfigurations extends MessageNano {
      private static volatile SetConfigurations[] _emptyArray;
      public static SetConfigurations[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetConfigurations[0];
            }
          }
        }
        return _emptyArray;
      }

      public int handle;
      public XmppMultiUserChatConfigurations configurations;

      public SetConfigurations() {
        clear();
      }

      public SetConfigurations clear() {
        handle = 0;
        configurations = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) {
          output.writeInt32(1, this.handle);
        }
        if (this.configurations != null) {
          output.writeMessage(2, this.configurations);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.handle);
        }
        if (this.configurations != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.configurations);
        }
        return size;
      }

      @Override
      public SetConfigurations mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.handle = input.readInt32();
              break;
            case 0x12:
              if (this.configurations == null) {
                this.configurations = new XmppMultiUserChatConfigurations();
              }
              input.readMessage(this.configurations);
              break;
          }
        }
      }

      public static SetConfigurations parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetConfigurations(), data);
      }

      public static SetConfigurations parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetConfigurations().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class RequestList extends MessageNano {
      private static volatile RequestList[] _emptyArray;
      public static RequestList[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new RequestList[0];
            }
          }
        }
        return _emptyArray;
      }

      public int handle;
      public int type;

      public RequestList() {
        clear();
      }

      public RequestList clear() {
        handle = 0;
        type = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) {
          output.writeInt32(1, this.handle);
        }
        if (this.type != 0) {
          output.writeInt32(2, this.type);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.handle);
        }
        if (this.type != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
        }
        return size;
      }

      @Override
      public RequestList mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.handle = input.readInt32();
              break;
            case 0x10:
              this.type = input.readInt32();
              break;
          }
        }
      }

      public static RequestList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RequestList(), data);
      }

      public static RequestList parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RequestList().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SetList extends MessageNano {
      private static volatile SetList[] _emptyArray;
      public static SetList[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetList[0];
            }
          }
        }
        return _emptyArray;
      }

      public int handle;
      public int type;
      public XmppMultiUserChatConfigurationsListItem[] items;

      public SetList() {
        clear();
      }

      public SetList clear() {
        handle = 0;
        type = 0;
        items = XmppMultiUserChatConfigurationsListItem.emptyArray();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) {
          output.writeInt32(1, this.handle);
        }
        if (this.type != 0) {
          output.writeInt32(2, this.type);
        }
        if (this.items != null && this.items.length > 0) {
          for (XmppMultiUserChatConfigurationsListItem element : this.items) {
            if (element != null) output.writeMessage(3, element);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.handle);
        }
        if (this.type != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.type);
        }
        if (this.items != null) {
          for (XmppMultiUserChatConfigurationsListItem element : this.items) {
            if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
        return size;
      }

      @Override
      public SetList mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.handle = input.readInt32();
              break;
            case 0x10:
              this.type = input.readInt32();
              break;
            case 0x1a: {
              int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x1a);
              int i = this.items == null ? 0 : this.items.length;
              XmppMultiUserChatConfigurationsListItem[] newArray = new XmppMultiUserChatConfigurationsListItem[i + count];
              if (i != 0) System.arraycopy(this.items, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new XmppMultiUserChatConfigurationsListItem();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new XmppMultiUserChatConfigurationsListItem();
              input.readMessage(newArray[i]);
              this.items = newArray;
              break;
            }
          }
        }
      }

      public static SetList parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetList(), data);
      }

      public static SetList parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetList().mergeFrom(input);
      }
    }
  }

  @SuppressWarnings("hiding")
  final class XmppMultiUserChatResult extends MessageNano {
    private static volatile XmppMultiUserChatResult[] _emptyArray;
    public static XmppMultiUserChatResult[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XmppMultiUserChatResult[0];
          }
        }
      }
      return _emptyArray;
    }

    public XmppMultiUserChatApi.GetState.Result getState;

    public XmppMultiUserChatResult() {
      clear();
    }

    public XmppMultiUserChatResult clear() {
      getState = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.getState != null) {
        output.writeMessage(1, this.getState);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.getState != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.getState);
      }
      return size;
    }

    @Override
    public XmppMultiUserChatResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            if (this.getState == null) {
              this.getState = new XmppMultiUserChatApi.GetState.Result();
            }
            input.readMessage(this.getState);
            break;
        }
      }
    }

    public static XmppMultiUserChatResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XmppMultiUserChatResult(), data);
    }

    public static XmppMultiUserChatResult parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new XmppMultiUserChatResult().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class XmppMultiUserChatHistoryItem extends MessageNano {
    private static volatile XmppMultiUserChatHistoryItem[] _emptyArray;
    public static XmppMultiUserChatHistoryItem[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XmppMultiUserChatHistoryItem[0];
          }
        }
      }
      return _emptyArray;
    }


    public XmppMultiUserChatHistoryItem() {
      clear();
    }

    public XmppMultiUserChatHistoryItem clear() {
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
    public XmppMultiUserChatHistoryItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static XmppMultiUserChatHistoryItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XmppMultiUserChatHistoryItem(), data);
    }

    public static XmppMultiUserChatHistoryItem parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new XmppMultiUserChatHistoryItem().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class XmppMultiUserChatConfigurations extends MessageNano {
    private static volatile XmppMultiUserChatConfigurations[] _emptyArray;
    public static XmppMultiUserChatConfigurations[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XmppMultiUserChatConfigurations[0];
          }
        }
      }
      return _emptyArray;
    }

    public String instructions;

    public XmppMultiUserChatConfigurations() {
      clear();
    }

    public XmppMultiUserChatConfigurations clear() {
      instructions = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.instructions.equals("")) {
        output.writeString(1, this.instructions);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.instructions.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.instructions);
      }
      return size;
    }

    @Override
    public XmppMultiUserChatConfigurations mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.instructions = input.readString();
            break;
        }
      }
    }

    public static XmppMultiUserChatConfigurations parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XmppMultiUserChatConfigurations(), data);
    }

    public static XmppMultiUserChatConfigurations parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new XmppMultiUserChatConfigurations().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class XmppMultiUserChatConfigurationsListItem extends MessageNano {
    private static volatile XmppMultiUserChatConfigurationsListItem[] _emptyArray;
    public static XmppMultiUserChatConfigurationsListItem[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XmppMultiUserChatConfigurationsListItem[0];
          }
        }
      }
      return _emptyArray;
    }


    public XmppMultiUserChatConfigurationsListItem() {
      clear();
    }

    public XmppMultiUserChatConfigurationsListItem clear() {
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
    public XmppMultiUserChatConfigurationsListItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static XmppMultiUserChatConfigurationsListItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XmppMultiUserChatConfigurationsListItem(), data);
    }

    public static XmppMultiUserChatConfigurationsListItem parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new XmppMultiUserChatConfigurationsListItem().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class XmppMultiUserChatState extends MessageNano {
    private static volatile XmppMultiUserChatState[] _emptyArray;
    public static XmppMultiUserChatState[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XmppMultiUserChatState[0];
          }
        }
      }
      return _emptyArray;
    }

    public XmppParticipantState[] participants;

    public XmppMultiUserChatState() {
      clear();
    }

    public XmppMultiUserChatState clear() {
      participants = XmppParticipantState.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.participants != null && this.participants.length > 0) {
        for (XmppParticipantState element : this.participants) {
          if (element != null) output.writeMessage(1, element);
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.participants != null) {
        for (XmppParticipantState element : this.participants) {
          if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        }
      }
      return size;
    }

    @Override
    public XmppMultiUserChatState mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          case 0xa: {
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0xa);
            int i = this.participants == null ? 0 : this.participants.length;
            XmppParticipantState[] newArray = new XmppParticipantState[i + count];
            if (i != 0) System.arraycopy(this.participants, 0, newArray, 0, i);
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new XmppParticipantState();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new XmppParticipantState();
            input.readMessage(newArray[i]);
            this.participants = newArray;
            break;
          }
        }
      }
    }

    public static XmppMultiUserChatState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XmppMultiUserChatState(), data);
    }

    public static XmppMultiUserChatState parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new XmppMultiUserChatState().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class XmppMultiUserChatEvents extends MessageNano {
    private static volatile XmppMultiUserChatEvents[] _emptyArray;
    public static XmppMultiUserChatEvents[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XmppMultiUserChatEvents[0];
          }
        }
      }
      return _emptyArray;
    }

    public int phoneHandle;
    public int accountHandle;
    public int handle;
    public RoomListRetrievedEvent roomListRetrieved;
    public ParticipantAddedEvent participantAdded;
    public ParticipantRemovedEvent participantRemoved;
    public ParticipantUpdatedEvent participantUpdated;
    public ParticipantSelfUpdatedEvent participantSelfUpdated;
    public MultiUserChatReadyEvent multiUserChatReady;
    public MultiUserChatSubjectChangedEvent multiUserChatSubjectChanged;
    public MultiUserChatNewMessageEvent multiUserChatNewMessage;
    public ParticipantChatStateEvent participantChatState;
    public MultiUserChatInvitationReceivedEvent multiUserChatInvitationReceived;
    public MultiUserChatInvitationDeclinedEvent multiUserChatInvitationDeclined;
    public MultiUserChatErrorEvent multiUserChatError;
    public LocalUserLeftEvent localUserLeft;
    public MultiUserChatRoomStateChangedEvent multiUserChatRoomStateChanged;
    public SendMessageSuccessEvent sendMessageSuccess;
    public SendMessageFailureEvent sendMessageFailure;
    public ServiceAvailabilityEvent serviceAvailability;
    public MultiUserChatConfigurationRequestedEvent multiUserChatConfigurationRequested;
    public MultiUserChatListRequestedEvent multiUserChatListRequested;

    public XmppMultiUserChatEvents() {
      clear();
    }

    public XmppMultiUserChatEvents clear() {
      phoneHandle = 0;
      accountHandle = 0;
      handle = 0;
      roomListRetrieved = null;
      participantAdded = null;
      participantRemoved = null;
      participantUpdated = null;
      participantSelfUpdated = null;
      multiUserChatReady = null;
      multiUserChatSubjectChanged = null;
      multiUserChatNewMessage = null;
      participantChatState = null;
      multiUserChatInvitationReceived = null;
      multiUserChatInvitationDeclined = null;
      multiUserChatError = null;
      localUserLeft = null;
      multiUserChatRoomStateChanged = null;
      sendMessageSuccess = null;
      sendMessageFailure = null;
      serviceAvailability = null;
      multiUserChatConfigurationRequested = null;
      multiUserChatListRequested = null;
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
      if (this.handle != 0) {
        output.writeInt32(3, this.handle);
      }
      if (this.roomListRetrieved != null) {
        output.writeMessage(4, this.roomListRetrieved);
      }
      if (this.participantAdded != null) {
        output.writeMessage(5, this.participantAdded);
      }
      if (this.participantRemoved != null) {
        output.writeMessage(6, this.participantRemoved);
      }
      if (this.participantUpdated != null) {
        output.writeMessage(7, this.participantUpdated);
      }
      if (this.participantSelfUpdated != null) {
        output.writeMessage(8, this.participantSelfUpdated);
      }
      if (this.multiUserChatReady != null) {
        output.writeMessage(9, this.multiUserChatReady);
      }
      if (this.multiUserChatSubjectChanged != null) {
        output.writeMessage(10, this.multiUserChatSubjectChanged);
      }
      if (this.multiUserChatNewMessage != null) {
        output.writeMessage(11, this.multiUserChatNewMessage);
      }
      if (this.participantChatState != null) {
        output.writeMessage(12, this.participantChatState);
      }
      if (this.multiUserChatInvitationReceived != null) {
        output.writeMessage(13, this.multiUserChatInvitationReceived);
      }
      if (this.multiUserChatInvitationDeclined != null) {
        output.writeMessage(14, this.multiUserChatInvitationDeclined);
      }
      if (this.multiUserChatError != null) {
        output.writeMessage(15, this.multiUserChatError);
      }
      if (this.localUserLeft != null) {
        output.writeMessage(16, this.localUserLeft);
      }
      if (this.multiUserChatRoomStateChanged != null) {
        output.writeMessage(17, this.multiUserChatRoomStateChanged);
      }
      if (this.sendMessageSuccess != null) {
        output.writeMessage(18, this.sendMessageSuccess);
      }
      if (this.sendMessageFailure != null) {
        output.writeMessage(19, this.sendMessageFailure);
      }
      if (this.serviceAvailability != null) {
        output.writeMessage(20, this.serviceAvailability);
      }
      if (this.multiUserChatConfigurationRequested != null) {
        output.writeMessage(21, this.multiUserChatConfigurationRequested);
      }
      if (this.multiUserChatListRequested != null) {
        output.writeMessage(22, this.multiUserChatListRequested);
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
      if (this.handle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.handle);
      }
      if (this.roomListRetrieved != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.roomListRetrieved);
      }
      if (this.participantAdded != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.participantAdded);
      }
      if (this.participantRemoved != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.participantRemoved);
      }
      if (this.participantUpdated != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.participantUpdated);
      }
      if (this.participantSelfUpdated != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.participantSelfUpdated);
      }
      if (this.multiUserChatReady != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.multiUserChatReady);
      }
      if (this.multiUserChatSubjectChanged != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.multiUserChatSubjectChanged);
      }
      if (this.multiUserChatNewMessage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, this.multiUserChatNewMessage);
      }
      if (this.participantChatState != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(12, this.participantChatState);
      }
      if (this.multiUserChatInvitationReceived != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(13, this.multiUserChatInvitationReceived);
      }
      if (this.multiUserChatInvitationDeclined != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(14, this.multiUserChatInvitationDeclined);
      }
      if (this.multiUserChatError != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(15, this.multiUserChatError);
      }
      if (this.localUserLeft != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(16, this.localUserLeft);
      }
      if (this.multiUserChatRoomStateChanged != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(17, this.multiUserChatRoomStateChanged);
      }
      if (this.sendMessageSuccess != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(18, this.sendMessageSuccess);
      }
      if (this.sendMessageFailure != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(19, this.sendMessageFailure);
      }
      if (this.serviceAvailability != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(20, this.serviceAvailability);
      }
      if (this.multiUserChatConfigurationRequested != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(21, this.multiUserChatConfigurationRequested);
      }
      if (this.multiUserChatListRequested != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(22, this.multiUserChatListRequested);
      }
      return size;
    }

    @Override
    public XmppMultiUserChatEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          case 0x18:
            this.handle = input.readInt32();
            break;
          case 0x22:
            if (this.roomListRetrieved == null) {
              this.roomListRetrieved = new RoomListRetrievedEvent();
            }
            input.readMessage(this.roomListRetrieved);
            break;
          case 0x2a:
            if (this.participantAdded == null) {
              this.participantAdded = new ParticipantAddedEvent();
            }
            input.readMessage(this.participantAdded);
            break;
          case 0x32:
            if (this.participantRemoved == null) {
              this.participantRemoved = new ParticipantRemovedEvent();
            }
            input.readMessage(this.participantRemoved);
            break;
          case 0x3a:
            if (this.participantUpdated == null) {
              this.participantUpdated = new ParticipantUpdatedEvent();
            }
            input.readMessage(this.participantUpdated);
            break;
          case 0x42:
            if (this.participantSelfUpdated == null) {
              this.participantSelfUpdated = new ParticipantSelfUpdatedEvent();
            }
            input.readMessage(this.participantSelfUpdated);
            break;
          case 0x4a:
            if (this.multiUserChatReady == null) {
              this.multiUserChatReady = new MultiUserChatReadyEvent();
            }
            input.readMessage(this.multiUserChatReady);
            break;
          case 0x52:
            if (this.multiUserChatSubjectChanged == null) {
              this.multiUserChatSubjectChanged = new MultiUserChatSubjectChangedEvent();
            }
            input.readMessage(this.multiUserChatSubjectChanged);
            break;
          case 0x5a:
            if (this.multiUserChatNewMessage == null) {
              this.multiUserChatNewMessage = new MultiUserChatNewMessageEvent();
            }
            input.readMessage(this.multiUserChatNewMessage);
            break;
          case 0x62:
            if (this.participantChatState == null) {
              this.participantChatState = new ParticipantChatStateEvent();
            }
            input.readMessage(this.participantChatState);
            break;
          case 0x6a:
            if (this.multiUserChatInvitationReceived == null) {
              this.multiUserChatInvitationReceived = new MultiUserChatInvitationReceivedEvent();
            }
            input.readMessage(this.multiUserChatInvitationReceived);
            break;
          case 0x72:
            if (this.multiUserChatInvitationDeclined == null) {
              this.multiUserChatInvitationDeclined = new MultiUserChatInvitationDeclinedEvent();
            }
            input.readMessage(this.multiUserChatInvitationDeclined);
            break;
          case 0x7a:
            if (this.multiUserChatError == null) {
              this.multiUserChatError = new MultiUserChatErrorEvent();
            }
            input.readMessage(this.multiUserChatError);
            break;
          case 0x82:
            if (this.localUserLeft == null) {
              this.localUserLeft = new LocalUserLeftEvent();
            }
            input.readMessage(this.localUserLeft);
            break;
          case 0x8a:
            if (this.multiUserChatRoomStateChanged == null) {
              this.multiUserChatRoomStateChanged = new MultiUserChatRoomStateChangedEvent();
            }
            input.readMessage(this.multiUserChatRoomStateChanged);
            break;
          case 0x92:
            if (this.sendMessageSuccess == null) {
              this.sendMessageSuccess = new SendMessageSuccessEvent();
            }
            input.readMessage(this.sendMessageSuccess);
            break;
          case 0x9a:
            if (this.sendMessageFailure == null) {
              this.sendMessageFailure = new SendMessageFailureEvent();
            }
            input.readMessage(this.sendMessageFailure);
            break;
          case 0xa2:
            if (this.serviceAvailability == null) {
              this.serviceAvailability = new ServiceAvailabilityEvent();
            }
            input.readMessage(this.serviceAvailability);
            break;
          case 0xaa:
            if (this.multiUserChatConfigurationRequested == null) {
              this.multiUserChatConfigurationRequested = new MultiUserChatConfigurationRequestedEvent();
            }
            input.readMessage(this.multiUserChatConfigurationRequested);
            break;
          case 0xb2:
            if (this.multiUserChatListRequested == null) {
              this.multiUserChatListRequested = new MultiUserChatListRequestedEvent();
            }
            input.readMessage(this.multiUserChatListRequested);
            break;
        }
      }
    }

    public static XmppMultiUserChatEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XmppMultiUserChatEvents(), data);
    }

    public static XmppMultiUserChatEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new XmppMultiUserChatEvents().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class RoomListRetrievedEvent extends MessageNano {
      private static volatile RoomListRetrievedEvent[] _emptyArray;
      public static RoomListRetrievedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new RoomListRetrievedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public RoomListItem[] rooms;

      public RoomListRetrievedEvent() {
        clear();
      }

      public RoomListRetrievedEvent clear() {
        rooms = RoomListItem.emptyArray();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.rooms != null && this.rooms.length > 0) {
          for (RoomListItem element : this.rooms) {
            if (element != null) output.writeMessage(1, element);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.rooms != null) {
          for (RoomListItem element : this.rooms) {
            if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
        return size;
      }

      @Override
      public RoomListRetrievedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            case 0xa: {
              int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0xa);
              int i = this.rooms == null ? 0 : this.rooms.length;
              RoomListItem[] newArray = new RoomListItem[i + count];
              if (i != 0) System.arraycopy(this.rooms, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new RoomListItem();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new RoomListItem();
              input.readMessage(newArray[i]);
              this.rooms = newArray;
              break;
            }
          }
        }
      }

      public static RoomListRetrievedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new RoomListRetrievedEvent(), data);
      }

      public static RoomListRetrievedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new RoomListRetrievedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ParticipantAddedEvent extends MessageNano {
      private static volatile ParticipantAddedEvent[] _emptyArray;
      public static ParticipantAddedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ParticipantAddedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String nickname;
      public XmppParticipantState state;

      public ParticipantAddedEvent() {
        clear();
      }

      public ParticipantAddedEvent clear() {
        nickname = "";
        state = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.nickname.equals("")) {
          output.writeString(1, this.nickname);
        }
        if (this.state != null) {
          output.writeMessage(2, this.state);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.nickname.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.nickname);
        }
        if (this.state != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.state);
        }
        return size;
      }

      @Override
      public ParticipantAddedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.nickname = input.readString();
              break;
            case 0x12:
              if (this.state == null) {
                this.state = new XmppParticipantState();
              }
              input.readMessage(this.state);
              break;
          }
        }
      }

      public static ParticipantAddedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ParticipantAddedEvent(), data);
      }

      public static ParticipantAddedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ParticipantAddedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ParticipantRemovedEvent extends MessageNano {
      private static volatile ParticipantRemovedEvent[] _emptyArray;
      public static ParticipantRemovedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ParticipantRemovedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String nickname;
      public String jid;

      public ParticipantRemovedEvent() {
        clear();
      }

      public ParticipantRemovedEvent clear() {
        nickname = "";
        jid = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.nickname.equals("")) {
          output.writeString(1, this.nickname);
        }
        if (!this.jid.equals("")) {
          output.writeString(2, this.jid);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.nickname.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.nickname);
        }
        if (!this.jid.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.jid);
        }
        return size;
      }

      @Override
      public ParticipantRemovedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.nickname = input.readString();
              break;
            case 0x12:
              this.jid = input.readString();
              break;
          }
        }
      }

      public static ParticipantRemovedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ParticipantRemovedEvent(), data);
      }

      public static ParticipantRemovedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ParticipantRemovedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ParticipantUpdatedEvent extends MessageNano {
      private static volatile ParticipantUpdatedEvent[] _emptyArray;
      public static ParticipantUpdatedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ParticipantUpdatedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String nickname;
      public XmppParticipantState state;

      public ParticipantUpdatedEvent() {
        clear();
      }

      public ParticipantUpdatedEvent clear() {
        nickname = "";
        state = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.nickname.equals("")) {
          output.writeString(1, this.nickname);
        }
        if (this.state != null) {
          output.writeMessage(2, this.state);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.nickname.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.nickname);
        }
        if (this.state != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.state);
        }
        return size;
      }

      @Override
      public ParticipantUpdatedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.nickname = input.readString();
              break;
            case 0x12:
              if (this.state == null) {
                this.state = new XmppParticipantState();
              }
              input.readMessage(this.state);
              break;
          }
        }
      }

      public static ParticipantUpdatedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ParticipantUpdatedEvent(), data);
      }

      public static ParticipantUpdatedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ParticipantUpdatedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ParticipantSelfUpdatedEvent extends MessageNano {
      private static volatile ParticipantSelfUpdatedEvent[] _emptyArray;
      public static ParticipantSelfUpdatedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ParticipantSelfUpdatedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public XmppParticipantState state;

      public ParticipantSelfUpdatedEvent() {
        clear();
      }

      public ParticipantSelfUpdatedEvent clear() {
        state = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.state != null) {
          output.writeMessage(1, this.state);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.state != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, this.state);
        }
        return size;
      }

      @Override
      public ParticipantSelfUpdatedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              if (this.state == null) {
                this.state = new XmppParticipantState();
              }
              input.readMessage(this.state);
              break;
          }
        }
      }

      public static ParticipantSelfUpdatedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ParticipantSelfUpdatedEvent(), data);
      }

      public static ParticipantSelfUpdatedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ParticipantSelfUpdatedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class MultiUserChatReadyEvent extends MessageNano {
      private static volatile MultiUserChatReadyEvent[] _emptyArray;
      public static MultiUserChatReadyEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MultiUserChatReadyEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String room;

      public MultiUserChatReadyEvent() {
        clear();
      }

      public MultiUserChatReadyEvent clear() {
        room = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.room.equals("")) {
          output.writeString(1, this.room);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.room.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.room);
        }
        return size;
      }

      @Override
      public MultiUserChatReadyEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.room = input.readString();
              break;
          }
        }
      }

      public static MultiUserChatReadyEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MultiUserChatReadyEvent(), data);
      }

      public static MultiUserChatReadyEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MultiUserChatReadyEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class MultiUserChatSubjectChangedEvent extends MessageNano {
      private static volatile MultiUserChatSubjectChangedEvent[] _emptyArray;
      public static MultiUserChatSubjectChangedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MultiUserChatSubjectChangedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String subject;

      public MultiUserChatSubjectChangedEvent() {
        clear();
      }

      public MultiUserChatSubjectChangedEvent clear() {
        subject = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.subject.equals("")) {
          output.writeString(1, this.subject);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.subject.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.subject);
        }
        return size;
      }

      @Override
      public MultiUserChatSubjectChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.subject = input.readString();
              break;
          }
        }
      }

      public static MultiUserChatSubjectChangedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MultiUserChatSubjectChangedEvent(), data);
      }

      public static MultiUserChatSubjectChangedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MultiUserChatSubjectChangedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class MultiUserChatNewMessageEvent extends MessageNano {
      private static volatile MultiUserChatNewMessageEvent[] _emptyArray;
      public static MultiUserChatNewMessageEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MultiUserChatNewMessageEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String messageId;
      public String nickname;
      public String jid;
      public String plain;
      public long timestamp;

      public MultiUserChatNewMessageEvent() {
        clear();
      }

      public MultiUserChatNewMessageEvent clear() {
        messageId = "";
        nickname = "";
        jid = "";
        plain = "";
        timestamp = 0L;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.messageId.equals("")) {
          output.writeString(1, this.messageId);
        }
        if (!this.nickname.equals("")) {
          output.writeString(2, this.nickname);
        }
        if (!this.jid.equals("")) {
          output.writeString(3, this.jid);
        }
        if (!this.plain.equals("")) {
          output.writeString(4, this.plain);
        }
        if (this.timestamp != 0) {
          output.writeInt64(5, this.timestamp);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.messageId.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.messageId);
        }
        if (!this.nickname.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.nickname);
        }
        if (!this.jid.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.jid);
        }
        if (!this.plain.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(4, this.plain);
        }
        if (this.timestamp != 0) {
          size += CodedOutputByteBufferNano.computeInt64Size(5, this.timestamp);
        }
        return size;
      }

      @Override
      public MultiUserChatNewMessageEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.messageId = input.readString();
              break;
            case 0x12:
              this.nickname = input.readString();
              break;
            case 0x1a:
              this.jid = input.readString();
              break;
            case 0x22:
              this.plain = input.readString();
              break;
            case 0x28:
              this.timestamp = input.readInt64();
              break;
          }
        }
      }

      public static MultiUserChatNewMessageEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MultiUserChatNewMessageEvent(), data);
      }

      public static MultiUserChatNewMessageEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MultiUserChatNewMessageEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ParticipantChatStateEvent extends MessageNano {
      private static volatile ParticipantChatStateEvent[] _emptyArray;
      public static ParticipantChatStateEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ParticipantChatStateEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public ParticipantChatStateEvent() {
        clear();
      }

      public ParticipantChatStateEvent clear() {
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
      public ParticipantChatStateEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static ParticipantChatStateEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ParticipantChatStateEvent(), data);
      }

      public static ParticipantChatStateEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ParticipantChatStateEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class MultiUserChatInvitationReceivedEvent extends MessageNano {
      private static volatile MultiUserChatInvitationReceivedEvent[] _emptyArray;
      public static MultiUserChatInvitationReceivedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MultiUserChatInvitationReceivedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String room;
      public String jid;
      public String reason;
      public boolean isDelayedDelivery;
      public long timeStamp;
      public int millisecond;

      public MultiUserChatInvitationReceivedEvent() {
        clear();
      }

      public MultiUserChatInvitationReceivedEvent clear() {
        room = "";
        jid = "";
        reason = "";
        isDelayedDelivery = false;
        timeStamp = 0L;
        millisecond = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.room.equals("")) {
          output.writeString(1, this.room);
        }
        if (!this.jid.equals("")) {
          output.writeString(2, this.jid);
        }
        if (!this.reason.equals("")) {
          output.writeString(3, this.reason);
        }
        if (this.isDelayedDelivery) {
          output.writeBool(4, this.isDelayedDelivery);
        }
        if (this.timeStamp != 0) {
          output.writeInt64(5, this.timeStamp);
        }
        if (this.millisecond != 0) {
          output.writeInt32(6, this.millisecond);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.room.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.room);
        }
        if (!this.jid.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.jid);
        }
        if (!this.reason.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.reason);
        }
        if (this.isDelayedDelivery) {
          size += CodedOutputByteBufferNano.computeBoolSize(4, this.isDelayedDelivery);
        }
        if (this.timeStamp != 0) {
          size += CodedOutputByteBufferNano.computeInt64Size(5, this.timeStamp);
        }
        if (this.millisecond != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(6, this.millisecond);
        }
        return size;
      }

      @Override
      public MultiUserChatInvitationReceivedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.room = input.readString();
              break;
            case 0x12:
              this.jid = input.readString();
              break;
            case 0x1a:
              this.reason = input.readString();
              break;
            case 0x20:
              this.isDelayedDelivery = input.readBool();
              break;
            case 0x28:
              this.timeStamp = input.readInt64();
              break;
            case 0x30:
              this.millisecond = input.readInt32();
              break;
          }
        }
      }

      public static MultiUserChatInvitationReceivedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MultiUserChatInvitationReceivedEvent(), data);
      }

      public static MultiUserChatInvitationReceivedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MultiUserChatInvitationReceivedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class MultiUserChatInvitationDeclinedEvent extends MessageNano {
      private static volatile MultiUserChatInvitationDeclinedEvent[] _emptyArray;
      public static MultiUserChatInvitationDeclinedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MultiUserChatInvitationDeclinedEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public MultiUserChatInvitationDeclinedEvent() {
        clear();
      }

      public MultiUserChatInvitationDeclinedEvent clear() {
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
      public MultiUserChatInvitationDeclinedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static MultiUserChatInvitationDeclinedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MultiUserChatInvitationDeclinedEvent(), data);
      }

      public static MultiUserChatInvitationDeclinedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MultiUserChatInvitationDeclinedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class MultiUserChatErrorEvent extends MessageNano {
      private static volatile MultiUserChatErrorEvent[] _emptyArray;
      public static MultiUserChatErrorEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MultiUserChatErrorEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int type;
      public String error;

      public MultiUserChatErrorEvent() {
        clear();
      }

      public MultiUserChatErrorEvent clear() {
        type = 0;
        error = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.type != 0) {
          output.writeInt32(1, this.type);
        }
        if (!this.error.equals("")) {
          output.writeString(2, this.error);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.type);
        }
        if (!this.error.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.error);
        }
        return size;
      }

      @Override
      public MultiUserChatErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.type = input.readInt32();
              break;
            case 0x12:
              this.error = input.readString();
              break;
          }
        }
      }

      public static MultiUserChatErrorEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MultiUserChatErrorEvent(), data);
      }

      public static MultiUserChatErrorEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MultiUserChatErrorEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class LocalUserLeftEvent extends MessageNano {
      private static volatile LocalUserLeftEvent[] _emptyArray;
      public static LocalUserLeftEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new LocalUserLeftEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String reason;

      public LocalUserLeftEvent() {
        clear();
      }

      public LocalUserLeftEvent clear() {
        reason = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.reason.equals("")) {
          output.writeString(1, this.reason);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.reason.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.reason);
        }
        return size;
      }

      @Override
      public LocalUserLeftEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.reason = input.readString();
              break;
          }
        }
      }

      public static LocalUserLeftEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new LocalUserLeftEvent(), data);
      }

      public static LocalUserLeftEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new LocalUserLeftEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class MultiUserChatRoomStateChangedEvent extends MessageNano {
      private static volatile MultiUserChatRoomStateChangedEvent[] _emptyArray;
      public static MultiUserChatRoomStateChangedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MultiUserChatRoomStateChangedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public XmppMultiUserChatRoomState state;

      public MultiUserChatRoomStateChangedEvent() {
        clear();
      }

      public MultiUserChatRoomStateChangedEvent clear() {
        state = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.state != null) {
          output.writeMessage(1, this.state);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.state != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, this.state);
        }
        return size;
      }

      @Override
      public MultiUserChatRoomStateChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              if (this.state == null) {
                this.state = new XmppMultiUserChatRoomState();
              }
              input.readMessage(this.state);
              break;
          }
        }
      }

      public static MultiUserChatRoomStateChangedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MultiUserChatRoomStateChangedEvent(), data);
      }

      public static MultiUserChatRoomStateChangedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MultiUserChatRoomStateChangedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SendMessageSuccessEvent extends MessageNano {
      private static volatile SendMessageSuccessEvent[] _emptyArray;
      public static SendMessageSuccessEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SendMessageSuccessEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int message;
      public String messageId;

      public SendMessageSuccessEvent() {
        clear();
      }

      public SendMessageSuccessEvent clear() {
        message = 0;
        messageId = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.message != 0) {
          output.writeInt32(1, this.message);
        }
        if (!this.messageId.equals("")) {
          output.writeString(2, this.messageId);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.message != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.message);
        }
        if (!this.messageId.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.messageId);
        }
        return size;
      }

      @Override
      public SendMessageSuccessEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.message = input.readInt32();
              break;
            case 0x12:
              this.messageId = input.readString();
              break;
          }
        }
      }

      public static SendMessageSuccessEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SendMessageSuccessEvent(), data);
      }

      public static SendMessageSuccessEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SendMessageSuccessEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SendMessageFailureEvent extends MessageNano {
      private static volatile SendMessageFailureEvent[] _emptyArray;
      public static SendMessageFailureEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SendMessageFailureEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int message;

      public SendMessageFailureEvent() {
        clear();
      }

      public SendMessageFailureEvent clear() {
        message = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.message != 0) {
          output.writeInt32(1, this.message);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.message != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.message);
        }
        return size;
      }

      @Override
      public SendMessageFailureEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.message = input.readInt32();
              break;
          }
        }
      }

      public static SendMessageFailureEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SendMessageFailureEvent(), data);
      }

      public static SendMessageFailureEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SendMessageFailureEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ServiceAvailabilityEvent extends MessageNano {
      private static volatile ServiceAvailabilityEvent[] _emptyArray;
      public static ServiceAvailabilityEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ServiceAvailabilityEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public String service;
      public boolean available;

      public ServiceAvailabilityEvent() {
        clear();
      }

      public ServiceAvailabilityEvent clear() {
        service = "";
        available = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.service.equals("")) {
          output.writeString(1, this.service);
        }
        if (this.available) {
          output.writeBool(2, this.available);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.service.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.service);
        }
        if (this.available) {
          size += CodedOutputByteBufferNano.computeBoolSize(2, this.available);
        }
        return size;
      }

      @Override
      public ServiceAvailabilityEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.service = input.readString();
              break;
            case 0x10:
              this.available = input.readBool();
              break;
          }
        }
      }

      public static ServiceAvailabilityEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ServiceAvailabilityEvent(), data);
      }

      public static ServiceAvailabilityEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ServiceAvailabilityEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class MultiUserChatConfigurationRequestedEvent extends MessageNano {
      private static volatile MultiUserChatConfigurationRequestedEvent[] _emptyArray;
      public static MultiUserChatConfigurationRequestedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MultiUserChatConfigurationRequestedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public XmppMultiUserChatConfigurations configurations;

      public MultiUserChatConfigurationRequestedEvent() {
        clear();
      }

      public MultiUserChatConfigurationRequestedEvent clear() {
        configurations = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.configurations != null) {
          output.writeMessage(1, this.configurations);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.configurations != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(1, this.configurations);
        }
        return size;
      }

      @Override
      public MultiUserChatConfigurationRequestedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              if (this.configurations == null) {
                this.configurations = new XmppMultiUserChatConfigurations();
              }
              input.readMessage(this.configurations);
              break;
          }
        }
      }

      public static MultiUserChatConfigurationRequestedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MultiUserChatConfigurationRequestedEvent(), data);
      }

      public static MultiUserChatConfigurationRequestedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MultiUserChatConfigurationRequestedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class MultiUserChatListRequestedEvent extends MessageNano {
      private static volatile MultiUserChatListRequestedEvent[] _emptyArray;
      public static MultiUserChatListRequestedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MultiUserChatListRequestedEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public MultiUserChatListRequestedEvent() {
        clear();
      }

      public MultiUserChatListRequestedEvent clear() {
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
      public MultiUserChatListRequestedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static MultiUserChatListRequestedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MultiUserChatListRequestedEvent(), data);
      }

      public static MultiUserChatListRequestedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MultiUserChatListRequestedEvent().mergeFrom(input);
      }
    }
  }

  @SuppressWarnings("hiding")
  final class XmppMultiUserChatRoomState extends MessageNano {
    private static volatile XmppMultiUserChatRoomState[] _emptyArray;
    public static XmppMultiUserChatRoomState[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XmppMultiUserChatRoomState[0];
          }
        }
      }
      return _emptyArray;
    }

    public String name;
    public String creation;
    public String description;
    public String subject;
    public boolean isCreatedBySelf;
    public boolean isModerated;
    public boolean isOpen;
    public boolean isPasswordProteced;
    public boolean isPersistent;
    public boolean isPublic;
    public boolean isReady;
    public boolean isRecorded;
    public int numberOfParticipants;

    public XmppMultiUserChatRoomState() {
      clear();
    }

    public XmppMultiUserChatRoomState clear() {
      name = "";
      creation = "";
      description = "";
      subject = "";
      isCreatedBySelf = false;
      isModerated = false;
      isOpen = false;
      isPasswordProteced = false;
      isPersistent = false;
      isPublic = false;
      isReady = false;
      isRecorded = false;
      numberOfParticipants = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.name.equals("")) {
        output.writeString(1, this.name);
      }
      if (!this.creation.equals("")) {
        output.writeString(2, this.creation);
      }
      if (!this.description.equals("")) {
        output.writeString(3, this.description);
      }
      if (!this.subject.equals("")) {
        output.writeString(4, this.subject);
      }
      if (this.isCreatedBySelf) {
        output.writeBool(5, this.isCreatedBySelf);
      }
      if (this.isModerated) {
        output.writeBool(6, this.isModerated);
      }
      if (this.isOpen) {
        output.writeBool(7, this.isOpen);
      }
      if (this.isPasswordProteced) {
        output.writeBool(8, this.isPasswordProteced);
      }
      if (this.isPersistent) {
        output.writeBool(9, this.isPersistent);
      }
      if (this.isPublic) {
        output.writeBool(10, this.isPublic);
      }
      if (this.isReady) {
        output.writeBool(11, this.isReady);
      }
      if (this.isRecorded) {
        output.writeBool(12, this.isRecorded);
      }
      if (this.numberOfParticipants != 0) {
        output.writeInt32(13, this.numberOfParticipants);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
      }
      if (!this.creation.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.creation);
      }
      if (!this.description.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.description);
      }
      if (!this.subject.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.subject);
      }
      if (this.isCreatedBySelf) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, this.isCreatedBySelf);
      }
      if (this.isModerated) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, this.isModerated);
      }
      if (this.isOpen) {
        size += CodedOutputByteBufferNano.computeBoolSize(7, this.isOpen);
      }
      if (this.isPasswordProteced) {
        size += CodedOutputByteBufferNano.computeBoolSize(8, this.isPasswordProteced);
      }
      if (this.isPersistent) {
        size += CodedOutputByteBufferNano.computeBoolSize(9, this.isPersistent);
      }
      if (this.isPublic) {
        size += CodedOutputByteBufferNano.computeBoolSize(10, this.isPublic);
      }
      if (this.isReady) {
        size += CodedOutputByteBufferNano.computeBoolSize(11, this.isReady);
      }
      if (this.isRecorded) {
        size += CodedOutputByteBufferNano.computeBoolSize(12, this.isRecorded);
      }
      if (this.numberOfParticipants != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(13, this.numberOfParticipants);
      }
      return size;
    }

    @Override
    public XmppMultiUserChatRoomState mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
          case 0x12:
            this.creation = input.readString();
            break;
          case 0x1a:
            this.description = input.readString();
            break;
          case 0x22:
            this.subject = input.readString();
            break;
          case 0x28:
            this.isCreatedBySelf = input.readBool();
            break;
          case 0x30:
            this.isModerated = input.readBool();
            break;
          case 0x38:
            this.isOpen = input.readBool();
            break;
          case 0x40:
            this.isPasswordProteced = input.readBool();
            break;
          case 0x48:
            this.isPersistent = input.readBool();
            break;
          case 0x50:
            this.isPublic = input.readBool();
            break;
          case 0x58:
            this.isReady = input.readBool();
            break;
          case 0x60:
            this.isRecorded = input.readBool();
            break;
          case 0x68:
            this.numberOfParticipants = input.readInt32();
            break;
        }
      }
    }

    public static XmppMultiUserChatRoomState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XmppMultiUserChatRoomState(), data);
    }

    public static XmppMultiUserChatRoomState parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new XmppMultiUserChatRoomState().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class XmppParticipantState extends MessageNano {
    private static volatile XmppParticipantState[] _emptyArray;
    public static XmppParticipantState[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new XmppParticipantState[0];
          }
        }
      }
      return _emptyArray;
    }

    public String jid;
    public String message;
    public boolean isBanned;
    public boolean isKicked;
    public boolean isRemoved;

    public XmppParticipantState() {
      clear();
    }

    public XmppParticipantState clear() {
      jid = "";
      message = "";
      isBanned = false;
      isKicked = false;
      isRemoved = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.jid.equals("")) {
        output.writeString(1, this.jid);
      }
      if (!this.message.equals("")) {
        output.writeString(2, this.message);
      }
      if (this.isBanned) {
        output.writeBool(3, this.isBanned);
      }
      if (this.isKicked) {
        output.writeBool(4, this.isKicked);
      }
      if (this.isRemoved) {
        output.writeBool(5, this.isRemoved);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.jid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.jid);
      }
      if (!this.message.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
      }
      if (this.isBanned) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, this.isBanned);
      }
      if (this.isKicked) {
        size += CodedOutputByteBufferNano.computeBoolSize(4, this.isKicked);
      }
      if (this.isRemoved) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, this.isRemoved);
      }
      return size;
    }

    @Override
    public XmppParticipantState mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.message = input.readString();
            break;
          case 0x18:
            this.isBanned = input.readBool();
            break;
          case 0x20:
            this.isKicked = input.readBool();
            break;
          case 0x28:
            this.isRemoved = input.readBool();
            break;
        }
      }
    }

    public static XmppParticipantState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new XmppParticipantState(), data);
    }

    public static XmppParticipantState parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new XmppParticipantState().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class RoomListItem extends MessageNano {
    private static volatile RoomListItem[] _emptyArray;
    public static RoomListItem[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RoomListItem[0];
          }
        }
      }
      return _emptyArray;
    }

    public String jid;
    public String name;

    public RoomListItem() {
      clear();
    }

    public RoomListItem clear() {
      jid = "";
      name = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.jid.equals("")) {
        output.writeString(1, this.jid);
      }
      if (!this.name.equals("")) {
        output.writeString(2, this.name);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.jid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.jid);
      }
      if (!this.name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
      }
      return size;
    }

    @Override
    public RoomListItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.name = input.readString();
            break;
        }
      }
    }

    public static RoomListItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RoomListItem(), data);
    }

    public static RoomListItem parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new RoomListItem().mergeFrom(input);
    }
  }
}
