package lifecycle;

import android.content.Intent;
import android.os.Bundle;

/**
 * Activity lifecycle calls that a host activity forwards to a component it holds.
 */
public interface ActivityCallbacks {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void onNewIntent(Intent intent);

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onStop();
}
