/*
 * Names a character by int id, optionally together with its CharacterBean.
 */
package xyz.valsazo.gptx.model.event;

import xyz.valsazo.gptx.model.CharacterBean;

public class UpdateCharacterInfoEvent{
    public int characterId;
    public CharacterBean characterBean;

    /**
     * With this constructor characterBean stays null, so receivers must handle a missing bean.
     */
    public UpdateCharacterInfoEvent(int characterId) {
        this.characterId = characterId;
    }

    public UpdateCharacterInfoEvent(int characterId, CharacterBean characterBean) {
        this.characterId = characterId;
        this.characterBean = characterBean;
    }
}
