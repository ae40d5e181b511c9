/*
 * The index is meant to be one of the FRAGMENT_ constants, 0 to 4, and is not range-checked here.
 */
package xyz.valsazo.gptx.model.event;

/**
 * main页面tab切换
 */
public class SwitchMainFragmentEvent {

    public static final int FRAGMENT_CHATS = 0;
    public static final int FRAGMENT_EXPLORE = 1;
    public static final int FRAGMENT_CREATION = 2;
    public static final int FRAGMENT_TEAM = 3;
    public static final int FRAGMENT_ACCOUNT = 4;

    //切换页面的index
    public int index;

    /**
     * Defaults to false; only the two-argument constructor can set it to true.
     */
    public boolean isIgnoreClearTopIntent = false;

    public SwitchMainFragmentEvent(int index) {
        this.index = index;
    }


    public SwitchMainFragmentEvent(int index, boolean isIgnoreClearTopIntent) {
        this.index = index;
        this.isIgnoreClearTopIntent = isIgnoreClearTopIntent;
    }
}
