/*
 * Turns push bundles for the tunnelMessage event into incoming SIP instant messages in the local
 * IM data. On construction it subscribes to the push dispatcher service on the IO scheduler.
 * parseMessage matches the bundle's account UUID to an IM-enabled SIP account, drops messages from
 * another serving cluster or of other content types, finds or creates the caller's conversation
 * and adds an unread message. Two regex helpers split the caller field into display name and URI.
 * destroy ends the subscription kept in the shared CompositeDisposable.
 */
package com.lanvino.common.controller.im.refactoring.push

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import com.lanvino.common.controller.Controllers
import com.lanvino.common.controller.accounts.Account
import com.lanvino.common.controller.im.ImpsUtils
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils
import com.lanvino.common.controller.im.refactoring.db.entities.ImConversationData
import com.lanvino.common.controller.im.refactoring.db.entities.ImStatusData
import com.lanvino.common.controller.im.refactoring.db.entities.InstantMessageData
import com.lanvino.common.controller.settings.EAccountSetting
import com.lanvino.common.controller.settings.EAccountSetting.Domain
import com.lanvino.common.controller.settings.EAccountSetting.IsIMPresence
import com.lanvino.common.controller.settings.EAccountSetting.Nickname
import com.lanvino.common.controller.settings.EAccountSetting.PushAccountUUID
import com.lanvino.common.controller.settings.EAccountSetting.UserName
import com.lanvino.common.controller.settings.branding.EAccountType
import com.lanvino.common.modules.PushMessageDispatcher
import com.lanvino.common.util.Log
import com.lanvino.common.util.Utils
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.UUID
import java.util.regex.Pattern

class PushChatApi(val context: Context) {

    private val TAG = PushChatApi::class.java.simpleName

    /**
     * Receives the push subscription in onSubscribe so destroy can end it.
     */
    val disposables = CompositeDisposable()

