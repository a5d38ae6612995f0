package com.rendator.sdk;

import com.rendator.sdk.internal.HashUtil;
import com.rendator.sdk.pb.Conversation;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Busylampfield;

/**
 * Client-side view of one busy lamp field remote line set. It holds only the owning API and the
 * set's handle, so any number of instances may refer to the same set.
 */
public class SipBusyLampField {
  private final SipBusyLampFieldApi api;
  private final int handle;

  SipBusyLampField(SipBusyLampFieldApi api, int handle) {
    this.api = api;
    this.handle = handle;
  }

  private Message.Result send(Busylampfield.BusyLampFieldApi busyLampField) {
    Message.Api api = new Message.Api();
    api.busyLampField = busyLampField;
    // The phone handle is looked up through the account on every request.
    api.busyLampField.phoneHandle = this.api.getAccount().getPhone().handle();
    return SipSdk.send(api);
  }

  @Override public int hashCode() {
    // Consistent with equals: both use the owning API and the handle.
    return HashUtil.hash(api, handle);
  }

  @Override public boolean equals(Object o) {
    boolean equal = false;
    if (o instanceof SipBusyLampField) {
      SipBusyLampField field = (SipBusyLampField)o;
      // Two views are equal when they share the owning API and the handle, even if they are
      // different objects.
      equal = field.api.equals(this.api)
        && field.handle == this.handle;
    }
    return equal;
  }

  /**
   * Get the handle for the busy lamp field.
   *
   * @return {Integer}
   */
  public int handle() { return this.handle; }

  /**
   * Get the {@link SipBusyLampFieldApi}.
   *
   * @return {SipBusyLampFieldApi}
   */
  public SipBusyLampFieldApi getApi() { return this.api; }

  /**
   * Subscribes to the busy-lamp field event from the additional remote line provided.
   * Calls started with SipPhone.invite(remoteLineUri="RemoteLineSetUri") are automatically
  *   considered as being for the assigned remote line.
   *
   * @method addRemoteLine
   * @param {String} the line URI to add
   */

  public void addRemoteLine(String remoteLineUri) {
    Busylampfield.BusyLampFieldApi api = new Busylampfield.BusyLampFieldApi();
    api.addRemoteLine = new Busylampfield.BusyLampFieldApi.AddRemoteLine();
    api.addRemoteLine.remoteLineSetHandle = this.handle;
    // The URI string is sent in the remoteLineHandle field.
    api.addRemoteLine.remoteLineHandle = remoteLineUri;
    send(api);
  }

  /**
   * Starts the busy lamp field subscription for the remote line provided to RemoteLineSetSettings.
   */

  public void start() {
    Busylampfield.BusyLampFieldApi api = new Busylampfield.BusyLampFieldApi();
    api.start = new Busylampfield.BusyLampFieldApi.Start();
    api.start.remoteLineSetHandle = this.handle;
    send(api);
  }

  /**
   * Terminates the busy lamp field event subscription.
   */

  public void end() {
    Busylampfield.BusyLampFieldApi api = new Busylampfield.BusyLampFieldApi();
    api.end = new Busylampfield.BusyLampFieldApi.End();
    api.end.remoteLineSetHandle = this.handle;
    send(api);
  }

  /**
   * Answers an incoming call to the remote line.
   *
   * @param remoteLineHandle {String} Handle of the remote line.
   * @param dialogId {String} Unique id of the call.
   * @param mediaInfo {MediaInfo} Media information for the call.
   * @return {Integer} The call handle.
   */

  public int answerCall(String remoteLineHandle, String dialogId, Conversation.MediaInfo mediaInfo) {
    Busylampfield.BusyLampFieldApi api = new Busylampfield.BusyLampFieldApi();
    api.answerCall = new Busylampfield.BusyLampFieldApi.AnswerCall();
    api.answerCall.remoteLineSetHandle = this.handle;
    api.answerCall.remoteLineHandle = remoteLineHandle;
    api.answerCall.dialogId = dialogId;
    // mediaInfo must not be null, because getNano is called on it.
    api.answerCall.mediaDescriptor = mediaInfo.getNano();
    return send(api).handle;
  }

