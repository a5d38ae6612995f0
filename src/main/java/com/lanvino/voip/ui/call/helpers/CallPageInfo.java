package com.lanvino.voip.ui.call.helpers;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages the phone call screen can swipe between (0 call, 1 video) and the one shown.
 */
public class CallPageInfo {
    public final List<Integer> availablePages = new ArrayList<>();
    public int currentPage;
}
