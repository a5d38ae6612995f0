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
    public String[] accounts;
    public Websocket.WebSocketSettings wsSettings;

    public RemoteSyncSettings() {
      clear();
    }

    public RemoteSyncSettings clear() {
      password = "";
      accounts = WireFormatNano.EMPTY_STRING_ARRAY;
      wsSettings = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.password.equals("")) {
        output.writeString(1, this.password);
      }
      if (this.accounts != null && this.accounts.length > 0) {
        for (String element : this.accounts) {
          if (element != null) output.writeString(2, element);
        }
      }
      if (this.wsSettings != null) {
        output.writeMessage(3, this.wsSettings);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.password.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.password);
      }
      if (this.accounts != null) {
        for (String element : this.accounts) {
          if (element != null) size += CodedOutputByteBufferNano.computeStringSize(2, element);
        }
      }
      if (this.wsSettings != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(3, this.wsSettings);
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
          case 0x1a:
            if (this.wsSettings == null) {
              this.wsSettings = new Websocket.WebSocketSettings();
            }
            input.readMessage(this.wsSettings);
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


    public RemoteSyncItem() {
      clear();
    }

    public RemoteSyncItem clear() {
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


    public RemoteSyncItemUpdate() {
      clear();
    }

    public RemoteSyncItemUpdate clear() {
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


    public RemoteSyncConversationThreadItem() {
      clear();
    }

    public RemoteSyncConversationThreadItem clear() {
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


      public SetAccountsEvent() {
        clear();
      }

      public SetAccountsEvent clear() {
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


      public NotificationUpdateEvent() {
        clear();
      }

      public NotificationUpdateEvent clear() {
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


      public FetchRangeCompleteEvent() {
        clear();
      }

      public FetchRangeCompleteEvent clear() {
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


      public FetchConversationsCompleteEvent() {
        clear();
      }

      public FetchConversationsCompleteEvent clear() {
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


      public ConversationUpdatedEvent() {
        clear();
      }

      public ConversationUpdatedEvent clear() {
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


      public SyncItemsCompleteEvent() {
        clear();
      }

      public SyncItemsCompleteEvent clear() {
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


      public UpdateItemCompleteEvent() {
        clear();
      }

      public UpdateItemCompleteEvent clear() {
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


      public TimestampDeltaEvent() {
        clear();
      }

      public TimestampDeltaEvent clear() {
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


      public ConnectionStateEvent() {
        clear();
      }

      public ConnectionStateEvent clear() {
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


      public OnErrorEvent() {
        clear();
      }

      public OnErrorEvent clear() {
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
}
