// Stand-in for the Molang parser GeckoLib shades: holds the named query values models set (expressions are not evaluated).
package software.bernie.shadowed.eliotlash.molang;

import java.util.HashMap;
import java.util.Map;

public class MolangParser {
    private final Map<String, Double> values = new HashMap<>();

    public void setValue(String name, double value) {
        values.put(name, value);
    }

    /** The value last set under that name, or 0. */
    public double getValue(String name) {
        Double value = values.get(name);
        return value == null ? 0.0D : value;
    }
}
