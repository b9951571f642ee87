/*
 * Default onFrame does nothing; Recorder attaches its frameCallback to each frame it pushes.
 */
package cn.milalia.recorder;

import java.nio.ByteBuffer;

public class FrameCallback {
    public void onFrame(ByteBuffer byteBuffer, int kind, int offset, int size) { }
}
