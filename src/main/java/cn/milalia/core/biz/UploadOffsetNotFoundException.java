package cn.milalia.core.biz;

/**
 * The upload server did not report the resumable-upload Offset of a video: its upload address is
 * stale and the upload has to be created again (VideoUploadTask asks before it calls updateVid).
 */
public class UploadOffsetNotFoundException extends Exception {

	public UploadOffsetNotFoundException() {
		super("upload offset not found");
	}

}
