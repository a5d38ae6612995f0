package com.lanvino.common.uiframework.anyncbitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.Controllers;
import com.lanvino.common.controller.contact.buddy.Buddy;
import com.lanvino.common.controller.contact.buddy.SipBuddy;
import com.lanvino.common.controller.presence.Presence;
import com.lanvino.common.util.Log;

import java.lang.ref.WeakReference;

/**
 * This class wraps up loading the presence of a contact in a background thread and showing
 * its status icon and note in the given views, with a placeholder drawable while the work runs.
 */
public class PresenceLoader
{
    // Constants
    // ///////////////////////////////////////////////////////////////////////
    private static final String     TAG           = PresenceLoader.class.getSimpleName();
    /**
     * Duration in milliseconds of the cross-fade from transparent to the presence icon in
     * setImageDrawable.
     */
    private static final int        FADE_IN_TIME  = 200;

    // Members
    // ///////////////////////////////////////////////////////////////////////
    private       Bitmap            mDummyBitmap;
    private       Resources         mResources;
    /**
     * Guards mPauseWork. Workers wait on this monitor, and setPauseWork and onCancelled wake them
     * through it.
     */
    private final Object            mPauseWorkLock = new Object();
    private       boolean           mPauseWork     = false;
    private       boolean           mImageFadeIn   = true;

    // Methods
    // ///////////////////////////////////////////////////////////////////////
    public PresenceLoader(Context context)
    {
        mResources = context.getResources();
        mDummyBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
    }

    /**
     * A contactId of -1 is ignored. If the icon view already has a task for the same contact, no
     * new task is started and the running one keeps going.
     */
    public void loadData(@NonNull Context context, int contactId, PresenceLoaderLayoutBundle plb)
    {
        if (contactId == -1)
            return;

        if (cancelPotentialWork(contactId, plb.presenceIcon))
        {
            final PresenceWorkerTask task = new PresenceWorkerTask(context, plb);
            // The placeholder must be set on the view before execute(), because the worker finds
            // its view only through this drawable.
            final AsyncDrawable asyncDrawable = new AsyncDrawable(mResources, mDummyBitmap, task);

            plb.presenceIcon.setImageDrawable(asyncDrawable);
            task.execute(contactId);
        }
    }

    /**
     * Default value is true.
     */
    public void setImageFadeIn(boolean fadeIn)
    {
        mImageFadeIn = fadeIn;
    }

    /**
     * Cancels any pending work attached to the provided ImageView.
     * 
     * @param imageView
     */
    static public void cancelWork(ImageView imageView)
    {
        final PresenceWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
        if (bitmapWorkerTask != null)
        {
            bitmapWorkerTask.cancel(true);
            if (ClientConfig.get().isDebugMode())
                Log.d(TAG, "cancelWork - cancelled work for " + bitmapWorkerTask.data);
        }
    }

