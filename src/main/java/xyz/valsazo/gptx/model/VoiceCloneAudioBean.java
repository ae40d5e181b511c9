/*
 * Pairs an audio path string with an int duration, both set through the constructor.
 */
package xyz.valsazo.gptx.model;

public class VoiceCloneAudioBean {
    public String audioPath;
    public int duration;

    public VoiceCloneAudioBean(String audioPath, int duration) {
        this.audioPath = audioPath;
        this.duration = duration;
    }
}
