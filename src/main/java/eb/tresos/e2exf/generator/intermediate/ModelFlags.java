package eb.tresos.e2exf.generator.intermediate;

import eb.tresos.e2exf.generator.input.RootCache;
import eb.tresos.xfrm.api.generator.FlagSet;

/**
 * Flags of the model that the configuration switches on.
 */
public enum ModelFlags {

    /** XfrmGeneral/XfrmVersionInfoApi is enabled. */
    VERSION_INFO_API_ENABLED;

    public static FlagSet<ModelFlags> from(final RootCache input) {
        final FlagSet<ModelFlags> flags = new FlagSet<>(ModelFlags.class);
        if (input.getRoot().getBoolean("XfrmGeneral/XfrmVersionInfoApi")) {
            flags.add(VERSION_INFO_API_ENABLED);
        }
        return flags;
    }
}
