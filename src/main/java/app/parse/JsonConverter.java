/*
 * Single-method contract that turns a JSONObject into a JsonModel and may throw JSONException.
 */
package app.parse;

import model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public abstract interface JsonConverter
{
    public abstract JsonModel parse(JSONObject jsonObject) throws JSONException;
}
