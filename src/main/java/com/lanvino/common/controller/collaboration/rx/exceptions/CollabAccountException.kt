/*
 * Error carrying the id of the account an SDK account failure concerns.
 */
package com.lanvino.common.controller.collaboration.rx.exceptions

data class CollabAccountException(val accountId: Int, val errorMessage: String): Exception(errorMessage)
