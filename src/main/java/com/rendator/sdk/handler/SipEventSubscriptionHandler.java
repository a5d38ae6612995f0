package com.rendator.sdk.handler;

import com.rendator.sdk.SipEventSubscription;
import com.rendator.sdk.pb.Event;

/**
 * The Interface SipEventSubscriptionHandler.
 */
public interface SipEventSubscriptionHandler {

  /**
   * Handler of onNewSubscriptionEvent event which contains data when new subscription event is received
   *
   * @param sipEventSubscription the sip event subscription object that this event is for
   * @param eventSubscriptionEvent        the event data
   */
  void onNewSubscription(SipEventSubscription sipEventSubscription, Event.EventSubscriptionEvents.NewSubscriptionEvent eventSubscriptionEvent);

  /**
   * Handler of onSubscriptionEndedEvent event which contains data when subscription for an event ended
   *
   * @param sipEventSubscription the sip event subscription object that this event is for
   * @param eventSubscriptionEvent        the event data
   */
  void onSubscriptionEnded(SipEventSubscription sipEventSubscription, Event.EventSubscriptionEvents.SubscriptionEndedEvent eventSubscriptionEvent);

  /**
   * Handler of onIncomingEventState event which contains data when incoming event happen
   *
   * @param sipEventSubscription the sip event subscription object that this event is for
   * @param eventSubscriptionEvent        the event data
   */
  void onIncomingEventState(SipEventSubscription sipEventSubscription, Event.EventSubscriptionEvents.IncomingEventStateEvent eventSubscriptionEvent);

  /**
   * Handler of onIncomingResourceList event which contains new IncomingResourceList data received
   *
   * @param sipEventSubscription the sip event subscription object that this event is for
   * @param eventSubscriptionEvent        the event data
   */
  void onIncomingResourceList(SipEventSubscription sipEventSubscription, Event.EventSubscriptionEvents.IncomingResourceListEvent eventSubscriptionEvent);

  /**
   * Handler of onSubscriptionStateChanged event which contains data about state of the subscription
   *
   * @param sipEventSubscription the sip event subscription object that this event is for
   * @param eventSubscriptionEvent        the event data
   */
  void onSubscriptionStateChanged(SipEventSubscription sipEventSubscription, Event.EventSubscriptionEvents.SubscriptionStateChangedEvent eventSubscriptionEvent);

  /**
   * Handler of onNotifySuccess event which contains data about a notify sent successfully
   *
   * @param sipEventSubscription the sip event subscription object that this event is for
   * @param eventSubscriptionEvent        the event data
   */
  void onNotifySuccess(SipEventSubscription sipEventSubscription, Event.EventSubscriptionEvents.NotifySuccessEvent eventSubscriptionEvent);

  /**
   * Handler of onNotifyFailure event which contains data about a notify failure
   *
   * @param sipEventSubscription the sip event subscription object that this event is for
   * @param eventSubscriptionEvent        the event data
   */
  void onNotifyFailure(SipEventSubscription sipEventSubscription, Event.EventSubscriptionEvents.NotifyFailureEvent eventSubscriptionEvent);

  /**
   * Handler of onError event which contains data about an error received
   *
   * @param sipEventSubscription the sip event subscription object that this event is for
   * @param eventSubscriptionEvent         the event data
   */
  void onError(SipEventSubscription sipEventSubscription, Event.EventSubscriptionEvents.ErrorEvent eventSubscriptionEvent);

  /**
   * Convenience adapter interface of SipEventSubscriptionHandler. This is used to let one process only some of
   * the SDK's events.
   */
  class SipEventSubscriptionHandlerAdapter implements SipEventSubscriptionHandler {

    /**
     * Left empty so a subclass can override only the subscription events it needs. Note that,
     * unlike the conversation adapter, nothing is accepted automatically here.
     */
    @Override
    public void onNewSubscription(SipEventSubscription sipEventSubscription, Event.EventSubscriptionEvents.NewSubscriptionEvent eventSubscriptionEvent) {

    }

    /**
     * Empty default, so ended subscriptions are not acted on unless this is overridden.
     */
    @Override
    public void onSubscriptionEnded(SipEventSubscription sipEventSubscription, Event.EventSubscriptionEvents.SubscriptionEndedEvent eventSubscriptionEvent) {

    }

    /**
     * Empty default. Incoming event state is discarded unless a subclass overrides this.
     */
    @Override
    public void onIncomingEventState(SipEventSubscription sipEventSubscription, Event.EventSubscriptionEvents.IncomingEventStateEvent eventSubscriptionEvent) {

    }

    /**
     * Empty default. Incoming resource lists are discarded unless a subclass overrides this.
     */
    @Override
    public void onIncomingResourceList(SipEventSubscription sipEventSubscription, Event.EventSubscriptionEvents.IncomingResourceListEvent eventSubscriptionEvent) {

    }

    /**
     * Empty default. Subscription state changes are ignored unless this is overridden.
     */
    @Override
    public void onSubscriptionStateChanged(SipEventSubscription sipEventSubscription, Event.EventSubscriptionEvents.SubscriptionStateChangedEvent eventSubscriptionEvent) {

    }

    /**
     * Empty default, so successful notifies go unacknowledged unless this is overridden.
     */
    @Override
    public void onNotifySuccess(SipEventSubscription sipEventSubscription, Event.EventSubscriptionEvents.NotifySuccessEvent eventSubscriptionEvent) {

    }

    /**
     * Empty default, so notify failures are silently ignored unless a subclass overrides this.
     */
    @Override
    public void onNotifyFailure(SipEventSubscription sipEventSubscription, Event.EventSubscriptionEvents.NotifyFailureEvent eventSubscriptionEvent) {

    }

    /**
     * Empty default, so subscription errors pass unnoticed unless this is overridden.
     */
    @Override
    public void onError(SipEventSubscription sipEventSubscription, Event.EventSubscriptionEvents.ErrorEvent eventSubscriptionEvent) {

    }
  }
}
