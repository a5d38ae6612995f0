package com.lanvino.common.util.statecharts;

/**
 * The caller's data a statechart works on; dispatched with each event and handed to every guard and
 * action.
 */
public class StateChartContext {
}
