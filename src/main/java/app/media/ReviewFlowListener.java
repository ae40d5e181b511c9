package app.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

/*
import b9.TaskCompleteListener;
*/

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/*
import ga.EcdhKeyAgreement;
import kc.ActionResult;
import kc.ActionSource;
import kc.ReviewLauncher;
import kc.ReviewReceiver;
*/

public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {

    public final ReviewManager owner;
    public final Activity activity;

    /**
     * The owner is stored as a ReviewLauncher but taken as an EcdhKeyAgreement, and onComplete
     * casts it back.
     */
    public ReviewFlowListener(ReviewManager owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        // A failed task is ignored: no flow starts and no listener is attached.
        if (task.isSuccessful()) {
            // The library shows the review card over the activity. Its result does not say whether
            // the user rated, so nothing waits for it.
            owner.launchReviewFlow(activity, (ReviewInfo) task.getResult());
            // The library's launch, inlined when the app was built:
/*
            ActionSource reviewInfo = (ActionSource) task.getResult();
            EcdhKeyAgreement launcher = (EcdhKeyAgreement) owner;
            ActionResult result = (ActionResult) reviewInfo;
            Task flowTask;
            // When confirmation is skipped, the flow is an already-completed task with a null
            // result, and no activity is started.
            if (result.skipConfirmation) {
                flowTask = Tasks.forResult(null);
            } else {
                // show the confirmation intent through the dialog wrapper activity
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", result.confirmationIntent);
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                TaskCompletionSource source = new TaskCompletionSource<>();
                // flowTask comes from source, so it completes only when source does, and only the
                // receiver holds source.
                intent.putExtra("result_receiver", new ReviewReceiver((Handler) launcher.handler, source));
                activity.startActivity(intent);
                flowTask = source.getTask();
            }
            // The completion listener is attached in both branches.
            flowTask.addOnCompleteListener(new TaskCompleteListener(null, 3));
*/
        }
    }
}
