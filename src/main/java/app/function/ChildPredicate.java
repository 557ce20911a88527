package app.function;

/**
 * Tests a list child view; apply returns a Boolean.
 */
public interface ChildPredicate {
    Object apply(Object child);
}
