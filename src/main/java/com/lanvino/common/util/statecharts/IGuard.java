package com.lanvino.common.util.statecharts;

/**
 * Condition of a transition: the transition is taken only when check returns true.
 */
public interface IGuard {

	boolean check(StateChartContext context, Parameter param);
}
