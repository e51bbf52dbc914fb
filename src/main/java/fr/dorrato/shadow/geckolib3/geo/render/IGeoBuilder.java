/*
 * Declares the two steps for turning raw geometry into a renderable model: building a whole
 * GeoModel from a raw geometry tree, and building one GeoBone from a raw bone group, model
 * properties and a parent bone.
 */
package fr.dorrato.shadow.geckolib3.geo.render;

import fr.dorrato.shadow.geckolib3.geo.raw.pojo.ModelProperties;
import fr.dorrato.shadow.geckolib3.geo.raw.tree.RawBoneGroup;
import fr.dorrato.shadow.geckolib3.geo.raw.tree.RawGeometryTree;
import fr.dorrato.shadow.geckolib3.geo.render.built.GeoBone;
import fr.dorrato.shadow.geckolib3.geo.render.built.GeoModel;

public interface IGeoBuilder {
    GeoModel constructGeoModel(RawGeometryTree geometryTree);

    GeoBone constructBone(RawBoneGroup boneGroup, ModelProperties properties, GeoBone parent);
}
