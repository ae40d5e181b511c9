/*
 * Callback that receives a review id and a flag saying whether it is new.
 */
package app.callback;

public interface ResultListener {
    void onResult(String reviewid, boolean isnew);

}
