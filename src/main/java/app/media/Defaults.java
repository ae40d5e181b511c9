package app.media;

public abstract class Defaults {

  /**
   * One shared instance with an empty uuid; any change to its fields is seen by every user.
   * It is the chat room's player, so plots and chat never play two answers at once.
   */
  public static final AudioPlayer EMPTY = AudioPlayer.INSTANCE;

  // The shared chat player tracks the playing row's uuid itself (currentUuid), so the empty
  // uuid it once was given here is not set any more.
  /*
  static {
    EMPTY.uuid = "";
  }
  */
}
