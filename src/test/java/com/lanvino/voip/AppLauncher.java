package com.lanvino.voip;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the part of Android's activity manager under Robolectric: starts the manifest's launcher
 * activity through its intent filter, then keeps running the main looper, starting each activity the
 * app starts (resolved like Android does, by component or intent filter) and pausing, stopping and
 * destroying the ones that finish, until the app settles on one activity. Services run as on Android:
 * the manifest's service is created on its first start or bind, gets onStartCommand for each start and
 * onBind once per intent, its connections get its component name and binder, and it is destroyed when
 * stopped. The window on top is drawn each round, as frames are. One AppLauncher per test: it is the
 * process's activity and service manager (call launch() again to start the app again).
 */
public final class AppLauncher {

    /** How long the app may take to settle, in real time (the controllers start on worker threads). */
    private static final long SETTLE_TIMEOUT_MS = 60_000;
    /** How long nothing may change for the app to count as settled. */
    private static final long QUIET_MS = 1_500;
    /** How far the main looper's clock moves on in one round. */
    private static final long STEP_MS = 100;

    /** Moves the clock on while the main thread waits (one a process). */
    private static Thread sClock;

    private final Application mApplication;
    private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
    private final List<String> mHistory = new ArrayList<>();
    private final Map<ComponentName, ServiceController<? extends Service>> mServices = new LinkedHashMap<>();
    private final Map<Intent.FilterComparison, IBinder> mBinders = new HashMap<>();
    /** Robolectric lists each bind among the started services too: these entries are binds. */
    private final Map<Intent.FilterComparison, Integer> mBindEntries = new HashMap<>();
    private int mLastStartId;
    private ShadowActivity.PermissionsRequest mAnsweredRequest;
    private Bitmap mFrame;

    public AppLauncher() {
        mApplication = RuntimeEnvironment.getApplication();
        bindRealServices();
        GooglePlay.install(mApplication);
        runClockWhileMainThreadWaits();
        // Android's connectivity service keeps the network state as a sticky broadcast, which a
        // receiver registered for it gets at once.
        mApplication.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO,
                ((ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo()));
    }

    /**
     * On a device the clock goes on while the main thread waits; under Robolectric only the looper
     * rounds move it, so a wait on the main thread that times out by SystemClock (a ConditionVariable's
     * block) would never end. While the main thread waits in the framework, the clock here moves on
     * as real time passes.
     */
    private static synchronized void runClockWhileMainThreadWaits() {
        if (sClock != null) {
            return;
        }
        Thread main = Looper.getMainLooper().getThread();
        sClock = new Thread(() -> {
            while (main.isAlive()) {
                try {
                    Thread.sleep(STEP_MS);
                } catch (InterruptedException e) {
                    return;
                }
                Thread.State state = main.getState();
                StackTraceElement waiter = Arrays.stream(main.getStackTrace())
                        .filter(frame -> !frame.getClassName().equals(Object.class.getName())).findFirst().orElse(null);
                if (state == Thread.State.TIMED_WAITING && waiter != null && waiter.getClassName().startsWith("android.")) {
                    ShadowSystemClock.advanceBy(Duration.ofMillis(STEP_MS));
                }
            }
        }, "device clock");
        sClock.setDaemon(true);
        sClock.start();
    }

