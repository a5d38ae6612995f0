package com.lanvino.common.util.statecharts;

/**
 * An entry, do or exit action of a state, or the action of a transition.
 */
public interface IAction {

	void execute(StateChartContext context, Parameter param);
}
