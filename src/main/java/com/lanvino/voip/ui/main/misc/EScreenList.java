/*
 * Lists the screens the UI framework can show, with a fixed set of three values per constant: the
 * screen class to create, an optional parent screen and the screen set it is grouped under. The
 * IScreenEnum accessors expose these values, and setParent can change the parent later. Parents
 * link screens into a tree whose roots have a null parent. A parent is passed as a constant
 * reference in the constructor call, so Java only allows naming a constant declared above the one
 * being defined. ScreenBrandingImpl replaces several generic constants here with vendor variants
 * before they are used.
 */
package com.lanvino.voip.ui.main.misc;

import android.support.annotation.NonNull;

import com.lanvino.common.ui.util.EScreenSet;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.uiframework.screens.IScreenEnum;
import com.lanvino.common.uiframework.screens.IScreenSetEnum;
import com.lanvino.voip.ui.call.VoiceMailScreen;
import com.lanvino.voip.ui.call.screens.DoNotDisturbScreen;
import com.lanvino.voip.ui.call.vccs.PinEntryScreen;
import com.lanvino.voip.ui.main.calllog.CallLogDisplayScreen;
import com.lanvino.voip.ui.main.calllog.CallLogListScreen;
import com.lanvino.voip.ui.main.contacts.AddXmppBuddyScreen;
import com.lanvino.voip.ui.main.contacts.BriaxContactsListScreen;
import com.lanvino.voip.ui.main.contacts.BuddyDisplayScreen;
import com.lanvino.voip.ui.main.contacts.ContactDisplayScreen;
import com.lanvino.voip.ui.main.contacts.ContactEditScreen;
import com.lanvino.voip.ui.main.contacts.ContactsListScreen;
import com.lanvino.voip.ui.main.contacts.PhoneNumberActionsScreen;
import com.lanvino.voip.ui.main.contacts.broadworks.BroadWorksContactDisplayScreen;
import com.lanvino.voip.ui.main.contacts.broadworks.BroadWorksContactEditScreen;
import com.lanvino.voip.ui.main.contacts.broadworks.BroadWorksContactsListScreen;
import com.lanvino.voip.ui.main.contacts.genband.GenbandCallLogDisplayScreen;
import com.lanvino.voip.ui.main.contacts.genband.GenbandCallLogListScreen;
import com.lanvino.voip.ui.main.contacts.genband.GenbandCallModeScreen;
import com.lanvino.voip.ui.main.contacts.genband.GenbandContactDisplayScreen;
import com.lanvino.voip.ui.main.contacts.genband.GenbandContactEditScreen;
import com.lanvino.voip.ui.main.contacts.genband.GenbandContactsListScreen;
import com.lanvino.voip.ui.main.contacts.genband.GenbandDialerScreen;
import com.lanvino.voip.ui.main.coordinator.PhoneCoordinatorScreen;
import com.lanvino.voip.ui.main.coordinator.TabletCoordinatorScreen;
import com.lanvino.voip.ui.main.dialer.DialerScreen;
import com.lanvino.voip.ui.main.dialer.quickstart.QuickStartScreen;
import com.lanvino.voip.ui.main.im.CannedImScreen;
import com.lanvino.voip.ui.main.im.ConvScreen;
import com.lanvino.voip.ui.main.im.ConversationListScreen;
import com.lanvino.voip.ui.main.im.GenbandConversationListScreen;
import com.lanvino.voip.ui.main.im.GenbandConversationScreen;
import com.lanvino.voip.ui.main.im.PresenceChangeScreen;
import com.lanvino.voip.ui.main.im.filetransfer.GalleryScreen;
import com.lanvino.voip.ui.main.settings.SettingsScreen;
import com.lanvino.voip.ui.main.settings.about.AboutScreen;
import com.lanvino.voip.ui.main.settings.accountdetails.AccountDetailsScreen;
import com.lanvino.voip.ui.main.settings.accountlist.AccountListScreen;
import com.lanvino.voip.ui.main.settings.accountlist.AccountTemplateListScreen;
import com.lanvino.voip.ui.main.settings.accountselect.AccountSelectScreen;
import com.lanvino.voip.ui.main.settings.advanced.AdvancedSettingsScreen;
import com.lanvino.voip.ui.main.settings.advanced.MicrophoneGainScreen;
import com.lanvino.voip.ui.main.settings.bw.BwSettingsScreen;
import com.lanvino.voip.ui.main.settings.collaboration.CollabSettingsScreen;
import com.lanvino.voip.ui.main.settings.colorpicker.ColorPickerScreen;
import com.lanvino.voip.ui.main.settings.developer.DeveloperScreen;
import com.lanvino.voip.ui.main.settings.developer.settings.DeveloperSettingsScreen;
import com.lanvino.voip.ui.main.settings.developer.settings2.SettingsViewerScreen;
import com.lanvino.voip.ui.main.settings.helpdesk.HelpDeskScreen;
import com.lanvino.voip.ui.main.settings.preferences.PreferencesScreen;
import com.lanvino.voip.ui.main.settings.premium.PremiumFeaturesScreen;
import com.lanvino.voip.ui.main.settings.sendlog.SendLogScreen;
import com.lanvino.voip.ui.main.settings.webview.SsmWebViewScreen;
import com.lanvino.voip.ui.main.settings.webview.WebViewScreen;
import com.lanvino.voip.ui.shared.callstats.CallStatsScreen;
import com.lanvino.voip.ui.shared.pickers.BuddyPickerScreen;
import com.lanvino.voip.ui.shared.pickers.ContactPickerScreen;
import com.lanvino.voip.ui.shared.pickers.DialogListScreen;
import com.lanvino.voip.ui.shared.pickers.FavoritePickerScreen;
import com.lanvino.voip.ui.shared.pickers.FriendPickerScreen;
import com.lanvino.voip.ui.shared.pickers.SmsPickerScreen;

