package com.lanvino.common.uiframework.presenters.impl;

import android.net.Uri;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.text.Html;

import com.lanvino.common.R;
import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.license.LicenseUtil;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.uiframework.presenters.AbstractPresenter;
import com.lanvino.common.uireusable.dataprovider.ISimpleDataProvider;
import com.lanvino.common.uireusable.datatypes.AboutText;
import com.lanvino.common.util.LocalString;
import com.lanvino.common.util.Utils;

import java.util.LinkedList;
import java.util.List;

public class AboutScreenPresenter extends AbstractPresenter {
	/**
	 * Only initDataList fills this list, so the order in which it appends rows is the order shown
	 * on screen and the positions the provider and getUrl use.
	 */
	private List<AboutText> mData = new LinkedList<AboutText>();

    private String mAboutUrl0;
	private String mAboutUrl1;
    private String mAboutUrl2;
	private String versionStr;

    @Override @MainThread
    public void onCreate() {
        super.onCreate();

        // These must be read before initDataList runs, because the link builders return null for a
        // null or blank value here.
        mAboutUrl0 = mControllers.settings.getStr(ESetting.AboutUrl0);
		mAboutUrl1 = mControllers.settings.getStr(ESetting.AboutUrl1);
        mAboutUrl2 = mControllers.settings.getStr(ESetting.AboutUrl2);
		initDataList();
    }

	public boolean isUseRawLogoImages() {
		return !mControllers.settings.getBool(ESetting.UseRawLogoImages);
	}

	public String getAboutTextColor() {
		return mControllers.settings.getStr(ESetting.ColorAboutText);
	}

    /*
	 * This method returns this entry in AboutList <br>
	 * App name <br>
	 */
	private AboutText getAboutAppName() {
		// The license type is added in parentheses unless FeatureHideLicenseType is set; for
		// example, name "App" with type "Pro" gives "App (Pro)".
		String appFullName = Utils.Build.getLongApplicationName(getContext())
				+ (mControllers.settings.getBool(ESetting.FeatureHideLicenseType) ? "" :
				" (" + LicenseUtil.getAppBaseLicenseType(getContext()).getLicenseTypeString() + ")");
		return new AboutText(appFullName);
	}

	/*
	 * This method returns this entry in AboutList <br>
	 * App version <br>
	 */
	private AboutText getAboutVersion() {
		// Stores the built text in versionStr as well as returning it in a new row.
		versionStr = getString(R.string.tAboutVersion) + " " + Utils.Build.getFullVersion(getContext());
		return new AboutText(versionStr);
	}

	/*
	 * This method returns this entry in AboutList <br>
	 * App build date and SDK platform <br>
	 */
	private AboutText getAboutBuiltOn() {
		String builtOn = "";
		// With FeatureSimpleVersionInfo set, the row is returned with empty text rather than null,
		// and initDataList still adds it as a blank row.
		if(!mControllers.settings.getBool(ESetting.FeatureSimpleVersionInfo)){
			versionStr += ' '
					+ getString(Utils.Build.isDebug(getContext()) ? R.string.tDebug : R.string.tRelease);

			// Produces text of the form "<build date> (SDK <platform>)".
			builtOn = Utils.Build.getBuildDate(getContext()) + " (SDK "
					+ Utils.Build.getBuildPlatform(getContext()) + ")";
		}

		return new AboutText(builtOn);
	}

