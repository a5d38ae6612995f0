/*
 * Presenter exposing one GalleryListDataProvider, created from the inherited context as the
 * instance is constructed.
 */
package com.lanvino.voip.ui.main.im.filetransfer

import com.lanvino.common.controller.im.refactoring.adapter.GalleryListDataProvider
import com.lanvino.common.uiframework.presenters.AbstractPresenter

class GalleryPresenter : AbstractPresenter() {
    val dataProvider: GalleryListDataProvider = GalleryListDataProvider(context)
}
