/*
 * Singleton visibility that displays as protected and normalizes to Visibilities.Protected;
 * compareLevel is inherited from Visibility unchanged.
 */
package app.visibility;

import descriptors.Visibilities;
import descriptors.Visibility;

public final class ProtectedStaticVisibility extends Visibility {
    /**
     * The private constructor makes this the only instance.
     */
    public static final ProtectedStaticVisibility INSTANCE = new ProtectedStaticVisibility();

    private ProtectedStaticVisibility() {
        super("protected_static", true);
    }

    @Override
    public String getDisplayName() {
        return "protected/*protected static*/";
    }

    @Override
    public Visibility normalize() {
        return Visibilities.Protected.INSTANCE;
    }
}
