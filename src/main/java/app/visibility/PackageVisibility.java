package app.visibility;

import descriptors.Visibilities;
import descriptors.Visibility;

import tc.Intrinsics;

/**
 * Note, that the "modifier" is not actually present in the code, it is synthetic
 *
 * Typical example: no modifiers at all
 */
public final class PackageVisibility extends Visibility {
    public static final PackageVisibility INSTANCE = new PackageVisibility();

    private PackageVisibility() {
        super("package", false);
    }

    @Override
    public Integer compareLevel(Visibility visibility) {
        Intrinsics.checkNotNullParameter(visibility, "visibility");
        // 0 for this same instance, 1 when the other is private, -1 otherwise, so every
        // non-private visibility ranks above package.
        return this == visibility ? 0 : (Visibilities.INSTANCE.isPrivate(visibility) ? 1 : -1);
    }

    @Override
    public String getDisplayName() {
        return "public/*package*/";
    }

    @Override
    public Visibility normalize() {
        // Normalizes to protected rather than keeping a separate package level.
        return Visibilities.Protected.INSTANCE;
    }
}
