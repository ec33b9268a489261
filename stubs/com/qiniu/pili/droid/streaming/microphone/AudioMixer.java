// Stand-in for the Qiniu streaming SDK (com.qiniu.pili.droid.streaming), which drives a camera, a microphone and a
// streaming server: not rebuilt. Mixes a music file into the stream: keeps its file, volumes, position and
// whether it runs; progress is in bytes of the file.
package com.qiniu.pili.droid.streaming.microphone;

import java.io.File;
import java.io.FileNotFoundException;

public class AudioMixer {
    private OnAudioMixListener listener;
    private File file;
    private boolean looping;
    private boolean running;
    private float micVolume = 1f;
    private float musicVolume = 1f;
    private long position;

    public void setOnAudioMixListener(OnAudioMixListener listener) {
        this.listener = listener;
    }

    public boolean setFile(String path, boolean loop) throws FileNotFoundException {
        File music = new File(path);
        if (!music.isFile()) throw new FileNotFoundException(path);
        file = music;
        looping = loop;
        position = 0;
        return true;
    }

    public boolean play() {
        if (file == null) return false;
        running = true;
        return true;
    }

    public boolean pause() {
        if (!running) return false;
        running = false;
        return true;
    }

    public boolean isRunning() {
        return running;
    }

    public void setVolume(float micVolume, float musicVolume) {
        this.micVolume = micVolume;
        this.musicVolume = musicVolume;
    }

    public boolean seek(float fraction) {
        if (file == null) return false;
        position = (long) (file.length() * fraction);
        if (listener != null) listener.onProgress(position, file.length());
        return true;
    }

    public boolean stop() {
        if (file == null) return false;
        file = null;
        running = false;
        position = 0;
        if (listener != null) listener.onStatusChanged(OnAudioMixListener.MixStatus.Finish);
        return true;
    }
}
