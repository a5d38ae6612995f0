/*
 * Error carrying the account and conference ids a conference failure concerns.
 */
package com.lanvino.common.controller.collaboration.rx.exceptions

data class CollabConferenceException(val accountId: Int, val conferenceId: Int,
                                     val errorMessage: String): Exception(errorMessage)
