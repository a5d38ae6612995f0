/*
 * Keeps screen history as one stack per page, keyed by the ordinal of each descriptor's screen
 * set. A master stack records which page each push went to, so pop and peek follow the overall
 * push order, while peekAllInteractive reports the top of every page. The constructor and clear
 * pre-create empty page stacks for ids 0 to maxMapSize - 1, and push adds others on demand.
 * saveState and restoreState exchange the master stack and map through PagerBackStackState.
 * Searching and conversion are not supported.
 */
package com.lanvino.common.uiframework.screens;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.uiframework.helpers.ConvertibleScreenStack;
import com.lanvino.common.util.Log;

import java.util.Arrays;
import java.util.Stack;

public class PagerBackStack implements ConvertibleScreenStack
{
    private static final String TAG = PagerBackStack.class.getSimpleName();
    /**
     * Number of page stacks pre-created, for ids 0 up to this value minus one; zero or less
     * pre-creates none.
     */
    private              int    mMaxMapSize;
    
    /**
     * Main master-stack that stores id-links to page-stacks
     */
    private Stack<Integer> mStack = new Stack<>();
    
    /**
     * Stacks of pages
     */
    private SparseArray<Stack<IScreenEnum>> mStackMap = new SparseArray<>();
    
    @SuppressLint("UseSparseArrays")
    public PagerBackStack(int maxMapSize)
    {
        mMaxMapSize = maxMapSize;
        for(int i = 0; i < mMaxMapSize; i++)
        {
            getStack(i);
        }
    }
    
    /**
     * Creates and registers an empty stack on first use of an id. After that, mStackMap.get for
     * that id does not return null.
     */
    @NonNull
    private Stack<IScreenEnum> getStack(int id)
    {
        Stack<IScreenEnum> IScreenEnums = mStackMap.get(id);
        if (IScreenEnums == null)
        {
            IScreenEnums = new Stack<>();
            mStackMap.put(id, IScreenEnums);
        }
        return IScreenEnums;
    }
    
    @NonNull
    @Override
    public IScreenEnum push(@NonNull IScreenEnum screenDescriptor)
    {
        // The duplicate check compares with the overall top, the last screen pushed on any page.
        // So pushing A twice in a row records nothing the second time, while A, B, A records A
        // twice.
        final IScreenEnum currentTop = peek();
        if (screenDescriptor.equals(currentTop))
        {
            debug("Already on stack: " + screenDescriptor.name());
            return screenDescriptor;
        }
        else
        {
            // Example: pushing A (set ordinal 1), B (ordinal 0) and C (ordinal 1) leaves the
            // master stack as [1, 0, 1], page 1 as [A, C] and page 0 as [B]. Pops then return C,
            // B, A.
            int pushedId = screenDescriptor.getScreenSet().ordinal();
            mStack.push(pushedId);
            debug("Pushing " + screenDescriptor.name() + " to stack " + pushedId);
            return getStack(pushedId).push(screenDescriptor);
        }
    }
    
    @Nullable
    @Override
    public IScreenEnum pop()
    {
        if (mStack.empty())
        {
            debug("Main stack is empty, popping null");
            return null;
        }
        
        // The id is removed before the page stack is checked, so an empty page stack still uses up
        // one master entry and yields null.
        int poppedId = mStack.pop();
        Stack<IScreenEnum> pageStack = mStackMap.get(poppedId);
        
        if (pageStack.empty())
        {
            debug("Page stack is empty, popping null");
            return null;
        }
        
        IScreenEnum popped = pageStack.pop();
        // Unlike debug, this log line is written whether or not debug mode is on.
        Log.d(TAG, "Popped " + popped.name() + " from stack " + poppedId);
        return popped;
    }
    
    @Nullable
    @Override
    public IScreenEnum peek()
    {
        if (mStack.empty())
        {
            debug("Main stack is empty, peeking null");
            return null;
        }
        
        int peekedId = mStack.peek();
        // This lookup relies on every id in mStack having a page-stack, which push guarantees
        // through getStack.
        IScreenEnum peeked = mStackMap.get(peekedId).peek();
        debug("Peeking " + (peeked == null ? "null" : peeked.name()) + " from stack " + peekedId);
        
        return peeked;
    }
    