    init {
        Log.d(TAG, "PushChatApi created")
        // The dispatcher is looked up by a custom service name on the application context; a null
        // or different object makes this cast throw.
        val pushEventDispatcher = context.applicationContext.getSystemService("DISPATCHER_PUSH") as PushMessageDispatcher
        pushEventDispatcher.observable
                .observeOn(Schedulers.io())
                .subscribe(object : Observer<Bundle> {
                    override fun onSubscribe(d: Disposable) {
                        Log.d(TAG, "Subscribed")
                        disposables.add(d)
                    }

                    override fun onNext(t: Bundle) {
                        // Every other push event is ignored; matching bundles are parsed on an IO
                        // thread.
                        if (t.containsKey("event") && t.getString("event") == "tunnelMessage") {
                            parseMessage(t)
                        }
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Returns the stored push UUID. When that is empty, it derives a name-based UUID from the
     * device serial number plus user@domain, so the same device and account give the same value.
     * The derived value is not saved.
     */
    @SuppressLint("MissingPermission")
    private fun getAccountUUID(acc: Account) : String {
        var accountUUID = acc.getStr(PushAccountUUID)
        if (TextUtils.isEmpty(accountUUID)) {
            val sn = Utils.System.getSystemSerialNumber()
            Log.d(TAG, "Acc "+acc.getStr(Nickname) + " creating UUID, sn: "+sn)
            val bytes = (sn+acc.getStr(UserName)+"@"+acc.getStr(Domain)).toByteArray(Charsets.UTF_8)
            accountUUID = UUID.nameUUIDFromBytes(bytes).toString()
        }
        return accountUUID
    }

    fun parseMessage(bundle: Bundle) {
        // Logs every bundle key and value, one per line, before any filtering.
        Log.d(TAG, bundle.keySet().joinToString(separator = "\n") { key -> "key $key : value ${bundle.get(key)}" })
        val pushAccountUUID = bundle.getString("accountUUID")
        // A missing caller becomes an empty string, so both helpers below return empty results.
        val from = bundle.getString("caller") ?: ""
        val buddyName = getDisplayNameFromMessage(from)
        val buddyAddress = ImpsUtils.unSipAddress(getUriFromMessage(from))
        val ctrlr = Controllers.get();
        val accounts = ctrlr.accounts.getAccounts(EAccountType.Sip)
        // Picks the first SIP account with IM presence enabled whose stored or derived UUID equals
        // the bundle's accountUUID. If none matches, nothing is logged or stored.
        val account = accounts.firstOrNull {
            acc -> acc.getBool(IsIMPresence) && pushAccountUUID.equals(getAccountUUID(acc))
        }
        if(account != null) {
            val contType = bundle.getString("contentType")
            // Only text/plain or text/html content is stored; any other type ends in the error
            // logs below.
            if ((account.type == EAccountType.Xmpp || account.getBool(EAccountSetting.IsIMPresence)) && ("text/plain" == contType || "text/html" == contType)) {
                val accServerUrl = bundle.getString("servingClusterURL")
                val curServerUrl = account.getStr(EAccountSetting.ServingClusterUrl)
                // A message is dropped only when both URLs are non-empty and differ. For example,
                // a bundle without servingClusterURL always passes.
                if(!TextUtils.isEmpty(accServerUrl) && !TextUtils.isEmpty(curServerUrl) && accServerUrl != curServerUrl){
                    Log.d(TAG, "Push im from non-serving server url, current serving serverurl = $curServerUrl, msg from $accServerUrl")
                    return
                }
                val ctrl = Controllers.get()
                val accountkey = account.getStr(UserName) + "@" + account.getStr(Domain);
                val buddyKey = BuddyKeyUtils.getNewBuddyKey(EAccountType.Sip, accountkey, buddyAddress)
                // This first lookup only decides whether a conversation must be created. The key
                // combines the account's user@domain with the caller address after unSipAddress.
                var conversation = ctrl.im.imData.getConversationByRemoteKeyAndType(buddyKey, ImConversationData.IM_SIP)
                var body = bundle.getString("contents")
                // HTML bodies are reduced to plain text before storing.
                if(contType == "text/html") {
                    val html = Html.fromHtml(body)
                    body = html.toString()
                }
                Log.d(TAG, "Got im from "+buddyAddress + " msg : " + body)
                Log.d(TAG, "buddykey = $buddyKey")
                if(conversation == null) {
                    val conversationBuilder = ImConversationData.ImConversationDataBuilder()
                    conversation = conversationBuilder.setAccountId(accountkey)
                            .setDisplayName(buddyName)
                            .setModTime(Date().time)
                            .setType(ImConversationData.IM_SIP)
                            .setParticipants(buddyKey)
                            .setRemoteKey(buddyKey)
                            .createImConversationData()
                    Log.d(TAG, "Adding conversation")
                    ctrl.im.imData.addConversation(conversation!!)
                }
                val sId = bundle.getString("sessionId")
                // Looks the conversation up again, so a newly added one is read back from storage
                // and its stored id is used.
                conversation = ctrl.im.imData.getConversationByRemoteKeyAndType(buddyKey, ImConversationData.IM_SIP)
                val ima = InstantMessageData.InstantMessageDataBuilder()
                val date = Date()
                // The push sessionId becomes the message's external id. If no conversation is
                // found, the id falls back to -1 and the buddyKey overload of addMessage is used
                // below.
                ima.setConversationId(conversation?.id ?: -1L).setRemoteAddress(buddyAddress).setStatus(ImStatusData.INCOMING_UNREAD).setMessage(body).setExternalId(sId)
                        .setTime(date.time).setModTime(date.time)
                val msg = ima.createInstantMessageData()
                if(conversation != null)
                    ctrl.im.imData.addMessage(msg)
                else
                    ctrl.im.imData.addMessage(msg, buddyKey)

            }
            else if(!(account.type == EAccountType.Xmpp || account.getBool(EAccountSetting.IsIMPresence)))
                Log.e(TAG, "IMPS not enabled for "  + account.getStr(EAccountSetting.Nickname))
            else
                Log.e(TAG, "Invalid content-type")
        }
    }

    private fun getDisplayNameFromMessage(from: String) : String {
        // Returns the text between double quotes, or empty if there are none. The match is greedy
        // and excludes only single quotes, so it runs to the last double quote. For example,
        // "Desk" <sip:100@host> gives Desk.
        val pattern = Pattern.compile("\"([^']*)\"")
        val matcher = pattern.matcher(from)
        if (matcher.find())
            return matcher.group(1)
        return ""
    }

    fun getUriFromMessage(from: String) : String {
        // The match is greedy, so it runs from the first < to the last > with no single quote
        // between. The loop keeps the last match. For example, "Desk" <sip:100@host> gives
        // sip:100@host, and a string without angle brackets gives empty.
        val pattern = Pattern.compile("<([^']*)>")
        val matcher = pattern.matcher(from)
        var result = ""
        while (matcher.find()) {
            result = matcher.group(1)
        }
        return result
    }

    /**
     * After dispose, the CompositeDisposable disposes anything added to it, so this instance
     * cannot receive pushes again.
     */
    fun destroy() {
        disposables.dispose()
    }
}
