package parsing;

import org.json.JSONObject;

/**
 * Turns a JSON object into a result; app.task2.JsonResultParser passes null to the constructor.
 */
public abstract class BaseJsonParser {
    /**
     * The argument is not stored, so null is accepted.
     */
    protected BaseJsonParser(Object source) {
    }

    public abstract Object parse(JSONObject json);
}
