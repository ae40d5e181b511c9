package app.media;

public abstract class Defaults {

  /**
   * One shared instance with an empty uuid; any change to its fields is seen by every user.
   */
  public static final AudioPlayer EMPTY = new AudioPlayer();

  static {
    EMPTY.uuid = "";
  }
}
