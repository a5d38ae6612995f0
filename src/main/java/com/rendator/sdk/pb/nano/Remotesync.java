package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 *  Remote sync of conversation history with a sync server.
 */
@SuppressWarnings("hiding")
public interface Remotesync {

  @SuppressWarnings("hiding")
  final class RemoteSyncSettings extends MessageNano {
    private static volatile RemoteSyncSettings[] _emptyArray;
    public static RemoteSyncSettings[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RemoteSyncSettings[0];
          }
        }
      }
      return _emptyArray;
    }

    public String password;
    public String[] account;
    public Websocket.WebSocketSettings webSocketSettings;

    public RemoteSyncSettings() {
      clear();
    }

    public RemoteSyncSettings clear() {
      password = "";
      account = WireFormatNano.EMPTY_STRING_ARRAY;
      webSocketSettings = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.password.equals("")) {
        output.writeString(1, this.password);
      }
      if (this.account != null && this.account.length > 0) {
        for (String element : this.account) {
          if (element != null) output.writeString(2, element);
        }
      }
      if (this.webSocketSettings != null) {
        output.writeMessage(3, this.webSocketSettings);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.password.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.password);
      }
      if (this.account != null) {
        for (String element : this.account) {
          if (element != null) size += CodedOutputByteBufferNano.computeStringSize(2, element);
        }
      }
      if (this.webSocketSettings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.webSocketSettings);
      }
      return size;
    }

    @Override
    public RemoteSyncSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.password = input.readString();
            break;
          case 0x12: {
            int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x12);
            int i = this.account == null ? 0 : this.account.length;
            String[] newArray = new String[i + count];
            if (i != 0) System.arraycopy(this.account, 0, newArray, 0, i);
            for (; i < newArray.length - 1; i++) {
              newArray[i] = input.readString();
              input.readTag();
            }
            newArray[i] = input.readString();
            this.account = newArray;
            break;
          }
          case 0x1a:
            if (this.webSocketSettings == null) {
              this.webSocketSettings = new Websocket.WebSocketSettings();
            }
            input.readMessage(this.webSocketSettings);
            break;
        }
      }
    }

    public static RemoteSyncSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RemoteSyncSettings(), data);
    }

    public static RemoteSyncSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new RemoteSyncSettings().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class RemoteSyncItem extends MessageNano {
    private static volatile RemoteSyncItem[] _emptyArray;
    public static RemoteSyncItem[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RemoteSyncItem[0];
          }
        }
      }
      return _emptyArray;
    }

    public long serverID;
    public String clientID;
    public String account;
    public int source;
    public int itemType;
    public boolean itemRead;
    public boolean itemDeleted;
    public int state;
    public long clientTimestamp;
    public String from;
    public String to;
    public String contentType;
    public String content;
    public String uniqueID;
    public String conversationID;

    public RemoteSyncItem() {
      clear();
    }

    public RemoteSyncItem clear() {
      serverID = 0L;
      clientID = "";
      account = "";
      source = 0;
      itemType = 0;
      itemRead = false;
      itemDeleted = false;
      state = 0;
      clientTimestamp = 0L;
      from = "";
      to = "";
      contentType = "";
      content = "";
      uniqueID = "";
      conversationID = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.serverID != 0) {
        output.writeInt64(1, this.serverID);
      }
      if (!this.clientID.equals("")) {
        output.writeString(2, this.clientID);
      }
      if (!this.account.equals("")) {
        output.writeString(3, this.account);
      }
      if (this.source != 0) {
        output.writeInt32(4, this.source);
      }
      if (this.itemType != 0) {
        output.writeInt32(5, this.itemType);
      }
      if (this.itemRead) {
        output.writeBool(6, this.itemRead);
      }
      if (this.itemDeleted) {
        output.writeBool(7, this.itemDeleted);
      }
      if (this.state != 0) {
        output.writeInt32(8, this.state);
      }
      if (this.clientTimestamp != 0) {
        output.writeInt64(9, this.clientTimestamp);
      }
      if (!this.from.equals("")) {
        output.writeString(10, this.from);
      }
      if (!this.to.equals("")) {
        output.writeString(11, this.to);
      }
      if (!this.contentType.equals("")) {
        output.writeString(12, this.contentType);
      }
      if (!this.content.equals("")) {
        output.writeString(13, this.content);
      }
      if (!this.uniqueID.equals("")) {
        output.writeString(14, this.uniqueID);
      }
      if (!this.conversationID.equals("")) {
        output.writeString(15, this.conversationID);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.serverID != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.serverID);
      }
      if (!this.clientID.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.clientID);
      }
      if (!this.account.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.account);
      }
      if (this.source != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.source);
      }
      if (this.itemType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.itemType);
      }
      if (this.itemRead) {
        size += CodedOutputByteBufferNano.computeBoolSize(6, this.itemRead);
      }
      if (this.itemDeleted) {
        size += CodedOutputByteBufferNano.computeBoolSize(7, this.itemDeleted);
      }
      if (this.state != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, this.state);
      }
      if (this.clientTimestamp != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(9, this.clientTimestamp);
      }
      if (!this.from.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, this.from);
      }
      if (!this.to.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, this.to);
      }
      if (!this.contentType.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(12, this.contentType);
      }
      if (!this.content.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(13, this.content);
      }
      if (!this.uniqueID.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(14, this.uniqueID);
      }
      if (!this.conversationID.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(15, this.conversationID);
      }
      return size;
    }

    @Override
    public RemoteSyncItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.serverID = input.readInt64();
            break;
          case 0x12:
            this.clientID = input.readString();
            break;
          case 0x1a:
            this.account = input.readString();
            break;
          case 0x20:
            this.source = input.readInt32();
            break;
          case 0x28:
            this.itemType = input.readInt32();
            break;
          case 0x30:
            this.itemRead = input.readBool();
            break;
          case 0x38:
            this.itemDeleted = input.readBool();
            break;
          case 0x40:
            this.state = input.readInt32();
            break;
          case 0x48:
            this.clientTimestamp = input.readInt64();
            break;
          case 0x52:
            this.from = input.readString();
            break;
          case 0x5a:
            this.to = input.readString();
            break;
          case 0x62:
            this.contentType = input.readString();
            break;
          case 0x6a:
            this.content = input.readString();
            break;
          case 0x72:
            this.uniqueID = input.readString();
            break;
          case 0x7a:
            this.conversationID = input.readString();
            break;
        }
      }
    }

    public static RemoteSyncItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RemoteSyncItem(), data);
    }

    public static RemoteSyncItem parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new RemoteSyncItem().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class RemoteSyncItemUpdate extends MessageNano {
    private static volatile RemoteSyncItemUpdate[] _emptyArray;
    public static RemoteSyncItemUpdate[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RemoteSyncItemUpdate[0];
          }
        }
      }
      return _emptyArray;
    }

    public long serverID;
    public String clientID;
    public boolean itemRead;
    public boolean itemDeleted;
    public boolean preexists;

    public RemoteSyncItemUpdate() {
      clear();
    }

    public RemoteSyncItemUpdate clear() {
      serverID = 0L;
      clientID = "";
      itemRead = false;
      itemDeleted = false;
      preexists = false;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.serverID != 0) {
        output.writeInt64(1, this.serverID);
      }
      if (!this.clientID.equals("")) {
        output.writeString(2, this.clientID);
      }
      if (this.itemRead) {
        output.writeBool(3, this.itemRead);
      }
      if (this.itemDeleted) {
        output.writeBool(4, this.itemDeleted);
      }
      if (this.preexists) {
        output.writeBool(5, this.preexists);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.serverID != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.serverID);
      }
      if (!this.clientID.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.clientID);
      }
      if (this.itemRead) {
        size += CodedOutputByteBufferNano.computeBoolSize(3, this.itemRead);
      }
      if (this.itemDeleted) {
        size += CodedOutputByteBufferNano.computeBoolSize(4, this.itemDeleted);
      }
      if (this.preexists) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, this.preexists);
      }
      return size;
    }

    @Override
    public RemoteSyncItemUpdate mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            this.serverID = input.readInt64();
            break;
          case 0x12:
            this.clientID = input.readString();
            break;
          case 0x18:
            this.itemRead = input.readBool();
            break;
          case 0x20:
            this.itemDeleted = input.readBool();
            break;
          case 0x28:
            this.preexists = input.readBool();
            break;
        }
      }
    }

    public static RemoteSyncItemUpdate parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RemoteSyncItemUpdate(), data);
    }

    public static RemoteSyncItemUpdate parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new RemoteSyncItemUpdate().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class RemoteSyncConversationThreadItem extends MessageNano {
    private static volatile RemoteSyncConversationThreadItem[] _emptyArray;
    public static RemoteSyncConversationThreadItem[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RemoteSyncConversationThreadItem[0];
          }
        }
      }
      return _emptyArray;
    }

    public RemoteSyncItem latestMessage;
    public int totalMessages;
    public int unreadMessages;

    public RemoteSyncConversationThreadItem() {
      clear();
    }

    public RemoteSyncConversationThreadItem clear() {
      latestMessage = null;
      totalMessages = 0;
      unreadMessages = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.latestMessage != null) {
        output.writeMessage(1, this.latestMessage);
      }
      if (this.totalMessages != 0) {
        output.writeInt32(2, this.totalMessages);
      }
      if (this.unreadMessages != 0) {
        output.writeInt32(3, this.unreadMessages);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.latestMessage != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.latestMessage);
      }
      if (this.totalMessages != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.totalMessages);
      }
      if (this.unreadMessages != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.unreadMessages);
      }
      return size;
    }

    @Override
    public RemoteSyncConversationThreadItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            if (this.latestMessage == null) {
              this.latestMessage = new RemoteSyncItem();
            }
            input.readMessage(this.latestMessage);
            break;
          case 0x10:
            this.totalMessages = input.readInt32();
            break;
          case 0x18:
            this.unreadMessages = input.readInt32();
            break;
        }
      }
    }

    public static RemoteSyncConversationThreadItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RemoteSyncConversationThreadItem(), data);
    }

    public static RemoteSyncConversationThreadItem parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new RemoteSyncConversationThreadItem().mergeFrom(input);
    }
  }

  @SuppressWarnings("hiding")
  final class RemoteSyncEvents extends MessageNano {
    private static volatile RemoteSyncEvents[] _emptyArray;
    public static RemoteSyncEvents[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RemoteSyncEvents[0];
          }
        }
      }
      return _emptyArray;
    }


    public RemoteSyncEvents() {
      clear();
    }

    public RemoteSyncEvents clear() {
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
    public RemoteSyncEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static RemoteSyncEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RemoteSyncEvents(), data);
    }

    public static RemoteSyncEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new RemoteSyncEvents().mergeFrom(input);
    }

    @SuppressWarnings("hiding")
    public static final class SetAccountsEvent extends MessageNano {
      private static volatile SetAccountsEvent[] _emptyArray;
      public static SetAccountsEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetAccountsEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public long requestID;

      public SetAccountsEvent() {
        clear();
      }

      public SetAccountsEvent clear() {
        requestID = 0L;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.requestID != 0) {
          output.writeInt64(1, this.requestID);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.requestID != 0) {
          size += CodedOutputByteBufferNano.computeInt64Size(1, this.requestID);
        }
        return size;
      }

      @Override
      public SetAccountsEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.requestID = input.readInt64();
              break;
          }
        }
      }

      public static SetAccountsEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetAccountsEvent(), data);
      }

      public static SetAccountsEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetAccountsEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class NotificationUpdateEvent extends MessageNano {
      private static volatile NotificationUpdateEvent[] _emptyArray;
      public static NotificationUpdateEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new NotificationUpdateEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public RemoteSyncItem[] items;
      public long revision;

      public NotificationUpdateEvent() {
        clear();
      }

      public NotificationUpdateEvent clear() {
        items = RemoteSyncItem.emptyArray();
        revision = 0L;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.items != null && this.items.length > 0) {
          for (RemoteSyncItem element : this.items) {
            if (element != null) output.writeMessage(1, element);
          }
        }
        if (this.revision != 0) {
          output.writeInt64(2, this.revision);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.items != null) {
          for (RemoteSyncItem element : this.items) {
            if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
        if (this.revision != 0) {
          size += CodedOutputByteBufferNano.computeInt64Size(2, this.revision);
        }
        return size;
      }

      @Override
      public NotificationUpdateEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              int i = this.items == null ? 0 : this.items.length;
              RemoteSyncItem[] newArray = new RemoteSyncItem[i + count];
              if (i != 0) System.arraycopy(this.items, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new RemoteSyncItem();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new RemoteSyncItem();
              input.readMessage(newArray[i]);
              this.items = newArray;
              break;
            }
            case 0x10:
              this.revision = input.readInt64();
              break;
          }
        }
      }

      public static NotificationUpdateEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NotificationUpdateEvent(), data);
      }

      public static NotificationUpdateEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new NotificationUpdateEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class MessageCountEvent extends MessageNano {
      private static volatile MessageCountEvent[] _emptyArray;
      public static MessageCountEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new MessageCountEvent[0];
            }
          }
        }
        return _emptyArray;
      }


      public MessageCountEvent() {
        clear();
      }

      public MessageCountEvent clear() {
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
      public MessageCountEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

      public static MessageCountEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MessageCountEvent(), data);
      }

      public static MessageCountEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MessageCountEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class FetchRangeCompleteEvent extends MessageNano {
      private static volatile FetchRangeCompleteEvent[] _emptyArray;
      public static FetchRangeCompleteEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new FetchRangeCompleteEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public RemoteSyncItem[] items;

      public FetchRangeCompleteEvent() {
        clear();
      }

      public FetchRangeCompleteEvent clear() {
        items = RemoteSyncItem.emptyArray();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.items != null && this.items.length > 0) {
          for (RemoteSyncItem element : this.items) {
            if (element != null) output.writeMessage(1, element);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.items != null) {
          for (RemoteSyncItem element : this.items) {
            if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
        return size;
      }

      @Override
      public FetchRangeCompleteEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              int i = this.items == null ? 0 : this.items.length;
              RemoteSyncItem[] newArray = new RemoteSyncItem[i + count];
              if (i != 0) System.arraycopy(this.items, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new RemoteSyncItem();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new RemoteSyncItem();
              input.readMessage(newArray[i]);
              this.items = newArray;
              break;
            }
          }
        }
      }

      public static FetchRangeCompleteEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FetchRangeCompleteEvent(), data);
      }

      public static FetchRangeCompleteEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FetchRangeCompleteEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class FetchConversationsCompleteEvent extends MessageNano {
      private static volatile FetchConversationsCompleteEvent[] _emptyArray;
      public static FetchConversationsCompleteEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new FetchConversationsCompleteEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public RemoteSyncConversationThreadItem[] items;

      public FetchConversationsCompleteEvent() {
        clear();
      }

      public FetchConversationsCompleteEvent clear() {
        items = RemoteSyncConversationThreadItem.emptyArray();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.items != null && this.items.length > 0) {
          for (RemoteSyncConversationThreadItem element : this.items) {
            if (element != null) output.writeMessage(1, element);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.items != null) {
          for (RemoteSyncConversationThreadItem element : this.items) {
            if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
        return size;
      }

      @Override
      public FetchConversationsCompleteEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              int i = this.items == null ? 0 : this.items.length;
              RemoteSyncConversationThreadItem[] newArray = new RemoteSyncConversationThreadItem[i + count];
              if (i != 0) System.arraycopy(this.items, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new RemoteSyncConversationThreadItem();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new RemoteSyncConversationThreadItem();
              input.readMessage(newArray[i]);
              this.items = newArray;
              break;
            }
          }
        }
      }

      public static FetchConversationsCompleteEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FetchConversationsCompleteEvent(), data);
      }

      public static FetchConversationsCompleteEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FetchConversationsCompleteEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ConversationUpdatedEvent extends MessageNano {
      private static volatile ConversationUpdatedEvent[] _emptyArray;
      public static ConversationUpdatedEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConversationUpdatedEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public long requestID;
      public String conversationID;
      public boolean setItemsRead;
      public boolean setItemsDeleted;

      public ConversationUpdatedEvent() {
        clear();
      }

      public ConversationUpdatedEvent clear() {
        requestID = 0L;
        conversationID = "";
        setItemsRead = false;
        setItemsDeleted = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.requestID != 0) {
          output.writeInt64(1, this.requestID);
        }
        if (!this.conversationID.equals("")) {
          output.writeString(2, this.conversationID);
        }
        if (this.setItemsRead) {
          output.writeBool(3, this.setItemsRead);
        }
        if (this.setItemsDeleted) {
          output.writeBool(4, this.setItemsDeleted);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.requestID != 0) {
          size += CodedOutputByteBufferNano.computeInt64Size(1, this.requestID);
        }
        if (!this.conversationID.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.conversationID);
        }
        if (this.setItemsRead) {
          size += CodedOutputByteBufferNano.computeBoolSize(3, this.setItemsRead);
        }
        if (this.setItemsDeleted) {
          size += CodedOutputByteBufferNano.computeBoolSize(4, this.setItemsDeleted);
        }
        return size;
      }

      @Override
      public ConversationUpdatedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.requestID = input.readInt64();
              break;
            case 0x12:
              this.conversationID = input.readString();
              break;
            case 0x18:
              this.setItemsRead = input.readBool();
              break;
            case 0x20:
              this.setItemsDeleted = input.readBool();
              break;
          }
        }
      }

      public static ConversationUpdatedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConversationUpdatedEvent(), data);
      }

      public static ConversationUpdatedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ConversationUpdatedEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SyncItemsCompleteEvent extends MessageNano {
      private static volatile SyncItemsCompleteEvent[] _emptyArray;
      public static SyncItemsCompleteEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SyncItemsCompleteEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public long revision;
      public RemoteSyncItemUpdate[] items;

      public SyncItemsCompleteEvent() {
        clear();
      }

      public SyncItemsCompleteEvent clear() {
        revision = 0L;
        items = RemoteSyncItemUpdate.emptyArray();
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.revision != 0) {
          output.writeInt64(1, this.revision);
        }
        if (this.items != null && this.items.length > 0) {
          for (RemoteSyncItemUpdate element : this.items) {
            if (element != null) output.writeMessage(2, element);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.revision != 0) {
          size += CodedOutputByteBufferNano.computeInt64Size(1, this.revision);
        }
        if (this.items != null) {
          for (RemoteSyncItemUpdate element : this.items) {
            if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
        return size;
      }

      @Override
      public SyncItemsCompleteEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.revision = input.readInt64();
              break;
            case 0x12: {
              int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x12);
              int i = this.items == null ? 0 : this.items.length;
              RemoteSyncItemUpdate[] newArray = new RemoteSyncItemUpdate[i + count];
              if (i != 0) System.arraycopy(this.items, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = new RemoteSyncItemUpdate();
                input.readMessage(newArray[i]);
                input.readTag();
              }
              newArray[i] = new RemoteSyncItemUpdate();
              input.readMessage(newArray[i]);
              this.items = newArray;
              break;
            }
          }
        }
      }

      public static SyncItemsCompleteEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SyncItemsCompleteEvent(), data);
      }

      public static SyncItemsCompleteEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SyncItemsCompleteEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class UpdateItemCompleteEvent extends MessageNano {
      private static volatile UpdateItemCompleteEvent[] _emptyArray;
      public static UpdateItemCompleteEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new UpdateItemCompleteEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public long revision;
      public RemoteSyncItemUpdate delta;

      public UpdateItemCompleteEvent() {
        clear();
      }

      public UpdateItemCompleteEvent clear() {
        revision = 0L;
        delta = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.revision != 0) {
          output.writeInt64(1, this.revision);
        }
        if (this.delta != null) {
          output.writeMessage(2, this.delta);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.revision != 0) {
          size += CodedOutputByteBufferNano.computeInt64Size(1, this.revision);
        }
        if (this.delta != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.delta);
        }
        return size;
      }

      @Override
      public UpdateItemCompleteEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.revision = input.readInt64();
              break;
            case 0x12:
              if (this.delta == null) {
                this.delta = new RemoteSyncItemUpdate();
              }
              input.readMessage(this.delta);
              break;
          }
        }
      }

      public static UpdateItemCompleteEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UpdateItemCompleteEvent(), data);
      }

      public static UpdateItemCompleteEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UpdateItemCompleteEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class TimestampDeltaEvent extends MessageNano {
      private static volatile TimestampDeltaEvent[] _emptyArray;
      public static TimestampDeltaEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new TimestampDeltaEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public long timestampDelta;

      public TimestampDeltaEvent() {
        clear();
      }

      public TimestampDeltaEvent clear() {
        timestampDelta = 0L;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.timestampDelta != 0) {
          output.writeInt64(1, this.timestampDelta);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.timestampDelta != 0) {
          size += CodedOutputByteBufferNano.computeInt64Size(1, this.timestampDelta);
        }
        return size;
      }

      @Override
      public TimestampDeltaEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.timestampDelta = input.readInt64();
              break;
          }
        }
      }

      public static TimestampDeltaEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TimestampDeltaEvent(), data);
      }

      public static TimestampDeltaEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TimestampDeltaEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class ConnectionStateEvent extends MessageNano {
      private static volatile ConnectionStateEvent[] _emptyArray;
      public static ConnectionStateEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConnectionStateEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public int previousState;
      public int currentState;

      public ConnectionStateEvent() {
        clear();
      }

      public ConnectionStateEvent clear() {
        previousState = 0;
        currentState = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.previousState != 0) {
          output.writeInt32(1, this.previousState);
        }
        if (this.currentState != 0) {
          output.writeInt32(2, this.currentState);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.previousState != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.previousState);
        }
        if (this.currentState != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.currentState);
        }
        return size;
      }

      @Override
      public ConnectionStateEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.previousState = input.readInt32();
              break;
            case 0x10:
              this.currentState = input.readInt32();
              break;
          }
        }
      }

      public static ConnectionStateEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConnectionStateEvent(), data);
      }

      public static ConnectionStateEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ConnectionStateEvent().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class OnErrorEvent extends MessageNano {
      private static volatile OnErrorEvent[] _emptyArray;
      public static OnErrorEvent[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new OnErrorEvent[0];
            }
          }
        }
        return _emptyArray;
      }

      public long requestID;
      public int errorCode;
      public String errorMessage;

      public OnErrorEvent() {
        clear();
      }

      public OnErrorEvent clear() {
        requestID = 0L;
        errorCode = 0;
        errorMessage = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.requestID != 0) {
          output.writeInt64(1, this.requestID);
        }
        if (this.errorCode != 0) {
          output.writeInt32(2, this.errorCode);
        }
        if (!this.errorMessage.equals("")) {
          output.writeString(3, this.errorMessage);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.requestID != 0) {
          size += CodedOutputByteBufferNano.computeInt64Size(1, this.requestID);
        }
        if (this.errorCode != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(2, this.errorCode);
        }
        if (!this.errorMessage.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.errorMessage);
        }
        return size;
      }

      @Override
      public OnErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.requestID = input.readInt64();
              break;
            case 0x10:
              this.errorCode = input.readInt32();
              break;
            case 0x1a:
              this.errorMessage = input.readString();
              break;
          }
        }
      }

      public static OnErrorEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnErrorEvent(), data);
      }

      public static OnErrorEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new OnErrorEvent().mergeFrom(input);
      }
    }
  }

  @SuppressWarnings("hiding")
  final class RemoteSyncApi extends MessageNano {
    private static volatile RemoteSyncApi[] _emptyArray;
    public static RemoteSyncApi[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new RemoteSyncApi[0];
          }
        }
      }
      return _emptyArray;
    }

    public Create create;
    public ConfigureSettings configureSettings;
    public Connect connect;
    public Disconnect disconnect;
    public SetAccounts setAccounts;
    public SyncItem syncItem;
    public FetchConversations fetchConversations;
    public FetchRangeRevision fetchRangeRevision;
    public GetMessageCount getMessageCount;
    public UpdateItem updateItem;
    public UpdateConversation updateConversation;
    public int phoneHandle;

    public RemoteSyncApi() {
      clear();
    }

    public RemoteSyncApi clear() {
      create = null;
      configureSettings = null;
      connect = null;
      disconnect = null;
      setAccounts = null;
      syncItem = null;
      fetchConversations = null;
      fetchRangeRevision = null;
      getMessageCount = null;
      updateItem = null;
      updateConversation = null;
      phoneHandle = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.create != null) {
        output.writeMessage(1, this.create);
      }
      if (this.configureSettings != null) {
        output.writeMessage(2, this.configureSettings);
      }
      if (this.connect != null) {
        output.writeMessage(3, this.connect);
      }
      if (this.disconnect != null) {
        output.writeMessage(4, this.disconnect);
      }
      if (this.setAccounts != null) {
        output.writeMessage(5, this.setAccounts);
      }
      if (this.syncItem != null) {
        output.writeMessage(6, this.syncItem);
      }
      if (this.fetchConversations != null) {
        output.writeMessage(7, this.fetchConversations);
      }
      if (this.fetchRangeRevision != null) {
        output.writeMessage(8, this.fetchRangeRevision);
      }
      if (this.getMessageCount != null) {
        output.writeMessage(9, this.getMessageCount);
      }
      if (this.updateItem != null) {
        output.writeMessage(10, this.updateItem);
      }
      if (this.updateConversation != null) {
        output.writeMessage(11, this.updateConversation);
      }
      if (this.phoneHandle != 0) {
        output.writeInt32(12, this.phoneHandle);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.create != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.create);
      }
      if (this.configureSettings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.configureSettings);
      }
      if (this.connect != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.connect);
      }
      if (this.disconnect != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(4, this.disconnect);
      }
      if (this.setAccounts != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(5, this.setAccounts);
      }
      if (this.syncItem != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.syncItem);
      }
      if (this.fetchConversations != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(7, this.fetchConversations);
      }
      if (this.fetchRangeRevision != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(8, this.fetchRangeRevision);
      }
      if (this.getMessageCount != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(9, this.getMessageCount);
      }
      if (this.updateItem != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.updateItem);
      }
      if (this.updateConversation != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(11, this.updateConversation);
      }
      if (this.phoneHandle != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(12, this.phoneHandle);
      }
      return size;
    }

    @Override
    public RemoteSyncApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
            if (this.create == null) {
              this.create = new Create();
            }
            input.readMessage(this.create);
            break;
          case 0x12:
            if (this.configureSettings == null) {
              this.configureSettings = new ConfigureSettings();
            }
            input.readMessage(this.configureSettings);
            break;
          case 0x1a:
            if (this.connect == null) {
              this.connect = new Connect();
            }
            input.readMessage(this.connect);
            break;
          case 0x22:
            if (this.disconnect == null) {
              this.disconnect = new Disconnect();
            }
            input.readMessage(this.disconnect);
            break;
          case 0x2a:
            if (this.setAccounts == null) {
              this.setAccounts = new SetAccounts();
            }
            input.readMessage(this.setAccounts);
            break;
          case 0x32:
            if (this.syncItem == null) {
              this.syncItem = new SyncItem();
            }
            input.readMessage(this.syncItem);
            break;
          case 0x3a:
            if (this.fetchConversations == null) {
              this.fetchConversations = new FetchConversations();
            }
            input.readMessage(this.fetchConversations);
            break;
          case 0x42:
            if (this.fetchRangeRevision == null) {
              this.fetchRangeRevision = new FetchRangeRevision();
            }
            input.readMessage(this.fetchRangeRevision);
            break;
          case 0x4a:
            if (this.getMessageCount == null) {
              this.getMessageCount = new GetMessageCount();
            }
            input.readMessage(this.getMessageCount);
            break;
          case 0x52:
            if (this.updateItem == null) {
              this.updateItem = new UpdateItem();
            }
            input.readMessage(this.updateItem);
            break;
          case 0x5a:
            if (this.updateConversation == null) {
              this.updateConversation = new UpdateConversation();
            }
            input.readMessage(this.updateConversation);
            break;
          case 0x60:
            this.phoneHandle = input.readInt32();
            break;
        }
      }
    }

    public static RemoteSyncApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new RemoteSyncApi(), data);
    }

    public static RemoteSyncApi parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new RemoteSyncApi().mergeFrom(input);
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


      public Create() {
        clear();
      }

      public Create clear() {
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
    public static final class ConfigureSettings extends MessageNano {
      private static volatile ConfigureSettings[] _emptyArray;
      public static ConfigureSettings[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new ConfigureSettings[0];
            }
          }
        }
        return _emptyArray;
      }

      public int remoteSyncHandle;
      public RemoteSyncSettings settings;

      public ConfigureSettings() {
        clear();
      }

      public ConfigureSettings clear() {
        remoteSyncHandle = 0;
        settings = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.remoteSyncHandle != 0) {
          output.writeInt32(1, this.remoteSyncHandle);
        }
        if (this.settings != null) {
          output.writeMessage(2, this.settings);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.remoteSyncHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.remoteSyncHandle);
        }
        if (this.settings != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.settings);
        }
        return size;
      }

      @Override
      public ConfigureSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.remoteSyncHandle = input.readInt32();
              break;
            case 0x12:
              if (this.settings == null) {
                this.settings = new RemoteSyncSettings();
              }
              input.readMessage(this.settings);
              break;
          }
        }
      }

      public static ConfigureSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ConfigureSettings(), data);
      }

      public static ConfigureSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ConfigureSettings().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class Connect extends MessageNano {
      private static volatile Connect[] _emptyArray;
      public static Connect[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Connect[0];
            }
          }
        }
        return _emptyArray;
      }

      public int remoteSyncHandle;

      public Connect() {
        clear();
      }

      public Connect clear() {
        remoteSyncHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.remoteSyncHandle != 0) {
          output.writeInt32(1, this.remoteSyncHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.remoteSyncHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.remoteSyncHandle);
        }
        return size;
      }

      @Override
      public Connect mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.remoteSyncHandle = input.readInt32();
              break;
          }
        }
      }

      public static Connect parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Connect(), data);
      }

      public static Connect parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Connect().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class Disconnect extends MessageNano {
      private static volatile Disconnect[] _emptyArray;
      public static Disconnect[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new Disconnect[0];
            }
          }
        }
        return _emptyArray;
      }

      public int remoteSyncHandle;

      public Disconnect() {
        clear();
      }

      public Disconnect clear() {
        remoteSyncHandle = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.remoteSyncHandle != 0) {
          output.writeInt32(1, this.remoteSyncHandle);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.remoteSyncHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.remoteSyncHandle);
        }
        return size;
      }

      @Override
      public Disconnect mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.remoteSyncHandle = input.readInt32();
              break;
          }
        }
      }

      public static Disconnect parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Disconnect(), data);
      }

      public static Disconnect parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Disconnect().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SetAccounts extends MessageNano {
      private static volatile SetAccounts[] _emptyArray;
      public static SetAccounts[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SetAccounts[0];
            }
          }
        }
        return _emptyArray;
      }

      public int remoteSyncHandle;
      public String[] accounts;

      public SetAccounts() {
        clear();
      }

      public SetAccounts clear() {
        remoteSyncHandle = 0;
        accounts = WireFormatNano.EMPTY_STRING_ARRAY;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.remoteSyncHandle != 0) {
          output.writeInt32(1, this.remoteSyncHandle);
        }
        if (this.accounts != null && this.accounts.length > 0) {
          for (String element : this.accounts) {
            if (element != null) output.writeString(2, element);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.remoteSyncHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.remoteSyncHandle);
        }
        if (this.accounts != null) {
          for (String element : this.accounts) {
            if (element != null) size += CodedOutputByteBufferNano.computeStringSize(2, element);
          }
        }
        return size;
      }

      @Override
      public SetAccounts mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.remoteSyncHandle = input.readInt32();
              break;
            case 0x12: {
              int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x12);
              int i = this.accounts == null ? 0 : this.accounts.length;
              String[] newArray = new String[i + count];
              if (i != 0) System.arraycopy(this.accounts, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = input.readString();
                input.readTag();
              }
              newArray[i] = input.readString();
              this.accounts = newArray;
              break;
            }
          }
        }
      }

      public static SetAccounts parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SetAccounts(), data);
      }

      public static SetAccounts parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SetAccounts().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class SyncItem extends MessageNano {
      private static volatile SyncItem[] _emptyArray;
      public static SyncItem[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new SyncItem[0];
            }
          }
        }
        return _emptyArray;
      }

      public int remoteSyncHandle;
      public RemoteSyncItem item;

      public SyncItem() {
        clear();
      }

      public SyncItem clear() {
        remoteSyncHandle = 0;
        item = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.remoteSyncHandle != 0) {
          output.writeInt32(1, this.remoteSyncHandle);
        }
        if (this.item != null) {
          output.writeMessage(2, this.item);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.remoteSyncHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.remoteSyncHandle);
        }
        if (this.item != null) {
          size += CodedOutputByteBufferNano.computeMessageSize(2, this.item);
        }
        return size;
      }

      @Override
      public SyncItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.remoteSyncHandle = input.readInt32();
              break;
            case 0x12:
              if (this.item == null) {
                this.item = new RemoteSyncItem();
              }
              input.readMessage(this.item);
              break;
          }
        }
      }

      public static SyncItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new SyncItem(), data);
      }

      public static SyncItem parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new SyncItem().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class FetchConversations extends MessageNano {
      private static volatile FetchConversations[] _emptyArray;
      public static FetchConversations[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new FetchConversations[0];
            }
          }
        }
        return _emptyArray;
      }

      public int remoteSyncHandle;
      public long lowestClientCreatedTime;
      public long highestClientCreatedTime;
      public int count;
      public int offset;
      public String[] conversationIds;

      public FetchConversations() {
        clear();
      }

      public FetchConversations clear() {
        remoteSyncHandle = 0;
        lowestClientCreatedTime = 0L;
        highestClientCreatedTime = 0L;
        count = 0;
        offset = 0;
        conversationIds = WireFormatNano.EMPTY_STRING_ARRAY;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.remoteSyncHandle != 0) {
          output.writeInt32(1, this.remoteSyncHandle);
        }
        if (this.lowestClientCreatedTime != 0) {
          output.writeInt64(2, this.lowestClientCreatedTime);
        }
        if (this.highestClientCreatedTime != 0) {
          output.writeInt64(3, this.highestClientCreatedTime);
        }
        if (this.count != 0) {
          output.writeInt32(4, this.count);
        }
        if (this.offset != 0) {
          output.writeInt32(5, this.offset);
        }
        if (this.conversationIds != null && this.conversationIds.length > 0) {
          for (String element : this.conversationIds) {
            if (element != null) output.writeString(6, element);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.remoteSyncHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.remoteSyncHandle);
        }
        if (this.lowestClientCreatedTime != 0) {
          size += CodedOutputByteBufferNano.computeInt64Size(2, this.lowestClientCreatedTime);
        }
        if (this.highestClientCreatedTime != 0) {
          size += CodedOutputByteBufferNano.computeInt64Size(3, this.highestClientCreatedTime);
        }
        if (this.count != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(4, this.count);
        }
        if (this.offset != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(5, this.offset);
        }
        if (this.conversationIds != null) {
          for (String element : this.conversationIds) {
            if (element != null) size += CodedOutputByteBufferNano.computeStringSize(6, element);
          }
        }
        return size;
      }

      @Override
      public FetchConversations mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.remoteSyncHandle = input.readInt32();
              break;
            case 0x10:
              this.lowestClientCreatedTime = input.readInt64();
              break;
            case 0x18:
              this.highestClientCreatedTime = input.readInt64();
              break;
            case 0x20:
              this.count = input.readInt32();
              break;
            case 0x28:
              this.offset = input.readInt32();
              break;
            case 0x32: {
              int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x32);
              int i = this.conversationIds == null ? 0 : this.conversationIds.length;
              String[] newArray = new String[i + count];
              if (i != 0) System.arraycopy(this.conversationIds, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = input.readString();
                input.readTag();
              }
              newArray[i] = input.readString();
              this.conversationIds = newArray;
              break;
            }
          }
        }
      }

      public static FetchConversations parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FetchConversations(), data);
      }

      public static FetchConversations parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FetchConversations().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class FetchRangeRevision extends MessageNano {
      private static volatile FetchRangeRevision[] _emptyArray;
      public static FetchRangeRevision[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new FetchRangeRevision[0];
            }
          }
        }
        return _emptyArray;
      }

      public int remoteSyncHandle;
      public long lowestRevision;
      public long highestRevision;
      public int[] itemTypes;
      public String conversationID;
      public String account;
      public boolean includeDeleted;
      public int count;
      public int offset;
      public boolean ascending;

      public FetchRangeRevision() {
        clear();
      }

      public FetchRangeRevision clear() {
        remoteSyncHandle = 0;
        lowestRevision = 0L;
        highestRevision = 0L;
        itemTypes = WireFormatNano.EMPTY_INT_ARRAY;
        conversationID = "";
        account = "";
        includeDeleted = false;
        count = 0;
        offset = 0;
        ascending = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.remoteSyncHandle != 0) {
          output.writeInt32(1, this.remoteSyncHandle);
        }
        if (this.lowestRevision != 0) {
          output.writeInt64(2, this.lowestRevision);
        }
        if (this.highestRevision != 0) {
          output.writeInt64(3, this.highestRevision);
        }
        if (this.itemTypes != null && this.itemTypes.length > 0) {
          for (int element : this.itemTypes) {
            output.writeInt32(4, element);
          }
        }
        if (!this.conversationID.equals("")) {
          output.writeString(5, this.conversationID);
        }
        if (!this.account.equals("")) {
          output.writeString(6, this.account);
        }
        if (this.includeDeleted) {
          output.writeBool(7, this.includeDeleted);
        }
        if (this.count != 0) {
          output.writeInt32(8, this.count);
        }
        if (this.offset != 0) {
          output.writeInt32(9, this.offset);
        }
        if (this.ascending) {
          output.writeBool(10, this.ascending);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.remoteSyncHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.remoteSyncHandle);
        }
        if (this.lowestRevision != 0) {
          size += CodedOutputByteBufferNano.computeInt64Size(2, this.lowestRevision);
        }
        if (this.highestRevision != 0) {
          size += CodedOutputByteBufferNano.computeInt64Size(3, this.highestRevision);
        }
        if (this.itemTypes != null) {
          for (int element : this.itemTypes) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, element);
          }
        }
        if (!this.conversationID.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(5, this.conversationID);
        }
        if (!this.account.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(6, this.account);
        }
        if (this.includeDeleted) {
          size += CodedOutputByteBufferNano.computeBoolSize(7, this.includeDeleted);
        }
        if (this.count != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(8, this.count);
        }
        if (this.offset != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(9, this.offset);
        }
        if (this.ascending) {
          size += CodedOutputByteBufferNano.computeBoolSize(10, this.ascending);
        }
        return size;
      }

      @Override
      public FetchRangeRevision mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.remoteSyncHandle = input.readInt32();
              break;
            case 0x10:
              this.lowestRevision = input.readInt64();
              break;
            case 0x18:
              this.highestRevision = input.readInt64();
              break;
            case 0x20: {
              int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x20);
              int i = this.itemTypes == null ? 0 : this.itemTypes.length;
              int[] newArray = new int[i + count];
              if (i != 0) System.arraycopy(this.itemTypes, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = input.readInt32();
                input.readTag();
              }
              newArray[i] = input.readInt32();
              this.itemTypes = newArray;
              break;
            }
            case 0x22: {
              int limit = input.pushLimit(input.readRawVarint32());
              int count = 0;
              int startPos = input.getPosition();
              while (input.getBytesUntilLimit() > 0) {
                input.readInt32();
                count++;
              }
              input.rewindToPosition(startPos);
              int i = this.itemTypes == null ? 0 : this.itemTypes.length;
              int[] newArray = new int[i + count];
              if (i != 0) System.arraycopy(this.itemTypes, 0, newArray, 0, i);
              for (; i < newArray.length; i++) {
                newArray[i] = input.readInt32();
              }
              this.itemTypes = newArray;
              input.popLimit(limit);
              break;
            }
            case 0x2a:
              this.conversationID = input.readString();
              break;
            case 0x32:
              this.account = input.readString();
              break;
            case 0x38:
              this.includeDeleted = input.readBool();
              break;
            case 0x40:
              this.count = input.readInt32();
              break;
            case 0x48:
              this.offset = input.readInt32();
              break;
            case 0x50:
              this.ascending = input.readBool();
              break;
          }
        }
      }

      public static FetchRangeRevision parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new FetchRangeRevision(), data);
      }

      public static FetchRangeRevision parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new FetchRangeRevision().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class GetMessageCount extends MessageNano {
      private static volatile GetMessageCount[] _emptyArray;
      public static GetMessageCount[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new GetMessageCount[0];
            }
          }
        }
        return _emptyArray;
      }

      public int remoteSyncHandle;
      public String account;
      public int[] itemTypes;

      public GetMessageCount() {
        clear();
      }

      public GetMessageCount clear() {
        remoteSyncHandle = 0;
        account = "";
        itemTypes = WireFormatNano.EMPTY_INT_ARRAY;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.remoteSyncHandle != 0) {
          output.writeInt32(1, this.remoteSyncHandle);
        }
        if (!this.account.equals("")) {
          output.writeString(2, this.account);
        }
        if (this.itemTypes != null && this.itemTypes.length > 0) {
          for (int element : this.itemTypes) {
            output.writeInt32(3, element);
          }
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.remoteSyncHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.remoteSyncHandle);
        }
        if (!this.account.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.account);
        }
        if (this.itemTypes != null) {
          for (int element : this.itemTypes) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, element);
          }
        }
        return size;
      }

      @Override
      public GetMessageCount mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.remoteSyncHandle = input.readInt32();
              break;
            case 0x12:
              this.account = input.readString();
              break;
            case 0x18: {
              int count = WireFormatNano.getRepeatedFieldArrayLength(input, 0x18);
              int i = this.itemTypes == null ? 0 : this.itemTypes.length;
              int[] newArray = new int[i + count];
              if (i != 0) System.arraycopy(this.itemTypes, 0, newArray, 0, i);
              for (; i < newArray.length - 1; i++) {
                newArray[i] = input.readInt32();
                input.readTag();
              }
              newArray[i] = input.readInt32();
              this.itemTypes = newArray;
              break;
            }
            case 0x1a: {
              int limit = input.pushLimit(input.readRawVarint32());
              int count = 0;
              int startPos = input.getPosition();
              while (input.getBytesUntilLimit() > 0) {
                input.readInt32();
                count++;
              }
              input.rewindToPosition(startPos);
              int i = this.itemTypes == null ? 0 : this.itemTypes.length;
              int[] newArray = new int[i + count];
              if (i != 0) System.arraycopy(this.itemTypes, 0, newArray, 0, i);
              for (; i < newArray.length; i++) {
                newArray[i] = input.readInt32();
              }
              this.itemTypes = newArray;
              input.popLimit(limit);
              break;
            }
          }
        }
      }

      public static GetMessageCount parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new GetMessageCount(), data);
      }

      public static GetMessageCount parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new GetMessageCount().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class UpdateItem extends MessageNano {
      private static volatile UpdateItem[] _emptyArray;
      public static UpdateItem[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new UpdateItem[0];
            }
          }
        }
        return _emptyArray;
      }

      public int remoteSyncHandle;
      public long serverID;
      public String clientID;
      public boolean itemRead;
      public boolean itemDeleted;
      public int state;

      public UpdateItem() {
        clear();
      }

      public UpdateItem clear() {
        remoteSyncHandle = 0;
        serverID = 0L;
        clientID = "";
        itemRead = false;
        itemDeleted = false;
        state = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.remoteSyncHandle != 0) {
          output.writeInt32(1, this.remoteSyncHandle);
        }
        if (this.serverID != 0) {
          output.writeInt64(2, this.serverID);
        }
        if (!this.clientID.equals("")) {
          output.writeString(3, this.clientID);
        }
        if (this.itemRead) {
          output.writeBool(4, this.itemRead);
        }
        if (this.itemDeleted) {
          output.writeBool(5, this.itemDeleted);
        }
        if (this.state != 0) {
          output.writeInt32(6, this.state);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.remoteSyncHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.remoteSyncHandle);
        }
        if (this.serverID != 0) {
          size += CodedOutputByteBufferNano.computeInt64Size(2, this.serverID);
        }
        if (!this.clientID.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.clientID);
        }
        if (this.itemRead) {
          size += CodedOutputByteBufferNano.computeBoolSize(4, this.itemRead);
        }
        if (this.itemDeleted) {
          size += CodedOutputByteBufferNano.computeBoolSize(5, this.itemDeleted);
        }
        if (this.state != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(6, this.state);
        }
        return size;
      }

      @Override
      public UpdateItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.remoteSyncHandle = input.readInt32();
              break;
            case 0x10:
              this.serverID = input.readInt64();
              break;
            case 0x1a:
              this.clientID = input.readString();
              break;
            case 0x20:
              this.itemRead = input.readBool();
              break;
            case 0x28:
              this.itemDeleted = input.readBool();
              break;
            case 0x30:
              this.state = input.readInt32();
              break;
          }
        }
      }

      public static UpdateItem parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UpdateItem(), data);
      }

      public static UpdateItem parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UpdateItem().mergeFrom(input);
      }
    }

    @SuppressWarnings("hiding")
    public static final class UpdateConversation extends MessageNano {
      private static volatile UpdateConversation[] _emptyArray;
      public static UpdateConversation[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (_emptyArray == null) {
              _emptyArray = new UpdateConversation[0];
            }
          }
        }
        return _emptyArray;
      }

      public int remoteSyncHandle;
      public String account;
      public String conversationID;
      public long highestClientCreatedTime;
      public boolean setItemsRead;
      public boolean setItemsDeleted;

      public UpdateConversation() {
        clear();
      }

      public UpdateConversation clear() {
        remoteSyncHandle = 0;
        account = "";
        conversationID = "";
        highestClientCreatedTime = 0L;
        setItemsRead = false;
        setItemsDeleted = false;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.remoteSyncHandle != 0) {
          output.writeInt32(1, this.remoteSyncHandle);
        }
        if (!this.account.equals("")) {
          output.writeString(2, this.account);
        }
        if (!this.conversationID.equals("")) {
          output.writeString(3, this.conversationID);
        }
        if (this.highestClientCreatedTime != 0) {
          output.writeInt64(4, this.highestClientCreatedTime);
        }
        if (this.setItemsRead) {
          output.writeBool(5, this.setItemsRead);
        }
        if (this.setItemsDeleted) {
          output.writeBool(6, this.setItemsDeleted);
        }
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.remoteSyncHandle != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.remoteSyncHandle);
        }
        if (!this.account.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.account);
        }
        if (!this.conversationID.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.conversationID);
        }
        if (this.highestClientCreatedTime != 0) {
          size += CodedOutputByteBufferNano.computeInt64Size(4, this.highestClientCreatedTime);
        }
        if (this.setItemsRead) {
          size += CodedOutputByteBufferNano.computeBoolSize(5, this.setItemsRead);
        }
        if (this.setItemsDeleted) {
          size += CodedOutputByteBufferNano.computeBoolSize(6, this.setItemsDeleted);
        }
        return size;
      }

      @Override
      public UpdateConversation mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
              this.remoteSyncHandle = input.readInt32();
              break;
            case 0x12:
              this.account = input.readString();
              break;
            case 0x1a:
              this.conversationID = input.readString();
              break;
            case 0x20:
              this.highestClientCreatedTime = input.readInt64();
              break;
            case 0x28:
              this.setItemsRead = input.readBool();
              break;
            case 0x30:
              this.setItemsDeleted = input.readBool();
              break;
          }
        }
      }

      public static UpdateConversation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UpdateConversation(), data);
      }

      public static UpdateConversation parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UpdateConversation().mergeFrom(input);
      }
    }
  }
}