	/*
 * This method returns this entry in AboutList <br>
 * About Url 0
 */
	private AboutText getAboutUrl0() {
		String aboutLink0 = "";
		// A null or blank URL setting leaves aboutLink0 empty, so the method returns null and
		// initDataList skips the row.
		if(mAboutUrl0 != null && !mAboutUrl0.trim().isEmpty()) {
			String aboutLabel0 = getString(R.string.tAboutUrl0Label);
			// An empty label resource falls back to using the URL itself as the visible link text.
			if(aboutLabel0.trim().isEmpty()) {
				aboutLabel0 = mAboutUrl0;
			}
			// Html.fromHtml turns the anchor into a Spanned whose visible text is the label, which
			// getUrl later compares against the label resources.
			aboutLink0 = String.format("<html><a href=\"%s\">%s</a></html>", mAboutUrl0, aboutLabel0);
		}
		return aboutLink0.trim().isEmpty() ? null : new AboutText(Html.fromHtml(aboutLink0));
	}
	/*
	 * This method returns this entry in AboutList <br>
	 * About Url 1
	 */
	private AboutText getAboutUrl1() {
		// Same rules as the first link, using the second URL setting and its label resource.
		String aboutLink1 = "";
		if(mAboutUrl1 != null && !mAboutUrl1.trim().isEmpty()) {
			String aboutLabel1 = getString(R.string.tAboutUrl1Label);
			if(aboutLabel1.trim().isEmpty()) {
				aboutLabel1 = mAboutUrl1;
			}
			aboutLink1 = String.format("<html><a href=\"%s\">%s</a></html>", mAboutUrl1, aboutLabel1);
		}
		return aboutLink1.trim().isEmpty() ? null : new AboutText(Html.fromHtml(aboutLink1));
	}
	/*
	 * This method returns this entry in AboutList <br>
	 * About Url 2
	 */
	private AboutText getAboutUrl2() {
		// Same rules as the first link, using the third URL setting and its label resource.
		String aboutLink2 = "";
		if(mAboutUrl2 != null && !mAboutUrl2.trim().isEmpty()) {
			String aboutLabel2 = getString(R.string.tAboutUrl2Label);
			if(aboutLabel2.trim().isEmpty()) {
				aboutLabel2 = mAboutUrl2;
			}
			aboutLink2 = String.format("<html><a href=\"%s\">%s</a></html>", mAboutUrl2, aboutLabel2);
		}
		return aboutLink2.trim().isEmpty() ? null : new AboutText(Html.fromHtml(aboutLink2));
	}

	/*
	 * This method returns this entry in AboutList <br>
	 * About copyright, or null if it is empty
	 */
	private AboutText getAboutCopyright() {
		EGuiElement aboutCounterpathCopyrightsGuiKey = EGuiElement.AboutCounterPathCopyRights;
		EGuiElement aboutCopyrightLicensorsGuiKey = EGuiElement.AboutCopyRightsLicensors;
		String copyright = getString(R.string.tCopyright) + " " + Utils.Build.getLongVendorName(getContext()) + " " + getString(R.string.tAllRights);
		// Later checks override earlier ones. The vendor line is the default, and an Enabled first
		// element blanks it. The feature setting then replaces it with fixed text, and an Enabled
		// licensors element overrides all of these.
		if(shouldShow(aboutCounterpathCopyrightsGuiKey)) {
			copyright = "";
		}
		if (mControllers.settings.getBool(ESetting.FeatureGenband)) {
			copyright = getString(R.string.tGenbandAboutCopyrightContent);
		}
		if(shouldShow(aboutCopyrightLicensorsGuiKey)) {
			copyright = LocalString.getBrandedString(getContext(), getString(R.string.tBrandedAboutCopyrightContent));
		}

		// Blank text gives null, so initDataList leaves the row out.
		return copyright.trim().isEmpty() ? null : new AboutText(copyright);
	}

	/*
	 * The Opus entry is visible unless its gui element is hidden,
	 * or when the matching setting is enabled.
	 */
	private boolean getAboutOpusWifiVisibility() {
		// A missing map entry yields null, which is not Hidden, so in that case this check counts
		// the entry as visible.
		return
			ClientConfig.get().getGuiVisibilities().get(EGuiElement.OPUSFB_Wifi) != EGuiVisibility.Hidden
			|| mControllers.settings.getBool(ESetting.OPUSFBWifi);
	}

	private boolean getAboutOpusVisibility() {
		// Same rule as the Wi-Fi check: with no visibility entry, the result is true.
		return
			ClientConfig.get().getGuiVisibilities().get(EGuiElement.OPUSFB) != EGuiVisibility.Hidden
                || mControllers.settings.getBool(ESetting.OPUSFBCell);
	}

	private boolean getAboutVP8Visibility() {
		return mControllers.settings.getBool(ESetting.VP8);
	}

    private AboutText getAboutOpusText() {
        return new AboutText(getString(R.string.tAbout_opusCodec));
    }

    private boolean getAboutLibTscVisibility() {
		return mControllers.settings.getBool(ESetting.FeatureTsmTunnel);
	}

	private boolean getVisibilityAboutCounterPathCopyRights() {
		// When either element is Enabled, this row is appended as the last entry of the list.
		return shouldShow(EGuiElement.AboutCounterPathCopyRights) || shouldShow(EGuiElement.CoBrandingLogo);
	}

	private AboutText getAboutCounterPathCopyRights() {
		return new AboutText(getString(R.string.tAboutCounterPathCopyRights));
	}

