package com.rendator.sdk;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.rendator.sdk.pb.Message;

/**
 * The bus between the Java layer and the native engine. Every request goes down as one serialised
 * Message.Api and the engine's Message.Result comes back synchronously; the events the engine
 * raises come up through dispatch, which hands them to the module dispatchers.
 */
public final class SipSdk {
    private static final String LOG_TAG = "SipSdk";

    /**
     * When set, an exception thrown by a handler while events are dispatched is rethrown and so
     * ends the app; otherwise it is logged and the batch's remaining events are dropped.
     */
    private static volatile boolean crashAppOnDispatchError = false;

    private SipSdk() {
    }

    public static Message.Result send(Message.Api api) {
        byte[] result = send0(MessageNano.toByteArray(api));
        try {
            return Message.Result.parseFrom(result);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new IllegalStateException("Unreadable result from the SDK engine", e);
        }
    }

    public static void dispatch(Message.Events events) {
        try {
            HandlerDispatcher.dispatch(events);
        } catch (RuntimeException e) {
            if (crashAppOnDispatchError) {
                throw e;
            }
            Log.e(LOG_TAG, "Error while dispatching SDK events", e);
        }
    }

    public static void setCrashAppOnDispatchError(boolean crash) {
        crashAppOnDispatchError = crash;
    }

    private static native byte[] send0(byte[] api);
}
