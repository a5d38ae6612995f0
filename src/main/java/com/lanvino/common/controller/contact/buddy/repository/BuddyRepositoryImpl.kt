/*
 * Keeps buddies and their phone numbers in the Room database behind buddyProviderDb, and turns
 * fetched XMPP vCards into stored buddies. Writes (addBuddy, deleteBuddy) run as Completables on
 * the io scheduler. They are tracked in one CompositeDisposable, and on success they push a string
 * onto observableDataChanged, which getObservableOnBuddyListChanged hands to listeners. Reads
 * query the daos directly on the caller's thread. onVCardFetched maps a vCard to a BuddyEntity
 * with its PhoneEntity list and saves it through addBuddy.
 */
package com.lanvino.common.controller.contact.buddy.repository

import android.annotation.SuppressLint
import android.text.TextUtils
import com.lanvino.common.controller.contact.buddy.Buddy
import com.lanvino.common.controller.contact.buddy.VCard
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils
import com.lanvino.common.util.Log
import com.rendator.sdk.XmppVCard
import com.rendator.sdk.handler.XmppVCardHandler
import com.rendator.sdk.pb.Xmppvcard
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

class BuddyRepositoryImpl(
    private val buddyProviderDb: BuddyProviderDb) : BuddyRepository, XmppVCardHandler {

    /**
     * Operation results are ignored here; only fetched vCards change stored data.
     */
    override fun onVCardOperationResult(xmppVCard: XmppVCard?, evt: Xmppvcard.XmppVCardEvents.VCardOperationResultEvent?) {
    }

    private val TAG = BuddyRepositoryImpl::class.java.simpleName
    /**
     * As a PublishSubject it sends a listener only the "Added" or "Deleted" strings emitted after
     * it subscribes, and they arrive on an io thread; failed writes emit nothing.
     */
    var observableDataChanged: Subject<Any> = PublishSubject.create()
    val disposable = CompositeDisposable()

    override fun addBuddy(buddy: BuddyEntity) {
        // The insert runs on the io scheduler, so addBuddy returns before the row exists and
        // callers must not read it back right away. The buddy's phones replace those stored for it
        // before.
        disposable.add(Completable.fromAction {
                // Old phone rows are removed first because new PhoneEntity objects carry id 0,
                // which Room autogenerates, so REPLACE never matches them and old numbers would
                // otherwise stay beside the new ones.
                buddyProviderDb.phoneDao().getAllPhonesForBuddy(buddy.key).forEach { buddyProviderDb.phoneDao().delete(it) }
                buddyProviderDb.buddyDao().insert(buddy)
                // Phones go in after the buddy row because each phone's buddyKey is a foreign key
                // to that row.
                buddyProviderDb.phoneDao().insertAll(buddy.phones) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // We will notify that we have a new buddy here
                observableDataChanged.onNext("Added")
            }
            ) {
                // On failure the error is only logged and listeners get no event.
                throwable -> Log.e(TAG, "OnError ${throwable}")
            })
    }

    override fun deleteBuddy(buddy: BuddyEntity) {
        // Like addBuddy, this returns before the delete runs, and "Deleted" is emitted only once
        // it succeeds.
        disposable.add(Completable.fromAction { buddyProviderDb.buddyDao().delete(buddy) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                       observableDataChanged.onNext("Deleted")
                       }
            ) {
                throwable -> Log.e(TAG, "OnError ${throwable}")
            })
    }

    override fun getBuddies(): List<BuddyEntity> {
        // Phones are not filled in on these entities here; only getBuddyByKey loads them.
        return buddyProviderDb.buddyDao().getAllBuddies()
    }

    override fun filterBuddiesBy(searchString: String): List<BuddyEntity> {
        return buddyProviderDb.buddyDao().getAllBuddiesWith(searchString)
    }

    override fun getBuddyByKey(key: String): BuddyEntity? {
        val entities = buddyProviderDb.buddyDao().getBuddyByKey(key)
        // If several rows share the key, the first one is used; no rows gives null.
        val buddy = if(entities.isNotEmpty())
            entities.get(0)
            else null
        // Phones come from a second query; the safe call skips it when no buddy was found.
        buddy?.phones = buddyProviderDb.phoneDao().getAllPhonesForBuddy(buddy.key)
        return buddy
    }

    @SuppressLint("RxLeakedSubscription", "RxSubscribeOnError")
    override fun onVCardFetched(xmppVCard: XmppVCard?, evt: Xmppvcard.XmppVCardEvents.VCardFetchedEvent?) {
        // The account's username and domain form the address that, together with the contact's
        // jid, builds the buddy key.
        val acc = xmppVCard?.api?.account
        evt?.detail?.let { vcard ->
            val accountAddress ="${acc?.settings?.username}@${acc?.settings?.domain}"
            val key = BuddyKeyUtils.getNewBuddyKey(Buddy.EBuddyType.XMPP, accountAddress, evt.jid)

            var firstName = vcard.name?.given
            var lastName = vcard.name?.family
            val displayName = vcard.formattedname
            // A missing given name is taken from the formatted name split at its first space, so
            // "Ann Lee Smith" gives firstName "Ann" and, below, lastName "Lee Smith"; with no
            // space both stay as they were.
            if (TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(displayName)) {
                if (displayName.contains(" ")) {
                    firstName = displayName.substring(0, displayName.indexOf(" "))
                }
            }
            if (TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(displayName)) {
                if (displayName.contains(" ")) {
                    lastName = displayName.substring(displayName.indexOf(" ") + 1, displayName.length)
                }
            }

            var emailAddress = ""
            // Every email with any of these flags overwrites emailAddress, so the last flagged
            // entry in the list wins and the branch order has no effect; with none flagged it
            // stays empty.
            for (email in vcard.emailListList) {
                if (email.x400) {
                    emailAddress = email.userid
                } else if (email.pref) {
                    emailAddress = email.userid
                } else if (email.internet) {
                    emailAddress = email.userid
                }  else if (email.work) {
                    emailAddress = email.userid
                } else if (email.home) {
                    emailAddress = email.userid
                }
            }


            val phones: ArrayList<PhoneEntity> = ArrayList(vcard.telephoneListList.size)
            for (phoneUtil in vcard.telephoneListList) {
                // Empty numbers are dropped, so phones can be shorter than the telephone list.
                if (!TextUtils.isEmpty(phoneUtil.number)) {
                    // The first flag set, in this order, picks the type: a number flagged both
                    // cell and home becomes Cell, and one with no flags becomes Home.
                    var labelPhone: VCard.EPhoneType = when {
                        phoneUtil.fax -> VCard.EPhoneType.Fax
                        phoneUtil.pager -> VCard.EPhoneType.PagerVCard
                        phoneUtil.cell -> VCard.EPhoneType.Cell
                        phoneUtil.video -> VCard.EPhoneType.Video
                        phoneUtil.bbs -> VCard.EPhoneType.Bbs
                        phoneUtil.modem -> VCard.EPhoneType.Modem
                        phoneUtil.isdn -> VCard.EPhoneType.Isdn
                        phoneUtil.pcs -> VCard.EPhoneType.Pcs
                        phoneUtil.home -> VCard.EPhoneType.Home
                        phoneUtil.work -> VCard.EPhoneType.Work
                        phoneUtil.voice -> VCard.EPhoneType.Voice
                        else -> VCard.EPhoneType.Home
                    }
                    phones.add(
                        PhoneEntity(
                            key!!,
                            labelPhone,
                            phoneUtil.number,
                            phoneUtil.pref)
                    )
                }
            }
            // Saving through addBuddy makes these phones replace any stored for the same key and
            // sends listeners "Added".
            val buddyEntity = BuddyEntity(
                key,
                firstName!!,
                lastName!!,
                displayName!!,
                EBuddyType.XMPP,
                vcard.photo.binval,
                vcard.organization.toString(),
                emailAddress,
                vcard.url,
                true).apply { this.phones = phones }

            // addBuddy stores the phones set on the entity along with the buddy.
            addBuddy(buddyEntity)
        }
    }

    override fun onError(xmppVCard: XmppVCard?, evt: Xmppvcard.XmppVCardEvents.ErrorEvent?) {
    }

    /**
     * Every caller shares this one subject, seen as an Observable.
     */
    override fun getObservableOnBuddyListChanged(): Observable<Any> {
        return observableDataChanged
    }

    override fun destroy() {
        buddyProviderDb.close()
    }
}
