package com.e1c.g5.i18n;

import java.lang.reflect.Proxy;
import java.text.MessageFormat;

/**
 * Stand-in for the maker's factory: implements a {@link Localizable} interface, each method giving
 * its {@link RuString} text with the arguments filled in.
 */
public final class LocalizableFactory {
    private LocalizableFactory() {
    }

    public static <T> T create(Class<T> messages) {
        Object instance = Proxy.newProxyInstance(messages.getClassLoader(), new Class<?>[] {messages},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return switch (method.getName()) {
                            case "equals" -> proxy == args[0];
                            case "hashCode" -> System.identityHashCode(proxy);
                            default -> messages.getName();
                        };
                    }
                    RuString text = method.getAnnotation(RuString.class);
                    if (text == null) {
                        throw new IllegalStateException("No @RuString on " + method);
                    }
                    return MessageFormat.format(text.value(), args == null ? new Object[0] : args);
                });
        return messages.cast(instance);
    }
}
