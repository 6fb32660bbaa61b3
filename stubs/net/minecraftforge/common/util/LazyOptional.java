// Stand-in for Forge's LazyOptional: a handler made on first use, until it is invalidated.
package net.minecraftforge.common.util;

import java.util.Optional;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

    private final NonNullSupplier<T> supplier;
    private T resolved;
    private boolean valid = true;

    private LazyOptional(NonNullSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return new LazyOptional<>(supplier);
    }

    public static <T> LazyOptional<T> empty() {
        return EMPTY.cast();
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    public boolean isPresent() {
        return valid && supplier != null;
    }

    public Optional<T> resolve() {
        if (!isPresent()) {
            return Optional.empty();
        }
        if (resolved == null) {
            // A null from the supplier fails in Optional.of with NullPointerException here; Forge
            // throws IllegalStateException.
            resolved = supplier.get();
        }
        return Optional.of(resolved);
    }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        resolve().ifPresent(consumer::accept);
    }

    public void invalidate() {
        valid = false;
    }
}
