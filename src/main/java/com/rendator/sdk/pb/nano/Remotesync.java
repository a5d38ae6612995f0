package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Remote sync of conversation history with a sync server.
 */
public interface Remotesync {

  final class RemoteSyncSettings extends MessageNano {
    public String password = "";
    public String[] account = WireFormatNano.EMPTY_STRING_ARRAY;
    public Websocket.WebSocketSettings webSocketSettings;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.password.equals("")) output.writeString(1, password);
      for (String element : account) if (element != null) output.writeString(2, element);
      if (webSocketSettings != null) output.writeMessage(3, webSocketSettings);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.password.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, password);
      for (String element : account) if (element != null) size += CodedOutputByteBufferNano.computeStringSize(2, element);
      if (webSocketSettings != null) size += CodedOutputByteBufferNano.computeMessageSize(3, webSocketSettings);
      return size;
    }

    @Override
    public RemoteSyncSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: password = input.readString(); break;
          case 0x12: account = java.util.Arrays.copyOf(account, account.length + 1); account[account.length - 1] = input.readString(); break;
          case 0x1a: if (webSocketSettings == null) webSocketSettings = new Websocket.WebSocketSettings(); input.readMessage(webSocketSettings); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class RemoteSyncItem extends MessageNano {
    public long serverID;
    public String clientID = "";
    public String account = "";
    public int source;
    public int itemType;
    public boolean itemRead;
    public boolean itemDeleted;
    public int state;
    public long clientTimestamp;
    public String from = "";
    public String to = "";
    public String contentType = "";
    public String content = "";
    public String uniqueID = "";
    public String conversationID = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.serverID != 0) output.writeInt64(1, serverID);
      if (!this.clientID.equals("")) output.writeString(2, clientID);
      if (!this.account.equals("")) output.writeString(3, account);
      if (this.source != 0) output.writeInt32(4, source);
      if (this.itemType != 0) output.writeInt32(5, itemType);
      if (this.itemRead) output.writeBool(6, itemRead);
      if (this.itemDeleted) output.writeBool(7, itemDeleted);
      if (this.state != 0) output.writeInt32(8, state);
      if (this.clientTimestamp != 0) output.writeInt64(9, clientTimestamp);
      if (!this.from.equals("")) output.writeString(10, from);
      if (!this.to.equals("")) output.writeString(11, to);
      if (!this.contentType.equals("")) output.writeString(12, contentType);
      if (!this.content.equals("")) output.writeString(13, content);
      if (!this.uniqueID.equals("")) output.writeString(14, uniqueID);
      if (!this.conversationID.equals("")) output.writeString(15, conversationID);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.serverID != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, serverID);
      if (!this.clientID.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, clientID);
      if (!this.account.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, account);
      if (this.source != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, source);
      if (this.itemType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, itemType);
      if (this.itemRead) size += CodedOutputByteBufferNano.computeBoolSize(6, itemRead);
      if (this.itemDeleted) size += CodedOutputByteBufferNano.computeBoolSize(7, itemDeleted);
      if (this.state != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, state);
      if (this.clientTimestamp != 0) size += CodedOutputByteBufferNano.computeInt64Size(9, clientTimestamp);
      if (!this.from.equals("")) size += CodedOutputByteBufferNano.computeStringSize(10, from);
      if (!this.to.equals("")) size += CodedOutputByteBufferNano.computeStringSize(11, to);
      if (!this.contentType.equals("")) size += CodedOutputByteBufferNano.computeStringSize(12, contentType);
      if (!this.content.equals("")) size += CodedOutputByteBufferNano.computeStringSize(13, content);
      if (!this.uniqueID.equals("")) size += CodedOutputByteBufferNano.computeStringSize(14, uniqueID);
      if (!this.conversationID.equals("")) size += CodedOutputByteBufferNano.computeStringSize(15, conversationID);
      return size;
    }

    @Override
    public RemoteSyncItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: serverID = input.readInt64(); break;
          case 0x12: clientID = input.readString(); break;
          case 0x1a: account = input.readString(); break;
          case 0x20: source = input.readInt32(); break;
          case 0x28: itemType = input.readInt32(); break;
          case 0x30: itemRead = input.readBool(); break;
          case 0x38: itemDeleted = input.readBool(); break;
          case 0x40: state = input.readInt32(); break;
          case 0x48: clientTimestamp = input.readInt64(); break;
          case 0x52: from = input.readString(); break;
          case 0x5a: to = input.readString(); break;
          case 0x62: contentType = input.readString(); break;
          case 0x6a: content = input.readString(); break;
          case 0x72: uniqueID = input.readString(); break;
          case 0x7a: conversationID = input.readString(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class RemoteSyncItemUpdate extends MessageNano {
    public long serverID;
    public String clientID = "";
    public boolean itemRead;
    public boolean itemDeleted;
    public boolean preexists;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.serverID != 0) output.writeInt64(1, serverID);
      if (!this.clientID.equals("")) output.writeString(2, clientID);
      if (this.itemRead) output.writeBool(3, itemRead);
      if (this.itemDeleted) output.writeBool(4, itemDeleted);
      if (this.preexists) output.writeBool(5, preexists);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.serverID != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, serverID);
      if (!this.clientID.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, clientID);
      if (this.itemRead) size += CodedOutputByteBufferNano.computeBoolSize(3, itemRead);
      if (this.itemDeleted) size += CodedOutputByteBufferNano.computeBoolSize(4, itemDeleted);
      if (this.preexists) size += CodedOutputByteBufferNano.computeBoolSize(5, preexists);
      return size;
    }

    @Override
    public RemoteSyncItemUpdate mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: serverID = input.readInt64(); break;
          case 0x12: clientID = input.readString(); break;
          case 0x18: itemRead = input.readBool(); break;
          case 0x20: itemDeleted = input.readBool(); break;
          case 0x28: preexists = input.readBool(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class RemoteSyncConversationThreadItem extends MessageNano {
    public RemoteSyncItem latestMessage;
    public int totalMessages;
    public int unreadMessages;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (latestMessage != null) output.writeMessage(1, latestMessage);
      if (this.totalMessages != 0) output.writeInt32(2, totalMessages);
      if (this.unreadMessages != 0) output.writeInt32(3, unreadMessages);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (latestMessage != null) size += CodedOutputByteBufferNano.computeMessageSize(1, latestMessage);
      if (this.totalMessages != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, totalMessages);
      if (this.unreadMessages != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, unreadMessages);
      return size;
    }

    @Override
    public RemoteSyncConversationThreadItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: if (latestMessage == null) latestMessage = new RemoteSyncItem(); input.readMessage(latestMessage); break;
          case 0x10: totalMessages = input.readInt32(); break;
          case 0x18: unreadMessages = input.readInt32(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }
  }

  final class RemoteSyncEvents extends MessageNano {
    public int phoneHandle;
    public int remoteSyncHandle;
    public SetAccountsEvent setAccounts;
    public NotificationUpdateEvent notificationUpdate;
    public SyncItemsCompleteEvent syncItemsComplete;
    public UpdateItemCompleteEvent updateItemComplete;
    public FetchRangeCompleteEvent fetchRangeComplete;
    public FetchConversationsCompleteEvent fetchConversationsComplete;
    public ConversationUpdatedEvent conversationUpdated;
    public MessageCountEvent messageCount;
    public OnErrorEvent onError;
    public TimestampDeltaEvent timestampDelta;
    public ConnectionStateEvent connectionState;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.phoneHandle != 0) output.writeInt32(1, phoneHandle);
      if (this.remoteSyncHandle != 0) output.writeInt32(2, remoteSyncHandle);
      if (setAccounts != null) output.writeMessage(3, setAccounts);
      if (notificationUpdate != null) output.writeMessage(4, notificationUpdate);
      if (syncItemsComplete != null) output.writeMessage(5, syncItemsComplete);
      if (updateItemComplete != null) output.writeMessage(6, updateItemComplete);
      if (fetchRangeComplete != null) output.writeMessage(7, fetchRangeComplete);
      if (fetchConversationsComplete != null) output.writeMessage(8, fetchConversationsComplete);
      if (conversationUpdated != null) output.writeMessage(9, conversationUpdated);
      if (messageCount != null) output.writeMessage(10, messageCount);
      if (onError != null) output.writeMessage(11, onError);
      if (timestampDelta != null) output.writeMessage(12, timestampDelta);
      if (connectionState != null) output.writeMessage(13, connectionState);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
      if (this.remoteSyncHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, remoteSyncHandle);
      if (setAccounts != null) size += CodedOutputByteBufferNano.computeMessageSize(3, setAccounts);
      if (notificationUpdate != null) size += CodedOutputByteBufferNano.computeMessageSize(4, notificationUpdate);
      if (syncItemsComplete != null) size += CodedOutputByteBufferNano.computeMessageSize(5, syncItemsComplete);
      if (updateItemComplete != null) size += CodedOutputByteBufferNano.computeMessageSize(6, updateItemComplete);
      if (fetchRangeComplete != null) size += CodedOutputByteBufferNano.computeMessageSize(7, fetchRangeComplete);
      if (fetchConversationsComplete != null) size += CodedOutputByteBufferNano.computeMessageSize(8, fetchConversationsComplete);
      if (conversationUpdated != null) size += CodedOutputByteBufferNano.computeMessageSize(9, conversationUpdated);
      if (messageCount != null) size += CodedOutputByteBufferNano.computeMessageSize(10, messageCount);
      if (onError != null) size += CodedOutputByteBufferNano.computeMessageSize(11, onError);
      if (timestampDelta != null) size += CodedOutputByteBufferNano.computeMessageSize(12, timestampDelta);
      if (connectionState != null) size += CodedOutputByteBufferNano.computeMessageSize(13, connectionState);
      return size;
    }

    @Override
    public RemoteSyncEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0x8: phoneHandle = input.readInt32(); break;
          case 0x10: remoteSyncHandle = input.readInt32(); break;
          case 0x1a: if (setAccounts == null) setAccounts = new SetAccountsEvent(); input.readMessage(setAccounts); break;
          case 0x22: if (notificationUpdate == null) notificationUpdate = new NotificationUpdateEvent(); input.readMessage(notificationUpdate); break;
          case 0x2a: if (syncItemsComplete == null) syncItemsComplete = new SyncItemsCompleteEvent(); input.readMessage(syncItemsComplete); break;
          case 0x32: if (updateItemComplete == null) updateItemComplete = new UpdateItemCompleteEvent(); input.readMessage(updateItemComplete); break;
          case 0x3a: if (fetchRangeComplete == null) fetchRangeComplete = new FetchRangeCompleteEvent(); input.readMessage(fetchRangeComplete); break;
          case 0x42: if (fetchConversationsComplete == null) fetchConversationsComplete = new FetchConversationsCompleteEvent(); input.readMessage(fetchConversationsComplete); break;
          case 0x4a: if (conversationUpdated == null) conversationUpdated = new ConversationUpdatedEvent(); input.readMessage(conversationUpdated); break;
          case 0x52: if (messageCount == null) messageCount = new MessageCountEvent(); input.readMessage(messageCount); break;
          case 0x5a: if (onError == null) onError = new OnErrorEvent(); input.readMessage(onError); break;
          case 0x62: if (timestampDelta == null) timestampDelta = new TimestampDeltaEvent(); input.readMessage(timestampDelta); break;
          case 0x6a: if (connectionState == null) connectionState = new ConnectionStateEvent(); input.readMessage(connectionState); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class SetAccountsEvent extends MessageNano {
      public long requestID;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.requestID != 0) output.writeInt64(1, requestID);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.requestID != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, requestID);
        return size;
      }

      @Override
      public SetAccountsEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: requestID = input.readInt64(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class NotificationUpdateEvent extends MessageNano {
      public RemoteSyncItem[] items = new RemoteSyncItem[0];
      public long revision;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (RemoteSyncItem element : items) if (element != null) output.writeMessage(1, element);
        if (this.revision != 0) output.writeInt64(2, revision);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (RemoteSyncItem element : items) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        if (this.revision != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, revision);
        return size;
      }

      @Override
      public NotificationUpdateEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: items = java.util.Arrays.copyOf(items, items.length + 1); input.readMessage(items[items.length - 1] = new RemoteSyncItem()); break;
            case 0x10: revision = input.readInt64(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class MessageCountEvent extends MessageNano {

      @Override
      public MessageCountEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class FetchRangeCompleteEvent extends MessageNano {
      public RemoteSyncItem[] items = new RemoteSyncItem[0];

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (RemoteSyncItem element : items) if (element != null) output.writeMessage(1, element);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (RemoteSyncItem element : items) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        return size;
      }

      @Override
      public FetchRangeCompleteEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: items = java.util.Arrays.copyOf(items, items.length + 1); input.readMessage(items[items.length - 1] = new RemoteSyncItem()); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class FetchConversationsCompleteEvent extends MessageNano {
      public RemoteSyncConversationThreadItem[] items = new RemoteSyncConversationThreadItem[0];

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        for (RemoteSyncConversationThreadItem element : items) if (element != null) output.writeMessage(1, element);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        for (RemoteSyncConversationThreadItem element : items) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(1, element);
        return size;
      }

      @Override
      public FetchConversationsCompleteEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0xa: items = java.util.Arrays.copyOf(items, items.length + 1); input.readMessage(items[items.length - 1] = new RemoteSyncConversationThreadItem()); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ConversationUpdatedEvent extends MessageNano {
      public long requestID;
      public String conversationID = "";
      public boolean setItemsRead;
      public boolean setItemsDeleted;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.requestID != 0) output.writeInt64(1, requestID);
        if (!this.conversationID.equals("")) output.writeString(2, conversationID);
        if (this.setItemsRead) output.writeBool(3, setItemsRead);
        if (this.setItemsDeleted) output.writeBool(4, setItemsDeleted);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.requestID != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, requestID);
        if (!this.conversationID.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, conversationID);
        if (this.setItemsRead) size += CodedOutputByteBufferNano.computeBoolSize(3, setItemsRead);
        if (this.setItemsDeleted) size += CodedOutputByteBufferNano.computeBoolSize(4, setItemsDeleted);
        return size;
      }

      @Override
      public ConversationUpdatedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: requestID = input.readInt64(); break;
            case 0x12: conversationID = input.readString(); break;
            case 0x18: setItemsRead = input.readBool(); break;
            case 0x20: setItemsDeleted = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SyncItemsCompleteEvent extends MessageNano {
      public long revision;
      public RemoteSyncItemUpdate[] items = new RemoteSyncItemUpdate[0];

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.revision != 0) output.writeInt64(1, revision);
        for (RemoteSyncItemUpdate element : items) if (element != null) output.writeMessage(2, element);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.revision != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, revision);
        for (RemoteSyncItemUpdate element : items) if (element != null) size += CodedOutputByteBufferNano.computeMessageSize(2, element);
        return size;
      }

      @Override
      public SyncItemsCompleteEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: revision = input.readInt64(); break;
            case 0x12: items = java.util.Arrays.copyOf(items, items.length + 1); input.readMessage(items[items.length - 1] = new RemoteSyncItemUpdate()); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class UpdateItemCompleteEvent extends MessageNano {
      public long revision;
      public RemoteSyncItemUpdate delta;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.revision != 0) output.writeInt64(1, revision);
        if (delta != null) output.writeMessage(2, delta);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.revision != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, revision);
        if (delta != null) size += CodedOutputByteBufferNano.computeMessageSize(2, delta);
        return size;
      }

      @Override
      public UpdateItemCompleteEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: revision = input.readInt64(); break;
            case 0x12: if (delta == null) delta = new RemoteSyncItemUpdate(); input.readMessage(delta); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class TimestampDeltaEvent extends MessageNano {
      public long timestampDelta;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.timestampDelta != 0) output.writeInt64(1, timestampDelta);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.timestampDelta != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, timestampDelta);
        return size;
      }

      @Override
      public TimestampDeltaEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: timestampDelta = input.readInt64(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ConnectionStateEvent extends MessageNano {
      public int previousState;
      public int currentState;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.previousState != 0) output.writeInt32(1, previousState);
        if (this.currentState != 0) output.writeInt32(2, currentState);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.previousState != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, previousState);
        if (this.currentState != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, currentState);
        return size;
      }

      @Override
      public ConnectionStateEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: previousState = input.readInt32(); break;
            case 0x10: currentState = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class OnErrorEvent extends MessageNano {
      public long requestID;
      public int errorCode;
      public String errorMessage = "";

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.requestID != 0) output.writeInt64(1, requestID);
        if (this.errorCode != 0) output.writeInt32(2, errorCode);
        if (!this.errorMessage.equals("")) output.writeString(3, errorMessage);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.requestID != 0) size += CodedOutputByteBufferNano.computeInt64Size(1, requestID);
        if (this.errorCode != 0) size += CodedOutputByteBufferNano.computeInt32Size(2, errorCode);
        if (!this.errorMessage.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, errorMessage);
        return size;
      }

      @Override
      public OnErrorEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: requestID = input.readInt64(); break;
            case 0x10: errorCode = input.readInt32(); break;
            case 0x1a: errorMessage = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }

  final class RemoteSyncApi extends MessageNano {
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

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (create != null) output.writeMessage(1, create);
      if (configureSettings != null) output.writeMessage(2, configureSettings);
      if (connect != null) output.writeMessage(3, connect);
      if (disconnect != null) output.writeMessage(4, disconnect);
      if (setAccounts != null) output.writeMessage(5, setAccounts);
      if (syncItem != null) output.writeMessage(6, syncItem);
      if (fetchConversations != null) output.writeMessage(7, fetchConversations);
      if (fetchRangeRevision != null) output.writeMessage(8, fetchRangeRevision);
      if (getMessageCount != null) output.writeMessage(9, getMessageCount);
      if (updateItem != null) output.writeMessage(10, updateItem);
      if (updateConversation != null) output.writeMessage(11, updateConversation);
      if (this.phoneHandle != 0) output.writeInt32(12, phoneHandle);
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (create != null) size += CodedOutputByteBufferNano.computeMessageSize(1, create);
      if (configureSettings != null) size += CodedOutputByteBufferNano.computeMessageSize(2, configureSettings);
      if (connect != null) size += CodedOutputByteBufferNano.computeMessageSize(3, connect);
      if (disconnect != null) size += CodedOutputByteBufferNano.computeMessageSize(4, disconnect);
      if (setAccounts != null) size += CodedOutputByteBufferNano.computeMessageSize(5, setAccounts);
      if (syncItem != null) size += CodedOutputByteBufferNano.computeMessageSize(6, syncItem);
      if (fetchConversations != null) size += CodedOutputByteBufferNano.computeMessageSize(7, fetchConversations);
      if (fetchRangeRevision != null) size += CodedOutputByteBufferNano.computeMessageSize(8, fetchRangeRevision);
      if (getMessageCount != null) size += CodedOutputByteBufferNano.computeMessageSize(9, getMessageCount);
      if (updateItem != null) size += CodedOutputByteBufferNano.computeMessageSize(10, updateItem);
      if (updateConversation != null) size += CodedOutputByteBufferNano.computeMessageSize(11, updateConversation);
      if (this.phoneHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(12, phoneHandle);
      return size;
    }

    @Override
    public RemoteSyncApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0xa: if (create == null) create = new Create(); input.readMessage(create); break;
          case 0x12: if (configureSettings == null) configureSettings = new ConfigureSettings(); input.readMessage(configureSettings); break;
          case 0x1a: if (connect == null) connect = new Connect(); input.readMessage(connect); break;
          case 0x22: if (disconnect == null) disconnect = new Disconnect(); input.readMessage(disconnect); break;
          case 0x2a: if (setAccounts == null) setAccounts = new SetAccounts(); input.readMessage(setAccounts); break;
          case 0x32: if (syncItem == null) syncItem = new SyncItem(); input.readMessage(syncItem); break;
          case 0x3a: if (fetchConversations == null) fetchConversations = new FetchConversations(); input.readMessage(fetchConversations); break;
          case 0x42: if (fetchRangeRevision == null) fetchRangeRevision = new FetchRangeRevision(); input.readMessage(fetchRangeRevision); break;
          case 0x4a: if (getMessageCount == null) getMessageCount = new GetMessageCount(); input.readMessage(getMessageCount); break;
          case 0x52: if (updateItem == null) updateItem = new UpdateItem(); input.readMessage(updateItem); break;
          case 0x5a: if (updateConversation == null) updateConversation = new UpdateConversation(); input.readMessage(updateConversation); break;
          case 0x60: phoneHandle = input.readInt32(); break;
          case 0: return this;
          default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
        }
      }
    }

    public static final class Create extends MessageNano {

      @Override
      public Create mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class ConfigureSettings extends MessageNano {
      public int remoteSyncHandle;
      public RemoteSyncSettings settings;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.remoteSyncHandle != 0) output.writeInt32(1, remoteSyncHandle);
        if (settings != null) output.writeMessage(2, settings);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.remoteSyncHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, remoteSyncHandle);
        if (settings != null) size += CodedOutputByteBufferNano.computeMessageSize(2, settings);
        return size;
      }

      @Override
      public ConfigureSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: remoteSyncHandle = input.readInt32(); break;
            case 0x12: if (settings == null) settings = new RemoteSyncSettings(); input.readMessage(settings); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Connect extends MessageNano {
      public int remoteSyncHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.remoteSyncHandle != 0) output.writeInt32(1, remoteSyncHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.remoteSyncHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, remoteSyncHandle);
        return size;
      }

      @Override
      public Connect mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: remoteSyncHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class Disconnect extends MessageNano {
      public int remoteSyncHandle;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.remoteSyncHandle != 0) output.writeInt32(1, remoteSyncHandle);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.remoteSyncHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, remoteSyncHandle);
        return size;
      }

      @Override
      public Disconnect mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: remoteSyncHandle = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SetAccounts extends MessageNano {
      public int remoteSyncHandle;
      public String[] accounts = WireFormatNano.EMPTY_STRING_ARRAY;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.remoteSyncHandle != 0) output.writeInt32(1, remoteSyncHandle);
        for (String element : accounts) if (element != null) output.writeString(2, element);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.remoteSyncHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, remoteSyncHandle);
        for (String element : accounts) if (element != null) size += CodedOutputByteBufferNano.computeStringSize(2, element);
        return size;
      }

      @Override
      public SetAccounts mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: remoteSyncHandle = input.readInt32(); break;
            case 0x12: accounts = java.util.Arrays.copyOf(accounts, accounts.length + 1); accounts[accounts.length - 1] = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class SyncItem extends MessageNano {
      public int remoteSyncHandle;
      public RemoteSyncItem item;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.remoteSyncHandle != 0) output.writeInt32(1, remoteSyncHandle);
        if (item != null) output.writeMessage(2, item);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.remoteSyncHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, remoteSyncHandle);
        if (item != null) size += CodedOutputByteBufferNano.computeMessageSize(2, item);
        return size;
      }

      @Override
      public SyncItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: remoteSyncHandle = input.readInt32(); break;
            case 0x12: if (item == null) item = new RemoteSyncItem(); input.readMessage(item); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class FetchConversations extends MessageNano {
      public int remoteSyncHandle;
      public long lowestClientCreatedTime;
      public long highestClientCreatedTime;
      public int count;
      public int offset;
      public String[] conversationIds = WireFormatNano.EMPTY_STRING_ARRAY;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.remoteSyncHandle != 0) output.writeInt32(1, remoteSyncHandle);
        if (this.lowestClientCreatedTime != 0) output.writeInt64(2, lowestClientCreatedTime);
        if (this.highestClientCreatedTime != 0) output.writeInt64(3, highestClientCreatedTime);
        if (this.count != 0) output.writeInt32(4, count);
        if (this.offset != 0) output.writeInt32(5, offset);
        for (String element : conversationIds) if (element != null) output.writeString(6, element);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.remoteSyncHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, remoteSyncHandle);
        if (this.lowestClientCreatedTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, lowestClientCreatedTime);
        if (this.highestClientCreatedTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, highestClientCreatedTime);
        if (this.count != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, count);
        if (this.offset != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, offset);
        for (String element : conversationIds) if (element != null) size += CodedOutputByteBufferNano.computeStringSize(6, element);
        return size;
      }

      @Override
      public FetchConversations mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: remoteSyncHandle = input.readInt32(); break;
            case 0x10: lowestClientCreatedTime = input.readInt64(); break;
            case 0x18: highestClientCreatedTime = input.readInt64(); break;
            case 0x20: count = input.readInt32(); break;
            case 0x28: offset = input.readInt32(); break;
            case 0x32: conversationIds = java.util.Arrays.copyOf(conversationIds, conversationIds.length + 1); conversationIds[conversationIds.length - 1] = input.readString(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class FetchRangeRevision extends MessageNano {
      public int remoteSyncHandle;
      public long lowestRevision;
      public long highestRevision;
      public int[] itemTypes = WireFormatNano.EMPTY_INT_ARRAY;
      public String conversationID = "";
      public String account = "";
      public boolean includeDeleted;
      public int count;
      public int offset;
      public boolean ascending;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.remoteSyncHandle != 0) output.writeInt32(1, remoteSyncHandle);
        if (this.lowestRevision != 0) output.writeInt64(2, lowestRevision);
        if (this.highestRevision != 0) output.writeInt64(3, highestRevision);
        for (int element : itemTypes) output.writeInt32(4, element);
        if (!this.conversationID.equals("")) output.writeString(5, conversationID);
        if (!this.account.equals("")) output.writeString(6, account);
        if (this.includeDeleted) output.writeBool(7, includeDeleted);
        if (this.count != 0) output.writeInt32(8, count);
        if (this.offset != 0) output.writeInt32(9, offset);
        if (this.ascending) output.writeBool(10, ascending);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.remoteSyncHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, remoteSyncHandle);
        if (this.lowestRevision != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, lowestRevision);
        if (this.highestRevision != 0) size += CodedOutputByteBufferNano.computeInt64Size(3, highestRevision);
        for (int element : itemTypes) size += CodedOutputByteBufferNano.computeInt32Size(4, element);
        if (!this.conversationID.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, conversationID);
        if (!this.account.equals("")) size += CodedOutputByteBufferNano.computeStringSize(6, account);
        if (this.includeDeleted) size += CodedOutputByteBufferNano.computeBoolSize(7, includeDeleted);
        if (this.count != 0) size += CodedOutputByteBufferNano.computeInt32Size(8, count);
        if (this.offset != 0) size += CodedOutputByteBufferNano.computeInt32Size(9, offset);
        if (this.ascending) size += CodedOutputByteBufferNano.computeBoolSize(10, ascending);
        return size;
      }

      @Override
      public FetchRangeRevision mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: remoteSyncHandle = input.readInt32(); break;
            case 0x10: lowestRevision = input.readInt64(); break;
            case 0x18: highestRevision = input.readInt64(); break;
            case 0x20: itemTypes = java.util.Arrays.copyOf(itemTypes, itemTypes.length + 1); itemTypes[itemTypes.length - 1] = input.readInt32(); break;
            case 0x2a: conversationID = input.readString(); break;
            case 0x32: account = input.readString(); break;
            case 0x38: includeDeleted = input.readBool(); break;
            case 0x40: count = input.readInt32(); break;
            case 0x48: offset = input.readInt32(); break;
            case 0x50: ascending = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class GetMessageCount extends MessageNano {
      public int remoteSyncHandle;
      public String account = "";
      public int[] itemTypes = WireFormatNano.EMPTY_INT_ARRAY;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.remoteSyncHandle != 0) output.writeInt32(1, remoteSyncHandle);
        if (!this.account.equals("")) output.writeString(2, account);
        for (int element : itemTypes) output.writeInt32(3, element);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.remoteSyncHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, remoteSyncHandle);
        if (!this.account.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, account);
        for (int element : itemTypes) size += CodedOutputByteBufferNano.computeInt32Size(3, element);
        return size;
      }

      @Override
      public GetMessageCount mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: remoteSyncHandle = input.readInt32(); break;
            case 0x12: account = input.readString(); break;
            case 0x18: itemTypes = java.util.Arrays.copyOf(itemTypes, itemTypes.length + 1); itemTypes[itemTypes.length - 1] = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class UpdateItem extends MessageNano {
      public int remoteSyncHandle;
      public long serverID;
      public String clientID = "";
      public boolean itemRead;
      public boolean itemDeleted;
      public int state;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.remoteSyncHandle != 0) output.writeInt32(1, remoteSyncHandle);
        if (this.serverID != 0) output.writeInt64(2, serverID);
        if (!this.clientID.equals("")) output.writeString(3, clientID);
        if (this.itemRead) output.writeBool(4, itemRead);
        if (this.itemDeleted) output.writeBool(5, itemDeleted);
        if (this.state != 0) output.writeInt32(6, state);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.remoteSyncHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, remoteSyncHandle);
        if (this.serverID != 0) size += CodedOutputByteBufferNano.computeInt64Size(2, serverID);
        if (!this.clientID.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, clientID);
        if (this.itemRead) size += CodedOutputByteBufferNano.computeBoolSize(4, itemRead);
        if (this.itemDeleted) size += CodedOutputByteBufferNano.computeBoolSize(5, itemDeleted);
        if (this.state != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, state);
        return size;
      }

      @Override
      public UpdateItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: remoteSyncHandle = input.readInt32(); break;
            case 0x10: serverID = input.readInt64(); break;
            case 0x1a: clientID = input.readString(); break;
            case 0x20: itemRead = input.readBool(); break;
            case 0x28: itemDeleted = input.readBool(); break;
            case 0x30: state = input.readInt32(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }

    public static final class UpdateConversation extends MessageNano {
      public int remoteSyncHandle;
      public String account = "";
      public String conversationID = "";
      public long highestClientCreatedTime;
      public boolean setItemsRead;
      public boolean setItemsDeleted;

      @Override
      public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.remoteSyncHandle != 0) output.writeInt32(1, remoteSyncHandle);
        if (!this.account.equals("")) output.writeString(2, account);
        if (!this.conversationID.equals("")) output.writeString(3, conversationID);
        if (this.highestClientCreatedTime != 0) output.writeInt64(4, highestClientCreatedTime);
        if (this.setItemsRead) output.writeBool(5, setItemsRead);
        if (this.setItemsDeleted) output.writeBool(6, setItemsDeleted);
        super.writeTo(output);
      }

      @Override
      protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.remoteSyncHandle != 0) size += CodedOutputByteBufferNano.computeInt32Size(1, remoteSyncHandle);
        if (!this.account.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, account);
        if (!this.conversationID.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, conversationID);
        if (this.highestClientCreatedTime != 0) size += CodedOutputByteBufferNano.computeInt64Size(4, highestClientCreatedTime);
        if (this.setItemsRead) size += CodedOutputByteBufferNano.computeBoolSize(5, setItemsRead);
        if (this.setItemsDeleted) size += CodedOutputByteBufferNano.computeBoolSize(6, setItemsDeleted);
        return size;
      }

      @Override
      public UpdateConversation mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0x8: remoteSyncHandle = input.readInt32(); break;
            case 0x12: account = input.readString(); break;
            case 0x1a: conversationID = input.readString(); break;
            case 0x20: highestClientCreatedTime = input.readInt64(); break;
            case 0x28: setItemsRead = input.readBool(); break;
            case 0x30: setItemsDeleted = input.readBool(); break;
            case 0: return this;
            default: if (!WireFormatNano.parseUnknownField(input, tag)) return this;
          }
        }
      }
    }
  }
}
