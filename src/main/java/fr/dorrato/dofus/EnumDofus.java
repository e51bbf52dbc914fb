/*
 * Lists the twelve Dofus kinds. Each has a metadata value from 0 to 11, a serialized name used by
 * BlockDofus, DofusRegistry and ItemBlockDofus, and a resource name. Both lookups scan the values
 * in order and never return null: an unknown meta, an unknown name or a null name all yield
 * IVOIRE.
 */
package fr.dorrato.dofus;

import net.minecraft.util.IStringSerializable;

public enum EnumDofus implements IStringSerializable {
    IVOIRE(0, "ivoire", "dofus_ivoire"),
    EBENE(1, "ebene", "dofus_ebene"),
    TURQUOISE(2, "turquoise", "dofus_turquoise"),
    EMERAUDE(3, "emeraude", "dofus_emeraude"),
    OCRE(4, "ocre", "dofus_ocre"),
    POURPRE(5, "pourpre", "dofus_pourpre"),
    ADAMAI(6, "adamai", "dofus_adamai"),
    EIFRIM(7, "eifrim", "dofus_eifrim"),
    GROUGAL(8, "grougal", "dofus_grougal"),
    PHAERIS(9, "phaeris", "dofus_phaeris"),
    SHINO(10, "shino", "dofus_shino"),
    BAL(11, "bal", "dofus_bal");

    private final int meta;
    private final String name;
    private final String resourceName;

    EnumDofus(int meta, String name, String resourceName) {
        this.meta = meta; this.name = name; this.resourceName = resourceName;
    }

    public int getMeta() { return meta; }
    @Override public String func_176610_l() { return name; }
    public String getResourceName() { return resourceName; }

    public static EnumDofus byMetadata(int meta) {
        for (EnumDofus d : values()) if (d.meta == meta) return d;
        // For example, both byMetadata(-1) and byMetadata(12) give IVOIRE, which matches
        // BlockDofus's default state.
        return IVOIRE;
    }

    public static EnumDofus byName(String name) {
        if (name == null) return IVOIRE;
        for (EnumDofus d : values()) if (d.name.equals(name)) return d;
        return IVOIRE;
    }
}
