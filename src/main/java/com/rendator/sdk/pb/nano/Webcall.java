/*
 * Defines the protocol-buffer messages, built on the nano runtime, that carry web-call commands,
 * events and conversation state, plus the int constants that their enum-typed fields accept. Every
 * message class follows the same cycle: the constructor calls clear() to set defaults,
 * computeSerializedSize() and writeTo() encode the fields as tagged wire records, and mergeFrom()
 * loops over tags to decode them, skipping any tag it does not know. WebCallApi is the command
 * envelope and WebCallEvents the event envelope; each pairs int handles with nullable sub-messages
 * that are encoded only when set. WebCallState, reached through WebCallApi.GetState.Result and
 * WebCallResult, snapshots a conversation and nests media descriptions, codecs and statistics.
 * Enum-like int fields accept only the listed constants on parse, and any other value leaves the
 * field as it was.
 */
package com.rendator.sdk.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Acts only as a namespace: it declares no methods, just the int constants used as enum values and
 * the nested message classes, which refer to those constants unqualified through the enclosing
 * interface.
 */
public interface Webcall
{

	/** enum values for WebCall */

	final static public int WebCall_MediaDirection_None = 0;
	/**
	 * MediaDirection runs from 0 to 4, with None at 0. MediaInfo.mergeFrom accepts exactly these
	 * five values and silently drops any other number, so a parsed 5 leaves mediaDirection at its
	 * previous setting.
	 */
	final static public int WebCall_MediaDirection_SendReceive = 0x1;
	final static public int WebCall_MediaDirection_SendOnly = 0x2;
	final static public int WebCall_MediaDirection_ReceiveOnly = 0x3;
	final static public int WebCall_MediaDirection_Inactive = 0x4;
	/**
	 * ConversationState values step by 10 from 1000 to 1060, with None at 0. The same eight-value
	 * switch appears in WebCallState, NewConversationEvent, ConversationEndedEvent and
	 * ConversationStateChangedEvent, so a new state has to be added to each of those switches or
	 * it is discarded on parse.
	 */
	final static public int WebCall_ConversationState_None = 0;
	final static public int WebCall_ConversationState_LocalOriginated = 1000;
	final static public int WebCall_ConversationState_RemoteOriginated = 1010;
	final static public int WebCall_ConversationState_RemoteRinging = 1020;
	final static public int WebCall_ConversationState_LocalRinging = 1030;
	final static public int WebCall_ConversationState_Connected = 1040;
	final static public int WebCall_ConversationState_Early = 1050;
	final static public int WebCall_ConversationState_Ended = 1060;
	/**
	 * ConversationType uses 1200 to 1230 and has no zero member. The messages that carry it clear
	 * it to Incoming (1200), so a type missing from the bytes reads as Incoming. The filters in
	 * WebCallState and NewConversationEvent list exactly these four values.
	 */
	final static public int WebCall_ConversationType_Incoming = 1200;
	final static public int WebCall_ConversationType_Outgoing = 1210;
	final static public int WebCall_ConversationType_IncomingJoinRequest = 1220;
	final static public int WebCall_ConversationType_IncomingTransferRequest = 1230;
	/**
	 * EndReason values 1100 to 1140 lie between the state and type ranges. Unknown (1100) is the
	 * cleared default in WebCallState and ConversationEndedEvent, and both classes accept exactly
	 * these five numbers on parse.
	 */
	final static public int WebCall_ConversationEndReason_Unknown = 1100;
	final static public int WebCall_ConversationEndReason_UserTerminatedLocally = 1110;
	final static public int WebCall_ConversationEndReason_UserTerminatedRemotely = 1120;
	final static public int WebCall_ConversationEndReason_ServerError = 1130;
	final static public int WebCall_ConversationEndReason_ServerRejected = 1140;
	/**
	 * TransferProgressEventType runs from 1300 to 1340 in steps of 10. TransferProgressEvent
	 * starts at Trying and keeps its current value when a parsed number is outside this set.
	 */
	final static public int WebCall_TransferProgressEventType_Trying = 1300;
	final static public int WebCall_TransferProgressEventType_Ringing = 1310;
	final static public int WebCall_TransferProgressEventType_Connected = 1320;
	final static public int WebCall_TransferProgressEventType_Redirected = 1330;
	final static public int WebCall_TransferProgressEventType_Failed = 1340;
	/**
	 * The MediaEncryptionOptions values are the powers of two 1, 2 and 4, but
	 * WebCall_MediaEncryptionOptions.mergeFrom matches only these exact numbers. A combined value
	 * such as 3 (1 | 2) is read and then discarded, and the previous mode stays in place.
	 */
	final static public int WebCall_MediaEncryptionOptions_Unencrypted = 0x1;
	final static public int WebCall_MediaEncryptionOptions_SRTP_SDES_Encrypted = 0x2;
	final static public int WebCall_MediaEncryptionOptions_SRTP_DTLS_Encrypted = 0x4;
	final static public int WebCall_HoldMode_RFC3264 = 1;
	final static public int WebCall_HoldMode_RFC2543 = 2;
	/**
	 * MediaType has the values 1 and 2 and no zero member. MediaInfo and SetMediaEnabled both
	 * clear to Audio, so 0 never appears as a mediaType after clear() or a successful parse.
	 */
	final static public int WebCall_MediaType_Audio = 0x1;
	final static public int WebCall_MediaType_Video = 0x2;
	/**
	 * DtmfMode runs from 1 to 3. SetDtmfMode defaults to RFC2833 and accepts only these three
	 * numbers when parsing.
	 */
	final static public int WebCall_DtmfMode_RFC2833 = 1;
	final static public int WebCall_DtmfMode_InBand = 2;
	final static public int WebCall_DtmfMode_SIP_INFO = 3;
	/**
	 * NatTraversalMode runs from 0 to 3, with None at 0. WebCallSettings omits the field when it
	 * holds None and relies on the reader's cleared default of 0 to restore it.
	 */
	final static public int WebCall_NatTraversalMode_None = 0;
	final static public int WebCall_NatTraversalMode_Auto = 1;
	final static public int WebCall_NatTraversalMode_STUN = 2;
	final static public int WebCall_NatTraversalMode_TURN = 3;


	/**
	 * Describes one audio codec with a name and five int32 values. All six fields are written
	 * unconditionally, even when zero or empty, so the encoded form always carries the same set of
	 * tags and its size depends only on the magnitude of the numbers and the length of the name.
	 * Field numbers follow declaration order: pltype is field 1 and plname is field 2.
	 */
	final static public class WebCall_AudioCodec extends MessageNano {
		/**
		 * Holds the zero-length array returned by emptyArray(). It is volatile so that the
		 * double-checked initialisation publishes a fully constructed array to every thread that
		 * sees it as non-null.
		 */
		private static volatile WebCall_AudioCodec _emptyArray[];

		public int pltype;
		public String plname;
		public int plfreq;
		public int pacsize;
		public int channels;
		public int rate;

