package androidx;

import java.util.Objects;

/** Equality and null checks. */
public final class fc2 {
    public static boolean a(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** Throws when value, the result of expression, is null. */
    public static void b(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    /** Throws for the parameter named, which is null. */
    public static void f(String parameter) {
        throw new NullPointerException("Parameter specified as non-null is null: " + parameter);
    }
}