	/**
	 * Each optional builder is called twice, once to test the result and once to add it, so the
	 * added row is a fresh object built from the same settings.
	 */
	private void initDataList() {
		mData.add(getAboutAppName());
		// Runs before getAboutVersion, so the build row sits above the version row.
		mData.add(getAboutBuiltOn());
		if (!getAboutVersion().text.trim().isEmpty()) {
			mData.add(getAboutVersion());
		}

		if(getAboutUrl0() != null) {
			mData.add(getAboutUrl0());
		}
		if(getAboutUrl1() != null) {
			mData.add(getAboutUrl1());
		}
		if(getAboutUrl2() != null) {
			mData.add(getAboutUrl2());
		}
		if(getAboutCopyright() != null) {
			mData.add(getAboutCopyright());
		}
		if(getAboutLibTscVisibility())
			mData.add(new AboutText(getString(R.string.tAbout_libTsc)));

		mData.add(new AboutText(getString(R.string.tAbout_libyuv)));
		mData.add(new AboutText(getString(R.string.tAbout_libSrtp)));
		mData.add(new AboutText(getString(R.string.tAbout_openSsl)));
		mData.add(new AboutText(getString(R.string.tAbout_gsmCodec)));
		mData.add(new AboutText(getString(R.string.tAbout_silkCodec)));

		// Exactly one Opus credit is added when the cellular check, the Wi-Fi check or both pass.
		if(getAboutOpusVisibility() || getAboutOpusWifiVisibility()){
			mData.add(getAboutOpusText());
		}
			
		if(getAboutVP8Visibility()) {
			mData.add(new AboutText(getString(R.string.tAbout_vp8content)));
		}
		mData.add(new AboutText(getString(R.string.tAbout_WebRtc)));
		mData.add(new AboutText(getString(R.string.tAbout_WebSocket)));
		mData.add(new AboutText(getString(R.string.tAbout_T9)));
		mData.add(new AboutText(getString(R.string.tAbout_MultiStateView)));
		mData.add(new AboutText(getString(R.string.tAboutSimpleTooltip)));
		
		if(getVisibilityAboutCounterPathCopyRights()) {
			mData.add(getAboutCounterPathCopyRights());
		}
	}


	/**
	 * Only an explicit Enabled counts; null or any other visibility returns false.
	 */
	private boolean shouldShow(EGuiElement guiKey) {
		EGuiVisibility guiVis = ClientConfig.get().getGuiVisibility(guiKey);
		return (guiVis != null) && (guiVis == EGuiVisibility.Enabled);
	}

	public ISimpleDataProvider<AboutText> getAboutDataProvider() {
		// Each call creates a new provider, but all of them read the shared mData, so clean() on
		// any one empties the list for getUrl and for the others.
		ISimpleDataProvider<AboutText> dataProvider = new ISimpleDataProvider<AboutText>() {

			@Override
			public int getItemsCount() {
				return mData != null ? mData.size() : 0;
			}

			@Override
			public AboutText getItemAt(int position) {
				// Position must be from 0 to size-1, or LinkedList.get throws
				// IndexOutOfBoundsException; it also walks the list to reach the index.
				return mData.get(position);
			}

			@Override
			public void clean() {
				mData.clear();
			}
		};

		return dataProvider;
	}

	@Nullable
	public Uri getUrl(int position) {
		// Plain-text rows have a null spanned and return null; for link rows, the visible text is
		// compared with each label resource in the order 0, 1, 2, and the first match picks the
		// URL.
		final AboutText currentItem = mData.get(position);
		if(currentItem.spanned != null) {
			if (String.valueOf(currentItem.getSpanned()).equals(getString(R.string.tAboutUrl0Label))) return Uri.parse(mAboutUrl0);
			if (String.valueOf(currentItem.getSpanned()).equals(getString(R.string.tAboutUrl1Label))) return Uri.parse(mAboutUrl1);
			if (String.valueOf(currentItem.getSpanned()).equals(getString(R.string.tAboutUrl2Label))) return Uri.parse(mAboutUrl2);
		}
		return null;
	}

	public boolean getSocialMediaVisibility(){
		return mControllers.settings.getBool(ESetting.FeatureSocialMediaShare);
	}

	@Override @MainThread
	public void onDestroy() {
		super.onDestroy();
		// Emptying the shared list makes any provider handed out earlier report zero items.
		mData.clear();
	}
}