/**
 * Identifiers of all screens used in application.
 */
public enum EScreenList implements IScreenEnum {

	/**
	 * Neither coordinator has a parent or a screen set, so both sit outside the grouped screens as
	 * roots of the hierarchy.
	 */
	PHONE_PORTRAIT_COORDINATOR(PhoneCoordinatorScreen.class, null, null),
	TABLET_COORDINATOR(TabletCoordinatorScreen.class, null, null),
	/**
	 * DIALER and GENBAND_DIALER share the DIALER set, so whichever one ScreenBrandingImpl.brand
	 * returns for a DIALER request, the screen lands in the same group.
	 */
	DIALER(DialerScreen.class, null, EScreenSet.DIALER),
	GENBAND_DIALER(GenbandDialerScreen.class, null, EScreenSet.DIALER),
	SETTINGS(SettingsScreen.class, null, EScreenSet.SETTINGS),

	// Settings screens:
	ACCOUNT_LIST(AccountListScreen.class, SETTINGS, EScreenSet.SETTINGS),
	/**
	 * Parents can nest more than one level: ACCOUNT_TEMPLATES_LIST points to ACCOUNT_LIST, which
	 * points to SETTINGS, a chain of three from leaf to root.
	 */
	ACCOUNT_TEMPLATES_LIST(AccountTemplateListScreen.class, ACCOUNT_LIST, EScreenSet.SETTINGS),
	ACCOUNT_DETAILS(AccountDetailsScreen.class, ACCOUNT_LIST, EScreenSet.SETTINGS),
	PREFERENCES(PreferencesScreen.class, SETTINGS, EScreenSet.SETTINGS),
	ADVANCED(AdvancedSettingsScreen.class, SETTINGS, EScreenSet.SETTINGS),
	COLLAB_SETTINGS(CollabSettingsScreen.class, SETTINGS, EScreenSet.SETTINGS),
	/**
	 * COLOR_PICKER hangs under PREFERENCES rather than directly under SETTINGS, giving the chain
	 * COLOR_PICKER, PREFERENCES, SETTINGS.
	 */
	COLOR_PICKER(ColorPickerScreen.class, PREFERENCES, EScreenSet.SETTINGS),
	PREMIUM_FEATURES(PremiumFeaturesScreen.class, SETTINGS, EScreenSet.SETTINGS),
	WEBVIEW(WebViewScreen.class, SETTINGS, EScreenSet.SETTINGS),
	SSM_WEBVIEW(SsmWebViewScreen.class, SETTINGS, EScreenSet.SETTINGS),
	/**
	 * CALL_STATS sits under ADVANCED and in the SETTINGS set, even though its class comes from the
	 * shared call-stats package.
	 */
	CALL_STATS(CallStatsScreen.class, ADVANCED, EScreenSet.SETTINGS),
	HELP_DESK(HelpDeskScreen.class, SETTINGS, EScreenSet.SETTINGS),
	ABOUT_SCREEN(AboutScreen.class, SETTINGS, EScreenSet.SETTINGS),
	/**
	 * SEND_LOG is grouped under GENERAL with no parent, although it appears among the settings
	 * entries.
	 */
	SEND_LOG(SendLogScreen.class, null, EScreenSet.GENERAL),
	BROADWORKS(BwSettingsScreen.class, SETTINGS, EScreenSet.SETTINGS),
	/**
	 * MICROPHONE_GAIN belongs to the SETTINGS set but has no parent, so it is a root inside that
	 * set rather than a child of SETTINGS.
	 */
	MICROPHONE_GAIN(MicrophoneGainScreen.class, null, EScreenSet.SETTINGS),

