package fr.pritador;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every skill by its id, in registration order.
 */
public class SkillRegistry {

    private static final Map<String, Skill> SKILLS = new LinkedHashMap<>();

    public static void register(Skill skill) {
        // A repeated id replaces the earlier skill but keeps its place in the order.
        SKILLS.put(skill.getId(), skill);
    }

    /** Null for an unknown id. */
    public static Skill getSkill(String id) {
        return id == null ? null : SKILLS.get(id);
    }
}
