/*
 * Builds a full-viewport grid of horizontal bands for OpenGL ES 2.0 and draws it as one triangle
 * strip. The constructor fills a direct float buffer, and uploadVertices copies it to a GPU buffer
 * tied to attribute 0. draw relies on that binding, so uploadVertices must run first.
 */
package com.cyderel.dslrcamera.Activity;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class FlotBuff {
    int vertexCount = 9;
    FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(vertexCount * 4 * Float.BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
    int[] vertexBufferId = new int[1];

    // Builds pairs of points from x = -1 to x = 1 at evenly spaced y values in [-1, 1]
    public FlotBuff() {
        for (int i = 0; i < vertexCount; i++) {
            // i = 0, 4 and 8 give y = -1, 0 and 1, in steps of 0.25.
            float y = (i - 4) / 4.0f;
            this.vertexBuffer.put(-1.0f);
            this.vertexBuffer.put(y);
            this.vertexBuffer.put(1.0f);
            this.vertexBuffer.put(y);
        }
        this.vertexBuffer.position(0);
    }

    public void uploadVertices() {
        GLES20.glGenBuffers(1, this.vertexBufferId, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.vertexBufferId[0]);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, this.vertexBuffer.capacity() * Float.BYTES, this.vertexBuffer, GLES20.GL_STATIC_DRAW);
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, 0);
    }

    public void draw() {
        // 9 rows of 2 vertices give 18 vertices, which the strip turns into 16 triangles.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, this.vertexCount * 2);
    }
}
