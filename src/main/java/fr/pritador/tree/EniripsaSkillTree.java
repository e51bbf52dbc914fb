/*
 * Declares the Eniripsa tree with its race id and icon, and six skill nodes spread over the three
 * branches, with point costs and level or agility gates.
 */
package fr.pritador.tree;

import net.minecraft.util.ResourceLocation;

public class EniripsaSkillTree extends SkillTreeDefinition {

    public EniripsaSkillTree() {
        super("eniripsa", new ResourceLocation("dorrato", "textures/gui/race_icons/eniripsa.png"));
    }

    @Override
    public void initNodes() {
        // Spiritualistes + Carbonabra
        addSpiritualist("dorrato:carbonabra", 0);

        // Branche Spéciale
        addSpecial("dorrato:mot_blessant", 10);
        addSpecial("dorrato:mot_tonifiant", 10).addCondition(new LevelCondition(15));

        // Branche Corp
        addCorp("dorrato:aile_eniripsa", 15).addCondition(new LevelCondition(20));

        // Spiritualistes
        addSpiritualist("dorrato:marque", 15).addCondition(new LevelCondition(30));
        // This third Spiritualist root fills that branch's cap of 3, so a fourth addSpiritualist
        // call would be left out of the branch.
        addSpiritualist("dorrato:invocation_lapino", 25).addCondition(new LevelCondition(40));

        // Branche Corp
        // Two conditions in one call must all be met to unlock.
        addCorp("dorrato:envole", 30).addCondition(
                new LevelCondition(50),
                new StatCondition("AGILITY", 20)
        );
    }
}
