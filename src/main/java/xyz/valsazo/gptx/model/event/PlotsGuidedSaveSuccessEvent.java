/*
 * Carries a guide list as one JSON string, passed through unparsed.
 */
package xyz.valsazo.gptx.model.event;

public class PlotsGuidedSaveSuccessEvent {
    public String guideListJson;

    public PlotsGuidedSaveSuccessEvent(String guideListJson) {
        this.guideListJson = guideListJson;
    }
}
