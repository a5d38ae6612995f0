package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipBusyLampFieldHandler;
import com.rendator.sdk.pb.Message;
import com.rendator.sdk.pb.nano.Busylampfield;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Busy lamp field module for one account. Unlike SipAudio it has no replaceable implementation
 * class, and its constructor is private.
 */
public class SipBusyLampFieldApi extends ApiModule {
  private final Collection<SipBusyLampFieldHandler> handlers =  new HashSet<SipBusyLampFieldHandler>();
  private final SipAccount account;

  private SipBusyLampFieldApi(SipAccount account) {
    this.account = account;
  }

  public static SipBusyLampFieldApi get(final SipAccount account) {
    return account.getModule(SipBusyLampFieldApi.class, new ModuleBuilder<SipBusyLampFieldApi>() {
      @Override public SipBusyLampFieldApi build() {
        Message.Api api = new Message.Api();
        api.busyLampField = new Busylampfield.BusyLampFieldApi();
        api.busyLampField.phoneHandle = account.getPhone().handle();

        // Returns null when the native side lacks the module. Callers must check the result before
        // using it.
        return isModuleAvailable(api) ? new SipBusyLampFieldApi(account) : null;
      }});
  }

  private Message.Result send(Busylampfield.BusyLampFieldApi busyLampField) {
    Message.Api api = new Message.Api();
    api.busyLampField = busyLampField;
    api.busyLampField.phoneHandle = account.getPhone().handle();
    return SipSdk.send(api);
  }

  /**
   * Creates a busy lamp field remote line set associated with the phone's account to handle all
   *   busy lamp field features. The remote line set settings need to be provided as an initial
   *   parameter.
   *
   * @param settings {BusyLampFieldRemoteLineSetSettings} Remote line set settings.
   * @return {SipBusyLampField}
   */
  public SipBusyLampField newSipBusyLampField(
      com.rendator.sdk.pb.Busylampfield.BusyLampFieldRemoteLineSetSettings settings) {
    Busylampfield.BusyLampFieldApi api = new Busylampfield.BusyLampFieldApi();
    api.createBusyLampFieldRemoteLineSet = new Busylampfield.BusyLampFieldApi.CreateBusyLampFieldRemoteLineSet();
    api.createBusyLampFieldRemoteLineSet.accountHandle = this.account.handle();
    api.createBusyLampFieldRemoteLineSet.settings = settings.getNano();
    // Wraps the handle returned by the create request. Nothing checks it, so a failed create still
    // yields a SipBusyLampField.
    return getBusyLampField(send(api).handle);
  }

  /**
   * @param handle {Integer}
   * @return {SipBusyLampField}
   */
  public SipBusyLampField getBusyLampField(int handle) {
    // Makes a new view on each call without contacting the native side. Equality is by handle, not
    // identity.
    return new SipBusyLampField(this, handle);
  }

  /**
   * Get the collection of registered handlers for this module.
   * <p>
   * This includes any handler instances added with addHandler.
   *
   * @return {Collection<SipBusyLampFieldHandler>} 
   */
  public Collection<SipBusyLampFieldHandler> getHandlers() {
    // Returns a copy, safe to iterate while handlers change.
    return new ArrayList<SipBusyLampFieldHandler>(handlers);
  }

  /**
   * Register a handler instance that can respond to this module's events.
   *
   * @return {HandlerRegistration} 
   */

  public HandlerRegistration addHandler(final SipBusyLampFieldHandler handler) {
    handlers.add(handler);
    return new HandlerRegistration() {
      @Override public void removeHandler() {
        SipBusyLampFieldApi.this.removeHandler(handler);
      }};
  }

  /**
   * Unregister a handler instance.
   *
   * @param handler {SipBusyLampFieldHandler} the handle tobe removed
   * @return {void} 
   */
  public void removeHandler(SipBusyLampFieldHandler handler) {
    handlers.remove(handler);
  }

  /**
   * Get the SipAccount which owns this module.
   *
   * @return {SipAccount} 
   */
  public SipAccount getAccount() { return this.account; }
}