    /**
     * Robolectric answers bindService with the component and binder a test set for the intent: here
     * the intent's own service from the manifest answers it, created when it is first bound.
     */
    private void bindRealServices() {
        ShadowInstrumentation instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
        try {
            Field field = ShadowInstrumentation.class.getDeclaredField("serviceConnectionDataForIntent");
            field.setAccessible(true);
            Constructor<?> answer = Class.forName(ShadowInstrumentation.class.getName() + "$ServiceConnectionDataWrapper")
                    .getDeclaredConstructor(ComponentName.class, IBinder.class);
            answer.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<Object, Object> set = (Map<Object, Object>) field.get(instrumentation);
            Map<Object, Object> bindings = new HashMap<Object, Object>(set) {
                @Override
                public Object getOrDefault(Object key, Object byDefault) {
                    if (containsKey(key)) {
                        return get(key);
                    }
                    Intent intent = ((Intent.FilterComparison) key).getIntent();
                    ComponentName component = resolveService(intent);
                    if (component == null) {
                        return byDefault;
                    }
                    try {
                        return answer.newInstance(component, bind(component, intent));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            };
            field.set(instrumentation, Collections.synchronizedMap(bindings));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("This Robolectric version binds services differently", e);
        }
    }

    /** A bind: the services started so far come first, then the bound one is created and bound once per intent. */
    private IBinder bind(ComponentName component, Intent intent) {
        Intent.FilterComparison filter = new Intent.FilterComparison(intent);
        mBindEntries.merge(filter, 1, Integer::sum);
        runStartedServices();
        Service service = service(component, intent);
        IBinder binder = mBinders.get(filter);
        if (binder == null && !mBinders.containsKey(filter)) {
            binder = service.onBind(intent);
            mBinders.put(filter, binder);
        }
        return binder;
    }

    /** Creates the started services that don't run yet, passes each its start, and destroys the stopped ones. */
    private boolean runStartedServices() {
        boolean changed = false;
        ShadowApplication app = shadowOf(mApplication);
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            Intent.FilterComparison filter = new Intent.FilterComparison(intent);
            Integer binds = mBindEntries.get(filter);
            if (binds != null) {
                // This entry is the bind's own.
                if (binds == 1) {
                    mBindEntries.remove(filter);
                } else {
                    mBindEntries.put(filter, binds - 1);
                }
                continue;
            }
            ComponentName component = resolveService(intent);
            if (component != null) {
                service(component, intent).onStartCommand(intent, 0, ++mLastStartId);
                changed = true;
            }
        }
        while ((intent = app.getNextStoppedService()) != null) {
            ComponentName component = resolveService(intent);
            if (component != null && mServices.containsKey(component)) {
                destroyService(component);
                changed = true;
            }
        }
        for (Map.Entry<ComponentName, ServiceController<? extends Service>> running : new ArrayList<>(mServices.entrySet())) {
            if (shadowOf(running.getValue().get()).isStoppedBySelf()) {
                destroyService(running.getKey());
                changed = true;
            }
        }
        return changed;
    }

    /** The running service of the component, created from the manifest on first use. */
    private Service service(ComponentName component, Intent intent) {
        ServiceController<? extends Service> controller = mServices.get(component);
        if (controller == null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> serviceClass = (Class<? extends Service>) Class.forName(component.getClassName());
                controller = Robolectric.buildService(serviceClass, new Intent(intent).setComponent(component));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("The manifest names a missing service: " + component, e);
            }
            mServices.put(component, controller);
            controller.create();
        }
        return controller.get();
    }

    private void destroyService(ComponentName component) {
        ServiceController<? extends Service> controller = mServices.remove(component);
        mBinders.keySet().removeIf(filter -> component.equals(resolveService(filter.getIntent())));
        controller.destroy();
    }

    /** The service of this app that the intent names or whose filter matches it. */
    private ComponentName resolveService(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = mApplication.getPackageManager().resolveService(intent, 0);
            component = info == null ? null : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
        return component != null && component.getPackageName().equals(mApplication.getPackageName()) ? component : null;
    }

