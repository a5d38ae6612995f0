/*
 * Subclasses ConvPresenter without changes, giving CallConvScreen its own presenter type.
 */
package com.lanvino.voip.ui.main.im

class CallConvPresenter : ConvPresenter()
