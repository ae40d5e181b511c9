package app.character.ui;

import app.base.BaseView;
import xyz.valsazo.gptx.model.resp.CharacterEditDetailResp;
import xyz.valsazo.gptx.model.resp.CharacterTagListResp;
import xyz.valsazo.gptx.model.resp.CharacterVoiceResp;
import xyz.valsazo.gptx.model.resp.UpdateCharacterDetailResp;
import xyz.valsazo.gptx.model.resp.UploadPicResp;

/**
 * The create/edit character screen as ImagePresenter and its observers see it.
 */
public interface ImagePresenterView extends BaseView {

    /** The character's details were loaded for editing (ImagePresenter.loadImage). */
    void onCharacterLoaded(boolean success, CharacterEditDetailResp obj);

    /** A new character was created; code 100049 means the create limit is reached. */
    void onCreateResult(boolean success, int code, String msg, CharacterEditDetailResp obj);

    /** The tag list arrived (ImagePresenter.loadDefaultImage). */
    void onTagsLoaded(boolean success, CharacterTagListResp obj);

    /** The voice list arrived (ImagePresenter.loadThumbnail). */
    void onVoicesLoaded(boolean success, CharacterVoiceResp obj);

    /** Linking a Telegram bot finished; botToken is the token that was sent. */
    void onBotTokenResult(String msg, int code, String botToken, boolean isSuccess);

    /** Linking a Telegram group finished; groupLink is the link that was sent. */
    void onGroupLinkResult(String msg, int code, String groupLink, boolean isSuccess);

    /** The edited definition, profile and voice were saved. */
    void onUpdateResult(boolean isSuccess, String msg, UpdateCharacterDetailResp obj);

    /** The new avatar image was uploaded. */
    void onUploadResult(boolean isSuccess, UploadPicResp obj);
}
