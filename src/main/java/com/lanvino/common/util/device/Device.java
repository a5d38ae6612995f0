/*
 * Sorts the running Android device into a fixed set of manufacturer and model enum values, read
 * from the Build fields once when a Device is constructed. The constructor walks two if-else
 * chains, one over Build.MANUFACTURER and one over the lowercased Build.MODEL, and the first
 * branch that matches decides. Anything unmatched becomes Unknown and is logged as a warning. One
 * model branch also checks the screen size through the passed Context. After construction the
 * getters only return the stored values or read Build directly, and isDeviceIdBuggy checks the
 * model against a set built at the end of the constructor.
 */
package com.lanvino.common.util.device;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;

import com.lanvino.common.util.AndroidUtils;
import com.lanvino.common.util.Log;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class Device
{
	private static final String TAG = Device.class.getSimpleName();
	
	public enum EManufacturer {
		Acer,
		Alcatel,
		Amazon,
		Asus,
		HTC,
		LGE,
		Motorola,
		Samsung,
		Sony,
		Widefly,
		ZTE,
		Xiaomi,
		ZebraTechnologies,
		Unknown };
	public enum EModel {
		AcerA501,
		AlcatelA450TL,
		AsusTransformer,
		Dmp5000,
		GoogleNexus4,
		GoogleNexus5,
		GoogleNexus7,
		GoogleNexus7_2013,
		GoogleNexusOne,
		GooglePixelXL,
		GooglePixel2,
		HtcOne,
		KindleFire1stGen,
		KindleFire2ndGen,
		KindleFireHD7_2ndGen,
		KindleFireHD7_3rdGen,
		KindleFireHD89_2ndGen,
		KindleFireHDX7_3rdGen,
		KindleFireHDX89_3rdGen,
		Mc40n0,
		Mi5,
		//Models that need the speaker toggled
		ModelsNeedSpeakerToggle,
		MotorolaMilestone,
		Note3,
		SamsungGalaxyNote8,
		SamsungGalaxyS1,
		SamsungGalaxyS2,
		SamsungGalaxyS3,
		SamsungGalaxyS4,
		SamsungGalaxyTab4_80,
		SamsungP3100,
		SamsungP5110,
		SamsungP7500,
		SamsungP7510,
		SonyXperiaLT30P,
		WideflyWF360,
		Xoom2,
		SamsungS8Plus, Unknown};

	/**
	 * Set only in the constructor; it is Unknown when Build.MANUFACTURER matches none of the
	 * listed names.
	 */
	private EManufacturer mManufacturer;
	private EModel mModel;
	/**
	 * Created with the field and never reassigned in this class, so getScreen does not return
	 * null.
	 */
	private Screen mScreen = new Screen();
	/**
	 * Models for which isDeviceIdBuggy returns true, filled at the end of the constructor with
	 * WideflyWF360 alone.
	 */
	private Set<EModel> mDeviceIdBuggyModels;
	
	public EManufacturer getManufacturer() {return mManufacturer;}
	public EModel getModel() {return mModel;}
	public Screen getScreen() {return mScreen;}
	/**
	 * True only when the detected model is in mDeviceIdBuggyModels, so a device detected as
	 * Unknown is never reported as buggy.
	 */
	public boolean isDeviceIdBuggy() {return mDeviceIdBuggyModels.contains(mModel);}
	public String getFirmwareVersion()
	{
		return Build.VERSION.RELEASE;
	}
	public int getApiLevel()
	{
		return android.os.Build.VERSION.SDK_INT;
	}
	/**
	 * Uses the raw Build strings rather than the enums, e.g. model "XT907" from maker "motorola"
	 * gives "XT907 [motorola]".
	 */
	public String getDeviceModelVerbose(){
		return Build.MODEL + " [" + Build.MANUFACTURER + "]";
	}
	/**
	 * The Context is used only by the Nexus 7 screen-size check.
	 */
	public Device(Context context){
		String manufacturer = Build.MANUFACTURER;
		// Manufacturer names must match whole, ignoring case, so "samsung" and "SAMSUNG" both map
		// to Samsung, unlike the substring and prefix tests in the model chain.
		if (manufacturer.equalsIgnoreCase("Acer")) {
			mManufacturer = EManufacturer.Acer;
		} else if (manufacturer.equalsIgnoreCase("Amazon")) {
			mManufacturer = EManufacturer.Amazon;
		} else if (manufacturer.equalsIgnoreCase("Asus")) {
			mManufacturer = EManufacturer.Asus;
		} else if (manufacturer.equalsIgnoreCase("HTC")) {
			mManufacturer = EManufacturer.HTC;
		} else if (manufacturer.equalsIgnoreCase("LGE")) {
			mManufacturer = EManufacturer.LGE;
		} else if (manufacturer.equalsIgnoreCase("Motorola")) {
			mManufacturer = EManufacturer.Motorola;
		} else if (manufacturer.equalsIgnoreCase("Samsung")) {
			mManufacturer = EManufacturer.Samsung;
		} else if (manufacturer.equalsIgnoreCase("Widefly")) {
			mManufacturer = EManufacturer.Widefly;
		} else if (manufacturer.equalsIgnoreCase("zte")) {
			mManufacturer = EManufacturer.ZTE;
		} else if (manufacturer.equalsIgnoreCase("Xiaomi")) {
			mManufacturer = EManufacturer.Xiaomi;
		} else if (manufacturer.equalsIgnoreCase("Zebra Technologies")) {
			mManufacturer = EManufacturer.ZebraTechnologies;
		} else if (manufacturer.equalsIgnoreCase("Alcatel")) {
			mManufacturer = EManufacturer.Alcatel;
		} else {
			mManufacturer = EManufacturer.Unknown;
			Log.w(TAG, manufacturer + ": add me to the manufacturers list");
		}

		
		// Lowercasing first lets the contains and startsWith tests use lowercase literals, while
		// the equalsIgnoreCase branches with mixed-case literals such as "Kindle Fire" still
		// match. Order matters: the first passing branch wins, so a model string containing both
		// "transformer" and "a501" becomes AsusTransformer.
		String model = Build.MODEL.toLowerCase(Locale.getDefault());
		if (model.contains("milestone")) {
			mModel = EModel.MotorolaMilestone;
		} else if (model.contains("transformer")) {
			mModel = EModel.AsusTransformer;
		} else if (model.contains("nexus 4")) {
			mModel = EModel.GoogleNexus4;
		} else if (model.contains("nexus 5")) {
			mModel = EModel.GoogleNexus5;
		} else if (model.contains("nexus 7")) {
			// Screen size, not the model string, separates the two Nexus 7 values: if both
			// dimensions are under 1824 (e.g. 800 x 1280) it is GoogleNexus7, otherwise (e.g. 1200
			// x 1920) GoogleNexus7_2013.
			Point sScreenSize = AndroidUtils.Screen.getScreenSize(context);
			if(sScreenSize.x < 1824 && sScreenSize.y < 1824){
				mModel = EModel.GoogleNexus7;
			}else {
				mModel = EModel.GoogleNexus7_2013;
			}
		} else if(model.contains("razr")){
			// ModelsNeedSpeakerToggle is a shared group value rather than one device: every model
			// containing "razr" or starting with xt907, vertu ti or xt925 gets it, so callers test
			// for the group.
			mModel = EModel.ModelsNeedSpeakerToggle;
		} else if(model.startsWith("xt907")||
                  model.startsWith("vertu ti")||
                  model.startsWith("xt925"))
		{
			mModel = EModel.ModelsNeedSpeakerToggle;
		} else if (model.contains("gt-p7500")) {
			mModel = EModel.SamsungP7500;
		} else if (model.contains("gt-p7510")) {
			mModel = EModel.SamsungP7510;
		} else if (model.contains("gt-p5110")) {
			mModel = EModel.SamsungP5110;
		} else if (model.contains("gt-p3100")) {
			mModel = EModel.SamsungP3100;
		} else if (model.contains("a501")) {
			mModel = EModel.AcerA501;
		} else if (model.contains("lt30p")) {
			mModel = EModel.SonyXperiaLT30P;
		} else if (model.contains("dmp5000")) {
			mModel = EModel.Dmp5000;
		} else if (model.equalsIgnoreCase("htc one")) {
			mModel = EModel.HtcOne;
		} else if (model.contains("sm-n9005")) {
			mModel = EModel.Note3;
		} else if (model.startsWith("gt-i9300") ||
				   model.startsWith("gt-i9305") ||
				   model.startsWith("gt-i9308") ||
				   model.startsWith("sch-i535") ||
				   model.startsWith("sch-i939") ||
				   model.startsWith("sch-j021") ||
				   model.startsWith("sch-r530") ||
				   model.startsWith("sgh-i747") ||
				   model.startsWith("sgh-n035") ||
				   model.startsWith("sgh-n064") ||
				   model.startsWith("sgh-t999") ||
				   model.startsWith("shv-e210") ||
				   model.startsWith("sph-l710"))
		{
			// These are prefix tests, so suffixed variants such as "gt-i9305n" also land here.
			mModel = EModel.SamsungGalaxyS3;

		} else if (model.startsWith("gt-i9500") ||
				   model.startsWith("gt-i9502") ||
				   model.startsWith("gt-i9505") ||
				   model.startsWith("gt-i9506") ||
				   model.startsWith("gt-i9508") ||
				   model.startsWith("sch-i545") ||
				   model.startsWith("sch-i959") ||
				   model.startsWith("sch-r970") ||
				   model.startsWith("sgh-i337") ||
				   model.startsWith("sgh-m919") ||
				   model.startsWith("sgh-n045") ||
				   model.startsWith("shv-e300") ||
				   model.startsWith("sph-l720"))
		{
			mModel = EModel.SamsungGalaxyS4;
		} else if (model.startsWith("gt-i9000")) {
			mModel = EModel.SamsungGalaxyS1;
		} else if (model.startsWith("gt-i9100")) {
			mModel = EModel.SamsungGalaxyS2;
		} else if (model.startsWith("sgh-i467") ||
					model.startsWith("gt-n51")) {
			// "gt-n51" is only a prefix, so every model code that begins with it is treated as
			// SamsungGalaxyNote8.
			mModel = EModel.SamsungGalaxyNote8;
		} else if (model.equalsIgnoreCase("kfapwi") || model.equalsIgnoreCase("kfapwa")) {
			mModel = EModel.KindleFireHDX89_3rdGen;
		} else if (model.equalsIgnoreCase("KFOT")) {
			mModel = EModel.KindleFire2ndGen;
		} else if (model.equalsIgnoreCase("Kindle Fire")) {
			mModel = EModel.KindleFire1stGen;
		} else if (model.equalsIgnoreCase("kfthwi") || model.equalsIgnoreCase("kfthwa")) {
			mModel = EModel.KindleFireHDX7_3rdGen;
		} else if (model.equalsIgnoreCase("kfsowi")) {
			mModel = EModel.KindleFireHD7_3rdGen;
		} else if (model.equalsIgnoreCase("kfjwa") || model.equalsIgnoreCase("kfjwi")) {
			mModel = EModel.KindleFireHD89_2ndGen;
		} else if (model.equalsIgnoreCase("kftt")) {
			mModel = EModel.KindleFireHD7_2ndGen;
		} else if (model.equalsIgnoreCase("xoom 2")) {
			mModel = EModel.Xoom2;
		} else if (model.equalsIgnoreCase("nexus one")) {
			mModel = EModel.GoogleNexusOne;
		} else if (model.equalsIgnoreCase("Pixel XL")) {
			mModel = EModel.GooglePixelXL;
		} else if (model.equalsIgnoreCase("Pixel 2")) {
			mModel = EModel.GooglePixel2;
		} else if (model.startsWith("sm-t330")) {
			mModel = EModel.SamsungGalaxyTab4_80;
		} else if (model.equalsIgnoreCase("WF360")) {
			mModel = EModel.WideflyWF360;
		} else if (model.equalsIgnoreCase("mi 5")) {
			mModel = EModel.Mi5;
		} else if (model.equalsIgnoreCase("mc40n0")) {
			mModel = EModel.Mc40n0;
		}else if (model.equalsIgnoreCase("A450TL")) {
			mModel = EModel.AlcatelA450TL;
		}else if (model.equalsIgnoreCase("SM-G955W")) {
			mModel = EModel.SamsungS8Plus;
		}
		else {
			// The warning shows the model in its lowercased form.
			mModel = EModel.Unknown;
			Log.w(TAG, model + ": add me to the model list");
		}

		// Built per instance after detection; isDeviceIdBuggy depends on it being set, which holds
		// once the constructor finishes.
		mDeviceIdBuggyModels = new HashSet<EModel>();
		mDeviceIdBuggyModels.add(EModel.WideflyWF360);
	}
}
