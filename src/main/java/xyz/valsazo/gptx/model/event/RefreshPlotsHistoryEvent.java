package xyz.valsazo.gptx.model.event;

/**
 * 刷新遭遇历史
 */
public class RefreshPlotsHistoryEvent {

}