    /**
     * Returns true if the current work has been canceled or if there was no work in
     * progress on this image view.
     * Returns false if the work in progress deals with the same data. The work is not
     * stopped in that case.
     */
    static public boolean cancelPotentialWork(Object data, ImageView imageView)
    {
        // Only the task reached through the view's current AsyncDrawable is checked. Once a real
        // icon has replaced it, the view counts as free.
        final PresenceWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null)
        {
            final Object bitmapData = bitmapWorkerTask.data;
            // The task sets data only in doInBackground, so a task that has not started yet has
            // null data and is always cancelled here.
            if (bitmapData == null || !bitmapData.equals(data))
            {
                bitmapWorkerTask.cancel(true);
                if (ClientConfig.get().isDebugMode())
                    Log.d(TAG, "cancelPotentialWork - cancelled work for " + data);
            }
            else
            {
                // The same data is already being work on.
                return false;
            }
        }
        // No task associated with the ImageView, or an existing task was cancelled
        return true;
    }

    /**
     * @param imageView Any imageView
     * @return Retrieve the currently active work task (if any) associated with this imageView.
     *         null if there is no such task.
     */
    private static PresenceWorkerTask getBitmapWorkerTask(ImageView imageView)
    {
        if (imageView != null)
        {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof PresenceLoader.AsyncDrawable)
            {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }

        return null;
    }

    // Inner Classes
    // ///////////////////////////////////////////////////////////////////////
    /**
     * A custom Drawable that will be attached to the imageView while the work is in progress.
     * Contains a reference to the actual worker task, so that it can be stopped if a new binding is
     * required, and makes sure that only the last started worker task can bind its result.
     */
    class AsyncDrawable extends BitmapDrawable
    {
        /**
         * Held weakly, so the drawable does not keep a finished or dropped task alive. A cleared
         * reference reads as no work pending.
         */
        private final WeakReference<PresenceWorkerTask> mWorkerReference;

        AsyncDrawable(Resources res, Bitmap bitmap, PresenceWorkerTask bitmapWorkerTask)
        {
            super(res, bitmap);
            mWorkerReference = new WeakReference<>(bitmapWorkerTask);
        }

        public PresenceWorkerTask getBitmapWorkerTask()
        {
            return mWorkerReference.get();
        }
    }

    /**
     * The actual {@link AsyncTask} that will asynchronously load the presence.
     */
    public class PresenceWorkerTask extends AsyncTask<Object, Void, Presence>
    {
        /**
         * Set on the worker thread and read on the UI thread by cancelPotentialWork. It stays null
         * until the task starts running.
         */
        public                         Object                                    data;
        private final WeakReference<PresenceLoaderLayoutBundle> mPresenceLoaderLayoutBundle;
        private final WeakReference<Context>                    mContextRef;

        public PresenceWorkerTask(@NonNull Context context, PresenceLoaderLayoutBundle plb)
        {
            mPresenceLoaderLayoutBundle = new WeakReference<>(plb);
            mContextRef = new WeakReference<>(context);
        }

        /**
         * Background processing.
         */
        @Override
        protected Presence doInBackground(Object... params)
        {
            data = params[0];

            // The parameter must be an Integer contact id, or this unboxing cast throws.
            final int contactId = (int) data;
            Presence presence = null;

            // Wait here if work is paused and the task is not cancelled
            synchronized (mPauseWorkLock)
            {
                // Loops so that spurious wakeups and interrupts do not end the wait early. Only
                // unpausing or cancelling lets the task continue.
                while (mPauseWork && !isCancelled())
                {
                    try
                    {
                        mPauseWorkLock.wait();
                    }
                    catch (final InterruptedException e)
                    {
                    }
                }
            }

            // Skips the lookup when the view has since been bound to another task or collected. A
            // null presence then makes onPostExecute do nothing.
            if (!isCancelled() && getAttachedImageView() != null)
            {
                String extnDomain = Controllers.get().contacts.getExtensionAndDomainForUser(contactId);
                if (extnDomain != null)
                {
                    Buddy buddy = Controllers.get().buddy.getBuddy(extnDomain, null);
                    // Only SIP buddies give a presence. Any other buddy type leaves presence null,
                    // and the view keeps its placeholder.
                    if (buddy instanceof SipBuddy)
                        presence = buddy.getPresence();
                }
            }

            return presence;
        }

        /**
         * Once the presence data is pulled from the controller, associates it to the imageView.
         */
        @Override
        protected void onPostExecute(Presence presence)
        {
            // A task cancelled after its background work finished must not bind, even if it
            // already has a result.
            if (isCancelled())
                presence = null;

            final ImageView imageView = getAttachedImageView();
            // The view is checked again on the UI thread, because it may have been rebound while
            // the task was running.
            if (presence != null && imageView != null)
            {
                if (ClientConfig.get().isDebugMode())
                    Log.d(TAG, "onPostExecute - setting presence details");

                setImageDrawable(imageView, presence.getStatus().getIcon(mContextRef.get()));
                setupLayout(mContextRef.get(), mPresenceLoaderLayoutBundle.get(), presence);
            }
        }

        @Override
        protected void onCancelled(Presence presence)
        {
            // Wakes every paused worker so that this cancelled task can leave the wait loop.
            // Others that are still paused simply wait again.
            super.onCancelled(presence);
            synchronized (mPauseWorkLock)
            {
                mPauseWorkLock.notifyAll();
            }
        }

        /**
         * Returns the ImageView associated with this task as long as the ImageView's task still
         * points to this task as well. Returns null otherwise.
         */
        private ImageView getAttachedImageView()
        {
            final PresenceLoaderLayoutBundle bundle = mPresenceLoaderLayoutBundle.get();

            final ImageView imageView = (bundle != null ? bundle.presenceIcon : null);
            final PresenceWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

            // A matching view is returned only while the view's current placeholder still points
            // to this task, which stops stale results from landing on recycled views.
            if (this == bitmapWorkerTask)
                return imageView;

            return null;
        }
    }

    private void setImageDrawable(ImageView imageView, Drawable presenceIcon)
    {
        if (mImageFadeIn)
        {
            final TransitionDrawable td = new TransitionDrawable(
                    new Drawable[]
                            {
                                    new ColorDrawable(mResources.getColor(android.R.color.transparent)),
                                    presenceIcon
                            });

            // The current drawable is moved to the background so the old image stays visible
            // behind the fade. setBackground exists only from API 16.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                imageView.setBackground(imageView.getDrawable());
            else
                imageView.setBackgroundDrawable(imageView.getDrawable());

            imageView.setImageDrawable(td);
            td.startTransition(FADE_IN_TIME);
        }
        else
        {
            imageView.setImageDrawable(presenceIcon);
        }
    }

    private void setupLayout(@NonNull Context context, PresenceLoaderLayoutBundle plb, Presence presence)
    {
        if (plb != null)
        {
            // When a presence note is shown, the names are aligned to the bottom to make room for
            // it. Nothing here sets them back.
            plb.firstName.setGravity(Gravity.BOTTOM);
            plb.lastName.setGravity(Gravity.BOTTOM);

            plb.presenceNote.setText(presence.getPresenceNote(context));
            plb.presenceNote.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pause any ongoing background work. This can be used as a temporary
     * measure to improve performance. For example background work could
     * be paused when a ListView or GridView is being scrolled using a
     * {@link android.widget.AbsListView.OnScrollListener} to keep
     * scrolling smooth.
     * <p>
     * If work is paused, be sure setPauseWork(false) is called again
     * before your fragment or activity is destroyed (for example during
     * {@link android.app.Activity#onPause()}), or there is a risk the
     * background thread will never finish.
     */
    public void setPauseWork(boolean pauseWork)
    {
        synchronized (mPauseWorkLock)
        {
            // Pausing only takes effect for tasks that have not yet passed the wait loop.
            // Unpausing wakes all waiting workers.
            mPauseWork = pauseWork;
            if (!mPauseWork)
            {
                mPauseWorkLock.notifyAll();
            }
        }
    }

    public static class PresenceLoaderLayoutBundle
    {
        TextView  firstName;
        TextView  lastName;
        ImageView presenceIcon;
        TextView  presenceNote;

        public PresenceLoaderLayoutBundle(TextView firstName, TextView lastName, ImageView presenceIcon, TextView presenceNote)
        {
            this.firstName = firstName;
            this.lastName = lastName;
            this.presenceIcon = presenceIcon;
            this.presenceNote = presenceNote;
        }
    }
}
