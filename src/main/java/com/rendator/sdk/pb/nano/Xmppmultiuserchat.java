package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * XMPP multi-user chat rooms of an XMPP account.
 */
public interface Xmppmultiuserchat {

  final class XmppMultiUserChatApi extends MessageNano {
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (this.accountHandle != 0) output.writeInt32(2, accountHandle);
      if (create != null) output.writeMessage(3, create);
      if (getRoomList != null) output.writeMessage(4, getRoomList);
      if (join != null) output.writeMessage(5, join);
      if (accept != null) output.writeMessage(6, accept);
      if (getState != null) output.writeMessage(7, getState);
      if (leave != null) output.writeMessage(8, leave);
      if (decline != null) output.writeMessage(9, decline);
      if (sendMessage != null) output.writeMessage(10, sendMessage);
      if (setIsComposingMessage != null) output.writeMessage(11, setIsComposingMessage);
      if (publishPresence != null) output.writeMessage(12, publishPresence);
      if (changeNickname != null) output.writeMessage(13, changeNickname);
      if (changeSubject != null) output.writeMessage(14, changeSubject);
      if (invite != null) output.writeMessage(15, invite);
      if (kick != null) output.writeMessage(16, kick);
      if (ban != null) output.writeMessage(17, ban);
      if (changeAffiliation != null) output.writeMessage(18, changeAffiliation);
      if (changeRole != null) output.writeMessage(19, changeRole);
      if (requestConfigurations != null) output.writeMessage(20, requestConfigurations);
      if (setConfigurations != null) output.writeMessage(21, setConfigurations);
      if (requestList != null) output.writeMessage(22, requestList);
      if (setList != null) output.writeMessage(23, setList);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
      if (create != null) size += CodedOutputByteBufferNano.computeMessageSize(3, create);
      if (getRoomList != null) size += CodedOutputByteBufferNano.computeMessageSize(4, getRoomList);
      if (join != null) size += CodedOutputByteBufferNano.computeMessageSize(5, join);
      if (accept != null) size += CodedOutputByteBufferNano.computeMessageSize(6, accept);
      if (getState != null) size += CodedOutputByteBufferNano.computeMessageSize(7, getState);
      if (leave != null) size += CodedOutputByteBufferNano.computeMessageSize(8, leave);
      if (decline != null) size += CodedOutputByteBufferNano.computeMessageSize(9, decline);
      if (sendMessage != null) size += CodedOutputByteBufferNano.computeMessageSize(10, sendMessage);
      if (setIsComposingMessage != null) size += CodedOutputByteBufferNano.computeMessageSize(11, setIsComposingMessage);
      if (publishPresence != null) size += CodedOutputByteBufferNano.computeMessageSize(12, publishPresence);
      if (changeNickname != null) size += CodedOutputByteBufferNano.computeMessageSize(13, changeNickname);
      if (changeSubject != null) size += CodedOutputByteBufferNano.computeMessageSize(14, changeSubject);
      if (invite != null) size += CodedOutputByteBufferNano.computeMessageSize(15, invite);
      if (kick != null) size += CodedOutputByteBufferNano.computeMessageSize(16, kick);
      if (ban != null) size += CodedOutputByteBufferNano.computeMessageSize(17, ban);
      if (changeAffiliation != null) size += CodedOutputByteBufferNano.computeMessageSize(18, changeAffiliation);
      if (changeRole != null) size += CodedOutputByteBufferNano.computeMessageSize(19, changeRole);
      if (requestConfigurations != null) size += CodedOutputByteBufferNano.computeMessageSize(20, requestConfigurations);
      if (setConfigurations != null) size += CodedOutputByteBufferNano.computeMessageSize(21, setConfigurations);
      if (requestList != null) size += CodedOutputByteBufferNano.computeMessageSize(22, requestList);
      if (setList != null) size += CodedOutputByteBufferNano.computeMessageSize(23, setList);
      return size;
    }

