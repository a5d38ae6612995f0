/*
 * Groups named compile-time integer constants in one object so callers refer to them by name.
 */
package com.lanvino.common.modules.meta

object ComponentIds {
    const val APP_CONTEXT = 1
    const val STACK_MANAGER = 2
    const val CPCAPI2 = 4
    const val CONTROLLER = 8


    const val ORION = 64
    const val CONTROLLER_INIT = 0x800008
    const val SERVICE_MAIN = 0x400010
    const val SERVICE_NOTIFY = 0x400020
}
