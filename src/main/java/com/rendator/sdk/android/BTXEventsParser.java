package com.rendator.sdk.android;

import android.bluetooth.BluetoothHeadset;
import android.content.Intent;

/**
 * Reads a Bluetooth headset's vendor-specific "+XEVENT" report (a broadcast of
 * BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT) into one event: a button press, the
 * battery level, the headset's user agent or whether it is worn. The report's first argument names
 * the kind, the rest carry its values.
 */
public class BTXEventsParser {

    public enum BTEventType {
        BTButton, BTUserAgent, BTBattery, BTWearingState
    }

    public enum LogicalButton {
        Unknown(0), Talk(1), Hook(2);

        private final int value;

        LogicalButton(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum PressType {
        Unknown(0), Short(1), Medium(2), Long(3), Double(4);

        private final int value;

        PressType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public abstract static class BTEvent {
        public abstract BTEventType getEventType();
    }

    public static class ButtonEvent extends BTEvent {
        public LogicalButton lbutton = LogicalButton.Unknown;
        public PressType presstype = PressType.Unknown;

        @Override
        public BTEventType getEventType() {
            return BTEventType.BTButton;
        }
    }

    public static class UserAgentEvent extends BTEvent {
        public String mManufact = "";
        public String mDevice = "";

        @Override
        public BTEventType getEventType() {
            return BTEventType.BTUserAgent;
        }
    }

    public static class BatteryEvent extends BTEvent {
        public int mLevels;
        public int mNumberOfLevels;
        public int mMinutesOfTalkTime;
        public int mCharging;

        @Override
        public BTEventType getEventType() {
            return BTEventType.BTBattery;
        }
    }

    public static class WearingOnEvent extends BTEvent {
        public boolean mWearingOn;

        @Override
        public BTEventType getEventType() {
            return BTEventType.BTWearingState;
        }
    }

    private final Intent intent;
    private BTEvent event;

    public BTXEventsParser(Intent intent) {
        this.intent = intent;
    }

    public void parse() {
        event = null;
        if (!"+XEVENT".equals(intent.getStringExtra(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_CMD))) {
            return;
        }
        Object[] args = (Object[]) intent.getExtras().get(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_ARGS);
        if (args == null || args.length == 0) {
            return;
        }
        String kind = String.valueOf(args[0]);
        if ("BUTTON".equals(kind) && args.length >= 3) {
            ButtonEvent e = new ButtonEvent();
            int button = toInt(args[1]);
            int press = toInt(args[2]);
            for (LogicalButton b : LogicalButton.values()) {
                if (b.getValue() == button) {
                    e.lbutton = b;
                }
            }
            for (PressType p : PressType.values()) {
                if (p.getValue() == press) {
                    e.presstype = p;
                }
            }
            event = e;
        } else if ("USER-AGENT".equals(kind) && args.length >= 3) {
            UserAgentEvent e = new UserAgentEvent();
            e.mManufact = String.valueOf(args[1]);
            e.mDevice = String.valueOf(args[2]);
            event = e;
        } else if ("BATTERY".equals(kind) && args.length >= 5) {
            BatteryEvent e = new BatteryEvent();
            e.mLevels = toInt(args[1]);
            e.mNumberOfLevels = toInt(args[2]);
            e.mMinutesOfTalkTime = toInt(args[3]);
            e.mCharging = toInt(args[4]);
            event = e;
        } else if ("DON".equals(kind) || "DOFF".equals(kind)) {
            WearingOnEvent e = new WearingOnEvent();
            e.mWearingOn = "DON".equals(kind);
            event = e;
        }
    }

    /**
     * The event the last parse read; null when the report was not one of the known kinds.
     */
    public BTEvent getEvent() {
        return event;
    }

    private static int toInt(Object arg) {
        if (arg instanceof Integer) {
            return (Integer) arg;
        }
        try {
            return Integer.parseInt(String.valueOf(arg).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
