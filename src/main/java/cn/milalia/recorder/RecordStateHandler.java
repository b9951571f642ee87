/*
 * Sits between a Recorder and the app's StateListener. It remembers whether the last state was a
 * pause, so a return to recording reaches the listener as 6 instead of 2. It shows a toast when
 * stopping begins (7). When recording ends (0), it moves the encoder's output file into a newly
 * saved VideoRecord and hands that path to the media scanner. Every state is then forwarded to the
 * wrapped listener, also when the file work fails.
 */
package cn.milalia.recorder;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.milalia.core.biz.MilaLiaProvider;
import cn.milalia.core.biz.VideoRecord;

import com.mob.a_2;
import com.mob.tools.c.j;
import com.mob.tools.c.n;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

class RecordStateHandler implements StateListener {
    /**
     * Set by state 5 and cleared by 2 and 0; it separates a resume from a fresh start.
     */
    private boolean paused;
    private long startTime;
    private StateListener nextListener;

    public RecordStateHandler(StateListener l) {
        nextListener = l;
    }

    @Override
    public void onStateChanged(Recorder recorder, int state) {
        if (state == 5) {
            paused = true;
        } else if (state == 2) {
            if (paused) {
                // The listener sees 6 for a resume, while Recorder's own state field still holds
                // 2.
                state = 6;
            } else {
                startTime = System.currentTimeMillis();
            }
            paused = false;
        } else if (state == 7) {
            // 提示正在合成
            n.a(0, new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    int id = j.b(a_2.b(), "srec_muxing");
                    // The toast appears only when j.b returns a positive id for "srec_muxing".
                    if (id > 0) {
                        Toast.makeText(a_2.b(), id, Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }
            });
        } else if (state == 0) {
            paused = false;
            // 重命名
            try {
                File file = new File(recorder.getOutputPath());
                VideoRecord outputRecord = createOutputFile(recorder);
                File mFile = new File(outputRecord.getPath());
                // renameTo fails, for example, across file systems; the fallback copies the file
                // in 1024-byte chunks, closes both streams in finally blocks and then deletes the
                // source.
                if (!file.renameTo(mFile)) {
                    FileOutputStream fileOutStream = new FileOutputStream(mFile);
                    try {
                        FileInputStream fileInpStream = new FileInputStream(file);
                        try {
                            int len = -1;
                            byte[] buf = new byte[1024];
                            len = fileInpStream.read(buf);
                            while (len != -1) {
                                fileOutStream.write(buf, 0, len);
                                len = fileInpStream.read(buf);
                            }
                            fileOutStream.flush();
                        } finally {
                            fileInpStream.close();
                        }
                    } finally {
                        fileOutStream.close();
                    }
                    file.delete();
                }
                scanMedia(mFile.getAbsolutePath());
            } catch (Throwable t) {
                MilaLiaProvider.getShared().warn(t);
            }
        }
        if (nextListener != null) {
            nextListener.onStateChanged(recorder, state);
        }
    }

    /**
     * Saves a new VideoRecord carrying the recorder's attData; with a non-empty save directory,
     * the file name from the record's prepared path is kept and placed in that directory, creating
     * missing parent folders.
     */
    private VideoRecord createOutputFile(Recorder recorder) {
        VideoRecord vr = new VideoRecord();
        vr.prepare();
        vr.setAttData(recorder.getAttData());
        String dir = recorder.getSaveDirectory();
        if (!TextUtils.isEmpty(dir)) {
            File f = new File(vr.getPath());
            f = new File(recorder.getSaveDirectory(), f.getName());
            if (!f.getParentFile().exists()) {
                f.getParentFile().mkdirs();
            }
            vr.setPath(f.getAbsolutePath());
        }
        vr.save();
        return vr;
    }


    // scan media files
    private void scanMedia(String filePath) {
        try {
            // Passing the mime type "video/mp4" lets the media scanner index the moved file; the
            // completion listener only logs the path and the uri.
            MediaScannerConnection.scanFile(a_2.b(), new String[]{filePath}, new String[]{"video/mp4"}, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    MilaLiaProvider.getShared().debug("MediaScannerConnection >>> path: " + path);
                    MilaLiaProvider.getShared().debug("MediaScannerConnection >>>  uri: " + uri);
                }
            });
        } catch (Throwable t) {
            MilaLiaProvider.getShared().warn(t);
        }
    }
}
