/*
 * Names the three coordinate axes as enum constants.
 */
package fr.dorrato.shadow.geckolib3.core.util;

public enum Axis {
    X, Y, Z
}