	// Contact screens:
	CONTACT_LIST(ContactsListScreen.class, null, EScreenSet.CONTACTS),
	/**
	 * CONTACT_EDIT points to CONTACT_DISPLAY, which points to CONTACT_LIST, so the edit screen is
	 * two levels below the list.
	 */
	CONTACT_DISPLAY(ContactDisplayScreen.class, CONTACT_LIST, EScreenSet.CONTACTS),
	CONTACT_EDIT(ContactEditScreen.class, CONTACT_DISPLAY, EScreenSet.CONTACTS),
	BUDDY_DISPLAY(BuddyDisplayScreen.class, CONTACT_LIST, EScreenSet.CONTACTS),
	XMPP_BUDDY_ADD(AddXmppBuddyScreen.class, BUDDY_DISPLAY, EScreenSet.CONTACTS),

	// Call log screens:
	CALL_LOG_LIST(CallLogListScreen.class, null, EScreenSet.HISTORY),
	CALL_LOG_DISPLAY(CallLogDisplayScreen.class, CALL_LOG_LIST, EScreenSet.HISTORY),

	// Call log for Genband screens:
	GENBAND_CALL_LOG_LIST(GenbandCallLogListScreen.class, null, EScreenSet.HISTORY),
	GENBAND_CALL_LOG_DISPLAY(GenbandCallLogDisplayScreen.class, CALL_LOG_LIST, EScreenSet.HISTORY),

	// Chat screens:
	CONVERSATION_LIST(ConversationListScreen.class, null, EScreenSet.CHAT),
	CONVERSATION(ConvScreen.class, CONVERSATION_LIST, EScreenSet.CHAT),
	PRESENCE_CHANGE(PresenceChangeScreen.class, CONVERSATION_LIST, EScreenSet.CHAT),

	// GENBAND CHAT:
	GENBAND_CONVERSATION_LIST(GenbandConversationListScreen.class, null, EScreenSet.CHAT),
	GENBAND_CONVERSATION(GenbandConversationScreen.class, CONVERSATION_LIST, EScreenSet.CHAT),

	// GENBAND CONTACTS:
	GENBAND_CONTACT_LIST(GenbandContactsListScreen.class, null, EScreenSet.CONTACTS),
	/**
	 * BRIA_X_CONTACT_LIST is a root of the CONTACTS set; brand returns it for CONTACT_LIST when
	 * FeatureX is on and FeatureGenband is off.
	 */
	BRIA_X_CONTACT_LIST(BriaxContactsListScreen.class, null, EScreenSet.CONTACTS),
	GENBAND_CONTACT_DISPLAY(GenbandContactDisplayScreen.class, CONTACT_LIST, EScreenSet.CONTACTS),
	GENBAND_CONTACT_EDIT(GenbandContactEditScreen.class, CONTACT_DISPLAY, EScreenSet.CONTACTS),

