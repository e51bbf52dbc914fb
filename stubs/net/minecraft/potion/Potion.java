// Stand-in for Minecraft's Potion: an effect type with its colour, harm flag and attribute modifiers.
package net.minecraft.potion;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.ai.attributes.AbstractAttributeMap;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistryEntry;

/**
 * The liquid colour passed to the constructor is dropped here, while the game keeps it as the
 * effect's colour.
 */
public class Potion extends IForgeRegistryEntry.Impl<Potion> {
    private final boolean isBadEffect;
    private String name = "";
    private final Map<IAttribute, AttributeModifier> attributeModifiers = new LinkedHashMap<>();

    protected Potion(boolean isBadEffect, int liquidColor) {
        this.isBadEffect = isBadEffect;
    }

    /** The id a potion is saved under: its place in the potion registry, from 1. */
    public static int func_188409_a(Potion potion) {
        int id = 1;
        for (Potion p : ForgeRegistries.POTIONS.getValues()) {
            if (p == potion) return id;
            ++id;
        }
        // Ids here are places in the registry's iteration order, so they equal the game's numeric
        // ids only when the registry lists effects in id order; an unregistered potion gives 0.
        return 0;
    }

    public static Potion func_188412_a(int id) {
        int i = 1;
        for (Potion p : ForgeRegistries.POTIONS.getValues()) if (i++ == id) return p;
        return null;
    }

    public static Potion func_180142_b(String name) {
        return ForgeRegistries.POTIONS.getValue(new ResourceLocation(name));
    }

    public Potion func_76390_b(String name) {
        this.name = name;
        return this;
    }

    public String func_76393_a() {
        return name;
    }

    public boolean func_76398_f() {
        return isBadEffect;
    }

    public boolean func_76400_d() {
        return false;
    }

    public boolean func_76397_a(int duration, int amplifier) {
        return false;
    }

    /**
     * This body is empty here; in the game, the base class itself carries out regeneration,
     * poison, wither and the other vanilla effects, which this stub moves into PotionVanilla.
     */
    public void func_76394_a(EntityLivingBase entity, int amplifier) {
    }

    public Potion func_111184_a(IAttribute attribute, String uuid, double amount, int operation) {
        attributeModifiers.put(attribute, new AttributeModifier(java.util.UUID.fromString(uuid), func_76393_a(), amount, operation));
        return this;
    }

    public void func_111187_a(EntityLivingBase entity, AbstractAttributeMap map, int amplifier) {
        for (Map.Entry<IAttribute, AttributeModifier> e : attributeModifiers.entrySet()) {
            IAttributeInstance inst = map.func_111151_a(e.getKey());
            if (inst != null) inst.func_111124_b(e.getValue());
        }
    }

    public void func_111185_a(EntityLivingBase entity, AbstractAttributeMap map, int amplifier) {
        for (Map.Entry<IAttribute, AttributeModifier> e : attributeModifiers.entrySet()) {
            IAttributeInstance inst = map.func_111151_a(e.getKey());
            if (inst != null) {
                AttributeModifier m = e.getValue();
                inst.func_111124_b(m);
                inst.func_111121_a(new AttributeModifier(m.func_111167_a(), func_76393_a() + " " + amplifier, m.func_111164_d() * (amplifier + 1), m.func_111169_c()));
            }
        }
    }
}
