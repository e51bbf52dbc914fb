// Stand-in for Minecraft's AbstractAttributeMap: the attributes an entity has, by name.
package net.minecraft.entity.ai.attributes;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class AbstractAttributeMap {
    private final Map<String, IAttributeInstance> byName = new LinkedHashMap<>();

    public IAttributeInstance func_111151_a(IAttribute attribute) {
        return func_111152_a(attribute.func_111108_a());
    }

    public IAttributeInstance func_111152_a(String name) {
        // Names match case-sensitively here; Minecraft's map looks names up ignoring case.
        return byName.get(name);
    }

    public IAttributeInstance func_111150_b(IAttribute attribute) {
        if (byName.containsKey(attribute.func_111108_a())) {
            throw new IllegalArgumentException("Attribute is already registered!");
        }
        IAttributeInstance instance = new ModifiableAttributeInstance(attribute);
        byName.put(attribute.func_111108_a(), instance);
        return instance;
    }

    public Collection<IAttributeInstance> func_111146_a() {
        return byName.values();
    }
}
