/*
 * Holds a single compile-time integer constant, id, on a static-only holder class.
 */
package app.ids;

public abstract class IdResource {
  public static final int id = 2131296905;
}
