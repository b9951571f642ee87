/*
 * Carries one buffer and its flags to MediaEncoder.pushFrame; trackIndex stays -1 unless set.
 */
package cn.milalia.recorder;

import java.nio.ByteBuffer;

public class Frame {

	public ByteBuffer buffer;
	public boolean endOfStream;
	public boolean keyFrame;
	public FrameCallback callback;
	public int trackIndex = -1;

}
