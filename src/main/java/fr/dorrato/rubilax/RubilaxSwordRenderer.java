/*
 * Renders the sword through RubilaxSwordModel, exposing the stack being drawn in
 * RubilaxSwordItem.currentRenderedStack only for the length of the parent render call.
 */
package fr.dorrato.rubilax;

import fr.dorrato.shadow.geckolib3.renderers.geo.GeoItemRenderer;

import net.minecraft.item.ItemStack;

public class RubilaxSwordRenderer extends GeoItemRenderer<RubilaxSwordItem> {
    public RubilaxSwordRenderer() {
        super(new RubilaxSwordModel());
    }

    @Override
    public void func_179022_a(ItemStack itemStackIn) {
        RubilaxSwordItem.currentRenderedStack = itemStackIn;
        super.func_179022_a(itemStackIn);
        // Clearing the static afterwards makes any predicate call outside a render return STOP.
        RubilaxSwordItem.currentRenderedStack = null;
    }
}
