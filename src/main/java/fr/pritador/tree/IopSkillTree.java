/*
 * Declares the Iop tree with one Corp node; getTree also falls back to this tree for unregistered
 * race ids.
 */
package fr.pritador.tree;

import net.minecraft.util.ResourceLocation;

public class IopSkillTree extends SkillTreeDefinition {

    public IopSkillTree() {
        super("iop", new ResourceLocation("dorrato", "textures/gui/race_icons/iop.png"));
    }

    @Override
    public void initNodes() {
        // Branche Corp
        addCorp("dorrato:choc_sismique", 20).addCondition(new LevelCondition(20));
    }
}
