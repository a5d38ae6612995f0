package com.rendator.sdk.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.RequiresPermission;
import android.view.SurfaceView;

import com.rendator.sdk.Log;
import com.rendator.sdk.SipVideo;
import com.rendator.sdk.android.ui.RenderSurface;
import com.rendator.sdk.handler.HandlerRegistration;
import com.rendator.sdk.handler.SipVideoHandler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Android video module. Each added handler is wrapped in a dynamic proxy, so device-list events
 * reach handlers only while the app holds CAMERA.
 */
public class SipVideoAndroid extends SipVideo {
    private static final String LOG_TAG = "SipVideoAndroid";

    /**
     * The object mapping each {@link SipVideoHandler} added to this module
     * to the proxy which wraps each onEvent() function to prevent the event
     * from being delivered if the app lacks appropriate permissions.
     */
    private final ConcurrentHashMap<SipVideoHandler /* Actual Handler */, SipVideoHandler /* Proxy Handler */> handlerProxies = new ConcurrentHashMap<>();

    static {
        // Runs when SipPhoneAndroid loads this class by name, so SipVideo.get() creates this
        // subclass.
        SipVideo.setImplClass(SipVideoAndroid.class);
    }

    public static SipVideoAndroid get(SipPhoneAndroid phone) {
        return (SipVideoAndroid) SipVideo.get(phone);
    }

    private native int registerRenderTarget0(int phoneHandle, SurfaceView targetObject);

    private native boolean unregisterRenderTarget0(int phoneHandle, int target);

    private native Object getRenderTarget0(int phoneHandle, int target);

    private SipVideoAndroid() {
        // Empty
    }

    @Override
    protected SipPhoneAndroid getPhone() {
        return (SipPhoneAndroid) super.getPhone();
    }

    @Override
    @RequiresPermission(android.Manifest.permission.CAMERA)
    public void queryDeviceList() {
        super.queryDeviceList();
    }

    @Override
    @RequiresPermission(android.Manifest.permission.CAMERA)
    public void startCapture() {
        super.startCapture();
    }

    public Context getContext() {
        return getPhone().getContext();
    }

    public int registerRenderTarget(SurfaceView targetObject) {
        // The identity hash keeps log lines for different surfaces of the same class apart.
        String logName = targetObject.getClass().getSimpleName() + "-" + System.identityHashCode(targetObject);
        Log.d(LOG_TAG, "Registering render surface with native SDK " + logName);
        int handle = registerRenderTarget0(getPhone().handle(), targetObject);
        Log.d(LOG_TAG, "Registered render surface " + logName + " as handle " + handle);
        return handle;
    }

    public boolean unregisterRenderTarget(int target) {
        // Runs the base class hook before the native unregister call.
        beforeUnregisterRenderTarget(target);

        Log.d(LOG_TAG, "Unregistering render surface from native SDK " + target);
        return unregisterRenderTarget0(getPhone().handle(), target);
    }

    public SurfaceView getRenderTarget(int target) {
        Object o = getRenderTarget0(getPhone().handle(), target);
        // A null native result returns null; any other object is cast, and a non-SurfaceView
        // throws ClassCastException.
        return o != null ? (SurfaceView) o : null;
    }

    public RenderSurface createRenderSurface() {
        return new RenderSurface(this);
    }

    /**
     * Override the default implementation of {@link SipVideo#addHandler(SipVideoHandler)}
     * to wrap the handler in a proxy, which will prevent onEvent() methods from being exposed
     * externally if the app doesn't hold appropriate permissions.
     *
     * @param actual the actual handler implementation to be invoked if it should
     *               receive an event it provided an implementation for.
     */
    @Override
    public HandlerRegistration addHandler(SipVideoHandler actual) {
        SipVideoHandler proxy = (SipVideoHandler)Proxy.newProxyInstance(
            SipVideoHandler.class.getClassLoader(),
            new Class[] {
                SipVideoHandler.class
            },
            new SipVideoHandlerProxy(actual)
        );
        // Adding the same handler again replaces its map entry, so the earlier proxy stays
        // registered with the base class and can no longer be removed through this map.
        this.handlerProxies.put(actual, proxy);
        return super.addHandler(proxy);
    }

    @Override
    public void removeHandler(SipVideoHandler actual) {
        // Callers normally pass the original handler. The branch below also accepts a proxy.
        SipVideoHandler proxy = this.handlerProxies.get(actual);

        if(proxy != null) {
            this.handlerProxies.remove(actual);
            super.removeHandler(proxy);
        }

        else if(this.handlerProxies.containsValue(actual)) {
            // Gather up the keys mapped to this value, then remove them
            HashSet<SipVideoHandler> hunts = new HashSet<SipVideoHandler>();
            for(Map.Entry<SipVideoHandler, SipVideoHandler> entry : this.handlerProxies.entrySet()) {
                if(actual.equals(entry.getValue())) {
                    hunts.add(entry.getKey());
                }
            }
            for(SipVideoHandler hunt : hunts) {
                this.handlerProxies.remove(hunt);
                // This removes the map key, which is the original handler, not the registered
                // proxy. The base class therefore still holds the proxy after this branch runs.
                super.removeHandler(hunt);
            }
        }
    }

    /**
     * Proxies the {@link SipVideoHandler} wrapped by this proxy, intercepting onEvent()
     * events for which the app doesn't hold the appropriate permissions.
     */
    private class SipVideoHandlerProxy implements InvocationHandler {

        private SipVideoHandler handler;

        private SipVideoHandlerProxy(SipVideoHandler handler) {
            this.handler = handler;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object result;

            try {
                // Matched by method name only. The proxy delivers the event to its own wrapped
                // handler only when the app holds CAMERA, and otherwise returns null.
                if(method.getName().equals("onVideoDeviceListUpdatedEvent")) {
                    if(SipVideoAndroid.this.getContext().checkPermission(android.Manifest.permission.CAMERA, android.os.Process.myPid(), android.os.Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                        result = method.invoke(this.handler, args);
                    } else {
                        // Suppress the event
                        result = null;
                    }
                } else {
                    result = method.invoke(this.handler, args);
                }
            } catch(InvocationTargetException e) {
                // Unwraps reflection so callers see the handler's own exception.
                throw e.getTargetException();
            }

            return result;
        }

    }

}
