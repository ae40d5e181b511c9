/*
 * Binds the chat bottom input bar: inflate inflates view_chat_bottom_input and passes the root to
 * bind, bind finds ten child views by id in nested checks, and the constructor stores them plus
 * five alias fields. Each alias holds the same object as another field, so there are fifteen view
 * fields but only ten distinct child views, and a change made through either name shows on the one
 * view.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.valsazo.gptx.R;
import xyz.valsazo.gptx.mvp.chat.widgets.voice.LongPressAudioRecordButton;

/**
 * Views of the chat screens' bottom input bar (ChatBottomInputView): the text field, the hold-to-talk
 * button, the icons and the image panel. The screens name the text field edtInquiry or etInput.
 */
public final class ChatBottomInputBinding implements ViewBinding {
    /**
     * bind casts the inflated root to this type, so the layout's root must be a LinearLayout.
     */
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView ivVoiceMode;
    @NonNull
    public final EditText edtInquiry;
    /** The same field as edtInquiry. */
    @NonNull
    public final EditText etInput;
    @NonNull
    public final LongPressAudioRecordButton recordButton;
    @NonNull
    public final ImageView ivVoiceCall;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final TextView tvSend;
    @NonNull
    public final LinearLayout lnPanel;
    @NonNull
    public final ImageView ivCamera;
    @NonNull
    public final ImageView ivAlbum;
    /**
     * Looked up by id like the others, so bind fails if the layout lacks it even though it is
     * typed as a plain View.
     */
    @NonNull
    public final View keyboardSpace;
    /**
     * The text-to-image room's names for the buttons it hides: camera, the voice call, the more
     * panel and the voice/text switch.
     */
    @NonNull
    public final ImageView camera;
    @NonNull
    public final ImageView publicOptionView;
    @NonNull
    public final ImageView toolBoxView;
    @NonNull
    public final ImageView voiceRecordBtn;

    /**
     * Takes only the ten looked-up views; the five alias fields have no parameters of their own
     * and are filled from these.
     */
    public ChatBottomInputBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivVoiceMode,
            @NonNull EditText edtInquiry, @NonNull LongPressAudioRecordButton recordButton,
            @NonNull ImageView ivVoiceCall, @NonNull ImageView ivMore, @NonNull TextView tvSend,
            @NonNull LinearLayout lnPanel, @NonNull ImageView ivCamera, @NonNull ImageView ivAlbum,
            @NonNull View keyboardSpace) {
        this.rootView = rootView;
        this.ivVoiceMode = ivVoiceMode;
        this.edtInquiry = edtInquiry;
        this.etInput = edtInquiry;
        this.recordButton = recordButton;
        this.ivVoiceCall = ivVoiceCall;
        this.ivMore = ivMore;
        this.tvSend = tvSend;
        this.lnPanel = lnPanel;
        this.ivCamera = ivCamera;
        this.ivAlbum = ivAlbum;
        this.keyboardSpace = keyboardSpace;
        // Aliases: camera is ivCamera, publicOptionView is ivVoiceCall, toolBoxView is ivMore and
        // voiceRecordBtn is ivVoiceMode. Hiding toolBoxView, say, hides ivMore, since both fields
        // hold one ImageView.
        this.camera = ivCamera;
        this.publicOptionView = ivVoiceCall;
        this.toolBoxView = ivMore;
        this.voiceRecordBtn = ivVoiceMode;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * parent is unannotated: it may be null when attachToParent is false, but attachToParent true
     * with a null parent makes addView throw a NullPointerException.
     */
    @NonNull
    public static ChatBottomInputBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so inflate returns the bar's own root, which bind casts; the
        // parent, if any, only lends layout params before the explicit addView.
        View root = inflater.inflate(R.layout.view_chat_bottom_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatBottomInputBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup returns null every enclosing if is
        // skipped and the throw below reads the id that failed. If btn_record is missing, for
        // example, lookups stop after edt_inquiry and the message names btn_record; the later
        // views are never searched.
        int id = R.id.iv_voice_mode;
        ImageView ivVoiceMode = ViewBindings.findChildViewById(rootView, id);
        if (ivVoiceMode != null) {
            id = R.id.edt_inquiry;
            EditText edtInquiry = ViewBindings.findChildViewById(rootView, id);
            if (edtInquiry != null) {
                id = R.id.btn_record;
                LongPressAudioRecordButton recordButton = ViewBindings.findChildViewById(rootView, id);
                if (recordButton != null) {
                    id = R.id.iv_voice_call;
                    ImageView ivVoiceCall = ViewBindings.findChildViewById(rootView, id);
                    if (ivVoiceCall != null) {
                        id = R.id.iv_more;
                        ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
                        if (ivMore != null) {
                            id = R.id.tv_send;
                            TextView tvSend = ViewBindings.findChildViewById(rootView, id);
                            if (tvSend != null) {
                                id = R.id.ln_panel;
                                LinearLayout lnPanel = ViewBindings.findChildViewById(rootView, id);
                                if (lnPanel != null) {
                                    id = R.id.iv_camera;
                                    ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
                                    if (ivCamera != null) {
                                        id = R.id.iv_album;
                                        ImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
                                        if (ivAlbum != null) {
                                            id = R.id.keyboard_space;
                                            View keyboardSpace = ViewBindings.findChildViewById(rootView, id);
                                            if (keyboardSpace != null) {
                                                // Reached only when all ten lookups succeed; the
                                                // cast throws ClassCastException if the root is not
                                                // a LinearLayout.
                                                return new ChatBottomInputBinding((LinearLayout) rootView,
                                                        ivVoiceMode, edtInquiry, recordButton, ivVoiceCall,
                                                        ivMore, tvSend, lnPanel, ivCamera, ivAlbum,
                                                        keyboardSpace);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The message carries the full resource name of the first missing view, not its numeric
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
