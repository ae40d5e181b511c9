package app.character.ui;

import app.base.BaseView;
import xyz.valsazo.gptx.model.resp.CharacterQAListResp;

/**
 * The Q&A list screen as QAListObserver sees it.
 */
public interface CharacterView extends BaseView {

    /** The character's saved questions and answers arrived. */
    void onQaListLoaded(boolean success, CharacterQAListResp data);

    /** Saving the list finished; errorCode 100053 means the Q&A limit is reached. */
    void onSaveResult(boolean success, int errorCode, String errorMsg, CharacterQAListResp data);
}
