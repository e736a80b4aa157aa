// Stand-in for the GUI pose stack: a stack of JOML matrices that maps drawn positions.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Keeps only a pose matrix per entry; Minecraft's PoseStack also carries a normal matrix.
 */
public class PoseStack {
    private final ArrayDeque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new Matrix4f()); }

    public void pushPose() { stack.push(new Matrix4f(stack.peek())); }

    public void popPose() { stack.pop(); }

    public void translate(float x, float y, float z) { stack.peek().translate(x, y, z); }

    public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }

    public void scale(float x, float y, float z) { stack.peek().scale(x, y, z); }

    public void mulPose(Quaternionf q) { stack.peek().rotate(q); }

    public Vector3f transform(float x, float y) { return stack.peek().transformPosition(new Vector3f(x, y, 0)); }
}
