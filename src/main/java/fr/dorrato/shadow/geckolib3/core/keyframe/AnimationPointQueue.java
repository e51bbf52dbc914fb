/*
 * A linked list of AnimationPoint entries that also carries a public IBone model field.
 */
package fr.dorrato.shadow.geckolib3.core.keyframe;

import fr.dorrato.shadow.geckolib3.core.processor.IBone;

import java.util.LinkedList;

public class AnimationPointQueue extends LinkedList<AnimationPoint> {
    public IBone model;
}
