/*
 * Callback contract for peer-connection events, where each method receives the
 * SipPeerConnectionApi instance the event concerns plus a typed event object from
 * PeerConnectionEvents, and returns nothing. The nested adapter implements every method with an
 * empty body, so a subclass overrides only the events it needs and the rest are dropped with no
 * effect.
 */
package com.rendator.sdk.handler;

import com.rendator.sdk.SipPeerConnectionApi;
import com.rendator.sdk.pb.Peerconnection.PeerConnectionEvents;

public interface SipPeerConnectionHandler {

    /**
     * Offer and answer results arrive through separate methods with distinct event types, so code
     * that both offers and answers must override both.
     */
    void onCreateOfferResult(SipPeerConnectionApi instance, PeerConnectionEvents.CreateOfferResult event);

    void onCreateAnswerResult(SipPeerConnectionApi instance, PeerConnectionEvents.CreateAnswerResult event);

    void onSignalingStateChange(SipPeerConnectionApi instance, PeerConnectionEvents.SignalingStateChange event);

    void onSetLocalSessionDescriptionResult(SipPeerConnectionApi instance, PeerConnectionEvents.SetLocalSessionDescriptionResult event);

    void onSetRemoteSessionDescriptionResult(SipPeerConnectionApi instance, PeerConnectionEvents.OnSetRemoteSessionDescriptionResult event);

    /**
     * Errors have their own event type and method, separate from the result callbacks above.
     */
    void onError(SipPeerConnectionApi instance, PeerConnectionEvents.OnErrorEvent event);

    class SipPeerConnectionHandlerAdapter implements  SipPeerConnectionHandler {
        @Override
        public void onCreateOfferResult(SipPeerConnectionApi instance, PeerConnectionEvents.CreateOfferResult event) {
        }

        @Override
        public void onCreateAnswerResult(SipPeerConnectionApi instance, PeerConnectionEvents.CreateAnswerResult event) {
        }

        @Override
        public void onSignalingStateChange(SipPeerConnectionApi instance, PeerConnectionEvents.SignalingStateChange event) {
        }

        @Override
        public void onSetLocalSessionDescriptionResult(SipPeerConnectionApi instance, PeerConnectionEvents.SetLocalSessionDescriptionResult event) {
        }

        @Override
        public void onSetRemoteSessionDescriptionResult(SipPeerConnectionApi instance, PeerConnectionEvents.OnSetRemoteSessionDescriptionResult event) {
        }

        /**
         * Every interface method needs a matching empty override here, or this non-abstract
         * adapter stops compiling.
         */
        @Override
        public void onError(SipPeerConnectionApi instance, PeerConnectionEvents.OnErrorEvent event) {
        }
    }
}
