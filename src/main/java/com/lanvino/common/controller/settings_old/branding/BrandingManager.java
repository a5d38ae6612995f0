/*
 * Builds a Branding object by SAX-parsing three raw XML resources in sequence, then keeps the
 * account templates it offers. initAccountTemplates takes templates from stored settings or from
 * the branding, registers them, and adds default provisioned SIP and XMPP templates. Each template
 * goes into one list, and generic and provisioned templates are also indexed by account type. A
 * non-generic template is linked to the generic template already registered for its account type,
 * so generic templates have to be added first. ITSP templates come from a lazily created
 * ItspManager, whose success callback swaps them into the list and notifies the observer.
 */
package com.lanvino.common.controller.settings_old.branding;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lanvino.common.R;
import com.lanvino.common.controller.settings_old.Account;
import com.lanvino.common.controller.settings_old.EAccSetting;
import com.lanvino.common.controller.settings_old.ESetting;
import com.lanvino.common.controller.settings_old.ISettingsCtrlActions;
import com.lanvino.common.controller.settings_old.itsp.EItspResult;
import com.lanvino.common.controller.settings_old.itsp.IItspObserver;
import com.lanvino.common.controller.settings_old.itsp.ItspManager;
import com.lanvino.common.controller.settings_old.types.SettingsStringEncoder;
import com.lanvino.common.controller.settings_old.upgrade.SettingsUpgradeManager;
import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;
import com.lanvino.common.util.Stopwatch;
import com.lanvino.common.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class BrandingManager {

	private static final String LOG_TAG = BrandingManager.class.getSimpleName();

	/**
	 * Filled once by the constructor; initAccountTemplates takes its templates when the stored
	 * list is missing or the build revision is new.
	 */
	private Branding mBranding;

	private ISettingsCtrlActions mSettingsCtrl;
	private SettingsUpgradeManager mUpgradeManager;

	private ItspManager mItspManager;

	/**
	 * At most one generic template per account type; a later Generic add replaces the map entry,
	 * but the older template stays in mAccountTemplates.
	 */
	private AbstractMap<EAccountType, AccTemplate> mGenericTemplates = new EnumMap<EAccountType, AccTemplate>(
			EAccountType.class); // {accountType, template}

	/**
	 * Provisioned template per account type; getAccountTemplate reads it for accounts whose
	 * TemplateType is Provisioned.
	 */
	private AbstractMap<EAccountType, AccTemplate> mProvisionedTemplates = new EnumMap<EAccountType, AccTemplate>(
			EAccountType.class); // {accountType, template}

	/**
	 * Every added template, in the order it was added, including those also indexed in the two
	 * maps; the getters build their results from this list.
	 */
	private ArrayList<AccTemplate> mAccountTemplates = new ArrayList<AccTemplate>(); // All of the account
	// templates

	private IAccountTemplatesObserver mAccTemplatesObserver;

	/**
	 * On Success, drops every Itsp-typed template and appends the ITSP manager's current ones,
	 * then reports that the list changed; the result itself is forwarded to the observer for every
	 * outcome.
	 */
	private IItspObserver mItspObserver = new IItspObserver() {
		@Override
		public void onItspResult(EItspResult value) {
			if (value == EItspResult.Success) {

				// Remove current ITSP templates:
				for (int i = 0; i < mAccountTemplates.size(); i++) {
					if (mAccountTemplates.get(i).getTemplateType() == EAccTemplateType.Itsp) {
						mAccountTemplates.remove(i);
						// Stepping back keeps the scan on the element that shifted into slot i;
						// with Itsp entries at 2 and 3, removing 2 moves the other into 2, which
						// is then checked again.
						i--;
					}
				}

				// Add new ITSP templates:
				for (AccTemplate newAccTemplate : getItspManager().getAccountTemplates()) {
					addAccountTemplate(newAccTemplate);
				}

				fireOnAccTemplatesListChanged();
			}
			fireOnItspResult(value);
		}
	};

	/**
	 * Parses settings and visibilities from all branding resources, so a parse failure escapes as
	 * a RuntimeException; templates are not loaded until initAccountTemplates runs.
	 */
	public BrandingManager(@NonNull Context context, IAccountTemplatesObserver accTemplatesObserver,
						   ISettingsCtrlActions settingsCtrl, SettingsUpgradeManager upgradeManager) {

		this.mSettingsCtrl = settingsCtrl;
		this.mUpgradeManager = upgradeManager;

		this.mAccTemplatesObserver = accTemplatesObserver;
		mBranding = new Branding();

		// Parse branding XML files:
		parseBranding(context, mBranding, true, true);
		validateBranding();
	}

	public void initAccountTemplates() {

		// Account templates:
		List<AccTemplate> accTemplates = mSettingsCtrl.getList(ESetting.AccountTemplates,
				AccTemplate.class);
		// New builds take the branding's templates and write them back, replacing stored ones;
		// otherwise the stored list is used as is.
		if (accTemplates == null || mUpgradeManager.isNewBuildRevision()) {
			// This is needed when application revision changes:
			accTemplates = mBranding.getAccountTemplates();
			mSettingsCtrl.set(ESetting.AccountTemplates, accTemplates);
		}
		// Load all templates:
		for (AccTemplate template : accTemplates) {
			addAccountTemplate(template);
		}

		// Add default Provisioned template, if it does not exist:
		if (getProvisionedTemplate(EAccountType.Sip) == null) {
			// The default provisioned template copies the generic SIP template, then gets its own
			// type and name so getProvisionedTemplate finds it.
			AccTemplate provAccTemplate = new AccTemplate(getGenericTemplate(EAccountType.Sip));
			provAccTemplate.setTemplateType(EAccTemplateType.Provisioned);
			provAccTemplate.setName("ProvisionedSIP");
			addAccountTemplate(provAccTemplate);
			mSettingsCtrl.set(ESetting.AccountTemplates, accTemplates);
		}
		if (getProvisionedTemplate(EAccountType.Xmpp) == null) {
			AccTemplate provAccTemplate = new AccTemplate(getGenericTemplate(EAccountType.Xmpp));
			provAccTemplate.setTemplateType(EAccTemplateType.Provisioned);
			provAccTemplate.setName("ProvisionedXMPP");
			addAccountTemplate(provAccTemplate);
			mSettingsCtrl.set(ESetting.AccountTemplates, accTemplates);
		}
	}

	public Branding getBranding() {
		return mBranding;
	}

	/**
	 * One reader and one handler parse all three sources in turn, so later resources feed the same
	 * Branding after earlier ones. Any failure is logged and rethrown wrapped in a
	 * RuntimeException.
	 */
	public static void parseBranding(@NonNull Context context, @NonNull Branding branding, boolean parseSettings,
									 boolean parseVisibilities) {
		final Stopwatch sw = new Stopwatch("parseBranding");
		try {
			// Get a factory
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Get a new instance of a SAX parser
			SAXParser sp = spf.newSAXParser();
			// Get the wrapped XMLReader
			XMLReader xr = sp.getXMLReader();
			// Create a new ContentHandler
			com.lanvino.common.controller.settings_old.branding.BrandingXmlHandler customHandler = new BrandingXmlHandler(
					context, branding, parseSettings, parseVisibilities);
			// Set the ContentHandler of the XMLReader
			xr.setContentHandler(customHandler);

			int[] rawResources = new int[]{R.raw.generic_secure, R.raw.branding_secure,
					R.raw.subbranding_secure};
			int[] rawResources2 = new int[]{R.raw.generic, R.raw.branding, R.raw.subbranding};

			// Index i pairs the two arrays, so i = 1 reads branding_secure when it is not empty
			// and plain branding otherwise.
			for (int i = 0; i < rawResources.length; i++) {
				// Prefer the encrypted resource, fall back to the plain-text one
				InputStream is;
				if (!AndroidUtils.isRawResourceEmpty(context, rawResources[i])) {
					is = decryptInputStream(AndroidUtils.openRawResource(context, rawResources[i]));
				} else {
					is = AndroidUtils.openRawResource(context, rawResources2[i]);
				}
				xr.parse(new InputSource(is));
				Utils.close(is);
			}

		} catch (Exception e) {
			Log.e(LOG_TAG, "parseBranding() - exception while parsing XML: " + e.getMessage());
			throw new RuntimeException(e);
		}
		sw.stop();
	}

	/**
	 * Same reader setup as parseBranding, but reads only the plain generic resource and takes no
	 * timing.
	 */
	public static void parseBrandingForBenchmark(@NonNull Context context, @NonNull Branding branding, boolean parseSettings,
									 boolean parseVisibilities) {
		try {
			// Get a factory
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Get a new instance of a SAX parser
			SAXParser sp = spf.newSAXParser();
			// Get the wrapped XMLReader
			XMLReader xr = sp.getXMLReader();
			// Create a new ContentHandler
			com.lanvino.common.controller.settings_old.branding.BrandingXmlHandler customHandler = new BrandingXmlHandler(
					context, branding, parseSettings, parseVisibilities);
			// Set the ContentHandler of the XMLReader
			xr.setContentHandler(customHandler);

			InputStream is;

			is = AndroidUtils.openRawResource(context, R.raw.generic);
			xr.parse(new InputSource(is));
			Utils.close(is);

		} catch (Exception e) {
			Log.e(LOG_TAG, "parseBranding() - exception while parsing XML: " + e.getMessage());
			throw new RuntimeException(e);
		}
	}

	/**
	 * Reads the whole stream into memory in 32 KB chunks, decrypts the full byte array with
	 * SettingsStringEncoder and returns it as an in-memory stream; any error becomes a
	 * RuntimeException.
	 */
	private static InputStream decryptInputStream(InputStream is) {
		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();

			int nRead;
			byte[] data = new byte[1024 * 32];

			while ((nRead = is.read(data, 0, data.length)) != -1) {
				buffer.write(data, 0, nRead);
			}

			buffer.flush();
			data = SettingsStringEncoder.decrypt(buffer.toByteArray());
			return new ByteArrayInputStream(data);
		} catch (Exception e) {
			Log.e(LOG_TAG, "Error while decrypting input stream: " + e.getMessage());
			throw new RuntimeException(e);
		}
	}

	private void validateBranding() {
		// TODO: implement
	}

	// Account templates:
	public synchronized AccTemplate getGenericTemplate(EAccountType accType) {
		return mGenericTemplates.get(accType);
	}

	public synchronized AccTemplate getProvisionedTemplate(EAccountType accType) {
		return mProvisionedTemplates.get(accType);
	}

	/**
	 * Returns a copy of the list, so callers can iterate while templates are added or removed; the
	 * template objects themselves are shared.
	 */
	public synchronized ArrayList<AccTemplate> getAccountTemplates() {
		return new ArrayList<AccTemplate>(mAccountTemplates);
	}

	public synchronized ArrayList<AccTemplate> getAccountTemplates(EAccountType accType) {
		ArrayList<AccTemplate> result = new ArrayList<AccTemplate>();
		for (AccTemplate template : mAccountTemplates) {
			if (template.getAccountType() == accType) {
				result.add(template);
			}
		}
		return result;
	}

	/**
	 * Keeps a template if its type matches any requested type. An ITSP refresh may start first,
	 * and its results enter the list only through mItspObserver.
	 */
	public synchronized ArrayList<AccTemplate> getAccountTemplates(
			EAccTemplateType... templateTypes) {
		if (shouldRefreshItsp(templateTypes))
			getItspManager().refresh();
		ArrayList<AccTemplate> result = new ArrayList<AccTemplate>();
		for (AccTemplate template : mAccountTemplates) {

			for (EAccTemplateType type : templateTypes) {
				if (template.getTemplateType() == type) {
					result.add(template);
					break;
				}
			}
		}
		return result;
	}

	public synchronized ArrayList<AccTemplate> getAccountTemplates(EAccountType accType,
																   EAccTemplateType templateType) {
		if (shouldRefreshItsp(templateType))
			getItspManager().refresh();
		ArrayList<AccTemplate> result = new ArrayList<AccTemplate>();
		for (AccTemplate template : mAccountTemplates) {
			if (template.getAccountType() == accType && template.getTemplateType() == templateType) {
				result.add(template);
			}
		}
		return result;
	}

	/**
	 * Returns the first template with an equal name, or null when none matches.
	 */
	public synchronized AccTemplate getAccountTemplateByName(String templateName) {
		for (int i = 0; i < mAccountTemplates.size(); i++) {
			AccTemplate t = this.mAccountTemplates.get(i);
			if (t.getName().equals(templateName)) {
				return mAccountTemplates.get(i);
			}
		}

		return null;
	}

	/**
	 * Generic and Itsp accounts both resolve to the generic template for their account type. For
	 * Branded accounts, a single branded template is used directly; with several, the one named by
	 * TemplateName wins, and with none or no match the generic template is used. For example,
	 * branded A and B with TemplateName B give B, and TemplateName C gives the generic template.
	 */
	public synchronized AccTemplate getAccountTemplate(Account account) {
		AccTemplate accTemplate;
		if (account.getEnum(EAccSetting.TemplateType, EAccTemplateType.class) == EAccTemplateType.Generic
				|| account.getEnum(EAccSetting.TemplateType, EAccTemplateType.class) == EAccTemplateType.Itsp) {
			accTemplate = getGenericTemplate(account.getType());
		} else if (account.getEnum(EAccSetting.TemplateType, EAccTemplateType.class) == EAccTemplateType.Provisioned) {
			accTemplate = getProvisionedTemplate(account.getType());
		} else if (account.getEnum(EAccSetting.TemplateType, EAccTemplateType.class) == EAccTemplateType.Branded) {
			List<AccTemplate> branded = getAccountTemplates(account.getType(), EAccTemplateType.Branded);
			if (branded.size() == 1) {
				accTemplate = branded.get(0);
			} else {
				if (branded.size() > 1) {
					int i;
					for (i = 0; i < branded.size(); i++) {
						if (branded.get(i).getName().equals(account.getStr(EAccSetting.TemplateName)))
							return branded.get(i);
					}
				}
				accTemplate = getGenericTemplate(account.getType());
			}
		} else {
			Log.e(LOG_TAG, "Invalid account template type: "
					+ account.getEnum(EAccSetting.TemplateType, EAccTemplateType.class).name());
			accTemplate = getGenericTemplate(account.getType());
		}
		return accTemplate;
	}

	/**
	 * Created on first use and given this manager and mItspObserver, so ITSP results flow back
	 * through the callback above.
	 */
	private ItspManager getItspManager() {
		if (mItspManager == null) {
			mItspManager = new ItspManager(mItspObserver, mSettingsCtrl, this);
		}
		return mItspManager;
	}

	/**
	 * True only when FeatureItsp is on, Itsp is among the requested types and the ITSP manager has
	 * no templates yet (null or empty); this check itself may create the manager.
	 */
	private boolean shouldRefreshItsp(EAccTemplateType... args) {
		boolean result = false;
		if (mSettingsCtrl.getBool(ESetting.FeatureItsp)) {
			for (EAccTemplateType templateType : args)
				if (templateType == EAccTemplateType.Itsp) {
					if (getItspManager().getAccountTemplates() == null
							|| getItspManager().getAccountTemplates().isEmpty()) {
						result = true;
						break;
					}
				}
		}
		return result;
	}

	/**
	 * A Generic template has its visibilities fixed, becomes the generic entry for its type and is
	 * linked to nothing. Any other template is linked to the current generic template of its type;
	 * a missing one is logged and the link stays null. Duplicates are not checked, so adding the
	 * same template twice lists it twice.
	 */
	public synchronized void addAccountTemplate(AccTemplate accTemplate) {
		if (accTemplate.getTemplateType() == EAccTemplateType.Generic) {
			VisibilitiesHelper.fixAccountTypeVisibilities(accTemplate);
			mGenericTemplates.put(accTemplate.getAccountType(), accTemplate);
			accTemplate.setGenericTemplate(null);
		} else {
			AccTemplate genericTemplate = getGenericTemplate(accTemplate.getAccountType());
			if (genericTemplate == null) {
				Log.e(LOG_TAG, "addAccountTemplates - generic template not defined for account type: "
						+ accTemplate.getAccountType().toString());
			}
			accTemplate.setGenericTemplate(genericTemplate);
			if (accTemplate.getTemplateType() == EAccTemplateType.Provisioned) {
				mProvisionedTemplates.put(accTemplate.getAccountType(), accTemplate);
			}
		}
		mAccountTemplates.add(accTemplate);
	}

	/**
	 * Calls the observer passed to the constructor directly, on the caller's thread.
	 */
	public void fireOnAccTemplatesListChanged() {
		mAccTemplatesObserver.onAccTemplatesListChanged();
	}

	public void fireOnItspResult(EItspResult result) {
		mAccTemplatesObserver.onItspResult(result);
	}
}
