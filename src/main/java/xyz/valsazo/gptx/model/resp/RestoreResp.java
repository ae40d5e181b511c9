/*
 * Declares no fields, so parsing any JSON body into it keeps nothing.
 */
package xyz.valsazo.gptx.model.resp;

public class RestoreResp {
}
