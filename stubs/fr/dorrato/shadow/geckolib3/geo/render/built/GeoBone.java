// Stand-in for GeckoLib's GeoBone: a bone of a loaded model, with its parent, children and cubes; pivot in model pixels (X mirrored from the file, as Bedrock geometry is), rotation in radians, position offset and scale.
package fr.dorrato.shadow.geckolib3.geo.render.built;

import java.util.ArrayList;
import java.util.List;

import fr.dorrato.shadow.geckolib3.core.processor.IBone;

public class GeoBone implements IBone {
    public GeoBone parent;
    public List<GeoBone> childBones = new ArrayList<>();
    public List<GeoCube> childCubes = new ArrayList<>();
    public String name;
    public Double inflate;
    public boolean isHidden;
    public float rotationPointX;
    public float rotationPointY;
    public float rotationPointZ;

    private float rotateX;
    private float rotateY;
    private float rotateZ;
    private float positionX;
    private float positionY;
    private float positionZ;
    private float scaleX = 1.0F;
    private float scaleY = 1.0F;
    private float scaleZ = 1.0F;
    private float[] initialSnapshot;

    @Override
    public String getName() {
        return name;
    }

    @Override
    public float getRotationX() {
        return rotateX;
    }

    @Override
    public float getRotationY() {
        return rotateY;
    }

    @Override
    public float getRotationZ() {
        return rotateZ;
    }

    @Override
    public float getPositionX() {
        return positionX;
    }

    @Override
    public float getPositionY() {
        return positionY;
    }

    @Override
    public float getPositionZ() {
        return positionZ;
    }

    @Override
    public float getScaleX() {
        return scaleX;
    }

    @Override
    public float getScaleY() {
        return scaleY;
    }

    @Override
    public float getScaleZ() {
        return scaleZ;
    }

    @Override
    public float getPivotX() {
        return rotationPointX;
    }

    @Override
    public float getPivotY() {
        return rotationPointY;
    }

    @Override
    public float getPivotZ() {
        return rotationPointZ;
    }

    @Override
    public void setRotationX(float value) {
        this.rotateX = value;
    }

    @Override
    public void setRotationY(float value) {
        this.rotateY = value;
    }

    @Override
    public void setRotationZ(float value) {
        this.rotateZ = value;
    }

    @Override
    public void setPositionX(float value) {
        this.positionX = value;
    }

    @Override
    public void setPositionY(float value) {
        this.positionY = value;
    }

    @Override
    public void setPositionZ(float value) {
        this.positionZ = value;
    }

    @Override
    public void setScaleX(float value) {
        this.scaleX = value;
    }

    @Override
    public void setScaleY(float value) {
        this.scaleY = value;
    }

    @Override
    public void setScaleZ(float value) {
        this.scaleZ = value;
    }

    @Override
    public void setPivotX(float value) {
        this.rotationPointX = value;
    }

    @Override
    public void setPivotY(float value) {
        this.rotationPointY = value;
    }

    @Override
    public void setPivotZ(float value) {
        this.rotationPointZ = value;
    }

    @Override
    public boolean isHidden() {
        return isHidden;
    }

    @Override
    public void setHidden(boolean hidden) {
        this.isHidden = hidden;
    }

    /** Only the first call counts: the pose as loaded. */
    @Override
    public void saveInitialSnapshot() {
        if (initialSnapshot == null) {
            initialSnapshot = new float[] {rotateX, rotateY, rotateZ, positionX, positionY, positionZ, scaleX, scaleY, scaleZ};
        }
    }

    @Override
    public void resetToInitialSnapshot() {
        if (initialSnapshot == null) return;
        float[] s = initialSnapshot;
        rotateX = s[0];
        rotateY = s[1];
        rotateZ = s[2];
        positionX = s[3];
        positionY = s[4];
        positionZ = s[5];
        scaleX = s[6];
        scaleY = s[7];
        scaleZ = s[8];
    }
}
