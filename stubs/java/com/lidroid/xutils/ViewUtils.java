package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.util.function.IntFunction;

/**
 * Stand-in for xUtils 2's ViewUtils (not served by any registry): sets each field marked with
 * {@link ViewInject} (in the class and its superclasses, up to the android and java classes) to
 * findViewById(value) of the activity or of the view.
 */
public class ViewUtils {

    public static void inject(Activity activity) {
        inject(activity, activity::findViewById);
    }

    public static void inject(Object target, View view) {
        inject(target, view::findViewById);
    }

    private static void inject(Object target, IntFunction<View> finder) {
        for (Class<?> c = target.getClass(); c != null && !isPlatformClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(target, finder.apply(inject.value()));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    private static boolean isPlatformClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("java.");
    }
}
