/*
 * Declares the events interface that exposes the chat API and IM data, plus a helper that splits
 * an address at "@" into a user part and a domain.
 */
package com.lanvino.common.controller.im;

import android.text.TextUtils;

import com.lanvino.common.controller.im.refactoring.IChatApi;
import com.lanvino.common.controller.im.refactoring.IImData;

public interface IImCtrlEvents {

    IChatApi getChatApi();

    IImData getImData();

    class SplittedAddress {
        public String Address = null;
        public String Domain = null;

        /**
         * Null, empty or "@"-less input is kept whole as Address and Domain stays null. For
         * "a@b@c" only the first two pieces are kept, giving Address "a" and Domain "b". For "a@"
         * split drops the trailing empty piece, so the fallback takes the text before "@" and
         * Domain stays null.
         */
        public SplittedAddress(String completeAddress) {
            if (TextUtils.isEmpty(completeAddress) || !completeAddress.contains("@")) {
                Address = completeAddress;
            } else {
                String[] splittedString = completeAddress.split("@");
                if (splittedString.length > 1) {
                    Address = splittedString[0];
                    Domain = splittedString[1];
                } else {
                    Address = completeAddress.substring(0, completeAddress.indexOf("@"));
                }
            }
        }

        public boolean hasDomain() {
            return !TextUtils.isEmpty(Domain);
        }
    }
}
