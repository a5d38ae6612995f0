/*
 * Shows a GalleryListDataProvider's rows in a RecyclerView, with one layout for folders and one
 * for images. On creation it subscribes to the provider's listChangedProcessor and then asks the
 * provider to reload. Each emitted list replaces galleryList and redraws every row. Binding loads
 * the row's path through the shared Glide request and styles the tile from the provider's
 * selection state. Clicks and long clicks go by adapter position to the optional eventsListener.
 */
package com.lanvino.common.controller.im.refactoring.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvino.common.R
import com.lanvino.common.uiframework.lists.recycler.IOnRecyclerViewItemEventsListener
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class GalleryListAdapter(
    val dataProvider: GalleryListDataProvider,
    val options: RequestOptions,
    val glide: RequestBuilder<Bitmap>,
    val eventsListener: IOnRecyclerViewItemEventsListener?,
    val context: Context
) :
        RecyclerView.Adapter<GalleryListAdapter.ViewHolder>() {

    var galleryList: MutableList<GalleryListData> = mutableListOf()

    private val mDisposable = CompositeDisposable()

    init {
        subscribeOnProvide()
    }

    private fun subscribeOnProvide() {
        mDisposable.clear()
        // The subscription is made before the reload at the end, so this adapter is already
        // listening when the provider emits its first list.
        dataProvider.listChangedProcessor.toObservable()
                .subscribe(object : Observer<ArrayList<GalleryListData>> {
                    override fun onSubscribe(d: Disposable) {
                        mDisposable.add(d)
                    }

                    override fun onNext(t: ArrayList<GalleryListData>) {
                        // The emitted list is taken as is and every row is redrawn, since no diff
                        // between the old and new list is computed here.
                        galleryList = t
                        notifyDataSetChanged()
                    }

                    override fun onComplete() {
                    }

                    override fun onError(e: Throwable) {
                    }
                })
        dataProvider.reload()
    }


    override fun getItemViewType(position: Int): Int {
        return galleryList[position].type
    }

    /**
     * Called to display the content for a particular position of view holder
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindItems(galleryList[position], glide, options)

        var item = galleryList[position]

        var params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Both branches set the filter, check mark and margins, because recycled holders keep
        // whatever an earlier row left on them. A selected tile gets a translucent grey filter, a
        // visible check mark and the larger spacing_small margin on all four sides, so it shrinks
        // inside its cell.
        if (dataProvider.isSelected(item)) {
            holder.image.setColorFilter(Color.argb(150, 200, 200, 200))

            holder.selected.visibility = View.VISIBLE
            holder.selected.setColorFilter(Color.argb(150, 200, 200, 200))

            params.setMargins(holder.bigMargin, holder.bigMargin, holder.bigMargin, holder.bigMargin)
        } else {
            holder.image.setColorFilter(null)

            holder.selected.visibility = View.GONE

            params.setMargins(holder.smallMargin, holder.smallMargin, holder.smallMargin, holder.smallMargin)
        }
        holder.container.layoutParams = params
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View
        // Only IMAGE gets the image layout; FOLDER and any other value get the album layout.
        if (viewType == GalleryListData.IMAGE) {
            v = LayoutInflater.from(parent.context).inflate(R.layout.gallery_list_image_item, parent, false)
        } else {
            v = LayoutInflater.from(parent.context).inflate(R.layout.gallery_list_album_item, parent, false)
        }

        val vh = ViewHolder(v, context)

        v.setOnClickListener {
            // The position is read at click time rather than captured at creation, since a holder
            // is reused for many rows. NO_POSITION means the holder is bound to no row at the
            // moment, and such clicks are ignored.
            val pos = vh.adapterPosition
            if (pos != RecyclerView.NO_POSITION && eventsListener != null) {
                eventsListener.onItemClick(v, pos)
            }
        }

        v.setOnLongClickListener {
            val pos = vh.adapterPosition
            if (pos != RecyclerView.NO_POSITION && eventsListener != null) {
                eventsListener.onItemLongClick(v, pos)
            }
            // Returning true consumes the long press, so no ordinary click follows it.
            true
        }

        return vh
    }

    override fun getItemCount(): Int {
        return galleryList.size
    }

    class ViewHolder(itemView: View, val context: Context) : RecyclerView.ViewHolder(itemView) {

        val bigMargin = context.resources.getDimensionPixelSize(R.dimen.spacing_small)
        val smallMargin = context.resources.getDimensionPixelSize(R.dimen.spacing_nano)

        /**
         * Both item layouts must contain all five ids; a missing one throws when the holder is
         * built.
         */
        val image: ImageView = itemView.findViewById<ImageView>(R.id.gallery_list_item_image)!!
        val selected: ImageView = itemView.findViewById<ImageView>(R.id.gallery_list_item_selected)!!
        val title: TextView = itemView.findViewById<TextView>(R.id.gallery_list_item_title)!!
        val count: TextView = itemView.findViewById<TextView>(R.id.gallery_list_item_count)!!
        val container: LinearLayout = itemView.findViewById<LinearLayout>(R.id.gallery_list_item_container)!!

        fun bindItems(
                listData: GalleryListData,
                glide: RequestBuilder<Bitmap>,
                options: RequestOptions
        ) {
            val receiver = glide.load(listData.path)
            // A thumbnail at 0.4 of full size is requested alongside, so a smaller image can
            // appear before the full one.
            receiver
                    .thumbnail(0.4f)
                    .into(image)
            // Title and count are filled only for folder rows; image rows leave those views
            // untouched.
            if (listData.type == GalleryListData.FOLDER) {
                title.text = listData.name
                count.text = listData.count.toString()
            }

        }
    }

    fun getSelectedCount() : Int {
        return dataProvider.selectedCount
    }

    /**
     * Toggles the selection of the item at the provided position.
     */
    fun toggleSelectionByIndex(index: Int) {
        val item = galleryList.get(index)
        dataProvider.toggleSelection(item)
        // Only this row is rebound, which reruns the selection styling in onBindViewHolder.
        notifyItemChanged(index)
    }

    fun reload(){
        dataProvider.reload()
    }
}
