// Stand-in for GeckoLib's IBone: a model bone's rotation (radians), position, scale, pivot and visibility.
package fr.dorrato.shadow.geckolib3.core.processor;

public interface IBone {
    String getName();

    float getRotationX();

    float getRotationY();

    float getRotationZ();

    float getPositionX();

    float getPositionY();

    float getPositionZ();

    float getScaleX();

    float getScaleY();

    float getScaleZ();

    float getPivotX();

    float getPivotY();

    float getPivotZ();

    void setRotationX(float value);

    void setRotationY(float value);

    void setRotationZ(float value);

    void setPositionX(float value);

    void setPositionY(float value);

    void setPositionZ(float value);

    void setScaleX(float value);

    void setScaleY(float value);

    void setScaleZ(float value);

    void setPivotX(float value);

    void setPivotY(float value);

    void setPivotZ(float value);

    boolean isHidden();

    void setHidden(boolean hidden);

    /** Remembers the bone's current pose as the one it goes back to each frame. */
    void saveInitialSnapshot();

    /** Puts the bone back in the pose remembered by saveInitialSnapshot. */
    void resetToInitialSnapshot();
}
