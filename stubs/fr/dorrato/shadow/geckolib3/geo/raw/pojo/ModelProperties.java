// Stand-in for GeckoLib's ModelProperties: the "description" of a geometry file (identifier and texture size).
package fr.dorrato.shadow.geckolib3.geo.raw.pojo;

public class ModelProperties {
    private String identifier;
    private double textureWidth = 64.0D;
    private double textureHeight = 64.0D;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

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