    /** Starts the launcher activity and waits until the app settles; returns the activity showing. */
    public Activity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(mApplication.getPackageName());
        start(launcher);
        return settle();
    }

    /**
     * Starts the app's service that the intent names or whose filter matches it, as Android does for
     * the system or another app (one task): the service gets the start, and an activity it starts
     * comes up and draws its first frame before the next task runs; returns the activity on top.
     * Android draws the first frame without running the windows' animations on to their end, so
     * here the frames follow the clock meanwhile instead of moving it on.
     */
    public Activity startService(Intent intent) {
        mApplication.startService(intent);
        boolean framesPaused = ShadowChoreographer.isPaused();
        ShadowChoreographer.setPaused(true);
        try {
            runStartedServices();
            startActivities();
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        } finally {
            ShadowChoreographer.setPaused(framesPaused);
        }
        return top();
    }

    /** Runs the main looper and the activity starts until nothing changes for a while. */
    public Activity settle() {
        long deadline = System.currentTimeMillis() + SETTLE_TIMEOUT_MS;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < QUIET_MS && System.currentTimeMillis() < deadline) {
            boolean changed = step();
            if (changed || workersBusy()) {
                quietSince = System.currentTimeMillis();
            } else {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        return top();
    }

    /**
     * Whether the app's worker threads (RxJava's schedulers, where the controllers start and the
     * requests run) are at work: the app hasn't settled while they are.
     */
    private static boolean workersBusy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Rx") && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    /**
     * One round: lets the main looper's clock move on by a step (running what falls due), starts what
     * was started and drops what finished.
     */
    private boolean step() {
        // Task by task: an activity the app starts comes up before the next task runs, as on Android.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + STEP_MS;
        boolean changed = false;
        while (!looper.getNextScheduledTaskTime().isZero() && looper.getNextScheduledTaskTime().toMillis() <= end) {
            looper.runOneTask();
            changed |= startActivities();
        }
        looper.idleFor(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
        changed |= runStartedServices();
        changed |= startActivities();
        for (ActivityController<? extends Activity> controller : new ArrayList<>(mStack)) {
            Activity activity = controller.get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                boolean wasTop = controller == topController();
                controller.pause().stop().destroy();
                mStack.remove(controller);
                if (wasTop && topController() != null) {
                    topController().restart().start().resume().visible();
                }
                changed = true;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        drawFrame();
        return changed;
    }

    /** Starts the activities the app started since, in order; whether there were any. */
    private boolean startActivities() {
        boolean started = false;
        Intent next;
        while ((next = shadowOf(mApplication).getNextStartedActivity()) != null) {
            start(next);
            started = true;
        }
        return started;
    }

    /**
     * Draws the window on top, as Android does each frame (Robolectric lays windows out but doesn't
     * draw them): what moves on while drawn, like a pager's scroll to a tab, moves on.
     */
    private void drawFrame() {
        Activity top = top();
        View decor = top == null || top.isFinishing() ? null : top.getWindow().getDecorView();
        if (decor == null || decor.getWidth() == 0 || decor.getHeight() == 0) {
            return;
        }
        if (mFrame == null || mFrame.getWidth() != decor.getWidth() || mFrame.getHeight() != decor.getHeight()) {
            mFrame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ALPHA_8);
        }
        decor.draw(new Canvas(mFrame));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start(Intent intent) {
        ComponentName component = resolve(intent);
        if (component == null || !component.getPackageName().equals(mApplication.getPackageName())) {
            mHistory.add("(not started: " + intent + ")");
            return;
        }
        Intent explicit = new Intent(intent).setComponent(component);
        ActivityController<? extends Activity> running = runningInstance(component);
        if (running != null) {
            // As Android does for singleTask: the activities above it finish, it gets the intent.
            mStack.subList(mStack.indexOf(running) + 1, mStack.size()).forEach(above -> above.get().finish());
            running.newIntent(explicit);
            mHistory.add("(new intent: " + component.getShortClassName() + ")");
            return;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(component.getClassName());
            ActivityController<? extends Activity> previous = topController();
            if (previous != null && !previous.get().isFinishing()) {
                previous.pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, explicit);
            mStack.add(controller);
            mHistory.add(activityClass.getSimpleName());
            controller.setup();
            if (previous != null && !previous.get().isFinishing() && !previous.get().isDestroyed()) {
                previous.stop();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("The manifest names a missing activity: " + component, e);
        }
    }

    /** The running instance of a singleTask activity, which an intent for it goes to. */
    private ActivityController<? extends Activity> runningInstance(ComponentName component) {
        try {
            if (mApplication.getPackageManager().getActivityInfo(component, 0).launchMode != ActivityInfo.LAUNCH_SINGLE_TASK) {
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        for (ActivityController<? extends Activity> controller : mStack) {
            if (controller.get().getComponentName().equals(component) && !controller.get().isFinishing()) {
                return controller;
            }
        }
        return null;
    }

    /** The component that handles the intent: its own, or the manifest's activity whose filter matches. */
    private ComponentName resolve(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent();
        }
        PackageManager pm = mApplication.getPackageManager();
        ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null) {
            List<ResolveInfo> all = pm.queryIntentActivities(intent, 0);
            info = all.isEmpty() ? null : all.get(0);
        }
        if (info == null) {
            return null;
        }
        ActivityInfo activityInfo = info.activityInfo;
        return new ComponentName(activityInfo.packageName, activityInfo.name);
    }

    private ActivityController<? extends Activity> topController() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
    }

    /**
     * Answers the permission dialog that the activity on top opened last, as the user would (the
     * permissions are granted or not, then the activity gets the result); false when none is open.
     */
    public boolean answerPermissions(boolean grant) {
        Activity top = top();
        ShadowActivity.PermissionsRequest request = top == null ? null : shadowOf(top).getLastRequestedPermission();
        if (request == null || request == mAnsweredRequest) {
            return false;
        }
        mAnsweredRequest = request;
        if (grant) {
            shadowOf(mApplication).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /**
     * Comes back to the activity on top from the other app's screen it started for a result (system
     * settings, a chooser), with that result; returns the intent it had started, or null when none.
     */
    public Intent returnFromOtherApp(int resultCode) {
        Activity top = top();
        ShadowActivity.IntentForResult started = top == null ? null : shadowOf(top).getNextStartedActivityForResult();
        if (started == null) {
            return null;
        }
        shadowOf(top).receiveResult(started.intent, resultCode, null);
        return started.intent;
    }

    /** The activity on top, or null when none is left. */
    public Activity top() {
        ActivityController<? extends Activity> top = topController();
        return top == null ? null : top.get();
    }

    /** The activities started so far, in order. */
    public List<String> history() {
        return mHistory;
    }

    /** The texts of the TextViews showing in the activity's window (not scrolled or paged out), in layout order. */
    public static List<String> textsOnScreen(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void savePng(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
        int height = decor.getHeight() > 0 ? decor.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
