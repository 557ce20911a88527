/*
 * Holds three fixed integer resource identifiers as public static constants.
 */
package R;

public abstract class ResourceIds {
    public static final int RESOURCE_ID_A = 2131296515;
    public static final int RESOURCE_ID_B = 2131296874;
    public static final int RESOURCE_ID_C = 2131296997;
}
