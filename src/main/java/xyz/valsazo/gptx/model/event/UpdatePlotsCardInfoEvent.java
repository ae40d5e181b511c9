/*
 * Carries a plots card and its character id, with the card id copied out of the bean.
 */
package xyz.valsazo.gptx.model.event;

import xyz.valsazo.gptx.model.PlotsCardBean;

public class UpdatePlotsCardInfoEvent {
    public int characterId;
    public String plotsCardId;
    public PlotsCardBean plotsCardBean;

    public UpdatePlotsCardInfoEvent(int characterId, PlotsCardBean plotsCardBean) {
        this.characterId = characterId;
        // The bean must be non-null here, because its id is read during construction.
        this.plotsCardId = plotsCardBean.id;
        this.plotsCardBean = plotsCardBean;
    }
}
