/*
 * Loads character details, tags and voices for the create/edit screen. Each request runs on an IO
 * thread, and its result is delivered on the main thread to a CreateCharacterObserver tagged with
 * a request kind.
 */
package app.character.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import xyz.valsazo.gptx.http.network.RequestManager;
import com.trello.rxlifecycle2.android.ActivityEvent;

import app.base.BaseActivity;
import app.base.BasePresenter;
import app.base.BaseView;

public final class ImagePresenter extends BasePresenter {

    /**
     * Each request ends at a CreateCharacterObserver whose second argument tells it which response
     * it is handling: 1 here, 2 for tags and 3 for voices.
     */
    public final void loadImage(int characterId) {
        RequestManager.api().getCharacterDetail(characterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((BaseActivity) view).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new CreateCharacterObserver(this, 1));
    }

    public final void loadDefaultImage() {
        RequestManager.api().getCharacterTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((BaseActivity) view).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new CreateCharacterObserver(this, 2));
    }

    public final void loadThumbnail(int characterId) {
        RequestManager.api().getCharacterVoices(characterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((BaseActivity) view).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new CreateCharacterObserver(this, 3));
    }

    /** Retries after a failed detail load (CreateScrollTask kind 2). */
    public final void loadCharacter(int characterId) {
        // The retry methods simply repeat the original request, so a retry reuses the same
        // observer kind.
        loadImage(characterId);
    }

    /** Retries after a failed voice list load (CreateScrollTask kind 3). */
    public final void loadCharacterConfig(int characterId) {
        loadThumbnail(characterId);
    }

    /** Retries after a failed tag list load (CreateScrollTask kind 4). */
    public final void loadOptions() {
        loadDefaultImage();
    }

    public ImagePresenter(BaseView view) {
        super(view);
    }
}