  /**
   * Joins a call owned by this remote line.
   *
   * @param remoteLineHandle {String} Handle of the remote line.
   * @param dialogId {String} Unique id of the call.
   * @param mediaInfo {MediaInfo} Media information for the call.
   * @param alertMode { Integer} Defines when alerting for a call.
   * @param bargeInMode { Integer} Barge-in mode defines if alerting includes a barge-in SIP header.
   * @return {Integer} The call handle.
   */

  public int joinCall(String remoteLineHandle, String dialogId, Conversation.MediaInfo mediaInfo, int alertMode, int bargeInMode) {
    Busylampfield.BusyLampFieldApi api = new Busylampfield.BusyLampFieldApi();
    api.joinCall = new Busylampfield.BusyLampFieldApi.JoinCall();
    api.joinCall.remoteLineSetHandle = this.handle;
    api.joinCall.remoteLineHandle = remoteLineHandle;
    api.joinCall.dialogId = dialogId;
    api.joinCall.mediaDescriptor = mediaInfo.getNano();
    api.joinCall.alertMode = alertMode;
    api.joinCall.bargeInMode = bargeInMode;
    return send(api).handle;
  }

  /**
   * Retrieves a BusyLampFieldRemoteLineSetState for the specified BusyLampField object if it exists.
   *
   * @return {BusyLampFieldRemoteLineSetState}
   */
  public com.rendator.sdk.pb.Busylampfield.BusyLampFieldRemoteLineSetState getLineSetState() {
    Busylampfield.BusyLampFieldApi api = new Busylampfield.BusyLampFieldApi();
    api.getState = new Busylampfield.BusyLampFieldApi.GetState();
    api.getState.remoteLineSetHandle = this.handle;
    Message.Result result = send(api);
    // Reads the nested getState result directly. A missing busyLampField or getState in the result
    // throws a NullPointerException.
    return new com.rendator.sdk.pb.Busylampfield.BusyLampFieldRemoteLineSetState(result.busyLampField.getState.remoteLineSetState);
  }


  /**
   * Retrieves the RemoteLineState for the specified line and RemoteLineSetState if it exists.
   *
   * @param remoteLineHandle {String} Handle of the remote line.
   * @return {BusyLampFieldRemoteLineState}
   */
  public com.rendator.sdk.pb.Busylampfield.BusyLampFieldRemoteLineState getLineState(String remoteLineHandle) {
    Busylampfield.BusyLampFieldApi api = new Busylampfield.BusyLampFieldApi();
    api.getState = new Busylampfield.BusyLampFieldApi.GetState();
    api.getState.remoteLineSetHandle = this.handle;
    api.getState.remoteLineHandle = remoteLineHandle;
    Message.Result result = send(api);
    // Same request as getLineSetState with a line handle added. This reads remoteLineState instead
    // of remoteLineSetState.
    return new com.rendator.sdk.pb.Busylampfield.BusyLampFieldRemoteLineState(result.busyLampField.getState.remoteLineState);
  }

  /**
   * Retrieves the call info for the specified line and RemoteLineState if it exists.
   *
   * @param remoteLineHandle {String} Handle of the remote line.
   * @param dialogId {String} Unique id of the call.
   * @return {BusyLampFieldRemoteLineCallInfo}
   */
  public com.rendator.sdk.pb.Busylampfield.BusyLampFieldRemoteLineCallInfo getCallInfo(String remoteLineHandle, String dialogId) {
    Busylampfield.BusyLampFieldApi api = new Busylampfield.BusyLampFieldApi();
    api.getCall = new Busylampfield.BusyLampFieldApi.GetCall();
    api.getCall.remoteLineSetHandle = this.handle;
    api.getCall.remoteLineHandle = remoteLineHandle;
    api.getCall.dialogId = dialogId;
    Message.Result result = send(api);
    return new com.rendator.sdk.pb.Busylampfield.BusyLampFieldRemoteLineCallInfo(result.busyLampField.getCall.callInfo);
  }
}
