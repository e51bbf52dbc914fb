// Stand-in for GeckoLib's ModelProperties: the "description" of a geometry file (its texture size).
package fr.dorrato.shadow.geckolib3.geo.raw.pojo;

public class ModelProperties {
    private double textureWidth = 64.0D;
    private double textureHeight = 64.0D;

    public double getTextureWidth() {
        return textureWidth;
    }

    public void setTextureWidth(double textureWidth) {
        this.textureWidth = textureWidth;
    }

    public double getTextureHeight() {
        return textureHeight;
    }

    public void setTextureHeight(double textureHeight) {
        this.textureHeight = textureHeight;
    }
}
