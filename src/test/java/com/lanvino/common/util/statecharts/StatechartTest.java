package com.lanvino.common.util.statecharts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatechartTest {

    private final List<String> log = new ArrayList<>();
    private final StateChartContext context = new StateChartContext();

    private IAction note(String text) {
        return (c, p) -> log.add(text);
    }

    private static class Go extends Parameter {
        final boolean allowed;
        Go(boolean allowed) { this.allowed = allowed; }
    }

    /** One test a class: Robolectric starts the app's Application for each test, and the app starts once a process. */
    @Test
    public void statechartRules() throws Exception {
        guardedTransitionIsTakenOnlyWhenItsGuardHolds();
        leavingNestedStatesRunsExitsInnerFirstThenActionThenEntries();
        timedEventFiresAfterItsDelayOnlyWhileItsStateIsActive();
    }

    private void guardedTransitionIsTakenOnlyWhenItsGuardHolds() throws Exception {
        Statechart chart = new Statechart(null, "guard", false);
        SimpleState a = new SimpleState(null, "A", chart, null, null, null);
        new Transition(new PseudoState(null, "start", chart, 1), a);
        new Transition(a, new SimpleState(null, "B", chart, note("enter B"), null, null), new Event("go"),
                (c, p) -> ((Go) p).allowed);
        chart.start(context, null);

        assertFalse(chart.dispatch(context, new Event("go"), new Go(false)));
        assertFalse(chart.dispatch(context, new Event("other"), new Go(true)));
        assertTrue(log.isEmpty());
        assertTrue(chart.dispatch(context, new Event("go"), new Go(true)));
        assertEquals(Arrays.asList("enter B"), log);
    }

    private void leavingNestedStatesRunsExitsInnerFirstThenActionThenEntries() throws Exception {
        log.clear();
        Statechart chart = new Statechart(null, "order", false);
        PseudoState start = new PseudoState(null, "start", chart, 1);
        HierarchicalState outer = new HierarchicalState(null, "H", chart, note("enter H"), null, note("exit H"));
        SimpleState inner = new SimpleState(null, "A", outer, note("enter A"), null, note("exit A"));
        new Transition(new PseudoState(null, "Hstart", outer, 1), inner);
        HierarchicalState other = new HierarchicalState(null, "K", chart, note("enter K"), note("do K"), note("exit K"));
        SimpleState b = new SimpleState(null, "B", other, note("enter B"), null, null);
        new Transition(start, outer);
        // an event of the outer state applies to its inner one; the target inside K skips K's start
        new Transition(outer, b, new Event("go"), null, note("action"));
        new Transition(b, other, new Event("again"));
        new Transition(new PseudoState(null, "Kstart", other, 1), b);
        chart.start(context, null);
        assertEquals(Arrays.asList("enter H", "enter A"), log);

        log.clear();
        assertTrue(chart.dispatch(context, new Event("go"), null));
        assertEquals(Arrays.asList("exit A", "exit H", "action", "enter K", "do K", "enter B"), log);

        // a transition to its own container leaves and enters the container again, then its start
        log.clear();
        assertTrue(chart.dispatch(context, new Event("again"), null));
        assertEquals(Arrays.asList("exit K", "enter K", "do K", "enter B"), log);
    }

    private void timedEventFiresAfterItsDelayOnlyWhileItsStateIsActive() throws Exception {
        log.clear();
        Statechart chart = new Statechart(null, "timer", false);
        SimpleState waiting = new SimpleState(null, "Waiting", chart, null, null, null);
        SimpleState idle = new SimpleState(null, "Idle", chart, note("enter Idle"), null, null);
        new Transition(new PseudoState(null, "start", chart, 1), waiting);
        new Transition(waiting, idle, new TimedEvent(5000));
        new Transition(waiting, waiting, new Event("restart"));
        chart.start(context, null);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // entering the state again starts its timer again
        assertTrue(chart.dispatch(context, new Event("restart"), null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertTrue(log.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList("enter Idle"), log);
    }
}
