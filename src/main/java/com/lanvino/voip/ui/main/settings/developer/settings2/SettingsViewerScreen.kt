/*
 * Shows a developer screen that lists stored settings in a RecyclerView, filtered by a text box
 * and by an owner dropdown whose values are pushed into the presenter. The presenter drives the
 * view through events: the loading events hide the list or the dropdown, and the loaded events
 * install the new items or owner names and show them again. The screen subscribes to the presenter
 * and to filter-text changes in onStart, drops both in onStop, and in onDestroy disposes the
 * subscriptions and destroys the presenter. Tapping a row opens a details dialog that reads that
 * row back from the data provider and pretty-prints its JSON value.
 */
package com.lanvino.voip.ui.main.settings.developer.settings2

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.support.annotation.MainThread
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.method.ScrollingMovementMethod
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView

import com.lanvino.common.controller.settings.ESetting
import com.lanvino.common.controller.settings.core.utils.SettingsLog
import com.lanvino.common.uiframework.annotations.Clickable
import com.lanvino.common.uiframework.annotations.Inject
import com.lanvino.common.uiframework.annotations.Layout
import com.lanvino.common.uiframework.annotations.Menu
import com.lanvino.common.uiframework.lists.recycler.OnRecyclerItemClickListener
import com.lanvino.common.uiframework.presenters.IPresenterEvent
import com.lanvino.common.uiframework.screens.AbstractScreen
import com.lanvino.voip.R
import com.google.gson.GsonBuilder
import com.google.gson.JsonParser
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.util.concurrent.TimeUnit

@Layout(R.layout.settings_viewer_screen)
@Menu(R.menu.settings_viewer_menu)
class SettingsViewerScreen : AbstractScreen<SettingsViewerPresenter>() {

    /**
     * DIALOG_SETTING_DETAILS is the id given to showDialog and matched again in createDialog.
     * DIALOG_INDEX_KEY carries the tapped row index inside the dialog Bundle.
     */
    companion object {
        val DIALOG_SETTING_DETAILS = 53249
        val DIALOG_INDEX_KEY = "index_key"

        /**
         * The dropdown shows this label in place of the empty owner string, and the screen maps
         * between the two in both directions. The presenter therefore keeps "" for that owner
         * while the user sees a readable name.
         */
        val DEFAULT_USERNAME: String = SettingsLog.getOwnerDisplayStr("")!!
    }


    @Inject(fore = ESetting.ColorBrandTint, id = R.id.settings_viewer_loading)
    private lateinit var progressBar : ProgressBar

    @Inject(R.id.settings_viewer_list)
    private lateinit var list : RecyclerView
    /**
     * The adapter is built in onCreate rather than injected, because it needs the injected list
     * and the presenter's data provider.
     */
    private lateinit var adapter: SettingsViewerAdapter

    @Inject(R.id.settings_viewer_filter)
    private lateinit var filterEditBox : EditText

    @Clickable
    @Inject(id = R.id.settings_viewer_clear, back = ESetting.ColorBrandDefault, fore = ESetting.ColorBlack)
    private lateinit var clearButton : ImageView

    @Inject(R.id.settings_viewer_dropdown)
    private lateinit var dropdown: Spinner

    /**
     * Holds the filter-text subscription. clear() in onStop leaves the container usable for the
     * next onStart, while dispose() in onDestroy makes it refuse later additions.
     */
    private val disposables = CompositeDisposable()

