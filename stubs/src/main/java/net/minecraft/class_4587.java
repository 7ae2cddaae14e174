/* Stand-in for Minecraft 1.21.1's class_4587 (MatrixStack) and its nested class_4665 (Entry):
   a stack of JOML position matrices. Written for Brirevio's build; not the game's code. */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.addLast(new class_4665(new Matrix4f()));
    }

    /** push: a copy of the top entry. */
    public void method_22903() {
        stack.addLast(new class_4665(new Matrix4f(stack.getLast().positionMatrix)));
    }

    /** pop: fails on the last entry. */
    public void method_22909() {
        if (stack.size() == 1) throw new IllegalStateException("MatrixStack pop without push");
        stack.removeLast();
    }

    /** translate */
    public void method_46416(float x, float y, float z) {
        stack.getLast().positionMatrix.translate(x, y, z);
    }

    /** scale */
    public void method_22905(float x, float y, float z) {
        stack.getLast().positionMatrix.scale(x, y, z);
    }

    /** multiply by a rotation */
    public void method_22907(Quaternionf quaternion) {
        stack.getLast().positionMatrix.rotate(quaternion);
    }

    /** peek: the top entry. */
    public class_4665 method_23760() {
        return stack.getLast();
    }

    public static final class class_4665 {
        private final Matrix4f positionMatrix;

        class_4665(Matrix4f positionMatrix) {
            this.positionMatrix = positionMatrix;
        }

        /** getPositionMatrix: the live matrix of this entry. */
        public Matrix4f method_23761() {
            return positionMatrix;
        }
    }
}
