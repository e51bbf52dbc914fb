package fr.pritador.tree;

import net.minecraft.util.ResourceLocation;

public class XelorSkillTree extends SkillTreeDefinition {

    public XelorSkillTree() {
        super("xelor", new ResourceLocation("dorrato", "textures/gui/race_icons/xelor.png"));
    }

    @Override
    public void initNodes() {
        // --- Branche Spéciale ---
        // Racine principale : Phase
        SkillNode phase = addSpecial("dorrato:phase", 0); // Pas de coût

        // Branche Sous-Phase 1 : Rafale
        SkillNode rafale = phase.addBranch("dorrato:rafale", 25);
        // Child branches have no three-entry limit, unlike the root lists.
        rafale.addCondition(new LevelCondition(10));

        // --- Branche Corp ---
        // Ruée d'Anthropie
        addCorp("dorrato:ruee_anthropie", 0).addCondition(
                new StatCondition("AGILITY", 20),
                new LevelCondition(20)
        );

        // --- Suite Branche Spéciale ---
        // Branche Sous-Phase 2 : Cadran Temporel
        SkillNode cadranTemporel = phase.addBranch("dorrato:cadran_temporel", 25);
        cadranTemporel.addCondition(new LevelCondition(30));

        // --- Branche Spiritualiste ---
        addSpiritualist("dorrato:entrave", 25).addCondition(new LevelCondition(40));
    }
}
