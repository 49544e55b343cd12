/*
 * Parser whose parse ignores the JSON it is given and returns the delegate FsmStateProvider's
 * callback; the base class is constructed with null.
 */
package app.task2;

import org.json.JSONObject;

import parsing.BaseJsonParser;

import parsing.FsmStateCallback;

import fsm.FsmStateProvider;

public final class JsonResultParser extends BaseJsonParser {

    public final FsmStateProvider delegate;

    public JsonResultParser(FsmStateProvider delegate) {
        super(null);
        this.delegate = delegate;
    }

    @Override
    public final FsmStateCallback parse(JSONObject json) {
        return delegate.callback;
    }
}
