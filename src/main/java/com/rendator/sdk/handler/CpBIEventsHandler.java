package com.rendator.sdk.handler;

import com.rendator.sdk.CpBIEventsApi;
import com.rendator.sdk.pb.Bievents;

/**
 * The Interface BIEvents.
 */
public interface CpBIEventsHandler {

  /**
   * Handler of onEventSuccess event which contains information of a successful upload
   *
   * @param cpBIEventsApi      the BIEvents API that this callback is for
   * @param onPostSuccessEvent the onPostSuccessEvent callback data
   */
  void onEventSuccess(CpBIEventsApi cpBIEventsApi, Bievents.onPostSuccessEvent onPostSuccessEvent);

  /**
   * Handler of onEventFailure event which contains data for unsuccessful upload
   *
   * @param cpBIEventsApi      the BIEvents API that this callback is for
   * @param onPostFailureEvent the onPostFailureEvent callback data
   */
  void onEventFailure(CpBIEventsApi cpBIEventsApi, Bievents.onPostFailureEvent onPostFailureEvent);

  /**
   * Handler of onServerInfo event which contains server information
   *
   * @param cpBIEventsApi     the BIEvents API that this callback is for
   * @param onServerInfoEvent the onServerInfoEvent callback data
   */
  void onServerInfo(CpBIEventsApi cpBIEventsApi, Bievents.onServerInfoEvent onServerInfoEvent);

  /**
   * Handler of onError event which contains information of any onError event
   *
   * @param cpBIEventsApi the BIEvents API that this callback is for
   * @param onErrorEvent  the onErrorEvent callback data
   */
  void onError(CpBIEventsApi cpBIEventsApi, Bievents.onErrorEvent onErrorEvent);

  /**
   * Convenience adapter interface of CpBIEventsHandler. This is used to let one process only some of
   * the SDK's events.
   */
  class BIEventsHandlerAdapter implements CpBIEventsHandler {

    /**
     * Left empty so a subclass can override just the callbacks it cares about. A successful upload
     * is dropped silently here.
     */
    @Override
    public void onEventSuccess(CpBIEventsApi cpBIEventsApi, Bievents.onPostSuccessEvent onPostSuccessEvent) {

    }

    /**
     * Empty default, so failed uploads are ignored unless this is overridden. A subclass that
     * needs retry or reporting must override it.
     */
    @Override
    public void onEventFailure(CpBIEventsApi cpBIEventsApi, Bievents.onPostFailureEvent onPostFailureEvent) {

    }

    /**
     * Empty default. The server information is discarded unless a subclass overrides this.
     */
    @Override
    public void onServerInfo(CpBIEventsApi cpBIEventsApi, Bievents.onServerInfoEvent onServerInfoEvent) {

    }

    /**
     * Empty default, so errors pass unnoticed unless a subclass overrides this. Override it
     * whenever failures need to be surfaced.
     */
    @Override
    public void onError(CpBIEventsApi cpBIEventsApi, Bievents.onErrorEvent onErrorEvent) {

    }
  }
}
