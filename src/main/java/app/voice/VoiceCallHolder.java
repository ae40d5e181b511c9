/*
 * Holds one final reference to a VoiceCallActivity, set in the constructor and never changed.
 */
package app.voice;

import xyz.valsazo.gptx.mvp.chat.voicecall.VoiceCallActivity;

public final class VoiceCallHolder
{
    public final VoiceCallActivity activity;
    
    public VoiceCallHolder(VoiceCallActivity activity_)
    {
        super();
        this.activity = activity_;
    }
}
