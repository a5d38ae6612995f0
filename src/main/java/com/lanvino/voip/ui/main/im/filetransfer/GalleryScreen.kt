package com.lanvino.voip.ui.main.im.filetransfer

import android.Manifest
import android.os.Bundle
import android.support.annotation.MainThread
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lanvino.common.controller.im.refactoring.adapter.GalleryListAdapter
import com.lanvino.common.controller.im.refactoring.adapter.GalleryListData
import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.uiframework.annotations.Clickable
import com.lanvino.common.uiframework.annotations.Inject
import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.lists.recycler.IOnRecyclerViewItemEventsListener
import com.lanvino.common.uiframework.presenters.IPresenterEvent
import com.lanvino.common.uiframework.screens.AbstractScreen
import com.lanvino.voip.R

/**
 * Picks pictures to send in a chat: the picture folders of the device, then the pictures of one
 * folder; the chosen paths go back to the screen that asked under KEY_SELECTED_IMAGES.
 */
@Layout(R.layout.gallery_screen)
class GalleryScreen : AbstractScreen<GalleryPresenter>(), IOnRecyclerViewItemEventsListener {

    @Inject(R.id.gallery_screen_list)
    private lateinit var mList: RecyclerView

    @Clickable
    @Inject(id = R.id.gallery_screen_send, fore = ESetting.ColorBrandTint)
    private lateinit var mSendButton: TextView

    private var mAdapter: GalleryListAdapter? = null

    override fun getPresenterClass(): Class<GalleryPresenter> {
        return GalleryPresenter::class.java
    }

    override fun getTitle(): String {
        val folder = presenter.dataProvider.activeFolder
        return if (folder.isNullOrEmpty()) getString(R.string.tGallery) else folder!!
    }

    @MainThread
    override fun onCreate(args: Bundle?) {
        super.onCreate(args)
        if (!checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_READ_STORAGE, getString(R.string.tPermissionFileTransfer))
        }
        val adapter = GalleryListAdapter(presenter.dataProvider, RequestOptions(), Glide.with(activity).asBitmap(), this, activity)
        mAdapter = adapter
        mList.layoutManager = GridLayoutManager(activity, COLUMNS)
        mList.adapter = adapter
        updateSendButton()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_READ_STORAGE) {
            mAdapter?.reload()
        }
    }

    override fun onItemClick(view: View, index: Int) {
        val adapter = mAdapter ?: return
        val item = adapter.galleryList[index]
        if (item.type == GalleryListData.FOLDER) {
            presenter.dataProvider.moveToFolder(item.name)
            updateTitle()
        } else {
            adapter.toggleSelectionByIndex(index)
        }
        updateSendButton()
    }

    override fun onItemLongClick(view: View, index: Int) {
        onItemClick(view, index)
    }

    /**
     * Back from a folder goes to the folder list.
     */
    override fun onBackPressed(removeScreens: Boolean): Boolean {
        if (!presenter.dataProvider.isInRootState()) {
            presenter.dataProvider.moveToRootState()
            updateTitle()
            updateSendButton()
            return true
        }
        return super.onBackPressed(removeScreens)
    }

    @MainThread
    override fun onClick(view: View) {
        if (view.id == R.id.gallery_screen_send) {
            val paths = presenter.dataProvider.getSelectedItemsList().map { it.path }.toTypedArray()
            if (paths.isNotEmpty() && shouldPublishResult()) {
                val result = Bundle(1)
                result.putStringArray(KEY_SELECTED_IMAGES, paths)
                publishResult(result)
            }
            if (isInsideDialog) {
                dismissScreenHolderDialog()
            } else {
                coordinator.flow().goBack()
            }
        }
        super.onClick(view)
    }

    override fun onPresenterEvent(event: IPresenterEvent<*, *>) {
    }

    private fun updateSendButton() {
        val count = presenter.dataProvider.selectedCount
        mSendButton.isEnabled = count > 0
        mSendButton.text = getString(R.string.tSendPictures, count)
    }

    companion object {
        const val KEY_SELECTED_IMAGES = "SELECTED_IMAGES"
        private const val COLUMNS = 3
        private const val REQUEST_READ_STORAGE = 113
    }
}
