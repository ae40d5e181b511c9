/*
 * Task that runs one of two jobs chosen by type: type 0 invokes the target as a Function0, and any
 * other type writes a ping frame on the target Connection.
 */
package tasks;

import http.Connection;

import java.io.IOException;

import kotlin.jvm.functions.Function0;

public final class TaskRunner extends Task {
    public final Object target;

    public final int type;

    @Override
    public final long runOnce() {
        Object object = target;
        switch (type) {
            case 0:
                ((Function0) object).invoke();
                return -1L;
            default:
                Connection connection = (Connection) object;
                try {
                    connection.frameWriter.writePing(2, 0, false);
                } catch (IOException e) {
                    // A failed ping write is not rethrown; it goes to the connection's fail
                    // method, and -1 is still returned.
                    connection.fail(e);
                }
                return -1L;
        }
    }

    public TaskRunner(int type, Object target, String name) {
        super(name, true);
        this.type = type;
        this.target = target;
    }
}
