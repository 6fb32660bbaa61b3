// Stand-in for Forge's IEventBus: listeners by event class, and classes whose static
// @SubscribeEvent methods listen for their parameter's event.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

    void register(Object target);

    void post(Event event);

    static IEventBus create() {
        return new IEventBus() {
            private final List<Consumer<Event>> listeners = new ArrayList<>();

            @Override
            public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
                listeners.add(event -> {
                    if (eventType.isInstance(event)) {
                        listener.accept(eventType.cast(event));
                    }
                });
            }

            @Override
            @SuppressWarnings("unchecked")
            public void register(Object target) {
                // Only a Class works as target; an instance fails this cast, where Forge would
                // register its non-static @SubscribeEvent methods.
                for (Method method : ((Class<?>) target).getMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                        addListener((Class<Event>) method.getParameterTypes()[0], event -> {
                            try {
                                method.invoke(null, event);
                            } catch (IllegalAccessException | InvocationTargetException e) {
                                throw new IllegalStateException("Listener " + method + " failed", e);
                            }
                        });
                    }
                }
            }

            @Override
            public void post(Event event) {
                // Listeners run in the order added; Forge's post also orders them by priority and
                // returns whether the event was cancelled.
                new ArrayList<>(listeners).forEach(listener -> listener.accept(event));
            }
        };
    }
}
