// Stand-in for Minecraft's MovementInputFromOptions: the movement input read from the movement keys.
package net.minecraft.util;

import net.minecraft.client.settings.GameSettings;

public class MovementInputFromOptions extends MovementInput {
    private final GameSettings settings;

    public MovementInputFromOptions(GameSettings settings) {
        this.settings = settings;
    }

    @Override
    public void func_78898_a() {
        field_187255_c = settings.field_74351_w.func_151470_d();
        field_187256_d = settings.field_74368_y.func_151470_d();
        field_187257_e = settings.field_74370_x.func_151470_d();
        field_187258_f = settings.field_74366_z.func_151470_d();
        field_192832_b = (field_187255_c ? 1.0F : 0.0F) - (field_187256_d ? 1.0F : 0.0F);
        field_78902_a = (field_187257_e ? 1.0F : 0.0F) - (field_187258_f ? 1.0F : 0.0F);
        field_78901_c = settings.field_74314_A.func_151470_d();
        field_78899_d = settings.field_74311_E.func_151470_d();
        if (field_78899_d) {
            field_78902_a *= 0.3F;
            field_192832_b *= 0.3F;
        }
    }
}
