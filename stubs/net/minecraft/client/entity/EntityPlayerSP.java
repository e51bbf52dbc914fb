// Stand-in for Minecraft's EntityPlayerSP: the local player, moved by the movement keys.
package net.minecraft.client.entity;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.util.MovementInput;
import net.minecraft.util.MovementInputFromOptions;
import net.minecraftforge.client.event.InputUpdateEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.World;

public class EntityPlayerSP extends AbstractClientPlayer {
    public MovementInput field_71158_b = new MovementInputFromOptions(Minecraft.func_71410_x().field_71474_y);

    public EntityPlayerSP(World world, String name, UUID id) {
        super(world, name, id);
    }

    @Override
    public void func_70636_d() {
        field_71158_b.func_78898_a();
        MinecraftForge.EVENT_BUS.post(new InputUpdateEvent(this, field_71158_b));
        func_70031_b(Minecraft.func_71410_x().field_71474_y.field_151444_V.func_151470_d() && field_71158_b.field_192832_b > 0.0F);
        this.field_70702_br = field_71158_b.field_78902_a;
        this.field_191988_bg = field_71158_b.field_192832_b;
        this.field_70703_bu = field_71158_b.field_78901_c;
        func_70095_a(field_71158_b.field_78899_d);
        super.func_70636_d();
    }

    @Override
    public void func_146105_b(ITextComponent message, boolean actionBar) {
        Minecraft.func_71410_x().field_71456_v.func_146158_b().addLine(message, actionBar);
    }

    @Override
    public void func_145747_a(ITextComponent component) {
        Minecraft.func_71410_x().field_71456_v.func_146158_b().addLine(component, false);
    }

    @Override
    public void func_71053_j() {
        // Only closes the screen; Minecraft also sends a close-window packet.
        Minecraft.func_71410_x().func_147108_a(null);
    }
}
