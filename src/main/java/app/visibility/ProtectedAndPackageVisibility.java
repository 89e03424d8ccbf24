/*
 * Singleton visibility that is equal to itself, incomparable with internal, above private
 * visibilities and below every other visibility.
 */
package app.visibility;

import descriptors.Visibilities;
import descriptors.Visibility;

import tc.Intrinsics;

public final class ProtectedAndPackageVisibility extends Visibility {
    public static final ProtectedAndPackageVisibility INSTANCE = new ProtectedAndPackageVisibility();

    private ProtectedAndPackageVisibility() {
        super("protected_and_package", true);
    }

    /**
     * Example: against a private visibility the result is 1, against Visibilities.Protected it is
     * -1, and against Internal it is null.
     */
    @Override
    public Integer compareLevel(Visibility visibility) {
        Intrinsics.checkNotNullParameter(visibility, "visibility");
        // null: not comparable with the internal visibility
        return Intrinsics.areEqual(this, visibility) ? Integer.valueOf(0) : (visibility == Visibilities.Internal.INSTANCE ? null : (Visibilities.INSTANCE.isPrivate(visibility) ? 1 : -1));
    }

    @Override
    public String getDisplayName() {
        return "protected/*protected and package*/";
    }

    @Override
    public Visibility normalize() {
        // Normalizes to the shared protected visibility, as ProtectedStaticVisibility also does.
        return Visibilities.Protected.INSTANCE;
    }
}
