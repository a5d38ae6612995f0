package com.lanvino.common.controller.contact.discovery;

import android.util.Pair;

/**
 * One change of the local phone book to send to the discovery server: a phone number (first) and
 * what happened to it (second). Equal number and change make equal pairs, so a delta set holds
 * each once.
 */
class ContactPair extends Pair<String, ContactDiscoveryController.EDeltaType> {

    ContactPair(String phoneNumber, ContactDiscoveryController.EDeltaType deltaType) {
        super(phoneNumber, deltaType);
    }
}
