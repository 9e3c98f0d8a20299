/*
 * Caches the value of a wrapped provider behind double-checked locking on volatile fields. The
 * marker c stands for a value not computed yet. get() replaces it with the wrapped provider's
 * result and then drops that provider. The static a(P) wraps a provider unless it already has this
 * type, and a(Object, Object) rejects a re-entrant call that produced a different value.
 */
package g.a;

public final class a implements javax.inject.Provider {
    @Override
    public Object get() {
        Object result = this.b;
        if (result == c) {
            synchronized(this) {
                result = this.b;
                if (result == c) {
                    // If the wrapped provider re-enters get() on the same thread, the lock lets it
                    // through, and the inner call stores b first. The check below then compares
                    // against that stored value.
                    result = this.a.get();
                    a(this.b, result);
                    this.b = result;
                    // Clearing the reference is possible because b no longer equals c, so later
                    // calls return b without reading a.
                    this.a = null;
                }
            }
        }

        return result;
    }

    private a(javax.inject.Provider provider) {
        this.b = c;
        this.a = provider;
    }

    public static Object a(Object currentInstance, Object newInstance) {
        boolean isReentrant = false;
        // Any value other than c in b means a nested call on this thread already stored a result.
        if (currentInstance != c) {
            isReentrant = true;
        }

        if (isReentrant && currentInstance != newInstance) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentInstance + " & " + newInstance + ". This is likely due to a circular dependency.");
        } else {
            return newInstance;
        }
    }

    public static <P extends javax.inject.Provider<T>, T> javax.inject.Provider<T> a(P delegate) {
        dagger.internal.Preconditions.checkNotNull(delegate);
        // A provider that is already wrapped comes back as is, so wrapping it twice adds no second
        // cache.
        return delegate instanceof a ? delegate : (P) new a(delegate);
    }

    // Marks that the wrapped provider has not been called yet
    private static final Object c = new Object();
    private volatile Object b;
    private volatile javax.inject.Provider a;
}
