/*
 * Shows the player's unlocked skills that belong in the radial as icons spaced evenly on a circle
 * around the screen centre. A click on an icon either uses that skill or opens its key assignment.
 * The skill list is rebuilt from the player's ordered unlocked ids and the registry in
 * func_73866_w_, and onSkillsSynced runs that again. Drawing and click testing both place entry i
 * with the same x and y helpers, so an icon can be clicked exactly where it is drawn.
 */
package fr.pritador.gui;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import fr.pritador.PlayerSkillHelper;
import fr.pritador.Skill;
import fr.pritador.SkillKeybinds;
import fr.pritador.SkillRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;

/**
 * The skills' radial menu: the unlocked skills that appear in it, on a circle. A left click uses a
 * skill as its key would; a right click opens the key assignment for it.
 */
public class RadialMenuGui extends GuiScreen {

    /**
     * Distance in pixels from the screen centre to the centre of each icon.
     */
    private static final int RADIUS = 70;
    /**
     * Half the icon side. Icons are drawn 32 by 32, and a click counts when it is within 16 pixels
     * of the centre on both axes.
     */
    private static final int HALF = 16;

    /**
     * Only func_73866_w_ fills this list. Its order is the order of the returned ids, and that
     * order sets each skill's place on the circle.
     */
    private final List<Skill> skills = new ArrayList<>();

    @Override
    public void func_73866_w_() {
        // The list is cleared first, so a rerun from onSkillsSynced replaces the entries instead
        // of adding them a second time.
        skills.clear();
        for (String id : PlayerSkillHelper.getUnlockedSkillIdsOrdered(Minecraft.func_71410_x().field_71439_g)) {
            Skill skill = SkillRegistry.getSkill(id);
            // Ids with no registered skill, or whose skill does not appear in the radial, are
            // skipped. Indexes here therefore need not match the unlocked list.
            if (skill != null && skill.appearsInRadial()) skills.add(skill);
        }
    }

    /** Called when the player's skills arrive from the server while the menu is open. */
    public void onSkillsSynced() {
        func_73866_w_();
    }

    /**
     * The angle for index i is 2πi/n − π/2, so index 0 sits straight above the centre and the
     * others follow clockwise, because screen y grows downward. With 4 skills, index 1 has angle 0
     * and x = centre + 70. For index 0, cos(−π/2) is almost 0 and the int cast truncates it to 0,
     * so x = centre. Both helpers are only called inside loops over a non-empty list, so size is
     * never zero here.
     */
    private int x(int i) {
        return field_146294_l / 2 + (int) (Math.cos(2 * Math.PI * i / skills.size() - Math.PI / 2) * RADIUS);
    }

    /**
     * For index 0, sin(−π/2) = −1, so the icon is 70 pixels above the centre. With 4 skills, index
     * 2 gets sin(π/2) = 1 and sits 70 below.
     */
    private int y(int i) {
        return field_146295_m / 2 + (int) (Math.sin(2 * Math.PI * i / skills.size() - Math.PI / 2) * RADIUS);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // With no skills a placeholder message is drawn at the centre, and the loop below draws
        // nothing.
        if (skills.isEmpty()) {
            func_73732_a(field_146289_q, "§7Aucune compétence", field_146294_l / 2, field_146295_m / 2, 0xFFFFFF);
        }
        for (int i = 0; i < skills.size(); i++) {
            Skill skill = skills.get(i);
            // A skill without an icon still gets its name drawn at the same spot.
            if (skill.getIcon() != null) {
                field_146297_k.func_110434_K().func_110577_a(skill.getIcon());
                // The texture is bound first. The quad then starts 16 pixels up and to the left,
                // so the point (x(i), y(i)) is the centre of the 32 by 32 icon.
                func_146110_a(x(i) - HALF, y(i) - HALF, 0.0F, 0.0F, 2 * HALF, 2 * HALF, 2 * HALF, 2 * HALF);
            }
            // The name is centred horizontally, 18 pixels below the icon centre, which is just
            // under the icon's bottom edge.
            func_73732_a(field_146289_q, skill.getName(), x(i), y(i) + HALF + 2, 0xFFFFFF);
        }
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        for (int i = 0; i < skills.size(); i++) {
            // The hit area is a square of 33 by 33 pixels, because a distance of exactly 16 still
            // counts. For an icon at (213, 50), a click at (229, 66) hits and (230, 50) misses.
            // The first matching index wins and the method returns, so one click never reaches two
            // skills.
            if (Math.abs(mouseX - x(i)) > HALF || Math.abs(mouseY - y(i)) > HALF) continue;
            String id = skills.get(i).getId();
            // Button 1 replaces this screen with the key assignment for the skill. Button 0 closes
            // the menu, then presses and releases the skill the way its key would. Any other
            // button on an icon does nothing and is not passed on.
            if (mouseButton == 1) {
                field_146297_k.func_147108_a(new GuiKeyAssign(id));
            } else if (mouseButton == 0) {
                // The menu is closed before the use, so the skill runs with no screen open.
                field_146297_k.func_147108_a(null);
                SkillKeybinds.useSkill(id);
                SkillKeybinds.releaseSkill(id);
            }
            return;
        }
        // Only clicks that miss every icon reach the parent handling.
        super.func_73864_a(mouseX, mouseY, mouseButton);
    }

    @Override
    public boolean func_73868_f() {
        return false;
    }
}
