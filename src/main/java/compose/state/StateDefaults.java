/*
 * Holds one default state value, made at class load by JsonUtils.createLocal from
 * DefaultStateFactory.
 */
package compose.state;

import androidx.compose.runtime.s3_2;

import app.json.JsonUtils;

public abstract class StateDefaults {

    public static final s3_2 defaultState = JsonUtils.createLocal(DefaultStateFactory.INSTANCE);
}
