// Stand-in for Forge's event bus: calls the @SubscribeEvent methods that take an event, in priority order.
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus {
    private record Listener(Object target, Method method) {}

    private final List<Listener> listeners = new ArrayList<>();

    public void register(Object target) {
        for (Method m : target.getClass().getMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && m.getParameterCount() == 1) {
                listeners.add(new Listener(target, m));
            }
        }
        listeners.sort(Comparator.comparing(l -> l.method().getAnnotation(SubscribeEvent.class).priority()));
    }

    /**
     * Returns the event itself, unlike Forge's post, which returns whether the event was
     * cancelled.
     */
    public <T> T post(T event) {
        for (Listener l : listeners) {
            if (!l.method().getParameterTypes()[0].isInstance(event)) continue;
            try {
                l.method().invoke(l.target(), event);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return event;
    }
}
