package com.lanvino.common.util.statecharts;

/**
 * Data handed along with an event: the guards and the actions of the transitions and states that
 * the event passes get it as it was dispatched (may be null).
 */
public class Parameter {
}
