/*
 * Times v1 setting value types against their current replacements and checks that both still
 * round-trip correctly. For each value kind, both versions get the same data, and then serialize,
 * clone, deserialize and equals loops run in that order, each timed in milliseconds. The totals
 * are logged, and a warning is logged whenever a clone no longer equals its source. Other routines
 * time JSON quoting, compare a parsed type id with the same type built in code, time SQLite writes
 * and reads of branding defaults, time Settings construction, and drive observers, transactions
 * and owner changes on the Settings singleton. All timing goes through one start-time field, so
 * measurements must run one after another and never nested; startBenchmark itself runs only
 * testSettings.
 */
package com.lanvino.common.controller.settings.core.utils;

import android.content.Context;

import com.lanvino.common.controller.settings.EAccountSetting;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.controller.settings.branding.DialPlan;
import com.lanvino.common.controller.settings.branding.EDialPlanElem;
import com.lanvino.common.controller.settings.branding.EGuiVisibility;
import com.lanvino.common.controller.settings.core.ISettingsObserver;
import com.lanvino.common.controller.settings.core.SettingData;
import com.lanvino.common.controller.settings.core.Settings;
import com.lanvino.common.controller.settings.core.defaults.SettingDefaults;
import com.lanvino.common.controller.settings.core.storage.ESettingDataOrigin;
import com.lanvino.common.controller.settings.core.storage.ISettingDataFactory;
import com.lanvino.common.controller.settings.core.storage.ISettingsStorage;
import com.lanvino.common.controller.settings.core.storage.SettingDataRecord;
import com.lanvino.common.controller.settings.core.storage.SettingsStorageSQLite;
import com.lanvino.common.controller.settings.core.types.AbstractSettingValue;
import com.lanvino.common.controller.settings.core.types.SettingArray;
import com.lanvino.common.controller.settings.core.types.SettingBoolean;
import com.lanvino.common.controller.settings.core.types.SettingEnum;
import com.lanvino.common.controller.settings.core.types.SettingFloat;
import com.lanvino.common.controller.settings.core.types.SettingInteger;
import com.lanvino.common.controller.settings.core.types.SettingLong;
import com.lanvino.common.controller.settings.core.types.SettingString;
import com.lanvino.common.controller.settings.core.types.SettingType;
import com.lanvino.common.controller.settings.core.upgrade.v1.types.SettingArray_v1;
import com.lanvino.common.controller.settings.core.upgrade.v1.types.SettingBoolean_v1;
import com.lanvino.common.controller.settings.core.upgrade.v1.types.SettingEnum_v1;
import com.lanvino.common.controller.settings.core.upgrade.v1.types.SettingFloat_v1;
import com.lanvino.common.controller.settings.core.upgrade.v1.types.SettingInteger_v1;
import com.lanvino.common.controller.settings.core.upgrade.v1.types.SettingList_v1;
import com.lanvino.common.controller.settings.core.upgrade.v1.types.SettingLong_v1;
import com.lanvino.common.controller.settings.core.upgrade.v1.types.SettingString_v1;
import com.lanvino.common.controller.settings.core.upgrade.v1.types.SettingType_v1;
import com.lanvino.common.controller.settings.core.upgrade.v1.types.SettingValue_v1;
import com.lanvino.common.controller.settings.core.upgrade.v1.types.SimpleSettingValue_v1;
import com.lanvino.common.controller.settings.gui.EGuiElement;
import com.lanvino.common.util.Stopwatch;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Benchmark {
	
	/**
	 * Log tag for every SettingsLog call in this class; it holds the simple class name,
	 * "Benchmark".
	 */
	private static String TAG = Benchmark.class.getSimpleName();
	
	/**
	 * Wall-clock start of the current measurement in milliseconds, written by startTimer and read
	 * by stopTimer; a second startTimer before stopTimer discards the first start.
	 */
	private long mStartTime;
	
	/**
	 * Runs only the settings observer and transaction exercise; the individual benchmarks have to
	 * be called from here to run.
	 */
	public void startBenchmark(final Context ctx) {
		testSettings(ctx, 10);
	}

	/**
	 * Millisecond resolution means a loop of 10 fast passes often reads as 0, so meaningful
	 * comparisons need much larger iteration counts.
	 */
	private void startTimer() {
		mStartTime = System.currentTimeMillis();
	}
	
	/**
	 * Elapsed milliseconds since the last startTimer; if startTimer never ran, mStartTime is 0 and
	 * the result is the whole current epoch time.
	 */
	private long stopTimer() {
		return System.currentTimeMillis() - mStartTime;
	}
	
	/**
	 * Each phase feeds the next: the string from the serialize loop and the copy from the clone
	 * loop are what the deserialize loop uses, and the equals loop then compares that copy with
	 * the original. The v1 side runs first, then the current side repeats the same four phases,
	 * and both sets of times go into one log entry.
	 */
	private void benchmarkBoolean(int iterations) {
		// RANDOM validation
		SettingBoolean_v1 oldSettingBoolean = (SettingBoolean_v1)SettingType_v1.Boolean().getInstance();
		SettingBoolean newSettingBoolean = (SettingBoolean)SettingType.Boolean().getInstance();
		// Math.random() is in [0,1), so values of 0.5 and above give true, and each run tests one
		// of the two values at about even odds.
		boolean value = Math.random() >= 0.5 ? true : false;
		oldSettingBoolean.assign(value);
		newSettingBoolean.setValue(value);
		
		// SERIALIZE
		String serialized = "";
		// old
		startTimer();
		// Each pass overwrites serialized, so only the last result is kept, and that is the text
		// the deserialize loop parses.
		for (int i = 0; i < iterations; i ++) {
			serialized = oldSettingBoolean.serializeSimple();
		}
		long oldSerialize = stopTimer();
		
		// CLONE
		SettingValue_v1 clonedOldSettingBoolean = null;		
		// old
		startTimer();
		// Only the last copy survives the loop; deserializing into that copy leaves the original
		// untouched as the reference for equals.
		for (int i = 0; i < iterations; i ++) {
			clonedOldSettingBoolean = oldSettingBoolean.clone();
		}
		long oldClone = stopTimer();
		
		// DESERIALIZE
		// old
		startTimer();
		// The clone variable is typed SettingValue_v1, so it must be cast to SimpleSettingValue_v1
		// to reach deserializeSimple.
		for (int i = 0; i < iterations; i ++) {
			((SimpleSettingValue_v1)clonedOldSettingBoolean).deserializeSimple(serialized);		
		}
		long oldDeserialize = stopTimer();
		
		// EQUALS
		// old
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			// A mismatch logs once per pass, so a broken round trip gives as many warnings as
			// iterations, and their logging time is counted in oldEquals.
			if (!oldSettingBoolean.equals(clonedOldSettingBoolean)) {
				SettingsLog.w(TAG, "benchmarkBoolean - error! Values are not equal.");
			}
		}
		long oldEquals = stopTimer();
		
		
		// SERIALIZE
		// new
		startTimer();
		// Reuses serialized, replacing the v1 text with the current format, so the new deserialize
		// loop below parses its own type's output.
		for (int i = 0; i < iterations; i ++) {
			serialized = newSettingBoolean.serialize();
		}
		long newSerialize = stopTimer();
		
		// CLONE
		AbstractSettingValue clonedNewSettingBoolean = null;
		// new
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			clonedNewSettingBoolean = newSettingBoolean.clone();
		}
		long newClone = stopTimer();
		
		// DESERIALIZE
		// new
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			// Parses the current-format text into the copy made by the clone loop; with zero
			// iterations that copy is still null, but this loop body then never runs either.
			clonedNewSettingBoolean.deserialize(serialized);		
		}
		long newDeserialize = stopTimer();
		
		// EQUALS
		// new
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			if (!newSettingBoolean.equals(clonedNewSettingBoolean)) {
				SettingsLog.w(TAG, "benchmarkBoolean - error! Values are not equal.");
			}
		}
		long newEquals = stopTimer();

		// Logs v1 timings on one line and current-type timings on the next, in the same order on
		// both lines, so the columns line up.
		SettingsLog.d(TAG, "Results for benchmarkBoolean(" + iterations + "):\n" + 
								"oldSerialize:" + oldSerialize + " oldDeserialize:" + oldDeserialize + " oldClone:" + oldClone + " oldEquals:" + oldEquals + "\n" +
								"newSerialize:" + newSerialize + " newDeserialize:" + newDeserialize + " newClone:" + newClone + " newEquals:" + newEquals);
	}
	
	/**
	 * Same four timed phases as benchmarkBoolean, applied to integer values.
	 */
	private void benchmarkInteger(int iterations) {
		// RANDOM validation
		SettingInteger_v1 oldSettingInteger = (SettingInteger_v1)SettingType_v1.Integer().getInstance();
		SettingInteger newSettingInteger = (SettingInteger)SettingType.Integer().getInstance();
		// A random value from 0 to 1000 inclusive: for example 0.4567 * 1000 = 456.7 rounds to
		// 457; the long from Math.round is cast to int and boxed.
		Integer value = (int) Math.round(Math.random() * 1000);
		oldSettingInteger.assign(value);
		newSettingInteger.setValue(value);
		
		// SERIALIZE
		String serialized = "";
		// old
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			serialized = oldSettingInteger.serializeSimple();
		}
		long oldSerialize = stopTimer();
		
		// CLONE
		SettingValue_v1 clonedOldSettingInteger = null;		
		// old
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			clonedOldSettingInteger = oldSettingInteger.clone();
		}
		long oldClone = stopTimer();
		
		// DESERIALIZE
		// old
		startTimer();
		// Like the other v1 types, deserialization goes through the SimpleSettingValue_v1 cast on
		// the cloned value.
		for (int i = 0; i < iterations; i ++) {
			((SimpleSettingValue_v1)clonedOldSettingInteger).deserializeSimple(serialized);		
		}
		long oldDeserialize = stopTimer();
		
		// EQUALS
		// old
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			if (!oldSettingInteger.equals(clonedOldSettingInteger)) {
				SettingsLog.w(TAG, "benchmarkInteger - error! Values are not equal.");
			}
		}
		long oldEquals = stopTimer();
		
		
		// SERIALIZE
		// new
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			serialized = newSettingInteger.serialize();
		}
		long newSerialize = stopTimer();
		
		// CLONE
		AbstractSettingValue clonedNewSettingInteger = null;
		// new
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			clonedNewSettingInteger = newSettingInteger.clone();
		}
		long newClone = stopTimer();
		
		// DESERIALIZE
		// new
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			clonedNewSettingInteger.deserialize(serialized);		
		}
		long newDeserialize = stopTimer();
		
		// EQUALS
		// new
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			if (!newSettingInteger.equals(clonedNewSettingInteger)) {
				SettingsLog.w(TAG, "benchmarkInteger - error! Values are not equal.");
			}
		}
		long newEquals = stopTimer();

		SettingsLog.d(TAG, "Results for benchmarkInteger(" + iterations + "):\n" + 
								"oldSerialize:" + oldSerialize + " oldDeserialize:" + oldDeserialize + " oldClone:" + oldClone + " oldEquals:" + oldEquals + "\n" +
								"newSerialize:" + newSerialize + " newDeserialize:" + newDeserialize + " newClone:" + newClone + " newEquals:" + newEquals);
	}
	
	/**
	 * Same four timed phases as benchmarkBoolean, applied to long values.
	 */
	private void benchmarkLong(int iterations) {
		// RANDOM validation
		SettingLong_v1 oldSettingLong = (SettingLong_v1)SettingType_v1.Long().getInstance();
		SettingLong newSettingLong = (SettingLong)SettingType.Long().getInstance();
		// Starts at 0, so the += after the last loop leaves it equal to that loop's time alone.
		long newEquals = 0L;
		// Math.round on a double returns a long, boxed here; the value lies from 0 to 1000.
		Long value = Math.round(Math.random() * 1000);
		oldSettingLong.assign(value);
		newSettingLong.setValue(value);
		
		// SERIALIZE
		String serialized = "";
		// old
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			serialized = oldSettingLong.serializeSimple();
		}
		long oldSerialize = stopTimer();
		
		// CLONE
		SettingValue_v1 clonedOldSettingLong = null;		
		// old
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			clonedOldSettingLong = oldSettingLong.clone();
		}
		long oldClone = stopTimer();
		
		// DESERIALIZE
		// old
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			((SimpleSettingValue_v1)clonedOldSettingLong).deserializeSimple(serialized);		
		}
		long oldDeserialize = stopTimer();
		
		// EQUALS
		// old
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			if (!oldSettingLong.equals(clonedOldSettingLong)) {
				SettingsLog.w(TAG, "benchmarkLong - error! Values are not equal.");
			}
		}
		long oldEquals = stopTimer();
		
		
		// SERIALIZE
		// new
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			serialized = newSettingLong.serialize();
		}
		long newSerialize = stopTimer();
		
		// CLONE
		AbstractSettingValue clonedNewSettingLong = null;
		// new
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			clonedNewSettingLong = newSettingLong.clone();
		}
		long newClone = stopTimer();
		
		// DESERIALIZE
		// new
		startTimer();
		// Deserializes the current-format string into the last clone, as the other types do.
		for (int i = 0; i < iterations; i ++) {
			clonedNewSettingLong.deserialize(serialized);		
		}
		long newDeserialize = stopTimer();
		
		// EQUALS
		// new
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			if (!newSettingLong.equals(clonedNewSettingLong)) {
				SettingsLog.w(TAG, "benchmarkLong - error! Values are not equal.");
			}
		}
		
		// Adding to the zero-initialised total gives the same result as assigning the elapsed
		// time.
		newEquals += stopTimer();

		SettingsLog.d(TAG, "Results for benchmarkLong(" + iterations + "):\n" + 
								"oldSerialize:" + oldSerialize + " oldDeserialize:" + oldDeserialize + " oldClone:" + oldClone + " oldEquals:" + oldEquals + "\n" +
								"newSerialize:" + newSerialize + " newDeserialize:" + newDeserialize + " newClone:" + newClone + " newEquals:" + newEquals);
	}
	
	/**
	 * Same four timed phases as benchmarkBoolean, applied to float-type values fed from a double.
	 */
	private void benchmarkFloat(int iterations) {
		// RANDOM validation
		SettingFloat_v1 oldSettingFloat = (SettingFloat_v1)SettingType_v1.Float().getInstance();
		SettingFloat newSettingFloat = (SettingFloat)SettingType.Float().getInstance();
		long newEquals = 0L;
		// The value is not rounded, so it carries a fractional part, for example 123.456789...,
		// and the equals checks only pass if the text form restores it exactly.
		Double value = Math.random() * 1000;
		oldSettingFloat.assign(value);
		newSettingFloat.setValue(value);
		
		// SERIALIZE
		String serialized = "";
		// old
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			serialized = oldSettingFloat.serializeSimple();
		}
		long oldSerialize = stopTimer();
		
		// CLONE
		SettingValue_v1 clonedOldSettingFloat = null;		
		// old
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			clonedOldSettingFloat = oldSettingFloat.clone();
		}
		long oldClone = stopTimer();
		
		// DESERIALIZE
		// old
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			((SimpleSettingValue_v1)clonedOldSettingFloat).deserializeSimple(serialized);		
		}
		long oldDeserialize = stopTimer();
		
		// EQUALS
		// old
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			if (!oldSettingFloat.equals(clonedOldSettingFloat)) {
				SettingsLog.w(TAG, "benchmarkFloat - error! Values are not equal.");
			}
		}
		long oldEquals = stopTimer();
		
		
		// SERIALIZE
		// new
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			serialized = newSettingFloat.serialize();
		}
		long newSerialize = stopTimer();
		
		// CLONE
		AbstractSettingValue clonedNewSettingFloat = null;
		// new
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			clonedNewSettingFloat = newSettingFloat.clone();
		}
		long newClone = stopTimer();
		
		// DESERIALIZE
		// new
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			clonedNewSettingFloat.deserialize(serialized);		
		}
		long newDeserialize = stopTimer();
		
		// EQUALS
		// new
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			if (!newSettingFloat.equals(clonedNewSettingFloat)) {
				SettingsLog.w(TAG, "benchmarkFloat - error! Values are not equal.");
			}
		}
		// As in benchmarkLong, the equals time is added to a total that starts at 0.
		newEquals += stopTimer();

		SettingsLog.d(TAG, "Results for benchmarkFloat(" + iterations + "):\n" + 
								"oldSerialize:" + oldSerialize + " oldDeserialize:" + oldDeserialize + " oldClone:" + oldClone + " oldEquals:" + oldEquals + "\n" +
								"newSerialize:" + newSerialize + " newDeserialize:" + newDeserialize + " newClone:" + newClone + " newEquals:" + newEquals);
	}
	
	/**
	 * Same four timed phases as benchmarkBoolean, applied to string values.
	 */
	private void benchmarkString(int iterations) {
		SettingString_v1 oldSettingString = (SettingString_v1)SettingType_v1.String().getInstance();
		SettingString newSettingString = (SettingString)SettingType.String().getInstance();
		// A fixed value without quotes, backslashes or control characters, so any escaping code
		// takes its plain path here.
		String value = "123qwe456";
		oldSettingString.assign(value);
		newSettingString.setValue(value);
		
		// SERIALIZE
		String serialized = "";
		// old
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			serialized = oldSettingString.serializeSimple();
		}
		long oldSerialize = stopTimer();
		
		// CLONE
		SettingValue_v1 clonedOldSettingString = null;		
		// old
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			clonedOldSettingString = oldSettingString.clone();
		}
		long oldClone = stopTimer();
		
		// DESERIALIZE
		// old
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			((SimpleSettingValue_v1)clonedOldSettingString).deserializeSimple(serialized);		
		}
		long oldDeserialize = stopTimer();
		
		// EQUALS
		// old
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			if (!oldSettingString.equals(clonedOldSettingString)) {
				SettingsLog.w(TAG, "benchmarkString - error! Values are not equal.");
			}
		}
		long oldEquals = stopTimer();
		
		
		// SERIALIZE
		// new
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			// The current type uses serialize rather than serializeSimple, and its output replaces
			// the v1 text held in serialized.
			serialized = newSettingString.serialize();
		}
		long newSerialize = stopTimer();
		
		// CLONE
		AbstractSettingValue clonedNewSettingString = null;
		// new
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			clonedNewSettingString = newSettingString.clone();
		}
		long newClone = stopTimer();
		
		// DESERIALIZE
		// new
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			clonedNewSettingString.deserialize(serialized);		
		}
		long newDeserialize = stopTimer();
		
		// EQUALS
		// new
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			if (!newSettingString.equals(clonedNewSettingString)) {
				SettingsLog.w(TAG, "benchmarkString - error! Values are not equal.");
			}
		}
		long newEquals = stopTimer();

		SettingsLog.d(TAG, "Results for benchmarkString(" + iterations + "):\n" + 
								"oldSerialize:" + oldSerialize + " oldDeserialize:" + oldDeserialize + " oldClone:" + oldClone + " oldEquals:" + oldEquals + "\n" +
								"newSerialize:" + newSerialize + " newDeserialize:" + newDeserialize + " newClone:" + newClone + " newEquals:" + newEquals);
	}
	
	/**
	 * Times SettingsJsonEncoder.quote and unquote on two strings and checks whether
	 * unquote(quote(x)) gives x back for each. Each unquote loop parses the output of the quote
	 * loop before it. With zero iterations, the quoted strings stay "" and the correctness flags
	 * compare against "", so they come out false.
	 */
	public void benchmarkEscaping(int iterations) {
		// Contains a double quote, a newline and an apostrophe, built by concatenating char
		// literals, so quoting has to escape something.
		String valueSpecial 	= "qwer [] {} <> !@#$%^&*(). , asdf  " + '"' + " \n " + '\'' + " 1234567";
		// Shares the punctuation of the first string and keeps the apostrophe, but has no double
		// quote or newline.
		String valueNoSpecial 	= "qwer [] {} <> !@#$%^&*(). , asdf khmkhm" + '\'' + " 1234567";

		// Initialised up front so the final log can be built even when no loop pass assigns them.
		long quoteWithSpecialChar = 0, quoteWithNoSpecialChar = 0, unquoteWithSpecialChar = 0, unquoteWithNoSpecialChar = 0;
		String quotedSpecial = "", quotedNoSpecial = "", unquotedSpecial = "", unquotedNoSpecial = "";
		
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			quotedSpecial = SettingsJsonEncoder.quote(valueSpecial);
		}
		quoteWithSpecialChar = stopTimer();

		startTimer();
		for (int i = 0; i < iterations; i ++) {
			unquotedSpecial = SettingsJsonEncoder.unquote(quotedSpecial);
		}
		unquoteWithSpecialChar = stopTimer();

		startTimer();
		for (int i = 0; i < iterations; i ++) {
			quotedNoSpecial = SettingsJsonEncoder.quote(valueNoSpecial);	
		}
		quoteWithNoSpecialChar = stopTimer();

		startTimer();
		for (int i = 0; i < iterations; i ++) {
			unquotedNoSpecial = SettingsJsonEncoder.unquote(quotedNoSpecial);	
		}
		unquoteWithNoSpecialChar = stopTimer();

		SettingsLog.d(TAG, "Results for benchmarkEscaping(" + iterations + "):\n" + 
								"quoteWithSpecialChar:" + quoteWithSpecialChar + " unquoteWithSpecialChar:" + unquoteWithSpecialChar + "\n" +
								"quoteWithNoSpecialChar:" + quoteWithNoSpecialChar + " unquoteWithNoSpecialChar:" + unquoteWithNoSpecialChar + "\n" +
								"Correct for special chars: " + valueSpecial.equals(unquotedSpecial) + " Correct for no special chars: " + valueNoSpecial.equals(unquotedNoSpecial));
	}
	
	/**
	 * Same four timed phases as benchmarkBoolean, applied to an EGuiVisibility enum value fixed at
	 * Hidden.
	 */
	private void benchmarkEnum(int iterations) {
		SettingEnum_v1 oldSettingEnum = (SettingEnum_v1)SettingType_v1.Enum(EGuiVisibility.class).getInstance();
		SettingEnum newSettingEnum = (SettingEnum)SettingType.Enum(EGuiVisibility.class).getInstance();
		EGuiVisibility value = EGuiVisibility.Hidden;
		oldSettingEnum.assign(value);
		newSettingEnum.setValue(value);
		
		// SERIALIZE
		String serialized = "";
		// old
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			// The v1 enum text is later parsed by the v1 clone; the current type writes its own
			// text further down.
			serialized = oldSettingEnum.serializeSimple();
		}
		long oldSerialize = stopTimer();
		
		// CLONE
		SettingValue_v1 clonedOldSettingEnum = null;		
		// old
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			clonedOldSettingEnum = oldSettingEnum.clone();
		}
		long oldClone = stopTimer();
		
		// DESERIALIZE
		// old
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			((SimpleSettingValue_v1)clonedOldSettingEnum).deserializeSimple(serialized);		
		}
		long oldDeserialize = stopTimer();
		
		// EQUALS
		// old
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			if (!oldSettingEnum.equals(clonedOldSettingEnum)) {
				SettingsLog.w(TAG, "benchmarkEnum - error! Values are not equal.");
			}
		}
		long oldEquals = stopTimer();
		
		
		// SERIALIZE
		// new
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			serialized = newSettingEnum.serialize();
		}
		long newSerialize = stopTimer();
		
		// CLONE
		AbstractSettingValue clonedNewSettingEnum = null;
		// new
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			clonedNewSettingEnum = newSettingEnum.clone();
		}
		long newClone = stopTimer();
		
		// DESERIALIZE
		// new
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			clonedNewSettingEnum.deserialize(serialized);		
		}
		long newDeserialize = stopTimer();
		
		// EQUALS
		// new
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			if (!newSettingEnum.equals(clonedNewSettingEnum)) {
				SettingsLog.w(TAG, "benchmarkEnum - error! Values are not equal.");
			}
		}
		long newEquals = stopTimer();

		SettingsLog.d(TAG, "Results for benchmarkEnum(" + iterations + "):\n" + 
								"oldSerialize:" + oldSerialize + " oldDeserialize:" + oldDeserialize + " oldClone:" + oldClone + " oldEquals:" + oldEquals + "\n" +
								"newSerialize:" + newSerialize + " newDeserialize:" + newDeserialize + " newClone:" + newClone + " newEquals:" + newEquals);
	}
	
	/**
	 * Builds a v1 array, a v1 list and a current array with the same key/value type and the same
	 * map contents. The v1 timings come from the list, whose serialize returns String[] and whose
	 * deserialize takes that array back. The current array serializes to a single String.
	 */
	private void benchmarkArray(int iterations) {
		SettingArray_v1 oldSettingArray = (SettingArray_v1)SettingType_v1.Array(
			SettingType_v1.KeyValuePair(SettingType_v1.String(), SettingType_v1.Enum(EGuiVisibility.class))).getInstance();
		SettingList_v1 oldSettingList = (SettingList_v1)SettingType_v1.List(
			SettingType_v1.KeyValuePair(SettingType_v1.String(), SettingType_v1.Enum(EGuiVisibility.class))).getInstance();
		SettingArray newSettingArray = (SettingArray)SettingType.Array(
			SettingType.KeyValuePair(SettingType.String(), SettingType.Enum(EGuiVisibility.class))).getInstance();
		// A HashMap, so iteration order follows hashing and not the numeric suffix of the keys.
		Map<String, EGuiVisibility> visibilitiesMap = new HashMap<String, EGuiVisibility>();

		// 100 entries: keys GuiKey_0 to GuiKey_99, Hidden when i is divisible by 3 (0, 3, ..., 99,
		// which is 34 entries) and Enabled for the other 66.
		for (int i = 0; i < 100; i ++) {
			visibilitiesMap.put("GuiKey_" + i, (i % 3 == 0 ? EGuiVisibility.Hidden : EGuiVisibility.Enabled));
		}
		oldSettingArray.assign(visibilitiesMap);
		oldSettingList.assign(visibilitiesMap);
		newSettingArray.assign(visibilitiesMap);

		String serialized = "";
		// Starts empty so the variable is defined even if the serialize loop never runs.
		String[] serializedArr = new String[0];
		
		// SERIALIZE
		// old
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			serializedArr = oldSettingList.serialize();
		}
		long oldSerialize = stopTimer();
			
		// CLONE
		SettingValue_v1 clonedOldSettingList = null;
		// old
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			clonedOldSettingList = oldSettingList.clone();
		}
		long oldClone = stopTimer();
			
		// DESERIALIZE
		// old
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			// deserialize is declared on SettingValue_v1 itself for the list form, so no cast is
			// needed here, unlike the simple types.
			clonedOldSettingList.deserialize(serializedArr);		
		}
		long oldDeserialize = stopTimer();
			
		// EQUALS
		// old
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			if (!oldSettingList.equals(clonedOldSettingList)) {
				SettingsLog.w(TAG, "benchmarkArray - error! Values are not equal.");
			}
		}
		long oldEquals = stopTimer();
		
		
		// SERIALIZE
		// new
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			serialized = newSettingArray.serialize();
		}
		long newSerialize = stopTimer();
		
		// CLONE
		AbstractSettingValue clonedNewSettingArray = null;
		// new
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			clonedNewSettingArray = newSettingArray.clone();
		}
		long newClone = stopTimer();
		
		// DESERIALIZE
		// new
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			clonedNewSettingArray.deserialize(serialized);		
		}
		long newDeserialize = stopTimer();
		
		// EQUALS
		// new
		startTimer();
		for (int i = 0; i < iterations; i ++) {
			// The current array must equal its clone after the clone has parsed the array's own
			// serialized text.
			if (!newSettingArray.equals(clonedNewSettingArray)) {
				SettingsLog.w(TAG, "benchmarkArray - error! Values are not equal.");
			}
		}
		long newEquals = stopTimer();

		SettingsLog.d(TAG, "Results for benchmarkArray(" + iterations + "):\n" + 
				"oldSerialize:" + oldSerialize + " oldDeserialize:" + oldDeserialize + " oldClone:" + oldClone + " oldEquals:" + oldEquals + "\n" +
				"newSerialize:" + newSerialize + " newDeserialize:" + newDeserialize + " newClone:" + newClone + " newEquals:" + newEquals);
	}
	
	/**
	 * Parses a textual type id with SettingType.resolveType and builds the same structure through
	 * the factory methods. The nesting is array, then key/value pair, then an enum key and an
	 * annotated-class value. Both type ids and the result of equals are logged, so a difference in
	 * either the id or the structure shows up.
	 */
	public void testResolveType() {
		String typeId = "ARRAY<KVP<ENUM<com.lanvino.common.controller.settings.branding.EDialPlanElem>,ACLASS<com.lanvino.common.controller.settings.branding.DialPlan>>>";
		SettingType resolvedType = SettingType.resolveType(typeId);
		SettingType regularType = SettingType.Array(SettingType.KeyValuePair(SettingType.Enum(EDialPlanElem.class), SettingType.AnnotatedClass(DialPlan.class)));
		
		SettingsLog.d(TAG, "Results for testResolveType():\n" + 
				"typeId:\t\t\t" + typeId + "\n" + 
				"resolvedTypeId:\t" + resolvedType.getTypeId() + "\n" +
				"regularTypeId:\t" + regularType.getTypeId() + "\n" +
				"Identical types: \t" + regularType.equals(resolvedType));
	}
	
	private void benchmarkAccount(int iterations) {
		
	}
	
	private void benchmarkParseBranding(Context ctx, int iterations) {
		
	}
	
	/**
	 * Fills SQLite storage from the branding defaults and times bulk and per-row inserts, updates
	 * and reads. It then deserializes the per-row read results and compares each one with its
	 * default, stopping at the first mismatch.
	 */
	private void testSqliteStorage(Context ctx) {
		SettingDefaults defaults = new SettingDefaults(ctx);
		defaults.parseBranding(ctx);
		// The factory tells the storage which record class to create; the unchecked cast to T
		// yields SettingData, the type the reads below are stored as.
		ISettingsStorage storage = new SettingsStorageSQLite(ctx, new ISettingDataFactory() {
			public <T extends SettingDataRecord> T createInstance() {
				return (T)new SettingData();
			}
		});
		List<SettingData> settingDataList = new ArrayList<SettingData>();
		
		// Serialize all defaults with default origin
		for (Map.Entry<ESetting, AbstractSettingValue> value : defaults.getAll().entrySet()) {
			// Each default becomes a record with Default origin, and serialize(false) prepares its
			// stored form before any write.
			SettingData settingData = new SettingData(value.getKey(), "", value.getValue(), ESettingDataOrigin.Default);
			settingData.serialize(false);
			settingDataList.add(settingData);
		}
		
		// BULK INSERT
		storage.deleteAll();
		startTimer();
		storage.write(settingDataList);
		SettingsLog.d(TAG, "testSqliteStorage - bulk insert: " + stopTimer());

		// INSERT ROW BY ROW
		settingDataList.clear();
		for (Map.Entry<ESetting, AbstractSettingValue> value : defaults.getAll().entrySet()) {
			SettingData settingData = new SettingData(value.getKey(), "", value.getValue(), ESettingDataOrigin.Default);
			settingData.serialize(false);
			settingDataList.add(settingData);
		}
		// Emptied again so the row-by-row insert, like the bulk one, starts from an empty table.
		storage.deleteAll();
		startTimer();
		for (SettingData settingData : settingDataList) {
			storage.write(settingData);
		}
		SettingsLog.d(TAG, "testSqliteStorage - row-by-row insert: " + stopTimer());
		
		// BULK UPDATE
		startTimer();
		// No deleteAll runs before this write, so every row already exists from the previous step;
		// that is what makes this the update case.
		storage.write(settingDataList);
		SettingsLog.d(TAG, "testSqliteStorage - bulk update: " + stopTimer());

		// UPDATE ROW BY ROW
		startTimer();
		for (SettingData settingData : settingDataList) {
			storage.write(settingData);
		}
		SettingsLog.d(TAG, "testSqliteStorage - row-by-row update: " + stopTimer());
		
		
		// BULK READ
		startTimer();
		// The bulk read result replaces settingDataList as a whole.
		settingDataList = storage.read("", false);
		SettingsLog.d(TAG, "testSqliteStorage - bulk read: " + stopTimer());
		
		// READ ROW BY ROW
		settingDataList.clear();
		startTimer();
		for (ESetting setting : defaults.getAll().keySet()) {
			settingDataList.add(storage.read(setting, ""));
		}
		SettingsLog.d(TAG, "testSqliteStorage - row-by-row read: " + stopTimer());
		
		// VALIDATE CORRECTNESS
		boolean success = true;
		for (SettingData settingData : settingDataList) {
			// deserialize(true) rebuilds each value from its stored text, so the comparison checks
			// the full storage round trip and not just the objects kept in memory.
			settingData.deserialize(true);
			if (!defaults.get(settingData.getSetting()).equals(settingData.getValue())) {
				success = false;
				break;
			}
		}
		SettingsLog.d(TAG, "testSqliteStorage - equality check passed: " + success);		
	}
	
	private void testObjectBoxStorage(final Context ctx) {
	}

	/**
	 * Times the first touches of the ESetting, EAccountSetting and EGuiElement constants, then
	 * times each of iterations Settings constructions. The construction times are joined into a
	 * comma-separated string, for example 3 runs giving "12, 4, 3".
	 */
	private void benchmarkSettingsInitialisation(Context ctx, int iterations) {
		Long[] times = new Long[iterations];
		String timesStr = "";
		Stopwatch sw = new Stopwatch(true);
		
		startTimer();
		// The first access to an enum constant loads and initialises its class, so this reading
		// includes ESetting's initialisation if nothing touched it earlier.
		ESetting setting = ESetting.FeatureAccountPoints;
		long oldEsettingInitTime = stopTimer();
		
		startTimer();
		// ESetting is already initialised by the previous step, so this reading mostly reflects
		// loading EAccountSetting and EGuiElement.
		ESetting setting1 = ESetting.FeatureAccountPoints;
		EAccountSetting accountSetting = EAccountSetting.Disable3gCallAcc;
		EGuiElement guiElement = EGuiElement.AboutAppendAppName;
		long esettingInitTime = stopTimer();
		
		for (int i = 0; i < iterations; i ++) {
			startTimer();
			Settings settings = new Settings(ctx);
			times[i] = stopTimer();
			// The separator is added only before the second and later entries, so the string has
			// no leading comma.
			if (i > 0) {
				timesStr += ", ";
			}
			timesStr += times[i];
		}
		
		SettingsLog.d(TAG, "Results for benchmarkSettingsInitialisation(" + iterations + "): " + timesStr + " ESetting+EAccSetting+EGuiElement: " + esettingInitTime + " old ESetting+EAccSetting: " + oldEsettingInitTime);
	}
	
	/**
	 * Records labelled start/stop sections in a Stopwatch instead of the shared timer field and
	 * hands all results to flushResults once at the end. After the first pass the enum classes are
	 * already initialised, so later passes of the first loop only time a static field read.
	 */
	private void benchmarkSettingsInitialisation2(Context ctx, int iterations) {
		Stopwatch sw = new Stopwatch(true);

		for (int i = 0; i < iterations; i ++) {
			sw.start("ESetting creation");
			ESetting setting = ESetting.FeatureX;
			sw.stop();
			
			sw.start("EGuiElement creation");
			EGuiElement element = EGuiElement.AboutAppendAppName;
			sw.stop();
		}
		
		// A separate loop, so constructor timings are not interleaved with the enum sections
		// above.
		for (int i = 0; i < iterations; i ++) {
			sw.start("Settings() constructor");
			Settings settings = new Settings(ctx);
			sw.stop();
		}
		
		sw.flushResults();
	}
	
	/**
	 * Attaches an observer for AECMode to the Settings singleton and then changes settings in
	 * three ways: a User-origin transaction, a direct set and two owner changes. The observer's
	 * log lines show which of these produce callbacks.
	 */
	private void testSettings(final Context ctx, int iterations) {
		// EnumSet.of(ESetting.AECMode) limits this observer's subscription to that single setting.
		Settings.get(ctx).attachObserver(new ISettingsObserver() {
			public void onSettingsChanged(Set<ESetting> changedSettings) {
				SettingsLog.d(TAG, "testSettings - onSettingsChanged: " + changedSettings.toString());
			}

			public void onOwnerChanged() {
				// ctx is declared final so this anonymous observer can capture it; the callback
				// fetches the singleton again to log the current owner.
				SettingsLog.d(TAG, "testSettings - onOwnerChanged: " + Settings.get(ctx).getOwner());
			}
		}, EnumSet.of(ESetting.AECMode), true);
		
		// SAVE with user origin
		Settings.Transaction settingsAction = Settings.get(ctx).startTransaction();
		// Both values go through one transaction, and useOrigin sets User as the origin before
		// commitUpdates.
		settingsAction.set(ESetting.AECMode, 5);
		settingsAction.set(ESetting.AboutUrl0, "some about url");
		settingsAction.useOrigin(ESettingDataOrigin.User).commitUpdates();
		
		// A direct set that bypasses the transaction; it changes the observed AECMode from 5 to 6.
		Settings.get(ctx).set(ESetting.AECMode, 6);
		// The owner is switched to one value and then set to an empty string, so onOwnerChanged
		// has two changes to report.
		Settings.get(ctx).setOwner(ctx, "new@owner");
		Settings.get(ctx).setOwner(ctx, "");
	}
}
