package g.a;

public final class c implements b {
    /**
     * Always returns the instance given to the constructor, which never changes.
     */
    public Object get() {
        return this.a;
    }

    public static <T> b<T> a(T instance) {
        d_2.a(instance, "instance cannot be null");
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
