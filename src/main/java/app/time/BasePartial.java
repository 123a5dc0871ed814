/*
 * Adds only a protected constructor and a serial id to AbstractPartial, as a base for partial
 * types.
 */
package app.time;

public abstract class BasePartial extends AbstractPartial {
    private static final long serialVersionUID = 276453175381783L;

    protected BasePartial() {
    }
}
