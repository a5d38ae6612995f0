package com.lanvino.common.modules.framework

import android.support.annotation.IntRange

import com.lanvino.common.util.Preconditions
import com.lanvino.common.util.reactive.CustomSchedulers

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

/**
 * Lifecycle component allows to track the state of different components by ID.
 * Use publishComponentState(component, state) / publishComponentStep(...) and track(component).
 * Either side may come first:
 * - the component publishes a state first, then track(component) is called.
 * - track(component) is called first (starting with 'NONE' state), then the component publishes a state.
 */
object ComponentLifecycle {

    private val TAG = ComponentLifecycle::class.java.simpleName
    const val STATE_NONE = 0
    const val STATE_CREATING = 1
    const val STATE_CREATE_STEP = 2
    const val STATE_CREATED = 3
    const val STATE_DESTROYING = 4
    const val STATE_DESTROY_STEP = 5
    const val STATE_DESTROYED = 6

    private val NORMAL_STATES = arrayOf(STATE_NONE, STATE_CREATING, STATE_CREATED, STATE_DESTROYING, STATE_DESTROYED)

    private val STEP_STATES = arrayOf(STATE_CREATE_STEP, STATE_DESTROY_STEP)

    private val TRANSITIONS = mapOf(
            Pair(STATE_NONE, arrayOf(STATE_CREATING)),

            Pair(STATE_CREATING, arrayOf(STATE_CREATE_STEP, STATE_CREATED)),
            Pair(STATE_CREATE_STEP, arrayOf(STATE_CREATE_STEP, STATE_CREATED)),

            Pair(STATE_CREATED, arrayOf(STATE_DESTROYING)),

            Pair(STATE_DESTROYING, arrayOf(STATE_DESTROY_STEP, STATE_DESTROYED)),
            Pair(STATE_DESTROY_STEP, arrayOf(STATE_DESTROY_STEP, STATE_DESTROYED)),
            Pair(STATE_DESTROYED, arrayOf<Int>())
    )

    /**
     * Each component ID owns one BehaviorSubject, so new subscribers first receive the latest
     * state.
     */
    private val componentStateMap = mutableMapOf<Int, Subject<LifecycleStateEvent>>()

    /**
     * Find or create a component with current ID
     */
    @Synchronized
    private fun findSubject(component: Int, throwIfNotFound: Boolean): Subject<LifecycleStateEvent> {
        var subject = componentStateMap[component]
        if (subject == null) {
            if (throwIfNotFound) {
                throw IllegalStateException("Could not find component with ID '$component'. " + "Make sure you published at least one state first")
            }

            val noneStateEvent = LifecycleStateEvent(component, STATE_NONE)
            subject = BehaviorSubject.createDefault(noneStateEvent)!!
            componentStateMap.put(component, subject)
        }
        return subject
    }


    /**
     * Publish normal state (not step) of specified component
     */

    @Synchronized
    fun publishComponentState(component: Int, state: Int) {
        var error = "State '${stateName(state)}' is not valid. Check possible states in $TAG, or use 'publish component step' function for incremental steps"
        Preconditions.checkArgument(state in NORMAL_STATES, error)

        // if no record for this component create new with 'NONE' state
        val componentStates = findSubject(component, false)
        // The subject was created with a default event, so the fallback event here only covers a
        // subject that has completed without a value.
        val currentState = componentStates.blockingMostRecent(synthetic(component, STATE_NONE)).iterator().next().state
        error = "Component '$component' cannot transition from state '${stateName(currentState)}' to '${stateName(state)}'"
        // DESTROYED maps to an empty array, so once destroyed a component cannot be published
        // again unless it is cleared first.
        Preconditions.checkState(state in TRANSITIONS[currentState]!!, error)

        // publish state
        componentStates.onNext(LifecycleStateEvent(component, state))
    }

    private fun synthetic(component: Int, state: Int): LifecycleStateEvent {
        return LifecycleStateEvent(component, state)
    }

    /**
     * Publish incremental step state (create step or destroy step) of specified component.
     * The component must already have published at least one state.
     *
     * @param step Must be less than or equal to 'totalSteps' and be greater than previous step,
     * otherwise IllegalArgumentException will be thrown
     * @param totalSteps Must be greater than 0 and be consistent between states,
     * otherwise IllegalArgumentException will be thrown
     */

