/*
 * Uses reflection to fill screen objects from their annotations, through two independent entry
 * points. parsePredefinedFields reads the menu, layout and keyboard annotations on the instance's
 * own class. It then climbs to the AbstractScreen ancestor and writes the results into that
 * class's private fields. parseViews gathers the declared fields of the instance's class chain,
 * caching the list per simple class name. For each @Inject field it either finds and assigns the
 * view or, in coloring mode, styles it through a customizer, then wires click listeners; any
 * failure is logged and rethrown as a RuntimeException.
 */
package com.lanvino.common.uiframework.annotations;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.View;

import com.lanvino.common.controller.ClientConfig;
import com.lanvino.common.controller.settings.ESetting;
import com.lanvino.common.uiframework.branding.AbstractCustomizer;
import com.lanvino.common.uiframework.coloring.Coloring;
import com.lanvino.common.uiframework.screens.AbstractScreen;
import com.lanvino.common.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AnnotationParser {

    private static final String TAG = AnnotationParser.class.getSimpleName();

    /** When using annotations for specific fields the fields have to be named mToolbar, mLayoutId and mMenuId. */
    private static final String LAYOUT_ID_FIELD_NAME = "mLayoutId";
    private static final String MENU_ID_FIELD_NAME = "mMenuId";
    private static final String STAY_UNDER_FIELD_NAME = "mStayUnderKeyboard";

    /**
     * Matched by identity in isParsable, not as a supertype, because the target fields are read
     * with getDeclaredField on this exact class.
     */
    private static final Class[] PARSABLE_CLASSES = { AbstractScreen.class };
    /** Caches the declared fields of each parsed class, keyed by simple class name. */
    private static Map<String, List<Field>> fieldCache = new HashMap<>();

    private AnnotationParser() {}

    /** This method will parse class and method annotations from a certain class & set the specific data on it. */
    public static void parsePredefinedFields(@NonNull Context context, Object instance) {
        try {
            Class<?> currentClass = instance.getClass();
            // These defaults (-1, -1, false) are written into the fields when the matching
            // annotation is absent.
            int menuId = -1;
            int layoutId = -1;
            boolean stayUnderKeyboard = false;

            // Check class for needed annotations
            if(currentClass != null) {
                if(currentClass.isAnnotationPresent(Menu.class)) {
                    Menu menu = currentClass.getAnnotation(Menu.class);
                    menuId = menu.value();
                    // A value of -1 means the menu is given by name; it is resolved in the app
                    // package, and getIdentifier yields 0 if no menu resource has that name.
                    if(menuId == -1) {
                        menuId = context.getResources().getIdentifier(menu.name(), "menu", context.getPackageName());
                    }
                }

                if(currentClass.isAnnotationPresent(Layout.class)) {
                    Layout layout = currentClass.getAnnotation(Layout.class);
                    layoutId = layout.value();
                    // Same name fallback as for the menu, looked up among layout resources.
                    if(layoutId == -1) {
                        layoutId = context.getResources().getIdentifier(layout.name(), "layout", context.getPackageName());
                    }
                }

                if(currentClass.isAnnotationPresent(StayUnderKeyboard.class)) {
                    stayUnderKeyboard = true;
                }
            }

            // Parse up the hierarchy of the class if currentClass is not something we can use.
            while(currentClass != null && !isParsable(currentClass)) {
                currentClass = currentClass.getSuperclass();
            }

            // Found a correct class, set the fields using reflection.
            assignIntToField(instance, currentClass, menuId, MENU_ID_FIELD_NAME);
            assignIntToField(instance, currentClass, layoutId, LAYOUT_ID_FIELD_NAME);
            assignBoolToField(instance, currentClass, stayUnderKeyboard, STAY_UNDER_FIELD_NAME);
        } catch(Exception e) {
            Log.e(TAG, "Parsing data annotations went wrong, issue: ", e);
            throw new RuntimeException(e);
        }
    }

    /** This method will parse through annotations of the class & assign specific views to it. */
    public static SparseArray<View> parseViews(@NonNull Object instance, View holder, boolean coloringMode) {
        try {
            String instanceName = instance.getClass().getSimpleName();
            // Keyed by simple name, so instances of the same class reuse one reflection walk
            // across calls.
            List<Field> fields = fieldCache.get(instanceName);

            if(fields == null) { // Cache miss
                if(ClientConfig.get().isDebugMode()) {
                    Log.d(TAG, "Field cache miss!");
                }
                fields = new ArrayList<>();
                Class<?> currentClass = instance.getClass();
                // Stops before Object so its fields are never scanned; the list holds subclass
                // fields first, then each superclass in turn.
                while(currentClass != null && currentClass != Object.class) {
                    fields.addAll(Arrays.asList(currentClass.getDeclaredFields()));
                    currentClass = currentClass.getSuperclass();
                }
                fieldCache.put(instanceName, fields);
            } else if(ClientConfig.get().isDebugMode()) { // Cache hit!
                Log.d(TAG, "Field cache hit!");
            }

            SparseArray<View> injectedViews = new SparseArray<>();
            View view;

            for(Field field : fields) {
                if(field.isAnnotationPresent(Inject.class)) {
                    view = injectAndRecolor(instance, holder, coloringMode, field);

                    if(view != null) {
                        // Views are keyed by their own id, so two fields bound to the same id
                        // leave only the last one in the result.
                        injectedViews.put(view.getId(), view);
                    }
                    // The listener is the instance itself and is attached only if it implements
                    // the interface; a null view here, such as a missing mToolbar, makes
                    // addClickListener throw.
                    if(field.isAnnotationPresent(Clickable.class)) {
                        if(instance instanceof View.OnClickListener) {
                            addClickListener(view, (View.OnClickListener)instance);
                        }
                    }
                    if(field.isAnnotationPresent(LongClickable.class)) {
                        if(instance instanceof View.OnLongClickListener) {
                            addLongClickListener(view, (View.OnLongClickListener)instance);
                        }
                    }
                }
            }

            return injectedViews;

        } catch(Exception e) {
            Log.e(TAG, "Parsing annotations went wrong, issue: ", e);
            throw new RuntimeException(e);
        }
    }

    /** This method will check if the class given is parsable or not. */
    private static boolean isParsable(Class<?> clazz) {
        boolean isParsable = false;
        for(Class<?> parsableClass : PARSABLE_CLASSES) {
            if(parsableClass == clazz) {
                isParsable = true;
                break;
            }
        }
        return isParsable;
    }

    /** This method will assign an integer to a field specified. */
    private static boolean assignIntToField(Object instance, Class<?> currentClass, int value, String fieldName) throws IllegalAccessException {
        boolean valueSet = true;
        // Null means the hierarchy walk found no parsable ancestor; the message lists the allowed
        // classes, for example "[ AbstractScreen ]".
        if(currentClass == null) {
            String className = "[";
            for(Class<?> parsedClass : PARSABLE_CLASSES) {
                className = className.concat(" " + parsedClass.getSimpleName());
            }
            className = className.concat(" ]");
            Log.e(TAG, "You can only use #PARSABLE_CLASSES with this assignment.");
            throw new RuntimeException(String.format("Did you try to parse data in a class that's not a subclass of these %s?", className.trim()));
        } else {
            try {
                // getDeclaredField sees only fields declared directly in currentClass, which is
                // why the caller passes the exact parsable class.
                Field idField = currentClass.getDeclaredField(fieldName);
                idField.setAccessible(true);
                idField.setInt(instance, value);
            } catch(NoSuchFieldException e) {
                valueSet = false;
            }
        }
        return valueSet;
    }

    /** This method will assign a boolean to a field specified. */
    private static boolean assignBoolToField(Object instance, Class<?> currentClass, boolean value, String fieldName) throws IllegalAccessException {
        boolean valueSet = true;
        // Same null handling as assignIntToField, including the thrown message.
        if(currentClass == null) {
            String className = "[";
            for(Class<?> parsedClass : PARSABLE_CLASSES) {
                className = className.concat(" " + parsedClass.getSimpleName());
            }
            className = className.concat(" ]");
            Log.e(TAG, "You can only use #PARSABLE_CLASSES with this assignment.");
            throw new RuntimeException(String.format("Did you try to parse data in a class that's not a subclass of these %s?", className.trim()));
        } else {
            try {
                Field field = currentClass.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.setBoolean(instance, value);
            } catch(NoSuchFieldException e) {
                valueSet = false;
            }
        }
        return valueSet;
    }

    private static void addClickListener(View view, View.OnClickListener listener) {
        if(view != null && listener != null) {
            view.setOnClickListener(listener);
        } else {
            throw new RuntimeException("Cannot set click listener " + listener + " to " + view);
        }

    }

    private static void addLongClickListener(View view, View.OnLongClickListener listener) {
        if(view != null && listener != null) {
            view.setOnLongClickListener(listener);
        } else {
            throw new RuntimeException("Cannot set long click listener " + listener + " to " + view);
        }

    }

    private static View injectAndRecolor(Object instance, View holder, boolean coloringMode, Field field) throws IllegalAccessException {
        Inject annotation = field.getAnnotation(Inject.class);
        View view = null;
        // Integer.MAX_VALUE serves as the unset marker for the id.
        int id = annotation.id();
        boolean usesCol = annotation.col();
        String resId = annotation.name();
        // Precedence: an explicit id wins; otherwise a non-blank name is resolved in the holder's
        // package; otherwise value() is used and coloring is turned off, so only id- or name-based
        // injections are ever recolored.
        if(!resId.trim().isEmpty()) {
            if(id == Integer.MAX_VALUE) { // If name was used, we need the id of it
                id = holder.getContext().getResources().getIdentifier(resId, "id", holder.getContext().getPackageName());
            }
        } else if(id == Integer.MAX_VALUE) { // If the value was used
            id = annotation.value();
            usesCol = false;
        }
        ESetting back = annotation.back();
        ESetting fore = annotation.fore();
        int shade = annotation.tag();
        boolean inverse = annotation.inv();
        boolean fade = annotation.fade();
        boolean thin = annotation.thin();

        // If value() also returned the marker, no lookup happens and null is returned without
        // error.
        if(id != Integer.MAX_VALUE) {
            view = holder.findViewById(id);
            if(view != null) {
                // The modes are exclusive: injection assigns the field but never colors, while
                // coloring mode styles the view and leaves the field untouched.
                if(!coloringMode) {
                    field.setAccessible(true);
                    field.set(instance, view);
                } else if(usesCol) {
                    // The customizer is picked by the field's declared type and gets every setting
                    // and the target before applyChanges.
                    AbstractCustomizer customizer = Coloring.get().getCustomizer(field.getType());
                    customizer.setBackgroundColor(back);
                    customizer.setForegroundColor(fore, inverse);
                    customizer.setTag(shade);
                    customizer.setShouldFade(fade);
                    customizer.setThinFont(thin);
                    customizer.setTarget(view);
                    customizer.applyChanges();
                }
            } else {
                Log.w(TAG, "Could not find view for " + field.getName());
                // Fields whose name contains mToolbar may be missing from the layout; they only
                // log a warning and yield null.
                if(!field.getName().contains("mToolbar")) {
                    throw new RuntimeException("Could not find view in " + instance + " injected into field " + field.getName());
                }
            }
        }
        return view;
    }

}
