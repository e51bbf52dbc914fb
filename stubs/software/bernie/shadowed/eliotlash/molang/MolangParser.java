// Stand-in for the Molang parser GeckoLib shades: the query values models set are not kept, as no expression is evaluated.
package software.bernie.shadowed.eliotlash.molang;

public class MolangParser {
    public void setValue(String name, double value) {
    }
}