    /**
     * Turns the selected dropdown label back into an owner key. Choosing DEFAULT_USERNAME sets
     * presenter.owner to "", and any other label is passed through unchanged.
     */
    private val dropdownListener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {}

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, index: Int, id: Long) {
            var owner = dropdown.adapter.getItem(index) as String
            presenter.owner =
                    if (owner == DEFAULT_USERNAME) {
                        ""
                    } else {
                        owner
                    }
        }
    }

    @MainThread
    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // Emptying the box also fires the text-change stream set up in onStart, so after the
            // debounce the presenter receives an empty filter.
            R.id.settings_viewer_clear ->  {
                filterEditBox.setText("")
            }
        }
    }

    @MainThread
    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        // Refresh and benchmark are handed to the presenter. The superclass still receives every
        // item, and its result is what this method returns.
        when {
            menuItem != null && menuItem.itemId == R.id.settings_viewer_refresh ->  presenter.refresh()
            menuItem != null && menuItem.itemId == R.id.settings_viewer_benchmark ->  presenter.benchmark()
        }

        return super.onMenuItemClick(menuItem)
    }

    override fun getPresenterClass(): Class<out SettingsViewerPresenter> {
        return SettingsViewerPresenter::class.java
    }

    @MainThread
    override fun onPresenterEvent(event: IPresenterEvent<*, *>) {
        // The event type is cast to this presenter's Events enum, so an event of any other type
        // would throw ClassCastException here.
        when (event.type as SettingsViewerPresenter.Events) {

            SettingsViewerPresenter.Events.SETTINGS_LOADING -> {
                list.visibility = View.GONE
                progressBar.visibility = View.VISIBLE
            }

            SettingsViewerPresenter.Events.SETTINGS_LOADED -> {
                // The loaded items are stored on the presenter before the adapter is told to
                // rebind. Only then is the list shown and the progress bar hidden.
                presenter.ownerDataItems = event.data as List<SettingsViewerPresenter.SettingsViewerListItem>
                adapter.notifyDataChanged()
                list.visibility = View.VISIBLE
                progressBar.visibility =  View.GONE
            }

            SettingsViewerPresenter.Events.OWNERS_LOADING -> {
                dropdown.visibility = View.GONE
            }

            SettingsViewerPresenter.Events.OWNERS_LOADED -> {
                // The selected index is looked up before "" is replaced by the label, because
                // presenter.owner holds "" for the default owner. For example, with owners ["",
                // "ext101"] and owner "", selectedIndex is 0 and the list becomes
                // [DEFAULT_USERNAME, "ext101"].
                var owners = (event.data as MutableList<String>)
                var selectedIndex = owners.indexOf(presenter.owner)
                owners[owners.indexOf("")] = DEFAULT_USERNAME

                // The listener is detached while the adapter is replaced and the saved selection
                // is restored, and it is attached again afterwards.
                dropdown.onItemSelectedListener = null
                dropdown.adapter = ArrayAdapter<String>(activity,
                        R.layout.settings_viewer_dropdown_item, owners)
                dropdown.setSelection(selectedIndex)
                dropdown.onItemSelectedListener = dropdownListener

                dropdown.visibility = View.VISIBLE
            }
        }
    }

    @MainThread
    @SuppressLint("RxSubscribeOnError")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Rows come from presenter.dataProvider. A row tap passes its index through a Bundle to
        // showDialog, and createDialog reads the same index back.
        adapter = SettingsViewerAdapter(list, R.layout.settings_viewer_list_item)
        adapter.setDataProvider(presenter.dataProvider)
        list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        list.adapter = adapter
        adapter.setOnItemClickListener(object : OnRecyclerItemClickListener {
            override fun onItemClick(v: View, index: Int) {
                val data = Bundle()
                data.putInt(DIALOG_INDEX_KEY, index)
                showDialog(DIALOG_SETTING_DETAILS, data)
            }
        })

        // Puts the presenter's current filter back into the box, and onStart then sends the box
        // text back to the presenter.
        filterEditBox.setText(presenter.filter)

        dropdown.onItemSelectedListener = dropdownListener

    }

    @MainThread
    @SuppressLint("RxSubscribeOnError")
    override fun onStart(savedInstanceState: Bundle?) {
        super.onStart(savedInstanceState)
        presenter.subscribe(this)
        // Re-sends the current text on start, because the subscription may have been cleared
        // by an earlier onStop while the box kept its text.
        presenter.filter = filterEditBox.text.toString();
        // distinctUntilChanged() drops consecutive repeats of the same text, and the 300 ms debounce
        // pushes the filter only after typing pauses. For example, typing "sip" quickly sends a
        // single "sip". The subscription lives in disposables and is cleared in onStop.
        RxTextView.afterTextChangeEvents(filterEditBox)
                .map { it.editable().toString() }
                .distinctUntilChanged()
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribe { presenter.filter = it }
                .addTo(disposables)
    }

    @MainThread
    override fun onStop(finishing: Boolean) {
        super.onStop(finishing)
        // Stops presenter events and filter pushes while the screen is not started.
        presenter.unsubscribe()
        disposables.clear()
    }

    @MainThread
    override fun onDestroy(finishing: Boolean) {
        super.onDestroy(finishing)
        disposables.dispose()
        destroyPresenter()
    }

    @MainThread
    override fun createDialog(which: Int, data: Bundle?): Dialog? {
        when (which) {
            DIALOG_SETTING_DETAILS -> {
                var ab = AlertDialog.Builder(activity)
                var view = View.inflate(activity, R.layout.settings_viewer_dialog, null)

                // The index is read from the Bundle, falling back to 0 if the key is missing. The
                // item is fetched from the data provider at the moment the dialog is created.
                val item = presenter.dataProvider.getItemAt(data!!.getInt(DIALOG_INDEX_KEY, 0))
                            .settingData

                view.findViewById<TextView>(R.id.settings_viewer_dialog_setting_name)?.text = item.settingStr
                view.findViewById<TextView>(R.id.settings_viewer_dialog_setting_type)?.text = item.dataTypeId
                view.findViewById<TextView>(R.id.settings_viewer_dialog_setting_owner_type)?.text = item.getOwnerTypeStr()
                // A setting with an empty owner string is shown as "<global_owner>".
                view.findViewById<TextView>(R.id.settings_viewer_dialog_setting_owner)?.text = if (item.getOwner()!!.isEmpty()) "<global_owner>" else item.getOwner()
                view.findViewById<TextView>(R.id.settings_viewer_dialog_setting_origin)?.text = item.getOriginStr()
                view.findViewById<TextView>(R.id.settings_viewer_dialog_setting_value)?.text = toPrettyJson(item.data!!)
                // Lets long pretty-printed JSON scroll inside the TextView.
                view.findViewById<TextView>(R.id.settings_viewer_dialog_setting_value)?.movementMethod = ScrollingMovementMethod()
                view.findViewById<TextView>(R.id.settings_viewer_dialog_setting_id)?.text = item.id.toString()

                ab.setView(view)
                return ab.create()
            }
            else -> return super.createDialog(which, data)
        }
    }

    /**
     * Parses the string into a Gson JsonElement tree and serializes it again with pretty printing.
     * For example, {"a":1} becomes three lines, with "a": 1 indented two spaces.
     */
    private fun toPrettyJson(jsonString: String): String {
        val parser = JsonParser()
        val json = parser.parse(jsonString)
        val gson = GsonBuilder().setPrettyPrinting().create()
        return gson.toJson(json)
    }

    override fun getTitle(): String {
        return "Settings Viewer"
    }

}
