/*
 * Factory that returns the one non-null instance given to a(T). The constructor is private, so
 * a(T), which rejects null, is the only way to build one from outside.
 */
package g.a;

public final class c implements dagger.internal.Factory {
    public Object get() {
        return this.a;
    }

    public static <T> dagger.internal.Factory<T> a(T instance) {
        dagger.internal.Preconditions.checkNotNull(instance, "instance cannot be null");
        return new c(instance);
    }

    private c(Object instance) {
        this.a = instance;
    }

    static {
        new c(null);
    }

    private final Object a;
}
