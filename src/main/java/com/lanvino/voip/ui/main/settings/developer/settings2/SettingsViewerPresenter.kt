/*
 * Loads all stored settings once on an IO thread, then builds the filtered, sorted list the
 * settings viewer shows. loadAllSettings makes a replayed loader that starts at once and caches
 * its one result, so later changes to owner or filter rerun only the in-memory pipeline in
 * filterSettings. That pipeline picks the UI, per-owner or common settings, expands each layer
 * into its sub-settings and keeps the names that contain filter. Listeners first get
 * OWNERS_LOADING and SETTINGS_LOADING, then OWNERS_LOADED with the owner list and SETTINGS_LOADED
 * with the items.
 */
package com.lanvino.voip.ui.main.settings.developer.settings2

import android.support.annotation.MainThread
import android.text.TextUtils

import com.lanvino.common.controller.settings.core.SettingData
import com.lanvino.common.controller.settings.core.Settings
import com.lanvino.common.controller.settings.core.storage.ISettingsStorage
import com.lanvino.common.controller.settings.core.types.SettingType
import com.lanvino.common.controller.settings.core.upgrade.SettingsUpgradeData
import com.lanvino.common.controller.settings.core.utils.Benchmark
import com.lanvino.common.controller.settings.core.utils.SettingsJsonEncoder
import com.lanvino.common.uiframework.presenters.AbstractPresenter
import com.lanvino.common.uiframework.presenters.IPresenterEventTypeEnum
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider
import com.lanvino.common.util.Log

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class SettingsViewerPresenter : AbstractPresenter() {

    companion object {
        private val TAG = SettingsViewerPresenter::class.java.simpleName
    }

    /**
     * Items the dataProvider serves by index; replacing this list changes what the adapter reads
     * on its next update.
     */
    var ownerDataItems : List<SettingsViewerListItem> = ArrayList()

    val dataProvider: ISimpleDataProvider<SettingsViewerListItem> = object : ISimpleDataProvider<SettingsViewerListItem> {
        override fun getItemsCount(): Int {
            return ownerDataItems.size
        }

        override fun getItemAt(position: Int): SettingsViewerListItem {
            // An out-of-range position throws, so the count and the items must come from the same
            // list.
            return ownerDataItems[position]
        }

        override fun clean() {
        }
    }

    private lateinit var storage : ISettingsStorage
    private val disposables = CompositeDisposable()
    private var settingsLoader : Observable<SettingsUpgradeData>? = null
    private var settingsFilterDisposable: Disposable? = null

    var owner : String = ""
        set(newValue) {
            // Setting the same owner again does not start a new filtering run.
            if (newValue != field) {
                field = newValue
                filterSettings()
            }
        }

    var filter : String = ""
        set(newValue) {
            // Unlike owner, even an unchanged filter reruns filterSettings.
            field = newValue
            filterSettings()
        }

    @MainThread
    override fun onCreate() {
        super.onCreate()

        storage = Settings.get(context).storage

        loadAllSettings()
    }

    private fun loadAllSettings() {
        // Both the previous loader's connection and any running filter subscription were added to
        // disposables, so clear cancels them while leaving the composite usable.
        disposables.clear() // dispose of all prior loads

        // autoConnect(0) starts the load right away, before anyone subscribes, and hands its
        // connection to disposables so a clear or dispose can cancel it.
        settingsLoader = Observable.fromCallable {
            SettingsUpgradeData(storage)
        }
        .subscribeOn(Schedulers.io())
        .replay(1) // this will allow multiple consumers to reuse the load without having to reload from db
        .autoConnect(0) {
            it.addTo(disposables)
        }
    }

    private fun filterSettings() {
        firePresenterEvent(Events.SETTINGS_LOADING)
        firePresenterEvent(Events.OWNERS_LOADING)

        // Covers a filter request made when no loader exists yet.
        if (settingsLoader == null) {
            loadAllSettings()
        }

        dispose(settingsFilterDisposable)
        settingsFilterDisposable = settingsLoader
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.map {
                // Runs on the main thread for every filtering run, so owners are re-announced even
                // when only filter changed.
                firePresenterEvent(Events.OWNERS_LOADED, it.owners.toMutableList())
                return@map it
            }
            ?.subscribeOn(Schedulers.computation())
            // Map owner to its setting list
            ?.flatMap { data: SettingsUpgradeData ->
                when {
                    // The checks run in order: an exact, case-insensitive UI name comes first,
                    // then a name starting with the owner prefix looks up that owner's list, and
                    // anything else falls back to common settings.
                    owner.equals(Settings.STR_UI, ignoreCase = true) -> // UI
                        Observable.fromIterable(data.uiSettings)
                    owner.startsWith(Settings.OWNER_PREFIX, ignoreCase = true) -> // owner
                        Observable.fromIterable(data.accountSettings[owner])
                    else -> // common
                        Observable.fromIterable(data.commonSettings)
                }
            }
            // Map settings to setting layers
            ?.map { t: SettingData ->
                SettingLayer(t.settingStr, t)
            }
            // Flatten layer tree to a list of settings
            ?.flatMap { layer: SettingLayer ->
                val children = layer.subLayers

                // A layer with sub-layers is replaced by its children's data; a leaf layer
                // contributes its own data.
                if (children.size > 0) {
                    Observable.fromIterable(children.map { it.data!! })
                }
                else {
                    Observable.just(layer.data!!)
                }
            }
            // Filter settings by name
            ?.filter { setting: SettingData -> TextUtils.isEmpty(filter) || setting.settingStr.contains(filter, true) }
            // Map setting data to list item
            ?.map { setting: SettingData -> SettingsViewerListItem(setting) }
            // Sort all items
            ?.toSortedList { lst1, lst2 -> lst1.name.compareTo(lst2.name) }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe (
                {
                    // The list arrives sorted by String.compareTo, which is case-sensitive, so "B"
                    // sorts before "a".
                    firePresenterEvent(Events.SETTINGS_LOADED, it)
                },
                {
                    // Any failure in loading or mapping ends here, and only a log entry results,
                    // with no SETTINGS_LOADED event.
                    Log.e(TAG, "Failed to filter settings on ${Thread.currentThread()}", it)
                })
            ?.addTo(disposables)
    }

    @MainThread
    override fun onDestroy() {
        super.onDestroy()
        // After dispose, rather than clear, the composite disposes anything added to it later, so
        // a refresh after destruction cannot start lasting work.
        disposables.dispose()
    }

    fun refresh() {
        loadAllSettings()
        // The clear in loadAllSettings cancelled the old filter subscription, so without this call
        // no new list would arrive.
        filterSettings() // need to re-delagate filter to newly loaded lazy loader
    }

    fun benchmark() {
        val bench = Benchmark()
        bench.startBenchmark(context)
    }

    /**
     * An item made with the no-argument constructor leaves settingData uninitialized, and reading
     * it then throws.
     */
    class SettingsViewerListItem() {
        lateinit var settingData: SettingData

        var id: Long = 0
        var name : String = ""
        var type : String = ""
        var value : String = ""

        constructor(setting: SettingData) : this() {
            id = setting.id

            // type (safe-check)
            type = if (setting.setting != null) { setting.setting.type.toString() } else { setting.dataTypeId }

            // value
            value = when {
                // String-typed values go through SettingsJsonEncoder.unquote and are then wrapped
                // in one pair of double quotes. Every other type, or a setting with no type info,
                // shows its data as stored.
                setting.setting != null && setting.setting.type == SettingType.String() ->
                    "\"" + SettingsJsonEncoder.unquote(setting.data) + "\""
                else ->
                    setting.data
            }

            name = setting.settingStr

            settingData = setting
        }
    }

    enum class Events: IPresenterEventTypeEnum {
        SETTINGS_LOADING,
        SETTINGS_LOADED,

        OWNERS_LOADING,
        OWNERS_LOADED;

        /**
         * Each constant returns itself, so every event is its own type.
         */
        override fun getType(): IPresenterEventTypeEnum {
            return this
        }
    }
}