	//BROADWORKS Contacts
	BROAD_WORKS_CONTACT_LIST(BroadWorksContactsListScreen.class, null, EScreenSet.CONTACTS),
	BROAD_WORKS_CONTACT_DISPLAY(BroadWorksContactDisplayScreen.class, CONTACT_LIST, EScreenSet.CONTACTS),
	BROAD_WORKS_CONTACT_EDIT(BroadWorksContactEditScreen.class, CONTACT_DISPLAY, EScreenSet.CONTACTS),

	// General screens:
	ACCOUNT_SELECT(AccountSelectScreen.class, null, EScreenSet.GENERAL),
	/**
	 * The general screens take no parent, so each is a root of its own.
	 */
	PHONE_ACTION_SELECT(PhoneNumberActionsScreen.class, null, EScreenSet.GENERAL),
	GENBAND_CALL_MODE_SCREEN(GenbandCallModeScreen.class, null, EScreenSet.GENERAL),
	QUICK_START(QuickStartScreen.class, null, EScreenSet.GENERAL),
	VOICE_MAIL(VoiceMailScreen.class, null, EScreenSet.GENERAL),
	CANNED_IM(CannedImScreen.class, null, EScreenSet.GENERAL),


	//Dev settings
	DEVELOPER_SCREEN(DeveloperScreen.class, SETTINGS, EScreenSet.SETTINGS),
	/**
	 * The developer screens are all direct children of SETTINGS.
	 */
	DEVELOPER_SETTINGS(DeveloperSettingsScreen.class, SETTINGS, EScreenSet.SETTINGS),
	DEV_SETTINGS_VIEWER(SettingsViewerScreen.class, SETTINGS, EScreenSet.SETTINGS),

	//Picker
	CONTACT_PICKER(ContactPickerScreen.class, null, EScreenSet.GENERAL),
	BUDDY_PICKER(BuddyPickerScreen.class, null, EScreenSet.GENERAL),
	FRIEND_PICKER(FriendPickerScreen.class, null, EScreenSet.GENERAL),
	FAVORITES_PICKER(FavoritePickerScreen.class, null, EScreenSet.GENERAL),
	SMS_PICKER(SmsPickerScreen.class, null, EScreenSet.GENERAL),
	/**
	 * CONTACT_PRESENCE_SELECT reuses the generic DialogListScreen class rather than a dedicated
	 * one.
	 */
	CONTACT_PRESENCE_SELECT(DialogListScreen.class, null, EScreenSet.GENERAL),

	DND(DoNotDisturbScreen.class, null, EScreenSet.GENERAL),
	PIN_ENTRY(PinEntryScreen.class, null, EScreenSet.GENERAL),

	GALLERY(GalleryScreen.class, null, EScreenSet.GENERAL),
	/**
	 * The lone semicolon closes the constant list, after which fields and methods may follow.
	 */
	;

	/**
	 * These fields hold the three constructor values; mParent is not final because setParent
	 * replaces it.
	 */
	private Class <? extends AbstractScreen> mClass;
	private EScreenList mParent;
	private EScreenSet mScreenSet;
	
	/**
	 * Runs once for each constant during class initialisation; a parent argument is already
	 * initialised because it was declared earlier.
	 */
	private EScreenList(Class <? extends AbstractScreen> _class, EScreenList _parent, EScreenSet screenSet) {		
		mClass = _class;
		mParent = _parent;
		mScreenSet = screenSet;
	}

	@Override
	public Class<? extends AbstractScreen> getScreenClass() {
		return mClass;
	}
	@Override
	public IScreenEnum getParent() {
		return mParent;
	}
	/**
	 * Enum constants are single shared instances, so a new parent set here applies to every holder
	 * of this constant for the rest of the process. The value is stored as given, with no check.
	 */
	public void setParent(EScreenList parent){
		mParent = parent;
	}	
	
	@Override
	public String toString() {	
		// For DIALER this yields "Screen name: DIALER | Class: DialerScreen".
		return "Screen name: " + name() + " | Class: " + mClass.getSimpleName();
	}

	@NonNull
	@Override
	public IScreenSetEnum getScreenSet() {
		return mScreenSet;
	}
}
