/*
 * Base for per-race skill trees. A subclass passes its race id and centre icon, and the
 * constructor then calls its initNodes to fill three capped root lists; each root can hold child
 * nodes and unlock conditions. The nested registry maps lowercased race ids to one tree each and
 * falls back to the Iop tree on lookup. Nodes also carry a short timed jiggle flag.
 */
package fr.pritador.tree;

import fr.dorrato.stats.IPlayerStats;
import fr.dorrato.stats.StatsProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

public abstract class SkillTreeDefinition {

    private final String raceId;
    private final ResourceLocation centerIcon;

    protected final List<SkillNode> specialBranch = new ArrayList<>();
    protected final List<SkillNode> spiritualistBranch = new ArrayList<>();
    protected final List<SkillNode> corpBranch = new ArrayList<>();

    public SkillTreeDefinition(String raceId, ResourceLocation centerIcon) {
        this.raceId = raceId;
        this.centerIcon = centerIcon;
        // initNodes runs inside the super constructor: the branch lists already exist because
        // field initialisers run before this body, but fields declared in a subclass are not yet
        // assigned.
        initNodes();
    }

    /** Méthode abstraite pour initialiser les nœuds de l'arbre. */
    public abstract void initNodes();

    /** Ajoute une racine à la branche Spéciale (Max 3). */
    public SkillNode addSpecial(String skillId, int cost) {
        // Only the Special branch throws on a fourth root; the other two branches drop it without
        // an error.
        if (specialBranch.size() >= 3) {
            throw new IllegalStateException("Impossible d'ajouter plus de 3 racines à la branche Spéciale ! ("+skillId+")");
        }
        SkillNode node = new SkillNode(skillId, cost);
        specialBranch.add(node);
        return node;
    }

    /** Ajoute une racine à la branche Spiritualiste (ignorée au-delà de 3). */
    public SkillNode addSpiritualist(String skillId, int cost) {
        SkillNode node = new SkillNode(skillId, cost);
        // A dropped node is still returned, so chained addCondition calls succeed but change
        // nothing in the tree.
        if (spiritualistBranch.size() < 3) spiritualistBranch.add(node);
        return node;
    }

    /** Ajoute une racine à la branche Corp (ignorée au-delà de 3). */
    public SkillNode addCorp(String skillId, int cost) {
        SkillNode node = new SkillNode(skillId, cost);
        if (corpBranch.size() < 3) corpBranch.add(node);
        return node;
    }

    public List<SkillNode> getSpecialBranch() { return specialBranch; }
    public List<SkillNode> getSpiritualistBranch() { return spiritualistBranch; }
    public List<SkillNode> getCorpBranch() { return corpBranch; }
    public ResourceLocation getCenterIcon() { return centerIcon; }
    public String getRaceId() { return raceId; }

    // --- Classes Internes ---

    public static class SkillNode {
        public final String skillId;
        public final int cost;
        /**
         * All conditions must hold together, and they are checked in the order they were added.
         */
        private final List<IUnlockCondition> conditions = new ArrayList<>();
        public final List<SkillNode> children = new ArrayList<>();

        /**
         * -1 marks a node that has never jiggled.
         */
        private long jiggleStartTime = -1;

        public SkillNode(String skillId, int cost) {
            this.skillId = skillId;
            this.cost = cost;
        }

        public SkillNode addCondition(IUnlockCondition... conds) {
            for (IUnlockCondition c : conds) conditions.add(c);
            return this;
        }

        /**
         * Returns the new child so conditions can be chained onto it; the number of children is
         * not limited.
         */
        public SkillNode addBranch(String skillId, int cost) {
            SkillNode childNode = new SkillNode(skillId, cost);
            children.add(childNode);
            return childNode;
        }

        /**
         * Stops at the first unmet condition; a node with no conditions can always be unlocked.
         */
        public boolean canUnlock(EntityPlayer player) {
            for (IUnlockCondition cond : conditions) {
                if (!cond.isMet(player)) return false;
            }
            return true;
        }

        public List<IUnlockCondition> getConditions() {
            return conditions;
        }

        public void startJiggle() { this.jiggleStartTime = System.currentTimeMillis(); }
        /**
         * True for 500 ms after the latest startJiggle call, measured in wall-clock time.
         */
        public boolean isJiggling() { return jiggleStartTime != -1 && System.currentTimeMillis() - jiggleStartTime < 500; }
    }

    public interface IUnlockCondition {
        boolean isMet(EntityPlayer player);
        String getDescription();
    }

    public static class LevelCondition implements IUnlockCondition {
        private final int levelRequired;
        public LevelCondition(int level) { this.levelRequired = level; }
        @Override
        public boolean isMet(EntityPlayer player) {
            IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
            // Without the stats capability the condition counts as unmet.
            return stats != null && stats.getLevel() >= levelRequired;
        }
        @Override
        public String getDescription() { return "Niveau requis : " + levelRequired; }
    }

    public static class StatCondition implements IUnlockCondition {
        private final String statName;
        private final int valueRequired;
        public StatCondition(String name, int value) {
            this.statName = name;
            this.valueRequired = value;
        }
        @Override
        public boolean isMet(EntityPlayer player) {
            IPlayerStats stats = player.getCapability(StatsProvider.PLAYER_STATS, null);
            if (stats == null) return false;
            return stats.getStat(statName) >= valueRequired;
        }
        @Override
        public String getDescription() { return statName + " requis : " + valueRequired; }
    }

    public static class SkillTreeRegistry {
        /**
         * Keys are lowercased race ids, so lookups ignore case; registering the same id again
         * replaces the earlier tree.
         */
        private static final Map<String, SkillTreeDefinition> TREE_MAP = new HashMap<>();

        public static void registerTree(SkillTreeDefinition tree) {
            TREE_MAP.put(tree.getRaceId().toLowerCase(), tree);
            System.out.println("[SkillTree] Arbre enregistré pour la race : " + tree.getRaceId());
        }

        public static SkillTreeDefinition getTree(String raceId) {
            SkillTreeDefinition tree = TREE_MAP.get(raceId.toLowerCase());
            // Unknown ids get the Iop tree instead, or null if init() has not registered it yet.
            if (tree == null) return TREE_MAP.get("iop");
            return tree;
        }

        /**
         * Each call builds new tree instances and replaces the ones already mapped.
         */
        public static void init() {
            registerTree(new IopSkillTree());
            registerTree(new XelorSkillTree());
            registerTree(new EniripsaSkillTree());
        }
    }
}
