// Stand-in for Forge's EventBus: finds @SubscribeEvent methods by reflection and calls them by priority.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {

    private static final class Listener {
        final Object owner;
        final Object target;
        final Method method;
        final Class<?> eventType;
        final Type genericType;
        final SubscribeEvent info;

        Listener(Object owner, Object target, Method method, Class<?> eventType, Type genericType, SubscribeEvent info) {
            this.owner = owner;
            this.target = target;
            this.method = method;
            this.eventType = eventType;
            this.genericType = genericType;
            this.info = info;
        }
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /** A Class registers its static handlers (and is initialised); any other object its instance handlers. */
    public void register(Object target) {
        boolean statics = target instanceof Class;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        if (statics) {
            try {
                Class.forName(type.getName(), true, type.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        for (Listener l : listeners) {
            if (l.owner == target) return;
        }
        List<Listener> added = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                SubscribeEvent info = m.getAnnotation(SubscribeEvent.class);
                // Forge throws IllegalArgumentException for a @SubscribeEvent method whose
                // parameter count is not one, and scans only public methods; this stub skips such
                // methods silently and also takes non-public ones.
                if (info == null || Modifier.isStatic(m.getModifiers()) != statics || m.getParameterCount() != 1) continue;
                String key = m.getName() + m.getParameterTypes()[0].getName();
                if (seen.contains(key)) continue;
                seen.add(key);
                m.setAccessible(true);
                Type param = m.getGenericParameterTypes()[0];
                Type generic = param instanceof ParameterizedType ? ((ParameterizedType) param).getActualTypeArguments()[0] : null;
                if (generic instanceof ParameterizedType) generic = ((ParameterizedType) generic).getRawType();
                if (generic != null && !(generic instanceof Class)) generic = null;
                added.add(new Listener(target, statics ? null : target, m, m.getParameterTypes()[0], generic, info));
            }
        }
        listeners.addAll(added);
        List<Listener> sorted = new ArrayList<>(listeners);
        sorted.sort(Comparator.comparingInt(l -> l.info.priority().ordinal()));
        listeners.clear();
        listeners.addAll(sorted);
    }

    public void unregister(Object target) {
        listeners.removeIf(l -> l.owner == target);
    }

    /** Returns true when the event was cancelled. */
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (!l.eventType.isInstance(event)) continue;
            if (l.genericType != null && (!(event instanceof GenericEvent) || ((GenericEvent<?>) event).getGenericType() != l.genericType)) continue;
            if (event.isCanceled() && !l.info.receiveCanceled()) continue;
            try {
                l.method.invoke(l.target, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }
}
