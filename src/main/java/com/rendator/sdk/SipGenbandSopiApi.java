package com.rendator.sdk;

import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipGenbandSopiHandler;
import com.rendator.sdk.pb.Message;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Genband SOPI clients of a phone: personal and global address books and presence
 * authorisation lists on the Genband server. A client is named by the handle createClient returns.
 */
public class SipGenbandSopiApi extends ApiModule {

    private final SipPhone phone;
    private final Collection<SipGenbandSopiHandler> handlers = new HashSet<>();

    private SipGenbandSopiApi(SipPhone phone) {
        this.phone = phone;
    }

    public static SipGenbandSopiApi get(final SipPhone phone) {
        return phone.getModule(SipGenbandSopiApi.class, new ModuleBuilder<SipGenbandSopiApi>() {
            @Override
            public SipGenbandSopiApi build() {
                Message.Api api = new Message.Api();
                api.genbandSopi = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi();
                api.genbandSopi.phoneHandle = phone.handle();
                return isModuleAvailable(api) ? new SipGenbandSopiApi(phone) : null;
            }
        });
    }

    Message.Result send(com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi request) {
        Message.Api api = new Message.Api();
        api.genbandSopi = request;
        api.genbandSopi.phoneHandle = phone.handle();
        return SipSdk.send(api);
    }

    SipPhone getPhone() {
        return phone;
    }

    public Collection<SipGenbandSopiHandler> getHandlers() {
        return new ArrayList<>(handlers);
    }

    public HandlerRegistration addHandler(final SipGenbandSopiHandler handler) {
        handlers.add(handler);
        return new HandlerRegistration() {
            @Override
            public void removeHandler() {
                SipGenbandSopiApi.this.removeHandler(handler);
            }
        };
    }

    public void removeHandler(SipGenbandSopiHandler handler) {
        handlers.remove(handler);
    }

    public void setSubscriptionHandler(int accountHandle) {
        com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi request = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi();
        request.setSubscriptionHandler = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.SetSubscriptionHandler();
        request.setSubscriptionHandler.accountHandle = accountHandle;
        send(request);
    }

    public int createClient(com.rendator.sdk.pb.Genbandsopi.GenbandSopiClientSettings settings) {
        com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi request = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi();
        request.createClient = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.CreateClient();
        request.createClient.settings = settings.getNano();
        Message.Result r = send(request);
        return r.handle;
    }

    public void destroy(int clientHandle) {
        com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi request = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi();
        request.destroy = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.Destroy();
        request.destroy.clientHandle = clientHandle;
        send(request);
    }

    public void subscribe(int clientHandle, int accountHandle) {
        com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi request = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi();
        request.subscribe = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.Subscribe();
        request.subscribe.clientHandle = clientHandle;
        request.subscribe.accountHandle = accountHandle;
        send(request);
    }

    public void unsubscribe(int clientHandle) {
        com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi request = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi();
        request.unsubscribe = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.Unsubscribe();
        request.unsubscribe.clientHandle = clientHandle;
        send(request);
    }

    public void requestAddressBook(int clientHandle) {
        com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi request = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi();
        request.requestAddressBook = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.RequestAddressBook();
        request.requestAddressBook.clientHandle = clientHandle;
        send(request);
    }

    public void addAddressBookEntry(int clientHandle, com.rendator.sdk.pb.Genbandsopi.AddressBookEntry entry) {
        com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi request = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi();
        request.addAddressBookEntry = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.AddAddressBookEntry();
        request.addAddressBookEntry.clientHandle = clientHandle;
        request.addAddressBookEntry.entry = entry.getNano();
        send(request);
    }

    public void updateAddressBookEntry(int clientHandle, String nickName, com.rendator.sdk.pb.Genbandsopi.AddressBookEntry entry) {
        com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi request = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi();
        request.updateAddressBookEntry = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.UpdateAddressBookEntry();
        request.updateAddressBookEntry.clientHandle = clientHandle;
        request.updateAddressBookEntry.nickName = nickName == null ? "" : nickName;
        request.updateAddressBookEntry.entry = entry.getNano();
        send(request);
    }

    public void deleteAddressBookEntry(int clientHandle, String nickName) {
        com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi request = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi();
        request.deleteAddressBookEntry = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.DeleteAddressBookEntry();
        request.deleteAddressBookEntry.clientHandle = clientHandle;
        request.deleteAddressBookEntry.nickName = nickName == null ? "" : nickName;
        send(request);
    }

    public void searchGlobalDirectory(int clientHandle, String searchString, int maxResults) {
        com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi request = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi();
        request.searchGlobalDirectory = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.SearchGlobalDirectory();
        request.searchGlobalDirectory.clientHandle = clientHandle;
        request.searchGlobalDirectory.searchString = searchString == null ? "" : searchString;
        request.searchGlobalDirectory.maxResults = maxResults;
        send(request);
    }

    public int AddAuthorizedUser(int clientHandle, String userName) {
        com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi request = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi();
        request.addAuthorizedUser = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.AddAuthorizedUser();
        request.addAuthorizedUser.clientHandle = clientHandle;
        request.addAuthorizedUser.userName = userName == null ? "" : userName;
        Message.Result r = send(request);
        return r.handle;
    }

    public void RemoveAuthorizedUser(int clientHandle, String userName) {
        com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi request = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi();
        request.removeAuthorizedUser = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.RemoveAuthorizedUser();
        request.removeAuthorizedUser.clientHandle = clientHandle;
        request.removeAuthorizedUser.userName = userName == null ? "" : userName;
        send(request);
    }

    public void AddBannedUser(int clientHandle, String userName) {
        com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi request = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi();
        request.addBannedUser = new com.rendator.sdk.pb.nano.Genbandsopi.GenbandSopiApi.AddBannedUser();
        request.addBannedUser.clientHandle = clientHandle;
        request.addBannedUser.userName = userName == null ? "" : userName;
        send(request);
    }
}