    @Nullable
    @Override
    public IScreenEnum[] peekAllInteractive()
    {
        // Returns null rather than an array when the master stack is empty, even though the page
        // stacks themselves still exist.
        if (mStack.empty())
        {
            debug("Main stack is empty, peeking null interactive screens");
            return null;
        }
        
        // Keys cover every page stack in the map, pre-created or added by push, and are sorted so
        // the array follows ascending id. Example: maxMapSize 3, with A on page 0, nothing on page
        // 1 and B on page 2, gives [A, null, B].
        int keys[] = new int[mStackMap.size()];
        for (int i = 0; i < mStackMap.size(); i++)
        {
            keys[i] = mStackMap.keyAt(i);
        }
        
        Arrays.sort(keys);
        
        IScreenEnum[] interactive = new IScreenEnum[keys.length];
        
        for (int i=0; i<keys.length; i++)
        {
            Stack<IScreenEnum> iStack = getStack(keys[i]);
            if (iStack.empty())
            {
                interactive[i] = null;
            }
            else
            {
                interactive[i] = iStack.peek();
            }
        }
        
        return interactive;
    }
    
    @Override
    public boolean isEmpty()
    {
        // Emptiness is judged by the master stack alone.
        return mStack.isEmpty();
    }
    
    @Override
    public int search(@NonNull final Object o) throws UnsupportedOperationException
    {
        throw new UnsupportedOperationException("This stack is not searchable");
    }
    
    @Override
    public void clear()
    {
        // Both are cleared, then the empty page-stacks for ids 0 to maxMapSize - 1 are re-created
        // as in the constructor.
        mStack.clear();
        mStackMap.clear();
        for (int i = 0; i < mMaxMapSize; i++)
        {
            getStack(i);
        }
    }
    
    /**
     * Logs only when ClientConfig reports debug mode.
     */
    private void debug(@NonNull final String text)
    {
        if (ClientConfig.get().isDebugMode())
        {
            Log.d(TAG, text);
        }
    }
    
    @Override
    public <StackType extends ConvertibleScreenStack> StackType convertTo(@NonNull final Class<? extends StackType> type) throws UnsupportedOperationException
    {
        throw new UnsupportedOperationException("Cannot convert to " + type.getSimpleName());
    }
    
    @Override
    public ConvertibleScreenStackState saveState()
    {
        // The state holds the same stack and map instances this object uses, together with
        // mMaxMapSize.
        return new PagerBackStackState(mStack, mStackMap, mMaxMapSize);
    }
    
    @Override
    public boolean restoreState(@NonNull final ConvertibleScreenStackState savedState)
    {
        // Only a PagerBackStackState is accepted. Any other state leaves this object unchanged and
        // returns false.
        boolean restored = false;
        if (savedState instanceof PagerBackStackState)
        {
            mStack = ((PagerBackStackState) savedState).stateStack;
            mStackMap = ((PagerBackStackState) savedState).stateStackMap;
            restored = true;
        }
        
        return restored;
    }
    
    /**
     * Snapshot returned by saveState; getStackType reports PagerBackStack as the stack class this
     * state belongs to.
     */
    public static class PagerBackStackState implements ConvertibleScreenStackState
    {
        Stack<Integer> stateStack;
        SparseArray<Stack<IScreenEnum>> stateStackMap;
        int stateMaxMapSize;
    
        
        public PagerBackStackState(@NonNull final Stack<Integer> stack, @NonNull final SparseArray<Stack<IScreenEnum>> stackMap, final int maxMapSize)
        {
            stateStack = stack;
            stateStackMap = stackMap;
            stateMaxMapSize = maxMapSize;
        }
        
        @Override
        public Class<? extends ConvertibleScreenStack> getStackType()
        {
            return PagerBackStack.class;
        }
    }
}
