package fr.dorrato.asm;

import java.util.Map;

import net.minecraftforge.fml.relauncher.IFMLLoadingPlugin;

/**
 * The coremod: named by the jar's FMLCorePlugin manifest attribute, it gives the launcher
 * DorratoTransformer. It sorts after FML's deobfuscation (1000), since the transformer matches SRG
 * and readable member names.
 */
@IFMLLoadingPlugin.Name("DorratoCore")
@IFMLLoadingPlugin.MCVersion("1.12.2")
@IFMLLoadingPlugin.SortingIndex(1001)
@IFMLLoadingPlugin.TransformerExclusions({"fr.dorrato.asm.DorratoTransformer", "fr.dorrato.asm.DorratoLoadingPlugin"})
public class DorratoLoadingPlugin implements IFMLLoadingPlugin {

    @Override
    public String[] getASMTransformerClass() {
        // The transformer is given by name so the launcher loads it itself.
        return new String[] {DorratoTransformer.class.getName()};
    }

    // No mod container, setup class or access transformer: the plugin only supplies the
    // transformer.
    @Override
    public String getModContainerClass() {
        return null;
    }

    @Override
    public String getSetupClass() {
        return null;
    }

    @Override
    public void injectData(Map<String, Object> data) {
    }

    @Override
    public String getAccessTransformerClass() {
        return null;
    }
}