		/**
		 * Returns one shared, lazily created empty array. The first, unsynchronised null test
		 * keeps later calls lock-free, and the second test inside the lock stops two racing
		 * threads from each assigning a different array. Every class here uses the same
		 * InternalNano lock object, so all of these first-time initialisations are serialised
		 * against one another.
		 */
		public static WebCall_AudioCodec[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new WebCall_AudioCodec[0];
					}
				}
			}
			return _emptyArray;
		}

		/**
		 * Delegates to clear() so a new object starts with the defaults clear() defines, notably
		 * plname as an empty string rather than Java's null.
		 */
		public WebCall_AudioCodec() {
			super();
			clear();
		}

		/**
		 * Restores the defaults in place and returns this for chaining. Setting cachedSize to -1
		 * marks the size cached by MessageNano.getSerializedSize() as stale, so the next
		 * serialization measures again instead of reusing a length taken before the reset.
		 */
		public WebCall_AudioCodec clear() {
			pltype = 0;
			plname = "";
			plfreq = 0;
			pacsize = 0;
			channels = 0;
			rate = 0;
			cachedSize = -1;
			return this;
		}

		/**
		 * Writes fields 1 to 6 in number order, then calls the base writeTo, which writes nothing
		 * in MessageNano. With every field at its default the output is 12 bytes: five int fields
		 * at one tag byte plus one value byte each, and the empty name as one tag byte plus a zero
		 * length byte.
		 */
		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			output.writeInt32(1, pltype);
			output.writeString(2, plname);
			output.writeInt32(3, plfreq);
			output.writeInt32(4, pacsize);
			output.writeInt32(5, channels);
			output.writeInt32(6, rate);
			super.writeTo(output);
		}

		/**
		 * Adds one term for each field that writeTo writes, with matching numbers and types. The
		 * total sets the buffer size in toByteArray and becomes the length prefix when this codec
		 * is nested, so a field written but not counted here would break the output. A negative
		 * int32 is sign-extended to ten varint bytes; for example, pltype = -1 alone costs 11
		 * bytes.
		 */
		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += CodedOutputByteBufferNano.computeInt32Size(1, pltype);
			size += CodedOutputByteBufferNano.computeStringSize(2, plname);
			size += CodedOutputByteBufferNano.computeInt32Size(3, plfreq);
			size += CodedOutputByteBufferNano.computeInt32Size(4, pacsize);
			size += CodedOutputByteBufferNano.computeInt32Size(5, channels);
			size += CodedOutputByteBufferNano.computeInt32Size(6, rate);
			return size;
		}

		/**
		 * Loops until readTag() returns 0 at the end of the input or of the enclosing length
		 * limit. Each tag is (field number << 3) | wire type, so 8 is field 1 as a varint and 18
		 * is field 2 length-delimited. A field seen twice keeps the last value, and fields missing
		 * from the bytes keep whatever this object already held, so merging into a reused object
		 * mixes old and new data unless clear() is called first.
		 */
		@Override
		public WebCall_AudioCodec mergeFrom(CodedInputByteBufferNano input) throws IOException {
			int tag;
			while ((tag = input.readTag()) != 0) {
				switch (tag) {
					// Reads tag 8, field 1, as a plain varint without any range check, so any
					// int32 payload type is stored as it arrives.
					case 8: {
						pltype = input.readInt32();
						break;
					}
					// Tag 18 is field 2 with wire type 2: a varint length followed by the UTF-8
					// bytes of the name.
					case 18: {
						plname = input.readString();
						break;
					}
					case 24: {
						plfreq = input.readInt32();
						break;
					}
					case 32: {
						pacsize = input.readInt32();
						break;
					}
					case 40: {
						channels = input.readInt32();
						break;
					}
					case 48: {
						rate = input.readInt32();
						break;
					}
					// Skips unrecognised fields without storing them, so they disappear if the
					// object is serialized again. parseUnknownField returns false only for an
					// end-group tag, and that ends this message early without consuming more
					// input.
					default: {
						if (!WireFormatNano.parseUnknownField(input, tag)) {
							return this;
						}
					}
				}
			}
			return this;
		}

		/**
		 * Builds a fresh codec from a complete buffer through MessageNano.mergeFrom, which throws
		 * InvalidProtocolBufferNanoException when the bytes are malformed.
		 */
		public static WebCall_AudioCodec parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new WebCall_AudioCodec(), data);
		}

		/**
		 * Reads from an already open stream until it ends, so the caller must bound the stream if
		 * other data follows the codec. readMessage does this for nested codecs by pushing a
		 * length limit before the parse.
		 */
		public static WebCall_AudioCodec parseFrom(CodedInputByteBufferNano input) throws IOException {
			return new WebCall_AudioCodec().mergeFrom(input);
		}
	}

	/**
	 * POJO(Plain Old Java Object) class of WebCallSettings
	 */
	final static public class WebCall_WebCallSettings extends MessageNano {
		/**
		 * Holds a session name and a NAT traversal choice. Unlike most messages here, writeTo and
		 * computeSerializedSize skip every field that holds its default ("" or 0), so an
		 * all-default settings object encodes to no bytes of its own, and parsing that back
		 * restores the same defaults through clear().
		 */
		private static volatile WebCall_WebCallSettings _emptyArray[];

		public String sessionName;
		public int natTraversalMode;
		public String natTraversalServer;

		public static WebCall_WebCallSettings[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new WebCall_WebCallSettings[0];
					}
				}
			}
			return _emptyArray;
		}

		public WebCall_WebCallSettings() {
			super();
			clear();
		}

		/**
		 * The writers call equals on both strings, so they must stay non-null; a null value would
		 * throw NullPointerException during sizing or writing.
		 */
		public WebCall_WebCallSettings clear() {
			sessionName = "";
			natTraversalMode = 0;
			natTraversalServer = "";
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			// Skipping the empty name saves two bytes, the tag and a zero length. The reader's
			// cleared value of "" makes the omission invisible after a round trip.
			if (!this.sessionName.equals("")) {
				output.writeString(1, sessionName);
			}
			// Zero is WebCall_NatTraversalMode_None, so None is never written. Any other mode, for
			// example TURN (3), costs two bytes.
			if (natTraversalMode != 0) {
				output.writeInt32(2, natTraversalMode);
			}
			if (!this.natTraversalServer.equals("")) {
				output.writeString(3, natTraversalServer);
			}
			super.writeTo(output);
		}

		/**
		 * Applies the same default checks as writeTo, in the same order. The two methods must stay
		 * in step, because the computed size is what the output buffer and any enclosing length
		 * prefix are built from.
		 */
		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (!this.sessionName.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, sessionName);
			}
			if (natTraversalMode != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(2, natTraversalMode);
			}
			if (!this.natTraversalServer.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(3, natTraversalServer);
			}
			return size;
		}

		@Override
		public WebCall_WebCallSettings mergeFrom(CodedInputByteBufferNano input) throws IOException {
			int tag;
			while ((tag = input.readTag()) != 0) {
				switch (tag) {
					// Tag 10 is field 1, length-delimited: the session name.
					case 10: {
						sessionName = input.readString();
						break;
					}
					// Reads the varint first, so the stream moves past it even when the value is
					// then rejected; only the four NatTraversalMode values are stored. A value of
					// 9, for instance, is consumed and ignored, and natTraversalMode keeps its
					// previous value.
					case 16: {
						int tmp = input.readInt32();
						switch (tmp) {
							case WebCall_NatTraversalMode_None:
							case WebCall_NatTraversalMode_Auto:
							case WebCall_NatTraversalMode_STUN:
							case WebCall_NatTraversalMode_TURN: {
								natTraversalMode = tmp;
								break;
							}
						}
						break;
					}
					case 26: {
						natTraversalServer = input.readString();
						break;
					}
					default: {
						if (!WireFormatNano.parseUnknownField(input, tag)) {
							return this;
						}
					}
				}
			}
			return this;
		}

		/**
		 * Parses a complete buffer into new settings. An empty array yields an all-default object,
		 * because readTag returns 0 at once.
		 */
		public static WebCall_WebCallSettings parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new WebCall_WebCallSettings(), data);
		}

		public static WebCall_WebCallSettings parseFrom(CodedInputByteBufferNano input) throws IOException {
			return new WebCall_WebCallSettings().mergeFrom(input);
		}
	}

	/**
	 * POJO(Plain Old Java Object) class of MediaInfo
	 */
	final static public class WebCall_MediaInfo extends MessageNano {
		/**
		 * Describes one media stream. mediaType and mediaDirection are always written; the
		 * encryption options and the two codec messages are written only when non-null, so null is
		 * how a missing description is represented. Nothing ties the codec fields to mediaType: an
		 * entry may hold an audioCodec, a videoCodec, both or neither, whatever its type.
		 */
		private static volatile WebCall_MediaInfo _emptyArray[];

		public int mediaType;
		public int mediaDirection;
		public WebCall_MediaEncryptionOptions mediaEncryptionOptions;
		public WebCall_AudioCodec audioCodec;
		public WebCall_VideoCodec videoCodec;

		/**
		 * Used by clear() in WebCallState, NewConversationEvent and the two media-change events,
		 * so all of those lists start out sharing this single zero-length instance.
		 */
		public static WebCall_MediaInfo[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new WebCall_MediaInfo[0];
					}
				}
			}
			return _emptyArray;
		}

		public WebCall_MediaInfo() {
			super();
			clear();
		}

		/**
		 * mediaType resets to Audio (1) rather than 0 because 0 is not a MediaType value, while
		 * mediaDirection resets to None, which is 0. The nested messages are set to null rather
		 * than cleared in place, so whatever objects they pointed to are left untouched.
		 */
		public WebCall_MediaInfo clear() {
			mediaType = WebCall_MediaType_Audio;
			mediaDirection = WebCall_MediaDirection_None;
			mediaEncryptionOptions = null;
			audioCodec = null;
			videoCodec = null;
			cachedSize = -1;
			return this;
		}

		/**
		 * Nested messages go out through writeMessage, which writes the tag, a varint length and
		 * then the nested body. The length is the size cached while measuring, so changing a
		 * nested message between measuring and writing would leave a wrong length prefix.
		 */
		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			output.writeInt32(1, mediaType);
			output.writeInt32(2, mediaDirection);
			if (mediaEncryptionOptions != null) {
				output.writeMessage(3, mediaEncryptionOptions);
			}
			if (audioCodec != null) {
				output.writeMessage(4, audioCodec);
			}
			if (videoCodec != null) {
				output.writeMessage(5, videoCodec);
			}
			super.writeTo(output);
		}

		/**
		 * Each present nested message is measured through computeMessageSize, which calls its
		 * getSerializedSize and caches the value that writeMessage later reuses as the length
		 * prefix.
		 */
		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size  += CodedOutputByteBufferNano.computeInt32Size(1, mediaType);
			size  += CodedOutputByteBufferNano.computeInt32Size(2, mediaDirection);
			if (mediaEncryptionOptions != null) {
				size  += CodedOutputByteBufferNano.computeMessageSize(3, mediaEncryptionOptions);
			}
			if (audioCodec != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(4, audioCodec);
			}
			if (videoCodec != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(5, videoCodec);
			}
			return size;
		}

		@Override
		public WebCall_MediaInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
			int tag;
			while ((tag = input.readTag()) != 0) {
				switch (tag) {
					// Accepts only Audio (1) and Video (2). A value such as 3 is read and dropped,
					// leaving mediaType as it was, which is Audio after clear().
					case 8: {
						int tmp = input.readInt32();
						switch (tmp) {
							case WebCall_MediaType_Audio:
							case WebCall_MediaType_Video: {
								mediaType = tmp;
								break;
							}
						}
						break;
					}
					// Accepts the five MediaDirection values 0 to 4. Because None is 0 and writeTo
					// always writes field 2, an explicit None from a sender overwrites an earlier
					// direction when merging.
					case 16: {
						int tmp = input.readInt32();
						switch (tmp) {
							case WebCall_MediaDirection_None:
							case WebCall_MediaDirection_SendReceive:
							case WebCall_MediaDirection_SendOnly:
							case WebCall_MediaDirection_ReceiveOnly:
							case WebCall_MediaDirection_Inactive: {
								mediaDirection = tmp;
								break;
							}
						}
						break;
					}
					// Tag 26 is field 3, length-delimited. An existing options object is reused,
					// so a second field-3 record merges into the first instead of replacing it;
					// readMessage limits the nested parse to the record's length.
					case 26: {
						if (mediaEncryptionOptions == null) mediaEncryptionOptions = new WebCall_MediaEncryptionOptions();
						input.readMessage(mediaEncryptionOptions);
						break;
					}
					// The same reuse rule applies to the audio codec: repeated records merge, and
					// later scalar values override earlier ones.
					case 34: {
						if (audioCodec == null) audioCodec = new WebCall_AudioCodec();
						input.readMessage(audioCodec);
						break;
					}
					case 42: {
						if (videoCodec == null) videoCodec = new WebCall_VideoCodec();
						input.readMessage(videoCodec);
						break;
					}
					default: {
						if (!WireFormatNano.parseUnknownField(input, tag)) {
							return this;
						}
					}
				}
			}
			return this;
		}

		/**
		 * Parses a standalone MediaInfo. Entries inside a repeated list are instead created and
		 * filled by the mergeFrom of the message that owns the list.
		 */
		public static WebCall_MediaInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new WebCall_MediaInfo(), data);
		}

		public static WebCall_MediaInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
			return new WebCall_MediaInfo().mergeFrom(input);
		}
	}

	/**
	 * Wraps a single encryption mode in its own message, so MediaInfo can leave it out entirely by
	 * holding null. When present, the mode is always written, and a fresh object reports
	 * Unencrypted (1).
	 */
	final static public class WebCall_MediaEncryptionOptions extends MessageNano {
		private static volatile WebCall_MediaEncryptionOptions _emptyArray[];

		public int mediaEncryptionMode;

		public static WebCall_MediaEncryptionOptions[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new WebCall_MediaEncryptionOptions[0];
					}
				}
			}
			return _emptyArray;
		}

		public WebCall_MediaEncryptionOptions() {
			super();
			clear();
		}

		public WebCall_MediaEncryptionOptions clear() {
			mediaEncryptionMode = WebCall_MediaEncryptionOptions_Unencrypted;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			// Written unconditionally, so even Unencrypted costs two bytes inside the enclosing
			// record.
			output.writeInt32(1, mediaEncryptionMode);
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += CodedOutputByteBufferNano.computeInt32Size(1, mediaEncryptionMode);
			return size;
		}

		@Override
		public WebCall_MediaEncryptionOptions mergeFrom(CodedInputByteBufferNano input) throws IOException {
			int tag;
			while ((tag = input.readTag()) != 0) {
				switch (tag) {
					// Stores only the three single values 1, 2 and 4. Any other varint, including
					// an OR of two modes, is consumed and ignored.
					case 8: {
						int tmp = input.readInt32();
						switch (tmp) {
							case WebCall_MediaEncryptionOptions_Unencrypted:
							case WebCall_MediaEncryptionOptions_SRTP_SDES_Encrypted:
							case WebCall_MediaEncryptionOptions_SRTP_DTLS_Encrypted: {
								mediaEncryptionMode = tmp;
								break;
							}
						}
						break;
					}
					default: {
						if (!WireFormatNano.parseUnknownField(input, tag)) {
							return this;
						}
					}
				}
			}
			return this;
		}

		public static WebCall_MediaEncryptionOptions parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new WebCall_MediaEncryptionOptions(), data);
		}

		public static WebCall_MediaEncryptionOptions parseFrom(CodedInputByteBufferNano input) throws IOException {
			return new WebCall_MediaEncryptionOptions().mergeFrom(input);
		}
	}

	/**
	 * Describes one video codec: a name, a payload type, a frame size, three bitrates and a
	 * frame-rate cap, all written unconditionally. The numbering differs from AudioCodec: here
	 * plname is field 1 and pltype is field 2, the reverse of the audio message, so code that
	 * handles both must not assume shared field numbers.
	 */
	final static public class WebCall_VideoCodec extends MessageNano {
		private static volatile WebCall_VideoCodec _emptyArray[];

		public String plname;
		public int pltype;
		public int width;
		public int height;
		public int startBitrate;
		public int maxBitrate;
		public int minBitrate;
		public int maxFramerate;

		public static WebCall_VideoCodec[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new WebCall_VideoCodec[0];
					}
				}
			}
			return _emptyArray;
		}

		public WebCall_VideoCodec() {
			super();
			clear();
		}

		public WebCall_VideoCodec clear() {
			plname = "";
			pltype = 0;
			width = 0;
			height = 0;
			startBitrate = 0;
			maxBitrate = 0;
			minBitrate = 0;
			maxFramerate = 0;
			cachedSize = -1;
			return this;
		}

		/**
		 * Writes fields 1 to 8 in order. An all-default codec encodes to 16 bytes: two for the
		 * empty name and two for each of the seven zero ints. A width of 1920 needs a two-byte
		 * varint, so that field takes three bytes.
		 */
		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			output.writeString(1, plname);
			output.writeInt32(2, pltype);
			output.writeInt32(3, width);
			output.writeInt32(4, height);
			output.writeInt32(5, startBitrate);
			output.writeInt32(6, maxBitrate);
			output.writeInt32(7, minBitrate);
			output.writeInt32(8, maxFramerate);
			super.writeTo(output);
		}

		/**
		 * Mirrors writeTo term for term. The two field lists must match, or the enclosing length
		 * prefix and the buffer size will disagree with the bytes written.
		 */
		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += CodedOutputByteBufferNano.computeStringSize(1, plname);
			size += CodedOutputByteBufferNano.computeInt32Size(2, pltype);
			size += CodedOutputByteBufferNano.computeInt32Size(3, width);
			size += CodedOutputByteBufferNano.computeInt32Size(4, height);
			size += CodedOutputByteBufferNano.computeInt32Size(5, startBitrate);
			size += CodedOutputByteBufferNano.computeInt32Size(6, maxBitrate);
			size += CodedOutputByteBufferNano.computeInt32Size(7, minBitrate);
			size += CodedOutputByteBufferNano.computeInt32Size(8, maxFramerate);
			return size;
		}

		/**
		 * Every int uses wire type 0, so its tag is the field number shifted left by 3: 16 for
		 * pltype up to 64 for maxFramerate, plus 10 for the length-delimited name. No range checks
		 * are applied, so negative sizes or bitrates are stored as read.
		 */
		@Override
		public WebCall_VideoCodec mergeFrom(CodedInputByteBufferNano input) throws IOException {
			int tag;
			while ((tag = input.readTag()) != 0) {
				switch (tag) {
					case 10: {
						plname = input.readString();
						break;
					}
					case 16: {
						pltype = input.readInt32();
						break;
					}
					case 24: {
						width = input.readInt32();
						break;
					}
					case 32: {
						height = input.readInt32();
						break;
					}
					case 40: {
						startBitrate = input.readInt32();
						break;
					}
					case 48: {
						maxBitrate = input.readInt32();
						break;
					}
					case 56: {
						minBitrate = input.readInt32();
						break;
					}
					case 64: {
						maxFramerate = input.readInt32();
						break;
					}
					default: {
						if (!WireFormatNano.parseUnknownField(input, tag)) {
							return this;
						}
					}
				}
			}
			return this;
		}

		public static WebCall_VideoCodec parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new WebCall_VideoCodec(), data);
		}

		public static WebCall_VideoCodec parseFrom(CodedInputByteBufferNano input) throws IOException {
			return new WebCall_VideoCodec().mergeFrom(input);
		}
	}

	/**
	 * Holds per-channel statistics for a conversation as two repeated lists, audio then video.
	 * Empty lists cost nothing on the wire, and null entries in either array are skipped when
	 * writing, so a decoded copy can be shorter than the array that was serialized.
	 */
	final static public class WebCall_ConversationStatistics extends MessageNano {
		private static volatile WebCall_ConversationStatistics _emptyArray[];

		/**
		 * Not null after clear(); the writers also accept null and treat it as an empty list.
		 */
		public WebCall_ConversationStatistics.AudioStatistics audioChannels[];
		public WebCall_ConversationStatistics.VideoStatistics videoChannels[];

		public static WebCall_ConversationStatistics[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new WebCall_ConversationStatistics[0];
					}
				}
			}
			return _emptyArray;
		}

		public WebCall_ConversationStatistics() {
			super();
			clear();
		}

		/**
		 * Points both lists at the shared zero-length arrays. mergeFrom builds a new array for
		 * every run it reads instead of writing into the current one, so the shared instances are
		 * never modified.
		 */
		public WebCall_ConversationStatistics clear() {
			audioChannels = WebCall_ConversationStatistics.AudioStatistics.emptyArray();
			videoChannels = WebCall_ConversationStatistics.VideoStatistics.emptyArray();
			cachedSize = -1;
			return this;
		}

		/**
		 * Each element becomes its own field-1 (audio) or field-2 (video) record, so three audio
		 * channels produce three separately tagged records. All audio records come before all
		 * video records.
		 */
		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			if (audioChannels != null && audioChannels.length > 0) {
				for (int i = 0; i < audioChannels.length; i++) {
					WebCall_ConversationStatistics.AudioStatistics element = audioChannels[i];
					if (element != null) {
						output.writeMessage(1, element);
					}
				}
			}
			if (videoChannels != null && videoChannels.length > 0) {
				for (int i = 0; i < videoChannels.length; i++) {
					WebCall_ConversationStatistics.VideoStatistics element = videoChannels[i];
					if (element != null) {
						output.writeMessage(2, element);
					}
				}
			}
			super.writeTo(output);
		}

		/**
		 * Loops over the same elements with the same null checks as writeTo, so the skipped nulls
		 * are left out of the size as well.
		 */
		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (audioChannels != null && audioChannels.length > 0) {
				for (int i = 0; i < audioChannels.length; i++) {
					WebCall_ConversationStatistics.AudioStatistics element = audioChannels[i];
					if (element != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(1, element);
					}
				}
			}
			if (videoChannels != null && videoChannels.length > 0) {
				for (int i = 0; i < videoChannels.length; i++) {
					WebCall_ConversationStatistics.VideoStatistics element = videoChannels[i];
					if (element != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(2, element);
					}
				}
			}
			return size;
		}

		@Override
		public WebCall_ConversationStatistics mergeFrom(CodedInputByteBufferNano input) throws IOException {
			int tag;
			while ((tag = input.readTag()) != 0) {
				switch (tag) {
					// getRepeatedFieldArrayLength looks ahead, counts how many consecutive field-1
					// records start here (including the current one) and then rewinds the stream,
					// so the array grows once per run rather than once per element.
					case 10: {
						int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
						// Keeps existing entries and appends the new ones. With two channels
						// already held and a run of three records, newArray has five slots: slots
						// 2 and 3 are filled inside the loop and slot 4 after it.
						int i = (audioChannels == null) ? 0 : audioChannels.length;
						WebCall_ConversationStatistics.AudioStatistics newArray[] = new WebCall_ConversationStatistics.AudioStatistics[i + arrayLength];
						if (i != 0) {
							System.arraycopy(audioChannels, 0, newArray, 0, i);
						}
						// Inside the loop, readTag consumes the tag of the next record in the run,
						// already known to be 10 from the look-ahead. The last record is read
						// after the loop without that extra readTag, so the outer while loop is
						// what reads the tag that follows the run.
						for (; i < newArray.length - 1; ++i) {
							newArray[i] = new WebCall_ConversationStatistics.AudioStatistics();
							input.readMessage(newArray[i]);
							input.readTag();
						}
						newArray[i] = new WebCall_ConversationStatistics.AudioStatistics();
						input.readMessage(newArray[i]);
						// Replaces the field only after the whole run has been read; if a nested
						// parse throws partway, the old array is still in place.
						audioChannels = newArray;
						break;
					}
					// Uses the same run-based append for video channels on field 2 (tag 18). Audio
					// and video runs may interleave, and each run appends to its own list.
					case 18: {
						int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
						int i = (videoChannels == null) ? 0 : videoChannels.length;
						WebCall_ConversationStatistics.VideoStatistics newArray[] = new WebCall_ConversationStatistics.VideoStatistics[i + arrayLength];
						if (i != 0) {
							System.arraycopy(videoChannels, 0, newArray, 0, i);
						}
						for (; i < newArray.length - 1; ++i) {
							newArray[i] = new WebCall_ConversationStatistics.VideoStatistics();
							input.readMessage(newArray[i]);
							input.readTag();
						}
						newArray[i] = new WebCall_ConversationStatistics.VideoStatistics();
						input.readMessage(newArray[i]);
						videoChannels = newArray;
						break;
					}
					default: {
						if (!WireFormatNano.parseUnknownField(input, tag)) {
							return this;
						}
					}
				}
			}
			return this;
		}

		public static WebCall_ConversationStatistics parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new WebCall_ConversationStatistics(), data);
		}

		public static WebCall_ConversationStatistics parseFrom(CodedInputByteBufferNano input) throws IOException {
			return new WebCall_ConversationStatistics().mergeFrom(input);
		}

		/**
		 * Holds the counters for one audio channel plus an optional codec. Every counter is
		 * written, even at zero, so with codec null the message is 24 bytes: twelve int fields
		 * whose tags (fields 2 to 13) and zero values each fit in one byte.
		 */
		final static public class AudioStatistics extends MessageNano {
			private static volatile WebCall_ConversationStatistics.AudioStatistics _emptyArray[];

			public WebCall_AudioCodec codec;
			public int fractionLost;
			public int cumulativeLost;
			public int extendedMax;
			public int jitterSamples;
			public int rttMs;
			public int bytesSent;
			public int packetsSent;
			public int bytesReceived;
			public int packetsReceived;
			public int maxJitterMs;
			public int averageJitterMs;
			public int discardedPackets;

			/**
			 * Supplies the initial audioChannels array in ConversationStatistics.clear().
			 */
			public static AudioStatistics[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new AudioStatistics[0];
						}
					}
				}
				return _emptyArray;
			}

			public AudioStatistics() {
				super();
				clear();
			}

			public AudioStatistics clear() {
				codec = null;
				fractionLost = 0;
				cumulativeLost = 0;
				extendedMax = 0;
				jitterSamples = 0;
				rttMs = 0;
				bytesSent = 0;
				packetsSent = 0;
				bytesReceived = 0;
				packetsReceived = 0;
				maxJitterMs = 0;
				averageJitterMs = 0;
				discardedPackets = 0;
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				// The codec is the only optional part. When present it is written first, as field
				// 1, with its length taken from the size cached while measuring.
				if (codec != null) {
					output.writeMessage(1, codec);
				}
				output.writeInt32(2, fractionLost);
				output.writeInt32(3, cumulativeLost);
				output.writeInt32(4, extendedMax);
				output.writeInt32(5, jitterSamples);
				output.writeInt32(6, rttMs);
				output.writeInt32(7, bytesSent);
				output.writeInt32(8, packetsSent);
				output.writeInt32(9, bytesReceived);
				output.writeInt32(10, packetsReceived);
				output.writeInt32(11, maxJitterMs);
				output.writeInt32(12, averageJitterMs);
				output.writeInt32(13, discardedPackets);
				super.writeTo(output);
			}

			/**
			 * Matches writeTo field for field. The counters are int32, so a byte count above
			 * 2147483647 cannot be represented, and a negative value takes ten varint bytes.
			 */
			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				if (codec != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(1, codec);
				}
				size  += CodedOutputByteBufferNano.computeInt32Size(2, fractionLost);
				size  += CodedOutputByteBufferNano.computeInt32Size(3, cumulativeLost);
				size  += CodedOutputByteBufferNano.computeInt32Size(4, extendedMax);
				size  += CodedOutputByteBufferNano.computeInt32Size(5, jitterSamples);
				size  += CodedOutputByteBufferNano.computeInt32Size(6, rttMs);
				size  += CodedOutputByteBufferNano.computeInt32Size(7, bytesSent);
				size  += CodedOutputByteBufferNano.computeInt32Size(8, packetsSent);
				size  += CodedOutputByteBufferNano.computeInt32Size(9, bytesReceived);
				size  += CodedOutputByteBufferNano.computeInt32Size(10, packetsReceived);
				size  += CodedOutputByteBufferNano.computeInt32Size(11, maxJitterMs);
				size  += CodedOutputByteBufferNano.computeInt32Size(12, averageJitterMs);
				size  += CodedOutputByteBufferNano.computeInt32Size(13, discardedPackets);
				return size;
			}

			/**
			 * Codec records merge into an existing codec object. Every other tag, from 16 (field
			 * 2) to 104 (field 13), overwrites one counter without validation, and a counter
			 * missing from the bytes keeps its previous value.
			 */
			@Override
			public WebCall_ConversationStatistics.AudioStatistics mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 10: {
							if (codec == null) codec = new WebCall_AudioCodec();
							input.readMessage(codec);
							break;
						}
						case 16: {
							fractionLost = input.readInt32();
							break;
						}
						case 24: {
							cumulativeLost = input.readInt32();
							break;
						}
						case 32: {
							extendedMax = input.readInt32();
							break;
						}
						case 40: {
							jitterSamples = input.readInt32();
							break;
						}
						case 48: {
							rttMs = input.readInt32();
							break;
						}
						case 56: {
							bytesSent = input.readInt32();
							break;
						}
						case 64: {
							packetsSent = input.readInt32();
							break;
						}
						case 72: {
							bytesReceived = input.readInt32();
							break;
						}
						case 80: {
							packetsReceived = input.readInt32();
							break;
						}
						case 88: {
							maxJitterMs = input.readInt32();
							break;
						}
						case 96:
							averageJitterMs = input.readInt32();
							break;
						case 104: {
							discardedPackets = input.readInt32();
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static WebCall_ConversationStatistics.AudioStatistics parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCall_ConversationStatistics.AudioStatistics(), data);
			}

			public static WebCall_ConversationStatistics.AudioStatistics parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCall_ConversationStatistics.AudioStatistics().mergeFrom(input);
			}
		}

		/**
		 * Holds the counters for one video channel: send and receive totals, incoming and outgoing
		 * loss and jitter figures, four sent-bitrate values and an optional codec. All eighteen
		 * int32 fields are always written; with codec null the minimum size is 40 bytes, because
		 * fields 2 to 15 take two bytes each and fields 16 to 19 take three, since their tags need
		 * two varint bytes.
		 */
		final static public class VideoStatistics extends MessageNano {
			private static volatile WebCall_ConversationStatistics.VideoStatistics _emptyArray[];

			public WebCall_VideoCodec codec;

			/** send stats */
			public int bytesSent;
			public int packetsSent;

			/** receive stats */
			public int bytesReceived;
			public int packetsReceived;

			public int inFractionLost;
			public int inCumulativeLost;
			public int inExtendedMax;
			public int inJitter;
			public int inRttMms;

			public int outFractionLost;
			public int outCumulativeLost;
			public int outExtendedMax;
			public int outJitter;
			public int outRttMms;

			/**
			 * Fields 16 to 19. Their tags, 128 to 152, are the first in this class above 127, so
			 * each takes two bytes on the wire.
			 */
			public int totalBitrateSent;
			public int videoBitrateSent;
			public int fecBitrateSent;
			public int nackBitrateSent;

			/**
			 * Supplies the initial videoChannels array in ConversationStatistics.clear().
			 */
			public static VideoStatistics[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new VideoStatistics[0];
						}
					}
				}
				return _emptyArray;
			}

			public VideoStatistics() {
				super();
				clear();
			}

			public VideoStatistics clear() {
				codec = null;
				bytesSent = 0;
				packetsSent = 0;
				bytesReceived = 0;
				packetsReceived = 0;
				inFractionLost = 0;
				inCumulativeLost = 0;
				inExtendedMax = 0;
				inJitter = 0;
				inRttMms = 0;
				outFractionLost = 0;
				outCumulativeLost = 0;
				outExtendedMax = 0;
				outJitter = 0;
				outRttMms = 0;
				totalBitrateSent = 0;
				videoBitrateSent = 0;
				fecBitrateSent = 0;
				nackBitrateSent = 0;
				cachedSize = -1;
				return this;
			}

			/**
			 * Writes in field-number order. mergeFrom dispatches on each tag, so the reader does
			 * not depend on this order.
			 */
			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				if (codec != null) {
					output.writeMessage(1, codec);
				}
				output.writeInt32(2, bytesSent);
				output.writeInt32(3, packetsSent);
				output.writeInt32(4, bytesReceived);
				output.writeInt32(5, packetsReceived);
				output.writeInt32(6, inFractionLost);
				output.writeInt32(7, inCumulativeLost);
				output.writeInt32(8, inExtendedMax);
				output.writeInt32(9, inJitter);
				output.writeInt32(10, inRttMms);
				output.writeInt32(11, outFractionLost);
				output.writeInt32(12, outCumulativeLost);
				output.writeInt32(13, outExtendedMax);
				output.writeInt32(14, outJitter);
				output.writeInt32(15, outRttMms);
				output.writeInt32(16, totalBitrateSent);
				output.writeInt32(17, videoBitrateSent);
				output.writeInt32(18, fecBitrateSent);
				output.writeInt32(19, nackBitrateSent);
				super.writeTo(output);
			}

			/**
			 * Mirrors writeTo. For fields 16 to 19, computeInt32Size already counts the two-byte
			 * tag.
			 */
			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				if (codec != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(1, codec);
				}
				size += CodedOutputByteBufferNano.computeInt32Size(2, bytesSent);
				size += CodedOutputByteBufferNano.computeInt32Size(3, packetsSent);
				size += CodedOutputByteBufferNano.computeInt32Size(4, bytesReceived);
				size += CodedOutputByteBufferNano.computeInt32Size(5, packetsReceived);
				size += CodedOutputByteBufferNano.computeInt32Size(6, inFractionLost);
				size += CodedOutputByteBufferNano.computeInt32Size(7, inCumulativeLost);
				size += CodedOutputByteBufferNano.computeInt32Size(8, inExtendedMax);
				size += CodedOutputByteBufferNano.computeInt32Size(9, inJitter);
				size += CodedOutputByteBufferNano.computeInt32Size(10, inRttMms);
				size += CodedOutputByteBufferNano.computeInt32Size(11, outFractionLost);
				size += CodedOutputByteBufferNano.computeInt32Size(12, outCumulativeLost);
				size += CodedOutputByteBufferNano.computeInt32Size(13, outExtendedMax);
				size += CodedOutputByteBufferNano.computeInt32Size(14, outJitter);
				size += CodedOutputByteBufferNano.computeInt32Size(15, outRttMms);
				size += CodedOutputByteBufferNano.computeInt32Size(16, totalBitrateSent);
				size += CodedOutputByteBufferNano.computeInt32Size(17, videoBitrateSent);
				size += CodedOutputByteBufferNano.computeInt32Size(18, fecBitrateSent);
				size += CodedOutputByteBufferNano.computeInt32Size(19, nackBitrateSent);
				return size;
			}

			@Override
			public WebCall_ConversationStatistics.VideoStatistics mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 10: {
							if (codec == null) codec = new WebCall_VideoCodec();
							input.readMessage(codec);
							break;
						}
						case 16: {
							bytesSent = input.readInt32();
							break;
						}
						case 24: {
							packetsSent = input.readInt32();
							break;
						}
						case 32: {
							bytesReceived = input.readInt32();
							break;
						}
						case 40: {
							packetsReceived = input.readInt32();
							break;
						}
						case 48: {
							inFractionLost = input.readInt32();
							break;
						}
						case 56: {
							inCumulativeLost = input.readInt32();
							break;
						}
						case 64: {
							inExtendedMax = input.readInt32();
							break;
						}
						case 72: {
							inJitter = input.readInt32();
							break;
						}
						case 80: {
							inRttMms = input.readInt32();
							break;
						}
						case 88: {
							outFractionLost = input.readInt32();
							break;
						}
						case 96: {
							outCumulativeLost = input.readInt32();
							break;
						}
						case 104: {
							outExtendedMax = input.readInt32();
							break;
						}
						case 112: {
							outJitter = input.readInt32();
							break;
						}
						case 120: {
							outRttMms = input.readInt32();
							break;
						}
						// Tag 128 is field 16 as a varint (16 << 3 = 128), which readTag returns
						// as one int after decoding its two bytes.
						case 128: {
							totalBitrateSent = input.readInt32();
							break;
						}
						case 136: {
							videoBitrateSent = input.readInt32();
							break;
						}
						case 144: {
							fecBitrateSent = input.readInt32();
							break;
						}
						case 152: {
							nackBitrateSent = input.readInt32();
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static WebCall_ConversationStatistics.VideoStatistics parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCall_ConversationStatistics.VideoStatistics(), data);
			}

			public static WebCall_ConversationStatistics.VideoStatistics parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCall_ConversationStatistics.VideoStatistics().mergeFrom(input);
			}
		}
	}

	/**
	 * Snapshots a conversation: state, type, remote identity, media lists for both sides, hold
	 * flags, end reason and optional statistics. Numbering starts at 2, so no field 1 is ever
	 * written, and a field-1 record from elsewhere is skipped as unknown. Remote media is field 6,
	 * as in NewConversationEvent, but local media is field 7 here and field 5 there.
	 */
	final static public class WebCallState extends MessageNano {
		private static volatile WebCallState _emptyArray[];

		public int conversationState;
		public int conversationType;
		public String remoteAddress;
		public String remoteDisplayName;
		public WebCall_MediaInfo remoteMediaInfo[];
		public WebCall_MediaInfo localMediaInfo[];
		public boolean localHold;
		public boolean remoteHold;
		public int endReason;
		public WebCall_ConversationStatistics statistics;

		public static WebCallState[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new WebCallState[0];
					}
				}
			}
			return _emptyArray;
		}

		public WebCallState() {
			super();
			clear();
		}

		/**
		 * Clears conversationState with the literal 0, which equals
		 * WebCall_ConversationState_None, while type and end reason clear to non-zero constants
		 * (1200 and 1100), because their groups have no zero member.
		 */
		public WebCallState clear() {
			conversationState = 0;
			conversationType = WebCall_ConversationType_Incoming;
			remoteAddress = "";
			remoteDisplayName = "";
			remoteMediaInfo = WebCall_MediaInfo.emptyArray();
			localMediaInfo = WebCall_MediaInfo.emptyArray();
			localHold = false;
			remoteHold = false;
			endReason = WebCall_ConversationEndReason_Unknown;
			statistics = null;
			cachedSize = -1;
			return this;
		}

		/**
		 * Writes the scalars and strings unconditionally. The two media lists produce one record
		 * per non-null entry, and statistics are written only when set.
		 */
		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			output.writeInt32(2, conversationState);
			output.writeInt32(3, conversationType);
			output.writeString(4, remoteAddress);
			output.writeString(5, remoteDisplayName);
			if (remoteMediaInfo != null && remoteMediaInfo.length > 0) {
				for (int i = 0; i < remoteMediaInfo.length; i++) {
					WebCall_MediaInfo element = remoteMediaInfo[i];
					if (element != null) {
						output.writeMessage(6, element);
					}
				}
			}
			if (localMediaInfo != null && localMediaInfo.length > 0) {
				for (int i = 0; i < localMediaInfo.length; i++) {
					WebCall_MediaInfo element = localMediaInfo[i];
					if (element != null) {
						output.writeMessage(7, element);
					}
				}
			}
			// The hold flags always take two bytes each: the tag plus a 0 or 1 byte.
			output.writeBool(8, localHold);
			output.writeBool(9, remoteHold);
			output.writeInt32(10, endReason);
			if (statistics != null) {
				output.writeMessage(11, statistics);
			}
			super.writeTo(output);
		}

		/**
		 * Must list the same fields with the same conditions as writeTo, including the skipping of
		 * null entries in both media loops.
		 */
		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += CodedOutputByteBufferNano.computeInt32Size(2, conversationState);
			size += CodedOutputByteBufferNano.computeInt32Size(3, conversationType);
			size += CodedOutputByteBufferNano.computeStringSize(4, remoteAddress);
			size += CodedOutputByteBufferNano.computeStringSize(5, remoteDisplayName);
			if (remoteMediaInfo != null && remoteMediaInfo.length > 0) {
				for (int i = 0; i < remoteMediaInfo.length; i++) {
					WebCall_MediaInfo element = remoteMediaInfo[i];
					if (element != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(6, element);
					}
				}
			}
			if (localMediaInfo != null && localMediaInfo.length > 0) {
				for (int i = 0; i < localMediaInfo.length; i++) {
					WebCall_MediaInfo element = localMediaInfo[i];
					if (element != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(7, element);
					}
				}
			}
			size += CodedOutputByteBufferNano.computeBoolSize(8, localHold);
			size += CodedOutputByteBufferNano.computeBoolSize(9, remoteHold);
			size += CodedOutputByteBufferNano.computeInt32Size(10, endReason);
			if (statistics != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(11, statistics);
			}
			return size;
		}

		@Override
		public WebCallState mergeFrom(CodedInputByteBufferNano input) throws IOException {
			int tag;
			while ((tag = input.readTag()) != 0) {
				switch (tag) {
					// Accepts eight states; any other value is read and discarded. Because the
					// writer always emits field 2, a snapshot holding None still overwrites an
					// earlier state when merged.
					case 16: {
						int tmp = input.readInt32();
						switch (tmp) {
							case WebCall_ConversationState_None:
							case WebCall_ConversationState_LocalOriginated:
							case WebCall_ConversationState_RemoteOriginated:
							case WebCall_ConversationState_RemoteRinging:
							case WebCall_ConversationState_LocalRinging:
							case WebCall_ConversationState_Connected:
							case WebCall_ConversationState_Early:
							case WebCall_ConversationState_Ended: {
								conversationState = tmp;
								break;
							}
						}
						break;
					}
					// Only the four ConversationType values pass. For example, 1240 is dropped,
					// and the type stays Incoming after clear().
					case 24: {
						int tmp = input.readInt32();
						switch (tmp) {
							case WebCall_ConversationType_Incoming:
							case WebCall_ConversationType_Outgoing:
							case WebCall_ConversationType_IncomingJoinRequest:
							case WebCall_ConversationType_IncomingTransferRequest: {
								conversationType = tmp;
								break;
							}
						}
						break;
					}
					case 34: {
						remoteAddress = input.readString();
						break;
					}
					case 42: {
						remoteDisplayName = input.readString();
						break;
					}
					// Remote media entries accumulate: each run of tag 50 is appended to the array
					// already held, as in the statistics lists. Merging two snapshots therefore
					// concatenates their media lists, while their scalar fields overwrite.
					case 50: {
						int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
						int i = (remoteMediaInfo == null) ? 0 : remoteMediaInfo.length;
						WebCall_MediaInfo newArray[] = new WebCall_MediaInfo[i + arrayLength];
						if (i != 0) {
							System.arraycopy(remoteMediaInfo, 0, newArray, 0, i);
						}
						for (; i < newArray.length - 1; ++i) {
							newArray[i] = new WebCall_MediaInfo();
							input.readMessage(newArray[i]);
							input.readTag();
						}
						newArray[i] = new WebCall_MediaInfo();
						input.readMessage(newArray[i]);
						remoteMediaInfo = newArray;
						break;
					}
					// Local media uses tag 58 (field 7) with the same run-counting append. Each
					// new entry is a freshly constructed MediaInfo, never a reused one.
					case 58: {
						int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
						int i = (localMediaInfo == null) ? 0 : localMediaInfo.length;
						WebCall_MediaInfo newArray[] = new WebCall_MediaInfo[i + arrayLength];
						if (i != 0) {
							System.arraycopy(localMediaInfo, 0, newArray, 0, i);
						}
						for (; i < newArray.length - 1; ++i) {
							newArray[i] = new WebCall_MediaInfo();
							input.readMessage(newArray[i]);
							input.readTag();
						}
						newArray[i] = new WebCall_MediaInfo();
						input.readMessage(newArray[i]);
						localMediaInfo = newArray;
						break;
					}
					// readBool treats any non-zero varint as true.
					case 64: {
						localHold = input.readBool();
						break;
					}
					case 72: {
						remoteHold = input.readBool();
						break;
					}
					// Accepts five end reasons. A value other than 1100 to 1140 in steps of 10 is
					// discarded, leaving Unknown after clear().
					case 80: {
						int tmp = input.readInt32();
						switch (tmp) {
							case WebCall_ConversationEndReason_Unknown:
							case WebCall_ConversationEndReason_UserTerminatedLocally:
							case WebCall_ConversationEndReason_UserTerminatedRemotely:
							case WebCall_ConversationEndReason_ServerError:
							case WebCall_ConversationEndReason_ServerRejected: {
								endReason = tmp;
								break;
							}
						}
						break;
					}
					// Statistics merge into an existing object, and because its lists append, a
					// second statistics record adds channels instead of replacing them.
					case 90: {
						if (statistics == null) statistics = new WebCall_ConversationStatistics();
						input.readMessage(statistics);
						break;
					}
					default: {
						if (!WireFormatNano.parseUnknownField(input, tag)) {
							return this;
						}
					}
				}
			}
			return this;
		}

		public static WebCallState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new WebCallState(), data);
		}

		/**
		 * Reads to the end of the given stream, so a snapshot embedded among other data needs the
		 * stream bounded first, as readMessage does inside GetState.Result.
		 */
		public static WebCallState parseFrom(CodedInputByteBufferNano input) throws IOException {
			return new WebCallState().mergeFrom(input);
		}
	}

	/**
	 * Carries a GetState.Result as optional field 1. When getState is null, writeTo emits nothing
	 * of its own, so an empty result encodes to zero bytes.
	 */
	final static public class WebCallResult extends MessageNano {
		private static volatile WebCallResult _emptyArray[];
		/**
		 * Typed as the result of the GetState command, not as the command itself; null means no
		 * result is present.
		 */
		public WebCallApi.GetState.Result getState;

		public static WebCallResult[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new WebCallResult[0];
					}
				}
			}
			return _emptyArray;
		}

		public WebCallResult() {
			super();
			clear();
		}

		public WebCallResult clear() {
			getState = null;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			if (getState != null) {
				output.writeMessage(1, getState);
			}
			super.writeTo(output);
		}

		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (getState != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(1, getState);
			}
			return size;
		}

		@Override
		public WebCallResult mergeFrom(CodedInputByteBufferNano input) throws IOException {
			int tag;
			while ((tag = input.readTag()) != 0) {
				switch (tag) {
					// Merges into an existing result, so two field-1 records combine their nested
					// state snapshots, including appended media lists.
					case 10: {
						if (getState == null) getState = new WebCallApi.GetState.Result();
						input.readMessage(getState);
						break;
					}
					default: {
						if (!WireFormatNano.parseUnknownField(input, tag)) {
							return this;
						}
					}
				}
			}
			return this;
		}

		public static WebCallResult parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new WebCallResult(), data);
		}

		public static WebCallResult parseFrom(CodedInputByteBufferNano input) throws IOException {
			return new WebCallResult().mergeFrom(input);
		}
	}

	/**
	 * Event envelope: phoneHandle (field 1) and conversationHandle (field 3) are always written,
	 * and each event kind is a nullable sub-message written only when set. Field numbers 2 and 9
	 * to 11 do not appear. The code does not limit how many event fields are set at once; every
	 * non-null one is written, and every one found is read back.
	 */
	final static public class WebCallEvents extends MessageNano {
		private static volatile WebCallEvents _emptyArray[];

		/**
		 * Both handles are plain int32 values, written even when 0 and not validated here.
		 */
		public int phoneHandle;
		public int conversationHandle;

		public WebCallEvents.NewConversationEvent newConversation;
		public WebCallEvents.ConversationEndedEvent conversationEnded;
		public WebCallEvents.TransferRequestEvent transferRequest;
		public WebCallEvents.RedirectRequestEvent redirectRequest;
		public WebCallEvents.TargetChangeRequestEvent targetChangeRequest;
		public WebCallEvents.TransferProgressEvent transferProgress;
		public WebCallEvents.ConversationStateChangeRequestEvent conversationStateChangeRequest;
		public WebCallEvents.ConversationStateChangedEvent conversationStateChanged;
		public WebCallEvents.ConversationMediaChangeRequestEvent conversationMediaChangeRequest;
		public WebCallEvents.ConversationMediaChangedEvent conversationMediaChanged;
		public WebCallEvents.ConversationStatisticsUpdatedEvent conversationStatisticsUpdated;

		public static WebCallEvents[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new WebCallEvents[0];
					}
				}
			}
			return _emptyArray;
		}

		public WebCallEvents() {
			super();
			clear();
		}

		/**
		 * Resets the handles to 0 and every event field to null, so a reused envelope does not
		 * carry an earlier event into the next serialization.
		 */
		public WebCallEvents clear() {
			phoneHandle = 0;
			conversationHandle = 0;
			newConversation = null;
			conversationEnded = null;
			transferRequest = null;
			redirectRequest = null;
			targetChangeRequest = null;
			transferProgress = null;
			conversationStateChangeRequest = null;
			conversationStateChanged = null;
			conversationMediaChangeRequest = null;
			conversationMediaChanged = null;
			conversationStatisticsUpdated = null;
			cachedSize = -1;
			return this;
		}

		/**
		 * Writes the handles first, then the events in field-number order, 4 to 8 and then 12 to
		 * 17. Events from field 16 on have two-byte tags, since field 16 length-delimited is (16
		 * << 3) | 2 = 130.
		 */
		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			// conversationHandle is field 3, so its tag byte is 24, even though it is the second
			// field written.
			output.writeInt32(1, phoneHandle);
			output.writeInt32(3, conversationHandle);
			if (newConversation != null) {
				output.writeMessage(4, newConversation);
			}
			if (conversationEnded != null) {
				output.writeMessage(5, conversationEnded);
			}
			if (transferRequest != null) {
				output.writeMessage(6, transferRequest);
			}
			if (redirectRequest != null) {
				output.writeMessage(7, redirectRequest);
			}
			if (targetChangeRequest != null) {
				output.writeMessage(8, targetChangeRequest);
			}
			if (transferProgress != null) {
				output.writeMessage(12, transferProgress);
			}
			if (conversationStateChangeRequest != null) {
				output.writeMessage(13, conversationStateChangeRequest);
			}
			if (conversationStateChanged != null) {
				output.writeMessage(14, conversationStateChanged);
			}
			if (conversationMediaChangeRequest != null) {
				output.writeMessage(15, conversationMediaChangeRequest);
			}
			if (conversationMediaChanged != null) {
				output.writeMessage(16, conversationMediaChanged);
			}
			if (conversationStatisticsUpdated != null) {
				output.writeMessage(17, conversationStatisticsUpdated);
			}
			super.writeTo(output);
		}

		/**
		 * Uses the same null checks and numbers as writeTo. For example, with both handles 0 and
		 * only conversationStateChanged set to Connected (1040), the total is 9 bytes: 2 per
		 * handle, then tag 114, a length byte and a 3-byte body, because 1040 needs a two-byte
		 * varint.
		 */
		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
			size += CodedOutputByteBufferNano.computeInt32Size(3, conversationHandle);
			if (newConversation != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(4, newConversation);
			}
			if (conversationEnded != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(5, conversationEnded);
			}
			if (transferRequest != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(6, transferRequest);
			}
			if (redirectRequest != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(7, redirectRequest);
			}
			if (targetChangeRequest != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(8, targetChangeRequest);
			}
			if (transferProgress != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(12, transferProgress);
			}
			if (conversationStateChangeRequest != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(13, conversationStateChangeRequest);
			}
			if (conversationStateChanged != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(14, conversationStateChanged);
			}
			if (conversationMediaChangeRequest != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(15, conversationMediaChangeRequest);
			}
			if (conversationMediaChanged != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(16, conversationMediaChanged);
			}
			if (conversationStatisticsUpdated != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(17, conversationStatisticsUpdated);
			}
			return size;
		}

		@Override
		public WebCallEvents mergeFrom(CodedInputByteBufferNano input) throws IOException {
			int tag;
			while ((tag = input.readTag()) != 0) {
				switch (tag) {
					case 8: {
						phoneHandle = input.readInt32();
						break;
					}
					// Tag 24 is field 3, the conversation handle; there is no field 2.
					case 24: {
						conversationHandle = input.readInt32();
						break;
					}
					// Tag 34 is field 4. Event sub-messages are created the first time their tag
					// appears and merged into on later records, the pattern every case below
					// follows.
					case 34: {
						if (newConversation == null) newConversation = new WebCallEvents.NewConversationEvent();
						input.readMessage(newConversation);
						break;
					}
					case 42: {
						if (conversationEnded == null) conversationEnded = new WebCallEvents.ConversationEndedEvent();
						input.readMessage(conversationEnded);
						break;
					}
					case 50: {
						if (transferRequest == null) transferRequest = new WebCallEvents.TransferRequestEvent();
						input.readMessage(transferRequest);
						break;
					}
					case 58: {
						if (redirectRequest == null) redirectRequest = new WebCallEvents.RedirectRequestEvent();
						input.readMessage(redirectRequest);
						break;
					}
					case 66: {
						if (targetChangeRequest == null) targetChangeRequest = new WebCallEvents.TargetChangeRequestEvent();
						input.readMessage(targetChangeRequest);
						break;
					}
					// Tag 98 is field 12, length-delimited: (12 << 3) | 2.
					case 98: {
						if (transferProgress == null) transferProgress = new WebCallEvents.TransferProgressEvent();
						input.readMessage(transferProgress);
						break;
					}
					// Tag 106 is field 13. That event has no fields, so its record is just the tag
					// and a zero length.
					case 106: {
						if (conversationStateChangeRequest == null) conversationStateChangeRequest = new WebCallEvents.ConversationStateChangeRequestEvent();
						input.readMessage(conversationStateChangeRequest);
						break;
					}
					case 114: {
						if (conversationStateChanged == null) conversationStateChanged = new WebCallEvents.ConversationStateChangedEvent();
						input.readMessage(conversationStateChanged);
						break;
					}
					case 122: {
						if (conversationMediaChangeRequest == null) conversationMediaChangeRequest = new WebCallEvents.ConversationMediaChangeRequestEvent();
						input.readMessage(conversationMediaChangeRequest);
						break;
					}
					// Tag 130 is field 16 with wire type 2, the first tag in this switch that
					// needs two varint bytes.
					case 130: {
						if (conversationMediaChanged == null) conversationMediaChanged = new WebCallEvents.ConversationMediaChangedEvent();
						input.readMessage(conversationMediaChanged);
						break;
					}
					case 138: {
						if (conversationStatisticsUpdated == null) conversationStatisticsUpdated = new WebCallEvents.ConversationStatisticsUpdatedEvent();
						input.readMessage(conversationStatisticsUpdated);
						break;
					}
					default: {
						if (!WireFormatNano.parseUnknownField(input, tag)) {
							return this;
						}
					}
				}
			}
			return this;
		}

		/**
		 * Parses one event envelope from a complete buffer; an empty buffer gives both handles 0
		 * and no event set.
		 */
		public static WebCallEvents parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new WebCallEvents(), data);
		}

		public static WebCallEvents parseFrom(CodedInputByteBufferNano input) throws IOException {
			return new WebCallEvents().mergeFrom(input);
		}

		/**
		 * Announces a conversation with its state, type, remote party and the media on both sides.
		 * Local media is field 5 and remote media field 6, whereas WebCallState puts local media
		 * at field 7. The state and type filters are the same as in WebCallState.
		 */
		final static public class NewConversationEvent extends MessageNano {
			private static volatile WebCallEvents.NewConversationEvent _emptyArray[];

			public int conversationState;
			public int conversationType;
			public String remoteAddress;
			public String remoteDisplayName;
			public WebCall_MediaInfo localMediaInfo[];
			public WebCall_MediaInfo remoteMediaInfo[];

			public static NewConversationEvent[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallEvents.NewConversationEvent[0];
						}
					}
				}
				return _emptyArray;
			}

			public NewConversationEvent() {
				super();
				clear();
			}

			/**
			 * Uses the same defaults as WebCallState for the fields they share: state 0 (None),
			 * type Incoming, empty strings and the shared empty media arrays.
			 */
			public NewConversationEvent clear() {
				conversationState = 0;
				conversationType = WebCall_ConversationType_Incoming;
				remoteAddress = "";
				remoteDisplayName = "";
				localMediaInfo = WebCall_MediaInfo.emptyArray();
				remoteMediaInfo = WebCall_MediaInfo.emptyArray();
				cachedSize = -1;
				return this;
			}

			/**
			 * Writes state, type and both strings unconditionally, then one record per non-null
			 * local entry and one per non-null remote entry.
			 */
			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeInt32(1, conversationState);
				output.writeInt32(2, conversationType);
				output.writeString(3, remoteAddress);
				output.writeString(4, remoteDisplayName);
				if (localMediaInfo != null && localMediaInfo.length > 0) {
					for (int i = 0; i < localMediaInfo.length; i++) {
						WebCall_MediaInfo element = localMediaInfo[i];
						if (element != null) {
							output.writeMessage(5, element);
						}
					}
				}
				if (remoteMediaInfo != null && remoteMediaInfo.length > 0) {
					for (int i = 0; i < remoteMediaInfo.length; i++) {
						WebCall_MediaInfo element = remoteMediaInfo[i];
						if (element != null) {
							output.writeMessage(6, element);
						}
					}
				}
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size  += CodedOutputByteBufferNano.computeInt32Size(1, conversationState);
				size  += CodedOutputByteBufferNano.computeInt32Size(2, conversationType);
				size += CodedOutputByteBufferNano.computeStringSize(3, remoteAddress);
				size += CodedOutputByteBufferNano.computeStringSize(4, remoteDisplayName);
				if (localMediaInfo != null && localMediaInfo.length > 0) {
					for (int i = 0; i < localMediaInfo.length; i++) {
						WebCall_MediaInfo element = localMediaInfo[i];
						if (element != null) {
							size += CodedOutputByteBufferNano.computeMessageSize(5, element);
						}
					}
				}
				if (remoteMediaInfo != null && remoteMediaInfo.length > 0) {
					for (int i = 0; i < remoteMediaInfo.length; i++) {
						WebCall_MediaInfo element = remoteMediaInfo[i];
						if (element != null) {
							size += CodedOutputByteBufferNano.computeMessageSize(6, element);
						}
					}
				}
				return size;
			}

			@Override
			public WebCallEvents.NewConversationEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						// Rejects anything outside None and 1000 to 1060 in steps of 10; a
						// rejected value leaves the previous state.
						case 8: {
							int tmp = input.readInt32();
							switch (tmp) {
								case WebCall_ConversationState_None:
								case WebCall_ConversationState_LocalOriginated:
								case WebCall_ConversationState_RemoteOriginated:
								case WebCall_ConversationState_RemoteRinging:
								case WebCall_ConversationState_LocalRinging:
								case WebCall_ConversationState_Connected:
								case WebCall_ConversationState_Early:
								case WebCall_ConversationState_Ended: {
									conversationState = tmp;
									break;
								}
							}
							break;
						}
						case 16: {
							int tmp = input.readInt32();
							switch (tmp) {
								case WebCall_ConversationType_Incoming:
								case WebCall_ConversationType_Outgoing:
								case WebCall_ConversationType_IncomingJoinRequest:
								case WebCall_ConversationType_IncomingTransferRequest: {
									conversationType = tmp;
									break;
								}
							}
							break;
						}
						case 26: {
							remoteAddress = input.readString();
							break;
						}
						case 34: {
							remoteDisplayName = input.readString();
							break;
						}
						// Local media arrives as tag 42 (field 5). Each run is appended to the
						// existing array with one new MediaInfo per record, exactly as in
						// WebCallState.
						case 42: {
							int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
							int i = (localMediaInfo == null) ? 0 : localMediaInfo.length;
							WebCall_MediaInfo newArray[] = new WebCall_MediaInfo[i + arrayLength];
							if (i != 0) System.arraycopy(localMediaInfo, 0, newArray, 0, i);
							for (; i < newArray.length - 1; ++i) {
								newArray[i] = new WebCall_MediaInfo();
								input.readMessage(newArray[i]);
								input.readTag();
							}
							newArray[i] = new WebCall_MediaInfo();
							input.readMessage(newArray[i]);
							localMediaInfo = newArray;
							break;
						}
						// Remote media is tag 50, field 6, the same number remote media has in
						// WebCallState.
						case 50: {
							int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 50);
							int i = (remoteMediaInfo == null) ? 0 : remoteMediaInfo.length;
							WebCall_MediaInfo newArray[] = new WebCall_MediaInfo[i + arrayLength];
							if (i != 0) System.arraycopy(remoteMediaInfo, 0, newArray, 0, i);
							for (; i < newArray.length - 1; ++i) {
								newArray[i] = new WebCall_MediaInfo();
								input.readMessage(newArray[i]);
								input.readTag();
							}
							newArray[i] = new WebCall_MediaInfo();
							input.readMessage(newArray[i]);
							remoteMediaInfo = newArray;
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static NewConversationEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallEvents.NewConversationEvent(), data);
			}

			public static NewConversationEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallEvents.NewConversationEvent().mergeFrom(input);
			}
		}

		/**
		 * Reports how a conversation ended: a reason from the EndReason group, a raw SIP response
		 * code, two free-text signalling strings and the state at the end. All five fields are
		 * always written, and the reason and state pass through the same filters as in
		 * WebCallState.
		 */
		final static public class ConversationEndedEvent extends MessageNano {
			private static volatile WebCallEvents.ConversationEndedEvent _emptyArray[];

			public int endReason;
			public int sipResponseCode;
			public String signallingEndEvent;
			public String signallingEndReason;
			public int conversationState;

			public static ConversationEndedEvent[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallEvents.ConversationEndedEvent[0];
						}
					}
				}
				return _emptyArray;
			}

			public ConversationEndedEvent() {
				super();
				clear();
			}

			/**
			 * Clears the reason to Unknown (1100) and the state to None (0), the values a fresh
			 * reader keeps when a sender's numbers fail the filters.
			 */
			public ConversationEndedEvent clear() {
				endReason = WebCall_ConversationEndReason_Unknown;
				sipResponseCode = 0;
				signallingEndEvent = "";
				signallingEndReason = "";
				conversationState = WebCall_ConversationState_None;
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeInt32(1, endReason);
				output.writeInt32(2, sipResponseCode);
				output.writeString(3, signallingEndEvent);
				output.writeString(4, signallingEndReason);
				output.writeInt32(5, conversationState);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeInt32Size(1, endReason);
				size += CodedOutputByteBufferNano.computeInt32Size(2, sipResponseCode);
				size += CodedOutputByteBufferNano.computeStringSize(3, signallingEndEvent);
				size += CodedOutputByteBufferNano.computeStringSize(4, signallingEndReason);
				size += CodedOutputByteBufferNano.computeInt32Size(5, conversationState);
				return size;
			}

			@Override
			public WebCallEvents.ConversationEndedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 8: {
							int tmp = input.readInt32();
							switch (tmp) {
								case WebCall_ConversationEndReason_Unknown:
								case WebCall_ConversationEndReason_UserTerminatedLocally:
								case WebCall_ConversationEndReason_UserTerminatedRemotely:
								case WebCall_ConversationEndReason_ServerError:
								case WebCall_ConversationEndReason_ServerRejected: {
									endReason = tmp;
									break;
								}
							}
							break;
						}
						// Stores the SIP response code as read, with no range check, unlike the
						// two enum fields.
						case 16: {
							sipResponseCode = input.readInt32();
							break;
						}
						case 26: {
							signallingEndEvent = input.readString();
							break;
						}
						case 34: {
							signallingEndReason = input.readString();
							break;
						}
						// Tag 40 is field 5. The state is filtered like the others, so an unknown
						// state here leaves None after clear().
						case 40: {
							int tmp = input.readInt32();
							switch (tmp) {
								case WebCall_ConversationState_None:
								case WebCall_ConversationState_LocalOriginated:
								case WebCall_ConversationState_RemoteOriginated:
								case WebCall_ConversationState_RemoteRinging:
								case WebCall_ConversationState_LocalRinging:
								case WebCall_ConversationState_Connected:
								case WebCall_ConversationState_Early:
								case WebCall_ConversationState_Ended: {
									conversationState = tmp;
									break;
								}
							}
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static ConversationEndedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallEvents.ConversationEndedEvent(), data);
			}

			public static ConversationEndedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallEvents.ConversationEndedEvent().mergeFrom(input);
			}
		}

		/**
		 * Carries a transfer target by address and display name, plus an int32 conversation value.
		 * All three are always written, including empty strings and 0.
		 */
		final static public class TransferRequestEvent extends MessageNano {
			private static volatile WebCallEvents.TransferRequestEvent _emptyArray[];

			public String transferTargetAddress;
			public String transferTargetDisplayName;
			public int transferTargetConversation;

			public static TransferRequestEvent[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallEvents.TransferRequestEvent[0];
						}
					}
				}
				return _emptyArray;
			}

			public TransferRequestEvent() {
				super();
				clear();
			}

			public TransferRequestEvent clear() {
				transferTargetAddress = "";
				transferTargetDisplayName = "";
				transferTargetConversation = 0;
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeString(1, transferTargetAddress);
				output.writeString(2, transferTargetDisplayName);
				output.writeInt32(3, transferTargetConversation);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeStringSize(1, transferTargetAddress);
				size += CodedOutputByteBufferNano.computeStringSize(2, transferTargetDisplayName);
				size += CodedOutputByteBufferNano.computeInt32Size(3, transferTargetConversation);
				return size;
			}

			/**
			 * Tags 10 and 18 are the two strings and 24 is the varint; none of them is validated.
			 */
			@Override
			public WebCallEvents.TransferRequestEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 10: {
							transferTargetAddress = input.readString();
							break;
						}
						case 18: {
							transferTargetDisplayName = input.readString();
							break;
						}
						case 24: {
							transferTargetConversation = input.readInt32();
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static TransferRequestEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallEvents.TransferRequestEvent(), data);
			}

			public static TransferRequestEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallEvents.TransferRequestEvent().mergeFrom(input);
			}
		}

		/**
		 * Carries a single address string as field 1. Its layout is identical to
		 * TargetChangeRequestEvent, so the bytes of one parse as the other; only the envelope
		 * field that holds it (7 here, 8 there) tells them apart.
		 */
		final static public class RedirectRequestEvent extends MessageNano {
			private static volatile WebCallEvents.RedirectRequestEvent _emptyArray[];

			public String targetAddress;

			public static RedirectRequestEvent[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallEvents.RedirectRequestEvent[0];
						}
					}
				}
				return _emptyArray;
			}

			public RedirectRequestEvent() {
				super();
				clear();
			}

			public RedirectRequestEvent clear() {
				targetAddress = "";
				cachedSize = -1;
				return this;
			}

			/**
			 * Always writes the address, so an empty one still costs two bytes: tag 10 and a zero
			 * length.
			 */
			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeString(1, targetAddress);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeStringSize(1, targetAddress);
				return size;
			}

			@Override
			public WebCallEvents.RedirectRequestEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 10: {
							targetAddress = input.readString();
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static RedirectRequestEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallEvents.RedirectRequestEvent(), data);
			}

			public static RedirectRequestEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallEvents.RedirectRequestEvent().mergeFrom(input);
			}
		}

		/**
		 * Uses the same one-string layout as RedirectRequestEvent and is carried by WebCallEvents
		 * field 8 (tag 66).
		 */
		final static public class TargetChangeRequestEvent extends MessageNano {
			private static volatile WebCallEvents.TargetChangeRequestEvent _emptyArray[];

			public String targetAddress;

			public static TargetChangeRequestEvent[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallEvents.TargetChangeRequestEvent[0];
						}
					}
				}
				return _emptyArray;
			}

			public TargetChangeRequestEvent() {
				super();
				clear();
			}

			public TargetChangeRequestEvent clear() {
				targetAddress = "";
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeString(1, targetAddress);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeStringSize(1, targetAddress);
				return size;
			}

			@Override
			public WebCallEvents.TargetChangeRequestEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 10: {
							targetAddress = input.readString();
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static TargetChangeRequestEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallEvents.TargetChangeRequestEvent(), data);
			}

			public static TargetChangeRequestEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallEvents.TargetChangeRequestEvent().mergeFrom(input);
			}
		}

		/**
		 * Reports transfer progress as a progress type and a raw SIP response code, both always
		 * written.
		 */
		final static public class TransferProgressEvent extends MessageNano {
			private static volatile WebCallEvents.TransferProgressEvent _emptyArray[];

			public int progressEventType;
			public int sipResponseCode;

			public static TransferProgressEvent[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallEvents.TransferProgressEvent[0];
						}
					}
				}
				return _emptyArray;
			}

			public TransferProgressEvent() {
				super();
				clear();
			}

			/**
			 * Defaults to Trying (1300), the value that stays in place when a parsed type is not
			 * one of the five listed.
			 */
			public TransferProgressEvent clear() {
				progressEventType = WebCall_TransferProgressEventType_Trying;
				sipResponseCode = 0;
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeInt32(1, progressEventType);
				output.writeInt32(2, sipResponseCode);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeInt32Size(1, progressEventType);
				size += CodedOutputByteBufferNano.computeInt32Size(2, sipResponseCode);
				return size;
			}

			@Override
			public WebCallEvents.TransferProgressEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						// Accepts 1300 to 1340 in steps of 10; for example, 1350 is consumed and
						// dropped.
						case 8: {
							int tmp = input.readInt32();
							switch (tmp) {
								case WebCall_TransferProgressEventType_Trying:
								case WebCall_TransferProgressEventType_Ringing:
								case WebCall_TransferProgressEventType_Connected:
								case WebCall_TransferProgressEventType_Redirected:
								case WebCall_TransferProgressEventType_Failed: {
									progressEventType = tmp;
									break;
								}
							}
							break;
						}
						case 16: {
							sipResponseCode = input.readInt32();
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static TransferProgressEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallEvents.TransferProgressEvent(), data);
			}

			public static TransferProgressEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallEvents.TransferProgressEvent().mergeFrom(input);
			}
		}

		/**
		 * Has no fields. It overrides neither writeTo nor computeSerializedSize, so it adds
		 * nothing itself, and inside WebCallEvents it encodes as tag 106 followed by a zero
		 * length, two bytes in all. Whether the envelope's field is non-null is all it conveys.
		 */
		final static public class ConversationStateChangeRequestEvent extends MessageNano {
			private static volatile WebCallEvents.ConversationStateChangeRequestEvent _emptyArray[];

			public static ConversationStateChangeRequestEvent[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallEvents.ConversationStateChangeRequestEvent[0];
						}
					}
				}
				return _emptyArray;
			}

			public ConversationStateChangeRequestEvent() {
				super();
				clear();
			}

			public ConversationStateChangeRequestEvent clear() {
				cachedSize = -1;
				return this;
			}

			/**
			 * Every tag is unknown here and is skipped, so the loop consumes any fields a sender
			 * included, up to the record's length limit.
			 */
			@Override
			public WebCallEvents.ConversationStateChangeRequestEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static ConversationStateChangeRequestEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallEvents.ConversationStateChangeRequestEvent(), data);
			}

			public static ConversationStateChangeRequestEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallEvents.ConversationStateChangeRequestEvent().mergeFrom(input);
			}
		}

		/**
		 * Carries one conversation state, always written, even when it is None (0).
		 */
		final static public class ConversationStateChangedEvent extends MessageNano {
			private static volatile WebCallEvents.ConversationStateChangedEvent _emptyArray[];

			public int conversationState;

			public static ConversationStateChangedEvent[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallEvents.ConversationStateChangedEvent[0];
						}
					}
				}
				return _emptyArray;
			}

			public ConversationStateChangedEvent() {
				super();
				clear();
			}

			public ConversationStateChangedEvent clear() {
				conversationState = WebCall_ConversationState_None;
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeInt32(1, conversationState);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeInt32Size(1, conversationState);
				return size;
			}

			/**
			 * Discards values that are not listed, so an event with an unrecognised state parses
			 * as None when read into a fresh object.
			 */
			@Override
			public WebCallEvents.ConversationStateChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 8: {
							int tmp = input.readInt32();
							switch (tmp) {
								case WebCall_ConversationState_None:
								case WebCall_ConversationState_LocalOriginated:
								case WebCall_ConversationState_RemoteOriginated:
								case WebCall_ConversationState_RemoteRinging:
								case WebCall_ConversationState_LocalRinging:
								case WebCall_ConversationState_Connected:
								case WebCall_ConversationState_Early:
								case WebCall_ConversationState_Ended: {
									conversationState = tmp;
									break;
								}
							}
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static ConversationStateChangedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallEvents.ConversationStateChangedEvent(), data);
			}

			public static ConversationStateChangedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallEvents.ConversationStateChangedEvent().mergeFrom(input);
			}
		}

		/**
		 * Carries a list of remote MediaInfo entries as repeated field 1. An empty list encodes to
		 * nothing, and the record then differs from ConversationStateChangeRequestEvent only by
		 * its envelope field number, 15 against 13.
		 */
		final static public class ConversationMediaChangeRequestEvent extends MessageNano {
			private static volatile WebCallEvents.ConversationMediaChangeRequestEvent _emptyArray[];

			public WebCall_MediaInfo remoteMediaInfo[];

			public static ConversationMediaChangeRequestEvent[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallEvents.ConversationMediaChangeRequestEvent[0];
						}
					}
				}
				return _emptyArray;
			}

			public ConversationMediaChangeRequestEvent() {
				super();
				clear();
			}

			public ConversationMediaChangeRequestEvent clear() {
				remoteMediaInfo = WebCall_MediaInfo.emptyArray();
				cachedSize = -1;
				return this;
			}

			/**
			 * Writes one field-1 record per non-null entry; null slots are dropped, not encoded as
			 * empty records.
			 */
			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				if (remoteMediaInfo != null && remoteMediaInfo.length > 0) {
					for (int i = 0; i < remoteMediaInfo.length; i++) {
						WebCall_MediaInfo element = remoteMediaInfo[i];
						if (element != null) {
							output.writeMessage(1, element);
						}
					}
				}
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				if (remoteMediaInfo != null && remoteMediaInfo.length > 0) {
					for (int i = 0; i < remoteMediaInfo.length; i++) {
						WebCall_MediaInfo element = remoteMediaInfo[i];
						if (element != null) {
							size += CodedOutputByteBufferNano.computeMessageSize(1, element);
						}
					}
				}
				return size;
			}

			@Override
			public WebCallEvents.ConversationMediaChangeRequestEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						// Appends each run of tag 10, using the same look-ahead count and
						// trailing-tag handling as the other repeated lists.
						case 10: {
							int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
							int i = (remoteMediaInfo == null) ? 0 : remoteMediaInfo.length;
							WebCall_MediaInfo newArray[] = new WebCall_MediaInfo[i + arrayLength];
							if (i != 0) System.arraycopy(remoteMediaInfo, 0, newArray, 0, i);
							for (; i < newArray.length - 1; ++i) {
								newArray[i] = new WebCall_MediaInfo();
								input.readMessage(newArray[i]);
								input.readTag();
							}
							newArray[i] = new WebCall_MediaInfo();
							input.readMessage(newArray[i]);
							remoteMediaInfo = newArray;
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static ConversationMediaChangeRequestEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallEvents.ConversationMediaChangeRequestEvent(), data);
			}

			public static ConversationMediaChangeRequestEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallEvents.ConversationMediaChangeRequestEvent().mergeFrom(input);
			}
		}

		/**
		 * Reports the hold flags for both sides and both media lists. The flags are always written
		 * at two bytes each; local media is field 3 and remote field 4, and both lists append when
		 * merged.
		 */
		final static public class ConversationMediaChangedEvent extends MessageNano {
			private static volatile WebCallEvents.ConversationMediaChangedEvent _emptyArray[];

			public boolean localHold;
			public boolean remoteHold;
			public WebCall_MediaInfo localMediaInfo[];
			public WebCall_MediaInfo remoteMediaInfo[];

			public static ConversationMediaChangedEvent[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallEvents.ConversationMediaChangedEvent[0];
						}
					}
				}
				return _emptyArray;
			}

			public ConversationMediaChangedEvent() {
				super();
				clear();
			}

			public ConversationMediaChangedEvent clear() {
				localHold = false;
				remoteHold = false;
				localMediaInfo = WebCall_MediaInfo.emptyArray();
				remoteMediaInfo = WebCall_MediaInfo.emptyArray();
				cachedSize = -1;
				return this;
			}

			/**
			 * Writes the flags first as fields 1 and 2, then local entries as field 3 and remote
			 * entries as field 4, skipping null entries in both lists.
			 */
			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeBool(1, localHold);
				output.writeBool(2, remoteHold);
				if (localMediaInfo != null && localMediaInfo.length > 0) {
					for (int i = 0; i < localMediaInfo.length; i++) {
						WebCall_MediaInfo element = localMediaInfo[i];
						if (element != null) {
							output.writeMessage(3, element);
						}
					}
				}
				if (remoteMediaInfo != null && remoteMediaInfo.length > 0) {
					for (int i = 0; i < remoteMediaInfo.length; i++) {
						WebCall_MediaInfo element = remoteMediaInfo[i];
						if (element != null) {
							output.writeMessage(4, element);
						}
					}
				}
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeBoolSize(1, localHold);
				size += CodedOutputByteBufferNano.computeBoolSize(2, remoteHold);
				if (localMediaInfo != null && localMediaInfo.length > 0) {
					for (int i = 0; i < localMediaInfo.length; i++) {
						WebCall_MediaInfo element = localMediaInfo[i];
						if (element != null) {
							size += CodedOutputByteBufferNano.computeMessageSize(3, element);
						}
					}
				}
				if (remoteMediaInfo != null && remoteMediaInfo.length > 0) {
					for (int i = 0; i < remoteMediaInfo.length; i++) {
						WebCall_MediaInfo element = remoteMediaInfo[i];
						if (element != null) {
							size += CodedOutputByteBufferNano.computeMessageSize(4, element);
						}
					}
				}
				return size;
			}

			/**
			 * Reads the booleans as true for any non-zero varint; runs of tag 26 and tag 34 append
			 * to the existing media arrays.
			 */
			@Override
			public WebCallEvents.ConversationMediaChangedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 8: {
							localHold = input.readBool();
							break;
						}
						case 16: {
							remoteHold = input.readBool();
							break;
						}
						case 26: {
							int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
							int i = (localMediaInfo == null) ? 0 : localMediaInfo.length;
							WebCall_MediaInfo newArray[] = new WebCall_MediaInfo[i + arrayLength];
							if (i != 0) System.arraycopy(localMediaInfo, 0, newArray, 0, i);
							for (; i < newArray.length - 1; ++i) {
								newArray[i] = new WebCall_MediaInfo();
								input.readMessage(newArray[i]);
								input.readTag();
							}
							newArray[i] = new WebCall_MediaInfo();
							input.readMessage(newArray[i]);
							localMediaInfo = newArray;
							break;
						}
						case 34: {
							int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
							int i = (remoteMediaInfo == null) ? 0 : remoteMediaInfo.length;
							WebCall_MediaInfo newArray[] = new WebCall_MediaInfo[i + arrayLength];
							if (i != 0) System.arraycopy(remoteMediaInfo, 0, newArray, 0, i);
							for (; i < newArray.length - 1; ++i) {
								newArray[i] = new WebCall_MediaInfo();
								input.readMessage(newArray[i]);
								input.readTag();
							}
							newArray[i] = new WebCall_MediaInfo();
							input.readMessage(newArray[i]);
							remoteMediaInfo = newArray;
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static ConversationMediaChangedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallEvents.ConversationMediaChangedEvent(), data);
			}

			public static ConversationMediaChangedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallEvents.ConversationMediaChangedEvent().mergeFrom(input);
			}
		}

		/**
		 * Wraps an optional statistics message as field 1; when it is null, the event encodes to
		 * zero bytes of its own.
		 */
		final static public class ConversationStatisticsUpdatedEvent extends MessageNano {
			private static volatile WebCallEvents.ConversationStatisticsUpdatedEvent _emptyArray[];

			public WebCall_ConversationStatistics conversationStatistics;

			public static ConversationStatisticsUpdatedEvent[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallEvents.ConversationStatisticsUpdatedEvent[0];
						}
					}
				}
				return _emptyArray;
			}

			public ConversationStatisticsUpdatedEvent() {
				super();
				clear();
			}

			public ConversationStatisticsUpdatedEvent clear() {
				conversationStatistics = null;
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				if (conversationStatistics != null) {
					output.writeMessage(1, conversationStatistics);
				}
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				if (conversationStatistics != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(1, conversationStatistics);
				}
				return size;
			}

			@Override
			public WebCallEvents.ConversationStatisticsUpdatedEvent mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						// Merging into an existing statistics object appends its channel lists, so
						// a reused event accumulates channels unless clear() is called first.
						case 10: {
							if (conversationStatistics == null) conversationStatistics = new WebCall_ConversationStatistics();
							input.readMessage(conversationStatistics);
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static ConversationStatisticsUpdatedEvent parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallEvents.ConversationStatisticsUpdatedEvent(), data);
			}

			public static ConversationStatisticsUpdatedEvent parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallEvents.ConversationStatisticsUpdatedEvent().mergeFrom(input);
			}
		}
	}

	/**
	 * Command envelope: phoneHandle (field 1) is always written, and each operation is a nullable
	 * sub-message at fields 4 to 28, written only when set. Fields 2 and 3 do not appear. Nothing
	 * here limits the envelope to one operation; every non-null one is written, and a reader fills
	 * whichever fields it finds.
	 */
	final static public class WebCallApi extends MessageNano {
		private static volatile WebCallApi _emptyArray[];

		/**
		 * Always written, even when 0, unlike the command fields that follow it.
		 */
		public int phoneHandle;
		public WebCallApi.Create create;
		public WebCallApi.AddParticipant addParticipant;
		public WebCallApi.ConfigureMedia configureMedia;
		public WebCallApi.SetMediaEnabled setMediaEnabled;
		public WebCallApi.SetAnonymousMode setAnonymousMode;
		public WebCallApi.Start start;
		public WebCallApi.Hold hold;
		public WebCallApi.Unhold unhold;
		public WebCallApi.SendMediaChangeRequest sendMediaChangeRequest;
		public WebCallApi.End end;
		public WebCallApi.Redirect redirect;
		public WebCallApi.SendRingingResponse sendRingingResponse;
		public WebCallApi.Reject reject;
		public WebCallApi.Accept accept;
		public WebCallApi.AcceptIncomingTransferRequest acceptIncomingTransferRequest;
		public WebCallApi.RejectIncomingTransferRequest rejectIncomingTransferRequest;
		public WebCallApi.Transfer transfer;
		public WebCallApi.TransferTo transferTo;
		public WebCallApi.SetDtmfMode setDtmfMode;
		public WebCallApi.StartDtmfTone startDtmfTone;
		public WebCallApi.StopDtmfTone stopDtmfTone;
		public WebCallApi.GetState getState;
		public WebCallApi.RefreshConversationStatistics refreshConversationStatistics;
		public WebCallApi.Navigate navigate;
		public WebCallApi.CloseWebSession closeWebSession;

		public static WebCallApi[] emptyArray() {
			if (_emptyArray == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (_emptyArray == null) {
						_emptyArray = new WebCallApi[0];
					}
				}
			}
			return _emptyArray;
		}

		public WebCallApi() {
			super();
			clear();
		}

		/**
		 * Clears the handle and sets every command to null. The order of assignments differs from
		 * the declaration order but has no effect; what matters is that every declared field is
		 * reset here, or a reused envelope would send an old command again.
		 */
		public WebCallApi clear() {
			phoneHandle = 0;
			navigate = null;
			closeWebSession = null;
			create = null;
			addParticipant = null;
			configureMedia = null;
			setMediaEnabled = null;
			setAnonymousMode = null;
			start = null;
			hold = null;
			unhold = null;
			sendMediaChangeRequest = null;
			end = null;
			redirect = null;
			sendRingingResponse = null;
			reject = null;
			accept = null;
			acceptIncomingTransferRequest = null;
			rejectIncomingTransferRequest = null;
			transfer = null;
			transferTo = null;
			setDtmfMode = null;
			startDtmfTone = null;
			stopDtmfTone = null;
			getState = null;
			refreshConversationStatistics = null;
			cachedSize = -1;
			return this;
		}

		/**
		 * Writes the commands in field-number order, 4 to 28, after the handle. For phoneHandle 1
		 * and a Hold with handle 5, the bytes are 08 01 52 02 08 05: field 1 = 1, then tag 82
		 * (field 10), length 2 and the Hold body. Commands from field 16 on have two-byte tags.
		 */
		@Override
		public void writeTo(CodedOutputByteBufferNano output) throws IOException {
			output.writeInt32(1, phoneHandle);
			if (create != null) {
				output.writeMessage(4, create);
			}
			if (addParticipant != null) {
				output.writeMessage(5, addParticipant);
			}
			if (configureMedia != null) {
				output.writeMessage(6, configureMedia);
			}
			if (setMediaEnabled != null) {
				output.writeMessage(7, setMediaEnabled);
			}
			if (setAnonymousMode != null) {
				output.writeMessage(8, setAnonymousMode);
			}
			if (start != null) {
				output.writeMessage(9, start);
			}
			if (hold != null) {
				output.writeMessage(10, hold);
			}
			if (unhold != null) {
				output.writeMessage(11, unhold);
			}
			if (sendMediaChangeRequest != null) {
				output.writeMessage(12, sendMediaChangeRequest);
			}
			if (end != null) {
				output.writeMessage(13, end);
			}
			if (redirect != null) {
				output.writeMessage(14, redirect);
			}
			if (sendRingingResponse != null) {
				output.writeMessage(15, sendRingingResponse);
			}
			if (reject != null) {
				output.writeMessage(16, reject);
			}
			if (accept != null) {
				output.writeMessage(17, accept);
			}
			if (acceptIncomingTransferRequest != null) {
				output.writeMessage(18, acceptIncomingTransferRequest);
			}
			if (rejectIncomingTransferRequest != null) {
				output.writeMessage(19, rejectIncomingTransferRequest);
			}
			if (transfer != null) {
				output.writeMessage(20, transfer);
			}
			if (transferTo != null) {
				output.writeMessage(21, transferTo);
			}
			if (setDtmfMode != null) {
				output.writeMessage(22, setDtmfMode);
			}
			if (startDtmfTone != null) {
				output.writeMessage(23, startDtmfTone);
			}
			if (stopDtmfTone != null) {
				output.writeMessage(24, stopDtmfTone);
			}
			if (getState != null) {
				output.writeMessage(25, getState);
			}
			if (refreshConversationStatistics != null) {
				output.writeMessage(26, refreshConversationStatistics);
			}
			if (navigate != null) {
				output.writeMessage(27, navigate);
			}
			if (closeWebSession != null) {
				output.writeMessage(28, closeWebSession);
			}
			super.writeTo(output);
		}

		/**
		 * Mirrors the null checks and numbers of writeTo; a command added to one method and not
		 * the other would make the size disagree with the bytes written.
		 */
		@Override
		protected int computeSerializedSize() {
			int size = super.computeSerializedSize();
			size += CodedOutputByteBufferNano.computeInt32Size(1, phoneHandle);
			if (create != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(4, create);
			}
			if (addParticipant != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(5, addParticipant);
			}
			if (configureMedia != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(6, configureMedia);
			}
			if (setMediaEnabled != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(7, setMediaEnabled);
			}
			if (setAnonymousMode != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(8, setAnonymousMode);
			}
			if (start != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(9, start);
			}
			if (hold != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(10, hold);
			}
			if (unhold != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(11, unhold);
			}
			if (sendMediaChangeRequest != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(12, sendMediaChangeRequest);
			}
			if (end != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(13, end);
			}
			if (redirect != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(14, redirect);
			}
			if (sendRingingResponse != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(15, sendRingingResponse);
			}
			if (reject != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(16, reject);
			}
			if (accept != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(17, accept);
			}
			if (acceptIncomingTransferRequest != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(18, acceptIncomingTransferRequest);
			}
			if (rejectIncomingTransferRequest != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(19, rejectIncomingTransferRequest);
			}
			if (transfer != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(20, transfer);
			}
			if (transferTo != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(21, transferTo);
			}
			if (setDtmfMode != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(22, setDtmfMode);
			}
			if (startDtmfTone != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(23, startDtmfTone);
			}
			if (stopDtmfTone != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(24, stopDtmfTone);
			}
			if (getState != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(25, getState);
			}
			if (refreshConversationStatistics != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(26, refreshConversationStatistics);
			}
			if (navigate != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(27, navigate);
			}
			if (closeWebSession != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(28, closeWebSession);
			}
			return size;
		}

		@Override
		public WebCallApi mergeFrom(CodedInputByteBufferNano input) throws IOException {
			int tag;
			while ((tag = input.readTag()) != 0) {
				switch (tag) {
					// Tag 8 is field 1, the phone handle, read as a raw int32.
					case 8: {
						phoneHandle = input.readInt32();
						break;
					}
					// Command tags are (field << 3) | 2, from 34 for field 4 up to 226 for field
					// 28. An existing command object is reused, so a repeated record merges into
					// it.
					case 34: {
						if (create == null) create = new WebCallApi.Create();
						input.readMessage(create);
						break;
					}
					case 42: {
						if (addParticipant == null) addParticipant = new WebCallApi.AddParticipant();
						input.readMessage(addParticipant);
						break;
					}
					case 50: {
						if (configureMedia == null) configureMedia = new WebCallApi.ConfigureMedia();
						input.readMessage(configureMedia);
						break;
					}
					case 58: {
						if (setMediaEnabled == null) setMediaEnabled = new WebCallApi.SetMediaEnabled();
						input.readMessage(setMediaEnabled);
						break;
					}
					case 66: {
						if (setAnonymousMode == null) setAnonymousMode = new WebCallApi.SetAnonymousMode();
						input.readMessage(setAnonymousMode);
						break;
					}
					case 74: {
						if (start == null) start = new WebCallApi.Start();
						input.readMessage(start);
						break;
					}
					case 82: {
						if (hold == null) hold = new WebCallApi.Hold();
						input.readMessage(hold);
						break;
					}
					case 90: {
						if (unhold == null) unhold = new WebCallApi.Unhold();
						input.readMessage(unhold);
						break;
					}
					case 98: {
						if (sendMediaChangeRequest == null) sendMediaChangeRequest = new WebCallApi.SendMediaChangeRequest();
						input.readMessage(sendMediaChangeRequest);
						break;
					}
					case 106: {
						if (end == null) end = new WebCallApi.End();
						input.readMessage(end);
						break;
					}
					case 114: {
						if (redirect == null) redirect = new WebCallApi.Redirect();
						input.readMessage(redirect);
						break;
					}
					case 122: {
						if (sendRingingResponse == null) sendRingingResponse = new WebCallApi.SendRingingResponse();
						input.readMessage(sendRingingResponse);
						break;
					}
					// Tag 130 is field 16, the first command tag that needs two varint bytes.
					case 130: {
						if (reject == null) reject = new WebCallApi.Reject();
						input.readMessage(reject);
						break;
					}
					case 138: {
						if (accept == null) accept = new WebCallApi.Accept();
						input.readMessage(accept);
						break;
					}
					case 146: {
						if (acceptIncomingTransferRequest == null) acceptIncomingTransferRequest = new WebCallApi.AcceptIncomingTransferRequest();
						input.readMessage(acceptIncomingTransferRequest);
						break;
					}
					case 154: {
						if (rejectIncomingTransferRequest == null) rejectIncomingTransferRequest = new WebCallApi.RejectIncomingTransferRequest();
						input.readMessage(rejectIncomingTransferRequest);
						break;
					}
					case 162: {
						if (transfer == null) transfer = new WebCallApi.Transfer();
						input.readMessage(transfer);
						break;
					}
					case 170: {
						if (transferTo == null) transferTo = new WebCallApi.TransferTo();
						input.readMessage(transferTo);
						break;
					}
					case 178: {
						if (setDtmfMode == null) setDtmfMode = new WebCallApi.SetDtmfMode();
						input.readMessage(setDtmfMode);
						break;
					}
					case 186: {
						if (startDtmfTone == null) startDtmfTone = new WebCallApi.StartDtmfTone();
						input.readMessage(startDtmfTone);
						break;
					}
					case 194: {
						if (stopDtmfTone == null) stopDtmfTone = new WebCallApi.StopDtmfTone();
						input.readMessage(stopDtmfTone);
						break;
					}
					case 202: {
						if (getState == null) getState = new WebCallApi.GetState();
						input.readMessage(getState);
						break;
					}
					case 210: {
						if (refreshConversationStatistics == null) refreshConversationStatistics = new WebCallApi.RefreshConversationStatistics();
						input.readMessage(refreshConversationStatistics);
						break;
					}
					case 218: {
						if (navigate == null) navigate = new WebCallApi.Navigate();
						input.readMessage(navigate);
						break;
					}
					// Tag 226 is field 28: (28 << 3) | 2.
					case 226: {
						if (closeWebSession == null) closeWebSession = new WebCallApi.CloseWebSession();
						input.readMessage(closeWebSession);
						break;
					}
					default: {
						if (!WireFormatNano.parseUnknownField(input, tag)) {
							return this;
						}
					}
				}
			}
			return this;
		}

		/**
		 * Parses one standalone command envelope; an empty buffer yields phoneHandle 0 and no
		 * command.
		 */
		public static WebCallApi parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new WebCallApi(), data);
		}

		public static WebCallApi parseFrom(CodedInputByteBufferNano input) throws IOException {
			return new WebCallApi().mergeFrom(input);
		}

		/**
		 * Names, by its handle in field 1, the conversation whose statistics are wanted; the
		 * handle is always written.
		 */
		final static public class RefreshConversationStatistics extends MessageNano {
			private static volatile WebCallApi.RefreshConversationStatistics _emptyArray[];

			public int conversationHandle;

			public static RefreshConversationStatistics[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallApi.RefreshConversationStatistics[0];
						}
					}
				}
				return _emptyArray;
			}

			public RefreshConversationStatistics() {
				super();
				clear();
			}

			public RefreshConversationStatistics clear() {
				conversationHandle = 0;
				cachedSize = -1;
				return this;
			}

			/**
			 * Writes a handle of 0 as well, in two bytes, and a reader gets the same 0 whether the
			 * field was written as 0 or left out.
			 */
			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeInt32(1, conversationHandle);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
				return size;
			}

			@Override
			public WebCallApi.RefreshConversationStatistics mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 8: {
							conversationHandle = input.readInt32();
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static RefreshConversationStatistics parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallApi.RefreshConversationStatistics(), data);
			}

			public static RefreshConversationStatistics parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallApi.RefreshConversationStatistics().mergeFrom(input);
			}
		}

		/**
		 * Requests a conversation snapshot by handle (field 1); the nested Result carries the
		 * answer as a WebCallState.
		 */
		final static public class GetState extends MessageNano {
			private static volatile WebCallApi.GetState _emptyArray[];

			public int conversationHandle;

			public static GetState[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallApi.GetState[0];
						}
					}
				}
				return _emptyArray;
			}

			public GetState() {
				super();
				clear();
			}

			public GetState clear() {
				conversationHandle = 0;
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeInt32(1, conversationHandle);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
				return size;
			}

			/**
			 * A handle of 300 is a two-byte varint, so the whole message is three bytes: tag 8,
			 * then the two bytes of 300.
			 */
			@Override
			public WebCallApi.GetState mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 8: {
							conversationHandle = input.readInt32();
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static GetState parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallApi.GetState(), data);
			}

			public static GetState parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallApi.GetState().mergeFrom(input);
			}

			/**
			 * Answers GetState with an optional WebCallState as field 1, written only when
			 * non-null, so an empty result encodes to nothing.
			 */
			final static public class Result extends MessageNano {
				private static volatile WebCallApi.GetState.Result _emptyArray[];

				public WebCallState state;

				public static Result[] emptyArray() {
					if (_emptyArray == null) {
						synchronized (InternalNano.LAZY_INIT_LOCK) {
							if (_emptyArray == null) {
								_emptyArray = new WebCallApi.GetState.Result[0];
							}
						}
					}
					return _emptyArray;
				}

				public Result() {
					super();
					clear();
				}

				public Result clear() {
					state = null;
					cachedSize = -1;
					return this;
				}

				@Override
				public void writeTo(CodedOutputByteBufferNano output) throws IOException {
					if (state != null) {
						output.writeMessage(1, state);
					}
					super.writeTo(output);
				}

				@Override
				protected int computeSerializedSize() {
					int size = super.computeSerializedSize();
					if (state != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(1, state);
					}
					return size;
				}

				@Override
				public WebCallApi.GetState.Result mergeFrom(CodedInputByteBufferNano input) throws IOException {
					int tag;
					while ((tag = input.readTag()) != 0) {
						switch (tag) {
							// Creates the state the first time field 1 appears and merges into it
							// on later records, so its media lists append across records.
							case 10: {
								if (state == null) state = new WebCallState();
								input.readMessage(state);
								break;
							}
							default: {
								if (!WireFormatNano.parseUnknownField(input, tag)) {
									return this;
								}
							}
						}
					}
					return this;
				}

				public static Result parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
					return MessageNano.mergeFrom(new WebCallApi.GetState.Result(), data);
				}

				public static Result parseFrom(CodedInputByteBufferNano input) throws IOException {
					return new WebCallApi.GetState.Result().mergeFrom(input);
				}
			}
		}

		/**
		 * Has no fields and, unlike StartDtmfTone, no conversation handle. Like
		 * ConversationStateChangeRequestEvent it overrides neither writer, so inside WebCallApi it
		 * takes three bytes: the two-byte tag 194 and a zero length.
		 */
		final static public class StopDtmfTone extends MessageNano {
			private static volatile WebCallApi.StopDtmfTone _emptyArray[];

			public static StopDtmfTone[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallApi.StopDtmfTone[0];
						}
					}
				}
				return _emptyArray;
			}

			public StopDtmfTone() {
				super();
				clear();
			}

			public StopDtmfTone clear() {
				cachedSize = -1;
				return this;
			}

			/**
			 * Skips every tag, consuming any fields a sender added until the length limit or the
			 * end of the input.
			 */
			@Override
			public WebCallApi.StopDtmfTone mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static StopDtmfTone parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallApi.StopDtmfTone(), data);
			}

			public static StopDtmfTone parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallApi.StopDtmfTone().mergeFrom(input);
			}
		}

		/**
		 * Starts a tone on a conversation: a handle, a raw tone id and whether to also play the
		 * tone locally. All three are always written, and none is range-checked.
		 */
		final static public class StartDtmfTone extends MessageNano {
			private static volatile WebCallApi.StartDtmfTone _emptyArray[];

			public int conversationHandle;
			public int toneId;
			public boolean playLocally;

			public static StartDtmfTone[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallApi.StartDtmfTone[0];
						}
					}
				}
				return _emptyArray;
			}

			public StartDtmfTone() {
				super();
				clear();
			}

			public StartDtmfTone clear() {
				conversationHandle = 0;
				toneId = 0;
				playLocally = false;
				cachedSize = -1;
				return this;
			}

			/**
			 * Writes playLocally even when false, so the minimum size is six bytes, two for each
			 * field.
			 */
			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeInt32(1, conversationHandle);
				output.writeInt32(2, toneId);
				output.writeBool(3, playLocally);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
				size += CodedOutputByteBufferNano.computeInt32Size(2, toneId);
				size += CodedOutputByteBufferNano.computeBoolSize(3, playLocally);
				return size;
			}

			@Override
			public WebCallApi.StartDtmfTone mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 8: {
							conversationHandle = input.readInt32();
							break;
						}
						case 16: {
							toneId = input.readInt32();
							break;
						}
						case 24: {
							playLocally = input.readBool();
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static StartDtmfTone parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallApi.StartDtmfTone(), data);
			}

			public static StartDtmfTone parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallApi.StartDtmfTone().mergeFrom(input);
			}
		}

		/**
		 * Selects a DTMF mode. Numbering starts at 2, with ordinal as field 2 and dtmfMode as
		 * field 3, and the message has no conversation handle. ordinal is a raw int32; only
		 * dtmfMode is filtered.
		 */
		final static public class SetDtmfMode extends MessageNano {
			private static volatile WebCallApi.SetDtmfMode _emptyArray[];

			public int ordinal;
			public int dtmfMode;

			public static SetDtmfMode[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallApi.SetDtmfMode[0];
						}
					}
				}
				return _emptyArray;
			}

			public SetDtmfMode() {
				super();
				clear();
			}

			/**
			 * Clears dtmfMode to RFC2833 (1) because the DtmfMode group has no zero member.
			 */
			public SetDtmfMode clear() {
				ordinal = 0;
				dtmfMode = WebCall_DtmfMode_RFC2833;
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeInt32(2, ordinal);
				output.writeInt32(3, dtmfMode);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeInt32Size(2, ordinal);
				size += CodedOutputByteBufferNano.computeInt32Size(3, dtmfMode);
				return size;
			}

			@Override
			public WebCallApi.SetDtmfMode mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						// Tag 16 is field 2, the ordinal; a field-1 record would fall to the
						// default case and be skipped.
						case 16: {
							ordinal = input.readInt32();
							break;
						}
						// Accepts only 1 to 3. A 0 or a 4 is consumed and ignored, which keeps
						// RFC2833 after clear().
						case 24: {
							int tmp = input.readInt32();
							switch (tmp) {
								case WebCall_DtmfMode_RFC2833:
								case WebCall_DtmfMode_InBand:
								case WebCall_DtmfMode_SIP_INFO: {
									dtmfMode = tmp;
									break;
								}
							}
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static SetDtmfMode parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallApi.SetDtmfMode(), data);
			}

			public static SetDtmfMode parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallApi.SetDtmfMode().mergeFrom(input);
			}
		}

		/**
		 * Transfers a conversation to an address, with the handle as field 1 and the target as
		 * field 2, both always written. The layout matches Redirect and AddParticipant byte for
		 * byte; the envelope field number (21) is what marks it as this command.
		 */
		final static public class TransferTo extends MessageNano {
			private static volatile WebCallApi.TransferTo _emptyArray[];

			public int conversationHandle;
			public String targetAddress;

			public static TransferTo[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallApi.TransferTo[0];
						}
					}
				}
				return _emptyArray;
			}

			public TransferTo() {
				super();
				clear();
			}

			public TransferTo clear() {
				conversationHandle = 0;
				targetAddress = "";
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeInt32(1, conversationHandle);
				output.writeString(2, targetAddress);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
				size += CodedOutputByteBufferNano.computeStringSize(2, targetAddress);
				return size;
			}

			@Override
			public WebCallApi.TransferTo mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 8: {
							conversationHandle = input.readInt32();
							break;
						}
						case 18: {
							targetAddress = input.readString();
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static TransferTo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallApi.TransferTo(), data);
			}

			public static TransferTo parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallApi.TransferTo().mergeFrom(input);
			}
		}

		/**
		 * Transfers one conversation to another by handle, with conversationHandle as field 1 and
		 * transferTargetConversation as field 2. Both are raw int32 values written even when 0.
		 */
		final static public class Transfer extends MessageNano {
			private static volatile WebCallApi.Transfer _emptyArray[];

			public int conversationHandle;
			public int transferTargetConversation;

			public static Transfer[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallApi.Transfer[0];
						}
					}
				}
				return _emptyArray;
			}

			public Transfer() {
				super();
				clear();
			}

			public Transfer clear() {
				conversationHandle = 0;
				transferTargetConversation = 0;
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeInt32(1, conversationHandle);
				output.writeInt32(2, transferTargetConversation);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
				size += CodedOutputByteBufferNano.computeInt32Size(2, transferTargetConversation);
				return size;
			}

			@Override
			public WebCallApi.Transfer mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 8: {
							conversationHandle = input.readInt32();
							break;
						}
						// Tag 16 is field 2 as a varint. A negative target handle reads back
						// correctly but costs ten bytes on the wire.
						case 16: {
							transferTargetConversation = input.readInt32();
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static Transfer parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallApi.Transfer(), data);
			}

			public static Transfer parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallApi.Transfer().mergeFrom(input);
			}
		}

		/**
		 * Declines an incoming transfer by conversation handle. Its bytes match
		 * AcceptIncomingTransferRequest exactly; only envelope field 19 (tag 154) against 18 (tag
		 * 146) tells the two apart.
		 */
		final static public class RejectIncomingTransferRequest extends MessageNano {
			private static volatile WebCallApi.RejectIncomingTransferRequest _emptyArray[];

			public int conversationHandle;

			public static RejectIncomingTransferRequest[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallApi.RejectIncomingTransferRequest[0];
						}
					}
				}
				return _emptyArray;
			}

			public RejectIncomingTransferRequest() {
				super();
				clear();
			}

			public RejectIncomingTransferRequest clear() {
				conversationHandle = 0;
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeInt32(1, conversationHandle);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
				return size;
			}

			@Override
			public WebCallApi.RejectIncomingTransferRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 8: {
							conversationHandle = input.readInt32();
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static RejectIncomingTransferRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallApi.RejectIncomingTransferRequest(), data);
			}

			public static RejectIncomingTransferRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallApi.RejectIncomingTransferRequest().mergeFrom(input);
			}
		}

		/**
		 * Accepts an incoming transfer by handle. It is carried in WebCallApi field 18, whose tag
		 * 146 takes two bytes.
		 */
		final static public class AcceptIncomingTransferRequest extends MessageNano {
			private static volatile WebCallApi.AcceptIncomingTransferRequest _emptyArray[];

			public int conversationHandle;

			public static AcceptIncomingTransferRequest[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallApi.AcceptIncomingTransferRequest[0];
						}
					}
				}
				return _emptyArray;
			}

			public AcceptIncomingTransferRequest() {
				super();
				clear();
			}

			public AcceptIncomingTransferRequest clear() {
				conversationHandle = 0;
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeInt32(1, conversationHandle);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
				return size;
			}

			@Override
			public WebCallApi.AcceptIncomingTransferRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 8: {
							conversationHandle = input.readInt32();
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static AcceptIncomingTransferRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallApi.AcceptIncomingTransferRequest(), data);
			}

			public static AcceptIncomingTransferRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallApi.AcceptIncomingTransferRequest().mergeFrom(input);
			}
		}

		/**
		 * Accepts a conversation by handle. As in the other one-handle commands, a handle of 127
		 * encodes in two bytes and 128 in three, since varints carry seven bits per byte.
		 */
		final static public class Accept extends MessageNano {
			private static volatile WebCallApi.Accept _emptyArray[];

			public int conversationHandle;

			public static Accept[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallApi.Accept[0];
						}
					}
				}
				return _emptyArray;
			}

			public Accept() {
				super();
				clear();
			}

			public Accept clear() {
				conversationHandle = 0;
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeInt32(1, conversationHandle);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
				return size;
			}

			@Override
			public WebCallApi.Accept mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 8: {
							conversationHandle = input.readInt32();
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static Accept parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallApi.Accept(), data);
			}

			public static Accept parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallApi.Accept().mergeFrom(input);
			}
		}

		/**
		 * Rejects a conversation with a reason. rejectReason is a raw int32 with no filter, unlike
		 * the enum-backed fields elsewhere here, so any number round-trips unchanged.
		 */
		final static public class Reject extends MessageNano {
			private static volatile WebCallApi.Reject _emptyArray[];

			public int conversationHandle;
			public int rejectReason;

			public static Reject[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallApi.Reject[0];
						}
					}
				}
				return _emptyArray;
			}

			public Reject() {
				super();
				clear();
			}

			public Reject clear() {
				conversationHandle = 0;
				rejectReason = 0;
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeInt32(1, conversationHandle);
				output.writeInt32(2, rejectReason);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
				size += CodedOutputByteBufferNano.computeInt32Size(2, rejectReason);
				return size;
			}

			@Override
			public WebCallApi.Reject mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 8: {
							conversationHandle = input.readInt32();
							break;
						}

						case 16: {
							rejectReason = input.readInt32();
							break;
						}

						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static Reject parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallApi.Reject(), data);
			}

			public static Reject parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallApi.Reject().mergeFrom(input);
			}
		}

		/**
		 * Asks for a ringing response on the conversation identified by the handle in field 1; it
		 * is carried in envelope field 15 (tag 122).
		 */
		final static public class SendRingingResponse extends MessageNano {
			private static volatile WebCallApi.SendRingingResponse _emptyArray[];

			public int conversationHandle;

			public static SendRingingResponse[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallApi.SendRingingResponse[0];
						}
					}
				}
				return _emptyArray;
			}

			public SendRingingResponse() {
				super();
				clear();
			}

			public SendRingingResponse clear() {
				conversationHandle = 0;
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeInt32(1, conversationHandle);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
				return size;
			}

			@Override
			public WebCallApi.SendRingingResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 8: {
							conversationHandle = input.readInt32();
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static SendRingingResponse parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallApi.SendRingingResponse(), data);
			}

			public static SendRingingResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallApi.SendRingingResponse().mergeFrom(input);
			}
		}

		/**
		 * Redirects a conversation to an address. It has the same two-field layout as TransferTo
		 * and AddParticipant (int32 handle as field 1, string as field 2) and is carried in
		 * envelope field 14.
		 */
		final static public class Redirect extends MessageNano {
			private static volatile WebCallApi.Redirect _emptyArray[];

			public int conversationHandle;
			public String targetAddress;

			public static Redirect[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallApi.Redirect[0];
						}
					}
				}
				return _emptyArray;
			}

			public Redirect() {
				super();
				clear();
			}

			public Redirect clear() {
				conversationHandle = 0;
				targetAddress = "";
				cachedSize = -1;
				return this;
			}

			/**
			 * Writes both fields every time. An empty target costs two bytes, and a non-empty one
			 * costs its UTF-8 length plus the tag and the length prefix.
			 */
			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeInt32(1, conversationHandle);
				output.writeString(2, targetAddress);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
				size += CodedOutputByteBufferNano.computeStringSize(2, targetAddress);
				return size;
			}

			@Override
			public WebCallApi.Redirect mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 8: {
							conversationHandle = input.readInt32();
							break;
						}
						case 18: {
							targetAddress = input.readString();
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static Redirect parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallApi.Redirect(), data);
			}

			public static Redirect parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallApi.Redirect().mergeFrom(input);
			}
		}

		/**
		 * Ends a conversation given by its handle; it is carried in envelope field 13 (tag 106).
		 */
		final static public class End extends MessageNano {
			private static volatile WebCallApi.End _emptyArray[];

			public int conversationHandle;

			public static End[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallApi.End[0];
						}
					}
				}
				return _emptyArray;
			}

			public End() {
				super();
				clear();
			}

			public End clear() {
				conversationHandle = 0;
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeInt32(1, conversationHandle);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
				return size;
			}

			@Override
			public WebCallApi.End mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 8: {
							conversationHandle = input.readInt32();
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static End parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallApi.End(), data);
			}

			public static End parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallApi.End().mergeFrom(input);
			}
		}

		/**
		 * Requests a media change on a conversation by handle only; the message itself carries no
		 * media description.
		 */
		final static public class SendMediaChangeRequest extends MessageNano {
			private static volatile WebCallApi.SendMediaChangeRequest _emptyArray[];

			public int conversationHandle;

			public static SendMediaChangeRequest[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallApi.SendMediaChangeRequest[0];
						}
					}
				}
				return _emptyArray;
			}

			public SendMediaChangeRequest() {
				super();
				clear();
			}

			public SendMediaChangeRequest clear() {
				conversationHandle = 0;
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeInt32(1, conversationHandle);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
				return size;
			}

			@Override
			public WebCallApi.SendMediaChangeRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 8: {
							conversationHandle = input.readInt32();
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static SendMediaChangeRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallApi.SendMediaChangeRequest(), data);
			}

			public static SendMediaChangeRequest parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallApi.SendMediaChangeRequest().mergeFrom(input);
			}
		}

		/**
		 * Resumes a held conversation by handle. It has the same one-field layout as Hold and is
		 * told apart only by envelope field 11 against 10.
		 */
		final static public class Unhold extends MessageNano {
			private static volatile WebCallApi.Unhold _emptyArray[];

			public int conversationHandle;

			public static Unhold[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallApi.Unhold[0];
						}
					}
				}
				return _emptyArray;
			}

			public Unhold() {
				super();
				clear();
			}

			public Unhold clear() {
				conversationHandle = 0;
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeInt32(1, conversationHandle);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
				return size;
			}

			@Override
			public WebCallApi.Unhold mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 8: {
							conversationHandle = input.readInt32();
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static Unhold parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallApi.Unhold(), data);
			}

			public static Unhold parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallApi.Unhold().mergeFrom(input);
			}
		}

		/**
		 * Puts a conversation on hold by handle; it is carried in envelope field 10 (tag 82).
		 */
		final static public class Hold extends MessageNano {
			private static volatile WebCallApi.Hold _emptyArray[];

			public int conversationHandle;

			public static Hold[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallApi.Hold[0];
						}
					}
				}
				return _emptyArray;
			}

			public Hold() {
				super();
				clear();
			}

			public Hold clear() {
				conversationHandle = 0;
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeInt32(1, conversationHandle);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
				return size;
			}

			@Override
			public WebCallApi.Hold mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 8: {
							conversationHandle = input.readInt32();
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static Hold parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallApi.Hold(), data);
			}

			public static Hold parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallApi.Hold().mergeFrom(input);
			}
		}

		/**
		 * Starts the conversation given by its handle; it is carried in envelope field 9 (tag 74).
		 */
		final static public class Start extends MessageNano {
			private static volatile WebCallApi.Start _emptyArray[];

			public int conversationHandle;

			public static Start[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallApi.Start[0];
						}
					}
				}
				return _emptyArray;
			}

			public Start() {
				super();
				clear();
			}

			public Start clear() {
				conversationHandle = 0;
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeInt32(1, conversationHandle);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
				return size;
			}

			@Override
			public WebCallApi.Start mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 8: {
							conversationHandle = input.readInt32();
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static Start parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallApi.Start(), data);
			}

			public static Start parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallApi.Start().mergeFrom(input);
			}
		}

		/**
		 * Sets an anonymous mode on a conversation. anonymousMode is a raw int32 stored as read,
		 * and no constants are defined for it here.
		 */
		final static public class SetAnonymousMode extends MessageNano {
			private static volatile WebCallApi.SetAnonymousMode _emptyArray[];

			public int conversationHandle;
			public int anonymousMode;

			public static SetAnonymousMode[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallApi.SetAnonymousMode[0];
						}
					}
				}
				return _emptyArray;
			}

			public SetAnonymousMode() {
				super();
				clear();
			}

			public SetAnonymousMode clear() {
				conversationHandle = 0;
				anonymousMode = 0;
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeInt32(1, conversationHandle);
				output.writeInt32(2, anonymousMode);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
				size += CodedOutputByteBufferNano.computeInt32Size(2, anonymousMode);
				return size;
			}

			@Override
			public WebCallApi.SetAnonymousMode mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 8: {
							conversationHandle = input.readInt32();
							break;
						}
						case 16: {
							anonymousMode = input.readInt32();
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static SetAnonymousMode parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallApi.SetAnonymousMode(), data);
			}

			public static SetAnonymousMode parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallApi.SetAnonymousMode().mergeFrom(input);
			}
		}

		/**
		 * Enables or disables one media type on a conversation. mediaType is filtered to Audio or
		 * Video and clears to Audio; enabled is written even when false.
		 */
		final static public class SetMediaEnabled extends MessageNano {
			private static volatile WebCallApi.SetMediaEnabled _emptyArray[];

			public int conversationHandle;
			public int mediaType;
			public boolean enabled;

			public static SetMediaEnabled[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallApi.SetMediaEnabled[0];
						}
					}
				}
				return _emptyArray;
			}

			public SetMediaEnabled() {
				super();
				clear();
			}

			public SetMediaEnabled clear() {
				conversationHandle = 0;
				mediaType = WebCall_MediaType_Audio;
				enabled = false;
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeInt32(1, conversationHandle);
				output.writeInt32(2, mediaType);
				output.writeBool(3, enabled);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
				size += CodedOutputByteBufferNano.computeInt32Size(2, mediaType);
				size += CodedOutputByteBufferNano.computeBoolSize(3, enabled);
				return size;
			}

			@Override
			public WebCallApi.SetMediaEnabled mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 8: {
							conversationHandle = input.readInt32();
							break;
						}
						// Consumes and drops any media type other than 1 or 2, so a freshly
						// cleared message keeps reporting Audio.
						case 16: {
							int tmp = input.readInt32();
							switch (tmp) {
								case WebCall_MediaType_Audio:
								case WebCall_MediaType_Video: {
									mediaType = tmp;
									break;
								}
							}
							break;
						}
						case 24: {
							enabled = input.readBool();
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static SetMediaEnabled parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallApi.SetMediaEnabled(), data);
			}

			public static SetMediaEnabled parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallApi.SetMediaEnabled().mergeFrom(input);
			}
		}

		/**
		 * Configures media on a conversation: the handle as field 1 and an optional MediaInfo
		 * descriptor as field 2, written only when non-null.
		 */
		final static public class ConfigureMedia extends MessageNano {
			private static volatile WebCallApi.ConfigureMedia _emptyArray[];

			public int conversationHandle;
			public WebCall_MediaInfo mediaDescriptor;

			public static ConfigureMedia[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallApi.ConfigureMedia[0];
						}
					}
				}
				return _emptyArray;
			}

			public ConfigureMedia() {
				super();
				clear();
			}

			public ConfigureMedia clear() {
				conversationHandle = 0;
				mediaDescriptor = null;
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeInt32(1, conversationHandle);
				if (mediaDescriptor != null) {
					output.writeMessage(2, mediaDescriptor);
				}
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
				if (mediaDescriptor != null) {
					size += CodedOutputByteBufferNano.computeMessageSize(2, mediaDescriptor);
				}
				return size;
			}

			@Override
			public WebCallApi.ConfigureMedia mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 8: {
							conversationHandle = input.readInt32();
							break;
						}
						// Tag 18 is field 2, length-delimited. An existing descriptor is merged
						// into, so its nested codec and encryption objects are reused as well.
						case 18: {
							if (mediaDescriptor == null) mediaDescriptor = new WebCall_MediaInfo();
							input.readMessage(mediaDescriptor);
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static ConfigureMedia parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallApi.ConfigureMedia(), data);
			}

			public static ConfigureMedia parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallApi.ConfigureMedia().mergeFrom(input);
			}
		}

		/**
		 * Adds a participant by address to a conversation. It uses the same handle-and-string
		 * layout as Redirect and TransferTo and is carried in envelope field 5.
		 */
		final static public class AddParticipant extends MessageNano {
			private static volatile WebCallApi.AddParticipant _emptyArray[];

			public int conversationHandle;
			public String targetAddress;

			public static AddParticipant[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallApi.AddParticipant[0];
						}
					}
				}
				return _emptyArray;
			}

			public AddParticipant() {
				super();
				clear();
			}

			public AddParticipant clear() {
				conversationHandle = 0;
				targetAddress = "";
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeInt32(1, conversationHandle);
				output.writeString(2, targetAddress);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
				size += CodedOutputByteBufferNano.computeStringSize(2, targetAddress);
				return size;
			}

			@Override
			public WebCallApi.AddParticipant mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 8: {
							conversationHandle = input.readInt32();
							break;
						}
						case 18: {
							targetAddress = input.readString();
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static AddParticipant parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallApi.AddParticipant(), data);
			}

			public static AddParticipant parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallApi.AddParticipant().mergeFrom(input);
			}
		}

		/**
		 * Creates a conversation from a conversation handle and a navigation handle. Unlike the
		 * other commands, conversationHandle is left out when 0, while navHandle is always
		 * written; with both at 0 the message is two bytes, field 2 alone.
		 */
		final static public class Create extends MessageNano {
			private static volatile WebCallApi.Create _emptyArray[];

			public int conversationHandle;
			public int navHandle;

			public static Create[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallApi.Create[0];
						}
					}
				}
				return _emptyArray;
			}

			public Create() {
				super();
				clear();
			}

			public Create clear() {
				conversationHandle = 0;
				navHandle = 0;
				cachedSize = -1;
				return this;
			}

			/**
			 * Leaving out a zero handle is invisible after parsing, because clear() restores 0; it
			 * only changes the byte count.
			 */
			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				if (conversationHandle != 0) {
					output.writeInt32(1, conversationHandle);
				}
				output.writeInt32(2, navHandle);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				if (conversationHandle != 0) {
					size += CodedOutputByteBufferNano.computeInt32Size(1, conversationHandle);
				}
				size += CodedOutputByteBufferNano.computeInt32Size(2, navHandle);
				return size;
			}

			@Override
			public WebCallApi.Create mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 8: {
							conversationHandle = input.readInt32();
							break;
						}
						case 16: {
							navHandle = input.readInt32();
							break;
						}
						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static Create parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallApi.Create(), data);
			}

			public static Create parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallApi.Create().mergeFrom(input);
			}
		}

		/**
		 * Closes by navHandle, field 1, which is always written; the message carries no
		 * conversation handle.
		 */
		final static public class CloseWebSession extends MessageNano {
			private static volatile WebCallApi.CloseWebSession _emptyArray[];

			public int navHandle;

			public static CloseWebSession[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallApi.CloseWebSession[0];
						}
					}
				}
				return _emptyArray;
			}

			public CloseWebSession() {
				super();
				clear();
			}

			public CloseWebSession clear() {
				navHandle = 0;
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeInt32(1, navHandle);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeInt32Size(1, navHandle);
				return size;
			}

			@Override
			public WebCallApi.CloseWebSession mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						case 8: {
							navHandle = input.readInt32();
							break;
						}

						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static CloseWebSession parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallApi.CloseWebSession(), data);
			}

			public static CloseWebSession parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallApi.CloseWebSession().mergeFrom(input);
			}
		}

		/**
		 * Carries a target URL as field 2 with no field 1, so its tag is 18, and a field-1 record
		 * would be skipped as unknown. The string is always written, even when empty.
		 */
		final static public class Navigate extends MessageNano {
			private static volatile WebCallApi.Navigate _emptyArray[];

			public String targetUrl;

			public static Navigate[] emptyArray() {
				if (_emptyArray == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (_emptyArray == null) {
							_emptyArray = new WebCallApi.Navigate[0];
						}
					}
				}
				return _emptyArray;
			}

			public Navigate() {
				super();
				clear();
			}

			public Navigate clear() {
				targetUrl = "";
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(CodedOutputByteBufferNano output) throws IOException {
				output.writeString(2, targetUrl);
				super.writeTo(output);
			}

			@Override
			protected int computeSerializedSize() {
				int size = super.computeSerializedSize();
				size += CodedOutputByteBufferNano.computeStringSize(2, targetUrl);
				return size;
			}

			@Override
			public WebCallApi.Navigate mergeFrom(CodedInputByteBufferNano input) throws IOException {
				int tag;
				while ((tag = input.readTag()) != 0) {
					switch (tag) {
						// Tag 18 is field 2 with wire type 2: a length-prefixed UTF-8 string.
						case 18: {
							targetUrl = input.readString();
							break;
						}

						default: {
							if (!WireFormatNano.parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}
				return this;
			}

			public static Navigate parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new WebCallApi.Navigate(), data);
			}

			public static Navigate parseFrom(CodedInputByteBufferNano input) throws IOException {
				return new WebCallApi.Navigate().mergeFrom(input);
			}
		}
	}
}
