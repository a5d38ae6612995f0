/*
 * Feeds a filterable list with buddies. provideFullDataSet asks the buddy controller for every
 * buddy type under its current group and filter types. provideFilteredDataSet keeps the buddies
 * whose lowercased first and last name words cover every lowercased query word by prefix, and both
 * names and query are split on runs of whitespace.
 */
package com.lanvino.common.controller.contact.buddy.v2;

import android.support.annotation.NonNull;

import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.uireusable.dataprovider.AbstractFilterableListDataProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BuddyDataProvider extends AbstractFilterableListDataProvider<Buddy> {

    @NonNull
    @Override
    protected List<Buddy> provideFullDataSet() {
        return Controllers.get().buddy.getListOfBuddies(
                Buddy.EBuddyType.ALL,
                Controllers.get().buddy.getBuddyGroupType(),
                Controllers.get().buddy.getBuddyFilterType()
        );
    }

    @NonNull
    @Override
    protected List<Buddy> provideFilteredDataSet(
            @NonNull List<Buddy> fullDataSet,
            @NonNull String query
    ) {

        List<Buddy> filteredList = new ArrayList<>();

        for (Buddy buddy : fullDataSet) {
            List<String> nameTokens = getNameTokens(buddy);
            List<String> queryTokens = getQueryTokens(query);

            boolean allMatched = true;

            // Each query word needs some name word that starts with it, and one name word may
            // serve several query words; for example "jo sm" keeps John Smith, "jo jo" keeps him
            // too, but "ohn" does not.
            for (String q : queryTokens) {
                boolean matched = false;
                for (String name : nameTokens) {
                    if (name.startsWith(q)) {
                        matched = true;
                        break;
                    }
                }
                if (!matched) {
                    allMatched = false;
                    break;
                }
            }

            if (allMatched) filteredList.add(buddy);
        }

        return filteredList;
    }

    @NonNull
    private List<String> getNameTokens(@NonNull Buddy buddy) {
        // Splitting an empty name yields one empty token, which no non-empty query word can start.
        String[] splitFirstNames = buddy.getFirstName().toLowerCase().split("\\s+");
        String[] splitLastNames = buddy.getLastName().toLowerCase().split("\\s+");

        List<String> nameTokens = new ArrayList<>();
        nameTokens.addAll(Arrays.asList(splitFirstNames));
        nameTokens.addAll(Arrays.asList(splitLastNames));
        return nameTokens;
    }

    @NonNull
    private List<String> getQueryTokens(@NonNull String query) {
        // A leading space gives an empty first token, and an empty query gives a single empty
        // token; the empty string prefixes every name word, so such a token excludes nobody.
        String[] splitQuery = query.toLowerCase().split("\\s+");
        return new ArrayList<>(Arrays.asList(splitQuery));
    }
}