    @Override
    public XmppMultiUserChatApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x10: accountHandle = input.readInt32(); break;
          case 0x1a: if (create == null) create = new Create(); input.readMessage(create); break;
          case 0x22: if (getRoomList == null) getRoomList = new GetRoomList(); input.readMessage(getRoomList); break;
          case 0x2a: if (join == null) join = new Join(); input.readMessage(join); break;
          case 0x32: if (accept == null) accept = new Accept(); input.readMessage(accept); break;
          case 0x3a: if (getState == null) getState = new GetState(); input.readMessage(getState); break;
          case 0x42: if (leave == null) leave = new Leave(); input.readMessage(leave); break;
          case 0x4a: if (decline == null) decline = new Decline(); input.readMessage(decline); break;
          case 0x52: if (sendMessage == null) sendMessage = new SendMessage(); input.readMessage(sendMessage); break;
          case 0x5a: if (setIsComposingMessage == null) setIsComposingMessage = new SetIsComposingMessage(); input.readMessage(setIsComposingMessage); break;
          case 0x62: if (publishPresence == null) publishPresence = new PublishPresence(); input.readMessage(publishPresence); break;
          case 0x6a: if (changeNickname == null) changeNickname = new ChangeNickname(); input.readMessage(changeNickname); break;
          case 0x72: if (changeSubject == null) changeSubject = new ChangeSubject(); input.readMessage(changeSubject); break;
          case 0x7a: if (invite == null) invite = new Invite(); input.readMessage(invite); break;
          case 0x82: if (kick == null) kick = new Kick(); input.readMessage(kick); break;
          case 0x8a: if (ban == null) ban = new Ban(); input.readMessage(ban); break;
          case 0x92: if (changeAffiliation == null) changeAffiliation = new ChangeAffiliation(); input.readMessage(changeAffiliation); break;
          case 0x9a: if (changeRole == null) changeRole = new ChangeRole(); input.readMessage(changeRole); break;
          case 0xa2: if (requestConfigurations == null) requestConfigurations = new RequestConfigurations(); input.readMessage(requestConfigurations); break;
          case 0xaa: if (setConfigurations == null) setConfigurations = new SetConfigurations(); input.readMessage(setConfigurations); break;
          case 0xb2: if (requestList == null) requestList = new RequestList(); input.readMessage(requestList); break;
          case 0xba: if (setList == null) setList = new SetList(); input.readMessage(setList); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class Create extends MessageNano {
      public int account;
      public boolean instantRoom;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.account != 0) output.writeInt32(1, account);
        if (this.instantRoom) output.writeBool(2, instantRoom);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.account != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, account);
        if (this.instantRoom) size += CodedOutputByteBufferNano.computeBoolSize(2, instantRoom);
        return size;
      }

      @Override
      public Create mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: account = input.readInt32(); break;
            case 0x10: instantRoom = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class GetRoomList extends MessageNano {
      public int account;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.account != 0) output.writeInt32(1, account);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.account != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, account);
        return size;
      }

      @Override
      public GetRoomList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: account = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Join extends MessageNano {
      public int handle;
      public String room = "";
      public String nickname = "";
      public String password = "";
      public String historyRequester = "";
      public XmppMultiUserChatHistoryItem[] historyToAdd = new XmppMultiUserChatHistoryItem[0];

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) output.writeInt32(1, handle);
        if (!this.room.equals("")) output.writeString(2, room);
        if (!this.nickname.equals("")) output.writeString(3, nickname);
        if (!this.password.equals("")) output.writeString(4, password);
        if (!this.historyRequester.equals("")) output.writeString(5, historyRequester);
        for (XmppMultiUserChatHistoryItem element : historyToAdd) if (element != null) output.writeMessage(6, element);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, handle);
        if (!this.room.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, room);
        if (!this.nickname.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, nickname);
        if (!this.password.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, password);
        if (!this.historyRequester.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, historyRequester);
        for (XmppMultiUserChatHistoryItem element : historyToAdd) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(6, element);
        return size;
      }

      @Override
      public Join mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: handle = input.readInt32(); break;
            case 0x12: room = input.readString(); break;
            case 0x1a: nickname = input.readString(); break;
            case 0x22: password = input.readString(); break;
            case 0x2a: historyRequester = input.readString(); break;
            case 0x32: historyToAdd = java.util.Arrays.copyOf(historyToAdd, historyToAdd.length + 1); input.readMessage(historyToAdd[historyToAdd.length - 1] = new XmppMultiUserChatHistoryItem()); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Accept extends MessageNano {
      public int handle;
      public String nickname = "";
      public String historyRequester = "";
      public XmppMultiUserChatHistoryItem[] historyToAdd = new XmppMultiUserChatHistoryItem[0];

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) output.writeInt32(1, handle);
        if (!this.nickname.equals("")) output.writeString(2, nickname);
        if (!this.historyRequester.equals("")) output.writeString(3, historyRequester);
        for (XmppMultiUserChatHistoryItem element : historyToAdd) if (element != null) output.writeMessage(4, element);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, handle);
        if (!this.nickname.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, nickname);
        if (!this.historyRequester.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, historyRequester);
        for (XmppMultiUserChatHistoryItem element : historyToAdd) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(4, element);
        return size;
      }

      @Override
      public Accept mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: handle = input.readInt32(); break;
            case 0x12: nickname = input.readString(); break;
            case 0x1a: historyRequester = input.readString(); break;
            case 0x22: historyToAdd = java.util.Arrays.copyOf(historyToAdd, historyToAdd.length + 1); input.readMessage(historyToAdd[historyToAdd.length - 1] = new XmppMultiUserChatHistoryItem()); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class GetState extends MessageNano {
      public int handle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) output.writeInt32(1, handle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, handle);
        return size;
      }

      @Override
      public GetState mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: handle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }

      public static final class Result extends MessageNano {
        public XmppMultiUserChatState state;

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
          if (state != null) output.writeMessage(1, state);
          super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
          int size = super.computeSerializedSize();
          if (state != null) size += CodedOutputByteBufferNano.computeMessageSize(1, state);
          return size;
        }

        @Override
        public Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
          while (true) {
            int tag = input.readTag();
            switch (tag) {
              case 0xa: if (state == null) state = new XmppMultiUserChatState(); input.readMessage(state); break;
              case 0: return this;
              default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
            }
          }
        }
      }
    }

    public static final class Leave extends MessageNano {
      public int handle;
      public String reason = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) output.writeInt32(1, handle);
        if (!this.reason.equals("")) output.writeString(2, reason);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, handle);
        if (!this.reason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, reason);
        return size;
      }

      @Override
      public Leave mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: handle = input.readInt32(); break;
            case 0x12: reason = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Decline extends MessageNano {
      public int handle;
      public String reason = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) output.writeInt32(1, handle);
        if (!this.reason.equals("")) output.writeString(2, reason);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, handle);
        if (!this.reason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, reason);
        return size;
      }

      @Override
      public Decline mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: handle = input.readInt32(); break;
            case 0x12: reason = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SendMessage extends MessageNano {
      public int handle;
      public String plain = "";
      public String html = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) output.writeInt32(1, handle);
        if (!this.plain.equals("")) output.writeString(2, plain);
        if (!this.html.equals("")) output.writeString(3, html);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, handle);
        if (!this.plain.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, plain);
        if (!this.html.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, html);
        return size;
      }

      @Override
      public SendMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: handle = input.readInt32(); break;
            case 0x12: plain = input.readString(); break;
            case 0x1a: html = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SetIsComposingMessage extends MessageNano {
      public int handle;
      public int refreshInterval;
      public int idleInterval;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) output.writeInt32(1, handle);
        if (this.refreshInterval != 0) output.writeInt32(2, refreshInterval);
        if (this.idleInterval != 0) output.writeInt32(3, idleInterval);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, handle);
        if (this.refreshInterval != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, refreshInterval);
        if (this.idleInterval != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, idleInterval);
        return size;
      }

      @Override
      public SetIsComposingMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: handle = input.readInt32(); break;
            case 0x10: refreshInterval = input.readInt32(); break;
            case 0x18: idleInterval = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class PublishPresence extends MessageNano {
      public int handle;
      public int presence;
      public String note = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) output.writeInt32(1, handle);
        if (this.presence != 0) output.writeInt32(2, presence);
        if (!this.note.equals("")) output.writeString(3, note);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, handle);
        if (this.presence != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, presence);
        if (!this.note.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, note);
        return size;
      }

      @Override
      public PublishPresence mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: handle = input.readInt32(); break;
            case 0x10: presence = input.readInt32(); break;
            case 0x1a: note = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ChangeNickname extends MessageNano {
      public int handle;
      public String nickname = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) output.writeInt32(1, handle);
        if (!this.nickname.equals("")) output.writeString(2, nickname);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, handle);
        if (!this.nickname.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, nickname);
        return size;
      }

      @Override
      public ChangeNickname mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: handle = input.readInt32(); break;
            case 0x12: nickname = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ChangeSubject extends MessageNano {
      public int handle;
      public String subject = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) output.writeInt32(1, handle);
        if (!this.subject.equals("")) output.writeString(2, subject);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, handle);
        if (!this.subject.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, subject);
        return size;
      }

      @Override
      public ChangeSubject mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: handle = input.readInt32(); break;
            case 0x12: subject = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Invite extends MessageNano {
      public int handle;
      public String jid = "";
      public String reason = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) output.writeInt32(1, handle);
        if (!this.jid.equals("")) output.writeString(2, jid);
        if (!this.reason.equals("")) output.writeString(3, reason);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, handle);
        if (!this.jid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, jid);
        if (!this.reason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, reason);
        return size;
      }

      @Override
      public Invite mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: handle = input.readInt32(); break;
            case 0x12: jid = input.readString(); break;
            case 0x1a: reason = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Kick extends MessageNano {
      public int handle;
      public String nickname = "";
      public String reason = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) output.writeInt32(1, handle);
        if (!this.nickname.equals("")) output.writeString(2, nickname);
        if (!this.reason.equals("")) output.writeString(3, reason);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, handle);
        if (!this.nickname.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, nickname);
        if (!this.reason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, reason);
        return size;
      }

      @Override
      public Kick mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: handle = input.readInt32(); break;
            case 0x12: nickname = input.readString(); break;
            case 0x1a: reason = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Ban extends MessageNano {
      public int handle;
      public String nickname = "";
      public String reason = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) output.writeInt32(1, handle);
        if (!this.nickname.equals("")) output.writeString(2, nickname);
        if (!this.reason.equals("")) output.writeString(3, reason);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, handle);
        if (!this.nickname.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, nickname);
        if (!this.reason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, reason);
        return size;
      }

      @Override
      public Ban mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: handle = input.readInt32(); break;
            case 0x12: nickname = input.readString(); break;
            case 0x1a: reason = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ChangeAffiliation extends MessageNano {
      public int handle;
      public String nickname = "";
      public int affiliation;
      public String reason = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) output.writeInt32(1, handle);
        if (!this.nickname.equals("")) output.writeString(2, nickname);
        if (this.affiliation != 0) output.writeInt32(3, affiliation);
        if (!this.reason.equals("")) output.writeString(4, reason);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, handle);
        if (!this.nickname.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, nickname);
        if (this.affiliation != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, affiliation);
        if (!this.reason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, reason);
        return size;
      }

      @Override
      public ChangeAffiliation mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: handle = input.readInt32(); break;
            case 0x12: nickname = input.readString(); break;
            case 0x18: affiliation = input.readInt32(); break;
            case 0x22: reason = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ChangeRole extends MessageNano {
      public int handle;
      public String nickname = "";
      public int role;
      public String reason = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) output.writeInt32(1, handle);
        if (!this.nickname.equals("")) output.writeString(2, nickname);
        if (this.role != 0) output.writeInt32(3, role);
        if (!this.reason.equals("")) output.writeString(4, reason);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, handle);
        if (!this.nickname.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, nickname);
        if (this.role != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, role);
        if (!this.reason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, reason);
        return size;
      }

      @Override
      public ChangeRole mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: handle = input.readInt32(); break;
            case 0x12: nickname = input.readString(); break;
            case 0x18: role = input.readInt32(); break;
            case 0x22: reason = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class RequestConfigurations extends MessageNano {
      public int handle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) output.writeInt32(1, handle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, handle);
        return size;
      }

      @Override
      public RequestConfigurations mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: handle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SetConfigurations extends MessageNano {
      public int handle;
      public XmppMultiUserChatConfigurations configurations;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) output.writeInt32(1, handle);
        if (configurations != null) output.writeMessage(2, configurations);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, handle);
        if (configurations != null) size += CodedOutputByteBufferNano.computeMessageSize(2, configurations);
        return size;
      }

      @Override
      public SetConfigurations mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: handle = input.readInt32(); break;
            case 0x12: if (configurations == null) configurations = new XmppMultiUserChatConfigurations(); input.readMessage(configurations); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class RequestList extends MessageNano {
      public int handle;
      public int type;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) output.writeInt32(1, handle);
        if (this.type != 0) output.writeInt32(2, type);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, handle);
        if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, type);
        return size;
      }

      @Override
      public RequestList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: handle = input.readInt32(); break;
            case 0x10: type = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SetList extends MessageNano {
      public int handle;
      public int type;
      public XmppMultiUserChatConfigurationsListItem[] items = new XmppMultiUserChatConfigurationsListItem[0];

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.handle != 0) output.writeInt32(1, handle);
        if (this.type != 0) output.writeInt32(2, type);
        for (XmppMultiUserChatConfigurationsListItem element : items) if (element != null) output.writeMessage(3, element);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.handle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, handle);
        if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, type);
        for (XmppMultiUserChatConfigurationsListItem element : items) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(3, element);
        return size;
      }

      @Override
      public SetList mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: handle = input.readInt32(); break;
            case 0x10: type = input.readInt32(); break;
            case 0x1a: items = java.util.Arrays.copyOf(items, items.length + 1); input.readMessage(items[items.length - 1] = new XmppMultiUserChatConfigurationsListItem()); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }

  final class XmppMultiUserChatResult extends MessageNano {
    public XmppMultiUserChatApi.GetState.Result getState;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (getState != null) output.writeMessage(1, getState);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (getState != null) size += CodedOutputByteBufferNano.computeMessageSize(1, getState);
      return size;
    }

    @Override
    public XmppMultiUserChatResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: if (getState == null) getState = new XmppMultiUserChatApi.GetState.Result(); input.readMessage(getState); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class XmppMultiUserChatHistoryItem extends MessageNano {

    @Override
    public XmppMultiUserChatHistoryItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class XmppMultiUserChatConfigurations extends MessageNano {
    public String instructions = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.instructions.equals("")) output.writeString(1, instructions);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.instructions.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, instructions);
      return size;
    }

    @Override
    public XmppMultiUserChatConfigurations mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: instructions = input.readString(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class XmppMultiUserChatConfigurationsListItem extends MessageNano {

    @Override
    public XmppMultiUserChatConfigurationsListItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class XmppMultiUserChatState extends MessageNano {
    public XmppParticipantState[] participants = new XmppParticipantState[0];

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      for (XmppParticipantState element : participants) if (element != null) output.writeMessage(1, element);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      for (XmppParticipantState element : participants) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
      return size;
    }

    @Override
    public XmppMultiUserChatState mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: participants = java.util.Arrays.copyOf(participants, participants.length + 1); input.readMessage(participants[participants.length - 1] = new XmppParticipantState()); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class XmppMultiUserChatEvents extends MessageNano {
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (this.accountHandle != 0) output.writeInt32(2, accountHandle);
      if (this.handle != 0) output.writeInt32(3, handle);
      if (roomListRetrieved != null) output.writeMessage(4, roomListRetrieved);
      if (participantAdded != null) output.writeMessage(5, participantAdded);
      if (participantRemoved != null) output.writeMessage(6, participantRemoved);
      if (participantUpdated != null) output.writeMessage(7, participantUpdated);
      if (participantSelfUpdated != null) output.writeMessage(8, participantSelfUpdated);
      if (multiUserChatReady != null) output.writeMessage(9, multiUserChatReady);
      if (multiUserChatSubjectChanged != null) output.writeMessage(10, multiUserChatSubjectChanged);
      if (multiUserChatNewMessage != null) output.writeMessage(11, multiUserChatNewMessage);
      if (participantChatState != null) output.writeMessage(12, participantChatState);
      if (multiUserChatInvitationReceived != null) output.writeMessage(13, multiUserChatInvitationReceived);
      if (multiUserChatInvitationDeclined != null) output.writeMessage(14, multiUserChatInvitationDeclined);
      if (multiUserChatError != null) output.writeMessage(15, multiUserChatError);
      if (localUserLeft != null) output.writeMessage(16, localUserLeft);
      if (multiUserChatRoomStateChanged != null) output.writeMessage(17, multiUserChatRoomStateChanged);
      if (sendMessageSuccess != null) output.writeMessage(18, sendMessageSuccess);
      if (sendMessageFailure != null) output.writeMessage(19, sendMessageFailure);
      if (serviceAvailability != null) output.writeMessage(20, serviceAvailability);
      if (multiUserChatConfigurationRequested != null) output.writeMessage(21, multiUserChatConfigurationRequested);
      if (multiUserChatListRequested != null) output.writeMessage(22, multiUserChatListRequested);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (this.accountHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, accountHandle);
      if (this.handle != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, handle);
      if (roomListRetrieved != null) size += CodedOutputByteBufferNano.computeMessageSize(4, roomListRetrieved);
      if (participantAdded != null) size += CodedOutputByteBufferNano.computeMessageSize(5, participantAdded);
      if (participantRemoved != null) size += CodedOutputByteBufferNano.computeMessageSize(6, participantRemoved);
      if (participantUpdated != null) size += CodedOutputByteBufferNano.computeMessageSize(7, participantUpdated);
      if (participantSelfUpdated != null) size += CodedOutputByteBufferNano.computeMessageSize(8, participantSelfUpdated);
      if (multiUserChatReady != null) size += CodedOutputByteBufferNano.computeMessageSize(9, multiUserChatReady);
      if (multiUserChatSubjectChanged != null) size += CodedOutputByteBufferNano.computeMessageSize(10, multiUserChatSubjectChanged);
      if (multiUserChatNewMessage != null) size += CodedOutputByteBufferNano.computeMessageSize(11, multiUserChatNewMessage);
      if (participantChatState != null) size += CodedOutputByteBufferNano.computeMessageSize(12, participantChatState);
      if (multiUserChatInvitationReceived != null) size += CodedOutputByteBufferNano.computeMessageSize(13, multiUserChatInvitationReceived);
      if (multiUserChatInvitationDeclined != null) size += CodedOutputByteBufferNano.computeMessageSize(14, multiUserChatInvitationDeclined);
      if (multiUserChatError != null) size += CodedOutputByteBufferNano.computeMessageSize(15, multiUserChatError);
      if (localUserLeft != null) size += CodedOutputByteBufferNano.computeMessageSize(16, localUserLeft);
      if (multiUserChatRoomStateChanged != null) size += CodedOutputByteBufferNano.computeMessageSize(17, multiUserChatRoomStateChanged);
      if (sendMessageSuccess != null) size += CodedOutputByteBufferNano.computeMessageSize(18, sendMessageSuccess);
      if (sendMessageFailure != null) size += CodedOutputByteBufferNano.computeMessageSize(19, sendMessageFailure);
      if (serviceAvailability != null) size += CodedOutputByteBufferNano.computeMessageSize(20, serviceAvailability);
      if (multiUserChatConfigurationRequested != null) size += CodedOutputByteBufferNano.computeMessageSize(21, multiUserChatConfigurationRequested);
      if (multiUserChatListRequested != null) size += CodedOutputByteBufferNano.computeMessageSize(22, multiUserChatListRequested);
      return size;
    }

    @Override
    public XmppMultiUserChatEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x10: accountHandle = input.readInt32(); break;
          case 0x18: handle = input.readInt32(); break;
          case 0x22: if (roomListRetrieved == null) roomListRetrieved = new RoomListRetrievedEvent(); input.readMessage(roomListRetrieved); break;
          case 0x2a: if (participantAdded == null) participantAdded = new ParticipantAddedEvent(); input.readMessage(participantAdded); break;
          case 0x32: if (participantRemoved == null) participantRemoved = new ParticipantRemovedEvent(); input.readMessage(participantRemoved); break;
          case 0x3a: if (participantUpdated == null) participantUpdated = new ParticipantUpdatedEvent(); input.readMessage(participantUpdated); break;
          case 0x42: if (participantSelfUpdated == null) participantSelfUpdated = new ParticipantSelfUpdatedEvent(); input.readMessage(participantSelfUpdated); break;
          case 0x4a: if (multiUserChatReady == null) multiUserChatReady = new MultiUserChatReadyEvent(); input.readMessage(multiUserChatReady); break;
          case 0x52: if (multiUserChatSubjectChanged == null) multiUserChatSubjectChanged = new MultiUserChatSubjectChangedEvent(); input.readMessage(multiUserChatSubjectChanged); break;
          case 0x5a: if (multiUserChatNewMessage == null) multiUserChatNewMessage = new MultiUserChatNewMessageEvent(); input.readMessage(multiUserChatNewMessage); break;
          case 0x62: if (participantChatState == null) participantChatState = new ParticipantChatStateEvent(); input.readMessage(participantChatState); break;
          case 0x6a: if (multiUserChatInvitationReceived == null) multiUserChatInvitationReceived = new MultiUserChatInvitationReceivedEvent(); input.readMessage(multiUserChatInvitationReceived); break;
          case 0x72: if (multiUserChatInvitationDeclined == null) multiUserChatInvitationDeclined = new MultiUserChatInvitationDeclinedEvent(); input.readMessage(multiUserChatInvitationDeclined); break;
          case 0x7a: if (multiUserChatError == null) multiUserChatError = new MultiUserChatErrorEvent(); input.readMessage(multiUserChatError); break;
          case 0x82: if (localUserLeft == null) localUserLeft = new LocalUserLeftEvent(); input.readMessage(localUserLeft); break;
          case 0x8a: if (multiUserChatRoomStateChanged == null) multiUserChatRoomStateChanged = new MultiUserChatRoomStateChangedEvent(); input.readMessage(multiUserChatRoomStateChanged); break;
          case 0x92: if (sendMessageSuccess == null) sendMessageSuccess = new SendMessageSuccessEvent(); input.readMessage(sendMessageSuccess); break;
          case 0x9a: if (sendMessageFailure == null) sendMessageFailure = new SendMessageFailureEvent(); input.readMessage(sendMessageFailure); break;
          case 0xa2: if (serviceAvailability == null) serviceAvailability = new ServiceAvailabilityEvent(); input.readMessage(serviceAvailability); break;
          case 0xaa: if (multiUserChatConfigurationRequested == null) multiUserChatConfigurationRequested = new MultiUserChatConfigurationRequestedEvent(); input.readMessage(multiUserChatConfigurationRequested); break;
          case 0xb2: if (multiUserChatListRequested == null) multiUserChatListRequested = new MultiUserChatListRequestedEvent(); input.readMessage(multiUserChatListRequested); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class RoomListRetrievedEvent extends MessageNano {
      public RoomListItem[] rooms = new RoomListItem[0];

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (RoomListItem element : rooms) if (element != null) output.writeMessage(1, element);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (RoomListItem element : rooms) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        return size;
      }

      @Override
      public RoomListRetrievedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: rooms = java.util.Arrays.copyOf(rooms, rooms.length + 1); input.readMessage(rooms[rooms.length - 1] = new RoomListItem()); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ParticipantAddedEvent extends MessageNano {
      public String nickname = "";
      public XmppParticipantState state;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.nickname.equals("")) output.writeString(1, nickname);
        if (state != null) output.writeMessage(2, state);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.nickname.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, nickname);
        if (state != null) size += CodedOutputByteBufferNano.computeMessageSize(2, state);
        return size;
      }

      @Override
      public ParticipantAddedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: nickname = input.readString(); break;
            case 0x12: if (state == null) state = new XmppParticipantState(); input.readMessage(state); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ParticipantRemovedEvent extends MessageNano {
      public String nickname = "";
      public String jid = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.nickname.equals("")) output.writeString(1, nickname);
        if (!this.jid.equals("")) output.writeString(2, jid);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.nickname.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, nickname);
        if (!this.jid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, jid);
        return size;
      }

      @Override
      public ParticipantRemovedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: nickname = input.readString(); break;
            case 0x12: jid = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ParticipantUpdatedEvent extends MessageNano {
      public String nickname = "";
      public XmppParticipantState state;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.nickname.equals("")) output.writeString(1, nickname);
        if (state != null) output.writeMessage(2, state);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.nickname.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, nickname);
        if (state != null) size += CodedOutputByteBufferNano.computeMessageSize(2, state);
        return size;
      }

      @Override
      public ParticipantUpdatedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: nickname = input.readString(); break;
            case 0x12: if (state == null) state = new XmppParticipantState(); input.readMessage(state); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ParticipantSelfUpdatedEvent extends MessageNano {
      public XmppParticipantState state;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (state != null) output.writeMessage(1, state);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (state != null) size += CodedOutputByteBufferNano.computeMessageSize(1, state);
        return size;
      }

      @Override
      public ParticipantSelfUpdatedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: if (state == null) state = new XmppParticipantState(); input.readMessage(state); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class MultiUserChatReadyEvent extends MessageNano {
      public String room = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.room.equals("")) output.writeString(1, room);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.room.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, room);
        return size;
      }

      @Override
      public MultiUserChatReadyEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: room = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class MultiUserChatSubjectChangedEvent extends MessageNano {
      public String subject = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.subject.equals("")) output.writeString(1, subject);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.subject.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, subject);
        return size;
      }

      @Override
      public MultiUserChatSubjectChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: subject = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class MultiUserChatNewMessageEvent extends MessageNano {
      public String messageId = "";
      public String nickname = "";
      public String jid = "";
      public String plain = "";
      public long timestamp;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.messageId.equals("")) output.writeString(1, messageId);
        if (!this.nickname.equals("")) output.writeString(2, nickname);
        if (!this.jid.equals("")) output.writeString(3, jid);
        if (!this.plain.equals("")) output.writeString(4, plain);
        if (this.timestamp != 0) output.writeInt64(5, timestamp);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.messageId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, messageId);
        if (!this.nickname.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, nickname);
        if (!this.jid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, jid);
        if (!this.plain.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, plain);
        if (this.timestamp != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, timestamp);
        return size;
      }

      @Override
      public MultiUserChatNewMessageEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: messageId = input.readString(); break;
            case 0x12: nickname = input.readString(); break;
            case 0x1a: jid = input.readString(); break;
            case 0x22: plain = input.readString(); break;
            case 0x28: timestamp = input.readInt64(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ParticipantChatStateEvent extends MessageNano {

      @Override
      public ParticipantChatStateEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class MultiUserChatInvitationReceivedEvent extends MessageNano {
      public String room = "";
      public String jid = "";
      public String reason = "";
      public boolean isDelayedDelivery;
      public long timeStamp;
      public int millisecond;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.room.equals("")) output.writeString(1, room);
        if (!this.jid.equals("")) output.writeString(2, jid);
        if (!this.reason.equals("")) output.writeString(3, reason);
        if (this.isDelayedDelivery) output.writeBool(4, isDelayedDelivery);
        if (this.timeStamp != 0) output.writeInt64(5, timeStamp);
        if (this.millisecond != 0) output.writeInt32(6, millisecond);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.room.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, room);
        if (!this.jid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, jid);
        if (!this.reason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, reason);
        if (this.isDelayedDelivery) size += CodedOutputByteBufferNano.computeBoolSize(4, isDelayedDelivery);
        if (this.timeStamp != 0) size += CodedOutputByteBufferNano.computeInt64Size(5, timeStamp);
        if (this.millisecond != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, millisecond);
        return size;
      }

      @Override
      public MultiUserChatInvitationReceivedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: room = input.readString(); break;
            case 0x12: jid = input.readString(); break;
            case 0x1a: reason = input.readString(); break;
            case 0x20: isDelayedDelivery = input.readBool(); break;
            case 0x28: timeStamp = input.readInt64(); break;
            case 0x30: millisecond = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class MultiUserChatInvitationDeclinedEvent extends MessageNano {

      @Override
      public MultiUserChatInvitationDeclinedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class MultiUserChatErrorEvent extends MessageNano {
      public int type;
      public String error = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.type != 0) output.writeInt32(1, type);
        if (!this.error.equals("")) output.writeString(2, error);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        if (!this.error.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, error);
        return size;
      }

      @Override
      public MultiUserChatErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: type = input.readInt32(); break;
            case 0x12: error = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class LocalUserLeftEvent extends MessageNano {
      public String reason = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.reason.equals("")) output.writeString(1, reason);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.reason.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, reason);
        return size;
      }

      @Override
      public LocalUserLeftEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: reason = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class MultiUserChatRoomStateChangedEvent extends MessageNano {
      public XmppMultiUserChatRoomState state;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (state != null) output.writeMessage(1, state);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (state != null) size += CodedOutputByteBufferNano.computeMessageSize(1, state);
        return size;
      }

      @Override
      public MultiUserChatRoomStateChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: if (state == null) state = new XmppMultiUserChatRoomState(); input.readMessage(state); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SendMessageSuccessEvent extends MessageNano {
      public int message;
      public String messageId = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.message != 0) output.writeInt32(1, message);
        if (!this.messageId.equals("")) output.writeString(2, messageId);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.message != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, message);
        if (!this.messageId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, messageId);
        return size;
      }

      @Override
      public SendMessageSuccessEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: message = input.readInt32(); break;
            case 0x12: messageId = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SendMessageFailureEvent extends MessageNano {
      public int message;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.message != 0) output.writeInt32(1, message);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.message != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, message);
        return size;
      }

      @Override
      public SendMessageFailureEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: message = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ServiceAvailabilityEvent extends MessageNano {
      public String service = "";
      public boolean available;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.service.equals("")) output.writeString(1, service);
        if (this.available) output.writeBool(2, available);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.service.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, service);
        if (this.available) size += CodedOutputByteBufferNano.computeBoolSize(2, available);
        return size;
      }

      @Override
      public ServiceAvailabilityEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: service = input.readString(); break;
            case 0x10: available = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class MultiUserChatConfigurationRequestedEvent extends MessageNano {
      public XmppMultiUserChatConfigurations configurations;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (configurations != null) output.writeMessage(1, configurations);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (configurations != null) size += CodedOutputByteBufferNano.computeMessageSize(1, configurations);
        return size;
      }

      @Override
      public MultiUserChatConfigurationRequestedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: if (configurations == null) configurations = new XmppMultiUserChatConfigurations(); input.readMessage(configurations); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class MultiUserChatListRequestedEvent extends MessageNano {

      @Override
      public MultiUserChatListRequestedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

  final class XmppMultiUserChatRoomState extends MessageNano {
    public String name = "";
    public String creation = "";
    public String description = "";
    public String subject = "";
    public boolean isCreatedBySelf;
    public boolean isModerated;
    public boolean isOpen;
    public boolean isPasswordProteced;
    public boolean isPersistent;
    public boolean isPublic;
    public boolean isReady;
    public boolean isRecorded;
    public int numberOfParticipants;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.name.equals("")) output.writeString(1, name);
      if (!this.creation.equals("")) output.writeString(2, creation);
      if (!this.description.equals("")) output.writeString(3, description);
      if (!this.subject.equals("")) output.writeString(4, subject);
      if (this.isCreatedBySelf) output.writeBool(5, isCreatedBySelf);
      if (this.isModerated) output.writeBool(6, isModerated);
      if (this.isOpen) output.writeBool(7, isOpen);
      if (this.isPasswordProteced) output.writeBool(8, isPasswordProteced);
      if (this.isPersistent) output.writeBool(9, isPersistent);
      if (this.isPublic) output.writeBool(10, isPublic);
      if (this.isReady) output.writeBool(11, isReady);
      if (this.isRecorded) output.writeBool(12, isRecorded);
      if (this.numberOfParticipants != 0) output.writeInt32(13, numberOfParticipants);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, name);
      if (!this.creation.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, creation);
      if (!this.description.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, description);
      if (!this.subject.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, subject);
      if (this.isCreatedBySelf) size += CodedOutputByteBufferNano.computeBoolSize(5, isCreatedBySelf);
      if (this.isModerated) size += CodedOutputByteBufferNano.computeBoolSize(6, isModerated);
      if (this.isOpen) size += CodedOutputByteBufferNano.computeBoolSize(7, isOpen);
      if (this.isPasswordProteced) size += CodedOutputByteBufferNano.computeBoolSize(8, isPasswordProteced);
      if (this.isPersistent) size += CodedOutputByteBufferNano.computeBoolSize(9, isPersistent);
      if (this.isPublic) size += CodedOutputByteBufferNano.computeBoolSize(10, isPublic);
      if (this.isReady) size += CodedOutputByteBufferNano.computeBoolSize(11, isReady);
      if (this.isRecorded) size += CodedOutputByteBufferNano.computeBoolSize(12, isRecorded);
      if (this.numberOfParticipants != 0) size += CodedOutputByteBufferNano.computeInt32Size(13, numberOfParticipants);
      return size;
    }

    @Override
    public XmppMultiUserChatRoomState mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: name = input.readString(); break;
          case 0x12: creation = input.readString(); break;
          case 0x1a: description = input.readString(); break;
          case 0x22: subject = input.readString(); break;
          case 0x28: isCreatedBySelf = input.readBool(); break;
          case 0x30: isModerated = input.readBool(); break;
          case 0x38: isOpen = input.readBool(); break;
          case 0x40: isPasswordProteced = input.readBool(); break;
          case 0x48: isPersistent = input.readBool(); break;
          case 0x50: isPublic = input.readBool(); break;
          case 0x58: isReady = input.readBool(); break;
          case 0x60: isRecorded = input.readBool(); break;
          case 0x68: numberOfParticipants = input.readInt32(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class XmppParticipantState extends MessageNano {
    public String jid = "";
    public String message = "";
    public boolean isBanned;
    public boolean isKicked;
    public boolean isRemoved;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.jid.equals("")) output.writeString(1, jid);
      if (!this.message.equals("")) output.writeString(2, message);
      if (this.isBanned) output.writeBool(3, isBanned);
      if (this.isKicked) output.writeBool(4, isKicked);
      if (this.isRemoved) output.writeBool(5, isRemoved);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.jid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, jid);
      if (!this.message.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, message);
      if (this.isBanned) size += CodedOutputByteBufferNano.computeBoolSize(3, isBanned);
      if (this.isKicked) size += CodedOutputByteBufferNano.computeBoolSize(4, isKicked);
      if (this.isRemoved) size += CodedOutputByteBufferNano.computeBoolSize(5, isRemoved);
      return size;
    }

    @Override
    public XmppParticipantState mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: jid = input.readString(); break;
          case 0x12: message = input.readString(); break;
          case 0x18: isBanned = input.readBool(); break;
          case 0x20: isKicked = input.readBool(); break;
          case 0x28: isRemoved = input.readBool(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class RoomListItem extends MessageNano {
    public String jid = "";
    public String name = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.jid.equals("")) output.writeString(1, jid);
      if (!this.name.equals("")) output.writeString(2, name);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.jid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, jid);
      if (!this.name.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, name);
      return size;
    }

    @Override
    public RoomListItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: jid = input.readString(); break;
          case 0x12: name = input.readString(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }
}