    @Synchronized
    fun publishComponentStep(component: Int, state: Int, @IntRange(from = 1) step: Int, @IntRange(from = 1) totalSteps: Int) {
        var error = "Step '${stateName(state)}' is not valid. Check possible step states in $TAG, or use 'publish component state' function for normal states"
        Preconditions.checkArgument(state in STEP_STATES, error)
        // Steps require an existing record, so a component that never published a state fails here
        // instead of starting from NONE.
        val componentStates = findSubject(component, true)
        val currentStateInfo = componentStates.blockingMostRecent(synthetic(component, STATE_NONE)).iterator().next()
        val currentState = currentStateInfo.state
        error = "Component '$component' cannot transition from state '${stateName(currentState)}' to '${stateName(state)}'"
        Preconditions.checkState(state in TRANSITIONS[currentState]!!, error)
        Preconditions.checkArgument(totalSteps > 0, "'Total steps' must be a positive integer'")
        Preconditions.checkArgument(step > 0, "'Step' must be a positive integer")
        Preconditions.checkArgument(step <= totalSteps, "'Step' must be less than or equal to 'total steps'")

        // The step and total checks against the previous event only apply between consecutive
        // steps. The first step after CREATING or DESTROYING may use any valid total. For example,
        // steps 1/3 then 2/3 pass, while 2/3 then 2/3 or 2/3 then 3/4 fail.
        if (currentState in STEP_STATES) {
            // The cast holds because every event stored with a step state is built as a
            // LifecycleStepEvent.
            val currentStep = (currentStateInfo as LifecycleStepEvent).step
            Preconditions.checkArgument(currentStep < step, "Step '$step' is not valid after step '$currentStep'")

            val currentTotalSteps = (currentStateInfo as LifecycleStepEvent).totalSteps
            Preconditions.checkArgument(totalSteps == currentTotalSteps, "'Total steps' should not change between states")
        }

        // This is emitted only after all checks pass, so a rejected step leaves the last state
        // unchanged.
        componentStates.onNext(LifecycleStepEvent(component, state, step, totalSteps))
    }

    @Synchronized
    fun trackInBackground(component: Int): Observable<LifecycleStateEvent> {
        // Delivery is moved to the lifecycles scheduler, so observers are not called on the
        // publishing thread, which holds the object lock.
        return findSubject(component, false).observeOn(CustomSchedulers.lifecycles())
    }

    /**
     * Returns subject that emits the latest state of the component and all further states
     */
    @Synchronized
    fun track(component: Int): Subject<LifecycleStateEvent> {
        return findSubject(component, false)
    }

    /**
     * This is called on a BehaviorSubject that always holds a value, so blockingFirst() returns
     * the current state without waiting.
     */
    @Synchronized
    fun getLastState(component: Int): Int = track(component).blockingFirst().state

    /**
     * Removes component and can be used as 'clear state' function.
     */
    @Synchronized
    fun clear(component: Int): Boolean {
        // Completing the subject ends existing subscriptions. A later track or publish starts
        // again from NONE.
        val subject = componentStateMap.remove(component)
        subject?.onComplete()
        return subject != null
    }

    @Synchronized
    fun clearAll() {
        // Every subject is completed before the map is emptied, so no subscriber is left waiting
        // on a subject that is no longer reachable.
        componentStateMap.values.forEach { subject -> subject.onComplete() }
        componentStateMap.clear()
    }

    @JvmStatic
    @Synchronized
    fun stateName(state: Int): String {
        // Any value outside STATE_NONE to STATE_DESTROYED throws, even while building an error
        // message.
        return when (state) {
            STATE_NONE -> "NONE"
            STATE_CREATING -> "CREATING"
            STATE_CREATE_STEP -> "CREATE_STEP"
            STATE_CREATED -> "CREATED"
            STATE_DESTROYING -> "DESTROYING"
            STATE_DESTROY_STEP -> "DESTROY_STEP"
            STATE_DESTROYED -> "DESTROYED"
            else -> throw IllegalArgumentException("Unknown state '$state'")
        }
    }

    open class LifecycleStateEvent constructor(open val component: Int, open val state: Int) {
        override fun toString(): String {
            return "'$component' Lifecycle: ${stateName(state).lowercase()}"
        }
    }

    class LifecycleStepEvent(override val component: Int,
                             override val state: Int,
                             @IntRange(from = 1) val step: Int,
                             @IntRange(from = 1) val totalSteps: Int) : LifecycleStateEvent(component, state) {

        override fun toString(): String {
            return "'$component' Lifecycle: ${stateName(state).lowercase()}, step $step/$totalSteps"
        }
    }
}
