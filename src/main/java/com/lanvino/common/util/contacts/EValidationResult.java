/*
 * Enumerates the outcomes a contact validation can report, with OK first.
 */
package com.lanvino.common.util.contacts;

public enum EValidationResult {
    OK,
    NoName,
    NoExtension,
    UnknownError,
    NoPhoneNumber,
    NoSoftphoneDomain,
    NoNickname,
    ExistingNickName
}
