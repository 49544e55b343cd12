package parsing;

/**
 * The callback that app.task2.JsonResultParser returns for every JSON object.
 */
public interface FsmStateCallback {
}
