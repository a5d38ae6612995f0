/*
 * Supplies the buddies a user can pick from, narrowed by a free-text name search and, optionally,
 * by compatibility with a buddy who is already chosen. provideFullDataSet picks the base set from
 * the current filtering criteria and availability, and the inherited filter passes that set to
 * provideFilteredDataSet when the query is non-empty. setAlreadyPresentBuddyIds, filterOthersBy,
 * stopFiltering and clearAlreadyPresent only change the criteria and the already-present lists.
 * The already-present buddies are resolved from their keys later, when group chat buddies are next
 * fetched. None of these setters reloads data, so the list changes only on the next filtering
 * pass, such as refilter.
 */
package com.lanvino.common.uireusable.dataprovider;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.contact.buddy.Buddy.EBuddyType;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlEvents.EBuddyFilterType;
import com.lanvino.common.controller.contact.buddy.IBuddyCtrlEvents.EBuddyGroupType;
import com.lanvino.common.controller.im.ImpsUtils;
import com.lanvino.common.controller.im.refactoring.BuddyKeyUtils;
import com.lanvino.common.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class BuddyPickerProvider extends AbstractFilterableListDataProvider<Buddy> {

    /**
     * Buddies resolved from mAlreadyPresentBuddyIds. Null means they are not resolved yet;
     * groupChatBuddies fills it on its next run.
     */
    @Nullable
    private List<Buddy> mAlreadyPresentBuddies;
    @Nullable
    private List<String> mAlreadyPresentBuddyIds;
    /**
     * Null means no criteria, and provideFullDataSet then returns every buddy for the current
     * availability.
     */
    @Nullable
    private FilteringCriteria mFilteringCriteria;
    /**
     * Availability passed to the buddy controller. REQUESTS is rejected by the setter and by both
     * fetch methods.
     */
    private EBuddyFilterType mAvailability = EBuddyFilterType.ALL;

    @Override
    @NonNull
    protected List<Buddy> provideFullDataSet() {
        // Three outcomes. If the other buddy is SIP, or is XMPP without group chat capability,
        // only that buddy is returned. Any other criteria give the eligible XMPP group chat
        // buddies. No criteria gives all buddies. For example, criteria with mode XMPP and
        // isGroupChatCapable false yield a one-element list.
        boolean criteriaPresent = mFilteringCriteria != null;
        boolean isSipBuddy = criteriaPresent && mFilteringCriteria.mode == Buddy.EBuddyType.SIP;
        boolean isNonGroupChatXmpp = criteriaPresent && mFilteringCriteria.mode == Buddy.EBuddyType.XMPP
                && !mFilteringCriteria.isGroupChatCapable;
        if (isSipBuddy || isNonGroupChatXmpp)
            return soleBuddy(mFilteringCriteria.buddyId);
        return criteriaPresent ? groupChatBuddies(mAvailability) : allBuddies(mAvailability);
    }

    @Override
    @NonNull
    protected List<Buddy> provideFilteredDataSet(@NonNull List<Buddy> fullDataset, @NonNull String searchQuery) {
        // A buddy is kept only if every query token is a prefix of one of its lower-cased first or
        // last name tokens. For example, the query "jo sm" keeps "John Smith", because "john"
        // starts with "jo" and "smith" starts with "sm"; the query "jo x" drops that buddy.
        List<Buddy> filteredBuddies = new ArrayList<>();
        for (Buddy buddy : fullDataset) {
            List<String> nameTokens = getNameTokens(buddy);
            List<String> queryTokens = getQueryTokens(searchQuery);
            boolean goodMatchFound = true;
            for (String token : queryTokens) {
                boolean tokenFound = false;
                for (String candidate : nameTokens)
                    if (candidate.startsWith(token)) {
                        tokenFound = true;
                        break;
                    }
                if (!tokenFound) {
                    goodMatchFound = false;
                    break;
                }
            }
            if (goodMatchFound)
                filteredBuddies.add(buddy);
        }
        return filteredBuddies;
    }

    @NonNull
    private List<Buddy> groupChatBuddies(@NonNull EBuddyFilterType availQuery) {
        if (availQuery == EBuddyFilterType.REQUESTS)
            throw new IllegalArgumentException("Requests are not supported! They shouldn't even be a part of EBuddyFilterType!");
        debug("Getting group chat buddies");
        // Resolve the already present buddies from their keys, if not done yet
        if (mAlreadyPresentBuddyIds != null && mAlreadyPresentBuddies == null) {
            mAlreadyPresentBuddies = new ArrayList<>();
            for (String buddyKey : mAlreadyPresentBuddyIds)
                mAlreadyPresentBuddies.add(Controllers.get().buddy.getBuddyByNewKey(buddyKey));
        }
        List<Buddy> allBuddies = Controllers.get().buddy.getListOfBuddies(
                EBuddyType.XMPP, EBuddyGroupType.ALL, availQuery);
        // Ineligible buddies are removed through the iterator, so the same list object is pruned
        // in place and returned.
        Iterator<Buddy> buddiesIter = allBuddies.iterator();

        while (buddiesIter.hasNext()) {
            Buddy buddy = buddiesIter.next();
            if (!isEligibleForGroupChat(buddy))
                buddiesIter.remove();
        }
        return allBuddies;
    }

    @NonNull
    private List<Buddy> allBuddies(EBuddyFilterType availQuery) {
        if (availQuery == EBuddyFilterType.REQUESTS)
            throw new IllegalArgumentException("Requests are not supported! They shouldn't even be a part of EBuddyFilterType!");
        debug("Retrieving all buddies");
        return Controllers.get().buddy.getListOfBuddies(EBuddyType.ALL, EBuddyGroupType.ALL, availQuery);
    }

    /**
     * Changes the type of availability of buddies to be queried.
     * @param availQuery - A type of availability, based upon which querying of buddies should be
     *                 performed.
     */
    @RefilteringNeeded
    public void setAvailabilityQuery(EBuddyFilterType availQuery) {
        if (availQuery == EBuddyFilterType.REQUESTS)
            throw new IllegalArgumentException("Requests are not supported! They shouldn't even be a part of EBuddyFilterType!");
        mAvailability = availQuery;
    }

    @NonNull
    private List<Buddy> soleBuddy(String buddyKey) {
        debug("Returning sole buddy for: " + buddyKey);
        List<Buddy> soleBuddy = new ArrayList<>();
        soleBuddy.add(Controllers.get().buddy.getBuddy(buddyKey));
        return soleBuddy;
    }

    private boolean isEligibleForGroupChat(@NonNull Buddy buddy) {
        // Without criteria, debug builds throw, while other builds treat every buddy as eligible.
        if (mFilteringCriteria == null) {
            if (ClientConfig.get().isDebugMode())
                throw new RuntimeException("Do not call isEligibleForGroupChat() without a valid FilteringCriteria!");
            return true;
        }
        if (TextUtils.isEmpty(buddy.getAccount())) {
            debug(buddy.getImAddress() + " has no account ID");
            return false;
        }
        if (!TextUtils.equals(mFilteringCriteria.accountId, buddy.getAccount())) {
            debug(buddy.getImAddress() + " does not match the account specified: " + mFilteringCriteria.accountId);
            return false;
        }

        // Buddies already in the conversation are excluded, compared by unique identifier.
        if (mAlreadyPresentBuddies != null)
            for (Buddy antagonist : mAlreadyPresentBuddies)
                if (buddy.getUniqueIdentifier().equals(antagonist.getUniqueIdentifier()))
                    return false;

        return true;
    }

    @NonNull
    private List<String> getNameTokens(@NonNull Buddy buddy) {
        String[] splitFirstNames = buddy.getFirstName().toLowerCase().split("\\s+");
        String[] splitLastNames = buddy.getLastName().toLowerCase().split("\\s+");
        List<String> nameTokens = new ArrayList<>();
        nameTokens.addAll(Arrays.asList(splitFirstNames));
        nameTokens.addAll(Arrays.asList(splitLastNames));
        return nameTokens;
    }

    @NonNull
    private List<String> getQueryTokens(@NonNull String searchQuery) {
        // Split on runs of whitespace. A query with a leading space yields an empty first token,
        // and since startsWith("") is true, that token matches any name.
        String[] splitNames = searchQuery.toLowerCase().split("\\s+");
        return new ArrayList<>(Arrays.asList(splitNames));
    }

    /**
     * Sets the filtering criteria based on <code>otherBuddy</code>. Passing null stops filtering.<br>
     * See also {@link #stopFiltering()}.
     * @param otherBuddy - The other part of the potential group chat. In case of XMPP, it
     *                   <b>SHOULD</b> have an account ID.
     */
    public void filterOthersBy(@Nullable Buddy otherBuddy) {
        // Passing null goes through stopFiltering. That may at once re-apply criteria built from
        // the first already-present buddy.
        if (otherBuddy == null)
            stopFiltering();
        else {
            debug("Filtering all buddies by: " + otherBuddy.getImAddress());
            mFilteringCriteria = new FilteringCriteria(otherBuddy);
        }
    }

    /**
     * Stops filtering the buddies by the set, if any, others' buddy.<br>
     * This is one of the two ways to filter buddies, as opposed to {@link #filterOthersBy(Buddy)}.
     */
    public void stopFiltering() {
        debug("No longer filtering all buddies");
        // After clearing, criteria are rebuilt from the first resolved already-present buddy if
        // there is one, so filtering stays on while others are present. clearAlreadyPresent nulls
        // both lists first, which is what lets this call end filtering fully.
        mFilteringCriteria = null;
        if (mAlreadyPresentBuddies != null && !mAlreadyPresentBuddies.isEmpty())
            filterOthersBy(mAlreadyPresentBuddies.get(0));
    }

    private void debug(String debugMsg) {
        if (ClientConfig.get().isDebugMode())
            Log.d(BuddyPickerProvider.class.getSimpleName() + "-DEBUG", debugMsg);
    }

    /**
     * @param otherBuddyIds - The list of buddies, which were already selected. If more than one
     *                      is contained, that <i>usually</i> means a group chat.
     */
    public void setAlreadyPresentBuddyIds(@NonNull List<String> otherBuddyIds) {
        // otherBuddyIds must hold at least one key; get(0) below throws on an empty list.
        this.mAlreadyPresentBuddyIds = otherBuddyIds;
        // Set it to null, since there's no guarantee that mAlreadyPresentBuddies will have the latest data yet
        mAlreadyPresentBuddies = null;
        // Filter by the first already present buddy
        filterOthersBy(Controllers.get().buddy.getBuddyByNewKey(otherBuddyIds.get(0)));
    }

    public void clearAlreadyPresent() {
        this.mAlreadyPresentBuddyIds = null;
        this.mAlreadyPresentBuddies = null;
        stopFiltering();
    }

    /**
     * Values copied from the other buddy once, when filterOthersBy sets the criteria. Later
     * changes to that buddy are not seen until the criteria are set again.
     */
    private class FilteringCriteria {
        private final Buddy.EBuddyType mode;
        private final String accountId;
        private final boolean isGroupChatCapable;
        private final String buddyId;

        FilteringCriteria(@NonNull Buddy buddy) {
            mode = buddy.getBuddyType();
            accountId = buddy.getAccount();
            // Capability is asked of the chat API using the new-style key. It is fixed at
            // construction, so it reflects the moment the criteria were created.
            isGroupChatCapable = Controllers.get().im.getChatApi().isGroupChatCapable(BuddyKeyUtils.getNewBuddyKey(buddy));
            // This key is produced by ImpsUtils rather than BuddyKeyUtils, and soleBuddy passes it
            // to getBuddy, not getBuddyByNewKey.
            buddyId = ImpsUtils.getBuddyKey(buddy);
        }
    }
}
