/*
 * Lets a cache answer whether it handles a given class.
 */
package app.cache;

public interface ClassFilter {
    boolean supports(Class type);
}
