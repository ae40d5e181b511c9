// Stand-in for androidx.viewbinding (shipped with the Android Gradle plugin's data binding, which
// no registry here serves): the interface that every hand-written binding implements.
package androidx.viewbinding;

import android.view.View;
import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
